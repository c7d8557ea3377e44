package com.seltanor.Panel;

/**
 * Direction of a ship. PanelBattle picks one of the first two values at random.
 */
public enum TipoVector {
	HORIZONTAL,
	VERTICAL
}
