/*
 * Stand-in for the network client library that the game builds on, written from its callers here
 * (rede.AtorRede): one player's TCP connection to the game server of this folder (ServidorJogo).
 * Each message is an Object[] whose first element names it. A Jogada travels as the bytes of its
 * own serialization, so the server relays it without knowing the game's classes.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class Proxy {

	public static final int PORTA = 1415;
	private OuvidorProxy ouvidor;
	private Socket socket;
	private ObjectOutputStream saida;
	private String nomeAdversario;

	public void setOuvidor(OuvidorProxy ouvidor) {
		this.ouvidor = ouvidor;
	}

	/**
	 * The system property servidor.host, when set, replaces the given server; servidor.porta
	 * replaces the port.
	 */
	public void conectar(String servidor, String nome) throws IOException {
		socket = new Socket(System.getProperty("servidor.host", servidor),
				Integer.getInteger("servidor.porta", PORTA));
		saida = new ObjectOutputStream(socket.getOutputStream());
		enviar(saida, "CONECTAR", nome);
		final ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
		Thread leitor = new Thread(new Runnable() {
			public void run() {
				receber(entrada);
			}
		});
		leitor.setDaemon(true);
		leitor.start();
	}

	public void iniciarPartida() {
		if (socket == null || socket.isClosed()) {
			ouvidor.tratarPartidaNaoIniciada("Não conectado ao servidor.");
			return;
		}
		try {
			enviar(saida, "INICIAR");
		} catch (IOException e) {
			ouvidor.tratarConexaoPerdida();
		}
	}

	/**
	 * The Jogada is serialized anew on each call, so it arrives as it is now, also when the same
	 * object was sent before.
	 */
	public void enviaJogada(Jogada jogada) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream objetos = new ObjectOutputStream(bytes);
			objetos.writeObject(jogada);
			objetos.close();
			enviar(saida, "JOGADA", bytes.toByteArray());
		} catch (IOException e) {
			ouvidor.tratarConexaoPerdida();
		}
	}

	public String obterNomeAdversario() {
		return nomeAdversario;
	}

	public void desconectar() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void receber(ObjectInputStream entrada) {
		try {
			while (true) {
				Object[] mensagem = (Object[]) entrada.readObject();
				if (mensagem[0].equals("INICIAR")) {
					nomeAdversario = (String) mensagem[1];
					ouvidor.iniciarNovaPartida((Integer) mensagem[2]);
				} else if (mensagem[0].equals("JOGADA")) {
					ObjectInputStream objetos = new ObjectInputStream(new ByteArrayInputStream((byte[]) mensagem[1]));
					ouvidor.receberJogada((Jogada) objetos.readObject());
				} else if (mensagem[0].equals("MENSAGEM")) {
					ouvidor.receberMensagem((String) mensagem[1]);
				} else if (mensagem[0].equals("NAO_INICIADA")) {
					ouvidor.tratarPartidaNaoIniciada((String) mensagem[1]);
				} else if (mensagem[0].equals("FIM_ERRO")) {
					ouvidor.finalizarPartidaComErro((String) mensagem[1]);
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			// A socket closed here was closed by desconectar, which is no lost connection.
			if (!socket.isClosed()) {
				desconectar();
				ouvidor.tratarConexaoPerdida();
			}
		}
	}

	/**
	 * Writes one message. reset() keeps the stream from caching what it wrote before.
	 */
	static void enviar(ObjectOutputStream saida, Object... mensagem) throws IOException {
		synchronized (saida) {
			saida.writeObject(mensagem);
			saida.reset();
			saida.flush();
		}
	}
}
