/*
 * Water square: a CuadroJuego that passes its coordinates and value straight to the superclass.
 */
package com.seltanor.battleship;

import com.seltanor.Panel.TipoFicha;

public class CuadroAgua extends CuadroJuego
{

	public CuadroAgua(int pX, int pY,TipoFicha pValor)
	{
		super(pX, pY, pValor);
	}
}
