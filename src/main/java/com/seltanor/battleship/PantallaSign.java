/*
 * Shows a sign-in screen: a background, a title, a status message, a sign button and a back
 * button, all laid out in inicializaPantalla and faded in by onAdded. onAdded asks MainActivity
 * whether the player is signed and rewrites the status message through informarConectado, which
 * finds it by ID 10. A touch-up on the sign button (ID 20) goes straight to the listener. The back
 * button and Close both fade the screen out, remove it from the view, and then notify the
 * listener.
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

public class PantallaSign extends UIPantalla implements UIBoton.UIBotonTouchListener {

    /**
     * Callbacks the owner gets for the two buttons: the back button and Close call the first, and
     * the sign button calls the second.
     */
    public interface PantallaSignListener{
        public void onPantallaSignInBackPressed();
        public void onSignButtonPressed();
    }

    /**
     * Cleared after the back callback fires, so each listener set here hears that callback at most
     * once.
     */
    private PantallaSignListener pantallaSignListener;

    public PantallaSign(VistaFWK vistaFWK, String nombre) {
        super(vistaFWK, nombre);
    }

    public PantallaSignListener getPantallaSignListener() {
        return pantallaSignListener;
    }

    public void setPantallaSignListener(PantallaSignListener pantallaSignListener) {
        this.pantallaSignListener = pantallaSignListener;
    }

    @Override
    public void onAdded() {
        super.onAdded();

        // Alpha starts at 0 so the fade-in that follows runs from fully transparent up to 255.
        setAlpha(0);
        fadeIn(255, CodeHelper.fadeTime, 1, null);

        // Needs inicializaPantalla to have added the message with ID 10 already, because
        // informarConectado looks it up by that ID.
        if(!((MainActivity)FWCONFIG.activity).isSigned())
            informarConectado(false);
        else
            informarConectado(true);
    }

    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();

        // Assets.fndShips is a single shared bitmap that PreferencesScreen also resizes, so each
        // screen sets it to its own full size before adding it.
        UIBitmap uiBitmap = Assets.fndShips;

        uiBitmap.setAnchoAlto(getAncho(), getAlto());

        UIBoton botonVolver = new UIBoton(vistaFWK);
        botonVolver.setBitmap(Assets.backButton.getImage());
        // The button side is a fifteenth of the width, for example 72 on a 1080-wide screen,
        // placed 20 from the top-left corner.
        botonVolver.setAnchoAlto(getAncho() / 15, getAncho()/ 15);
        botonVolver.setXY(20,20);
        botonVolver.setGradosRotacion(180);
        botonVolver.setUiTouchListener(this);
        botonVolver.setID(CodeHelper.IDBotonBackPantallaSign);

        UITexto uiTexto = new UITexto(vistaFWK);
        uiTexto.setTypeFace(Assets.tfAsh);
        uiTexto.setTamanioTexto(getAncho() / 35);
        uiTexto.setTexto(FWCONFIG.activity.getString(R.string.pantallasigntit));
        // The title is centred by subtracting half its own width; this needs the text and size set
        // first so getAncho reflects them.
        uiTexto.setXY(getAncho()/2 - uiTexto.getAncho()/2 ,50);

        UITexto uiTexto1 = new UITexto(vistaFWK);
        uiTexto1.setTypeFace(Assets.tfAsh);
        uiTexto1.setTamanioTexto(getAlto() / 26);
        uiTexto1.setTexto(FWCONFIG.activity.getString(R.string.pantallasigninmens));
        uiTexto1.setXY(getAncho() / 2 - uiTexto1.getAncho()/2, getAlto()/2 - (uiTexto1.getAlto()/2));
        // ID 10 is how informarConectado finds this text again later.
        uiTexto1.setID(10);

        UIBoton botonSign = new UIBoton(vistaFWK);
        botonSign.setBitmap(Assets.bsignIn.getImage());
        botonSign.setAnchoAlto(getAncho() / 3, getAncho() / 12);
        // Centred horizontally, for example 1080 / 2 - 360 / 2 = 360, with its top at 1.4 times
        // the message's getSuelo.
        botonSign.setXY(getAncho()/2 - botonSign.getAncho()/2, uiTexto1.getSuelo() * 1.4f);
        botonSign.setUiTouchListener(this);
        // ID 20 is the case the touch handler sends to onSignButtonPressed.
        botonSign.setID(20);
        
        // The background is added before the texts and buttons.
        addObjeto(uiBitmap);
        addObjeto(uiTexto);
        addObjeto(uiTexto1);
        addObjeto(botonSign);
        addObjeto(botonVolver);
    }

    /**
     * Looks up the back button by its ID and reuses its touch-up path, so closing behaves like
     * pressing back.
     */
    @Override
    public void Close() {
        onUIBotonTouchUpInside(getObjetoById(CodeHelper.IDBotonBackPantallaSign));
    }

    @Override
    public void onUIBotonTouchUpInside(Objeto objeto) {

        switch (objeto.getID())
        {
            case 20:

                pantallaSignListener.onSignButtonPressed();

            break;

            case CodeHelper.IDBotonBackPantallaSign:

                // The screen is removed and the listener told only after the fade to alpha 0
                // finishes.
                fadeOut(0, CodeHelper.fadeTime, 1, new HKAnimationCallback() {
                    @Override
                    public void onFinish(Objeto objeto) {
                        super.onFinish(objeto);

                        vistaFWK.removeScreen(CodeHelper.IDPANTALLASIGN);

                        if(pantallaSignListener != null) {
                            pantallaSignListener.onPantallaSignInBackPressed();
                            pantallaSignListener = null;
                        }
                    }

                });

                break;
        }
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto objeto) {

    }

    /**
     * A true value shows pantallasigninmens and false shows pantallasignoutmens, then the text is
     * re-centred because its width and height change with the string.
     */
    public void informarConectado(boolean conectado){

        UITexto mensaje = ((UITexto)getObjetoById(10));

        mensaje.setTexto(conectado ? FWCONFIG.activity.getString(R.string.pantallasigninmens) : FWCONFIG.activity.getString(R.string.pantallasignoutmens));

        mensaje.setXY(getAncho() / 2 - mensaje.getAncho()/2, getAlto()/2 - (mensaje.getAlto()/2));

        // Asks the view to redraw so the new text appears without waiting for another change.
        vistaFWK.invalida();
    }
}
