/*
 * Fixed set of five constants, the last one being NINGUNO.
 */
package com.seltanor.battleship.Enums;

public enum TipoPais {
	ESPAÑA, 
	FRANCIA, 
	ALEMANIA, 
	EEUU,
	NINGUNO
}
