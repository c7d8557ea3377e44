package com.seltanor.battleship.Enums;

/**
 * Constant order fixes ordinal(); NODETERMINADO is ordinal 3.
 */
public enum TipoSexo {
    MUJER,
    HOMBRE,
    TRANS,
    NODETERMINADO
}
