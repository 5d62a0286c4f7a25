/*
 * Tests the dice rules of Partida on a fresh match per test. mesa sets the faces on the table, and
 * banca banks a round's points. Between them they check scoring by single dice, triples and the
 * full run, how taken dice leave the table, the bust check, turn passing, the 750 opening minimum,
 * the last chance at 10000 and the winner codes.
 */
package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import model.Dado;

/**
 * Partida as TelaJogo calls it. A path that shows a JOptionPane throws HeadlessException here, so
 * those tests check the state the code set before it.
 */
public class PartidaTest {

	private Partida partida;

	/**
	 * vencedorEEmpate calls this again mid-test to start its second match from nothing.
	 */
	@BeforeEach
	public void iniciar() {
		partida = new Partida();
		partida.iniciarPartida();
		partida.setSom(false);
	}

	/**
	 * Replaces the whole table with dice of the given faces and marks the turn as rolled, as jogar
	 * would. The round's points are left as they are, so they add up across calls in one test.
	 */
	private void mesa(int... faces) {
		List<Dado> dados = new ArrayList<Dado>();
		for (int face : faces) {
			Dado d = new Dado();
			d.setFace(face);
			dados.add(d);
		}
		partida.getJogada().setDados(dados);
		partida.setJogou(true);
	}

	/**
	 * Puts the given player on turn, appends the earlier banked scores to that player's list, sets
	 * the round's points and banks them. For example, banca(1, 50, 750) leaves [750, 50] for
	 * player 1.
	 */
	private void banca(int jogador, int pontosDaRodada, Integer... banco) {
		partida.setJogadorDaVez(jogador);
		partida.getPontos().get(jogador).addAll(Arrays.asList(banco));
		partida.getJogada().setPontos(pontosDaRodada);
		partida.finalizarJogada();
	}

	@Test
	public void jogarRolaSeisDadosNovos() {
		Dado antes = partida.getJogada().getDados().get(0);
		partida.jogar();
		assertTrue(partida.isJogou());
		assertEquals(6, partida.getJogada().getDados().size());
		assertNotSame(antes, partida.getJogada().getDados().get(0));
		for (Dado d : partida.getJogada().getDados()) {
			assertTrue(d.getFace() >= 1 && d.getFace() <= 6);
			assertEquals("imagens/face" + d.getFace() + ".png", d.getPath());
		}
		// The roll is random, so the expectation follows isContinua: the busted image is set only
		// when the roll cannot go on.
		assertEquals(partida.isContinua() ? "" : "imagens/busted.png", partida.getBustedImg());
	}

	@Test
	public void pegarDadoSomaPontosEZeraODado() {
		// Taking index 1, a 1, scores 100, zeroes that place on the table and puts a die of face 1
		// into dadosPegos.
		mesa(2, 1, 3, 4, 6, 6);
		partida.pegarDado(1);
		assertEquals(100, partida.getJogada().getPontos());
		assertEquals(0, partida.getJogada().getDados().get(1).getFace());
		assertEquals(1, partida.getJogada().getDadosPegos().get(0).getFace());
	}

	@Test
	public void finalizarJogadaGuardaPontosEPassaAVez() {
		// With nothing banked, 800 clears the 750 minimum. It is stored as [800], the turn passes
		// to player 1 and the round resets.
		banca(0, 800);
		assertEquals(Arrays.asList(800), partida.getPontos().get(0));
		assertEquals(1, partida.getJogadorDaVez());
		assertEquals(0, partida.getJogada().getPontos());
		assertFalse(partida.isJogou());
	}

	@Test
	public void partidaAcabaComVencedor() {
		// Player 0 banks 10000 plus 300 while ultimaChance is already set, so the match ends with
		// player 0 as winner.
		partida.setUltimaChance(true);
		partida.getPontos().get(1).add(9000);
		partida.setJogou(true);
		banca(0, 300, 10000);
		assertTrue(partida.isAcabou());
		assertFalse(partida.isEmAndamento());
		assertEquals(0, partida.getVencedor());

		// A new match on the same object starts clean.
		partida.iniciarPartida();
		partida.jogar();
		banca(0, 800);
		assertTrue(partida.isEmAndamento());
		// -2 is what getVencedor gives while a match is still running; -1 marks a tie below.
		assertEquals(-2, partida.getVencedor());
	}

	@Test
	public void dadoSozinhoSoValeSeFor1Ou5() {
		// A lone 1 is worth 100 and a lone 5 is worth 50, so the total goes 100, then 150.
		mesa(1, 5, 2, 3, 4, 4);
		partida.pegarDado(0);
		assertEquals(100, partida.getJogada().getPontos());
		partida.pegarDado(1);
		assertEquals(150, partida.getJogada().getPontos());

		// With no 1 or 5 on the table, taking a 2 adds nothing and the die stays where it was.
		mesa(2, 3, 4, 6);
		partida.pegarDado(0);
		assertEquals(150, partida.getJogada().getPontos());
		assertEquals(2, partida.getJogada().getDados().get(0).getFace());
	}

	@Test
	public void trincaValeFaceVezes100ETres1Valem1000() {
		// Taking any one of the three 4s takes all three for 4 × 100 = 400. Three 1s then add
		// 1000, so the total reaches 400 + 1000 = 1400.
		mesa(4, 2, 4, 6, 4, 3);
		partida.pegarDado(0);
		assertEquals(400, partida.getJogada().getPontos());
		assertEquals(3, partida.getJogada().getDadosPegos().size());
		for (int i : new int[] { 0, 2, 4 })
			assertEquals(0, partida.getJogada().getDados().get(i).getFace());

		mesa(1, 1, 1);
		partida.pegarDado(2);
		assertEquals(1400, partida.getJogada().getPontos());
	}

	@Test
	public void sequenciaDe1a6Vale1000() {
		// Taking any die of a 1 to 6 run, here the 4 at index 2, takes all six for 1000.
		mesa(6, 5, 4, 3, 2, 1);
		partida.pegarDado(2);
		assertEquals(1000, partida.getJogada().getPontos());
		assertEquals(6, partida.getJogada().getDadosPegos().size());
		for (Dado d : partida.getJogada().getDados())
			assertEquals(0, d.getFace());
	}

	@Test
	public void dadosPegosSaemDaMesaNaProximaJogada() {
		// Two of six dice taken, so the next roll has 6 − 2 = 4. Once both remaining dice are
		// taken, the roll goes back to six.
		mesa(1, 5, 2, 3, 4, 4);
		partida.pegarDado(0);
		partida.pegarDado(1);
		partida.jogar();
		assertEquals(4, partida.getJogada().getDados().size());

		mesa(1, 5);
		partida.pegarDado(0);
		partida.pegarDado(1);
		partida.jogar();
		assertEquals(6, partida.getJogada().getDados().size());
	}

	@Test
	public void segundaJogadaSemPegarDadoERecusada() {
		// A second roll without taking a die is refused with a message, and the same list stays on
		// the table.
		partida.jogar();
		List<Dado> dados = partida.getJogada().getDados();
		assertThrows(HeadlessException.class, () -> partida.jogar());
		assertSame(dados, partida.getJogada().getDados());
	}

	@Test
	public void jogadaSemNadaQuePontueEstoura() {
		// No 1, no 5 and no triple means bust; a pair of 6s is not enough. A single 5 or three 3s
		// lets play go on.
		mesa(2, 3, 4, 6, 2, 3);
		partida.verificarContinuidade();
		assertFalse(partida.isContinua());
		mesa(6, 6);
		partida.verificarContinuidade();
		assertFalse(partida.isContinua());

		mesa(2, 3, 5);
		partida.verificarContinuidade();
		assertTrue(partida.isContinua());
		mesa(3, 6, 3, 4, 3);
		partida.verificarContinuidade();
		assertTrue(partida.isContinua());
	}

	@Test
	public void primeiraPontuacaoPrecisaDe750() {
		// 700 with nothing banked is below 750. Nothing is stored and the turn stays with player
		// 0. Once 750 is already banked, even 50 is accepted.
		assertThrows(HeadlessException.class, () -> banca(0, 700));
		assertFalse(partida.isPodeFinalizar());
		assertTrue(partida.getPontos().get(0).isEmpty());
		assertEquals(0, partida.getJogadorDaVez());

		banca(1, 50, 750);
		assertEquals(Arrays.asList(750, 50), partida.getPontos().get(1));
	}

	@Test
	public void chegarA10000DaUltimaChanceAoOutro() {
		// 9800 + 300 = 10100 reaches 10000. The other player gets a last chance, and the turn
		// passes to player 1 without ending the match.
		banca(0, 300, 9800);
		assertTrue(partida.isUltimaChance());
		assertFalse(partida.isAcabou());
		assertTrue(partida.isEmAndamento());
		assertEquals(1, partida.getJogadorDaVez());
	}

	@Test
	public void vencedorEEmpate() {
		// Player 0 holds 10000. Player 1 reaching 9700 + 400 = 10100 wins; reaching exactly 10000
		// with 300 gives -1, a tie, and ends the match.
		partida.getPontos().get(0).add(10000);
		banca(1, 400, 9700);
		assertEquals(1, partida.getVencedor());

		iniciar();
		partida.getPontos().get(0).add(10000);
		banca(1, 300, 9700);
		assertEquals(-1, partida.getVencedor());
		assertFalse(partida.isEmAndamento());
	}
}
