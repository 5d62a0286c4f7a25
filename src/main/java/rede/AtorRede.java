package rede;

import java.io.IOException;

import javax.swing.JOptionPane;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;

import controller.Partida;

import view.TelaJogo;

/**
 * Controller entre a rede e a regra de negócios.
 */



public class AtorRede implements OuvidorProxy {

	private static final long	serialVersionUID	= 1L;

	private TelaJogo tela;
	private Proxy	 proxy;
	private boolean	 ehMinhaVez;
	private int		 jogador;

	/**
	 * The screen is set only here; no other method replaces it.
	 */
	public AtorRede(TelaJogo jogo) {
		this.tela = jogo;
	}

	public void conectar(String nome, String servidor) {
		proxy = new Proxy();
		proxy.setOuvidor(this);
		try {
			proxy.conectar(servidor, nome);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Não foi possível conectar: " + e);
		}
	}

	public void iniciarPartidaRede() {
		proxy.iniciarPartida();
	}

	public void enviarJogada(Partida partida) {
		ehMinhaVez = partida.getJogadorDaVez() == jogador;
		proxy.enviaJogada(partida);
	}

	@Override
	public void iniciarNovaPartida(Integer idJogador) {
		// The id arrives from the Proxy when a match starts: 0 for the player who plays first, 1 for
		// the other, the index that getJogadorDaVez() gives. Assigning the Integer to an int
		// unboxes it, so a null id throws NullPointerException here.
		this.jogador = idJogador;
		ehMinhaVez = jogador == 0;
		tela.iniciarPartidaRede(ehMinhaVez);
	}

	@Override
	public void finalizarPartidaComErro(String message) {
		ehMinhaVez = false;
		JOptionPane.showMessageDialog(null, message);
	}

	@Override
	public void receberMensagem(String message) {
		JOptionPane.showMessageDialog(null, message);
	}

	@Override
	public void receberJogada(Jogada jogada) {
		Partida partida = (Partida) jogada;
		ehMinhaVez = partida.getJogadorDaVez() == jogador;
		tela.receberMensagemRede(partida);
	}

	public void desconectar() {
		ehMinhaVez = false;
		proxy.desconectar();
		JOptionPane.showMessageDialog(null, "Desconectado do servidor.");
	}

	@Override
	public void tratarConexaoPerdida() {
		ehMinhaVez = false;
		JOptionPane.showMessageDialog(null, "A conexão com o servidor foi perdida.");
	}

	@Override
	public void tratarPartidaNaoIniciada(String message) {
		JOptionPane.showMessageDialog(null, message);
	}

	public String obterNomeAdversario() {
		return proxy.obterNomeAdversario();
	}

	/**
	 * Reports the stored turn flag, false until a match starts.
	 */
	public boolean ehMinhaVez() {
		return ehMinhaVez;
	}
}
