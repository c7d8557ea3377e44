/*
 * Fixed set of three constants; ordinals follow declaration order.
 */
package com.seltanor.battleship.Enums;

public enum TipoDaño {
	TOCADO, 
	HUNDIDO, 
	SINDAÑOS
}
