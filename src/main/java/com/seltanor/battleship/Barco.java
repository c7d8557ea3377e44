/*
 * Models one ship as a list of squares. Moving shifts every square by one cell. Rotating re-lays
 * the squares in a line starting from the first square. The ship's type comes from its square
 * count, and its damage from how many squares report lanzado. Locking blocks only addComponente.
 */
package com.seltanor.battleship;

import android.util.Log;

import com.seltanor.Panel.Cuadro;
import com.seltanor.Panel.TipoVector;
import com.seltanor.battleship.Enums.TipoBarco;
import com.seltanor.battleship.Enums.TipoDaño;

import java.util.ArrayList;
import java.util.List;

public class Barco
{ 
	private int Id = 0;
	private List<CuadroBarco> lCuadros;
	private boolean bloqueado = false;
	private Cuadro cuadroAux = new Cuadro();
	    
	public Barco()
	{
		lCuadros = new ArrayList<CuadroBarco>();
	}
	/**
	 * Copies Id, the lock flag and each square's x, y and valor into new CuadroBarco objects, so
	 * moving the copy leaves the source unchanged.
	 */
	public Barco(Barco pBarco)
	{
		Id = pBarco.Id;
		bloqueado = pBarco.bloqueado;
		lCuadros = new ArrayList<CuadroBarco>();
		for(CuadroBarco cuadro:pBarco.getComponentes())
		{
			lCuadros.add(new CuadroBarco(cuadro.x,cuadro.y,cuadro.valor));
		}
	}
	public int getId()
	{
		return Id;
	}
	public void setId(int pId)
	{
		Id = pId;
	}
	public void addComponente(CuadroBarco cuadro)
	{
		if(bloqueado)
		{
			Log.i("Barco","Barco: El barco est\u00e1 bloqueado, no se puede editar");
			return;
		}
		// The cap is the TipoBarco constant count minus one. A square offered to a full ship is
		// dropped without notice.
		if(lCuadros.size()<TipoBarco.values().length - 1)
		{
			lCuadros.add(cuadro);
		}
	}
	
	public List<CuadroBarco> getComponentes()
	{
		return lCuadros;
	}
	public void bloquea()
	{
		bloqueado = true;
	}
	public void desbloquea()
	{
		bloqueado = false;
	}
	
	public boolean estaBloqueado()
	{
		return bloqueado;
	}
	
	/**
	 * Decides orientation from the first two squares: equal x means vertical. A single square
	 * counts as horizontal. An empty list throws IndexOutOfBoundsException at get(0).
	 */
	public TipoVector getDireccion()
	{
		if(lCuadros.size()==1)
			return TipoVector.HORIZONTAL;
		if(lCuadros.get(0).x == lCuadros.get(1).x)
			return TipoVector.VERTICAL;
		else
			return TipoVector.HORIZONTAL;
	}
	
	public void desplazaEste()
	{
		for(Cuadro cuadro:lCuadros)
		{
			cuadro.x++;
		}
	}
	public void desplazaOeste()
	{
		for(Cuadro cuadro:lCuadros)
		{
			cuadro.x--;
		}
	}
	public void desplazaNorte()
	{
		for(Cuadro cuadro:lCuadros)
		{
			cuadro.y--;
		}
	}
	public void desplazaSur()
	{
		for(Cuadro cuadro:lCuadros)
		{
			cuadro.y++;
		}
	}

	
	/**
	 * Pivots on the first square. A horizontal ship at (2,5),(3,5),(4,5) becomes
	 * (2,5),(2,6),(2,7). No board bounds are checked.
	 */
	public void rota90grados()
	{
		if(lCuadros.size()<=1)
			return;
		int x;
		int y;
		if(this.getDireccion() == TipoVector.HORIZONTAL)
		{
			x = lCuadros.get(0).x;
			y = lCuadros.get(0).y;
			for(Cuadro cuadro:lCuadros)
			{
				cuadro.y = y;
				cuadro.x = x;
				y++;
			}
		}
		else if(this.getDireccion() == TipoVector.VERTICAL)
		{
			y = lCuadros.get(0).y;
			x = lCuadros.get(0).x;
			for(Cuadro cuadro:lCuadros)
			{
				cuadro.y = y;
				cuadro.x = x;
				x++;
			}
		}
	}
	
	/**
	 * Sizes 1 to 5 map to a type. Any other count, including 0, gives UNKNOWN.
	 */
	public TipoBarco getTipo()
	{
		TipoBarco tipoBarco = TipoBarco.UNKNOWN;
		switch(lCuadros.size())
		{
			case 1:
				tipoBarco = TipoBarco.LANCHA;
				break;
			case 2:
				tipoBarco = TipoBarco.CORBETA;
				break;
			case 3:
				tipoBarco = TipoBarco.FRAGATA;
				break;
			case 4:
				tipoBarco = TipoBarco.ACORAZADO;
				break;
			case 5:
				tipoBarco = TipoBarco.SUPERDESTRUCTOR;
				break;
		}
		return tipoBarco;
	}
	/**
	 * With 3 squares and 1 lanzado, the result is TOCADO. An empty list gives SINDAÑOS.
	 */
	public TipoDaño getTipoDañoActual()
	{
		int cuadrosLanzados = 0;
		for(CuadroJuego cuadroJuego:lCuadros)
		{
			if(cuadroJuego.lanzado())
				cuadrosLanzados++;
		}
		if(cuadrosLanzados ==0)
			return TipoDaño.SINDAÑOS;
		else if(cuadrosLanzados==lCuadros.size())
			return TipoDaño.HUNDIDO;
		else
			return TipoDaño.TOCADO;
	}

	
	@Override
	public String toString()
	{
		return "id: " + Id;
	}
	/**
	 * Matches on x and y only, ignoring the square's value.
	 */
	public boolean contienePosicionCuadro(Cuadro pCuadro)
	{
		for(Cuadro cuadro: lCuadros)
		{
			if(cuadro.x==pCuadro.x && cuadro.y==pCuadro.y)
				return true;
		}
		return false;
	}
}
