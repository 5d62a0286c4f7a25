/*
 * Runs ServidorJogo on a free local port in a background thread and connects two Proxy clients,
 * each with a listener that queues every callback. The test then reads the queues in order to
 * check pairing and turn order, the opponent names, the relay of a Partida with its dice and
 * points, and the notice sent when one player leaves.
 */
package rede;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.ServidorJogo;
import controller.Partida;

/**
 * Two clients through the stand-in server, as AtorRede joins them. AtorRede itself needs a window,
 * so a listener here records what the Proxy hands on.
 */
public class RedeTest {

	/**
	 * Each callback queues its argument, or a fixed text for a lost connection, so the test can
	 * read every arrival in order through proximo.
	 */
	private static class Ouvidor implements OuvidorProxy {

		private final BlockingQueue<Object> recebido = new LinkedBlockingQueue<Object>();

		public void iniciarNovaPartida(Integer idJogador) {
			recebido.add(idJogador);
		}

		public void finalizarPartidaComErro(String message) {
			recebido.add(message);
		}

		public void receberMensagem(String message) {
			recebido.add(message);
		}

		public void receberJogada(Jogada jogada) {
			recebido.add(jogada);
		}

		public void tratarConexaoPerdida() {
			recebido.add("conexão perdida");
		}

		public void tratarPartidaNaoIniciada(String message) {
			recebido.add(message);
		}

		/**
		 * Waits up to 5 seconds and returns null if nothing arrives, so a missing message fails
		 * the assertEquals instead of hanging the test.
		 */
		Object proximo() throws InterruptedException {
			return recebido.poll(5, TimeUnit.SECONDS);
		}
	}

	/**
	 * The host passed here is overridden by the servidor.host property. Waiting for the welcome
	 * message makes sure the server has registered the player before the next step.
	 */
	private Proxy conectar(String nome, Ouvidor ouvidor) throws Exception {
		Proxy proxy = new Proxy();
		proxy.setOuvidor(ouvidor);
		proxy.conectar("servidor-jogo.example", nome);
		assertEquals("Conectado ao servidor como " + nome + ".", ouvidor.proximo());
		return proxy;
	}

	@Test
	public void partidaEntreDoisJogadoresPeloServidor() throws Exception {
		// Port 0 lets the system pick a free port. The thread is a daemon because atender loops
		// forever and must not keep the JVM alive.
		final ServerSocket servidor = new ServerSocket(0);
		Thread t = new Thread(() -> {
			try {
				new ServidorJogo().atender(servidor);
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
		// These must be set before any conectar, which reads them when it opens the socket.
		System.setProperty("servidor.host", "localhost");
		System.setProperty("servidor.porta", "" + servidor.getLocalPort());

		Ouvidor ouvidorAna = new Ouvidor(), ouvidorBia = new Ouvidor();
		Proxy ana = conectar("Ana", ouvidorAna);
		// With only Ana connected there is no free partner, and the refusal text comes back
		// through tratarPartidaNaoIniciada.
		ana.iniciarPartida();
		assertEquals("Nenhum outro jogador livre está conectado ao servidor.", ouvidorAna.proximo());
		Proxy bia = conectar("Bia", ouvidorBia);
		// The asker, Ana, gets order 0 and Bia gets 1. Each client stores the opponent's name
		// before its callback runs, so the names are readable once proximo returns.
		ana.iniciarPartida();
		assertEquals(0, ouvidorAna.proximo());
		assertEquals(1, ouvidorBia.proximo());
		assertEquals("Bia", ana.obterNomeAdversario());
		assertEquals("Ana", bia.obterNomeAdversario());

		Partida partida = new Partida();
		partida.iniciarPartida();
		partida.setSom(false);
		partida.jogar();
		partida.setAtualizacao(2);
		ana.enviaJogada(partida);
		Partida recebida = (Partida) ouvidorBia.proximo();
		assertEquals(2, recebida.getAtualizacao());
		for (int i = 0; i < 6; i++)
			assertEquals(partida.getJogada().getDados().get(i).getFace(), recebida.getJogada().getDados().get(i).getFace());

		// The same object is sent again after its points change. enviaJogada serializes it afresh,
		// so Bia receives 150.
		partida.getJogada().somaPontos(150);
		partida.setAtualizacao(1);
		ana.enviaJogada(partida);
		recebida = (Partida) ouvidorBia.proximo();
		assertEquals(1, recebida.getAtualizacao());
		assertEquals(150, recebida.getJogada().getPontos());

		// Closing Ana's socket ends her connection on the server, which sends Bia the leaving
		// notice through finalizarPartidaComErro.
		ana.desconectar();
		assertEquals("O jogador Ana saiu da partida.", ouvidorBia.proximo());
	}
}
