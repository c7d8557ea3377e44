/*
 * Drives the game's screen flow and its online match. Screens report back through the listener
 * methods here, which update the shared DatosPartida settings and open the next screen on the
 * VistaFWK. A local game runs game type, then board size, which builds two PanelBattle boards and
 * two Oponente players from XML files, then the ship selector, then the BattleScreen. For remote
 * games the room callbacks keep mRoom and the participants. Messages are told apart by byte length
 * and carry profiles, ship layouts, shots and a five-byte ready signal before the battle opens.
 * Battle events feed sounds, achievements and leaderboards.
 */
package com.seltanor.battleship;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.seltanor.battleship.Enums.TipoConexion;
import com.seltanor.battleship.Enums.TipoJuego;
import com.seltanor.battleship.Enums.TipoJugador;
import com.seltanor.battleship.Enums.TipoRango;
import com.seltanor.battleship.Enums.TipoResultado;

import java.util.Arrays;
import java.util.List;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimationCallback;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Clase centralizada de este juego. Controla todas las demás pantallas.
 */
@SuppressWarnings("FieldCanBeLocal")
public class CentralManager implements
        SelectorBarcosUsuario.SelectorBarcosUsuarioListener,
        MenuTipoJuego.MenuTipoJuegoListener,
        ModoJuegoScreen.ModoJuegoScreenListener,
        MenuModoConexion.MenuModoConexionListener,
        GameRemoteEventsListener,
        RealTimeMultiplayerClient.ReliableMessageSentCallback,
        PantallaEspera.PantallaEsperaListener,
        PantallaSign.PantallaSignListener,
        Oponente.RespuestaOponenteObserver,
        BattleScreen.BattleScreenListener,
        PantallaInformacionUsuario.PantallaInformacionUsuarioListener,
        MenuPrincipal.MenuPrincipalListener,
        PreferencesScreen.PreferencesScreenListener
{
    /**
     * Created on first use and reused afterwards, like most of the screen fields below; each
     * launch re-applies its size, ID and listener.
     */
    private MenuPrincipal menuPrincipal;

    private MenuTipoJuego menuTipoJuego;
    private SelectorBarcosUsuario selectorBarcosUsuario;
    private VistaFWK vistaJuego;
    private PreferencesScreen pantallaPreferencias;

    /**
     * Boards for the local player and the opponent, rebuilt by inicializaComponentesJuego for
     * every new game; in remote games panel2 is later overwritten with the ship layout received
     * from the peer.
     */
    private PanelBattle panel1;
    private PanelBattle panel2;

    private ModoJuegoScreen modoJuegoScreen;
    private BattleScreen battleScreen;
    private PantallaInformacionUsuario pantallaInformacionUsuario;

    private MenuModoConexion menuModoConexion;
    private PantallaSign pantallaSignIn;

    private GameRemoteEventsListener remoteEventsListener;

    private PantallaEspera pantallaEspera;

    /**
     * Room and config of the current online match; they are set in onRoomConnected and stay set
     * after leaveRoom, which only needs both to be non-null to call leave.
     */
    private Room mRoom;
    private RoomConfig roomConfig;
    /**
     * elYo is chosen in onRoomCreated or onJoinedRoom, and elOtro in onRoomConnected; elOtro is
     * nulled whenever the peer or room is lost, so elOtro == null is the test used elsewhere for
     * "no remote opponent".
     */
    private Participant elYo;
    private Participant elOtro;
    private Participant elCreador;

    /**
     * jugador1 and jugador2 are the players of the running game; the Transit pair receive XML
     * loads first, so a failed load leaves the game players untouched and lets a default instance
     * be used instead.
     */
    private Oponente jugador1;
    private Oponente jugador2;
    private Oponente jugador1Transit;
    private Oponente jugador2Transit;
    /**
     * Pending promotion as {previous rank, new rank}, set by onAvanceProfesional and consumed and
     * cleared by lanzaPantallaPasoRango.
     */
    private TipoRango[] ascenso;

    /**
     * Static settings shared by all the flow methods: board size and game type chosen in the
     * menus, plus the two handshake flags of a remote match, which lanzaPantallaSelectorBarcos
     * resets.
     */
    private static class DatosPartida
    {
        static PanelBattle.Dimensiones dimensionesPanel;
        static TipoJuego tipoJuego;
        static boolean datosEnviados;
        static boolean datosRecibidos;
    }

    public CentralManager(VistaFWK vistaFWK,Activity activity)
    {
        this.vistaJuego=vistaFWK;

        jugador1Transit=Oponente.getNewDefaultHumanInstance();
        jugador2Transit=Oponente.getNewDefaultHumanInstance();
        // Built here, on the UI thread, so its countdown exists before a battle starts from the game loop.
        battleScreen=new BattleScreen(vistaFWK,"PANTALLAJUEGO");

        // Defaults of a classic board against the CPU, used until the menus choose otherwise.
        DatosPartida.dimensionesPanel= PanelBattle.Dimensiones.CLASICO;
        DatosPartida.tipoJuego= TipoJuego.HUMANO_CPU;
        DatosPartida.datosEnviados=false;
        DatosPartida.datosRecibidos=false;
    }

    @Override
    public void onMenuPrincipalBotonSelected(int tipo) {
        // Button codes handled here are 1, 2, 3, 6, 7 and 8; any other code does nothing.
        if (tipo==1)
        {
            this.lanzaPantallaMenuTipoJuego();
        }
        else if (tipo==2)
        {
            // A failed load is ignored, so the info screen shows whatever jugador1Transit last
            // held, at first the default human from the constructor.
            try {
                jugador1Transit.loadFromXMLFile("dataj1.xml");
            }catch (Exception ex)
            {

            }
            this.lanzaPantallaInformacionUsuario(jugador1Transit);
        }
        else if (tipo==3)
        {
            lanzaPantallaPreferencias();
        }
        else if (tipo==6)
        {
            lanzaPantallaSingIn();
        }
        else if (tipo==7)
        {
          ((MainActivity)FWCONFIG.activity).showAchievements();
        }
        else if (tipo==8)
        {
            ((MainActivity)FWCONFIG.activity).showLeaderboard();
        }
    }

    @Override
    public void onBackKeyPressed() {
        // Tears down the framework view before finishing the activity, so leaving the main menu
        // closes the app.
        vistaJuego.destroyFWK();
        FWCONFIG.activity.finish();
    }

    @Override
    public void onPreferencesScreenBackPressed() {
        lanzaPantallaMenuPrincipal();
    }

    @Override
    public void onPantallaInformacionUsuarioCallBack() {
    }

    @Override
    public void onPantallaSignInBackPressed() {
        lanzaPantallaMenuPrincipal();
    }

    @Override
    public void onSignButtonPressed() {
        // The same button toggles: it starts sign-in when signed out and signs out otherwise.
        if (!((MainActivity)FWCONFIG.activity).isSigned()) {
            ((MainActivity)FWCONFIG.activity).startSignInIntent();
        }
        else
        {
            ((MainActivity)FWCONFIG.activity).signOut();
        }
    }

    @Override
    public void onMenuTipoJuegoSelected(TipoJuego tipoJuego) {
        DatosPartida.tipoJuego=tipoJuego;
        // Only a remote game goes through the connection menu; its board size is later fixed to
        // classic by cierraPantallaModoConexion.
        if (tipoJuego.equals(TipoJuego.HUMANO_REMOTO))
        {
            lanzaPantallaMenuModoConexion();
        }
        else {
            lanzaPantallaMenuModoJuego();
        }
    }

    @Override
    public void onMenuTipoJuegoBackPressed() {
        lanzaPantallaMenuPrincipal();
    }

    @Override
    public void onMenuModoConexionSelected(final TipoConexion tipoConexion) {
            // The room calls run on the UI thread, and any earlier room is left first so a new
            // match does not overlap an old one.
            FWCONFIG.activity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    leaveRoom();
                    switch (tipoConexion) {
                        case AUTOMATCH: {
                            ((MainActivity)FWCONFIG.activity).startQuickGame(0);
                            break;
                        }
                        case AMIGOS: {
                            ((MainActivity)FWCONFIG.activity).invitePlayers();
                            break;
                        }
                        case INVITACIONES: {
                            ((MainActivity)FWCONFIG.activity).showInvitationInbox();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            });
    }

    @Override
    public void onMenuModoConexionBackPressed() {
       leaveRoom();
       cierraPantallaModoConexion();
    }

    private void cierraPantallaModoConexion()
    {
        // The work is done in the fade callback, so the screen is removed only after the animation
        // ends.
        menuModoConexion.fadeOut(0, CodeHelper.fadeTime, 1, new HKAnimationCallback() {
            @Override
            public void onFinish(Objeto target) {
                super.onFinish(target);
                vistaJuego.removeScreen(CodeHelper.IDPANTALLAMENUMODOCONEXION);
                menuModoConexion.setMenuModoConexionListener(null);
                // With a connected opponent, the board-size menu is skipped and option 1 (classic)
                // is applied directly; otherwise, as after back press or a lost peer, the flow
                // returns to the game-type menu.
                if (DatosPartida.tipoJuego.equals(TipoJuego.HUMANO_REMOTO)&&elOtro!=null) {
                    onModoJuegoSeleccionado(1);
                }
                else
                {
                    lanzaPantallaMenuTipoJuego();
                }
            }
        });
    }

    @Override
    public void onModoJuegoSeleccionado(int opcion) {
        // Options 1, 2 and 3 pick classic, extended or reduced boards; any other value keeps the
        // previous dimensions.
        switch (opcion) {
            case 1: DatosPartida.dimensionesPanel= PanelBattle.Dimensiones.CLASICO; break;
            case 2: DatosPartida.dimensionesPanel= PanelBattle.Dimensiones.EXTENDIDO; break;
            case 3: DatosPartida.dimensionesPanel= PanelBattle.Dimensiones.REDUCIDO;break;
        }

        // The players and panels must exist before the selector opens, because
        // lanzaPantallaSelectorBarcos hands jugador1 or jugador2 to it.
        inicializaComponentesJuego();
        lanzaPantallaSelectorBarcos(CodeHelper.identificadorJugadorInicial);
    }

    @Override
    public void onModoJuegoBackPressed() {
        lanzaPantallaMenuTipoJuego();
    }

    @Override
    public void onSelectorBarcosPanelFinishEditing(final int identificadorJugador) {

        // Each player's layout is saved to its own file: the initial player to dataj1.xml, any
        // other to dataj2.xml.
        if (identificadorJugador==CodeHelper.identificadorJugadorInicial) {
            jugador1.saveToXMLFile("dataj1.xml");
        }
        else
        {
            jugador2.saveToXMLFile("dataj2.xml");
        }

        // Hot-seat case: after the first human places ships, the selector opens for the next id
        // (initial + 1), which lanzaPantallaSelectorBarcos maps to jugador2; it is launched from a
        // new thread and then the view is invalidated.
        if ((identificadorJugador==CodeHelper.identificadorJugadorInicial)&&(jugador2.getTipoJugador().equals(TipoJugador.HUMANO)))
        {
            Thread t=new Thread(new Runnable() {
                @Override
                public void run() {
                    lanzaPantallaSelectorBarcos(identificadorJugador+1);
                    vistaJuego.invalida();
                }
            });
            t.start();
        }
        else if (DatosPartida.tipoJuego.equals(TipoJuego.HUMANO_REMOTO)) {

            // The peer may have left while ships were being placed; then there is no one to send
            // to and the flow goes back to the menu.
            if (elOtro==null)
            {
                lanzaPantallaMenuTipoJuego();
                return;
            }

            // Handshake: the profile and then the ship layout are sent reliably, and datosEnviados
            // marks that this side is done.
            byte[] datosJugador=jugador1.toBytes();
            Games.getRealTimeMultiplayerClient ( FWCONFIG.activity,GoogleSignIn.getLastSignedInAccount(FWCONFIG.context)).sendReliableMessage(datosJugador,mRoom.getRoomId(),elOtro.getParticipantId(),this);
            byte[] datosPanel=panel1.getBytesFromBarcos();
            Games.getRealTimeMultiplayerClient ( FWCONFIG.activity,GoogleSignIn.getLastSignedInAccount(FWCONFIG.context)).sendReliableMessage(datosPanel,mRoom.getRoomId(),elOtro.getParticipantId(),this);

            DatosPartida.datosEnviados=true;

            // If the peer's ships already arrived, this side finishes last: it sends the five zero
            // bytes that tell the waiting peer to start, then opens the battle. Otherwise it waits
            // on PantallaEspera until that signal comes in onRealTimeMessageReceived.
            if (DatosPartida.datosRecibidos)
            {
                byte[] b = new byte[5];
                Arrays.fill(b, (byte) 0);
                Games.getRealTimeMultiplayerClient ( FWCONFIG.activity,GoogleSignIn.getLastSignedInAccount(FWCONFIG.context)).sendReliableMessage(b,mRoom.getRoomId(),elOtro.getParticipantId(),this);

                lanzaPantallaJuego();
            }
            else
            {
                lanzaPantallaEspera();
            }
        }
        else {
            lanzaPantallaJuego();
        }
    }

    @Override
    public void onSelectorBarcosPanelBackPressed() {
      // Backing out of a remote selector leaves the room and skips the board-size menu, which
      // remote games do not use.
      if  (DatosPartida.tipoJuego.equals(TipoJuego.HUMANO_REMOTO))
      {
          leaveRoom();
          lanzaPantallaMenuTipoJuego();
      }
      else {
          lanzaPantallaMenuModoJuego();
      }
    }

    @Override
    public void onPantallaEsperaBackPressed() {
       leaveRoom();
       lanzaPantallaMenuTipoJuego();
    }

    @Override
    public void onBattleScreenBackPressed() {
        // Order matters: the menu is added first, so the promotion modal, which attaches to the
        // last screen, appears on top of it.
        lanzaPantallaMenuTipoJuego();
        lanzaPantallaPasoRango();
    }

    @Override
    public void onLanzamientoParaRemoto(int fila, int columna, int tipo) {
        // Shot message of exactly three bytes, which the receiver recognises by its length; for
        // example fila 4, columna 7, tipo 1 gives {4, 7, 1}. The values are cast to byte, so they
        // only arrive intact within -128..127.
        byte[] buffer=new byte[3];
        buffer[0]=(byte)fila;
        buffer[1]=(byte)columna;
        buffer[2]=(byte)tipo;
        Games.getRealTimeMultiplayerClient ( FWCONFIG.activity,GoogleSignIn.getLastSignedInAccount(FWCONFIG.context)).sendReliableMessage(buffer,mRoom.getRoomId(),elOtro.getParticipantId(),this);
    }

    @Override
    public void onJugadorSaleDeHabitacion() {
        leaveRoom();
    }

    @Override
    public void onAvanceProfesional(Oponente jugador, TipoRango rangoAnterior, TipoRango rango) {
        // The promotion is shown once the player leaves the battle, above the next screen.
        ascenso = new TipoRango[]{rangoAnterior, rango};
        //si es el caso...
        String logro=TipoRango.getAchievementStringbyOrdinal(FWCONFIG.activity,rango.ordinal());
        // Unlocks only when the new rank maps to an achievement string and the player is signed
        // in.
        if (logro!=null&&((MainActivity)FWCONFIG.activity).isSigned())
        {
            Games.getAchievementsClient(FWCONFIG.activity,GoogleSignIn.getLastSignedInAccount(FWCONFIG.activity)).unlock(logro);
        }
    }

    @Override
    public void onUpdateMarcador(BattleScreen.ENUMLEADERBOARD marcador, long puntuacion) {
        String sts=null;
        // Each leaderboard enum is mapped to its string resource; an unmapped value leaves sts
        // null and nothing is submitted.
        switch (marcador)
        {
            case BATALLAS:sts=FWCONFIG.activity.getString(R.string.leaderboard_battles);break;
            case VICTORIAS:sts=FWCONFIG.activity.getString(R.string.leaderboard_victories);break;
            case DERROTAS:sts=FWCONFIG.activity.getString(R.string.leaderboard_defeats);break;
            case BARCOSHUNDIDOS:sts=FWCONFIG.activity.getString(R.string.leaderboard_sunken_ships);break;
        }
        if (sts!=null&&((MainActivity)FWCONFIG.activity).isSigned()) {
            Games.getLeaderboardsClient(FWCONFIG.activity, GoogleSignIn.getLastSignedInAccount(FWCONFIG.activity))
                    .submitScoreImmediate(sts, puntuacion);
        }
    }

    @Override
    public void onRespuestaOponenteObserver(int fila, int columna, TipoResultado res, int idPanel, Oponente.EstadoPartida estado) {
        // Sound 0 plays for any result other than AGUA, sound 1 for AGUA.
        if (res!=TipoResultado.AGUA) {
            Assets.soundManager.playSound(0);
        }
        else {
            Assets.soundManager.playSound(1);
        }
    }


    public void lanzaPantallaMenuPrincipal()
    {
        // The menus suspend the battle music and resume the background track; lanzaPantallaJuego
        // does the reverse.
        Assets.musicManagerJuego.suspende(true);
        Assets.musicManagerFondo.play(true);

        this.menuPrincipal=this.menuPrincipal!=null? this.menuPrincipal : new MenuPrincipal(this.vistaJuego,"PANTALLAMENU");
        this.menuPrincipal.setID(CodeHelper.IDPANTALLAMENU);
        this.menuPrincipal.setXY(0,0);
        this.menuPrincipal.setAnchoAlto(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
        this.menuPrincipal.setBackGroundColor(Color.BLACK);
        this.menuPrincipal.setMenuPrincipalListener(this);
        vistaJuego.addScreen(menuPrincipal);
    }

    public void lanzaPantallaInformacionUsuario(Oponente jugador)
    {
        // A new info screen is built on every call and shown as a modal over the current screen.
        pantallaInformacionUsuario=new PantallaInformacionUsuario(this.vistaJuego,"PANTALLAINFORMACIONUSUARIO");
        pantallaInformacionUsuario.setID(CodeHelper.IDPANTALLAINFOUSUARIO);
        pantallaInformacionUsuario.setAnchoAlto(this.vistaJuego.getAnchoPantalla()*0.55f, this.vistaJuego.getAltoPantalla()*0.9f);
        // Centred on screen: on a 1920-wide view the panel is 1056 wide and x = 960 - 528 = 432.
        pantallaInformacionUsuario.setXY(this.vistaJuego.getAnchoPantalla()/2f-pantallaInformacionUsuario.getAncho()/2f,this.vistaJuego.getAltoPantalla()/2f-pantallaInformacionUsuario.getAlto()/2f);
        pantallaInformacionUsuario.setBackGroundColor(Color.argb(255,190,190,190));
        pantallaInformacionUsuario.setBackGroundBitmap(Assets.bgConfig);
        pantallaInformacionUsuario.setPantallaInformacionUsuarioListener(this);
        pantallaInformacionUsuario.setDoNotClip(true);
        pantallaInformacionUsuario.setShadow(true);
        pantallaInformacionUsuario.setDecorationBorder(Color.BLACK,30);

        vistaJuego.getLastScreen().addModalAndShow(pantallaInformacionUsuario,true);

        // The player data is set after the modal is shown.
        pantallaInformacionUsuario.setInfo(jugador);
    }

    private void lanzaPantallaPasoRango()
    {
        // Nothing to show unless onAvanceProfesional stored a promotion.
        if (ascenso==null) return;
        String pais=FWCONFIG.paisDispositivo.toLowerCase();
        LevelUPPantalla levelUPPantalla=new LevelUPPantalla(this.vistaJuego,CodeHelper.PANTALLAPASORANGO);
        levelUPPantalla.setID(CodeHelper.IDPANTALLAPASORANGO);
        levelUPPantalla.setAnchoAlto(FWCONFIG.holderWidth*0.8f,FWCONFIG.holderHeight*0.8f);
        // The modal takes 80% of the holder in each direction, offset by 10%, so it is centred.
        levelUPPantalla.setXY(FWCONFIG.holderWidth*0.1f,FWCONFIG.holderHeight*0.1f);
        levelUPPantalla.setBackGroundBitmap(Assets.bgConfig);
        levelUPPantalla.setDecorationBorder(Color.BLACK,30);
        vistaJuego.getLastScreen().addModalAndShow(levelUPPantalla,true);
        // Rank names are looked up by ordinal and the device country in lowercase.
        levelUPPantalla.setData(ascenso[0].getNombre(ascenso[0].ordinal(),pais),ascenso[1].getNombre(ascenso[1].ordinal(),pais));
        // Cleared so the same promotion is shown only once.
        ascenso=null;
    }

    public void lanzaPantallaPreferencias()
    {
        this.pantallaPreferencias=this.pantallaPreferencias!=null? this.pantallaPreferencias : new PreferencesScreen(this.vistaJuego,"PANTALLAPREFERENCIAS");
        this.pantallaPreferencias.setAnchoAlto(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
        this.pantallaPreferencias.setBackGroundColor(Color.BLACK);
        this.pantallaPreferencias.setID(CodeHelper.IDPANTALLAPREFERENCIAS);
        this.pantallaPreferencias.setPreferencesScreenListener(this);
        vistaJuego.addScreen(pantallaPreferencias);

    }

    public void lanzaPantallaSingIn()
    {
        this.pantallaSignIn=this.pantallaSignIn!=null? this.pantallaSignIn : new PantallaSign(this.vistaJuego,"PANTALLASIGNIN");
        this.pantallaSignIn.setAnchoAlto(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
        this.pantallaSignIn.setBackGroundColor(Color.BLACK);
        this.pantallaSignIn.setID(CodeHelper.IDPANTALLASIGN);
        this.pantallaSignIn.setPantallaSignListener(this);
        vistaJuego.addScreen(pantallaSignIn);

    }

    public void lanzaPantallaMenuTipoJuego()
    {
        Assets.musicManagerJuego.suspende(true);
        Assets.musicManagerFondo.play(true);

        this.menuTipoJuego=this.menuTipoJuego!=null? this.menuTipoJuego : new MenuTipoJuego(this.vistaJuego,"PANTALLAMENUTIPOJUEGO");
        this.menuTipoJuego.setAnchoAlto(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
        this.menuTipoJuego.setBackGroundColor(Color.BLACK);
        this.menuTipoJuego.setID(CodeHelper.IDPANTALLAMENUTIPOJUEGO);
        this.menuTipoJuego.setMenuTipoJuegoListener(this);
        vistaJuego.addScreen(menuTipoJuego);

        ((MainActivity)FWCONFIG.activity).getGDPR().muestraIntersticialSegs(60);

    }

    public void lanzaPantallaMenuModoConexion()
    {
        ((MainActivity)FWCONFIG.activity).cancelarEsperaRoom();

        this.menuModoConexion=this.menuModoConexion!=null? this.menuModoConexion : new MenuModoConexion(this.vistaJuego,"PANTALLAMENUMODOCONEXION");
        this.menuModoConexion.setAnchoAlto(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
        this.menuModoConexion.setBackGroundColor(Color.BLACK);
        this.menuModoConexion.setID(CodeHelper.IDPANTALLAMENUMODOCONEXION);
        this.menuModoConexion.setMenuModoConexionListener(this);
        vistaJuego.addScreen(menuModoConexion);
    }

    public void lanzaPantallaMenuModoJuego()
    {
        this.modoJuegoScreen=this.modoJuegoScreen!=null? this.modoJuegoScreen : new ModoJuegoScreen(this.vistaJuego,"PANTALLAMENUMODOJUEGO");
        this.modoJuegoScreen.setAnchoAlto(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
        this.modoJuegoScreen.setBackGroundColor(Color.BLACK);
        this.modoJuegoScreen.setID(CodeHelper.IDPANTALLAMENUMODOJUEGO);
        this.modoJuegoScreen.setListener(this);
        vistaJuego.addScreen(modoJuegoScreen);
    }

    public void lanzaPantallaSelectorBarcos(int identificadorJugador)
    {
        // The initial id selects jugador1; any other id selects jugador2.
        final Oponente jugador = ((identificadorJugador==CodeHelper.identificadorJugadorInicial)?jugador1:jugador2);
        // A new ship selection starts a new handshake, so neither side counts as sent or received
        // yet.
        DatosPartida.datosEnviados=false;
        DatosPartida.datosRecibidos=false;
        this.selectorBarcosUsuario=this.selectorBarcosUsuario!=null? this.selectorBarcosUsuario : new SelectorBarcosUsuario(this.vistaJuego,"SCREENSELECTOR");
        // The reused selector is reset to the current board size before it is shown.
        this.selectorBarcosUsuario.resetPanel(DatosPartida.dimensionesPanel);
        this.selectorBarcosUsuario.setAnchoAlto(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
        this.selectorBarcosUsuario.setBackGroundColor(Color.BLACK);
        this.selectorBarcosUsuario.setID(CodeHelper.IDPANTALLASCREENSELECTOR);
        this.selectorBarcosUsuario.setSelectorBarcosUsuarioListener(this);
        // Tells the selector whether this is a remote game.
        this.selectorBarcosUsuario.setDatosPartida(DatosPartida.tipoJuego.equals(TipoJuego.HUMANO_REMOTO));
        this.selectorBarcosUsuario.setOponente(jugador,identificadorJugador);
        vistaJuego.addScreen(selectorBarcosUsuario);
    }

    public void lanzaPantallaEspera()
    {
        this.pantallaEspera=this.pantallaEspera!=null? this.pantallaEspera : new PantallaEspera(this.vistaJuego,"PANTALLAESPERA");
        this.pantallaEspera.setAnchoAlto(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
        this.pantallaEspera.setBackGroundColor(Color.BLACK);
        this.pantallaEspera.setID(CodeHelper.IDPANTALLAESPERA);
        this.pantallaEspera.setPantallaEsperaListener(this);
        vistaJuego.addScreen(pantallaEspera);
    }

    public void lanzaPantallaJuego()
    {
        Assets.musicManagerFondo.suspende(false);
        Assets.musicManagerJuego.play(true);
        // Normally reuses the BattleScreen built in the constructor; it is added only if not
        // already in the view so it is never added twice.
        this.battleScreen=battleScreen!=null ? battleScreen : new BattleScreen(this.vistaJuego,"PANTALLAJUEGO");
        this.battleScreen.setID(CodeHelper.IDPANTALLABATTLESCREEN);
        this.battleScreen.setAnchoAlto(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
        this.battleScreen.setBattleScreenListener(this);

        if (!vistaJuego.containsScreen(battleScreen))
        {
            vistaJuego.addScreen(battleScreen);
        }

        // Registers this manager so onRespuestaOponenteObserver can play the hit or miss sound.
        jugador1.addObserver(this);
        jugador2.addObserver(this);

        // elYo and elCreador are set only by the room callbacks.
        battleScreen.setJugadores(jugador1,jugador2,elYo,elCreador);

        battleScreen.startPartida();
    }

    private void inicializaComponentesJuego()
    {
        // Both boards are built with the chosen dimensions and filled with random ships.
        panel1=new PanelBattle(DatosPartida.dimensionesPanel);
        panel1.setID(CodeHelper.IDPANEL1);
        panel2=new PanelBattle(DatosPartida.dimensionesPanel);
        panel2.setID(CodeHelper.IDPANEL2);

        panel1.inicializaPanelconBarcosRandom();
        panel2.inicializaPanelconBarcosRandom();

        // Each mode loads both players from its own pair of XML files through the Transit objects
        // and calls copyFrom into a new Oponente; any exception falls back to a default instance,
        // and the finally block attaches the board in both cases.
        switch (DatosPartida.tipoJuego)
        {
            case HUMANO_CPU:
            {
                try {
                    jugador1Transit.loadFromXMLFile("dataj1.xml");
                    jugador1 = new Oponente();
                    jugador1.copyFrom(jugador1Transit);
                }
                catch (Exception ex)
                {
                    Log.i("CentralManager","Error cargando humano jugador1");
                    jugador1= Oponente.getNewDefaultHumanInstance();
                }
                finally {
                    jugador1.setPanelBattle(panel1);
                 }
                try {
                    // The CPU opponent's profile comes from datajIA1.xml.
                    jugador2Transit.loadFromXMLFile("datajIA1.xml");
                    jugador2 = new Oponente();
                    jugador2.copyFrom(jugador2Transit);
                }
                catch (Exception ex)
                {
                    Log.i("CentralManager","Error cargando cpu jugadorIA1");
                    jugador2= Oponente.getNewDefaultCPUInstance();
                }
                finally {
                    jugador2.setPanelBattle(panel2);
                }
                break;
            }
            case HUMANO_HUMANO:
            {
                try {
                    jugador1Transit.loadFromXMLFile("dataj1.xml");
                    jugador1 = new Oponente();
                    jugador1.copyFrom(jugador1Transit);
                }
                catch (Exception ex)
                {
                    Log.i("CentralManager","Error cargando humano jugador1");
                    jugador1= Oponente.getNewDefaultHumanInstance();
                }
                finally {
                    jugador1.setPanelBattle(panel1);
                }
                try {
                    jugador2Transit.loadFromXMLFile("dataj2.xml");
                    jugador2 = new Oponente();
                    jugador2.copyFrom(jugador2Transit);
                }
                catch (Exception ex)
                {
                    Log.i("CentralManager","Error cargando humano jugador2");
                    jugador2= Oponente.getNewDefaultHumanInstance();
                }
                finally {
                    jugador2.setPanelBattle(panel2);
                }
                break;
            }
            case HUMANO_REMOTO:
            {
                try {
                    jugador1Transit.loadFromXMLFile("dataj1.xml");
                    jugador1 = new Oponente();
                    jugador1.copyFrom(jugador1Transit);
                }
                catch (Exception ex)
                {
                    Log.i("CentralManager","Error cargando humano jugador1");
                    jugador1= Oponente.getNewDefaultHumanInstance();
                }
                finally {
                    jugador1.setPanelBattle(panel1);
                }
                try {
                    // In remote mode the slot-two file is dataj3.xml; a failed load falls back to
                    // a default remote instance without logging, and its profile is overwritten
                    // later by the peer's 72-byte message.
                    jugador2Transit.loadFromXMLFile("dataj3.xml");
                    jugador2 = new Oponente();
                    jugador2.copyFrom(jugador2Transit);
                }
                catch (Exception ex)
                {
                    jugador2= Oponente.getNewDefaultRemoteInstance();
                }
                finally {
                    jugador2.setPanelBattle(panel2);
                }
                break;
            }
        }
    }

    private void leaveRoom()
    {
        // Does nothing until a room has connected; mRoom and roomConfig are kept after leaving,
        // only the opponent is cleared.
        if (roomConfig!=null&&mRoom!=null) {
            Games.getRealTimeMultiplayerClient ( FWCONFIG.activity,GoogleSignIn.getLastSignedInAccount(FWCONFIG.activity)).leave(roomConfig,mRoom.getRoomId());
            elOtro=null;
        }
    }

    @Override
    public void onRoomCreated(Room room) {
        // The creator of a new room is this device.
        elYo=room.getParticipant(room.getCreatorId());
    }

    @Override
    public void onJoinedRoom(Room room) {
        // Picks between the first two participant ids: if index 0 is the creator, this device is
        // taken to be index 1, otherwise index 0.
        if (room.getParticipantIds().get(0).equals(room.getCreatorId()))
        {
            elYo=room.getParticipant(room.getParticipantIds().get(1));
        }
        else
        {
            elYo=room.getParticipant(room.getParticipantIds().get(0));
        }
    }

    @Override
    public void onRoomConnected(Room room,RoomConfig rc) {
        mRoom=null;
        elOtro=null;
        elCreador=null;
        mRoom=room;
        this.roomConfig=rc;

        // Takes the first two participants as the two players; the one that is not elYo becomes
        // elOtro, and the one at index 0 is stored as elCreador.
        Participant elotro1=mRoom.getParticipant(mRoom.getParticipantIds().get(0));
        Participant elotro2=mRoom.getParticipant(mRoom.getParticipantIds().get(1));
        elOtro=elYo.getParticipantId().equals(elotro1.getParticipantId())?elotro2:elotro1;
        elCreador=elotro1;

        // 116: pantalla de modo de conexión
        if (vistaJuego.getLastScreen().getID()==CodeHelper.IDPANTALLAMENUMODOCONEXION) {
            // Closing the connection menu leads on to the classic-board selector, because elOtro
            // is now set.
            cierraPantallaModoConexion();
            vistaJuego.invalida();
        }
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
       // Clearing elOtro makes a later finish in the ship selector return to the menu instead of
       // sending.
       elOtro=null;
    }

    @Override
    public void onPeersConnected(Room room, List<String> strings) {
    }

    @Override
    public void onPeerJoined(Room room, List<String> strings) {
    }

    @Override
    public void onPeerLeft(Room room, List<String> strings) {
        // The reaction depends on the top screen: a waiting player is sent back to the game-type
        // menu, and a battle in progress is ended with jugador2 passed as the winner to
        // muestraPantallaGanadorPerdedor.
        elOtro=null;

        UIPantalla activePnt=vistaJuego.getLastScreen();
        // 118: pantalla de espera, 104: pantalla de juego
        if (activePnt.getID()==CodeHelper.IDPANTALLAESPERA)
        {
         activePnt.Close();
         lanzaPantallaMenuTipoJuego();
         vistaJuego.invalida();
        }
        else if (activePnt.getID()==CodeHelper.IDPANTALLABATTLESCREEN)
        {
            battleScreen.onFinalDePartida(jugador2);
            battleScreen.muestraPantallaGanadorPerdedor(jugador2.getNombre(),jugador1.getNombre());
        }

        // Failures while showing the toast are ignored.
        try {

            FWCONFIG.Tostada(R.string.usuaroremotoseva,false);

        }catch (Exception ex)
        {

        }
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage message) {

        // Messages are dispatched by length alone: 72 bytes is a profile, 3 a shot, 5 the ready
        // signal, and any other length is a ship layout.
        switch (message.getMessageData().length)
        {
            case 72: {
                // Only the profile fields are copied into the existing jugador2, which keeps the
                // board already attached to it.
                Oponente jugador=new Oponente().fromBytes(message.getMessageData());
                jugador2.setNombre(jugador.getNombre());
                jugador2.setSexo(jugador.getSexo());
                jugador2.setPais(jugador.getPais());
                jugador2.setRango(jugador.getRango());
                jugador2.setBarcosHundidos(jugador.getBarcosHundidos());
                jugador2.setDerrotas(jugador.getDerrotas());
                jugador2.setVictorias(jugador.getVictorias());
                jugador2.setPartidasCanceladas(jugador.getPartidasCanceladas());
                jugador2.setPartidasJugadas(jugador.getPartidasJugadas());
                jugador2.setPuntosTramo(jugador.getPuntosTramo());
                break;
            }
            case 3: {
                byte[] datos=message.getMessageData();
                int fila=datos[0];
                int columna=datos[1];
                int tipo=datos[2];

                // Tipo 0 targets panel 1 and any other value panel 2; hover, before-launch and
                // select are called in the same order as for a local tap, so the peer's shot
                // follows the same path on this screen.
                battleScreen.onHoverCelda(fila,columna,tipo==0?CodeHelper.IDPANEL1:CodeHelper.IDPANEL2);
                battleScreen.onBeforeLanzamiento(fila,columna,tipo==0?CodeHelper.IDPANEL1:CodeHelper.IDPANEL2);
                battleScreen.onCeldaSeleccionada(fila,columna,tipo==0?CodeHelper.IDPANEL1:CodeHelper.IDPANEL2);
                break;

            }
            case 5: {
                // Ignored until this side has sent its own data; the zero checks on bytes 0, 2 and
                // 4 match the all-zero signal sent in onSelectorBarcosPanelFinishEditing.
                if (DatosPartida.datosEnviados) {
                    byte[] datos = message.getMessageData();
                    if (datos[0]==0 && datos[2]==0 && datos[4]==0) {
                        // The top screen at this point is the waiting screen, which is closed
                        // before the battle opens.
                        vistaJuego.getLastScreen().Close();
                        lanzaPantallaJuego();
                        vistaJuego.invalida();
                    }
                }
                break;
            }
            default: {

                byte[] datos=message.getMessageData();
                // The peer's ships replace the random layout on panel2, and datosRecibidos lets
                // onSelectorBarcosPanelFinishEditing send the ready signal once this side
                // finishes.
                List<Barco> lista=panel2.getBarcosFromBytes(datos);
                panel2.inicializaPanelConBarcos(lista);

                DatosPartida.datosRecibidos=true;
                break;
            }
        }
    }

    @Override
    public void onRealTimeMessageSent(int i, int i1, String s) {

    }

    @Override
    public void signedIn() {
        // The sign-in screen is updated only if it has been created.
        if (pantallaSignIn!=null)
        {
           pantallaSignIn.informarConectado(true);
        }
    }
    @Override
    public void signedOut() {
        if (pantallaSignIn!=null)
        {
            pantallaSignIn.informarConectado(false);
        }

    }


    @Override
    public void onPartidaCanceladaObserver(Oponente jugador) {

    }
}
