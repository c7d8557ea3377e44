/*
 * Hosts the game view and connects Google sign-in, Play Games screens and real-time multiplayer
 * rooms to a GameRemoteEventsListener, while GDPR handles ad consent. onCreate builds the view and
 * GDPR, and the framework then calls onHarokoAppStarted, which loads assets, applies preferences
 * and installs a CentralManager as the listener. That must happen before any room or sign-in event
 * arrives, since the callbacks forward to it. Launchers share the mModoConexionEsperando guard and
 * open Play Games activities; onActivityResult turns their results into RoomConfigs that create or
 * join rooms. Room callbacks update the shared mRoom, mJoinedRoomConfig and keep-screen-on flag
 * before notifying the listener.
 */
package com.seltanor.battleship;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import prueba.com.harokolibs4.Framework.HarokoApp;
import prueba.com.harokolibs4.Framework.Sound.SoundManager;
import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * The framework view calls back through HarokoApp once setAppListener(this) is set in onCreate,
 * and GDPR reports to this activity as its GDPRListener.
 */
public class MainActivity extends AppCompatActivity implements HarokoApp, GDPRListener {

    /**
     * The framework view that renders the game; its getLastScreen decides which music resumes in
     * onResume and whether the waiting room is shown.
     */
    private VistaFWK vistaJuego;
    private GDPR gdpr;
    /**
     * Receives sign-in, room, peer and message events; it is assigned only in onHarokoAppStarted,
     * to the CentralManager.
     */
    private GameRemoteEventsListener remoteEventsListener;
    private SoundManager soundManager;

    private static final String TAG = "MainActivity";
    /**
     * Used both as the waiting room's minimum and as the connected-player threshold in
     * shouldStartGame, so changing it moves both at once.
     */
    static final int MIN_PLAYERS = 2;
    /**
     * Guard against opening two Play Games screens at once. Every launcher sets it, and it is
     * cleared by cancelarEsperaRoom on any activity result, right after falling back to sign-in,
     * on a failed room creation or when the waiting room is skipped, so a second tap is ignored
     * until then.
     */
    private boolean mModoConexionEsperando;

    /**
     * Request codes let onActivityResult tell results apart; the leaderboard and achievement codes
     * match no branch there, so those results only release the launch guard.
     */
    private static final int RC_SIGN_IN = 1000;

    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;
    private static final int RC_SELECT_PLAYERS = 9010;
    private static final int RC_INVITATION_INBOX = 9008;
    private static final int RC_WAITING_ROOM = 9007;

    /**
     * Config of the last room created or joined. It is passed to every leave call and to
     * onRoomConnected, and is cleared when the room disconnects.
     */
    private com.google.android.gms.games.multiplayer.realtime.RoomConfig mJoinedRoomConfig;
    /**
     * Set only on a successful create or join; the waiting-room result reads its id to leave the
     * room.
     */
    private com.google.android.gms.games.multiplayer.realtime.Room mRoom;

//•••••••••••• CALLBACKS
private com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback mRoomUpdateCallback =
        new RoomUpdateCallback() {
            @Override
            public void onRoomCreated(int statusCode, @Nullable  com.google.android.gms.games.multiplayer.realtime.Room room) {
                // Only a successful callback with a room stores mRoom and opens the waiting room.
                // On failure the keep-screen-on flag added when connecting is dropped and the
                // launch guard released.
                if (statusCode == GamesCallbackStatusCodes.OK && room != null){
                    mRoom=room;
                    showWaitingRoom(room, MIN_PLAYERS);
                    // The listener is told after the waiting-room request is made, but that intent
                    // arrives asynchronously, so the listener may run first.
                    remoteEventsListener.onRoomCreated(room);
                }
                else{
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    cancelarEsperaRoom();
                }
            }

            // A failed join does not release the launch guard here, because joining starts from
            // the invitation inbox result, where onActivityResult already cleared it.
            @Override
            public void onJoinedRoom(int statusCode,  com.google.android.gms.games.multiplayer.realtime.Room room) {
                if (statusCode == GamesCallbackStatusCodes.OK && room != null){
                    mRoom=room;
                    showWaitingRoom(room, MIN_PLAYERS);
                    remoteEventsListener.onJoinedRoom(room);
                }
                else{
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
            @Override
            public void onLeftRoom(int statusCode, @NonNull String roomId) {

            }
            @Override
            public void onRoomConnected(int statusCode,  com.google.android.gms.games.multiplayer.realtime.Room room) {
                if (statusCode == GamesCallbackStatusCodes.OK && room != null){
                    // The stored config goes to the listener together with the room, so
                    // mJoinedRoomConfig must still be set when the room connects.
                    remoteEventsListener.onRoomConnected(room, mJoinedRoomConfig);
                }
                else{
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        };
    /**
     * While false, a declined or disconnected peer can make the activity leave the room, and
     * connected peers can start a game; while true, those callbacks do nothing.
     */
    boolean mPlaying=false;
    /**
     * Anonymous callback classes need the activity as Context, and inside them this refers to the
     * callback, so this field keeps the outer reference.
     */
    private Activity thisActivity=this;
    private com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback mRoomStatusCallbackHandler =
            new com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback() {
                @Override
                public void onRoomConnecting(@Nullable com.google.android.gms.games.multiplayer.realtime.Room room) {
                }
                @Override
                public void onRoomAutoMatching(@Nullable com.google.android.gms.games.multiplayer.realtime.Room room) {
                }

                @Override
                public void onPeerInvitedToRoom(@Nullable com.google.android.gms.games.multiplayer.realtime.Room room, @NonNull List<String> list) {

                }

                // Before play, a decline that leaves fewer than MIN_PLAYERS connected leaves the
                // room and drops keep-screen-on. For example, with two participants, one declining
                // leaves one connected, so the room is left.
                @Override
                public void onPeerDeclined(@Nullable com.google.android.gms.games.multiplayer.realtime.Room room, @NonNull List<String> list) {
                    if (!mPlaying && shouldCancelGame(room)){
                        Games.getRealTimeMultiplayerClient(thisActivity,GoogleSignIn.getLastSignedInAccount(thisActivity)).leave(mJoinedRoomConfig,room.getRoomId());
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }

                @Override
                public void onPeerJoined(@Nullable com.google.android.gms.games.multiplayer.realtime.Room room, @NonNull List<String> list) {
                    // Forwarded whether or not a game is in progress.
                    remoteEventsListener.onPeerJoined(room, list);
                }

                @Override
                public void onPeerLeft(@Nullable com.google.android.gms.games.multiplayer.realtime.Room room, @NonNull List<String> list) {
                    // Keep-screen-on is dropped on every peer departure, even during play, before
                    // the listener decides what to do.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    remoteEventsListener.onPeerLeft(room, list);
                }

                @Override
                public void onConnectedToRoom(@Nullable com.google.android.gms.games.multiplayer.realtime.Room room) {
                }

                @Override
                public void onDisconnectedFromRoom(@Nullable com.google.android.gms.games.multiplayer.realtime.Room room) {
                    // The room is left and local state reset before the listener is notified, so
                    // the listener already sees mRoom and mJoinedRoomConfig as null.
                    Games.getRealTimeMultiplayerClient(thisActivity,GoogleSignIn.getLastSignedInAccount(thisActivity)).leave(mJoinedRoomConfig,room.getRoomId());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    mRoom=null;
                    mJoinedRoomConfig=null;
                    remoteEventsListener.onDisconnectedFromRoom(room);
                }
                @Override
                public void onPeersConnected(@Nullable com.google.android.gms.games.multiplayer.realtime.Room room,@NonNull List<String> peers) {
                    // During play nothing happens. Otherwise the listener hears of it only once at
                    // least MIN_PLAYERS are connected: with two participants both connected, 2 >=
                    // 2 forwards the call, while a single connected participant is ignored.
                    if (mPlaying){

                    }else if (shouldStartGame(room)) {
                        remoteEventsListener.onPeersConnected(room, peers);
                    }
                }

                @Override
                public void onPeersDisconnected(@Nullable com.google.android.gms.games.multiplayer.realtime.Room room,@NonNull List<String> peers) {
                    // Same rule as a declined peer: before play, if fewer than MIN_PLAYERS remain
                    // connected, the room is left and the screen may turn off again.
                    if (!mPlaying && shouldCancelGame(room)){
                        Games.getRealTimeMultiplayerClient(thisActivity,GoogleSignIn.getLastSignedInAccount(thisActivity)).leave(mJoinedRoomConfig,room.getRoomId());
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }

                @Override
                public void onP2PConnected(@NonNull String participantId) {

                }

                @Override
                public void onP2PDisconnected(@NonNull String participantId) {

                }
            };
    
    private com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener mMessageReceivedHandler=new com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener() {
        @Override
        public void onRealTimeMessageReceived(@NonNull RealTimeMessage realTimeMessage) {
            // Every real-time message is handed on unchanged; no parsing happens in the activity.
            remoteEventsListener.onRealTimeMessageReceived(realTimeMessage);
        }
    };

//••••••••••••
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initVisibilidadWindow();
        setContentView(R.layout.activity_main);

        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }

        // The view uses a 32-bit RGBA surface and gets the activity as its app listener before it
        // is added to the layout container.
        vistaJuego=new VistaFWK(this, PixelFormat.RGBA_8888);
        vistaJuego.setAppListener(this);
        RelativeLayout container=findViewById(R.id.HarokoContainer);
        container.addView(vistaJuego);

        // GDPR takes this activity as both Context and listener, and its ad unit ids are set right
        // after construction, before any consent or ad call in onResume or onHarokoAppStarted.
        gdpr=new GDPR(this,this);
        gdpr.setAdmobAppID("ca-app-pub-0000000000000000~0000000000");
        gdpr.setIntersticialID("ca-app-pub-0000000000000000/0000000000");
    }

    protected void setRemoteEventsListenerCallback (GameRemoteEventsListener listener){
        this.remoteEventsListener=listener;
    }

    @Override
    public void onHarokoAppStarted() {
        // Each call replaces the previous one, so the hardware volume keys end up controlling
        // STREAM_SYSTEM.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setVolumeControlStream(AudioManager.STREAM_SYSTEM);
        // Assets must load before preparaPrefs, which dereferences the music managers and the
        // sound manager held by Assets.
        Assets.load(vistaJuego);
        preparaPrefs();

        // CentralManager becomes the remote-events listener before the main menu is launched, so
        // menu actions that reach multiplayer find it set.
        CentralManager centralManager=new CentralManager(vistaJuego, this);
        setRemoteEventsListenerCallback(centralManager);

        centralManager.lanzaPantallaMenuPrincipal();



        if (gdpr !=null){
            // The consent check is started only after the main menu is shown.
            gdpr.triggerUEAsync();
        }
    }

    @Override
    public void onHarokoAppResumed() {
    }

    @Override
    public void onHarokoAppDestroyed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This reads the same preferences file that setpreferenceBool writes. The default true
        // means a first launch tries silent sign-in, and a rejected interactive sign-in stores
        // false so later starts skip it.
        SharedPreferences pref= getSharedPreferences(this.getPackageName()+"_preferences",MODE_PRIVATE);
        boolean toSignIn=pref.getBoolean("prefs_iniciarPlayGames",true);
        if (toSignIn){
            signInSilently();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when both managers exist, which is not yet the case before
        // Assets.load has run.
        if (Assets.musicManagerFondo!=null && Assets.musicManagerJuego!=null){
            Assets.musicManagerJuego.pause();
            Assets.musicManagerFondo.pause();
        }
        gdpr.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Immersive flags are applied again on every resume, because the system can reset them
        // while the activity is in the background.
        initVisibilidadWindow();
        // Preferences are reapplied only after assets exist. Game music resumes when no screen has
        // been shown yet or the battle screen is current; any other screen resumes the background
        // music.
        if (Assets.loaded()){
            preparaPrefs();
            if (vistaJuego.getLastScreen()==null || vistaJuego.getLastScreen().getID() == CodeHelper.IDPANTALLABATTLESCREEN){
                Assets.musicManagerJuego.resume();
            }else{
                Assets.musicManagerFondo.resume();
            }
        }

        // An unknown consent status reloads the consent flow; otherwise ads are set up as
        // personalized only when the stored status is PERSONALIZED.
        if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN){
            gdpr.cargaConsent(true);
        }
        else{
            gdpr.publiSetup((ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.PERSONALIZED));
        }
        gdpr.resume();
    }

    public GDPR getGDPR() {
        return gdpr;
    }

    @Override
    public void onAdmobRewardedVideoAdClosed() {
    }

    @Override
    public void onAdmobRewardtoUser(RewardItem item) {

    }

    @Override
    protected void onDestroy() {
        // Each music manager is released only if it was created, before the GDPR wrapper and the
        // superclass are torn down.
        if (Assets.musicManagerFondo!=null){
            Assets.musicManagerFondo.release();
        }

        if (Assets.musicManagerJuego!=null){
            Assets.musicManagerJuego.release();
        }
        
        if (gdpr !=null){
            gdpr.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void userInUE(boolean inUE) {
    }
    /**
     * Writes one boolean into the package-named preferences file; apply stores it asynchronously,
     * so a read made right after in the same process still sees the new value.
     */
    private void setpreferenceBool(String key, boolean value){
        SharedPreferences.Editor editor;
        SharedPreferences pref= getSharedPreferences(this.getPackageName()+"_preferences",MODE_PRIVATE);

        editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Reads the music, sound and vibration switches through CodeHelper from FWCONFIG.preferences
     * and applies music to both managers, so game and background music are always toggled
     * together.
     */
    private void preparaPrefs(){
        boolean soundmusica=(CodeHelper.PreferenciasReader(FWCONFIG.preferences, CodeHelper.Prefsmusica));
        boolean sonido=(CodeHelper.PreferenciasReader(FWCONFIG.preferences, CodeHelper.Prefssonido));
        boolean vibracion=(CodeHelper.PreferenciasReader(FWCONFIG.preferences,CodeHelper.Prefsvibracion));
        Assets.musicManagerJuego.setMusicEnabled(soundmusica);
        Assets.musicManagerFondo.setMusicEnabled(soundmusica);
        Assets.soundManager.enableSound(sonido);
        FWCONFIG.vibracionEnabled(vibracion);
    }

    private void initVisibilidadWindow() {
        // Sticky immersive mode hides the status and navigation bars; a swipe shows them for a
        // moment and they hide again, while the layout flags keep the content full-size.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    //funcionalidad GMS
    private void signInSilently(){
        // There are three paths. An account that already holds the games scopes gets its player
        // fetched and the popup anchor set; otherwise a silent sign-in is tried; if that fails,
        // the interactive sign-in screen opens.
        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        if (GoogleSignIn.hasPermissions(account, signInOptions.getScopeArray())) {
            //ya se ha hecho signin y otorgado permisos
            Games.getPlayersClient(this,account).getCurrentPlayer()
                    .addOnCompleteListener(new OnCompleteListener<Player>() {
                        @Override
                        public void onComplete(@NonNull Task<Player> task) {
                            Player player=task.getResult();
                        }
                    });

            GamesClient gamesClient=Games.getGamesClient(this,account);
            // Play Games popups such as achievement unlocks appear at the top centre, anchored to
            // the view with id publi.
            gamesClient.setGravityForPopups(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
            gamesClient.setViewForPopups(findViewById(R.id.publi));
        }else {
            // sigin silenciosamente cuando se puede
            GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                    signInOptions);
            signInClient.silentSignIn().addOnCompleteListener(this,
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                            // A successful silent sign-in does nothing more here; the popup anchor
                            // is set only on the other two paths.
                            if (task.isSuccessful()) {
                                GoogleSignInAccount signedInAccount = task.getResult();
                            } else {
                                // aviso al usuario de que pase por el sign in silencioso
                                startSignInIntent();
                            }
                        }
                    });
        }

    }

    /**
     * The result returns to onActivityResult under RC_SIGN_IN, where the sign-in preference is
     * stored.
     */
    protected void startSignInIntent(){
        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInClient GSclient=GoogleSignIn.getClient(this,signInOptions);
        Intent intent= GSclient.getSignInIntent();
        startActivityForResult(intent,RC_SIGN_IN);
    }

    /**
     * Only checks that some account is cached, not that it holds the games scopes that
     * signInSilently checks.
     */
    protected boolean isSigned(){
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        return account != null;
    }

    protected void signOut(){
        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInClient GSclient=GoogleSignIn.getClient(this,signInOptions);
        // onComplete runs whether the sign-out task succeeded or failed, so the listener is always
        // told signedOut.
        GSclient.signOut().addOnCompleteListener(MainActivity.this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        remoteEventsListener.signedOut();
                    }
                });
    }

    protected void cancelarEsperaRoom(){
        mModoConexionEsperando=false;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guard is released first for every request and result code, including cancelled
        // screens, so launchers work again after any Play Games activity returns.
        cancelarEsperaRoom();
        // Any exception while handling a result, for example a null data intent or a null mRoom,
        // is printed and swallowed, so the activity keeps running.
        try{
            if (requestCode == RC_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // Success stores true so later starts sign in silently, and failure stores false
                // so onStart stops trying.
                if (result.isSuccess()) {
                    // se conecta correctamente
                    setpreferenceBool("prefs_iniciarPlayGames",true);
                    GoogleSignInAccount signInAccount = result.getSignInAccount();
                    GamesClient gamesClient=Games.getGamesClient(MainActivity.this,result.getSignInAccount());
                    gamesClient.setGravityForPopups(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
                    gamesClient.setViewForPopups(findViewById(R.id.publi));
                    Games.getPlayersClient(MainActivity.this,signInAccount).getCurrentPlayer()
                            .addOnCompleteListener(new OnCompleteListener<Player>() {
                                @Override
                                public void onComplete(@NonNull Task<Player> task) {
                                    // The listener gets signedIn even when fetching the current
                                    // player fails.
                                    Player player=task.isSuccessful()?task.getResult():null;
                                    remoteEventsListener.signedIn();
                                }
                            });
                } else {
                    // oye tio que sales de google
                    setpreferenceBool("prefs_iniciarPlayGames",false);
                }
            }else if (requestCode==RC_SELECT_PLAYERS){
                // A cancelled opponent picker returns without creating a room.
                if (resultCode!=Activity.RESULT_OK){
                    return;
                }
                ArrayList<String> invitees=data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
                // A missing extra reads as 0, and auto-match is added only when the minimum is
                // above 0. For example, picking one friend with no auto-match slots gives 0, so
                // the room invites just that player.
                int minAutoPlayers=data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS,0);
                int maxAutoPlayers=data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS,0);

                RoomConfig.Builder builder=RoomConfig.builder(mRoomUpdateCallback)
                        .setOnMessageReceivedListener(mMessageReceivedHandler)
                        .setRoomStatusUpdateCallback(mRoomStatusCallbackHandler)
                        .addPlayersToInvite(invitees);

                if (minAutoPlayers>0){
                    Bundle autoMatchCriteria=RoomConfig.createAutoMatchCriteria(minAutoPlayers,maxAutoPlayers,0);
                    builder.setAutoMatchCriteria(autoMatchCriteria);
                }

                // The config is stored before create so the room callbacks and later leave calls
                // can use it.
                mJoinedRoomConfig=builder.build();
                Games.getRealTimeMultiplayerClient(this,GoogleSignIn.getLastSignedInAccount(this)).create(mJoinedRoomConfig);

            }else if (requestCode==RC_INVITATION_INBOX){
                if (resultCode!=Activity.RESULT_OK){
                    return;
                }
                // The inbox returns the chosen invitation; the room is joined by its id and the
                // screen kept on until a failure or departure clears the flag.
                Invitation invitation=data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
                if (invitation!=null){
                    mJoinedRoomConfig=RoomConfig.builder(mRoomUpdateCallback)
                            .setOnMessageReceivedListener(mMessageReceivedHandler)
                            .setRoomStatusUpdateCallback(mRoomStatusCallbackHandler)
                            .setInvitationIdToAccept(invitation.getInvitationId())
                            .build();
                    Games.getRealTimeMultiplayerClient(thisActivity, GoogleSignIn.getLastSignedInAccount(this)).join(mJoinedRoomConfig);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }else if(requestCode==RC_WAITING_ROOM){
                // Backing out of the waiting room leaves the room unless the user is no longer
                // signed in; an explicit leave also leaves it. RESULT_OK matches neither branch,
                // and play continues through the room callbacks.
                if(resultCode==Activity.RESULT_CANCELED){
                    Log.w(TAG,"WAITING ROOM DISMISSSSSS");
                    if(!isSigned()){return;}
                    Games.getRealTimeMultiplayerClient(thisActivity,GoogleSignIn.getLastSignedInAccount(this)).leave(mJoinedRoomConfig,mRoom.getRoomId());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }else if(resultCode==GamesActivityResultCodes.RESULT_LEFT_ROOM){
                    //no esperemos mas
                    Games.getRealTimeMultiplayerClient(thisActivity,GoogleSignIn.getLastSignedInAccount(this)).leave(mJoinedRoomConfig,mRoom.getRoomId());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every launcher follows this pattern: set the guard, and if nobody is signed in, open sign-in
     * and clear the guard at once so the user can retry; otherwise fetch the screen's intent
     * asynchronously and open it, leaving the guard set until onActivityResult runs.
     */
    protected void showLeaderboard() {
        if (mModoConexionEsperando){
            return;
        }
        mModoConexionEsperando=true;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            startSignInIntent();
            cancelarEsperaRoom();
        }else{
            Task<Intent> futureIntent = Games.getLeaderboardsClient(MainActivity.this,GoogleSignIn.getLastSignedInAccount(this)).getAllLeaderboardsIntent();
            futureIntent.addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, RC_LEADERBOARD_UI);
                }
            });
        }
    }

    /**
     * Same guard and sign-in fallback as showLeaderboard, but the check goes through isSigned.
     */
    protected void showAchievements() {
        if (mModoConexionEsperando){
            return;
        }
        mModoConexionEsperando=true;
        if (!isSigned()){
            startSignInIntent();
            cancelarEsperaRoom();
        }else{
            AchievementsClient achievementsClient=Games.getAchievementsClient(MainActivity.this,GoogleSignIn.getLastSignedInAccount(this));
            Task<Intent> futureIntent = achievementsClient.getAchievementsIntent();
            futureIntent.addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                }
            });

        }
    }

    /**
     * Auto-matches exactly one opponent, using papelOponente as the exclusive bitmask. Play Games
     * pairs only players whose masks share no set bit, and 0 places no such limit.
     */
    protected void startQuickGame(long papelOponente){
        if (mModoConexionEsperando){
            return;
        }
        // The guard stays set until room creation fails, the waiting room is skipped, or its
        // result returns.
        mModoConexionEsperando=true;
        if (!isSigned()){
            startSignInIntent();
            cancelarEsperaRoom();
        }else{
            final int MIN_OPPONENTS=1,MAX_OPPONENTS=1;
            Bundle autoMatchCriteria=RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS,MAX_OPPONENTS,papelOponente);
            com.google.android.gms.games.multiplayer.realtime.RoomConfig roomConfig=com.google.android.gms.games.multiplayer.realtime.RoomConfig.builder(mRoomUpdateCallback)
                    .setOnMessageReceivedListener(mMessageReceivedHandler)
                    .setRoomStatusUpdateCallback(mRoomStatusCallbackHandler)
                    .setAutoMatchCriteria(autoMatchCriteria).build();
            // The screen is kept on while matching; failure callbacks, departures and leaving the
            // room clear the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Stored before create, so onRoomConnected and any leave call see this config.
            mJoinedRoomConfig=roomConfig;
            Games.getRealTimeMultiplayerClient(MainActivity.this, GoogleSignIn.getLastSignedInAccount(this)).create(roomConfig);
            toastConecting();
        }

    }

    private void toastConecting(){

        // A short toast shows the conecting string while Play Games works asynchronously.
        Toast.makeText(this,getString(R.string.conectando),Toast.LENGTH_SHORT).show();
    }


    /**
     * The waiting room is opened only if the current screen is 116 when the intent arrives, so
     * leaving that screen first skips it and releases the launch guard.
     */
    private void showWaitingRoom(Room room, int minPlayers){
        // The intent is built asynchronously; minPlayers is the count the waiting room waits for
        // before it can finish.
        Games.getRealTimeMultiplayerClient(this, GoogleSignIn.getLastSignedInAccount(this)).getWaitingRoomIntent(room, minPlayers).addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                if (vistaJuego.getLastScreen().getID()==CodeHelper.IDPANTALLAMENUMODOCONEXION) {
                    startActivityForResult(intent, RC_WAITING_ROOM);
                }else cancelarEsperaRoom();
            }
        });
    }

    /**
     * Same guard and sign-in fallback as the other launchers; an invitation accepted in the inbox
     * is joined in the RC_INVITATION_INBOX branch of onActivityResult.
     */
    protected void showInvitationInbox() {
        if (mModoConexionEsperando){
            return;
        }
        mModoConexionEsperando=true;
        if (!isSigned()){
            startSignInIntent();
            cancelarEsperaRoom();
        }else{
            InvitationsClient invitationsClient=Games.getInvitationsClient(MainActivity.this,GoogleSignIn.getLastSignedInAccount(this));
            Task<Intent> futureIntent = invitationsClient.getInvitationInboxIntent();
            futureIntent.addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, RC_INVITATION_INBOX);
                }
            });
            toastConecting();
        }
    }

    protected void invitePlayers() {
        if (mModoConexionEsperando){
            return;
        }
        mModoConexionEsperando=true;
        if (!isSigned()){
            startSignInIntent();
            cancelarEsperaRoom();
        }else{
            RealTimeMultiplayerClient mClient= Games.getRealTimeMultiplayerClient(MainActivity.this,GoogleSignIn.getLastSignedInAccount(this));
            // The picker requires exactly one opponent and, with false, offers no auto-match slot;
            // the choice comes back under RC_SELECT_PLAYERS.
            Task<Intent> futureIntent = mClient.getSelectOpponentsIntent(1,1,false);
            futureIntent.addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, RC_SELECT_PLAYERS);
                }
            });
            toastConecting();
        }
    }


    /**
     * Counts participants whose isConnectedToRoom is true, including the local player. For
     * example, with two participants both connected, 2 >= MIN_PLAYERS gives true; with only one
     * connected it gives false.
     */
    boolean shouldStartGame(com.google.android.gms.games.multiplayer.realtime.Room room) {
        int connectedPlayers = 0;
        for (Participant p : room.getParticipants()) {
            if (p.isConnectedToRoom()) {
                ++connectedPlayers;
            }
        }
        return connectedPlayers >= MainActivity.MIN_PLAYERS;
    }

    /**
     * Fewer than MIN_PLAYERS participants still connected, so a peer that declined or left counts
     * as gone. For example, two participants with one connected gives true.
     */
    boolean shouldCancelGame(com.google.android.gms.games.multiplayer.realtime.Room room) {
        return !shouldStartGame(room);
    }


}
