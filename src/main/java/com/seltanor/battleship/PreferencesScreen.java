/*
 * Shows the preferences screen, with a back button and three switches for music, sounds and
 * vibration over a translucent rounded panel. inicializaPantalla builds and places the objects and
 * gives the switches IDs 10, 20 and 30. Each time the screen is added, onAdded reads the stored
 * preferences and sets each switch to match, after which each switch's listener writes its new
 * state back to preferences and applies it at once. A touch-up on the back button fades the screen
 * out, removes it, and notifies the listener.
 */
package com.seltanor.battleship;

import android.graphics.Color;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimationCallback;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UIRectBorder;
import prueba.com.harokolibs4.Framework.UI.UISwitch;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class PreferencesScreen extends UIPantalla implements UIBoton.UIBotonTouchListener {

    /**
     * Holds the same VistaFWK passed to the superclass; the panel and the screen removal use it.
     */
    private VistaFWK vistaJuego;

    /**
     * Single callback, fired after the fade-out when the back button is released.
     */
    public interface PreferencesScreenListener{
        public void onPreferencesScreenBackPressed();
    }

    /**
     * Set to null after it is called, so a listener that has been set hears one back event.
     */
    private PreferencesScreenListener preferencesScreenListener;

    public PreferencesScreen(VistaFWK vistaFWK, String nombre) {
        super(vistaFWK, nombre);
        vistaJuego  = vistaFWK;
    }

    public PreferencesScreenListener getPreferencesScreenListener() {
        return preferencesScreenListener;
    }

    public void setPreferencesScreenListener(PreferencesScreenListener preferencesScreenListener) {
        this.preferencesScreenListener = preferencesScreenListener;
    }

    @Override
    public void onAdded() {
        super.onAdded();

        // Alpha starts at 0 so the fade-in runs from fully transparent up to 255.
        setAlpha(0);
        fadeIn(255, CodeHelper.fadeTime, 1, null);

        // The lookups by 10, 20 and 30 depend on inicializaPantalla having added the switches with
        // those IDs.
        UISwitch uiSwitch = (UISwitch)getObjetoById(10);

        // A stored true turns the music switch on and false turns it off, so the switch matches
        // what was saved.
        if(CodeHelper.PreferenciasReader(FWCONFIG.preferences, CodeHelper.Prefsmusica))
            uiSwitch.setOn(false);
        else
            uiSwitch.setOff(false);

        UISwitch uiSwitch2 = (UISwitch)getObjetoById(20);

        if(CodeHelper.PreferenciasReader(FWCONFIG.preferences, CodeHelper.Prefssonido))
            uiSwitch2.setOn(false);
        else
            uiSwitch2.setOff(false);

        UISwitch uiSwitch3 = (UISwitch)getObjetoById(30);

        if(CodeHelper.PreferenciasReader(FWCONFIG.preferences, CodeHelper.Prefsvibracion))
            uiSwitch3.setOn(false);
        else
            uiSwitch3.setOff(false);
    }

    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();

        // Horizontal text offset shared by all three switches, 35% of the width, for example 448
        // on a 1280-wide screen.
        float ancho = getAncho()*0.35f;

        UIBoton botonPrimero = new UIBoton(vistaFWK);
        botonPrimero.setBitmap(Assets.backButton.getImage());
        botonPrimero.setAnchoAlto(getAncho() / 15, getAncho()/ 15);
        botonPrimero.setXY(20,20);
        botonPrimero.setGradosRotacion(180);
        botonPrimero.setUiTouchListener(this);
        // This is the only object given this screen as its touch listener, so every touch-up the
        // screen gets comes from this button.
        botonPrimero.setID(106);

        UISwitch uiSwitch = new UISwitch(vistaFWK);
        uiSwitch.setID(10);
        uiSwitch.setUiTexto(FWCONFIG.activity.getString(R.string.musica));
        uiSwitch.setTypeface(Assets.tVenus);
        uiSwitch.setAnchoAlto(getAlto() / 5, getAlto() / 10);
        // The x position is moved right of centre by 1.2 switch widths: with 1280x720, width 144
        // gives 640 - 72 + 172.8 = 740.8, and y is 252.
        uiSwitch.setXY(getAncho()/2 - uiSwitch.getAncho()/2 + uiSwitch.getAncho() * 1.2f, getAlto() * 0.35f);
        uiSwitch.setTextOffsetX(ancho);
        uiSwitch.setColors(Color.GRAY, Color.BLACK, Color.DKGRAY, Color.argb(255, 120, 10, 120));
        uiSwitch.setUiSwitchListener(new UISwitch.UISwitchListener() {
            @Override
            public void onSwitchStateChanged(UISwitch sw) {
                CodeHelper.PreferenciasWritter(
                        FWCONFIG.preferences,
                        CodeHelper.Prefsmusica, sw.isOn());

                // Both music managers take the switch state, but only the background music is
                // paused or resumed right away.
                Assets.musicManagerFondo.setMusicEnabled(sw.isOn());
                Assets.musicManagerJuego.setMusicEnabled(sw.isOn());

                if(!sw.isOn())
                    Assets.musicManagerFondo.pause();
                else
                    Assets.musicManagerFondo.resume();
            }
        });

        UISwitch uiSwitch1 = new UISwitch(vistaFWK);
        uiSwitch1.setUiTexto(FWCONFIG.activity.getString(R.string.sonidos));
        uiSwitch1.setID(20);
        uiSwitch1.setTypeface(Assets.tVenus);
        uiSwitch1.setAnchoAlto(getAlto() / 5, getAlto() / 10);
        // Stacked below the music switch with a gap of half a switch height, 36 on a 720-high
        // screen.
        uiSwitch1.setXY(getAncho()/2 - uiSwitch1.getAncho()/2 + uiSwitch1.getAncho() * 1.2f, uiSwitch.getSuelo() + (uiSwitch1.getAlto() / 2));
        uiSwitch1.setTextOffsetX(ancho);
        uiSwitch1.setColors(Color.GRAY, Color.BLACK, Color.DKGRAY, Color.argb(255, 120, 10, 120));
        uiSwitch1.setUiSwitchListener(new UISwitch.UISwitchListener() {
            @Override
            public void onSwitchStateChanged(UISwitch sw) {

                CodeHelper.PreferenciasWritter(
                        FWCONFIG.preferences,
                        CodeHelper.Prefssonido, sw.isOn());

                // Besides saving the preference, this turns sound effects on or off at once in the
                // shared sound manager.
                Assets.soundManager.enableSound(sw.isOn());
            }
        });

        UISwitch uiSwitch2 = new UISwitch(vistaFWK);
        uiSwitch2.setID(30);
        uiSwitch2.setUiTexto(FWCONFIG.activity.getString(R.string.vibracion));
        uiSwitch2.setTypeface(Assets.tVenus);
        uiSwitch2.setAnchoAlto(getAlto() / 5, getAlto() / 10);
        uiSwitch2.setColors(Color.GRAY, Color.BLACK, Color.DKGRAY, Color.argb(255, 120, 10, 120));
        // This uses uiSwitch1's width for the offset, but every switch shares the same size, so
        // the x matches the other two.
        uiSwitch2.setXY(getAncho()/2 - uiSwitch2.getAncho()/2 + uiSwitch1.getAncho() * 1.2f, uiSwitch1.getSuelo() + (uiSwitch1.getAlto() / 2));
        uiSwitch2.setTextOffsetX(ancho);
        uiSwitch2.setUiSwitchListener(new UISwitch.UISwitchListener() {
            @Override
            public void onSwitchStateChanged(UISwitch sw) {
                CodeHelper.PreferenciasWritter(
                        FWCONFIG.preferences,
                        CodeHelper.Prefsvibracion, sw.isOn());
                
                // Vibration is switched through the framework config as well as being saved.
                FWCONFIG.vibracionEnabled(sw.isOn());
            }
        });

        UIRectBorder uiRectBorder = new UIRectBorder(vistaJuego);
        // The panel is 70% of the width and half the height, and its top sits 0.4 of its height
        // above centre, for example 360 - 144 = 216 on a 720-high screen.
        uiRectBorder.setAnchoAlto(getAncho() * 0.7f, getAlto() * 0.5f);
        uiRectBorder.setXY(getAncho()/2 - uiRectBorder.getAncho()/2, getAlto()/2 - uiRectBorder.getAlto() * 0.4f);
        // An alpha of 100 makes the grey panel partly see-through over the background.
        uiRectBorder.setColor(Color.argb(100, 79, 79, 79));
        uiRectBorder.setRoundedRadius(20);

        UIBitmap uiBitmap = Assets.fndShips;

        // The shared background bitmap is sized to fill this screen before it is added first.
        uiBitmap.setAnchoAlto(getAncho(), getAlto());

        UITexto uiTexto = new UITexto(vistaFWK);
        uiTexto.setTypeFace(Assets.tfAsh);
        uiTexto.setTamanioTexto(getAncho() / 35);
        uiTexto.setTexto(FWCONFIG.activity.getString(R.string.preferenciastit));
        uiTexto.setXY(getAncho()/2 - uiTexto.getAncho()/2 ,50);

        addObjeto(uiBitmap);
        addObjeto(botonPrimero);
        addObjeto(uiRectBorder);
        addObjeto(uiSwitch);
        addObjeto(uiSwitch1);
        addObjeto(uiSwitch2);
        addObjeto(uiTexto);
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto objeto) {

    }

    @Override
    public void onUIBotonTouchUpInside(Objeto objeto) {
        // The screen fades to alpha 0 over CodeHelper.fadeTime before anything is removed.
        fadeOut(0, CodeHelper.fadeTime, 1, new HKAnimationCallback() {
            @Override
            public void onFinish(Objeto objeto) {
                super.onFinish(objeto);

                // The screen is removed before the listener is called, and the listener is cleared
                // afterwards so a repeat tap cannot notify it twice.
                vistaJuego.removeScreen(CodeHelper.IDPANTALLAPREFERENCIAS);

                if(preferencesScreenListener != null) {
                    preferencesScreenListener.onPreferencesScreenBackPressed();
                    preferencesScreenListener = null;
                }
            }
        });
    }
}
