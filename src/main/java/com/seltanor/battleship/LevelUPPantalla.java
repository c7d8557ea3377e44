/*
 * Shows a level-up message as three text objects: a title, a promotional line and the new level.
 * inicializaPantalla creates them under fixed IDs and onAdded fades the screen in from
 * transparent. setData must come after inicializaPantalla, since it looks the texts up by ID,
 * fills them and centres each horizontally.
 */
package com.seltanor.battleship;

import android.graphics.Color;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class LevelUPPantalla extends UIPantalla
{

	/**
	 * IDs under which inicializaPantalla registers the texts and setData finds them again; they
	 * must stay distinct.
	 */
	private int IDTEXTO = 1;
	private int IDNEW = 3;
	private int IDTITULO = 4;
	
	public LevelUPPantalla(VistaFWK vistaFWK, String id) 
	{
		super(vistaFWK, id);
	}
	
	@Override
	public void onAdded() 
	{
		super.onAdded();
		
		setAlpha(0);
		fadeIn(255, CodeHelper.fadeTime, 2, null);
	}

	public void inicializaPantalla() 
	{
		super.inicializaPantalla();

		UITexto texto = new UITexto(vistaFWK);
		// Text sizes scale with screen height: a nineteenth for the title and promo, a twelfth for
		// the level.
		texto.setTamanioTexto(getAlto()/19.0f);
		texto.setID(IDTITULO);
		texto.setTextColor(Color.BLACK);
		texto.setTypeFace(Assets.tfAsh);
		texto.setFakeBoldText(true);
		texto.setTexto(FWCONFIG.activity.getString(R.string.congrats));
		
		UITexto promo = new UITexto(vistaFWK);
		promo.setTamanioTexto(getAlto()/19.0f);
		promo.setID(IDTEXTO);
		promo.setTextColor(Color.BLACK);
		promo.setTypeFace(Assets.tfAsh);
		promo.setFakeBoldText(true);
		
		
		UITexto nivel = new UITexto(vistaFWK);
		nivel.setTamanioTexto(getAlto()/12.0f);
		nivel.setID(IDNEW);
		nivel.setTextColor(Color.DKGRAY);
		nivel.setTypeFace(Assets.tfAsh);
		nivel.setFakeBoldText(true);
		
		addObjeto(texto);
		addObjeto(promo);
		addObjeto(nivel);
	}
	
	public void setData(String oldLevel, String newLevel)
	{
		UITexto titulo =(UITexto) getObjetoById(IDTITULO);
		UITexto texto =(UITexto) getObjetoById(IDTEXTO);
		UITexto nivel =(UITexto) getObjetoById(IDNEW);
		
		titulo.setTexto(FWCONFIG.activity.getString(R.string.congrats) + " " + oldLevel);
		texto.setTexto(FWCONFIG.activity.getString(R.string.promotext));
		nivel.setTexto(newLevel);
		
		// The title sits at y 100; the promo and level are placed from the screen's y using the
		// title's and promo's heights, the level 5.5 promo heights down.
		float posy = 100;
		titulo.setXY(getAncho()/ 2.0f - titulo.getAncho() / 2.0f, posy);
		
		posy = getY() +titulo.getAlto() * 1.1f;
		texto.setXY(getAncho() / 2.0f - texto.getAncho() / 2.0f,posy);
		
		nivel.setXY(getAncho() / 2.0f - nivel.getAncho() / 2.0f, getY() + texto.getAlto() * 5.5f);
	}
}
