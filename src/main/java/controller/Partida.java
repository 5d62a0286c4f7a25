/*
 * Runs a two-player dice game one turn at a time. jogar rolls the dice still in play, pegarDado
 * sets scoring dice aside and adds their value to the turn, and finalizarJogada banks the turn
 * total into pontos and passes play to the other player. The current turn's state lives in a
 * Rodada that novaJogada replaces. The jogou and pegou flags force the player to set aside at
 * least one die between rolls. After each roll verificarContinuidade decides whether the turn is
 * busted, and verificaFinal with finalizar decide when the game ends and who wins.
 */
package controller;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JOptionPane;

import model.Dado;
import model.Jogador;
import br.ufsc.inf.leobr.cliente.Jogada;

public class Partida implements Serializable, Jogada{

	private static final long serialVersionUID = 1L;
	protected Rodada rodada;
	protected List<Jogador> jogadores;
	protected List<List<Integer>> pontos;
	protected int jogadorDaVez;
	/**
	 * -2 means no result yet. finalizar sets 0 or 1 for the winning player's index, or -1 for a
	 * tie.
	 */
	protected int vencedor = -2;
	protected boolean continua = true;
	protected boolean podeFinalizar = false;
	protected boolean emAndamento = false;
	/**
	 * jogou and pegou together drive podeJogar: jogou means the dice were rolled this turn, and
	 * pegou means a die was set aside since that roll.
	 */
	protected boolean jogou = false;
	protected boolean pegou = false;
	protected boolean som = true;
	/**
	 * Set by verificaFinal when the player whose turn it is reaches 10000 first. While it is set,
	 * a bust in jogar ends the game at once.
	 */
	protected boolean ultimaChance = false;
	protected boolean acabou = false;
	protected final String bustedPath = "imagens/busted.png";
	/**
	 * Empty while the turn is alive. jogar sets it to bustedPath on a bust and clears it after any
	 * non-busting roll.
	 */
	protected String bustedImg = "";	
	protected int atualizacao;			

	public void iniciarPartida() {
		
		// jogadorDaVez keeps its value. Each pontos list holds the banked turns of the player at the
		// same index.
		jogadores = new ArrayList<Jogador>();
		Jogador a = new Jogador();
		a.setNome("God");
		Jogador b = new Jogador();
		b.setNome("Satan");
		jogadores.add(a);
		jogadores.add(b);
		
		rodada = new Rodada();
		continua = true;
		podeFinalizar = false;
		pontos = new ArrayList<List<Integer>>();
		pontos.add(new ArrayList<Integer>());
		pontos.add(new ArrayList<Integer>());
		emAndamento = true;
		acabou = false;
		ultimaChance = false;
		jogou = false;
		pegou = false;
		vencedor = -2;
		bustedImg = "";		
		
	}
	
	public void playPhoebe() throws UnsupportedAudioFileException,
			IOException, LineUnavailableException {

		// nextInt(5) + 1 picks one of five clip files, numbered 1 to 5.
		Random r = new Random();
		int n = r.nextInt(5) + 1;
		String soundName = "sons/ohno" + n + ".wav";
		AudioInputStream audioInputStream = AudioSystem
				.getAudioInputStream(new File(soundName).getAbsoluteFile());
		Clip clip = AudioSystem.getClip();
		clip.open(audioInputStream);
		audioInputStream.close();
		// The line is released once the sound has played.
		clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) clip.close(); });
		clip.start();
	}

	public void playDado() throws UnsupportedAudioFileException, IOException,
			LineUnavailableException {
		String soundName = "sons/dados1.wav";
		AudioInputStream audioInputStream = AudioSystem
				.getAudioInputStream(new File(soundName).getAbsoluteFile());
		Clip clip = AudioSystem.getClip();
		clip.open(audioInputStream);
		audioInputStream.close();
		clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) clip.close(); });
		clip.start();
	}
	
	public void novaJogada() {
		continua = true;
		rodada = new Rodada();
		pegou = false;
		jogou = false;
	}
	
	public boolean isJogou() {
		return jogou;
	}

	public void setJogou(boolean jogou) {
		this.jogou = jogou;
	}

	public void jogar() {
		
		// When podeJogar refuses, only a dialog is shown and no state changes.
		if (podeJogar()) {
			
			if (som) {
				try {
					playDado();					
				} catch (UnsupportedAudioFileException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (LineUnavailableException e) {
					e.printStackTrace();
				}
			}
			
			// pegou is reset so the next roll needs at least one more die set aside.
			rodada.jogar();
			jogou = true;
			pegou = false;
			verificarContinuidade();
			// The roll left nothing to score, so the turn is busted. The points are not banked
			// here; the turn is lost.
			if (!continua) {
				bustedImg = bustedPath;
				if (som) {
					try {
						playPhoebe();
					} catch (UnsupportedAudioFileException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (LineUnavailableException e) {
						e.printStackTrace();
					}
				}
				// A bust on the trailing player's final turn ends the game with the totals as they
				// stand.
				if (ultimaChance) {
					finalizar();
				}
			} else {
				bustedImg = "";
			}
		} else {
			JOptionPane.showMessageDialog(null,
					"Você deve pegar pelo menos 1 dado para jogar novamente.");
		}			
	}

	/**
	 * Allowed before the first roll of a turn, or after a roll once a die has been taken. After a
	 * roll with nothing taken it is refused. The pair not jogou and pegou falls through to false.
	 */
	private boolean podeJogar() {
		
		boolean pode = false;
		if (!jogou && !pegou) {
			pode = true;
		} else if (jogou && !pegou) {
			pode = false;
		} else if (jogou && pegou) {
			pode = true;
		}
		
		return pode;

	}
	
	/**
	 * Flips between 0 and 1 only. Any other value becomes 0.
	 */
	public void alternarJogador() {

		if (jogadorDaVez == 0) {
			jogadorDaVez = 1;
		} else {
			jogadorDaVez = 0;
		}
		novaJogada();
	
	}	


	public void pegarDado(int indice) {
		
		// An index past the current dice list is ignored.
		if (indice < rodada.getDados().size()) {

			boolean todos = false;
			if (rodada.getDados().size() == 6) {
				List<Integer> aux = new ArrayList<Integer>();
				for (Dado d : rodada.getDados()) {
					aux.add(d.getFace());
				}
				// A straight of one to six on all six dice is checked first and scores through
				// pegarTodos, whichever die was clicked.
				if (aux.contains(1) && aux.contains(2) && aux.contains(3) && aux.contains(4) && aux.contains(5) && aux.contains(6)){
					todos = true;
				}
			}

			if (!todos) {
				int face = rodada.getDados().get(indice).getFace();
				int count = 0;
				for (Dado d : rodada.getDados()) {
					if (d.getFace() == face) {
						count++;
					}
				}
				// Three or more of the clicked face score face times 100, with ones raised to
				// 1000. For example, three 4s give 400 and three 1s give 1000. Exactly three dice
				// are taken: the clicked one and the first two other matches. So four 2s score 200
				// and leave one 2 in play.
				if (count > 2) {
					int p = face * 100;
					if (p == 100) {
						p = 1000;
					}
					rodada.somaPontos(p);
					
					pegou = true;
					
					Dado d = new Dado();
					d.setFace(rodada.getDados().get(indice).getFace());
					rodada.getDadosPegos().add(d);
					// Face 0 marks a die as taken. Rodada.jogar drops such dice on the next roll,
					// and the face counts here skip them.
					rodada.getDados().get(indice).setFace(0);
					
					count = 0;
					for (int i = 0; i < rodada.getDados().size(); i++) {
						if (rodada.getDados().get(i).getFace() == face) {
							d = new Dado();
							d.setFace(rodada.getDados().get(i).getFace());
							rodada.getDadosPegos().add(d);	
							rodada.getDados().get(i).setFace(0);
							count++;
							if (count == 2) {
								return;
							}
						}
					}
					return;
					
				} else {
					// Fewer than three of a face: a single 1 scores 100 and a single 5 scores 50.
					// Any other face is left untouched and pegou stays as it was.
					if (face == 1) {

						rodada.somaPontos(100);
						
						pegou = true;						
						Dado d = new Dado();
						d.setFace(1);
						rodada.getDadosPegos().add(d);	
						rodada.getDados().get(indice).setFace(0);
						
						return;

					} else if (face == 5) {
						
						rodada.somaPontos(50);
						
						pegou = true;
						
						Dado d = new Dado();
						d.setFace(5);
						rodada.getDadosPegos().add(d);	
						rodada.getDados().get(indice).setFace(0);
						
						return;
					}
				}
			} else {
				pegarTodos();
			}
		}
	}
	
	/**
	 * Scores 1000 for a straight, records faces 1 to 6 as taken, and zeroes every die in play.
	 */
	public void pegarTodos() {

		rodada.somaPontos(1000);

		pegou = true;

		for (int i = 1; i < 7; i++) {
			Dado d = new Dado();
			d.setFace(i);
			rodada.getDadosPegos().add(d);
		}
		for (Dado d : rodada.getDados()) {
			d.setFace(0);
		}
		
	}

	public void verificarContinuidade() {

		// Starts as busted and becomes true as soon as any scoring option is found: a 1 or a 5,
		// three of a kind, or a straight. For example, dice 2,3,3,4,6,6 match none of them and
		// bust.
		continua = false;
		
		for (Dado d : rodada.getDados()) {
			if (d.getFace() == 1 || d.getFace() == 5) {
				continua = true;
				break;
			}
		}

		if (!continua) {
			if (rodada.getDados().size() > 2) {
				int count = 0;
				// The count is per face and resets after each face, so three of a kind must share
				// one face.
				for (int i = 1; i < 7; i++) {
					for (Dado d : rodada.getDados()) {
						if (d.getFace() == i) {
							count++;
							if (count == 3) {
								continua = true;
								break;
							}
						}
					}
					if (count == 3) {
						break;
					} else {
						count = 0;
					}
				}
			}
		}
		
		if (!continua) {
			if (rodada.getDados().size() == 6) {			
				List<Integer> aux = new ArrayList<Integer>();
				for (Dado d : rodada.getDados()) {
					aux.add(d.getFace());
				}
				if (aux.contains(1) && aux.contains(2) && aux.contains(3) && aux.contains(4) && aux.contains(5) && aux.contains(6)){
					continua = true;
				}
			}
		}

	}
	
	public void podeFinalizar() {

		// Tem pontos e (Total de pontos do Jogador da vez é >= 750 ou os pontos da jogada >= 750)  
		if (rodada.getPontos() > 0 && (getTotalPontos(jogadorDaVez) >= 750 || rodada.getPontos() >= 750)) {
			podeFinalizar = true;
		} else {
			podeFinalizar = false;
		}
		
		if (rodada.getPontos() == 0) {
			JOptionPane.showMessageDialog(null,
					"Não pode finalizar rodada com zero pontos.");
		} else if (getTotalPontos(jogadorDaVez) < 750 && rodada.getPontos() < 750 ) {
			JOptionPane
					.showMessageDialog(
							null,
							"Para a primeira pontuação, você terá que fazer, no mínimo, 750 pontos.");
		}
		
	}

	public void finalizarJogada() {
		
		podeFinalizar();
		
		if (podeFinalizar) {
			
			// The turn total is appended only after podeFinalizar allows it.
			pontos.get(jogadorDaVez).add(rodada.getPontos());
			
			// Runs before the turn passes, so the end check uses the player who just banked.
			verificaFinal();
			if (!acabou) {
				alternarJogador();
			} else if (acabou) {
				finalizar();
			}
			
		}
		
	}
	
	public boolean empate() {

		boolean resposta = false;

		// Compares the banked totals only; the current turn is not counted.
		if (getTotalPontos(0) == getTotalPontos(1)) {
			resposta = true;
		}
		
		return resposta;
	}
	
	private void finalizar() {
		
		emAndamento = false;
		ultimaChance = false;
		vencedor = 0;
		// Ties set -1, so vencedor never stays 0 unless player 0 is strictly ahead.
		int n0 = getTotalPontos(0);
		int n1 = getTotalPontos(1);
		if (n0 > n1) {
			vencedor = 0;			
		} else if (n1 > n0) {
			vencedor = 1;
		} else {
			vencedor = -1;
		}
		
	}
	
	public void verificaFinal() {

		int outroJogador;

		if (jogadorDaVez == 0) {
			outroJogador = 1;
		} else {
			outroJogador = 0;
		}

		// For example, player 0 banks to 10200 while player 1 has 8000, so ultimaChance is set and
		// play passes. Player 1 then banks 9000 and the last branch ends the game. A bust on that
		// last turn ends it through jogar instead.
		int totalDaVez = getTotalPontos(jogadorDaVez);
		int totalDoOutro = getTotalPontos(outroJogador);

		// The first player to reach 10000 sets ultimaChance, which gives the other player one more
		// turn. The game ends when that turn is banked, or as soon as both are at 10000 or above.
		if (totalDaVez >= 10000 && totalDoOutro < 10000) {
			if (ultimaChance) {
				acabou = true;				
			} else {
				ultimaChance = true;				
			}
		} else if (totalDaVez >= 10000 && totalDoOutro >= 10000) {
			acabou = true;						
		} else if (ultimaChance) {
			acabou = true;
		}

	}

	
	/**
	 * Sums the banked turns of one player. With no banked turns the result is 0.
	 */
	public int getTotalPontos(int index) {
		
		int soma = 0;
		
		List<Integer> aux = pontos.get(index);
		for (Integer n : aux) {
			soma += n;
		}
		return soma;
	}
	
	/**
	 * Returns the player's most recent banked turn as text, or null when nothing has been banked.
	 */
	public String getPontosMarcados(int n) {
		
		List<Integer> lista = pontos.get(n);
		int p = 0;
		if (!lista.isEmpty()) {
			int ultimo = lista.size()-1;
			p = lista.get(ultimo);
			return "" + p;	
		}
		return null;
	}

	public Rodada getJogada() {
		return rodada;
	}

	public void setJogada(Rodada rodada) {
		this.rodada = rodada;
	}

	public List<Jogador> getJogadores() {
		return jogadores;
	}

	public void setJogadores(List<Jogador> jogadores) {
		this.jogadores = jogadores;
	}

	public List<List<Integer>> getPontos() {
		return pontos;
	}

	public void setPontos(List<List<Integer>> pontos) {
		this.pontos = pontos;
	}

	public int getJogadorDaVez() {
		return jogadorDaVez;
	}

	public void setJogadorDaVez(int jogadorDaVez) {
		this.jogadorDaVez = jogadorDaVez;
	}

	public boolean isContinua() {
		return continua;
	}

	public void setContinua(boolean continua) {
		this.continua = continua;
	}

	public String getBustedPath() {
		return bustedPath;
	}

	public String getBustedImg() {
		return bustedImg;
	}

	public void setBustedImg(String bustedImg) {
		this.bustedImg = bustedImg;
	}

	public boolean isPodeFinalizar() {
		return podeFinalizar;
	}

	public void setPodeFinalizar(boolean podeFinalizar) {
		this.podeFinalizar = podeFinalizar;
	}

	public boolean isEmAndamento() {
		return emAndamento;
	}

	public void setEmAndamento(boolean emAndamento) {
		this.emAndamento = emAndamento;
	}

	public boolean isSom() {
		return som;
	}

	public void setSom(boolean som) {
		this.som = som;
	}

	public boolean isUltimaChance() {
		return ultimaChance;
	}

	public void setUltimaChance(boolean ultimaChance) {
		this.ultimaChance = ultimaChance;
	}

	public boolean isAcabou() {
		return acabou;
	}

	public void setAcabou(boolean acabou) {
		this.acabou = acabou;
	}

	public int getVencedor() {
		return vencedor;
	}

	public void setVencedor(int vencedor) {
		this.vencedor = vencedor;
	}

	public int getAtualizacao() {
		return atualizacao;
	}

	public void setAtualizacao(int atualizacao) {
		this.atualizacao = atualizacao;
	}
	
	

}
