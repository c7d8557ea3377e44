/*
 * Builds modal dialog panels sized and centred on a reference screen: one with a warning icon, a
 * message and an OK button, the other with an added Cancel button. Each method only builds and
 * returns a UIPantalla; the caller must add it to a screen, and the caller's listeners handle the
 * button touches. Child positions are given relative to the panel's own width and height.
 */
package com.seltanor.battleship;

import android.graphics.Color;
import android.graphics.Paint;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class PantallaModalFactory {
	
/**
 * Creates an OK-only dialog 60% of the reference's size; botonTouchedListener receives the OK
 * touches.
 */
public static UIPantalla creaPantallaDialogOK(VistaFWK vistaFWK, 
			UIPantalla pantallaReferencia, String mensaje,
			UIBoton.UIBotonTouchListener botonTouchedListener)
	{	UIPantalla general = new UIPantalla(vistaFWK,"modalfactory");
		general.setAnchoAlto(pantallaReferencia.getAncho() * 0.6f, pantallaReferencia.getAlto() * 0.6f);
		general.setBackGroundColor(Color.argb(10, 90, 65, 123));
		general.setDecorationBorder(Color.WHITE, 5);
		
		// Centres the panel: its x is the reference's centre minus the panel's centre. For a
		// reference centred at x 500 and a 600-wide panel still at x 0, whose centre is 300, x
		// becomes 200. This step must come after setAnchoAlto.
		general.setXY(pantallaReferencia.getCenterX() - general.getCenterX(), pantallaReferencia.getCenterY() - general.getCenterY());
		
		UITexto texto = new UITexto(vistaFWK);
		texto.setTamanioTexto((pantallaReferencia.getAlto()/28));
		texto.setTexto(mensaje);
		texto.setTypeFace(Assets.tfAsh);
		texto.setTextAlign(Paint.Align.CENTER);
		// With CENTER alignment, x is the middle of the text, so half the panel width centres the
		// message.
		texto.setXY(general.getAncho()/2, general.getAlto() * 0.42f);
		
		UIBitmap iconoBitmap = new UIBitmap(vistaFWK, FWCONFIG.resources,R.drawable.warn);
		iconoBitmap.setAnchoAlto(pantallaReferencia.getAlto()/10, pantallaReferencia.getAlto()/10);
		iconoBitmap.setXY(general.getAncho()/2 - iconoBitmap.getAncho()/2, general.getAlto()/20);
		
		UIBoton ok = new UIBoton(vistaFWK);
		ok.setAnchoAlto(pantallaReferencia.getAlto()/8, pantallaReferencia.getAlto()/10);
		// Places OK in the bottom-right corner, inset by half its own width and height from the
		// panel edges.
		ok.setXY(general.getAncho() - ok.getAncho() * 1.5f, general.getAlto() - ok.getAlto() * 1.5f);
		ok.setTamanioTexto(ok.getAncho()/3);
		ok.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
		ok.setBitmap(Assets.btn.getImage());
		ok.setTextLabel("OK");
		ok.setUiTouchListener(botonTouchedListener);
		
		general.addObjeto(iconoBitmap);
		general.addObjeto(texto);
		general.addObjeto(ok);
		
		return general;
		
	}
	
	/**
	 * Creates an OK/Cancel dialog 80% of the reference's size; each button gets its own listener,
	 * and either listener may be the same object.
	 */
	public static UIPantalla creaPantallaDialogOKCancel(VistaFWK vistaFWK, 
			UIPantalla pantallaReferencia, String mensaje,
			UIBoton.UIBotonTouchListener botonTouchedListener,
			UIBoton.UIBotonTouchListener botonTouchedListenerCancel)
	{	UIPantalla general = new UIPantalla(vistaFWK,"modalfactory");
		general.setAnchoAlto(pantallaReferencia.getAncho() * 0.8f, pantallaReferencia.getAlto() * 0.8f);
		general.setBackGroundColor(Color.argb(10, 90, 65, 123));
		general.setDecorationBorder(Color.WHITE, 5);
		
		general.setXY(pantallaReferencia.getCenterX() - general.getCenterX(), pantallaReferencia.getCenterY() - general.getCenterY());
		
		UITexto texto = new UITexto(vistaFWK);
		texto.setTexto(mensaje);
		texto.setTypeFace(Assets.tfAsh);
		texto.setTamanioTexto((pantallaReferencia.getAlto()/20));
		texto.setTextAlign(Paint.Align.CENTER);
		texto.setXY(general.getAncho()/2, general.getAlto() * 0.38f);
		
		UIBitmap iconoBitmap = new UIBitmap(vistaFWK, FWCONFIG.resources,R.drawable.warn);
		iconoBitmap.setAnchoAlto(pantallaReferencia.getAlto()/10, pantallaReferencia.getAlto()/10);
		iconoBitmap.setXY(general.getAncho()/2 - iconoBitmap.getAncho()/2, general.getAlto()/20);
		
		UIBoton ok = new UIBoton(vistaFWK);
		ok.setAnchoAlto(pantallaReferencia.getAlto()/4, pantallaReferencia.getAlto()/10);
		// Sits higher than in the OK-only dialog, 2.3 button heights up from the bottom, with its
		// right edge half a button width from the panel's right edge.
		ok.setXY(general.getAncho() - ok.getAncho() * 1.5f, general.getAlto() - ok.getAlto() * 2.3f);
		ok.setTamanioTexto(ok.getAncho()/6);
		ok.setBitmap(Assets.btn.getImage());
		ok.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
		ok.setTextLabel("OK");
		ok.setUiTouchListener(botonTouchedListener);
		
		UIBoton cancel = new UIBoton(vistaFWK);
		cancel.setAnchoAlto(pantallaReferencia.getAlto()/4, pantallaReferencia.getAlto()/10);
		// Cancel sits left of OK on the same row, with a gap of 0.3 of its own width.
		cancel.setXY(ok.getX() - cancel.getAncho() * 1.3f, ok.getY());
		// Uses OK's width for the text size; both buttons have the same width, so their labels
		// match.
		cancel.setTamanioTexto(ok.getAncho()/6);
		cancel.setBitmap(Assets.btn.getImage());
		cancel.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
		cancel.setTextLabel("Cancel");
		cancel.setUiTouchListener(botonTouchedListenerCancel);
		
		general.addObjeto(iconoBitmap);
		general.addObjeto(texto);
		general.addObjeto(ok);
		general.addObjeto(cancel);
		
		return general;
		
	}
}
