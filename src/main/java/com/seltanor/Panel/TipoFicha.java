package com.seltanor.Panel;

/**
 * What lies on a board cell. Shared by the game's Cuadro and the framework's copy.
 */
public enum TipoFicha {
	VACIA,
	ANY,
	AGUA,
	BARCO
}
