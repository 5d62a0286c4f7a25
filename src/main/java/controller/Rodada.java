/*
 * Holds one turn's dice: dados still in play, dadosPegos already set aside, and the turn's
 * accumulated pontos. The constructor and reiniciaDados fill dados with six fresh Dado objects.
 * jogar keeps only dice whose face is not 0 and replaces each of them with a new Dado. When every
 * die has been taken, jogar starts again with six.
 */
package controller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.Dado;

public class Rodada implements Serializable{

	private static final long serialVersionUID = 1L;
	protected List<Dado> dados = new ArrayList<Dado>();
	protected List<Dado> dadosPegos = new ArrayList<Dado>();
	protected int pontos;
	
	public Rodada() {
		for (int i = 0; i < 6; i++) {
			dados.add(new Dado());
		}
		pontos = 0;
	}
	
	public void reiniciaDados() {
		dados = new ArrayList<Dado>();
		for(int i = 0; i < 6; i++) {
			dados.add(new Dado());
		}
	}
	
	/**
	 * For example, after three dice are taken (face 0), the other three are replaced by three new
	 * Dado objects. If all six were taken, reiniciaDados restores six. dadosPegos and pontos are
	 * kept as they are.
	 */
	public void jogar() {

		List<Dado> dadosAux = new ArrayList<Dado>();

		for (Dado d : dados) {
			if (d.getFace() != 0) {
				dadosAux.add(d);
			}
		}

		if (!dadosAux.isEmpty()) {
			dados = dadosAux;
			for (int i = 0; i < dados.size(); i++) {
				dados.set(i, new Dado());
			}
		} else {
			reiniciaDados();
		}
		
	}
	
	public List<Dado> getDados() {
		return dados;
	}
	public void setDados(List<Dado> dados) {
		this.dados = dados;
	}
	public List<Dado> getDadosPegos() {
		return dadosPegos;
	}
	public void setDadosPegos(List<Dado> dadosPegos) {
		this.dadosPegos = dadosPegos;
	}
	public int getPontos() {
		return pontos;
	}
	public void setPontos(int pontos) {
		this.pontos = pontos;
	}
	
	/**
	 * Adds to the turn total.
	 */
	public void somaPontos(int pontos) {
		this.pontos += pontos;
	}	
	
}
