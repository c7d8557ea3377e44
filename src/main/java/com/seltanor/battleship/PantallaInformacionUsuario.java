/*
 * Shows a player's profile: a country flag, a man, woman or CPU picture, the name, a block of game
 * statistics, and two progress bars for overall rank and for points within the current rank.
 * inicializaPantalla builds every widget with placeholder content and tags each with a private ID;
 * setInfo then finds them with getObjetoById and fills them from an Oponente, so it must run after
 * initialisation. Every widget lookup in setInfo is guarded by an instanceof check, so a lookup
 * that finds nothing skips that part. A touch on the picture closes the enclosing modal through
 * its grandparent screen and then notifies the listener once.
 */
package com.seltanor.battleship;

import android.graphics.Color;

import com.seltanor.battleship.Enums.TipoJugador;
import com.seltanor.battleship.Enums.TipoRango;
import com.seltanor.battleship.Enums.TipoSexo;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimationCallback;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UIProgressBar;
import prueba.com.harokolibs4.Framework.UI.UIRichText;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class PantallaInformacionUsuario extends UIPantalla implements UIBoton.UIBotonTouchListener {
	
	/**
	 * Private IDs that link the widgets made in inicializaPantalla to the lookups in setInfo; each
	 * must stay unique among this screen's children.
	 */
	private final int IDRICHTEXT = 20;
	private final int IDPAIS = 21;
	private final int IDUSUARIO = 22;
	private final int IDBITMAP = 23;
	
	private final int IDMINIMO = 43;
	private final int IDMINIMOTRAMO = 44;
	private final int IDPROGRESS = 45;
	private final int IDPROGRESSTRAMO = 46;
	private PantallaInformacionUsuarioListener pantallaInformacionUsuarioListener;
	
	
	/**
	 * Callback that runs once the modal holding this screen has finished its closing animation.
	 */
	public interface PantallaInformacionUsuarioListener {
		void onPantallaInformacionUsuarioCallBack();
	}


	public PantallaInformacionUsuario(VistaFWK vistaFWK, String tag) {
		super(vistaFWK,tag);
		
	}


	public void setPantallaInformacionUsuarioListener(PantallaInformacionUsuarioListener pantallaInformacionUsuarioListener) {
		
		this.pantallaInformacionUsuarioListener = pantallaInformacionUsuarioListener;
	}
	
	public PantallaInformacionUsuarioListener getPantallaInformacionUsuarioListener() {
		return pantallaInformacionUsuarioListener;
	}


	@Override
	public void onAdded() {
		super.onAdded();
		setAlpha(0);
		fadeIn(255, 0.2f, 1, null);
	}



	@Override
	public void inicializaPantalla() {
		super.inicializaPantalla();	
		
		UITexto txtPais = new UITexto(vistaFWK);
		txtPais.setTamanioTexto(getAlto() / 8);		
		// Placeholder flag; setInfo replaces it with the flag for the opponent's country.
		txtPais.setTexto(getUnicodeFlag("ES"));
		txtPais.setShadowLayer(5, 5, 5, Color.BLACK);
		txtPais.setXY(100, 30 );
		txtPais.setID(IDPAIS);
		
		UIRichText txtUsuario = new UIRichText(vistaFWK);	
		txtUsuario.setInterlineado(getAlto()/13.0f);
		txtUsuario.setAnchoAlto(getAncho() * 0.9f, getAlto() * 0.5f);
		// The block is centred horizontally and its top sits 42% of its own height above the
		// screen's vertical centre.
		txtUsuario.setXY(getAncho() / 2f - txtUsuario.getAncho() / 2f, getAlto() / 2f - txtUsuario.getAlto() * 0.42f); 
		txtUsuario.setID(IDRICHTEXT);
		
		UIBoton botonIdentidad = new UIBoton(vistaFWK,null);
		botonIdentidad.setAnchoAlto(getAlto() / 8, getAlto() / 8);
		// With txtPais at y 30, the picture's top is 30 × 2.35 = 70.5, and its right edge is 0.6
		// of its width inside the screen's right edge.
		botonIdentidad.setXY(getAncho() - botonIdentidad.getAncho() * 1.6f, txtPais.getY() * 2.35f);		
		botonIdentidad.setID(IDBITMAP);
		botonIdentidad.setUiTouchListener(this);
		
		UITexto txtNombreUsuario = new UITexto(vistaFWK);
		txtNombreUsuario.setTamanioTexto(getAlto() / 16);
		txtNombreUsuario.setTextColor(Color.argb(255, 0, 0, 0));
		txtNombreUsuario.setTexto("X");
		// Placed lower than the picture, at 1.5 times the picture's y; setInfo re-centres it
		// horizontally once the real name is known.
		txtNombreUsuario.setXY(txtPais.getDerecha() * 1.6f , botonIdentidad.getY() * 1.5f);		
		txtNombreUsuario.setID(IDUSUARIO);	
		
		UIProgressBar pBar = new UIProgressBar(vistaFWK,"pb");
		pBar.setAnchoAlto(getAncho()/2, this.getAlto()/40);
		pBar.setXY(getAncho()/2-pBar.getAncho()/2, this.getAlto()-pBar.getAlto()*5);
		// The maximum is the last rank ordinal, so a progress value equal to the ordinal fills the
		// bar only at the top rank; with 19 ranks the range is 0 to 18.
		pBar.setMaxValue(TipoRango.values().length-1);
		pBar.setProgressBarBackgroundColor(Color.argb(90, 20, 20, 20));
		pBar.setProgressColor(Color.argb(90, 20, 60, 130));
		pBar.setID(IDPROGRESS);
		
		UITexto txtMinimoTramo = new UITexto(vistaFWK);
		txtMinimoTramo.setTamanioTexto(getAlto() / 30);		
		txtMinimoTramo.setTexto("X");
		txtMinimoTramo.setID(IDMINIMO);
		txtMinimoTramo.setTextColor(Color.BLACK);
		// Multiplying the bar's bottom edge by 1.009 puts the label just below the bar.
		txtMinimoTramo.setXY(pBar.getX(), pBar.getSuelo()*1.009f );
		
		UIProgressBar pbarTramo = new UIProgressBar(vistaFWK, "pbt");
		pbarTramo.setAnchoAlto(getAncho() / 2, this.getAlto() / 40);
		// The in-rank bar sits 4.8 bar heights above the overall rank bar and uses pBar's width
		// for centring, which matches because both bars share the same width.
		pbarTramo.setXY(getAncho() / 2 - pBar.getAncho() / 2, pBar.getY() - pBar.getAlto() * 4.8f);
		pbarTramo.setProgressBarBackgroundColor(Color.argb(90, 20, 20, 20));
		pbarTramo.setProgressColor(Color.argb(90, 20, 130, 20));
		pbarTramo.setID(IDPROGRESSTRAMO);
		
		UITexto txtMinimoTramoMiniProgress = new UITexto(vistaFWK);
		txtMinimoTramoMiniProgress.setTamanioTexto(getAlto() / 30);		
		txtMinimoTramoMiniProgress.setTexto("X");
		txtMinimoTramoMiniProgress.setID(IDMINIMOTRAMO);
		txtMinimoTramoMiniProgress.setTextColor(Color.BLACK);
		txtMinimoTramoMiniProgress.setXY(pbarTramo.getX(), pbarTramo.getSuelo() * 1.009f);
		
		addObjeto(txtUsuario);
		addObjeto(txtPais);
		addObjeto(txtNombreUsuario);
		addObjeto(botonIdentidad);
		addObjeto(txtMinimoTramoMiniProgress);
		addObjeto(pbarTramo);
		addObjeto(txtMinimoTramo);
		addObjeto(pBar);
		
	}	
	
	public void setInfo(Oponente oponente)
	{
		// Fails fast on null because every step below reads the opponent.
		if(oponente == null) throw new IllegalArgumentException("PantallaInformacionUsuario: oponente no puede ser null");
		
		Objeto minTramo = getObjetoById(IDMINIMOTRAMO);
		
		if(minTramo instanceof UITexto)
		{
			int maxValue = oponente.getRango().getValue();
			int limit = TipoRango.values().length -1;
			// At the last rank there is no next rank, so the increment is 0 and the label shows
			// the same rank name on both sides instead of an ordinal past the end of TipoRango.
			boolean esRangoMaximo = (oponente.getRango().ordinal() >= limit);
			int incrementoRango = esRangoMaximo ? 0:1;
			
			// Builds "current <-> next (points/needed)" with rank names in the device's language;
			// with needed 100 and 40 points the tail reads "(40/100)".
			String txt = oponente.getRango().getNombre(oponente.getRango().ordinal(), FWCONFIG.paisDispositivo.toLowerCase()) + " <-> "+ oponente.getRango().getNombre(oponente.getRango().ordinal() + incrementoRango, FWCONFIG.paisDispositivo.toLowerCase()) + " ("+ oponente.getPuntosTramo() + "/" + maxValue + ")";
			
			((UITexto)minTramo).setTexto(txt);		
		}
		
		Objeto progressTramo = getObjetoById(IDPROGRESSTRAMO);
		
		if(progressTramo instanceof UIProgressBar)
		{
			((UIProgressBar)progressTramo).setMaxValue(oponente.getRango().getValue());
			((UIProgressBar)progressTramo).setprogressValue((int)oponente.getPuntosTramo());		
			// The label's text changed above, so it is re-centred using its new width.
			minTramo.setX(getAncho()/2 - minTramo.getAncho()/2);
		}
		
		Objeto minimo = getObjetoById(IDMINIMO);
		
		if(minimo instanceof UITexto)
		{
			// The overall label always spans the first rank name to the last rank name.
			String txt =oponente.getRango().getNombre(0, FWCONFIG.paisDispositivo.toLowerCase()) + " <-> " + oponente.getRango().getNombre(TipoRango.values().length - 1, FWCONFIG.paisDispositivo.toLowerCase()) + "(0/18)";
			((UITexto)minimo).setTexto(txt);
		}
		
		Objeto progress = getObjetoById(IDPROGRESS);
		
		
		if(progress instanceof UIProgressBar)
		{	
			((UIProgressBar)progress).setprogressValue(oponente.getRango().ordinal());
			minimo.setX(getAncho()/2 - minimo.getAncho()/2);
		}
		
		
		
		Objeto pais = getObjetoById(IDPAIS);
		
		if(pais instanceof UITexto)
		{
			((UITexto)pais).setTexto(getUnicodeFlag(oponente.getPais()));
		}
		
		Objeto nombre = getObjetoById(IDUSUARIO);
		
		if(nombre instanceof UITexto)
		{
			((UITexto)nombre).setTexto(oponente.getNombre());	
			nombre.setX(getAncho()/2 - nombre.getAncho()/2);
		}
		
		Objeto bitmap = getObjetoById(IDBITMAP);
		
		if(bitmap instanceof UIBoton)
		{		
			// Any player type other than HUMANO or REMOTO gets the CPU picture; for those two,
			// HOMBRE selects the man picture and every other sex selects the woman picture.
			if(!oponente.getTipoJugador().equals(TipoJugador.HUMANO) && !oponente.getTipoJugador().equals(TipoJugador.REMOTO))
			{
				((UIBoton)bitmap).setBitmap(Assets.cpu.getImage());
			}else if(oponente.getSexo().equals(TipoSexo.HOMBRE))
			{
				((UIBoton)bitmap).setBitmap(Assets.hombre.getImage());
			}else{
				((UIBoton)bitmap).setBitmap(Assets.mujer.getImage());
			}		
		}	
		
		Objeto infoUser = getObjetoById(IDRICHTEXT);
		
		if(infoUser instanceof UIRichText)
		{
			long PartidasGanadasporcentaje = 0;
			
			if(oponente.getPartidasJugadas() > 0) 
			{
				PartidasGanadasporcentaje = oponente.getPartidasCanceladas() * 100 / oponente.getPartidasJugadas();
			}
			
			((UIRichText)infoUser).setInterlineado(getAncho()/17.0f);
			((UIRichText)infoUser).setTexto("<font=46> <center> " +
											"<COLOR=255,0,90,20> <BOLD> " + 
											oponente.getRango().getNombre(oponente.getRango().ordinal(), FWCONFIG.paisDispositivo.toLowerCase()).toUpperCase() + 
											" </BOLD> </COLOR> " + 
											"<RET=2> " +
											"<font=37> " + 
											"<COLOR=255,0,0,0> " + FWCONFIG.activity.getString(R.string.pjugadas)+ " </color> " + 	
											"<COLOR=255,0,0,0> " + espaciado() + oponente.getPartidasJugadas() + " </COLOR> <RET> " +
											"<COLOR=255,0,0,0> " + FWCONFIG.activity.getString(R.string.pperdidas) + " </color> " + 	
											"<COLOR=255,0,0,0> " + espaciado() + oponente.getDerrotas() + " </COLOR> <RET> " +
											
											"<COLOR=255,0,0,0> " + FWCONFIG.activity.getString(R.string.pganadas)+ " </color> " + 	
											"<COLOR=255,0,0,0> " + espaciado() + oponente.getVictorias() + " </COLOR> <RET> " +				
											
											"<COLOR=255,0,0,0> " + FWCONFIG.activity.getString(R.string.pcanceladas)+ " </color> " + 	
											"<COLOR=255,0,0,0> " + espaciado() + oponente.getPartidasCanceladas() + " </COLOR> <RET> " +
											
											
																				
											"<COLOR=255,0,0,0> " + FWCONFIG.activity.getString(R.string.bhundidos)+ " </color> " + 	
											"<COLOR=255,0,0,0> " + espaciado() + oponente.getBarcosHundidos() + " </COLOR> <RET> "
											
											+ "");	
		}	
	}
	
	
	/**
	 * Maps a two-letter country code to its flag emoji by shifting each letter into the Unicode
	 * regional indicator range; for "ES", 'E' (0x45) minus 0x41 is 4, giving 0x1F1EA, and 'S'
	 * gives 0x1F1F8. The code must hold at least two characters, or codePointAt throws, and the
	 * letters should be upper case A to Z to land in that range.
	 */
	private String getUnicodeFlag(String countryCode ) {

		int flagOffset = 0x1F1E6;
		int asciiOffset = 0x41;

		int firstChar = Character.codePointAt(countryCode, 0) - asciiOffset + flagOffset;
		int secondChar = Character.codePointAt(countryCode, 1) - asciiOffset + flagOffset;

		return new String(Character.toChars(firstChar))+ new String(Character.toChars(secondChar));
	}

	
	@Override
	public void onUIBotonTouchDownInside(Objeto objeto) {
		
	}



	@Override
	public void onUIBotonTouchUpInside(Objeto objeto) {
		// Assumes this screen sits two levels below a UIPantalla, the screen that owns the modal.
		UIPantalla p = (UIPantalla)(this.getParent().getParent());
		
		p.closeModalAnimadoHelper(
				new HKAnimationCallback(){
					
					@Override
					public void onFinish(Objeto objeto) {
						
						super.onFinish(objeto);
						// The listener must be set before the picture is touched, because it is
						// called here without a null check and then cleared so it fires only once.
						pantallaInformacionUsuarioListener.onPantallaInformacionUsuarioCallBack();
						pantallaInformacionUsuarioListener = null;
						
						}
					});
			
	}

	
	/**
	 * Four spaces that indent each statistic value after its label.
	 */
	private String espaciado()
	{
		return "    ";
	}
	
	
}
