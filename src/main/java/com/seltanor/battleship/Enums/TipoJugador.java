/*
 * Fixed set of three constants; ordinals follow declaration order.
 */
package com.seltanor.battleship.Enums;

public enum TipoJugador {
	HUMANO,
	IA,
	REMOTO
}
