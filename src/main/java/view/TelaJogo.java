/*
 * A Swing window for a two-player dice game played over the network. It builds a fixed-position
 * board with six table dice slots, 24 taken-dice slots, two score columns and ROLL/DONE buttons,
 * and it mirrors a shared Partida state. Each local action (roll, die click, done) first checks
 * that a network actor exists and that it is this player's turn. It then changes partida, stamps
 * it with an update code (1 die taken, 2 dice rolled, 3 turn lost, 4 game over, 5 turn finalized),
 * sends the whole partida and redraws. Moves from the opponent arrive in receberMensagemRede,
 * which replaces partida and redraws according to the same codes. conectar must run, and then a
 * match must start and create partida, before any roll, click or done.
 */
package view;

import controller.Partida;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import model.Dado;
import model.Jogador;

import rede.AtorRede;

public class TelaJogo {

	private JFrame frame;
	/**
	 * Shared game state. It is null until iniciarPartidaRede runs, and it is replaced wholesale by
	 * every partida received from the opponent.
	 */
	private Partida partida;
	/**
	 * Name typed in conectar. It becomes this player's name when a match starts.
	 */
	private String nome;
	/**
	 * This player's index, 0 or 1, in partida's player list. It is compared with getJogadorDaVez
	 * to detect this player's turn and with getVencedor to detect this player's win.
	 */
	private int nrjogador;
	private AtorRede atorRede;
	/**
	 * Sound preference set from the Som menu. It is copied into partida right before each roll, so
	 * a change only affects later rolls.
	 */
	private boolean som = true;
	private JLabel total1;
	private JLabel total2;
	private JLabel pontuacaoJogada;
	private JLabel busted;
	/**
	 * The six table dice slots. Their index, 0 to 5, matches both the argument of click and a
	 * die's position in getDados.
	 */
	private JLabel posicao1, posicao2, posicao3, posicao4, posicao5, posicao6;
	/**
	 * posicoes holds the table slots from left to right. posicoesPegos holds the 24 taken-dice
	 * slots, 12 per row, top row first.
	 */
	private List<JLabel> posicoes = new ArrayList<JLabel>(),
						 posicoesPegos = new ArrayList<JLabel>();
	private JLabel jogador;
	private JLabel nomeJogador;
	private JLabel nome1;
	private JSeparator separator_1;
	private JLabel nome2;
	private JLabel pego0;
	private JLabel pego1;
	private JLabel pego2;
	private JLabel pego3;
	private JLabel pego4;
	private JLabel pego5;
	private JLabel pego6;
	private JLabel pego7;
	private JLabel pego8;
	private JLabel pego9;
	private JLabel pego10;
	private JLabel pego11;
	private JLabel pego12;
	private JLabel pego13;
	private JLabel pego14;
	private JLabel pego15;
	private JLabel pego16;
	private JLabel pego17;
	private JLabel pego18;
	private JLabel pego19;
	private JLabel pego20;
	private JLabel pego21;
	private JLabel pego22;
	private JLabel pego23;
	private JLabel ultima;
	private JLabel vez;
	private JTextArea placar1, placar2;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the window on the Swing event thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					TelaJogo window = new TelaJogo();
					window.frame.setVisible(true);
					// Every component is placed with absolute bounds, so a resized window would
					// not reflow the board.
					window.frame.setResizable(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public TelaJogo() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame("Oh! No!");
		frame.setBounds(100, 100, 952, 688);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		JMenuBar menuBar = new JMenuBar();
		frame.setJMenuBar(menuBar);
		
		JMenu mnJogo = new JMenu("Jogo");
		menuBar.add(mnJogo);
		
		JMenuItem mntmIniciarPartidaEm = new JMenuItem("Iniciar partida em rede");
		mntmIniciarPartidaEm.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evento) {
				// A match can only be requested after conectar has created the network actor.
				if(atorRede != null){
					iniciarPartida();
				}else{
					JOptionPane.showMessageDialog(null, "Solicite a conexão primeiro. Basta clicar no item 'Conectar' deste menu.");
				}
			}
		});
	
		JMenuItem mntmConectar = new JMenuItem("Conectar");
		mntmConectar.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evento) {
				conectar();
			}
		});
		mnJogo.add(mntmConectar);
		mnJogo.add(mntmIniciarPartidaEm);
		
		JMenuItem mntmDesconectar = new JMenuItem("Desconectar");
		mntmDesconectar.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evento) {
				if(atorRede != null){
					// Without a network actor there is nothing to disconnect, so only a message is
					// shown.
					atorRede.desconectar();
				}else{
					JOptionPane.showMessageDialog(null, "Já estava desconectado.");
				}
				
			}
		});
		mnJogo.add(mntmDesconectar);
		
		JMenu mnSom = new JMenu("Som");
		menuBar.add(mnSom);
		
		JMenuItem mntmAtivar = new JMenuItem("Ativar");
		mntmAtivar.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evento) {
				som = true;
			}
		});
		mnSom.add(mntmAtivar);
		
		JMenuItem mntmDesativar = new JMenuItem("Desativar");
		mntmDesativar.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evento) {
				som = false;
			}
		});
		mnSom.add(mntmDesativar);
		// With a null layout, every component below keeps exactly the position and size given by
		// setBounds.
		frame.getContentPane().setLayout(null);
		
		JPanel mesa = new JPanel();
		mesa.setBounds(10, 11, 710, 429);
		mesa.setBorder(new SoftBevelBorder(BevelBorder.LOWERED, null, null, null, null));
		mesa.setBackground(new Color(0, 51, 0));
		frame.getContentPane().add(mesa);
		mesa.setLayout(null);
		
		JButton btnFinalizar = new JButton("D O N E");
		btnFinalizar.setBounds(730, 558, 196, 34);
		btnFinalizar.setForeground(new Color(0, 0, 102));
		btnFinalizar.setFont(new Font("Tahoma", Font.BOLD, 17));
		btnFinalizar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the player whose turn it is, as reported by the network actor, can end the
				// turn.
				if(atorRede != null && atorRede.ehMinhaVez())
					finalizarJogada();
			}
		});
		frame.getContentPane().add(btnFinalizar);
		
		total1 = new JLabel("");
		total1.setBounds(730, 413, 86, 23);
		total1.setHorizontalAlignment(SwingConstants.CENTER);
		total1.setFont(new Font("Tahoma", Font.BOLD, 17));
		frame.getContentPane().add(total1);
		
		total2 = new JLabel("");
		total2.setBounds(840, 413, 86, 23);
		total2.setFont(new Font("Tahoma", Font.BOLD, 17));
		total2.setHorizontalAlignment(SwingConstants.CENTER);
		frame.getContentPane().add(total2);
		
		pontuacaoJogada = new JLabel("");
		pontuacaoJogada.setBounds(650, 595, 70, 34);
		pontuacaoJogada.setHorizontalAlignment(SwingConstants.RIGHT);
		pontuacaoJogada.setFont(new Font("Tahoma", Font.BOLD, 23));
		frame.getContentPane().add(pontuacaoJogada);
		
		// The banner is drawn by atualizaTelaJogada and cleared by atualizaTelaInicial.
		busted = new JLabel("");
		busted.setBackground(new Color(0, 51, 0));
		busted.setBounds(10, 11, 498, 180);
		mesa.add(busted);
		
		JPanel pegos = new JPanel();
		pegos.setBounds(10, 451, 710, 141);
		pegos.setBorder(new SoftBevelBorder(BevelBorder.LOWERED, null, null, null, null));
		pegos.setBackground(Color.LIGHT_GRAY);
		frame.getContentPane().add(pegos);
		pegos.setLayout(null);
		
		// Taken-dice slots are 47-pixel squares spaced 57 pixels apart, 12 to a row at y 11 and y
		// 83. For example, pego11 sits at x = 10 + 11 × 57 = 637.
		pego0 = new JLabel("");
		pego0.setBounds(10, 11, 47, 47);
		pegos.add(pego0);
		
		pego1 = new JLabel("");
		pego1.setBounds(67, 11, 47, 47);
		pegos.add(pego1);
		
		pego2 = new JLabel("");
		pego2.setBounds(124, 11, 47, 47);
		pegos.add(pego2);
		
		pego3 = new JLabel("");
		pego3.setBounds(181, 11, 47, 47);
		pegos.add(pego3);
		
		pego4 = new JLabel("");
		pego4.setBounds(238, 11, 47, 47);
		pegos.add(pego4);
		
		pego5 = new JLabel("");
		pego5.setBounds(295, 11, 47, 47);
		pegos.add(pego5);
		
		pego6 = new JLabel("");
		pego6.setBounds(352, 11, 47, 47);
		pegos.add(pego6);
		
		pego7 = new JLabel("");
		pego7.setBounds(409, 11, 47, 47);
		pegos.add(pego7);
		
		pego8 = new JLabel("");
		pego8.setBounds(466, 11, 47, 47);
		pegos.add(pego8);
		
		pego9 = new JLabel("");
		pego9.setBounds(523, 11, 47, 47);
		pegos.add(pego9);
		
		pego10 = new JLabel("");
		pego10.setBounds(580, 11, 47, 47);
		pegos.add(pego10);
		
		pego11 = new JLabel("");
		pego11.setBounds(637, 11, 47, 47);
		pegos.add(pego11);
		
		pego12 = new JLabel("");
		pego12.setBounds(10, 83, 47, 47);
		pegos.add(pego12);
		
		pego13 = new JLabel("");
		pego13.setBounds(67, 83, 47, 47);
		pegos.add(pego13);
		
		pego14 = new JLabel("");
		pego14.setBounds(124, 83, 47, 47);
		pegos.add(pego14);
		
		pego15 = new JLabel("");
		pego15.setBounds(181, 83, 47, 47);
		pegos.add(pego15);
		
		pego16 = new JLabel("");
		pego16.setBounds(238, 83, 47, 47);
		pegos.add(pego16);
		
		pego17 = new JLabel("");
		pego17.setBounds(295, 83, 47, 47);
		pegos.add(pego17);
		
		pego18 = new JLabel("");
		pego18.setBounds(352, 83, 47, 47);
		pegos.add(pego18);
		
		pego19 = new JLabel("");
		pego19.setBounds(409, 83, 47, 47);
		pegos.add(pego19);
		
		pego20 = new JLabel("");
		pego20.setBounds(466, 83, 47, 47);
		pegos.add(pego20);
		
		pego21 = new JLabel("");
		pego21.setBounds(523, 83, 47, 47);
		pegos.add(pego21);
		
		pego22 = new JLabel("");
		pego22.setBounds(580, 83, 47, 47);
		pegos.add(pego22);
		
		pego23 = new JLabel("");
		pego23.setBounds(637, 83, 47, 47);
		pegos.add(pego23);
		
		JLabel lblPontuacaoDaJogada = new JLabel("Pontua\u00E7\u00E3o da rodada:");
		lblPontuacaoDaJogada.setBounds(380, 595, 271, 34);
		lblPontuacaoDaJogada.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPontuacaoDaJogada.setFont(new Font("Tahoma", Font.PLAIN, 23));
		frame.getContentPane().add(lblPontuacaoDaJogada);
		
		// This list order maps an index in getDadosPegos to a slot. For example, index 12 is the
		// first slot of the second row.
		posicoesPegos.add(pego0);
		posicoesPegos.add(pego1);
		posicoesPegos.add(pego2);
		posicoesPegos.add(pego3);
		posicoesPegos.add(pego4);
		posicoesPegos.add(pego5);
		posicoesPegos.add(pego6);
		posicoesPegos.add(pego7);
		posicoesPegos.add(pego8);
		posicoesPegos.add(pego9);
		posicoesPegos.add(pego10);
		posicoesPegos.add(pego11);
		posicoesPegos.add(pego12);
		posicoesPegos.add(pego13);
		posicoesPegos.add(pego14);
		posicoesPegos.add(pego15);
		posicoesPegos.add(pego16);
		posicoesPegos.add(pego17);
		posicoesPegos.add(pego18);
		posicoesPegos.add(pego19);
		posicoesPegos.add(pego20);
		posicoesPegos.add(pego21);
		posicoesPegos.add(pego22);
		posicoesPegos.add(pego23);
		
		posicao1 = new JLabel("");
		posicao2 = new JLabel("");
		posicao3 = new JLabel("");
		posicao4 = new JLabel("");
		posicao5 = new JLabel("");
		posicao6 = new JLabel("");
		
		posicoes.add(posicao1);
		posicoes.add(posicao2);
		posicoes.add(posicao3);
		posicoes.add(posicao4);
		posicoes.add(posicao5);
		posicoes.add(posicao6);
		
		// Each table slot passes its own fixed index to click, from 0 for the leftmost slot to 5
		// for the rightmost.
		posicao1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evento) {
				if(atorRede != null && atorRede.ehMinhaVez())
					click(0);
			}
		});
		posicao1.setIcon(null);
		posicao1.setForeground(new Color(0, 0, 0));
		posicao1.setBackground(Color.BLACK);
		posicao1.setBounds(20, 168, 77, 77);
		mesa.add(posicao1);
		posicao2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(atorRede != null && atorRede.ehMinhaVez())
					click(1);
			}
		});
		
		posicao2.setIcon(null);
		posicao2.setForeground(Color.BLACK);
		posicao2.setBackground(Color.BLACK);
		posicao2.setBounds(134, 168, 77, 77);
		mesa.add(posicao2);
		posicao3.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(atorRede != null && atorRede.ehMinhaVez())
					click(2);
			}
		});
		
		posicao3.setIcon(null);
		posicao3.setForeground(Color.BLACK);
		posicao3.setBackground(Color.BLACK);
		posicao3.setBounds(250, 168, 77, 77);
		mesa.add(posicao3);
		posicao4.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(atorRede != null && atorRede.ehMinhaVez())
					click(3);
			}
		});
		
		posicao4.setIcon(null);
		posicao4.setForeground(Color.BLACK);
		posicao4.setBackground(Color.BLACK);
		posicao4.setBounds(365, 168, 77, 77);
		mesa.add(posicao4);
		posicao5.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(atorRede != null && atorRede.ehMinhaVez())
					click(4);
			}
		});
		
		posicao5.setIcon(null);
		posicao5.setForeground(Color.BLACK);
		posicao5.setBackground(Color.BLACK);
		posicao5.setBounds(481, 168, 77, 77);
		mesa.add(posicao5);
		posicao6.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(atorRede != null && atorRede.ehMinhaVez())
					click(5);
			}
		});
		
		posicao6.setIcon(null);
		posicao6.setForeground(Color.BLACK);
		posicao6.setBackground(Color.BLACK);
		posicao6.setBounds(597, 168, 77, 77);
		mesa.add(posicao6);
		
		jogador = new JLabel("Jogador:");
		jogador.setHorizontalAlignment(SwingConstants.RIGHT);
		jogador.setVerticalAlignment(SwingConstants.BOTTOM);
		jogador.setForeground(Color.WHITE);
		jogador.setBounds(20, 389, 77, 29);
		mesa.add(jogador);
		jogador.setFont(new Font("Tahoma", Font.PLAIN, 17));
		
		nomeJogador = new JLabel("");
		nomeJogador.setForeground(Color.WHITE);
		nomeJogador.setVerticalAlignment(SwingConstants.BOTTOM);
		nomeJogador.setHorizontalAlignment(SwingConstants.LEFT);
		nomeJogador.setFont(new Font("Tahoma", Font.BOLD, 17));
		nomeJogador.setBounds(107, 389, 363, 29);
		mesa.add(nomeJogador);
		
		ultima = new JLabel("");
		ultima.setHorizontalAlignment(SwingConstants.CENTER);
		ultima.setForeground(new Color(204, 0, 0));
		ultima.setFont(new Font("Tahoma", Font.BOLD, 23));
		ultima.setBounds(10, 11, 410, 61);
		mesa.add(ultima);
		
		vez = new JLabel("");
		vez.setHorizontalAlignment(SwingConstants.RIGHT);
		vez.setForeground(new Color(0, 128, 0));
		vez.setFont(new Font("Book Antiqua", Font.BOLD | Font.ITALIC, 18));
		vez.setBounds(446, 389, 252, 29);
		mesa.add(vez);
		
		JButton btnJogar = new JButton("R O L L ");
		btnJogar.setBounds(730, 451, 196, 34);
		btnJogar.setForeground(new Color(153, 0, 0));
		btnJogar.setFont(new Font("Tahoma", Font.BOLD, 17));
		btnJogar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evento) {
				// A roll is accepted only on this player's turn, as reported by the network actor.
				if(atorRede != null && atorRede.ehMinhaVez())
					jogarDados();
			}
		});
		frame.getContentPane().add(btnJogar);
		
		JSeparator separator = new JSeparator();
		separator.setBounds(827, 413, 3, 23);
		separator.setOrientation(SwingConstants.VERTICAL);
		frame.getContentPane().add(separator);
		
		nome1 = new JLabel("");
		nome1.setBounds(730, 11, 86, 23);
		nome1.setHorizontalAlignment(SwingConstants.CENTER);
		nome1.setFont(new Font("Tahoma", Font.BOLD, 17));
		frame.getContentPane().add(nome1);
		
		separator_1 = new JSeparator();
		separator_1.setBounds(827, 11, 3, 23);
		separator_1.setOrientation(SwingConstants.VERTICAL);
		frame.getContentPane().add(separator_1);
		
		nome2 = new JLabel("");
		nome2.setBounds(840, 11, 86, 23);
		nome2.setHorizontalAlignment(SwingConstants.CENTER);
		nome2.setFont(new Font("Tahoma", Font.BOLD, 17));
		frame.getContentPane().add(nome2);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(740, 45, 71, 357);
		frame.getContentPane().add(scrollPane);
		
		// placar1 holds player 0's per-turn points and placar2 holds player 1's. Both are appended
		// to only by atualizaTelaInicial.
		placar1 = new JTextArea();
		scrollPane.setViewportView(placar1);
		placar1.setFont(new Font("Tahoma", Font.PLAIN, 17));
		placar1.setEditable(false);
		placar1.setBackground(Color.LIGHT_GRAY);
		
		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setBounds(850, 45, 71, 357);
		frame.getContentPane().add(scrollPane_1);
		
		placar2 = new JTextArea();
		scrollPane_1.setViewportView(placar2);
		placar2.setFont(new Font("Tahoma", Font.PLAIN, 17));
		placar2.setBackground(Color.LIGHT_GRAY);
		placar2.setEditable(false);
	}
	
	/**
	 * Efetua o processo de conexão do jogador na rede.
	 */
	public void conectar(){
		// showInputDialog returns null when cancelled, and then nothing is connected.
		nome = JOptionPane.showInputDialog("Nome:");
		if(nome == null)
			return;
		// A new actor is created on every confirmed prompt. It receives this window and connects
		// with the entered name.
		atorRede = new AtorRede(this);
		atorRede.conectar(nome, "servidor-jogo.example");
	}

	/**
	 * Faz a jogada da rodada
	 */
	public void jogarDados(){
		// A roll happens only while the match is in progress and the current play can still
		// continue.
		if(partida.isEmAndamento() && partida.isContinua()){
			// The sound setting is this window's own, whatever partida a message brought.
			partida.setSom(som);
			partida.jogar();
			// 2: dados jogados
			partida.setAtualizacao(2);
			// Code 2 is sent before any change of turn, so the opponent sees the roll itself,
			// including one that ends the play.
			atorRede.enviarJogada(partida);
			atualizaTelaJogada();
			// When the roll leaves no way to continue, the turn passes. alternarJogador runs
			// before the code-3 send, so the partida that arrives already names the opponent as
			// the player whose turn it is.
			if(!partida.isContinua()){
				JOptionPane.showMessageDialog(null, "Oh! No!");
				partida.alternarJogador();
				// 3: jogada perdida, vez passa ao adversário
				partida.setAtualizacao(3);
				atorRede.enviarJogada(partida);
				atualizaTelaInicial();
			}
			// The end-of-match check runs after every roll, because losing the turn may end the
			// match.
			verificarFimPartida();
		}else if(!partida.isContinua()){
			atorRede.enviarJogada(partida);
			JOptionPane.showMessageDialog(null, "Acabou!");
		}else if(!partida.isEmAndamento())
			JOptionPane.showMessageDialog(null, "Partida não iniciada.");
	}
	
	/**
	 * Ao clicar num dado na mesa, quer dizer que decidiu-se pegá-lo
	 * @param n posição do dado na mesa
	 */
	public void click(int n){
		// Dice can be taken only after this turn's roll. n is the slot index of the clicked label.
		if(partida.isJogou()){
			partida.pegarDado(n);
			// 1: dado pego da mesa
			partida.setAtualizacao(1);
			atorRede.enviarJogada(partida);
			atualizaTela();
		}
	}
	
	/**
	 * Finaliza a jogada da rodada, se a partida permitir, e passa a vez.
	 */
	public void finalizarJogada(){
		if(partida.isEmAndamento() && partida.isContinua()){
			// partida decides whether the turn can be closed. When isPodeFinalizar is false,
			// nothing is sent and the screen stays as it is.
			partida.finalizarJogada();
			if(partida.isPodeFinalizar()){
				// 5: jogada finalizada
				partida.setAtualizacao(5);
				atorRede.enviarJogada(partida);
				atualizaTelaInicial();
				verificarFimPartida();
			}
		}
	}
	
	/**
	 * Ao fim da partida, avisa o adversário e mostra o resultado
	 */
	private void verificarFimPartida(){
		// vencedor: -2 ainda não definido, -1 empate
		if(!partida.isEmAndamento() && partida.getVencedor() != -2){
			// 4: fim da partida
			partida.setAtualizacao(4);
			atorRede.enviarJogada(partida);
			if(partida.getVencedor() != -1){
				// vencedor is a player index, so it is compared directly with this window's
				// nrjogador.
				if(partida.getVencedor() == nrjogador){
    				JOptionPane.showMessageDialog(null, "Você venceu!");
    			}else{
    				JOptionPane.showMessageDialog(null, "Perdeu!");
    			}
			}else{
				JOptionPane.showMessageDialog(null, "Empatou!");
			}
		}
	}
	
	/**
	 * Reflete as alterações feitas sobre os dados da mesa e os dados pegos
	 */
	public void atualizaTela()
	{
		Dado d;
		// Each remaining table die is drawn at 77x77. For example, with 4 dice left, slots 0 to 3
		// get images and the inner loop clears slots 5 and 4. posicoes has six entries, so
		// getDados must hold at most 6 dice.
		for(int i = 0; i < partida.getJogada().getDados().size(); i++){
			d = partida.getJogada().getDados().get(i);
			posicoes.get(i).setIcon(new ImageIcon(new ImageIcon(d.getPath()).getImage().
														getScaledInstance(77, 77, java.awt.Image.SCALE_SMOOTH)));
			for(int j = 5; j >= partida.getJogada().getDados().size(); j--){
				posicoes.get(j).setIcon(null);
			}
		}
		// Taken dice fill posicoesPegos in list order at 47x47. posicoesPegos has 24 slots, so at
		// most 24 dice fit.
		for(int i = 0; i < partida.getJogada().getDadosPegos().size(); i++){
			d = partida.getJogada().getDadosPegos().get(i);
			posicoesPegos.get(i).setIcon(new ImageIcon(new ImageIcon(d.getPath()).getImage().
														 getScaledInstance(47, 47, java.awt.Image.SCALE_SMOOTH)));
			for(int j = partida.getJogada().getDadosPegos().size() - 1; 
					j >= partida.getJogada().getDadosPegos().size(); j--){
				posicoesPegos.get(j).setIcon(null);
			}
		}
		// Shows the points of the current play, taken from partida's current jogada.
		pontuacaoJogada.setText(partida.getJogada().getPontos() + "");
	}
	
	/**
	 * Reflete o resultado de uma jogada de dados na mesa
	 */
	public void atualizaTelaJogada()
	{
		for(int i = 0; i < partida.getJogada().getDados().size(); i++){
			Dado d = partida.getJogada().getDados().get(i);
			posicoes.get(i).setIcon(new ImageIcon(new ImageIcon(d.getPath()).getImage().
					getScaledInstance(77, 77, java.awt.Image.SCALE_SMOOTH)));
			for(int j = 5; j >= partida.getJogada().getDados().size(); j--){
				posicoes.get(j).setIcon(null);
			}
		}
		pontuacaoJogada.setText(partida.getJogada().getPontos() + "");
		// getBustedImg supplies the path of the image shown over the table after a roll.
		busted.setIcon(new ImageIcon(new ImageIcon(partida.getBustedImg()).getImage().
									  getScaledInstance(498, 180, java.awt.Image.SCALE_SMOOTH)));
	}
	
	/**
	 * Atualiza toda a tela para uma nova jogada
	 */
	public void atualizaTelaInicial()
	{
		// Clears every die image so the next turn starts from an empty table and an empty
		// taken-dice area.
		for(JLabel p: posicoes){
			p.setIcon(null);
		}
		for(JLabel p: posicoesPegos){
			p.setIcon(null);
		}
		pontuacaoJogada.setText(partida.getJogada().getPontos() + ""); 
		busted.setIcon(null);
		// The name under the table is that of the player whose turn it is, whichever side that is.
		nomeJogador.setText(partida.getJogadores().get(partida.getJogadorDaVez()).getNome());
		nome1.setText(partida.getJogadores().get(0).getNome());
		nome2.setText(partida.getJogadores().get(1).getNome());
		total1.setText(partida.getTotalPontos(0) + "");
		total2.setText(partida.getTotalPontos(1) + "");
		// This runs only after a finalized turn. The player who just finished is the one not
		// holding the turn. For example, with jogadorDaVez 0, player 1's points go to placar2, and
		// vice versa. A null result adds no line.
		if(partida.getAtualizacao() == 5){
			if(partida.getJogadorDaVez() == 0){
				String ptos = partida.getPontosMarcados(1);
				if(ptos != null)
					placar2.append(ptos + "\n");
			}else{
				String ptos = partida.getPontosMarcados(0);
				if(ptos != null)
					placar1.append(ptos + "\n");
			}
		}
		if(partida.getJogadorDaVez() == nrjogador){
			vez.setText("SUA VEZ");
		}else{
			vez.setText("ADVERSÁRIO JOGANDO");
		}
		// The warning is shown only to the player it concerns. If it is the opponent's last
		// chance, the label keeps its earlier text.
		if(partida.isUltimaChance()){
			if(partida.getJogadorDaVez() == nrjogador){
				ultima.setText("É SUA ÚLTIMA CHANCE!");
			}
		}else{
			ultima.setText("");
		}
	}
	
	/**
	 * Asks the network actor to start a match. The local partida is created in iniciarPartidaRede.
	 */
	public void iniciarPartida(){
		atorRede.iniciarPartidaRede();
	}
	
	/**
	 * Creates a fresh partida and seats the players by comecoJogando, with the starting player at
	 * index 0. When true, the local name goes first and nrjogador is 0; otherwise the opponent's
	 * name goes first and nrjogador is 1. Both score columns are cleared before the first redraw.
	 */
	public void iniciarPartidaRede(boolean comecoJogando){
		String nomeOutroJogador = atorRede.obterNomeAdversario();
		partida = new Partida();
		partida.iniciarPartida();
		if(comecoJogando){
			partida.getJogadores().get(0).setNome(nome);
			partida.getJogadores().get(1).setNome(nomeOutroJogador);
			nrjogador = 0;
		}else{
			partida.getJogadores().get(0).setNome(nomeOutroJogador);
			partida.getJogadores().get(1).setNome(nome);
			nrjogador = 1;
		}
		placar1.setText("");
		placar2.setText("");
		atualizaTelaInicial();
	}
	
	public void receberMensagemRede(Partida partida){
		this.partida = partida;
		// Code 1 redraws the table and the taken dice. Code 2 redraws the roll along with its
		// banner.
		if(this.partida.getAtualizacao() == 1){
			atualizaTela();
		}else if(this.partida.getAtualizacao() == 2){
			atualizaTelaJogada();
		}
		// When the turn has come back to this player, as it does after codes 3 and 5, the whole
		// board is reset. With code 5, this also appends the opponent's points to the opponent's
		// column.
		if(this.partida.getJogadorDaVez() == nrjogador){
			atualizaTelaInicial();
		}
		// Code 4 means the sender detected the end of the match. The result is shown here with the
		// same rules as in verificarFimPartida.
		if(this.partida.getAtualizacao() == 4){
			if(this.partida.getVencedor() != -1){
				if(this.partida.getVencedor() == nrjogador){
					JOptionPane.showMessageDialog(null, "Você venceu!");
				}else{
					JOptionPane.showMessageDialog(null, "Perdeu!");
				}
			}else{
				JOptionPane.showMessageDialog(null, "Empatou!");
			}
		}
	}
}
