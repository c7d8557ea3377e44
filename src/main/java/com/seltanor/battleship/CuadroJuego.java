/*
 * Board square that adds a numeric id and a lanzado flag, false at construction and changed
 * through setLanzado; CuadroBarco reads the flag to colour hit squares.
 */
package com.seltanor.battleship;

import com.seltanor.Panel.Cuadro;
import com.seltanor.Panel.TipoFicha;

public class CuadroJuego extends Cuadro 
{
	
	private int id;
	private boolean lanzado;
	
	public CuadroJuego(int x, int y, TipoFicha valor) 
	{
		super(x, y, valor);
		lanzado = false;
	}

	public int getId() 
	{
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public boolean lanzado() {
		return lanzado;
	}

	public void setLanzado(boolean lanzado) {
		this.lanzado = lanzado;
	}

}
