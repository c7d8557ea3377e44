package com.seltanor.battleship.Enums;

public enum TipoDauf1o {
	TOCADO, 
	HUNDIDO, 
	/**
	 * Non-ASCII identifier; the source file must be compiled as UTF-8.
	 */
	SINDAÑOS
}
