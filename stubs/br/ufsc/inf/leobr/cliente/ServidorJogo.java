/*
 * Stand-in for the game server that the network client library talks to: a plain TCP server for
 * Proxy. It keeps the connected players by name, starts a match of two when one asks, relays each
 * Jogada to the other player and tells the other when one leaves. Port: servidor.porta, or
 * Proxy.PORTA.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class ServidorJogo {

	private final List<Conexao> conexoes = new ArrayList<Conexao>();

	public static void main(String[] args) throws IOException {
		ServerSocket servidor = new ServerSocket(Integer.getInteger("servidor.porta", Proxy.PORTA));
		System.out.println("Servidor de jogo na porta " + servidor.getLocalPort());
		new ServidorJogo().atender(servidor);
	}

	public void atender(ServerSocket servidor) throws IOException {
		while (true) {
			new Thread(new Conexao(servidor.accept())).start();
		}
	}

	/**
	 * The player who asks plays first (order 0). A player in a match is paired again with the same
	 * opponent; otherwise with the first connected player who is in no match.
	 */
	private synchronized void iniciar(Conexao conexao) {
		Conexao outro = conexao.adversario;
		for (Conexao c : conexoes) {
			if (outro == null && c != conexao && c.adversario == null)
				outro = c;
		}
		if (outro == null) {
			conexao.enviar("NAO_INICIADA", "Nenhum outro jogador livre está conectado ao servidor.");
			return;
		}
		conexao.adversario = outro;
		outro.adversario = conexao;
		conexao.enviar("INICIAR", outro.nome, 0);
		outro.enviar("INICIAR", conexao.nome, 1);
	}

	private synchronized void repassar(Conexao conexao, Object[] jogada) {
		if (conexao.adversario != null)
			conexao.adversario.enviar(jogada);
	}

	private synchronized void sair(Conexao conexao) {
		conexoes.remove(conexao);
		if (conexao.adversario != null) {
			conexao.adversario.adversario = null;
			conexao.adversario.enviar("FIM_ERRO", "O jogador " + conexao.nome + " saiu da partida.");
		}
	}

	private class Conexao implements Runnable {

		private final Socket socket;
		private ObjectOutputStream saida;
		private String nome;
		private Conexao adversario;

		Conexao(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				saida = new ObjectOutputStream(socket.getOutputStream());
				saida.flush();
				ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
				while (true) {
					Object[] mensagem = (Object[]) entrada.readObject();
					if (mensagem[0].equals("CONECTAR")) {
						nome = (String) mensagem[1];
						synchronized (ServidorJogo.this) {
							conexoes.add(this);
						}
						enviar("MENSAGEM", "Conectado ao servidor como " + nome + ".");
					} else if (mensagem[0].equals("INICIAR")) {
						iniciar(this);
					} else if (mensagem[0].equals("JOGADA")) {
						repassar(this, mensagem);
					}
				}
			} catch (IOException | ClassNotFoundException e) {
				sair(this);
				try {
					socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		/**
		 * A failed write is left to this connection's own reading loop, which ends when the socket
		 * does.
		 */
		void enviar(Object... mensagem) {
			try {
				Proxy.enviar(saida, mensagem);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
