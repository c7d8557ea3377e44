/*
 * Builds a full-screen menu offering three game types, each shown as a button with a translucent
 * rounded panel and a square icon above it, plus a title and a back button over a background
 * image. The screen fades in when added. Releasing any button fades it out, and only when the fade
 * ends does it remove itself from the view by its screen ID. It then reports either the chosen
 * TipoJuego or a back press to the registered listener. Controls are built in inicializaPantalla
 * and told apart in the touch callback only by the integer IDs given there.
 */
package com.seltanor.battleship;

import android.graphics.Color;

import com.seltanor.battleship.Enums.TipoJuego;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimationCallback;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UIRectBorder;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class MenuTipoJuego extends UIPantalla implements UIBoton.UIBotonTouchListener {

    /**
     * Kept so that child controls can be built and the screen can later remove itself from the
     * view.
     */
    private VistaFWK vistaJuego;

    /**
     * Gets at most one report per registration, because onFinish sets it to null right after
     * calling it.
     */
    private MenuTipoJuegoListener menuTipoJuegoListener;

    public MenuTipoJuego(VistaFWK vistaJuego, String tag) {
        super(vistaJuego, tag);
        this.vistaJuego = vistaJuego;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        // Starting at alpha 0 makes the fadeIn run from fully transparent up to 255.
        setAlpha(0);
        fadeIn(255, CodeHelper.fadeTime, 1, null);
    }

    public MenuTipoJuegoListener getMenuTipoJuegoListener() {
        return menuTipoJuegoListener;
    }

    public void setMenuTipoJuegoListener(MenuTipoJuegoListener menuTipoJuegoListener) {
        this.menuTipoJuegoListener = menuTipoJuegoListener;
    }

    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();

        // All three buttons share one size: 19% of screen width by 15.9% of screen height, with
        // text size set to the button width divided by 15.
        UIBoton humanohumano = new UIBoton(vistaJuego);
        humanohumano.setAnchoAlto(getAncho() * 0.19f, getAlto() * 0.159f);
        humanohumano.setTypeFace(Assets.tVenus);
        humanohumano.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        humanohumano.setTamanioTexto(humanohumano.getAncho() / 15f);
        humanohumano.setBitmap(Assets.btn.getImage());
        humanohumano.setTextLabel(FWCONFIG.activity.getString(R.string.humanohumano));
        // Placed 1.5 button widths left of centre, in the left column. With screen width 1000 and
        // button width 190, x = 500 - 95 - 285 = 120; the centre button lands at 405 and the right
        // one at 690, leaving 95 between columns. The y factor 1.55 puts the row below middle:
        // with height 600 and button height 95.4, y = (300 - 47.7) * 1.55 ≈ 391.
        humanohumano.setXY(getAncho() / 2f - humanohumano.getAncho() / 2f - (humanohumano.getAncho() * 1.5f), (getAlto() / 2f - humanohumano.getAlto() / 2f) * 1.55f);
        humanohumano.setUiTouchListener(this);
        humanohumano.setColor(Color.DKGRAY);
        // IDs do not follow screen order: the left button is 2 (HUMANO_HUMANO), the centre is 1
        // and the right is 3. The switch in onUIBotonTouchUpInside depends on these values.
        humanohumano.setID(2);

        UIRectBorder bHumanoHumano = new UIRectBorder(vistaJuego);
        // The panel is 1.2 times the button width and 3.7 times its height, centred on the button.
        // Its top sits 0.9 of its own height above getSuelo(), so the panel reaches 0.37 button
        // heights beyond that point.
        bHumanoHumano.setAnchoAlto(humanohumano.getAncho() * 1.2f, humanohumano.getAlto() * 3.7f);
        bHumanoHumano.setXY(humanohumano.getCenterX() - bHumanoHumano.getAncho() / 2f, (humanohumano.getSuelo()) - (bHumanoHumano.getAlto() * 0.9f));
        bHumanoHumano.setColor(Color.argb(100, 79, 79, 79));
        bHumanoHumano.setRoundedRadius(20);

        UIBitmap htohicon = new UIBitmap(vistaJuego, null, 0);
        // The icon is square, with a side of 0.8 of the panel width, centred and 20 units below
        // the panel top. The size must be set before setXY, because centring reads getAncho().
        htohicon.setAnchoAlto(bHumanoHumano.getAncho() * 0.8f, bHumanoHumano.getAncho() * 0.8f);
        htohicon.setXY(bHumanoHumano.getCenterX() - htohicon.getAncho() / 2f, bHumanoHumano.getY() + 20f);
        htohicon.setImage(Assets._512hh.getImage());

        UIBoton humanocpu = new UIBoton(vistaJuego);
        humanocpu.setTypeFace(Assets.tVenus);
        humanocpu.setAnchoAlto(getAncho() * 0.19f, getAlto() * 0.159f);
        humanocpu.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        humanocpu.setTamanioTexto(humanocpu.getAncho() / 15f);
        humanocpu.setBitmap(Assets.btn.getImage());
        humanocpu.setTextLabel(FWCONFIG.activity.getString(R.string.humanocpu));
        humanocpu.setXY(getAncho() / 2f - humanocpu.getAncho() / 2f, (getAlto() / 2f - humanocpu.getAlto() / 2f) * 1.55f);
        humanocpu.setUiTouchListener(this);
        humanocpu.setColor(Color.DKGRAY);
        humanocpu.setID(1);

        UIRectBorder bHumanoCpu = new UIRectBorder(vistaJuego);
        bHumanoCpu.setAnchoAlto(humanocpu.getAncho() * 1.2f, humanocpu.getAlto() * 3.7f);
        bHumanoCpu.setXY(humanocpu.getCenterX() - bHumanoCpu.getAncho() / 2f, (humanocpu.getSuelo()) - (bHumanoCpu.getAlto() * 0.9f));
        bHumanoCpu.setColor(Color.argb(100, 79, 79, 79));
        bHumanoCpu.setRoundedRadius(20);

        UIBitmap hTocpuicon = new UIBitmap(vistaJuego, null, 0);
        hTocpuicon.setAnchoAlto(bHumanoCpu.getAncho() * 0.8f, bHumanoCpu.getAncho() * 0.8f);
        hTocpuicon.setXY(bHumanoCpu.getCenterX() - hTocpuicon.getAncho() / 2f, bHumanoCpu.getY() + 20f);
        hTocpuicon.setImage(Assets._512hcpu.getImage());

        UIBoton humanoremoto = new UIBoton(vistaJuego);
        humanoremoto.setTypeFace(Assets.tVenus);
        humanoremoto.setAnchoAlto(getAncho() * 0.19f, getAlto() * 0.159f);
        humanoremoto.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        humanoremoto.setTamanioTexto(humanoremoto.getAncho() / 15f);
        humanoremoto.setBitmap(Assets.btn.getImage());
        humanoremoto.setTextLabel(FWCONFIG.activity.getString(R.string.humanoremoto));
        humanoremoto.setXY(getAncho() / 2f - humanoremoto.getAncho() / 2f + (humanoremoto.getAncho() * 1.5f), (getAlto() / 2f - humanoremoto.getAlto() / 2f) * 1.55f);
        humanoremoto.setUiTouchListener(this);
        humanoremoto.setColor(Color.DKGRAY);
        humanoremoto.setID(3);

        UIRectBorder bHumanoRemoto = new UIRectBorder(vistaJuego);
        bHumanoRemoto.setAnchoAlto(humanoremoto.getAncho() * 1.2f, humanoremoto.getAlto() * 3.7f);
        bHumanoRemoto.setXY(humanoremoto.getCenterX() - bHumanoRemoto.getAncho() / 2f, (humanoremoto.getSuelo()) - (bHumanoRemoto.getAlto() * 0.9f));
        bHumanoRemoto.setColor(Color.argb(100, 79, 79, 79));
        bHumanoRemoto.setRoundedRadius(20);

        UIBitmap hToRemoteicon = new UIBitmap(vistaJuego, null, 0);
        hToRemoteicon.setAnchoAlto(bHumanoRemoto.getAncho() * 0.8f, bHumanoRemoto.getAncho() * 0.8f);
        hToRemoteicon.setXY(bHumanoRemoto.getCenterX() - hToRemoteicon.getAncho() / 2f, bHumanoRemoto.getY() + 20f);
        hToRemoteicon.setImage(Assets._512_hw.getImage());


        UITexto texto = new UITexto(vistaJuego);
        texto.setTypeFace(Assets.tfAsh);
        // The title size scales with screen width (1/35). setXY reads texto.getAncho() after the
        // text is set, so centring depends on this order.
        texto.setTamanioTexto(getAncho() / 35f);
        texto.setTexto(FWCONFIG.activity.getString(R.string.texttipojuego));
        texto.setXY(getAncho() / 2f - texto.getAncho() / 2f, 50);

        UIBoton botonVolver = new UIBoton(vistaJuego);
        botonVolver.setBitmap(Assets.backButton.getImage());
        botonVolver.setAnchoAlto(getAncho() / 15f, getAncho() / 15f);
        botonVolver.setXY(20, 20);
        botonVolver.setGradosRotacion(180f);
        botonVolver.setUiTouchListener(this);
        // This ID is the only way the callback tells a back press apart from a game-type choice.
        botonVolver.setID(CodeHelper.IDBotonBackPantallaTipoJuego);

        // The same static Assets object is also resized by ModoJuegoScreen, so each screen sets it
        // to its own dimensions.
        UIBitmap ships = Assets.fndShips;
        ships.setAnchoAlto(getAncho(), getAlto());


        // The background goes in first, then the panels, then the icons, then the buttons they
        // frame, and last the title and the back button.
        addObjeto(ships);
        addObjeto(bHumanoHumano);
        addObjeto(bHumanoCpu);
        addObjeto(bHumanoRemoto);
        addObjeto(htohicon);
        addObjeto(hTocpuicon);
        addObjeto(hToRemoteicon);
        addObjeto(humanocpu);
        addObjeto(humanohumano);
        addObjeto(humanoremoto);
        addObjeto(texto);
        addObjeto(botonVolver);
    }

    @Override
    public void onUIBotonTouchUpInside(final Objeto objeto) {

        // Every button, back included, starts the same fade-out. What happens is decided only in
        // onFinish, once the animation completes.
        fadeOut(0, CodeHelper.fadeTime, 1, new HKAnimationCallback() {
            @Override
            public void onFinish(Objeto objetoTerminado) {
                // Used as the default for IDs the switch does not list, such as the back button.
                // The value is ignored on that path.
                TipoJuego tipoJuego = TipoJuego.HUMANO_CPU;
                super.onFinish(objetoTerminado);

                switch (objeto.getID()) {
                    case 1:
                        tipoJuego = TipoJuego.HUMANO_CPU;
                        break;
                    case 2:
                        tipoJuego = TipoJuego.HUMANO_HUMANO;
                        break;
                    case 3:
                        tipoJuego = TipoJuego.HUMANO_REMOTO;
                        break;
                }
                // The screen is removed before any callback, even when no listener is set.
                vistaJuego.removeScreen(CodeHelper.IDPANTALLAMENUTIPOJUEGO);
                if (menuTipoJuegoListener != null) {
                    if (objeto.getID() == CodeHelper.IDBotonBackPantallaTipoJuego) {
                        menuTipoJuegoListener.onMenuTipoJuegoBackPressed();
                    } else {
                        menuTipoJuegoListener.onMenuTipoJuegoSelected(tipoJuego);
                    }
                    // Clearing the listener makes it one-shot. A later release still fades out and
                    // removes the screen but reports nothing.
                    menuTipoJuegoListener = null;
                }
            }
        });

    }

    @Override
    public void onUIBotonTouchDownInside(Objeto objeto) {

    }

    /**
     * While a listener is set, it gets exactly one of these calls when the fade-out completes.
     */
    public interface MenuTipoJuegoListener {
        public void onMenuTipoJuegoSelected(TipoJuego tipoJuego);

        public void onMenuTipoJuegoBackPressed();
    }

}
