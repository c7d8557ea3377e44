package com.seltanor.battleship.Enums;

/**
 * TOCADOYHUNDIDO is its own constant, separate from TOCADO; ordinals run 0 to 2.
 */
public enum TipoResultado {
	TOCADO, 
	TOCADOYHUNDIDO, 
	AGUA
}
