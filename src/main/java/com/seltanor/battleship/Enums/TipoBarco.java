/*
 * Fixed set of six constants, the last one being UNKNOWN.
 */
package com.seltanor.battleship.Enums;

public enum  TipoBarco {
    LANCHA, 
    CORBETA, 
    FRAGATA, 
    ACORAZADO, 
    SUPERDESTRUCTOR,
	UNKNOWN
}
