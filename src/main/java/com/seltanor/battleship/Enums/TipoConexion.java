/*
 * Fixed set of three constants; ordinals follow declaration order.
 */
package com.seltanor.battleship.Enums;

public enum TipoConexion {
    AUTOMATCH,
    AMIGOS,
    INVITACIONES
}
