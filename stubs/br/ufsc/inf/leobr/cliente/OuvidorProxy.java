/*
 * Stand-in for the network client library that the game builds on, written from its callers here
 * (rede.AtorRede): the listener that Proxy calls with what arrives from the game server.
 */
package br.ufsc.inf.leobr.cliente;

public interface OuvidorProxy {

	void iniciarNovaPartida(Integer idJogador);

	void finalizarPartidaComErro(String message);

	void receberMensagem(String message);

	void receberJogada(Jogada jogada);

	void tratarConexaoPerdida();

	void tratarPartidaNaoIniciada(String message);
}
