/*
 * Runs the screen where one player sets up their fleet before a match. The screen shows an
 * editable board for an Oponente, can refill it with ships at random, lets a human player toggle
 * the avatar's sex and type a name, and validates the layout before play. inicializaPantalla
 * builds the widgets and decodes the avatar bitmaps; onAdded then binds the Oponente to the board
 * view and fades in, so it depends on inicializaPantalla having run first. Every touch is routed
 * by widget ID through onUIBotonTouchUpInside. A valid play saves the board to a per-player file
 * and notifies the listener; back closes the screen, asking first in a remote game.
 */
package com.seltanor.battleship;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.seltanor.battleship.Enums.TipoJugador;
import com.seltanor.battleship.Enums.TipoSexo;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimationCallback;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIEditText;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UIRectBorder;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class SelectorBarcosUsuario extends UIPantalla implements UIBoton.UIBotonTouchListener {


    /**
     * Widget ID of the avatar button, also used as a case label in onUIBotonTouchUpInside, so it
     * must differ from 1, 2, 3, 20 and the back-button ID.
     */
    private final int IDBITMAP = 23;
    private PanelViewScreen panelViewScreen;
    private PanelBattle panelBattle;
    private Oponente oponente;
    private Bitmap bCPU, bHombre, bMujer;
    private SelectorBarcosUsuarioListener selectorBarcosUsuarioListener;
    private int identificadorJugador;
    private boolean esJuegoRemoto;

    public SelectorBarcosUsuario(VistaFWK vistaFWK, String ID) {
        super(vistaFWK, ID);
        // Gives the screen a classic-size, randomly filled board tied to a fresh Oponente, so it
        // has data even if setOponente is never called.
        this.panelBattle = new PanelBattle(PanelBattle.Dimensiones.CLASICO);
        this.panelBattle.inicializaPanelconBarcosRandom();
        oponente = new Oponente();
        oponente.setPanelBattle(panelBattle);

    }

    /**
     * Replaces only this screen's board; the Oponente keeps the board it already holds, while
     * button 1 and the play check act on this new one.
     */
    public void resetPanel(PanelBattle.Dimensiones dim) {
        this.panelBattle = new PanelBattle(dim);
        this.panelBattle.inicializaPanelconBarcosRandom();
    }

    public SelectorBarcosUsuarioListener getSelectorBarcosUsuarioListener() {
        return selectorBarcosUsuarioListener;
    }

    public void setSelectorBarcosUsuarioListener(SelectorBarcosUsuarioListener selectorBarcosUsuarioListener) {
        this.selectorBarcosUsuarioListener = selectorBarcosUsuarioListener;
    }

    /**
     * Takes the opponent's own board, so random refill, validation and the board view all work on
     * one board; identificadorJugador 1 selects the j1 file names and any other value the j2 ones.
     */
    public void setOponente(Oponente oponente, int identificadorJugador) {
        this.oponente = oponente;
        this.panelBattle = oponente.getPanelBattle();
        this.identificadorJugador = identificadorJugador;

    }

    @Override
    public void onAdded() {
        super.onAdded();
        // Starts fully transparent so the fade from 0 to 255 is visible.
        setAlpha(0);
        // panelViewScreen is only created in inicializaPantalla and is null before it.
        panelViewScreen.setData(oponente);
        panelViewScreen.setX(panelViewScreen.getX());
        cargaBitmap();
        fadeIn(255, CodeHelper.fadeTime, 1, new HKAnimationCallback() {
            @Override
            public void onFinish(Objeto objeto) {
                super.onFinish(objeto);
                // Once the fade ends, the name field (ID 20) gets the opponent's name; the
                // instanceof check also skips this when no such widget exists.
                Objeto objTemp = getObjetoById(20);
                if (objTemp instanceof UIEditText) {
                    UIEditText uiEditText = (UIEditText) objTemp;
                    uiEditText.setTexto(oponente.getNombre());
                }
            }
        });
    }

    /**
     * Shows the man or woman image on the avatar button by the opponent's sex; any other sex
     * leaves the image unchanged.
     */
    private void cargaBitmap() {
        UIBoton botoncillo = (UIBoton) getObjetoById(IDBITMAP);
        if (botoncillo != null && oponente != null) {
            switch (oponente.getSexo()) {
                case HOMBRE:
                    botoncillo.setBitmap(bHombre);
                    break;
                case MUJER:
                    botoncillo.setBitmap(bMujer);
                    break;
            }
        }
    }

    /**
     * Flips the opponent's sex between HOMBRE and MUJER and then reloads the image; nothing
     * changes unless both the avatar button and the opponent exist.
     */
    private void switchBitmap() {
        UIBoton botoncillo = (UIBoton) getObjetoById(IDBITMAP);
        if (botoncillo != null && oponente != null) {
            switch (oponente.getSexo()) {
                case HOMBRE:
                    oponente.setSexo(TipoSexo.MUJER);
                    break;
                case MUJER:
                    oponente.setSexo(TipoSexo.HOMBRE);
                    break;
            }
            cargaBitmap();
        }
    }

    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();

        // Decoded before the widgets are built because the avatar button is created with bHombre.
        bCPU = BitmapFactory.decodeResource(FWCONFIG.resources, R.drawable.cpu);
        bHombre = BitmapFactory.decodeResource(FWCONFIG.resources, R.drawable.man);
        bMujer = BitmapFactory.decodeResource(FWCONFIG.resources, R.drawable.woman);

        panelViewScreen = new PanelViewScreen(vistaFWK, "PANELVIEWSCREENSELECTOR");
        panelViewScreen.setEditMode(true);
        panelViewScreen.setDoNotClip(true);
        panelViewScreen.setShadow(true);
        UIBoton rotate = new UIBoton(vistaFWK);
        UIBoton flip = new UIBoton(vistaFWK);
        UIBoton jugar = new UIBoton(vistaFWK);
        UIBoton uiBoton = new UIBoton(vistaFWK);
        UIEditText uiEditText = new UIEditText(vistaFWK);


        UIBitmap bFondo = Assets.fndShips;
        bFondo.setAnchoAlto(getAncho(), getAlto());
        panelViewScreen.setBackGroundColor(Color.TRANSPARENT);
        panelViewScreen.setFillColorOnDraw(false);
        // Square board view 38% of the screen width; on 1920x1080 the side is 729.6, so X = 64 and
        // Y = (540 - 364.8) * 1.6 = 280.32.
        panelViewScreen.setAnchoAlto(getAncho() * 0.38F, getAncho() * 0.38F);
        panelViewScreen.setXY(getAncho() / 30, (getAlto() / 2 - panelViewScreen.getAlto() / 2) * 1.6f);
        panelViewScreen.setIsModoDescubierto(true); //muestra las partes invisibles


        UIRectBorder marco = new UIRectBorder(vistaFWK);
        // Frame is 10% larger than the board and centred on it, nudged right by 1/70 of its width:
        // with a 729.6 board the frame is 802.56 and X = 64 + 11.47 - 36.48 = 38.99.
        marco.setAnchoAlto(panelViewScreen.getAncho() * 1.1F, panelViewScreen.getAlto() * 1.1F);
        marco.setXY(panelViewScreen.getX() + marco.getAncho() / 70 - ((marco.getAncho() - panelViewScreen.getAncho()) / 2), panelViewScreen.getY() - ((marco.getAlto() - panelViewScreen.getAlto()) / 2));
        marco.setColor(Color.argb(120, 20, 20, 20));
        marco.setDecorationBorder(Color.BLACK, 10);

        rotate.setAnchoAlto(getAncho() / 11, getAncho() / 11);
        rotate.setBitmap(Assets.btn.getImage());
        rotate.setImageLayerBitmap(Assets.bRotate);
        // Placed five button widths left of the right edge, bottom-aligned with the board; flip
        // and play follow to its right, each half a button width apart.
        rotate.setXY(getDerecha() - rotate.getAncho() * 5, panelViewScreen.getSuelo() - rotate.getAlto());
        rotate.setUiTouchListener(this);
        rotate.setColor(Color.DKGRAY);
        // IDs 1, 2 and 3 select the random refill, rota90Grados and play branches in
        // onUIBotonTouchUpInside.
        rotate.setID(1);

        flip.setAnchoAlto(getAncho() / 11, getAncho() / 11);
        flip.setBitmap(Assets.btn.getImage());
        flip.setImageLayerBitmap(Assets.bFlip);
        flip.setXY(rotate.getDerecha() + flip.getAncho() / 2, rotate.getY());
        flip.setUiTouchListener(this);
        flip.setColor(Color.DKGRAY);
        flip.setID(2);

        jugar.setAnchoAlto(getAncho() / 10, getAncho() / 11);
        jugar.setBitmap(Assets.btn.getImage());
        jugar.setTextColor(Color.WHITE, UIBoton.UIBotonEstado.NORMAL);
        jugar.setTypeFace(Assets.tVenus);
        jugar.setTamanioTexto(jugar.getAncho() / 6);
        jugar.setTextLabel(FWCONFIG.activity.getString(R.string.play));
        jugar.setXY(flip.getDerecha() + flip.getAncho() / 2, rotate.getY());
        jugar.setUiTouchListener(this);
        jugar.setColor(Color.DKGRAY);
        jugar.setID(3);
        uiBoton.setBitmap(Assets.backButton.getImage());
        uiBoton.setAnchoAlto(getAncho() / 15, getAncho() / 15);
        uiBoton.setXY(20, 20);
        uiBoton.setGradosRotacion(180);
        uiBoton.setUiTouchListener(this);
        uiBoton.setID(CodeHelper.IDBotonBackPantallaSelector);


        UIBoton uiAvator = new UIBoton(vistaFWK, bHombre);
        uiAvator.setAnchoAlto(getAlto() / 8, getAlto() / 8);
        // Avatar sits at the rotate button's X, 10% below the board's top Y; its ID routes taps to
        // the sex toggle.
        uiAvator.setXY(rotate.getX(), panelViewScreen.getY() * 1.1f);
        uiAvator.setID(IDBITMAP);
        uiAvator.setUiTouchListener(this);

        uiEditText.setAnchoAlto(panelViewScreen.getAncho() * 0.6F, uiAvator.getAlto() * 0.6f);
        uiEditText.setClueText(FWCONFIG.activity.getString(R.string.cluetext));
        uiEditText.setXY(rotate.getDerecha(), uiAvator.getCenterY() - uiEditText.getAlto() / 2);
        uiEditText.setColor(Color.DKGRAY);
        uiEditText.setKeyboardBackgroundColor(Color.argb(120, 10, 10, 10));
        // The name is capped at 10 characters; ID 20 is how onAdded and the play branch find this
        // field.
        uiEditText.maxChars(10);
        uiEditText.setID(20);


        UIRectBorder marcoEdit = new UIRectBorder(vistaFWK);
        marcoEdit.setAnchoAlto(getAncho() * 0.4f, getAlto() * 0.3F);
        marcoEdit.setXY(uiAvator.getX() - 30, marco.getY());
        marcoEdit.setColor(Color.argb(100, 79, 79, 79));
        marcoEdit.setRoundedRadius(20);


        UITexto titulo = new UITexto(vistaFWK);
        titulo.setTypeFace(Assets.tfAsh);
        titulo.setTamanioTexto(getAncho() / 35);
        titulo.setTexto(FWCONFIG.activity.getString(R.string.textselector));
        // Centring uses the measured width, so font, size and text must be set before setXY.
        titulo.setXY(getAncho() / 2 - titulo.getAncho() / 2, 50);

        UITexto subtitulo = new UITexto(vistaFWK);
        subtitulo.setTypeFace(Assets.tfAsh);
        subtitulo.setTamanioTexto(getAlto() / 43);
        subtitulo.setTexto(FWCONFIG.activity.getString(R.string.selectoruserText));

        subtitulo.setXY(marcoEdit.getX() + 10, marcoEdit.getY() + 10);


        addObjeto(bFondo);
        addObjeto(marco);
        addObjeto(panelViewScreen);
        addObjeto(rotate);
        addObjeto(flip);
        addObjeto(jugar);
        addObjeto(marcoEdit);
        addObjeto(uiBoton);
        addObjeto(uiEditText);
        addObjeto(uiAvator);
        addObjeto(titulo);
        addObjeto(subtitulo);

    }

    /**
     * Decides whether back asks for confirmation; cierraPantalla resets it to false.
     */
    public void setDatosPartida(boolean isJuegoRemoto) {
        this.esJuegoRemoto = isJuegoRemoto;
    }

    @Override
    public void onUIBotonTouchUpInside(Objeto objeto) {
        switch (objeto.getID()) {
            case 1:
                // Rebinding the opponent makes the view show the freshly randomized ships.
                panelBattle.inicializaPanelconBarcosRandom();
                panelViewScreen.setData(oponente);
                break;
            case 2:
                panelViewScreen.rota90Grados();
                break;
            case 3:
                // Validates the edited layout against the board's current dimensions; on failure
                // an OK dialog is shown, and its button only closes the modal, leaving the player
                // in the editor.
                if (!panelViewScreen.validaEdicion(panelBattle.getDimensionActual())) {
                    UIPantalla uiPantalla = PantallaModalFactory.creaPantallaDialogOK(vistaFWK, this, FWCONFIG.activity.getString(R.string.mensErrorEdicion), new UIBoton.UIBotonTouchListener() {
                        @Override
                        public void onUIBotonTouchDownInside(Objeto objeto) {

                        }

                        @Override
                        public void onUIBotonTouchUpInside(Objeto objeto) {
                            closeModal();
                        }
                    });
                    uiPantalla.setBackGroundColor(Color.argb(90, 90, 23, 90));
                    uiPantalla.setDecorationBorder(Color.BLACK, 23);
                    addModalAndShow(uiPantalla, true);
                } else {

                    // Player 1 writes transitj1.xml; any other identifier, including the default
                    // 0, writes transitj2.xml.
                    String nombre = identificadorJugador == 1 ? "transitj1.xml" : "transitj2.xml";
                    panelBattle.guardaContenidoEnArchivo(nombre);
                    panelViewScreen.resetEditModeState();
                    // Assumes the name field exists; the cast and getText would fail if ID 20 were
                    // missing.
                    UIEditText uiEditText = (UIEditText) getObjetoById(20);
                    oponente.setNombre(uiEditText.getText());
                    fadeOut(0, CodeHelper.fadeTime, 1, new HKAnimationCallback() {

                        @Override
                        public void onFinish(Objeto objeto) {
                            super.onFinish(objeto);
                            // The screen is removed before the listener hears of it.
                            vistaFWK.removeScreen(CodeHelper.IDPANTALLASCREENSELECTOR);
                            if (selectorBarcosUsuarioListener != null) {
                                // Cleared before the call: in hot seat the listener sets itself
                                // again for player 2's editor, from another thread.
                                SelectorBarcosUsuarioListener listener = selectorBarcosUsuarioListener;
                                selectorBarcosUsuarioListener = null;
                                listener.onSelectorBarcosPanelFinishEditing(identificadorJugador);
                            }
                        }
                    });
                }
                break;
            case IDBITMAP:
                if (objeto.getID() == IDBITMAP) {

                    // Only human players may change their avatar; taps for CPU or remote players
                    // are ignored.
                    boolean ok = oponente != null && oponente.getTipoJugador().equals(TipoJugador.HUMANO);

                    if (ok) {
                        switchBitmap();

                        // Saves the opponent back to the file it was loaded from, or to dataj1.xml
                        // or dataj2.xml by player number when none is known, then invalidates the
                        // view to redraw.
                        String nameFile = oponente.getLoadedFileName();
                        if (nameFile == null) {
                            nameFile = identificadorJugador == 1 ? "dataj1.xml" : "dataj2.xml";
                        }
                        oponente.saveToXMLFile(nameFile);
                        vistaFWK.invalida();
                    }
                }
                break;
            //back button press
            case CodeHelper.IDBotonBackPantallaSelector:

                // In a remote game leaving needs confirmation; otherwise the screen closes at
                // once.
                if (esJuegoRemoto) {
                    muestraCancelaPartidaDialogo();
                } else {
                    cierraPantalla();
                }
                break;
        }
    }

    private void cierraPantalla() {
        // Reset so a later back press, with no new setDatosPartida call, closes without asking.
        this.esJuegoRemoto = false;
        fadeOut(0, CodeHelper.fadeTime, 1, new HKAnimationCallback() {
            @Override
            public void onFinish(Objeto objeto) {
                super.onFinish(objeto);

                // Closes the on-screen keyboard before the screen is removed, if the name field is
                // still there.
                Objeto objTemp = getObjetoById(20);
                if (objTemp instanceof UIEditText) {
                    UIEditText uiEditText = (UIEditText) objTemp;
                    uiEditText.closeKeyBoard();
                }
                vistaFWK.removeScreen(CodeHelper.IDPANTALLASCREENSELECTOR);

                if (selectorBarcosUsuarioListener != null) {

                    // On this path the listener is cleared only after its callback returns.
                    selectorBarcosUsuarioListener.onSelectorBarcosPanelBackPressed();
                    selectorBarcosUsuarioListener = null;
                }

            }
        });
    }

    private void muestraCancelaPartidaDialogo() {
        // OK closes the dialog with an animation and then the whole screen; Cancel only closes the
        // dialog.
        UIPantalla uiPantalla = PantallaModalFactory.creaPantallaDialogOKCancel(vistaFWK, this, FWCONFIG.activity.getString(R.string.abandonarusuario), new UIBoton.UIBotonTouchListener() {
            @Override
            public void onUIBotonTouchDownInside(Objeto objeto) {

            }

            @Override
            public void onUIBotonTouchUpInside(Objeto objeto) {
                closeModalAnimadoHelper(new HKAnimationCallback() {
                    @Override
                    public void onFinish(Objeto objeto) {
                        super.onFinish(objeto);
                        cierraPantalla();
                    }
                });
            }
        }, new UIBoton.UIBotonTouchListener() {
            @Override
            public void onUIBotonTouchDownInside(Objeto objeto) {

            }

            @Override
            public void onUIBotonTouchUpInside(Objeto objeto) {
                closeModalAnimadoHelper(null);
            }
        });
        uiPantalla.setDecorationBorder(Color.BLACK, 25);
        uiPantalla.setBackGroundColor(Color.argb(120, 26, 26, 26));
        addModalAndShow(uiPantalla, false);
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto objeto) {

    }


    /**
     * Implemented by whoever opened the editor; each of its methods is called at most once per
     * set, because the field is cleared after notifying.
     */
    public interface SelectorBarcosUsuarioListener {

        public void onSelectorBarcosPanelBackPressed();

        public void onSelectorBarcosPanelFinishEditing(int idJugador);

    }


}
