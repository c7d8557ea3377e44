/*
 * Runs one two-player naval battle screen. It lays out both boards, a turn countdown, a turn arrow
 * and mute buttons, then passes turns between two Oponente objects. setJugadores must run before
 * each startPartida: it registers this screen and the boards as observers and listeners, picks who
 * starts and builds an IABattle for any computer player. A shot reaches onCeldaSeleccionada and
 * the Oponente answers through onRespuestaOponenteObserver; the observer of the water or fire
 * animation then either hands the turn over or lets the same player shoot again. A match ends by
 * defeat, cancellation or an expired countdown, and the end handlers update and save statistics,
 * send oponente1's figures to BattleScreenListener and show a result overlay.
 */
package com.seltanor.battleship;

import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;

import com.google.android.gms.games.multiplayer.Participant;
import com.seltanor.IABattle;
import com.seltanor.battleship.Enums.TipoJugador;
import com.seltanor.battleship.Enums.TipoRango;
import com.seltanor.battleship.Enums.TipoResultado;

import java.util.List;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimation;
import prueba.com.harokolibs4.Framework.UI.HKAnimationCallback;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UIRectBorder;
import prueba.com.harokolibs4.Framework.UI.UISprite;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;
import prueba.com.harokolibs4.Framework.Util.CuentaAtras;
import prueba.com.harokolibs4.Framework.Util.CuentaAtrasListener;

/**
 * The class implements every callback interface itself, so boards, players, buttons, the countdown
 * and the info panels all report back to this one object. The state they share is the two Oponente
 * turn flags, finalDePartida and the single countdown.
 */
public class BattleScreen extends UIPantalla implements PanelViewScreen.PanelBattleDisparoListener,Oponente.RespuestaOponenteObserver,Oponente.LanzamientoListener,
                                                        PanelBattle.PanelInformationListener,UIBoton.UIBotonTouchListener,Oponente.FinaldePartidaListener,CuentaAtrasListener,UsuarioDataInfoScreen.UsuarioDataInfoScreenListener,
                                                        Oponente.RangoListener {

    /**
     * Picks which leaderboard count onUpdateMarcador carries. Every call in this screen sends a
     * figure belonging to oponente1, never one belonging to oponente2.
     */
    public enum ENUMLEADERBOARD{
        VICTORIAS,
        DERROTAS,
        BARCOSHUNDIDOS,
        BATALLAS
    }

    /**
     * Receives the events this screen can't settle by itself: a local shot to forward to a remote
     * peer, a rank rise of oponente1, leaving the screen, leaving a multiplayer room, and
     * leaderboard counts.
     */
    public interface BattleScreenListener{
        /**
         * Called from onRespuestaOponenteObserver only when oponente2 is REMOTO and oponente1
         * holds the turn. It carries the target cell and a turn flag.
         */
        void onLanzamientoParaRemoto(int x, int y,int turnoRemoto);
        void onAvanceProfesional(Oponente oponenteAvanzado, TipoRango rangoAnterior, TipoRango nuevoRango);
        void onBattleScreenBackPressed();
        void onJugadorSaleDeHabitacion();
        void onUpdateMarcador(ENUMLEADERBOARD marcador,long valor);
    }

    /**
     * Set by the owner. It is cleared to null in finishScreenBackToMenu and in the back button's
     * fade callback, so the owner gets one return notice per match. Most calls use it without a
     * null check, so it must be set before a match starts.
     */
    private BattleScreenListener battleScreenListener;

    /**
     * oponente1 is the player whose figures go to the leaderboard and whose result the end overlay
     * shows. Remote handling only looks at oponente2, and setJugadores rejects a pair of REMOTO
     * players.
     */
    private Oponente oponente1,oponente2;
    /**
     * panelViewScreen1 shows oponente1's board and panelViewScreen2 shows oponente2's. Their IDs,
     * IDPANEL1 and IDPANEL2, decide where shots and animations are routed.
     */
    private PanelViewScreen panelViewScreen1,panelViewScreen2;
    private UsuarioDataInfoScreen infoScreen1,infoScreen2;
    /**
     * These IDs are given to infoScreen1 and infoScreen2. onUsuarioDataInfoScreenClick treats any
     * ID other than IDINFOSCREEN1 as oponente2.
     */
    private int IDINFOSCREEN1 = 1;
    private int IDINFOSCREEN2 = 2;
    private UIRectBorder baseCuentaAtras;
    private UITexto cuentaAtrasView;
    /**
     * The arrow in the centre marks whose turn it is: rotation 0 for oponente1 and 180 for
     * oponente2. Each miss adds another 180, so the angle keeps growing by 180 with every
     * hand-over.
     */
    private UIBitmap arrowBitmap;
    /**
     * One countdown serves every turn. Its tick, reset and finish callbacks come back to this
     * screen, and when it runs out, whoever holds the turn loses.
     */
    private CuentaAtras cuentaAtras;
    /**
     * IA1 plays for oponente1 and IA2 for oponente2. Each is created in setJugadores only when
     * that player is IA; otherwise it stays null.
     */
    private IABattle IA2,IA1;
    /**
     * True from setJugadores until salidaCierrePantalla; startPartida throws while it is false.
     */
    private boolean jugadoresInicializados;
    /**
     * Set once a match is scored. While it is set, onCeldaSeleccionada no longer restarts the
     * countdown, onFinalDePartida ignores repeat calls, and the back button leaves the screen
     * instead of asking to cancel.
     */
    private boolean finalDePartida;
    /**
     * Set by the end-of-match handlers and read later by fuegoSpriteObserver to show the result
     * screen.
     */
    private String perdedor,ganador;
    /**
     * Keeps fuegoSpriteObserver from building the result overlay more than once across sprite
     * passes and later hits.
     */
    private boolean finPantallaMostrado;

    public BattleScreen(VistaFWK vistaFWK,String nombre) {

        super(vistaFWK, nombre);

        // runOnUiThread runs the block immediately when the constructor is already on the UI
        // thread. Otherwise the block is posted, and cuentaAtras stays null until it runs.
        FWCONFIG.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cuentaAtras = new CuentaAtras(CodeHelper.SEGUNDOSTURNO,1);
                cuentaAtras.setOnCuentatrasListener(BattleScreen.this);
            }
        });
    }

    public void setBattleScreenListener(BattleScreenListener battleScreenListener) {
        this.battleScreenListener = battleScreenListener;
    }

    @Override
    public void onAdded() {

        super.onAdded();

        setAlpha(0);

        fadeIn(255, CodeHelper.fadeTime, 1, null);

        panelViewScreen1.setX(panelViewScreen1.getX());
        panelViewScreen2.setX(panelViewScreen2.getX());

        UIBoton muteSonido = (UIBoton)getObjetoById(CodeHelper.IDBotonSoundPantallaJuego);
        UIBoton muteMusica = (UIBoton)getObjetoById(CodeHelper.IDBotonMusicPantallaJuego);
        UIBoton muteVibracion = (UIBoton)getObjetoById(CodeHelper.IDBotonVibPantallaJuego);

        boolean musicaPref = FWCONFIG.preferences.getBoolean(CodeHelper.Prefsmusica, true);
        boolean sonidoPref = FWCONFIG.preferences.getBoolean(CodeHelper.Prefssonido, true);
        boolean vibracionPref = FWCONFIG.preferences.getBoolean(CodeHelper.Prefsvibracion, true);

        UIBitmap sonidoBitmap = sonidoPref ? Assets.son : Assets.soff;
        muteSonido.setBitmap(sonidoBitmap.getImage());
        muteSonido.setEstadoPulsado(sonidoPref ? 0 : 1);
        UIBitmap musicaImg = musicaPref ? Assets.mon : Assets.moff;
        muteMusica.setBitmap(musicaImg.getImage());
        muteMusica.setEstadoPulsado(musicaPref ? 0 : 1);
        UIBitmap vibracionImg = vibracionPref ? Assets.von : Assets.voff;
        muteVibracion.setBitmap(vibracionImg.getImage());
        muteVibracion.setEstadoPulsado(vibracionPref ? 0 : 1);
    }

    @Override
    public void inicializaPantalla() {

        super.inicializaPantalla();

        /*****************************MEDIDAS********************************/
        float anchobase = getAncho();
        float anchopanels = anchobase*0.38f;
        float altopanels = anchopanels;
        float margenx = anchobase/30f;

            setBackGroundColor(Color.DKGRAY);

            panelViewScreen1 = new PanelViewScreen(vistaFWK, "PANELVIEWSCREEN");
            panelViewScreen1.setBackGroundColor(Color.TRANSPARENT);
            panelViewScreen1.setFillColorOnDraw(false);
            panelViewScreen1.setID(CodeHelper.IDPANEL1);
            panelViewScreen1.setShadow(true);
            panelViewScreen1.setDoNotClip(true);

            panelViewScreen2 = new PanelViewScreen(vistaFWK, "PANELVIEWSCREEN");
            panelViewScreen2.setBackGroundColor(Color.TRANSPARENT);
            panelViewScreen2.setFillColorOnDraw(false);
            panelViewScreen2.setID(CodeHelper.IDPANEL2);
            panelViewScreen2.setShadow(true);
            panelViewScreen2.setDoNotClip(true);


            infoScreen1    = new UsuarioDataInfoScreen(vistaFWK,"");
            infoScreen2    = new UsuarioDataInfoScreen(vistaFWK,"");

            panelViewScreen1.setAnchoAlto(anchopanels, altopanels);
            panelViewScreen1.setXY(margenx, (getAlto() / 2.0f - panelViewScreen1.getAlto() / 2.0f)*1.6f);
            panelViewScreen1.setAlpha(255);

            panelViewScreen2.setAnchoAlto(anchopanels, altopanels);
            panelViewScreen2.setXY(getAncho() - margenx * 1.3f - panelViewScreen2.getAncho(), (getAlto() / 2.0f - panelViewScreen2.getAlto() / 2.0f)*1.6f);
            panelViewScreen2.setAlpha(255);

            UIRectBorder borde1 = new UIRectBorder(vistaFWK);
            UIRectBorder borde2 = new UIRectBorder(vistaFWK);

            baseCuentaAtras = new UIRectBorder(vistaFWK);
            // The countdown box is a quarter of a board wide and a fifth of a board high, centred
            // horizontally 20 pixels from the top.
            baseCuentaAtras.setAnchoAlto(panelViewScreen1.getAncho()/4.0f,panelViewScreen1.getAlto()/5.0f);
            baseCuentaAtras.setXY(getAncho()/2.0f - baseCuentaAtras.getAncho()/2.0f,20);
            baseCuentaAtras.setColor(Color.argb(220,190,190,20));
            baseCuentaAtras.setDecorationBorder(Color.BLACK,5);

            UIBitmap relojImg = new UIBitmap(vistaFWK,null,0);
            relojImg.setImage(Assets.clock.getImage());
            relojImg.setAnchoAlto(baseCuentaAtras.getAncho()/4.0f,baseCuentaAtras.getAncho()/4.0f);
            relojImg.setXY(baseCuentaAtras.getX() + 10, baseCuentaAtras.getY() + 10);

            cuentaAtrasView = new UITexto(vistaFWK);
            cuentaAtrasView.setTypeFace(Assets.tfBebas);
            cuentaAtrasView.setTamanioTexto(baseCuentaAtras.getAncho()/3.0f);
            cuentaAtrasView.setTextColor(Color.BLACK);
            cuentaAtrasView.setTexto(CodeHelper.SEGUNDOSTURNO + "");
            // Centring uses the text's measured size, so the text and its size have to be set
            // before setXY. startPartida and setcuentaAtrasTexyLayout repeat the same order
            // whenever the number changes.
            cuentaAtrasView.setXY(  baseCuentaAtras.getX() + baseCuentaAtras.getAncho()/2.0f  - cuentaAtrasView.getAncho()/2.0f,
                                    baseCuentaAtras.getY() + baseCuentaAtras.getAlto()/2.0f - cuentaAtrasView.getAlto()/2.0f);

            // Each frame is 110% of its board, centred on it and shifted right by a seventieth of
            // its own width. With a 456 board the frame is 501.6 wide, so x=40-22.8+7.17≈24.4.
            borde1.setAnchoAlto(panelViewScreen1.getAncho() * 1.1f, panelViewScreen1.getAlto() * 1.1f);
            borde1.setXY(   (borde1.getAncho()/70f) + panelViewScreen1.getX() - (borde1.getAncho() - panelViewScreen1.getAncho()) / 2.0f,
                            panelViewScreen1.getY() - (borde1.getAlto() - panelViewScreen1.getAlto()) / 2.0f);
            borde1.setColor(Color.argb(120, 20, 20, 20));
            borde1.setDecorationBorder(Color.BLACK, 10);

            borde2.setAnchoAlto(panelViewScreen2.getAncho() * 1.1f, panelViewScreen2.getAlto() * 1.1f);
            // The shift uses borde1's width, but both frames are the same size, so the result is
            // identical.
            borde2.setXY(   (borde1.getAncho()/70f)  + panelViewScreen2.getX() - (borde2.getAncho() - panelViewScreen2.getAncho()) / 2.0f,
                            panelViewScreen2.getY() - (borde2.getAlto() - panelViewScreen2.getAlto()) / 2.0f);
            borde2.setColor(Color.argb(120, 20, 20, 20));
            borde2.setDecorationBorder(Color.BLACK, 10);

            // Each header panel is half a board wide and a seventh of a board high, 15 pixels
            // above its frame. The left header is right-aligned near its frame's right edge, and
            // the right header starts just past its frame's left edge.
            infoScreen1.setAnchoAlto(panelViewScreen1.getAncho()/2.0f,panelViewScreen1.getAlto()/7.0f);
            infoScreen1.setXY(borde1.getDerecha()*0.96f - infoScreen1.getAncho(),borde1.getY() - infoScreen1.getAlto() - 15);
            infoScreen1.setBackGroundColor(Color.argb(255,65,23,12));
            infoScreen1.setBackGroundBitmap(Assets.btn);
            infoScreen1.setShadow(true);
            infoScreen1.setAlpha(255);
            infoScreen1.setListener(this);
            infoScreen1.setDecorationBorder(Color.BLACK,20);
            infoScreen1.setID(IDINFOSCREEN1);

            infoScreen2.setAnchoAlto(panelViewScreen2.getAncho()/2.0f,panelViewScreen2.getAlto()/7.0f);
            infoScreen2.setXY(borde2.getX()*1.03f,borde2.getY() - infoScreen2.getAlto() - 15);
            infoScreen2.setBackGroundColor(Color.argb(255,23,65,12));
            infoScreen2.setBackGroundBitmap(Assets.btn);
            infoScreen2.setShadow(true);
            infoScreen2.setAlpha(255);
            infoScreen2.setDecorationBorder(Color.BLACK,20);
            infoScreen2.setListener(this);
            infoScreen2.setID(IDINFOSCREEN2);


            // The arrow is a square a sixth of a board wide, centred and raised 25 pixels. The
            // mute buttons below take their size from it.
            arrowBitmap = new UIBitmap(vistaFWK, FWCONFIG.resources,R.drawable.arrow);
            arrowBitmap.setAnchoAlto(panelViewScreen1.getAncho()/6.0f,panelViewScreen1.getAncho()/6.0f);
            arrowBitmap.setXY(getAncho() / 2.0f - arrowBitmap.getAncho()/2.0f, getAlto() / 2.0f - arrowBitmap.getAlto() / 2.0f - 25);

            UIBoton backButton = new UIBoton(vistaFWK);
            backButton.setBitmap(Assets.backButton.getImage());
            backButton.setAnchoAlto(getAncho()/15.0f,getAncho()/15.0f);
            backButton.setXY(20,20);
            backButton.setGradosRotacion(180);
            backButton.setID(CodeHelper.IDBotonBackPantallaJuego);
            backButton.setUiTouchListener(this);

            UIBoton muteMusica = new UIBoton(vistaFWK);
            muteMusica.setBitmap(Assets.mon.getImage()); //default si no hay nada guardado
            muteMusica.setAnchoAlto(arrowBitmap.getAncho()*0.7f,arrowBitmap.getAlto()*0.7f);
            // The mute buttons line up from the right edge towards the left at the countdown box's
            // height, each one 10 pixels left of the previous.
            muteMusica.setXY(getAncho() - muteMusica.getAncho()*2.0f, baseCuentaAtras.getY());
            muteMusica.setID(CodeHelper.IDBotonMusicPantallaJuego);
            muteMusica.setUiTouchListener(this);

            UIBoton muteSonido = new UIBoton(vistaFWK);
            muteSonido.setBitmap(Assets.son.getImage()); //default si no hay nada guardado
            muteSonido.setAnchoAlto(arrowBitmap.getAncho()*0.7f,arrowBitmap.getAlto()*0.7f);
            muteSonido.setXY(muteMusica.getX() - muteMusica.getAncho() - 10, baseCuentaAtras.getY());
            muteSonido.setID(CodeHelper.IDBotonSoundPantallaJuego);
            muteSonido.setUiTouchListener(this);

            UIBoton muteVibracion = new UIBoton(vistaFWK);
            muteVibracion.setBitmap(Assets.von.getImage()); //default si no hay nada guardado
            muteVibracion.setAnchoAlto(arrowBitmap.getAncho()*0.7f,arrowBitmap.getAlto()*0.7f);
            muteVibracion.setXY(muteSonido.getX() - muteSonido.getAncho() - 10, baseCuentaAtras.getY());
            muteVibracion.setID(CodeHelper.IDBotonVibPantallaJuego);
            muteVibracion.setUiTouchListener(this);

            // This resizes the shared Assets bitmap object itself, so anything else holding
            // Assets.fndShipsBad sees the full-screen size too.
            UIBitmap fndSinCalidad = Assets.fndShipsBad;
            fndSinCalidad.setAnchoAlto(getAncho(),getAlto());

            addObjeto(fndSinCalidad);
            addObjeto(backButton);
            addObjeto(borde1);
            addObjeto(borde2);
            addObjeto(baseCuentaAtras);
            addObjeto(relojImg);
            addObjeto(cuentaAtrasView);
            addObjeto(panelViewScreen1);
            addObjeto(panelViewScreen2);
            addObjeto(infoScreen1);
            addObjeto(infoScreen2);
            addObjeto(arrowBitmap);
            addObjeto(muteMusica);
            addObjeto(muteSonido);
            addObjeto(muteVibracion);
    }

    /**
     * Registers two players with this screen and the boards, chooses who starts, builds any
     * computer players and sets which boards show their ships. salidaCierrePantalla undoes all of
     * this, so it must run before every startPartida. Two REMOTO players throw
     * IllegalStateException before any field is changed.
     */
    void setJugadores(final Oponente oponente1, final Oponente oponente2, Participant playerID1, Participant playerID2){

        /****************************INICIALIZA LOS JUGADORES********************************/
            if (oponente1.getTipoJugador().equals(TipoJugador.REMOTO) && oponente2.getTipoJugador().equals(TipoJugador.REMOTO)) {
                throw new IllegalStateException("No pueden ser remotos ambos jugadores");
            }

            this.oponente1 = oponente1;
            this.oponente2 = oponente2;

            // Each Oponente reports shot results both to this screen and to its own PanelBattle.
            // The rank, shot and end-of-match listeners point here as well.
            this.oponente1.addObserver(this);
            this.oponente1.addObserver(this.oponente1.getPanelBattle());

            this.oponente1.setRangoListener(this);
            this.oponente1.setLanzamientoListener(this);
            this.oponente1.setFinaldePartidaListener(this);

            this.oponente2.addObserver(this);
            this.oponente2.addObserver(this.oponente2.getPanelBattle());

            this.oponente2.setRangoListener(this);
            this.oponente2.setLanzamientoListener(this);
            this.oponente2.setFinaldePartidaListener(this);

        // The hand-overs of an earlier match leave the arrow turned; each match starts it at 0.
        this.arrowBitmap.setGradosRotacion(0);
        // With a remote oponente2, oponente1 starts only when both participants are given and
        // share a participant ID. If either participant is null or the IDs differ, oponente2
        // starts and the arrow is turned to 180.
        if (this.oponente2.getTipoJugador().equals(TipoJugador.REMOTO)){

            if (playerID2 != null && playerID1 != null && playerID2.getParticipantId().equals(playerID1.getParticipantId())){
                this.arrowBitmap.setImage(new UIBitmap(vistaFWK, FWCONFIG.resources, R.drawable.arrowl).getImage());
                oponente1.setTieneElTurno(true);
                oponente2.setTieneElTurno(false);

            } else {
                this.arrowBitmap.setImage(new UIBitmap(vistaFWK, FWCONFIG.resources, R.drawable.arrowl).getImage());
                this.arrowBitmap.setGradosRotacion(180);

                oponente1.setTieneElTurno(false);
                oponente2.setTieneElTurno(true);
            }

        } else {
            // Without a remote player, oponente1 always starts.
            this.arrowBitmap.setImage(new UIBitmap(vistaFWK, FWCONFIG.resources, R.drawable.arrowl).getImage());

            this.oponente1.setTieneElTurno(true);
            this.oponente2.setTieneElTurno(false);
        }

        this.oponente1.prepareToPlay();
        this.oponente2.prepareToPlay();

        this.panelViewScreen1.setData(this.oponente1);
        this.panelViewScreen2.setData(this.oponente2);

        this.infoScreen1.setData(this.oponente1);
        this.infoScreen2.setData(this.oponente2);

        /****************************SETEA LOS PANELES PARA QUE SEPAN DE QUIEN SON********************************/
        if (this.oponente1.getTipoJugador() == TipoJugador.IA){

            IA1 = new IABattle(oponente2);
            oponente2.addObserver(IA1);
            oponente2.getPanelBattle().setPanelInformationListener(IA1);

            panelViewScreen1.setStateRender();

        } else if (this.oponente1.getTipoJugador() == TipoJugador.HUMANO){

            this.oponente1.getPanelBattle().cargaContenidoDeArchivo("transitj1.xml");
            oponente2.getPanelBattle().setPanelInformationListener(this);

            panelViewScreen1.setStateBasic();

            panelViewScreen2.setDisparoListener(this);
        }

        // Mirrors the oponente1 branches with the roles swapped. A REMOTO oponente2 matches
        // neither branch, so no board gets a tap listener for it.
        if (this.oponente2.getTipoJugador() == TipoJugador.IA){

            IA2 = new IABattle(oponente1);
            oponente1.addObserver(IA2);
            oponente1.getPanelBattle().setPanelInformationListener(IA2);
            panelViewScreen2.setStateRender();

        } else if (this.oponente2.getTipoJugador() == TipoJugador.HUMANO){

            this.oponente2.getPanelBattle().cargaContenidoDeArchivo("transitj2.xml");
            oponente1.getPanelBattle().setPanelInformationListener(this);

            panelViewScreen2.setStateBasic();

            panelViewScreen1.setDisparoListener(this);
        }

        //alinear visibilidad barcos paneles
        if (this.oponente1.getTipoJugador().equals(this.oponente2.getTipoJugador())){
            this.panelViewScreen1.setIsModoDescubierto(this.oponente1.getTipoJugador().equals(TipoJugador.IA));
            this.panelViewScreen2.setIsModoDescubierto(this.oponente1.getTipoJugador().equals(TipoJugador.IA));

        } else if (this.oponente1.getTipoJugador().equals(TipoJugador.HUMANO) || this.oponente1.getTipoJugador().equals(TipoJugador.REMOTO)){
            this.panelViewScreen1.setIsModoDescubierto(true);
            this.panelViewScreen2.setIsModoDescubierto(false);

        } else if (this.oponente1.getTipoJugador().equals(TipoJugador.IA)){
            this.panelViewScreen1.setIsModoDescubierto(false);
            this.panelViewScreen2.setIsModoDescubierto(true);
        }

        this.jugadoresInicializados = true;
    }

    /**
     * Starts a match after setJugadores. It clears the end-of-match state, shows a full countdown
     * in green, and re-attaches the countdown listener that salidaCierrePantalla removed. It then
     * checks the board IDs, starts the first turn and finally the countdown.
     */
    void startPartida(){

       if (!jugadoresInicializados) throw new IllegalStateException("Los jugadores no estan inicializados");

        //finaliza pantalla
        finalDePartida = false;
        finPantallaMostrado = false;
        ganador = null;
        perdedor = null;

        //CUENTAATRAS
            cuentaAtrasView.setTexto(CodeHelper.SEGUNDOSTURNO + "");
            cuentaAtrasView.setXY(  baseCuentaAtras.getX() + baseCuentaAtras.getAncho()/2.0f  - cuentaAtrasView.getAncho()/2.0f,
                                    baseCuentaAtras.getY() + baseCuentaAtras.getAlto()/2.0f - cuentaAtrasView.getAlto()/2.0f);
            baseCuentaAtras.setColor(Color.argb(220,19,190,19));
            cuentaAtras.setOnCuentatrasListener(this);

        //ASEGURARNOS DE QUE EL PANEL TIENE EL ID CORRECTO
        int id1 = oponente1.getPanelBattle().getID();
        int id2 = oponente2.getPanelBattle().getID();

        // onCeldaSeleccionada and onRespuestaOponenteObserver route by these two IDs, so a board
        // with any other ID would never get shots or animations.
        if (id1 != CodeHelper.IDPANEL1 || id2 != CodeHelper.IDPANEL2) {
            throw new IllegalStateException("Los paneles deben tener ID'S concretos (ver CodeHelper)");
        }

        //turno inicial
        if (oponente1.tieneElTurno()) {
              if (oponente1.getTipoJugador().equals(TipoJugador.IA)) IA1.turnoCPUExecAsync();
              else {
                    panelViewScreen1.setHObjectState(Objeto.STATE_R);
                    panelViewScreen2.setHObjectState(Objeto.STATE_T);
              }
        } else {
            if (oponente2.getTipoJugador().equals(TipoJugador.IA)) IA2.turnoCPUExecAsync();
            else {
                panelViewScreen1.setHObjectState(Objeto.STATE_T);
                panelViewScreen2.setHObjectState(Objeto.STATE_R);
            }
        }

        // The full turn length is loaded between reset and start, so counting begins from
        // SEGUNDOSTURNO.
        cuentaAtras.reset();
        cuentaAtras.setSegundos(CodeHelper.SEGUNDOSTURNO);
        cuentaAtras.start();
    }

    //LANZAMIENTO HECHO POR USUARIO O CPU
    @Override
    public void onCeldaSeleccionada(int x, int y, int idpanel) {

        boolean error = false;

        if (idpanel == CodeHelper.IDPANEL1) {
            error = oponente1.celdaUsada(x,y);
            oponente1.lanzaEnPanelAsync(x, y);

        } else if (idpanel == CodeHelper.IDPANEL2) {
            error = oponente2.celdaUsada(x,y);
            oponente2.lanzaEnPanelAsync(x, y);
        }

        if (error || finalDePartida) return;

        cuentaAtras.reset();
        cuentaAtras.start();
    }

    @Override
    public void onHoverCelda(int x, int y, int idpanel) {

        if (idpanel == CodeHelper.IDPANEL1) {
            infoScreen1.setSelectedPointInfo(y, x + 1);
        } else if (idpanel == CodeHelper.IDPANEL2) {
            infoScreen2.setSelectedPointInfo(y, x + 1);
        }
    }

    @Override
    public void onBeforeLanzamiento(int x, int y, int idpanel) {

        onHoverCelda(x,y,idpanel);

        if (idpanel == CodeHelper.IDPANEL1) {
            panelViewScreen1.setXYMirilla(x, y);
        } else if (idpanel == CodeHelper.IDPANEL2) {
            panelViewScreen2.setXYMirilla(x, y);
        }
    }

    @Override
    public void onRespuestaOponenteObserver(int x, int y, TipoResultado estado, final int panelToAttack, final Oponente.EstadoPartida estadoPartida) {

        // Both flags are read before anything else in this method, so forwarding to a remote peer
        // depends on the turn as it stood when the result arrived.
        boolean oponente2Remoto = oponente2.getTipoJugador().equals(TipoJugador.REMOTO);
        boolean oponente1TieneElTurno = oponente1.tieneElTurno();

        //PARTIDA MULTIJUGADOR
        if (oponente2Remoto && oponente1TieneElTurno) {
            // The turn flag is read again. Since oponente1 holds the turn inside this branch, the
            // argument comes out as 0.
            battleScreenListener.onLanzamientoParaRemoto(x,y,!oponente1.tieneElTurno() ? 1 : 0);
        }

        // On a miss in a running match, the board the shooter aimed at is set to STATE_R as well,
        // so with the usual pairing both boards are STATE_R while the water plays. The turn itself
        // changes only in aguaSpriteObserver. A miss that ends the match plays no animation.
        if (estado.equals(TipoResultado.AGUA)) {

            if (estadoPartida != Oponente.EstadoPartida.FINALIZADA) {

                if (oponente1.tieneElTurno()) {
                    this.panelViewScreen2.setHObjectState(Objeto.STATE_R);

                } else if (oponente2.tieneElTurno()) {
                    this.panelViewScreen1.setHObjectState(Objeto.STATE_R);
                }

                if (panelToAttack == CodeHelper.IDPANEL1) {
                    this.panelViewScreen1.aguaAnim(aguaSpriteObserver);

                } else if (panelToAttack == CodeHelper.IDPANEL2) {
                    this.panelViewScreen2.aguaAnim(aguaSpriteObserver);
                }
            }

        } else {

            // A hit and a sink vibrate for different lengths. Both then play fire, and the turn
            // stays with the shooter.
            if (estado.equals(TipoResultado.TOCADO)) {
                FWCONFIG.vibra(CodeHelper.milisegundosVibracionTocado);

            } else {
                FWCONFIG.vibra(CodeHelper.milisegundosVibracionTocadoHundido);
           }

            if (panelToAttack == CodeHelper.IDPANEL1) {
                this.panelViewScreen1.fuegoAnim(fuegoSpriteObserver);

            } else if (panelToAttack == CodeHelper.IDPANEL2) {
                this.panelViewScreen2.fuegoAnim(fuegoSpriteObserver);
            }
       }

       vistaFWK.invalida();
    }

    /**
     * Runs when a miss's water animation passes and hands the turn to the other player. It acts
     * only for pasada of 1 or less, so later passes of the same sprite don't flip the turn back.
     * The arrow turns another 180, the countdown restarts, and the new shooter's own board goes to
     * STATE_R. Then either its IABattle fires or, for a local human, the other board goes to
     * STATE_T; a REMOTO new shooter gets no STATE_T board.
     */
    private UISprite.UISpriteObserver aguaSpriteObserver = new UISprite.UISpriteObserver() {

        @Override
        public void onUiSpritePass(long pasada) {

            if (pasada > 1L) return;

            arrowBitmap.setGradosRotacion(arrowBitmap.getGradosRotacion() + 180);

            if (oponente1.tieneElTurno()) {
                oponente1.setTieneElTurno(false);
                oponente2.setTieneElTurno(true);

                cuentaAtras.reset();
                cuentaAtras.start();

               panelViewScreen2.setHObjectState(Objeto.STATE_R);

                if (oponente2.getTipoJugador().equals(TipoJugador.IA)) {
                   IA2.turnoCPUExecAsync();

                } else if (oponente2.getTipoJugador().equals(TipoJugador.HUMANO)){//USUARIO LOCAL
                    panelViewScreen1.setHObjectState(Objeto.STATE_T);
                }

            } else if (oponente2.tieneElTurno()) {

                oponente2.setTieneElTurno(false);
                oponente1.setTieneElTurno(true);

                cuentaAtras.reset();
                cuentaAtras.start();

                panelViewScreen1.setHObjectState(Objeto.STATE_R);

                if (oponente1.getTipoJugador().equals(TipoJugador.IA)) {
                    IA1.turnoCPUExecAsync();

                } else if (oponente1.getTipoJugador().equals(TipoJugador.HUMANO)) {//USUARIO LOCAL
                    panelViewScreen2.setHObjectState(Objeto.STATE_T);
                }
            }
        }
    };

    /**
     * Runs when a hit's fire animation passes; the turn stays with the shooter. A computer that
     * still holds the turn gets a fresh countdown and shoots again, while human shots restart the
     * countdown in onCeldaSeleccionada instead. Once finalDePartida is set and neither player's
     * estado is CANCELADA, it shows the overlay with the names stored in the ganador and perdedor
     * fields.
     */
    protected UISprite.UISpriteObserver fuegoSpriteObserver = new UISprite.UISpriteObserver() {

        @Override
        public void onUiSpritePass(long pasada) {

           if (pasada > 1L) return;

            if (oponente1.tieneElTurno() && oponente1.getTipoJugador().equals(TipoJugador.IA)) {
                cuentaAtras.reset();
                cuentaAtras.start();
                IA1.turnoCPUExecAsync();

            } else if (oponente2.tieneElTurno() && oponente2.getTipoJugador().equals(TipoJugador.IA)) {
                cuentaAtras.reset();
                cuentaAtras.start();
                IA2.turnoCPUExecAsync();
            }

            if (finalDePartida && (oponente1.getEstadoPartida() != Oponente.EstadoPartida.CANCELADA && oponente2.getEstadoPartida() != Oponente.EstadoPartida.CANCELADA)){

                if (!finPantallaMostrado){

                    muestraPantallaGanadorPerdedor(perdedor,ganador);
                }

                finPantallaMostrado = true;
            }
        }
    };


    /**
     * Left empty: this screen takes no action for the cells next to a sunk ship.
     */
    @Override
    public void onInvalidarContiguasAtocadoyHundido(List<Point> celdasAInvalidar) {
    }


    @Override
    public void onPartidaCanceladaObserver(Oponente oponenteQueCancela) {

        // The canceller is decided with equals; any player other than oponente1 counts as
        // oponente2.
        if (oponenteQueCancela.equals(oponente1)){

            oponente1.setDerrotas(oponente1.getDerrotas() + 1);
            oponente1.setPartidasCanceladas(oponente1.getPartidasCanceladas() + 1);
            battleScreenListener.onUpdateMarcador(ENUMLEADERBOARD.DERROTAS,oponente1.getDerrotas());//UPDATE

            oponente2.setVictorias(oponente2.getVictorias() + 1);
            oponente2.setBarcosHundidos(oponente2.getBarcosHundidos() + oponente1.getPanelBattle().getNumeroBarcosHundidos());
            oponente2.avanzaCarreraProfesional();

            ganador = oponente2.getNombre();
            perdedor = oponente1.getNombre();

            Assets.soundManager.playSound(2);

        } else {

            oponente2.setDerrotas(oponente2.getDerrotas() + 1);
            oponente2.setPartidasCanceladas(oponente2.getPartidasCanceladas() + 1);

            oponente1.setVictorias(oponente1.getVictorias() + 1);
            battleScreenListener.onUpdateMarcador(ENUMLEADERBOARD.VICTORIAS,oponente1.getVictorias());

            oponente1.setBarcosHundidos(oponente1.getBarcosHundidos() + oponente2.getPanelBattle().getNumeroBarcosHundidos());
            battleScreenListener.onUpdateMarcador(ENUMLEADERBOARD.BARCOSHUNDIDOS,oponente1.getBarcosHundidos());

            oponente1.avanzaCarreraProfesional();

            ganador = oponente1.getNombre();
            perdedor = oponente2.getNombre();

            Assets.soundManager.playSound(3);
        }

        oponente1.setPartidasJugadas(oponente1.getPartidasJugadas() + 1);
        battleScreenListener.onUpdateMarcador(ENUMLEADERBOARD.BATALLAS,oponente1.getPartidasJugadas());

        oponente2.setPartidasJugadas(oponente2.getPartidasJugadas() + 1);

        // oponente1 is always saved to dataj1.xml. oponente2 goes to datajIA1.xml when it is IA or
        // to dataj2.xml when it is HUMANO; a REMOTO oponente2 isn't saved.
        oponente1.saveToXMLFile("dataj1.xml");

        if (!oponente2.getTipoJugador().equals(TipoJugador.REMOTO)){
            oponente2.saveToXMLFile(oponente2.getTipoJugador().equals(TipoJugador.IA) ? "datajIA1.xml" : "dataj2.xml");
        }

        // The flag is set only after the counts. The countdown is then reset and not started
        // again.
        finalDePartida = true;
        cuentaAtras.reset();
    }

    @Override
    public void onFinalDePartida(Oponente oponentePerdedor) {

        // A match ends once: a peer that leaves after it ended changes no count.
        if (finalDePartida) return;

        // Setting the flag first means that onCuentaAtrasFinish, or any repeat call, returns at
        // the guard above instead of scoring a second time.
        finalDePartida = true;
        cuentaAtras.reset();

        // Any loser other than oponente1 is treated as oponente2.
        if (oponentePerdedor.equals(oponente1)){
            oponente1.setDerrotas(oponente1.getDerrotas() + 1);
            battleScreenListener.onUpdateMarcador(ENUMLEADERBOARD.DERROTAS,oponente1.getDerrotas());//UPDATE
            oponente1.setBarcosHundidos(oponente1.getBarcosHundidos() + oponente2.getPanelBattle().getNumeroBarcosHundidos());
            battleScreenListener.onUpdateMarcador(ENUMLEADERBOARD.BARCOSHUNDIDOS,oponente1.getBarcosHundidos());//UPDATE

            oponente2.setVictorias(oponente2.getVictorias() + 1);
            oponente2.setBarcosHundidos(oponente2.getBarcosHundidos() + oponente1.getPanelBattle().getNumeroBarcosHundidos());
            oponente2.avanzaCarreraProfesional();

            perdedor = oponente1.getNombre();
            ganador = oponente2.getNombre();

            Assets.soundManager.playSound(2);

        } else {

            oponente2.setDerrotas(oponente2.getDerrotas() + 1);
            oponente2.setBarcosHundidos(oponente2.getBarcosHundidos() + oponente1.getPanelBattle().getNumeroBarcosHundidos());

            oponente1.setVictorias(oponente1.getVictorias() + 1);
            battleScreenListener.onUpdateMarcador(ENUMLEADERBOARD.VICTORIAS,oponente1.getVictorias());//UPDATE
            oponente1.setBarcosHundidos(oponente1.getBarcosHundidos() + oponente2.getPanelBattle().getNumeroBarcosHundidos());
            battleScreenListener.onUpdateMarcador(ENUMLEADERBOARD.BARCOSHUNDIDOS,oponente1.getBarcosHundidos());//UPDATE

            oponente1.avanzaCarreraProfesional();

            perdedor = oponente2.getNombre();
            ganador = oponente1.getNombre();

            Assets.soundManager.playSound(3);
        }

        oponente1.setPartidasJugadas(oponente1.getPartidasJugadas() + 1);
        battleScreenListener.onUpdateMarcador(ENUMLEADERBOARD.BATALLAS,oponente1.getPartidasJugadas());//UPDATE

        oponente2.setPartidasJugadas(oponente2.getPartidasJugadas() + 1);

        // Players are detached before saving. Saving works on the Oponente objects directly and
        // doesn't depend on the listeners being in place.
        salidaCierrePantalla();

        oponente1.saveToXMLFile("dataj1.xml");

        if (!oponente2.getTipoJugador().equals(TipoJugador.REMOTO)){
            oponente2.saveToXMLFile(oponente2.getTipoJugador().equals(TipoJugador.IA) ? "datajIA1.xml" : "dataj2.xml");
        }
    }

    /**
     * Tears a match down. It pauses the game music, clears both turn flags and resets any
     * IABattle. It also detaches this screen, the boards and the IABattles from both players and
     * drops their listeners.
     */
    private void salidaCierrePantalla(){

        Assets.musicManagerJuego.suspende(true);

        oponente1.setTieneElTurno(false);
        oponente2.setTieneElTurno(false);

        if (oponente1.getTipoJugador() == TipoJugador.IA){
            IA1.reset();
        }

        if (oponente2.getTipoJugador() == TipoJugador.IA){
            IA2.reset();
        }

        oponente1.removeObserver(this);
        oponente1.removeObserver(oponente1.getPanelBattle());
        // IA2 observes oponente1 and IA1 observes oponente2, as set up in setJugadores, so they
        // are removed crosswise.
        oponente1.removeObserver(IA2);
        oponente1.setLanzamientoListener(null);
        oponente1.setFinaldePartidaListener(null);
        oponente1.setRangoListener(null);

        oponente2.removeObserver(this);
        oponente2.removeObserver(oponente2.getPanelBattle());
        oponente2.removeObserver(IA1);
        oponente2.setLanzamientoListener(null);
        oponente2.setFinaldePartidaListener(null);
        oponente2.setRangoListener(null);

        // Both boards switch to the render state with oponente2's ships shown. The crosshairs move
        // to (-1, -1), outside the 0-based grid.
        panelViewScreen2.setIsModoDescubierto(true);
        panelViewScreen1.setStateRender();
        panelViewScreen2.setStateRender();

        panelViewScreen1.setXYMirilla(-1, -1);
        panelViewScreen2.setXYMirilla(-1, -1);

        // From here startPartida throws until setJugadores registers a new pair.
        jugadoresInicializados = false;

        arrowBitmap.setAlpha(255);
        HKAnimation animation = new HKAnimation.AnimatorBuilder(arrowBitmap).setAlpha(0.0f,1.0f).create();
        animation.start();

        // With resetNoInit and a null listener, later countdown events don't reach this screen.
        // startPartida sets the listener again.
        cuentaAtras.resetNoInit();
        cuentaAtras.setOnCuentatrasListener(null);

        //SACA INTERSTICIAL
        ((MainActivity)FWCONFIG.activity).getGDPR().muestraIntersticialSegs(60);
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto objetoPulsado) {}

    @Override
    public void onUIBotonTouchUpInside(Objeto objetoPulsado) {

        switch (objetoPulsado.getID()){

            case CodeHelper.IDBotonBackPantallaJuego://BACK

                    if (!finalDePartida){
                        muestraCancelaPartidaDialogo();

                    } else {
                        if (battleScreenListener != null){

                            fadeOut(0, CodeHelper.fadeTime, 1, new HKAnimationCallback() {

                                @Override
                                public void onFinish(Objeto objeto) {
                                    super.onFinish(objeto);

                                    vistaFWK.removeScreen(CodeHelper.IDPANTALLABATTLESCREEN);
                                    battleScreenListener.onBattleScreenBackPressed();
                                    battleScreenListener = null;
                                }
                            });
                        }
                    }

                break;

            case CodeHelper.IDBotonVibPantallaJuego:

                UIBoton vibracion = (UIBoton)getObjetoById(objetoPulsado.getID());

                // Pressed state 0 means the option is on (see onAdded). A press with state 0 turns
                // it off, any other state turns it on, and the new choice is saved to preferences.
                if (vibracion.getEstadoPulsado() == 0) {
                    FWCONFIG.vibracionEnabled(false);
                    vibracion.setBitmap(Assets.voff.getImage());
                    CodeHelper.PreferenciasWritter(FWCONFIG.preferences,CodeHelper.Prefsvibracion, false);

                } else {
                    FWCONFIG.vibracionEnabled(true);
                    vibracion.setBitmap(Assets.von.getImage());
                    CodeHelper.PreferenciasWritter(FWCONFIG.preferences,CodeHelper.Prefsvibracion, true);
                }
                break;

            case CodeHelper.IDBotonSoundPantallaJuego:

                UIBoton mutesonido = (UIBoton)getObjetoById(objetoPulsado.getID());

                if (mutesonido.getEstadoPulsado() == 0) {
                    Assets.soundManager.enableSound(false);
                    mutesonido.setBitmap(Assets.soff.getImage());
                    CodeHelper.PreferenciasWritter(FWCONFIG.preferences,CodeHelper.Prefssonido, false);

                } else {
                    Assets.soundManager.enableSound(true);
                    mutesonido.setBitmap(Assets.son.getImage());
                    CodeHelper.PreferenciasWritter(FWCONFIG.preferences,CodeHelper.Prefssonido, true);
                }

                break;

            case CodeHelper.IDBotonMusicPantallaJuego://APAGADO MUSICA

                UIBoton mutemusica = (UIBoton)getObjetoById(objetoPulsado.getID());

                // Turning music off pauses the game track and disables both the game and
                // background managers. Turning it on enables both managers before resuming the
                // game track.
                if (mutemusica.getEstadoPulsado() == 0) {
                    Assets.musicManagerJuego.pause();
                    Assets.musicManagerJuego.setMusicEnabled(false);
                    Assets.musicManagerFondo.setMusicEnabled(false);
                    mutemusica.setBitmap(Assets.moff.getImage());
                    CodeHelper.PreferenciasWritter(FWCONFIG.preferences,CodeHelper.Prefsmusica, false);


                } else {
                    Assets.musicManagerJuego.setMusicEnabled(true);
                    Assets.musicManagerFondo.setMusicEnabled(true);
                    Assets.musicManagerJuego.resume();
                    mutemusica.setBitmap(Assets.mon.getImage());
                    CodeHelper.PreferenciasWritter(FWCONFIG.preferences,CodeHelper.Prefsmusica, true);

                }

                break;
        }
    }

    //***************************************CANCELA PARTIDA***********************************************************//

    private void muestraCancelaPartidaDialogo(){

        // Shows a modal OK/Cancel dialog asking whether to cancel the match; it is added with
        // false as the second argument of addModalAndShow.
        String pregunta = FWCONFIG.activity.getString(R.string.mensCancelJuego);

        UIPantalla dialogo = PantallaModalFactory.creaPantallaDialogOKCancel(   vistaFWK,
                                                                                this,
                                                                                pregunta,
                      new UIBoton.UIBotonTouchListener() {//OK

                          @Override
                          public void onUIBotonTouchDownInside(Objeto objetoPulsado) {}

                          @Override
                          public void onUIBotonTouchUpInside(Objeto objetoPulsado) {

                              // Everything here runs after the modal's close animation. Against a
                              // non-IA opponent, the owner is told the player leaves the room, and
                              // oponente1.cancelaPartida runs while this screen is still a
                              // registered observer. The match is then torn down and the screen
                              // left. Against IA no cancellation is recorded here, and a remote
                              // match shows a toast after leaving.
                              closeModalAnimadoHelper(new HKAnimationCallback() {
                                  @Override
                                  public void onFinish(Objeto objeto) {
                                      super.onFinish(objeto);

                                      if (oponente2.getTipoJugador() != TipoJugador.IA) {
                                        battleScreenListener.onJugadorSaleDeHabitacion();
                                        oponente1.cancelaPartida();
                                      }

                                      salidaCierrePantalla();
                                      finishScreenBackToMenu();

                                      if (oponente2.getTipoJugador().equals(TipoJugador.REMOTO)) {
                                          FWCONFIG.Tostada(R.string.usuaroremotosevamensajeperdido, false);
                                      }
                                  }
                              });
                          }

                    },new UIBoton.UIBotonTouchListener() {//CANCEL

                        @Override
                        public void onUIBotonTouchDownInside(Objeto objetoPulsado) {}

                        @Override
                        public void onUIBotonTouchUpInside(Objeto objetoPulsado){
                            // Closes the dialog and leaves the match and countdown as they were.
                            closeModalAnimadoHelper(null);

                        }
                    });

            dialogo.setDecorationBorder(Color.BLACK,25);
            dialogo.setBackGroundColor(Color.argb(120,26,26,26));

            addModalAndShow(dialogo,false);
    }

    @Override
    public void onUsuarioDataInfoScreenClick(int idpanel) {

        PantallaInformacionUsuario pantallaInformacionUsuario = new PantallaInformacionUsuario(vistaFWK,"PANTALLAINFORMACIONUSUARIO");
        pantallaInformacionUsuario.setID(CodeHelper.IDPANTALLAINFOUSUARIO);
        pantallaInformacionUsuario.setAnchoAlto(vistaFWK.getAnchoPantalla()*0.55f,vistaFWK.getAltoPantalla()*0.9f);
        pantallaInformacionUsuario.setXY(vistaFWK.getAnchoPantalla()/2.0f - pantallaInformacionUsuario.getAncho()/2.0f,vistaFWK.getAltoPantalla()/2.0f - pantallaInformacionUsuario.getAlto()/2.0f);
        pantallaInformacionUsuario.setBackGroundColor(Color.argb(255,190,190,190));
        pantallaInformacionUsuario.setBackGroundBitmap(Assets.bgConfig);
        pantallaInformacionUsuario.setDecorationBorder(Color.BLACK,35);
        pantallaInformacionUsuario.setPantallaInformacionUsuarioListener(new PantallaInformacionUsuario.PantallaInformacionUsuarioListener() {
            @Override
            public void onPantallaInformacionUsuarioCallBack() {

            closeModal();
            }
        });

        pantallaInformacionUsuario.setDoNotClip(true);
        pantallaInformacionUsuario.setShadow(true);

        vistaFWK.getLastScreen().addModalAndShow(pantallaInformacionUsuario,true);

        pantallaInformacionUsuario.setInfo(idpanel == IDINFOSCREEN1 ? oponente1 : oponente2);
    }

    /**
     * Builds the full-screen end overlay once: it closes any open modal first and returns if an
     * object with IDPANTALLAFINPARTIDA already exists. The result is shown from oponente1's side.
     * A ganadorText equal to oponente1's name shows the winner text; any other value shows the
     * loser text. In a two-human match oponente1's name is shown too.
     */
    protected void muestraPantallaGanadorPerdedor(String perdedor, String ganadorText){

        closeModalAnimadoHelper(null);

        if (getObjetoById(CodeHelper.IDPANTALLAFINPARTIDA) != null) return;

        UIPantalla pantallaGanador = new UIPantalla(vistaFWK,"") {
            // Returns true for every touch, marking each one as handled by the overlay.
            @Override
            public boolean touchEvent(MotionEvent motionEvent) {
                return true;
            }


        };
        pantallaGanador.setAnchoAlto(getAncho(),getAlto());
        pantallaGanador.setXY(getAncho()/2.0f - pantallaGanador.getAncho()/2.0f,getAlto()/2.0f - pantallaGanador.getAlto()/2.0f);
        pantallaGanador.setID(CodeHelper.IDPANTALLAFINPARTIDA);
        pantallaGanador.setBackGroundColor(Color.argb(180,10,10,10));
        pantallaGanador.setBackGroundBitmap(Assets.bgConfig);

        UITexto textoGame = new UITexto(vistaFWK);
        textoGame.setTypeFace(Assets.tfAsh);
        textoGame.setTextColor(Color.DKGRAY);
        textoGame.setShadowLayer(5.0f,8.0f,8.0f,Color.BLACK);

        UITexto ganadorTexto = new UITexto(vistaFWK);
        ganadorTexto.setTypeFace(Assets.tfAsh);
        ganadorTexto.setTextColor(Color.DKGRAY);
        ganadorTexto.setShadowLayer(5.0f,8.0f,8.0f,Color.BLACK);

        if (oponente1.getTipoJugador() == TipoJugador.HUMANO && oponente2.getTipoJugador() == TipoJugador.HUMANO){

            if (ganadorText.equals(oponente1.getNombre())){
                ganadorTexto.setTexto(FWCONFIG.activity.getString(R.string.ganador));
            } else {
                ganadorTexto.setTexto(FWCONFIG.activity.getString(R.string.perdedor));
            }

            textoGame.setTexto(oponente1.getNombre());

        } else {

            if (ganadorText.equals(oponente1.getNombre())){
                ganadorTexto.setTexto(FWCONFIG.activity.getString(R.string.ganador));
            } else {
                ganadorTexto.setTexto(FWCONFIG.activity.getString(R.string.perdedor));
            }
        }

        // Sizes are set before positioning because the centring below reads each text's measured
        // width and height.
        textoGame.setTamanioTexto(pantallaGanador.getAncho()/16.0f);
        ganadorTexto.setTamanioTexto(pantallaGanador.getAncho()/12.0f);

        ganadorTexto.setXY(pantallaGanador.getAncho()/2.0f - ganadorTexto.getAncho()/2.0f,pantallaGanador.getAlto()/2.0f - ganadorTexto.getAlto()*0.9f);
        textoGame.setXY(pantallaGanador.getAncho()/2.0f - textoGame.getAncho()/2.0f,pantallaGanador.getAlto()/2.0f - textoGame.getAlto()*3.0f);

        UIBoton botonCompartir = new UIBoton(vistaFWK);
        botonCompartir.setBitmap(Assets.share.getImage());
        botonCompartir.setAnchoAlto(pantallaGanador.getAncho()/10.0f, pantallaGanador.getAncho()/10.0f);
        botonCompartir.setXY (pantallaGanador.getAncho()/2.0f - botonCompartir.getAncho()/2.0f,
                              pantallaGanador.getAlto() - botonCompartir.getAlto()*1.6f);

        // Sharing goes through CodeHelper.ShareApp with the application context.
        botonCompartir.setUiTouchListener(new UIBoton.UIBotonTouchListener() {
            @Override
            public void onUIBotonTouchDownInside(Objeto objetoPulsado) {}

            @Override
            public void onUIBotonTouchUpInside(Objeto objetoPulsado) {

                CodeHelper.ShareApp(FWCONFIG.context);
            }
        });

        UIBoton backButton = new UIBoton(vistaFWK);
        backButton.setBitmap(Assets.backButton.getImage());
        backButton.setAnchoAlto(getAncho()/15.0f,getAncho()/15.0f);
        backButton.setXY(20,20);
        backButton.setGradosRotacion(180);
        backButton.setUiTouchListener(this);

        // This listener replaces the one set just above. It fades the whole screen out and then
        // returns to the menu.
        backButton.setUiTouchListener(new UIBoton.UIBotonTouchListener() {
            @Override
            public void onUIBotonTouchDownInside(Objeto objetoPulsado) {}

            @Override
            public void onUIBotonTouchUpInside(Objeto objetoPulsado) {

                fadeOut(0, CodeHelper.fadeTime, 1, new HKAnimationCallback() {
                    @Override
                    public void onFinish(Objeto objeto) {
                        super.onFinish(objeto);
                        finishScreenBackToMenu();
                    }
                });
            }
        });

        pantallaGanador.addObjeto(botonCompartir);
        pantallaGanador.addObjeto(textoGame);
        pantallaGanador.addObjeto(ganadorTexto);
        pantallaGanador.addObjeto(backButton);
        pantallaGanador.addObjeto(textoGame);

        addObjeto(pantallaGanador);
    }

    /**
     * Leaves the battle. Both boards get fresh random ships for the next match, the overlay and
     * this screen are removed, and the owner is notified before the listener is dropped. It runs
     * once per match, because the listener is null afterwards.
     */
    private void finishScreenBackToMenu(){

        oponente1.getPanelBattle().inicializaPanelconBarcosRandom();
        oponente2.getPanelBattle().inicializaPanelconBarcosRandom();

        removeObjectById(CodeHelper.IDPANTALLAFINPARTIDA);
        vistaFWK.removeScreen(CodeHelper.IDPANTALLABATTLESCREEN);
        battleScreenListener.onBattleScreenBackPressed();
        battleScreenListener = null;
    }

    @Override
    public void onAvanceRangoProfesional(Oponente oponenteEnRango, TipoRango rangoAnterior, TipoRango nuevoRango) {

        if (oponenteEnRango != oponente1) return;

        battleScreenListener.onAvanceProfesional(oponenteEnRango,rangoAnterior,nuevoRango);
    }
    //////////////////CUENTA ATRAS/////////////
    private void setcuentaAtrasTexyLayout(){

        // Writes the counter and re-centres it in the box, because the text width changes with the
        // number of digits (from 10 to 9, for example), then asks for a redraw.
        cuentaAtrasView.setTexto(cuentaAtras.getContador() + "");
        cuentaAtrasView.setXY(  baseCuentaAtras.getX() + baseCuentaAtras.getAncho()/2.0f  - cuentaAtrasView.getAncho()/2.0f,
                                baseCuentaAtras.getY() + baseCuentaAtras.getAlto()/2.0f - cuentaAtrasView.getAlto()/2.0f);

        vistaFWK.invalida();
    }

    @Override
    public void onCuentaAtrasStart(int id) {}

    @Override
    public void onCuentaAtrasReset(int id) {
        // After a reset the counter's value is shown at once, before the first tick arrives.
        setcuentaAtrasTexyLayout();
    }

    @Override
    public void onCuentaAtrasPause(int id) {}

    @Override
    public void onCuentaAtrasResume(int id) {}

    @Override
    public void onCuentaAtrasTick(int id) {

        // Switches the box to the warning colour once fewer than a fifth of the turn's seconds
        // remain; with SEGUNDOSTURNO at 30, that means a counter under 6. Otherwise it returns to
        // the colour startPartida sets.
        if (cuentaAtras.getContador() < CodeHelper.SEGUNDOSTURNO*0.2){
            baseCuentaAtras.setColor(Color.argb(220,190,90,20));

        } else {
            baseCuentaAtras.setColor(Color.argb(220, 19,190, 19));
        }

        setcuentaAtrasTexyLayout();
    }

    @Override
    public void onCuentaAtrasFinish(int id) {

        // These locals shadow the fields of the same name and are what gets passed to the overlay;
        // onFinalDePartida fills the fields separately.
        String perdedor = "";
        String ganador = "";

        if (oponente1.tieneElTurno()){

            ganador = oponente2.getNombre();
            perdedor = oponente1.getNombre();

            onFinalDePartida(oponente1);

            if (oponente2.getTipoJugador().equals(TipoJugador.REMOTO)) {
                FWCONFIG.Tostada(R.string.timeout, false);
            } else {
                FWCONFIG.Tostada(R.string.timeout, false);
            }

        }

        if (oponente2.tieneElTurno()){
            ganador = oponente1.getNombre();
            perdedor = oponente2.getNombre();

            onFinalDePartida(oponente2);

            // Only a remote oponente2 running out of time gets a different message. Every other
            // timeout shows the same one.
            if (oponente2.getTipoJugador().equals(TipoJugador.REMOTO)) {
                FWCONFIG.Tostada(R.string.timeoutoponente,false);
            } else {
                FWCONFIG.Tostada(R.string.timeout,false);
            }
        }

        // Any open modal, such as the cancel dialog, is closed before the overlay is built.
        closeModal();

        muestraPantallaGanadorPerdedor(perdedor,ganador);

        vistaFWK.invalida();
    }
}
