/*
 * Builds the game-mode menu: three buttons (reducido on the left, extendido in the centre, clasico
 * on the right), each with a translucent panel and an icon, plus a title, a back button and a
 * background. It fades in when added. A release fades it out, removes the screen by its ID and
 * passes the raw button ID or a back press to the listener. Unlike the game-type menu, a release
 * with no listener set does nothing: there is no fade and no removal.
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
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class ModoJuegoScreen extends UIPantalla implements UIBoton.UIBotonTouchListener {

    /**
     * Used to create the controls and to remove this screen once its fade-out ends.
     */
    private VistaFWK vistaJuego;
    /**
     * Set to null after reporting once, so it must be set again before another choice can be
     * delivered.
     */
    private ModoJuegoScreenListener listener;

    public ModoJuegoScreen(VistaFWK vistaJuego, String tag) {
        super(vistaJuego, tag);
        this.vistaJuego = vistaJuego;
    }

    public ModoJuegoScreenListener getListener() {
        return listener;
    }

    public void setListener(ModoJuegoScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        // Starts fully transparent so that fadeIn animates up to 255.
        setAlpha(0);
        fadeIn(255, CodeHelper.fadeTime, 1, null);
    }

    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();

        UIBoton bClasico = new UIBoton(vistaJuego);
        bClasico.setTypeFace(Assets.tVenus);
        bClasico.setAnchoAlto(getAncho() * 0.19f, getAlto() * 0.159f);
        bClasico.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        bClasico.setTamanioTexto(bClasico.getAncho() / 15f);
        bClasico.setBitmap(Assets.btn.getImage());
        bClasico.setTextLabel(FWCONFIG.activity.getString(R.string.clasico));
        // Placed 1.5 widths right of centre. With screen width 1000 and button width 190, x = 500
        // - 95 + 285 = 690.
        bClasico.setXY(getAncho() / 2f - bClasico.getAncho() / 2f + (bClasico.getAncho() * 1.5f), (getAlto() / 2f - bClasico.getAlto() / 2f) * 1.55f);
        bClasico.setUiTouchListener(this);
        bClasico.setColor(Color.DKGRAY);
        // This value is forwarded unchanged as modoJuego: 1 for clasico, 2 for extendido, 3 for
        // reducido.
        bClasico.setID(1);

        UIRectBorder bbClasico = new UIRectBorder(vistaJuego);
        bbClasico.setAnchoAlto(bClasico.getAncho() * 1.2f, bClasico.getAlto() * 3.7f);
        bbClasico.setXY(bClasico.getCenterX() - bbClasico.getAncho() / 2f, (bClasico.getSuelo()) - (bbClasico.getAlto() * 0.9f));
        bbClasico.setColor(Color.argb(100, 79, 79, 79));
        bbClasico.setRoundedRadius(20);

        UIBitmap iconoClasico = new UIBitmap(vistaJuego, null, 0);
        iconoClasico.setAnchoAlto(bbClasico.getAncho() * 0.8f, bbClasico.getAncho() * 0.8f);
        iconoClasico.setXY(bbClasico.getCenterX() - iconoClasico.getAncho() / 2f, bbClasico.getY() + 20f);
        iconoClasico.setImage(Assets.bclasico.getImage());

        UIBoton bextendido = new UIBoton(vistaJuego);
        bextendido.setTypeFace(Assets.tVenus);
        bextendido.setAnchoAlto(getAncho() * 0.19f, getAlto() * 0.159f);
        bextendido.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        // Text size and y come from bClasico's dimensions. This matches only because all three
        // buttons were given the same size; resizing one button alone would make them differ.
        bextendido.setTamanioTexto(bClasico.getAncho() / 15f);
        bextendido.setBitmap(Assets.btn.getImage());
        bextendido.setTextLabel(FWCONFIG.activity.getString(R.string.extendido));
        bextendido.setXY(getAncho() / 2f - bextendido.getAncho() / 2f, (getAlto() / 2f - bClasico.getAlto() / 2f) * 1.55f);
        bextendido.setUiTouchListener(this);
        bextendido.setColor(Color.DKGRAY);
        bextendido.setID(2);

        UIRectBorder bbextendido = new UIRectBorder(vistaJuego);
        bbextendido.setAnchoAlto(bextendido.getAncho() * 1.2f, bextendido.getAlto() * 3.7f);
        bbextendido.setXY(bextendido.getCenterX() - bbextendido.getAncho() / 2f, (bextendido.getSuelo()) - (bbextendido.getAlto() * 0.9f));
        bbextendido.setColor(Color.argb(100, 79, 79, 79));
        bbextendido.setRoundedRadius(20);

        UIBitmap iconoExtendido = new UIBitmap(vistaJuego, null, 0);
        iconoExtendido.setAnchoAlto(bbextendido.getAncho() * 0.8f, bbextendido.getAncho() * 0.8f);
        iconoExtendido.setXY(bbextendido.getCenterX() - iconoExtendido.getAncho() / 2f, bbextendido.getY() + 20f);
        iconoExtendido.setImage(Assets.bextendido.getImage());

        UIBoton breducido = new UIBoton(vistaJuego);
        breducido.setTypeFace(Assets.tVenus);
        breducido.setAnchoAlto(getAncho() * 0.19f, getAlto() * 0.159f);
        breducido.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        breducido.setTamanioTexto(bClasico.getAncho() / 15f);
        breducido.setBitmap(Assets.btn.getImage());
        breducido.setTextLabel(FWCONFIG.activity.getString(R.string.reducido));
        // Left column: with screen width 1000 and button width 190, x = 500 - 95 - 285 = 120.
        breducido.setXY(getAncho() / 2f - breducido.getAncho() / 2f - (breducido.getAncho() * 1.5f), (getAlto() / 2f - bClasico.getAlto() / 2f) * 1.55f);
        breducido.setUiTouchListener(this);
        breducido.setColor(Color.DKGRAY);
        breducido.setID(3);

        UIRectBorder bbReducido = new UIRectBorder(vistaJuego);
        bbReducido.setAnchoAlto(breducido.getAncho() * 1.2f, breducido.getAlto() * 3.7f);
        bbReducido.setXY(breducido.getCenterX() - bbReducido.getAncho() / 2f, (breducido.getSuelo()) - (bbReducido.getAlto() * 0.9f));
        bbReducido.setColor(Color.argb(100, 79, 79, 79));
        bbReducido.setRoundedRadius(20);

        UIBitmap iconoReducido = new UIBitmap(vistaJuego, null, 0);
        iconoReducido.setAnchoAlto(bbReducido.getAncho() * 0.8f, bbReducido.getAncho() * 0.8f);
        iconoReducido.setXY(bbReducido.getCenterX() - iconoReducido.getAncho() / 2f, bbReducido.getY() + 20f);
        iconoReducido.setImage(Assets.breducido.getImage());

        UITexto texto = new UITexto(vistaJuego);
        texto.setTypeFace(Assets.tfAsh);
        texto.setTamanioTexto(getAncho() / 35f);
        texto.setTexto(FWCONFIG.activity.getString(R.string.textmodojuego));
        texto.setXY(getAncho() / 2f - texto.getAncho() / 2f, 50);

        UIBoton botonVolver = new UIBoton(vistaJuego);
        botonVolver.setBitmap(Assets.backButton.getImage());
        botonVolver.setAnchoAlto(getAncho() / 15f, getAncho() / 15f);
        botonVolver.setXY(20, 20);
        botonVolver.setGradosRotacion(180f);
        botonVolver.setUiTouchListener(this);
        botonVolver.setID(CodeHelper.IDBotonBackPantallaModoJuego);

        // The same static background object that MenuTipoJuego also resizes to its own screen
        // size.
        UIBitmap ships = Assets.fndShips;
        ships.setAnchoAlto(getAncho(), getAlto());




        // The background goes in first, then the panels, icons and buttons, and last the title and
        // the back button.
        addObjeto(ships);
        addObjeto(bbClasico);
        addObjeto(bbextendido);
        addObjeto(bbReducido);
        addObjeto(iconoClasico);
        addObjeto(iconoExtendido);
        addObjeto(iconoReducido);
        addObjeto(breducido);
        addObjeto(bextendido);
        addObjeto(bClasico);
        addObjeto(texto);
        addObjeto(botonVolver);
    }

    @Override
    public void onUIBotonTouchUpInside(final Objeto objeto) {
        // Without a listener a tap is ignored and the screen stays visible. With one, the outcome
        // is decided only when the fade ends.
        if (listener != null) {
            fadeOut(0, CodeHelper.fadeTime, 1, new HKAnimationCallback() {
                @Override
                public void onFinish(Objeto objetoTerminado) {
                    super.onFinish(objetoTerminado);
                    vistaJuego.removeScreen(CodeHelper.IDPANTALLAMENUMODOJUEGO);
                    // Any ID other than the back button's is treated as a mode. A new button with
                    // a new ID would be forwarded as a mode number without any change here.
                    if (objeto.getID() != CodeHelper.IDBotonBackPantallaModoJuego) {
                        listener.onModoJuegoSeleccionado(objeto.getID());
                    } else {
                        listener.onModoJuegoBackPressed();
                    }

                    // Clearing the listener makes this registration deliver a single report.
                    listener = null;
                }
            });
        }
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto objeto) {

    }

    /**
     * modoJuego receives the button ID, 1 to 3 for the buttons built in inicializaPantalla.
     */
    public interface ModoJuegoScreenListener {
        public void onModoJuegoSeleccionado(int modoJuego);
        public void onModoJuegoBackPressed();
    }
}
