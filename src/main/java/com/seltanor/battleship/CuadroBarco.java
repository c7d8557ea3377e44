/*
 * Draws one ship square on the board, its shape set by the square's place in its ship and the
 * ship's damage. draw takes the linked Barco, gets the square's role from its index in the ship's
 * component list, which relies on equals matching by coordinates, and gets the colour from
 * getColorCuadro. Sunk or revealed ships are outlined with arcs and lines along their direction;
 * otherwise the hit bitmap is painted.
 */
package com.seltanor.battleship;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.seltanor.Panel.TipoFicha;
import com.seltanor.Panel.TipoVector;
import com.seltanor.battleship.Enums.TipoDaño;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;

public class CuadroBarco extends CuadroJuego
{

	public enum TIPOCUADRO
	{
		UNICO,
		CABEZA,
		CUERPO,
		COLA,
		UNKNOWN 
	}
	
	/**
	 * Null until setBarco; draw returns without drawing while it is null.
	 */
	private Barco barco;
	
	public CuadroBarco(int x,  int y, TipoFicha valor) 
	{
		super(x, y, valor);
	}
	
	/**
	 * The copy keeps coordinates and valor only: no ship, and lanzado false.
	 */
	public CuadroBarco(CuadroBarco origen)
	{
		this(origen.x, origen.y, origen.valor);
	}
	
	public Barco getBarco() {
		return barco;
	}

	public void setBarco(Barco barco) 
	{
		this.barco = barco;
	}
	
	/**
	 * Equal on matching x and y whatever the valor; other coordinates defer to the parent's
	 * equals. indexOf in getTipoCuadro depends on this.
	 */
	public boolean equals(Object otro)
	{
		boolean resultado = false;
		
		if (otro instanceof CuadroBarco)
		{
			CuadroBarco cuadro = (CuadroBarco)otro;
			if ((cuadro.x==this.x) && (cuadro.y==this.y))
				resultado = true;
			else
				return super.equals(otro);
		}
		else
			return false;
		
		return resultado;
	}
	
	private TIPOCUADRO getTipoCuadro()
	{
		Barco barco = getBarco();
		try
		{
			// In a three-square ship indexes 0, 1, 2 give CABEZA, CUERPO, COLA; a one-square ship
			// gives UNICO. Index -1, or a null ship thrown into the empty catch, yields UNKNOWN,
			// which draw does not render.
			int pos = barco.getComponentes().indexOf(this); 
			int comps = barco.getComponentes().size();
					
			if ((pos==0) && (comps==1)) return TIPOCUADRO.UNICO;
			if ((pos==0) && (comps>1)) return TIPOCUADRO.CABEZA;
			if ((pos>0) && (pos<comps-1)) return TIPOCUADRO.CUERPO;
			if ((pos>0) && (pos==comps-1)) return TIPOCUADRO.COLA;
		}
		catch(Exception e) {}
		return TIPOCUADRO.UNKNOWN;
	}
	
	private int getColorCuadro()
	{
		int color = Color.WHITE;
		// Red when sunk; when hit, blue only on squares already fired at; white otherwise;
		// transparent for any other state.
		switch (getBarco().getTipoDañoActual())
		{
			case SINDAÑOS: color = Color.WHITE; break;
			case TOCADO: color = (lanzado()) ? Color.BLUE : Color.WHITE; break;
			case HUNDIDO: color = Color.RED; break;
			default: color = Color.TRANSPARENT; break;
		}
		return color;
	}
		
	public void draw(Canvas canvas, RectF cuadroGrafico, Paint paint, boolean reveal)
	{
		Barco barco = getBarco();
		if (barco==null) return;
		
		TIPOCUADRO tipo = getTipoCuadro();
		TipoVector vector = barco.getDireccion();
		TipoDaño tipoDAño = barco.getTipoDañoActual();
		// Saved because Paint.setColor also replaces alpha; each branch restores it after setting
		// the colour.
		int origenAlpha = paint.getAlpha();
		// Equals the metrics density, e.g. 3.0 for 3.0; the stern line overhangs the cell by this
		// much on each side.
		float width = 2.0f*FWCONFIG.metrics.density/2.0f;
		switch (tipo)
		{
			case CABEZA:
			{
				paint.setColor(getColorCuadro());
				paint.setAlpha(origenAlpha);
				// Outline only if sunk or revealed, else the hit bitmap; UNICO skips this test and
				// is always outlined.
				if ((tipoDAño ==TipoDaño.HUNDIDO) || (reveal))
				{
					// Vertical bows take the top half of the oval (start 180, sweep 180) and sides
					// from mid-height down; horizontal ones take the left half (start 90) and
					// edges from the centre rightward.
					if (vector==TipoVector.VERTICAL)
					{	
						//dibujo cabeza del barco
						canvas.drawArc(cuadroGrafico, 180.0f,180.0f, false, paint);
						//dibujo el resto del barco
						canvas.drawLine(cuadroGrafico.left,cuadroGrafico.top+cuadroGrafico.height()/2.0f, cuadroGrafico.left, cuadroGrafico.bottom,paint);
						canvas.drawLine(cuadroGrafico.right,cuadroGrafico.top+cuadroGrafico.height()/2.0f, cuadroGrafico.right, cuadroGrafico.bottom,paint);
					}
					else
					{
						//dibujo cabeza del barco
						canvas.drawArc(cuadroGrafico, 90.0f, 180.0f, false, paint);
						//dibujo el resto del barco
						canvas.drawLine(cuadroGrafico.left+cuadroGrafico.width()/2.0f, cuadroGrafico.top, cuadroGrafico.right, cuadroGrafico.top,paint);
						canvas.drawLine(cuadroGrafico.left+cuadroGrafico.width()/2.0f, cuadroGrafico.bottom, cuadroGrafico.right, cuadroGrafico.bottom,paint);
					}
				}
				else
					canvas.drawBitmap(Assets.bTocado.getImage(), null, cuadroGrafico, paint);
			}
			break;
			case CUERPO:
			{
				paint.setColor(getColorCuadro());
				paint.setAlpha(origenAlpha);
				if ((tipoDAño ==TipoDaño.HUNDIDO) || (reveal))
				{
					if (vector==TipoVector.VERTICAL)
					{	
						//dibujo el resto del barco
						canvas.drawLine(cuadroGrafico.left,cuadroGrafico.top, cuadroGrafico.left, cuadroGrafico.bottom,paint);
						canvas.drawLine(cuadroGrafico.right,cuadroGrafico.top, cuadroGrafico.right, cuadroGrafico.bottom,paint);
					}
					else
					{	
						//dibujo el resto del barco
						canvas.drawLine(cuadroGrafico.left, cuadroGrafico.top, cuadroGrafico.right, cuadroGrafico.top,paint);
						canvas.drawLine(cuadroGrafico.left, cuadroGrafico.bottom, cuadroGrafico.right, cuadroGrafico.bottom,paint);
					}
					// Middle squares also get a centred circle of radius a quarter of the cell
					// width.
					canvas.drawCircle(cuadroGrafico.centerX(),cuadroGrafico.centerY(),cuadroGrafico.width()/4.0f,paint);
				}
				else
					canvas.drawBitmap(Assets.bTocado.getImage(), null, cuadroGrafico, paint);
			}
			break;
			case COLA:
			{
				
				paint.setColor(getColorCuadro());
				paint.setAlpha(origenAlpha);
				
				if ((tipoDAño ==TipoDaño.HUNDIDO) || (reveal))
				{
					// The stern closes with a line across the cell's middle perpendicular to the
					// ship, with the sides running only up to it.
					if (vector==TipoVector.VERTICAL)
					{	
						//dibujo el resto del barco
						canvas.drawLine(cuadroGrafico.left-width,cuadroGrafico.top+cuadroGrafico.height()/2.0f, cuadroGrafico.right+width, cuadroGrafico.top+cuadroGrafico.height()/2.0f,paint);
						canvas.drawLine(cuadroGrafico.left,cuadroGrafico.top, cuadroGrafico.left, cuadroGrafico.top+cuadroGrafico.height()/2.0f,paint);
						canvas.drawLine(cuadroGrafico.right,cuadroGrafico.top, cuadroGrafico.right, cuadroGrafico.top+cuadroGrafico.height()/2.0f,paint);
					}
					else
					{
						//dibujo el resto del barco
						canvas.drawLine(cuadroGrafico.left+cuadroGrafico.width()/2.0f, cuadroGrafico.top-width, cuadroGrafico.left+cuadroGrafico.width()/2.0f, cuadroGrafico.bottom+width,paint);
						canvas.drawLine(cuadroGrafico.left, cuadroGrafico.top, cuadroGrafico.left+cuadroGrafico.width()/2.0f, cuadroGrafico.top ,paint);
						canvas.drawLine(cuadroGrafico.left, cuadroGrafico.bottom, cuadroGrafico.left+cuadroGrafico.width()/2.0f, cuadroGrafico.bottom,paint);
					}
				}
				else
					canvas.drawBitmap(Assets.bTocado.getImage(), null, cuadroGrafico, paint);
			}
			break;
			case UNICO:
			{
				paint.setColor(getColorCuadro());
				paint.setAlpha(origenAlpha);
				if (vector==TipoVector.VERTICAL)
				{	
					//dibujo cabeza del barco
					canvas.drawArc(cuadroGrafico, 180.0f,180.0f, false, paint);
					//dibujo el resto del barco
					canvas.drawRect(cuadroGrafico.left,cuadroGrafico.top+cuadroGrafico.width()/2.0f-1.0f, cuadroGrafico.right, cuadroGrafico.bottom,paint);
				}
				else
				{
					//dibujo cabeza del barco
					canvas.drawArc(cuadroGrafico, 90.0f, 180.0f, false, paint);
					//dibujo el resto del barco
					canvas.drawLine(cuadroGrafico.left+cuadroGrafico.width()/2.0f, cuadroGrafico.top, cuadroGrafico.right, cuadroGrafico.top,paint);
					canvas.drawLine(cuadroGrafico.left+cuadroGrafico.width()/2.0f, cuadroGrafico.bottom, cuadroGrafico.right, cuadroGrafico.bottom,paint);
					// Closes the horizontal one-square ship at its right edge, overhanging by
					// width.
					canvas.drawLine(cuadroGrafico.right-1.0f, cuadroGrafico.top-width, cuadroGrafico.right-1.0f, cuadroGrafico.bottom+width,paint);
				}
				
			}
			break;
		}
	}
}
