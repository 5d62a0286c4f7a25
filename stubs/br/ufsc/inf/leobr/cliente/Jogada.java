/*
 * Stand-in for the network client library that the game builds on, written from its callers here
 * (rede.AtorRede): what one player's client sends to the other. controller.Partida implements it.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

public interface Jogada extends Serializable {

}
