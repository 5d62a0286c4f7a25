package rede;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;

import controller.Partida;

import unnamed.TelaJogo;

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

	public void conectar(String ip, String porta) {
		//TODO pedir para o Proxy se conectar
		return;
	}

	public void iniciarPartidaRede() {
		//TODO iniciar partida
		return;
	}

	public void enviarJogada(Partida partida) {
		// TODO enviar a jogada
		return;
	}

	@Override
	public void iniciarNovaPartida(Integer idJogador) {
		// The id arrives from the Proxy when a match starts. Assigning the Integer to an int
		// unboxes it, so a null id throws NullPointerException here.
		this.jogador = idJogador;

		//TODO tratar questões de início da rede
		return;
	}

	@Override
	public void finalizarPartidaComErro(String message) {
		//TODO tratar questões de finalização da rede
		return;
	}

	@Override
	public void receberMensagem(String message) {
		//TODO tratar mensagens
		return;
	}

	@Override
	public void receberJogada(Jogada jogada) {
		//TODO tratar jogada
		return;
	}

	public void desconectar() {
		//TODO tratar questões de desconexão da rede
		return;
	}

	@Override
	public void tratarConexaoPerdida() {
		//TODO tratar perda de conexão
		return;
	}

	@Override
	public void tratarPartidaNaoIniciada(String message) {
		//TODO tratar questões de inicialização da rede
		return;
	}

	public String obterNomeAdversario() {
		//TODO solicitar nome adversário
		return null;
	}

	/**
	 * Reports the stored turn flag. Without an assignment it stays at the Java default, false.
	 */
	public boolean ehMinhaVez() {
		return ehMinhaVez;
	}
}
