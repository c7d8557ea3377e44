/*
 * Fixed set of three constants; ordinals follow declaration order.
 */
package com.seltanor.battleship.Enums;

public enum TipoJuego {
	HUMANO_CPU,
	HUMANO_REMOTO,
	HUMANO_HUMANO
}
