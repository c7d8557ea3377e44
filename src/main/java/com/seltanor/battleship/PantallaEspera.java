/*
 * Shows a full-screen waiting screen with a title, a centred message and a back button, fading in
 * when it is added to the view. Pressing back, or calling Close, fades the screen out and then
 * removes it from the view by its screen ID. The one listener is told of a back press only after
 * that fade-out finishes, and it is then cleared so it fires at most once. Close clears the
 * listener first, so the same fade-out path runs without telling anyone.
 */
package com.seltanor.battleship;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimationCallback;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class PantallaEspera extends UIPantalla implements UIBoton.UIBotonTouchListener{

	/**
	 * Callback for the user leaving this screen with the back button; it runs after the fade-out,
	 * once the screen has been removed.
	 */
	public interface PantallaEsperaListener{
		void onPantallaEsperaBackPressed();
	}
	
	private PantallaEsperaListener pantallaEsperaListener;
	
	public PantallaEspera(VistaFWK vistaFWK, String tag) {
		super(vistaFWK, tag);
	}


	public PantallaEsperaListener getPantallaEsperaListener() {
		return pantallaEsperaListener;
	}


	public void setPantallaEsperaListener(
			PantallaEsperaListener pantallaEsperaListener) {
		this.pantallaEsperaListener = pantallaEsperaListener;
	}


	
	@Override
	public void onAdded() {
		super.onAdded();
		// Starting fully transparent makes the fade-in below visibly run from alpha 0 up to 255.
		setAlpha(0);
		fadeIn(255, CodeHelper.fadeTime,1,null);
	}



	@Override
	public void inicializaPantalla() {
		super.inicializaPantalla();
		
		UIBitmap back = Assets.fndShips;
		// The shared background bitmap is stretched to this screen's full width and height.
		back.setAnchoAlto(getAncho(), getAlto());
		
		UIBoton botonbackPantalla = new UIBoton(vistaFWK);
		botonbackPantalla.setBitmap(Assets.backButton.getImage());
		// The button is square, one fifteenth of the screen width on each side, whatever the
		// height.
		botonbackPantalla.setAnchoAlto(getAncho()/15.0f, getAncho()/15.0f);
		botonbackPantalla.setXY(20, 20);	
		botonbackPantalla.setGradosRotacion(180);
		botonbackPantalla.setUiTouchListener(this);
		// This ID is how Close finds the button again through getObjetoById and how the touch
		// handler tells which button was pressed.
		botonbackPantalla.setID(CodeHelper.IDBotonBackPantallaEspera);
		
		UITexto txtTitulo = new UITexto(vistaFWK);
		txtTitulo.setTypeFace(Assets.tfAsh);
		txtTitulo.setTamanioTexto(getAncho()/35.0f);
		txtTitulo.setTexto(FWCONFIG.activity.getString(R.string.pantallaesperatit));
		// The text and its size are set before this line so the width read here is the text's
		// width; x is half the screen width minus half the text width, which centres it.
		txtTitulo.setXY(getAncho()/2.0f - txtTitulo.getAncho()/2.0f, 50);
		
		UITexto txtMensaje = new UITexto(vistaFWK);
		txtMensaje.setTypeFace(Assets.tfAsh);
		// The message is sized from the screen height, while the title is sized from the width.
		txtMensaje.setTamanioTexto(getAlto()/23.0f);
		txtMensaje.setTexto(FWCONFIG.activity.getString(R.string.pantallaesperamens));
		txtMensaje.setXY(getAncho()/2.0f - txtMensaje.getAncho()/2.0f, getAlto()/2.0f - txtMensaje.getAlto()/2.0f);
		
		addObjeto(back);
		addObjeto(txtTitulo);
		addObjeto(txtMensaje);
		addObjeto(botonbackPantalla);
	}

	@Override
	public void Close() {
		// The callers of Close show the next screen themselves, so the listener is not told.
		pantallaEsperaListener = null;
		// Replays a touch on the back button so Close uses the same fade-out and removal as a real
		// press; because the listener is already null, onFinish skips the callback.
		onUIBotonTouchUpInside(getObjetoById(CodeHelper.IDBotonBackPantallaEspera));
	}
	
	
	@Override
	public void onUIBotonTouchDownInside(Objeto objeto) {
		
		
	}



	@Override
	public void onUIBotonTouchUpInside(Objeto objeto) {
		
		switch (objeto.getID()) {
		
		
		case CodeHelper.IDBotonBackPantallaEspera: fadeOut(0, CodeHelper.fadeTime,1,new HKAnimationCallback(){
			@Override
			public void onFinish(Objeto objeto) {
				super.onFinish(objeto);
				// Removal and the callback wait until the fade reaches alpha 0, so the screen
				// never vanishes in the middle of its animation.
				vistaFWK.removeScreen(CodeHelper.IDPANTALLAESPERA);
				if(pantallaEsperaListener != null)
				{
					pantallaEsperaListener.onPantallaEsperaBackPressed();
					// Clearing the listener after the call keeps a second finished fade from
					// reporting the back press again.
					pantallaEsperaListener = null;
				}
			}
		});
			break;
		}
		
	}

	
	
}
