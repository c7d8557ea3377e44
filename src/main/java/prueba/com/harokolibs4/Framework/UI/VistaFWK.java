/*
 * Hosts a stack of UIPantalla screens on a SurfaceView and drives them from a separate GameLoop
 * thread that is started on demand and stopped when idle. Key and touch events arrive on the UI
 * thread, are queued, and are then dispatched from the top screen downward by procesaEventosKey
 * and procesaTouch. Each frame, update advances every object in lUpdate and render draws the
 * screens that preRender found not fully covered. When lUpdate is empty, render stops the loop
 * until input or invalida starts it again. The surface size and device values are written into the
 * static FWCONFIG on the first surfaceChanged, and OS broadcasts are forwarded to the screens that
 * registered for them.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import prueba.com.harokolibs4.Framework.HarokoApp;
import prueba.com.harokolibs4.Framework.Loop;

/**Esta es el "View" de más alto nivel.
 * Esta view, puede contener pantallas.
 * */
public class VistaFWK extends SurfaceView implements Loop, SurfaceHolder.Callback, View.OnKeyListener, View.OnLongClickListener {

    /**
     * Fired once, on the first surfaceChanged, right after onHarokoAppStarted, once FWCONFIG has
     * been filled.
     */
    public interface LoadAssetsListener {
        void onHarokoAppLoadAssets();
    }
    /**
     * Set only through setLoadAssetsListener, which ignores null, so once set it cannot be
     * cleared.
     */
    private LoadAssetsListener loadAssetsListener;

    /**
     * Copies of touch events queued by onTouchEvent and drained first-in first-out by
     * procesaTouch, which recycles each one.
     */
    private final ArrayList<MotionEvent> lMotionEvent;
    /**
     * Screen stack: the last element is the topmost screen. Input walks it from the end, while
     * preRender and render go from the start.
     */
    private final ArrayList<UIPantalla> lPantallas;
    /**
     * Holds only back-key events, because onKey queues nothing else.
     */
    private final ArrayList<KeyEvent> lKeyEvent;
    /**
     * Scratch list reused for every touch. Index 0 holds the most specific object under the
     * finger.
     */
    private ArrayList<Objeto> candidatosTouch;
    /**
     * Objects advanced on every frame. When it is empty, render stops the loop.
     */
    private ArrayList<Objeto> lUpdate;
    /**
     * Rebuilt by preRender whenever the stack changes, and read by render as the draw list.
     */
    private ArrayList<UIPantalla> lNotOcluded;
    /**
     * Screens that receive OS intents; addOSBroadcastObserver keeps it free of duplicates.
     */
    private ArrayList<UIPantalla> lBroadcastReceivers;

    /**
     * The object the last touch dispatch ended on. A MOVE that ends on a different object sends it
     * ACTION_CANCEL.
     */
    private Objeto ultimoTocado = null;
    /**
     * Action of the last touch that got past the duplicate filter. The starting value matches no
     * MotionEvent action, so the first DOWN or UP is never skipped.
     */
    private int ultimoTouch = -100000;
    /**
     * Set by the first surfaceChanged, so config loading and the start callbacks run once. Any
     * later size change counts as a resume.
     */
    private boolean init = false;
    private Context ctx;
    private Activity activity;
    private SurfaceHolder holder;
    private GameLoop gameloop;
    private HarokoApp appListener;

    /**
     * On a locale change, FWCONFIG language and country are refreshed before forwarding, so
     * observers already read the new values. Every intent in the constructor's filter is passed on
     * to each registered screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                FWCONFIG.idiomaDispositivo = Locale.getDefault().getLanguage();
                FWCONFIG.paisDispositivo = Locale.getDefault().getCountry();
            }
            for (UIPantalla o : lBroadcastReceivers) {
                o.onOSBroadcastReceive(intent);
            }
        }
    };

    /**
     * The view is built on the application context, but the receiver is registered on the
     * activity, so unregisterReceiver, called by destroyFWK, must run before that activity goes
     * away.
     */
    public VistaFWK(Activity activity, int pixelFormat) {
        super(activity.getApplicationContext());
        ctx = activity.getApplicationContext();
        this.activity = activity;
        holder = getHolder();
        holder.addCallback(this);
        setOnKeyListener(this);
        // Focusable in touch mode, so onKey still gets the back key after the user has touched the
        // screen.
        setFocusableInTouchMode(true);
        setFocusable(true);
        setLongClickable(true);
        setOnLongClickListener(this);
        this.requestFocus();
        holder.setFormat(pixelFormat);

        // These capacities are only initial sizes; the lists grow as needed.
        lMotionEvent = new ArrayList<MotionEvent>(5);
        lPantallas = new ArrayList<UIPantalla>(5);
        lKeyEvent = new ArrayList<KeyEvent>(5);
        candidatosTouch = new ArrayList<>(10);
        lUpdate = new ArrayList<>(10);
        lNotOcluded = new ArrayList<>(10);
        lBroadcastReceivers = new ArrayList<>(10);

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        activity.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * A null argument keeps the previous listener.
     */
    public void setLoadAssetsListener(LoadAssetsListener listener) {
        if (listener != null) {
            this.loadAssetsListener = listener;
        }
    }

    /**
     * Duplicates are ignored, so each intent reaches a screen once.
     */
    public void addOSBroadcastObserver(UIPantalla pant) {
        if (!lBroadcastReceivers.contains(pant)) {
            lBroadcastReceivers.add(pant);
        }
    }

    /**
     * Does nothing when the screen is not registered; removeScreen and removeAllScreens call it
     * for each removed screen.
     */
    public void removeOSBroadcastObserver(UIPantalla pant) {
        if (lBroadcastReceivers.contains(pant)) {
            lBroadcastReceivers.remove(lBroadcastReceivers.indexOf(pant));
        }
    }

    /**
     * Detaches the receiver registered in the constructor.
     */
    public void unregisterReceiver() {
        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * May stay null; every call site checks for it.
     */
    public void setAppListener(HarokoApp appListener) {
        this.appListener = appListener;
    }

    /**
     * Read from FWCONFIG, which surfaceChanged writes, so both sizes are only meaningful after the
     * first surfaceChanged.
     */
    public float getAltoPantalla() {
        return FWCONFIG.holderHeight;
    }

    public float getAnchoPantalla() {
        return FWCONFIG.holderWidth;
    }

    /**
     * Pushes a screen on top of the stack. An uninitialised screen first gets a null parent and
     * inicializaPantalla. The screen must already be in lPantallas when addUpdateObject runs,
     * because a parentless object is only accepted if it is a listed screen. onAdded is called
     * last, after occlusion and the update list are current.
     */
    public synchronized void addScreen(UIPantalla v) {
        if(v == null){
            return;
        }

        if ( !v.inicializada()) {
            //De esta manera nos aseguramos que tiene el parent con valor null
            v.setParent(null);
            v.inicializaPantalla();
        }
        // Also locked by sendBroadcastMessageToAllObjects, which does not hold the lock on this.
        synchronized (lPantallas) {
            lPantallas.add(v);
            preRender();
            if (v.isActualizable() && !lUpdate.contains(v)) {
                addUpdateObject(v);
            }
            v.onAdded();
        }
    }

    /**
     * Matches with equals and does not take the stack lock.
     */
    public boolean containsScreen(UIPantalla pantalla){
        return lPantallas.contains(pantalla);
    }

    /**
     * Removes only the lowest screen with that ID and returns whether one was found. For IDs
     * [1,2,1], removeScreen(1) drops index 0 and keeps the top one. The screen leaves the update
     * and observer lists before onRemoved, and preRender then recomputes visibility.
     */
    public synchronized boolean removeScreen(int ID) {
        int i = 0;
        boolean modificadas = false;
        synchronized (lPantallas) {
            while (!modificadas && i < lPantallas.size()) {
                if (lPantallas.get(i).getID() == ID) {
                    UIPantalla rem = lPantallas.remove(i);
                    removeUpdateObject(rem);
                    removeOSBroadcastObserver(rem);
                    rem.onRemoved();
                    preRender();
                    modificadas = true;
                }
                i++;
            }
        }
        return modificadas;
    }

    /**
     * Pops from the top, so onRemoved runs top-first. The preRender on each step leaves
     * lNotOcluded empty at the end.
     */
    public synchronized void removeAllScreens() {
        synchronized (lPantallas) {
            while (!lPantallas.isEmpty()) {
                UIPantalla rem = lPantallas.remove(lPantallas.size() - 1);
                removeUpdateObject(rem);
                removeOSBroadcastObserver(rem);
                rem.onRemoved();
                preRender();
            }
        }
    }

    /**
     * Returns the first object with this ID, checking each screen before its direct children; null
     * if none matches. It scans a copy of the stack, so queued child screens never touch
     * lPantallas. With stack [A], where A has children b and C (a screen) and C has child d, the
     * order is A, b, C, then C again as a queued screen, then d.
     */
    public Objeto getObjetoById(int id){
        boolean encontrado = false;
        int i = 0;
        Objeto buscado = null;
        UIPantalla pantalla;
        ArrayList<UIPantalla> pendientes = new ArrayList<>(lPantallas);
        while(!encontrado && i < pendientes.size()){
            pantalla = pendientes.get(i++);
            encontrado = pantalla.getID() == id;
            // Reset when the screen itself does not match, so a childless screen leaves no stale
            // result.
            buscado = encontrado ? pantalla : null;
            int j = 0;
            // When a child is itself a UIPantalla, it is queued after the screens still to scan,
            // and its children are scanned in its turn.
            while(!encontrado && j < pantalla.nHijosDirectos()){
                buscado = pantalla.getHijoDirecto(j++);
                if(buscado instanceof UIPantalla){
                    pendientes.add((UIPantalla) buscado);
                }
                encontrado = buscado.getID() == id;
            }
        }
        // The guard is needed because buscado still holds the last child examined when nothing
        // matched.
        return encontrado ? buscado : null;
    }

    /**
     * Each screen passes the message to its objects and then handles it itself. preRender runs
     * afterwards so occlusion reflects any rect or alpha a handler changed.
     */
    public void sendBroadcastMessageToAllObjects(String fwBroadcast){
        synchronized (lPantallas) {
            for(UIPantalla pant : lPantallas){
                pant.sendBroadcastMessageToAllObjects(fwBroadcast);
                pant.onReceiveFwMessage(fwBroadcast);
            }
        }
        preRender();
    }

    /**
     * Same walk as getObjetoById, compared by name. Objects with a null name are skipped, and a
     * null argument never matches because equals(null) is false.
     */
    public Objeto getObjetoByString(String name) {
        boolean encontrado = false;
        int i = 0;
        Objeto buscado = null;
        UIPantalla pantalla;
        ArrayList<UIPantalla> pendientes = new ArrayList<>(lPantallas);
        while(!encontrado && i < pendientes.size()){
            pantalla = pendientes.get(i++);
            encontrado = pantalla.getName() != null && pantalla.getName().equals(name);
            buscado = encontrado ? pantalla : null;
            int j = 0;
            while(!encontrado && j < pantalla.nHijosDirectos()){
                buscado = pantalla.getHijoDirecto(j++);
                if(buscado instanceof UIPantalla){
                    pendientes.add((UIPantalla) buscado);
                }
                encontrado = buscado.getName() != null && buscado.getName().equals(name);
            }
        }
        return encontrado ? buscado : null;
    }

    /**@return null si no hay pantalla alguna*/
    public UIPantalla getLastScreen() {
        // The top of the stack, which is the first screen offered input.
        return lPantallas.isEmpty() ? null : lPantallas.get(lPantallas.size() - 1);
    }

    //Touch y user events
    public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!lKeyEvent.contains(event)) {
                lKeyEvent.add(event);
            }
            loopOnResume();
            return true;
        }
        return false;
    }

    /**
     * Returning true keeps the platform delivering the rest of the same gesture to this view.
     */
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Touches are only queued here, as copies, since the platform reuses the event once this
        // returns. Dispatch happens in procesaTouch, and starting the loop ensures a frame
        // processes them.
        lMotionEvent.add(MotionEvent.obtain(event));
        loopOnResume();
         //TODO no tengo claro si hace un return a true, si hizo o no el evento
        return true;
    }

    /**
     * Drains the key queue in arrival order, offering each event from the top screen down to the
     * drawable ones until one consumes it. Only the result for the last event is returned: with
     * queue [down, up] where down is consumed and up is not, the result is false.
     */
    public synchronized boolean procesaEventosKey() {
        boolean consumido = false;
        UIPantalla current;
        KeyEvent evento;
        while (!lKeyEvent.isEmpty()) {
            evento = lKeyEvent.remove(0);
            consumido = false;
            for (int i = lPantallas.size() - 1; !consumido && i >= 0; i--) {
                current = lPantallas.get(i);
                if(current.isPintable()){
                    consumido = current.keyEvent(evento);
                }
            }
        }
        return consumido;
    }

    /**
     * Inserts at the front each direct child whose rect contains the point, so later children end
     * up ahead of earlier ones. Hits at children 0 and 2 give [c2, c0, ...].
     */
    private void fillCandidateChildrenOnList(UIPantalla pantalla, MotionEvent event, List<Objeto> listaFill){
        int i = 0;
        Objeto current;
        while (i < pantalla.nHijosDirectos()) {
            current = (pantalla).getHijoDirecto(i++);
            if (current.getRect().contains(event.getX(), event.getY())) {
                listaFill.add(0, current);
            }
        }
    }

    /**
     * Dispatches queued touches one by one: screens are tried from the top, then the hierarchy
     * under the point is descended, and the event is offered from the deepest hit object outward
     * until one consumes it. The return value is the consumption of the last event processed.
     */
    public synchronized boolean procesaTouch() {
        boolean consumido = false, encontrado = false;

        MotionEvent event;
        Objeto current;
        UIPantalla pantalla;
        int i;
        while (!lMotionEvent.isEmpty()) {
            event = lMotionEvent.remove(0);
            consumido = false;
            //El ACTION_MOVE se puede repetir infinitamente, por eso lo dejamos pasar
            //y en el ACTION_DOWN uso el int ultimoTouch de apoyo para dejarlo pasar si es necesario.
            if ((event.getAction() == MotionEvent.ACTION_DOWN && ultimoTouch == MotionEvent.ACTION_DOWN)
                    || (event.getAction() == MotionEvent.ACTION_UP && ultimoTouch == MotionEvent.ACTION_UP)) {
                // A DOWN after a DOWN, or an UP after an UP, is dropped. MOVE always passes.
                continue;
            }

            ultimoTouch = event.getAction();
            i = lPantallas.size() - 1;
            candidatosTouch.clear();
            while (i >= 0 && !consumido) {
                pantalla = lPantallas.get(i);
                // Screens that do not contain the point are skipped, so a touch can fall through
                // to a screen lower in the stack.
                if (pantalla.getRect().contains(event.getX(), event.getY())) {
                    // Outside an active modal rect, an UP on a cancellable modal calls
                    // onModalTouchoutside and consumes the touch. Any other action returns true at
                    // once, and events still queued stay for the next call.
                    RectF modal = pantalla.hasModal();
                    if(modal != null){
                        if(!modal.contains(event.getX(), event.getY())){
                            if(pantalla.canCancelModal() && event.getAction() == MotionEvent.ACTION_UP){
                                pantalla.onModalTouchoutside();
                                consumido = true;
                            }else{
                                return true;
                            }
                            i--;
                            continue;
                        }
                    }
                    //TODO El model podría crear solo una imagen semitransparente que bloquee el touch.
                    candidatosTouch.add(0, pantalla);
                    // Descends while the front candidate is a child screen. For screen S with
                    // child panel P (a screen) holding button B, the list goes [P, S], then [B, P,
                    // S]. The loop stops when nothing under S is hit (the front is S) or when the
                    // front is not a screen.
                    do{
                        fillCandidateChildrenOnList(pantalla, event, candidatosTouch);
                        current = candidatosTouch.get(0);
                        encontrado = current.equals(pantalla) || !(current instanceof UIPantalla);
                        if (!encontrado) {
                            pantalla = (UIPantalla) current;
                        }
                    }while(!encontrado && !consumido && !candidatosTouch.isEmpty());

                    // Offered from the deepest object outward; an object must be touchable,
                    // drawable and in the visible frame to receive the event.
                    while (!consumido && !candidatosTouch.isEmpty()){
                        current = candidatosTouch.remove(0);
                        if (current.isTocable() && current.isPintable() && current.inFrameVisible()) {
                            consumido = current.touchEvent(event);
                        }
                    }
                    // current is the last object offered. When a MOVE lands on a different object
                    // than before, the previous one gets the event as ACTION_CANCEL.
                    if(ultimoTocado != null && !current.equals(ultimoTocado) && ultimoTouch == MotionEvent.ACTION_MOVE){
                        event.setAction(MotionEvent.ACTION_CANCEL);//Es importante para que los padres vayan recibiendo info de like sido tocados o no
                        ultimoTocado.touchEvent(event);
                    }
                    ultimoTocado = current;
                }
                i--;
            }
            // Returns the copy obtained in onTouchEvent.
            event.recycle();
        }
        return consumido;
    }

    /**
     * An object with a parent is always appended. A parentless one is accepted only if it is a
     * screen on the stack and is not already listed.
     */
    protected synchronized void addUpdateObject(Objeto objeto) {
        if(objeto.getParent() != null || (lPantallas.contains(objeto) && !lUpdate.contains(objeto)) ){
            lUpdate.add(objeto);
        }
    }

    /**
     * Removes the first occurrence only.
     */
    protected synchronized void removeUpdateObject(Objeto objeto) {
        this.lUpdate.remove(objeto);
    }

    /**
     * Each object is advanced before its animation, with the same frame time in seconds.
     */
    public void update(float secsFrame) {
        // The same lock as addUpdateObject and removeUpdateObject, so lUpdate does not change
        // during a pass.
        synchronized (this) {
            Objeto objeto;
            for (int i = 0; i < lUpdate.size(); i++) {
                objeto = lUpdate.get(i);
                objeto.update(secsFrame);
                if (objeto.getAnimation() != null) {
                    objeto.getAnimation().update(secsFrame);
                }
            }
        }
    }

    /**
     * Keeps a screen unless some screen above it fully contains its rect and has alpha 255. For
     * [A, B], both full-size with B opaque, only B is kept; with B at alpha 128 both are kept.
     * Screens at the top are never occluded.
     */
    protected synchronized void preRender() {
        lNotOcluded.clear();
        int i = 0;
        UIPantalla current, occluder;
        boolean occluded;
        while (i < lPantallas.size()) {
            current = lPantallas.get(i);
            i++;
            occluded = false;
            int j = i;
            while (!occluded && j < lPantallas.size()) {
                occluder = lPantallas.get(j);
                occluded = occluder.getRect().contains((current).getRect()) && occluder.getAlpha() == 255;
                j++;
            }
            //TODO buscar el porque no chuta si se pone en ampbos la capa este completamente tapada.
            if (!occluded) {
                lNotOcluded.add(current);
            }
        }
    }

    /**
     * Delegates to each screen without taking the stack lock.
     */
    public void destruyeObjetos() {
        for (int i = 0; i < lPantallas.size(); i++) {
            lPantallas.get(i).destruyeObjetos();
        }
    }

    /**
     * Draws the visible screens from bottom to top. A static scene is therefore drawn once and the
     * loop then stops. When this runs on the loop thread, loopOnPause does not wait for that
     * thread to end.
     */
    public synchronized void render(Canvas canvas) {
        int i = 0;
        UIPantalla current;
        while (i < lNotOcluded.size()) {
            current = lNotOcluded.get(i++);
            if(current.isPintable()) {
                current.draw(canvas);
            }
        }
        if (lUpdate.isEmpty()) {
            this.loopOnPause();
        }
    }

    /**
     * Must run after holderWidth and holderHeight are set, because the aspect ratios and relative
     * sizes are derived from them; surfaceChanged sets them first.
     */
    private void loadFWCONFIG() {
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayMetrics realMetrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);

        FWCONFIG.metrics = metrics;
        FWCONFIG.realMetrics = realMetrics;
        FWCONFIG.preferences = activity.getSharedPreferences(getContext().getPackageName()+"_preferences", Context.MODE_PRIVATE);
        FWCONFIG.resources = activity.getResources();
        FWCONFIG.activity = activity;
        FWCONFIG.context = ctx;

        FWCONFIG.relacionAspectoPortraitHolder = FWCONFIG.getRAPortrait(FWCONFIG.holderWidth, FWCONFIG.holderHeight);
        FWCONFIG.relacionAspectoPortraitMetrics = FWCONFIG.getRAPortrait(metrics.widthPixels, metrics.heightPixels);

        FWCONFIG.relacionAspectoLandscapeMetrics = FWCONFIG.getRALandscape(metrics.widthPixels, metrics.heightPixels);
        FWCONFIG.relacionAspectoLandscapeHolder = FWCONFIG.getRALandscape(FWCONFIG.holderWidth, FWCONFIG.holderHeight);

        FWCONFIG.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        FWCONFIG.powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);

        FWCONFIG.paisDispositivo = Locale.getDefault().getCountry();
        FWCONFIG.idiomaDispositivo = Locale.getDefault().getLanguage();

        // If the lookup fails, the trace is printed and packageInfo is not assigned.
        try {
            FWCONFIG.packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Carga de relativos des tamaños de pantalla
        FWCONFIG.relativosTamaños._20_ancho = FWCONFIG.holderWidth / 20f;
        FWCONFIG.relativosTamaños._19_ancho = FWCONFIG.holderWidth / 19f;
        FWCONFIG.relativosTamaños._18_ancho = FWCONFIG.holderWidth / 18f;
        FWCONFIG.relativosTamaños._17_ancho = FWCONFIG.holderWidth / 17f;
        FWCONFIG.relativosTamaños._16_ancho = FWCONFIG.holderWidth / 16f;
        FWCONFIG.relativosTamaños._15_ancho = FWCONFIG.holderWidth / 15f;
        FWCONFIG.relativosTamaños._14_ancho = FWCONFIG.holderWidth / 14f;
        FWCONFIG.relativosTamaños._13_ancho = FWCONFIG.holderWidth / 13f;
        FWCONFIG.relativosTamaños._12_ancho = FWCONFIG.holderWidth / 12f;
        FWCONFIG.relativosTamaños._11_ancho = FWCONFIG.holderWidth / 11f;
        FWCONFIG.relativosTamaños._10_ancho = FWCONFIG.holderWidth / 10f;
        FWCONFIG.relativosTamaños._9_ancho = FWCONFIG.holderWidth / 9f;
        FWCONFIG.relativosTamaños._8_ancho = FWCONFIG.holderWidth / 8f;
        FWCONFIG.relativosTamaños._7_ancho = FWCONFIG.holderWidth / 7f;
        FWCONFIG.relativosTamaños._6_ancho = FWCONFIG.holderWidth / 6f;
        FWCONFIG.relativosTamaños._5_ancho = FWCONFIG.holderWidth / 5f;
        FWCONFIG.relativosTamaños._4_ancho = FWCONFIG.holderWidth / 4f;
        FWCONFIG.relativosTamaños._3_ancho = FWCONFIG.holderWidth / 3f;
        FWCONFIG.relativosTamaños._2_ancho = FWCONFIG.holderWidth / 2f;

        // Same for the height: for 1920, _20_alto is 96 and _2_alto is 960.
        FWCONFIG.relativosTamaños._20_alto = FWCONFIG.holderHeight / 20f;
        FWCONFIG.relativosTamaños._19_alto = FWCONFIG.holderHeight / 19f;
        FWCONFIG.relativosTamaños._18_alto = FWCONFIG.holderHeight / 18f;
        FWCONFIG.relativosTamaños._17_alto = FWCONFIG.holderHeight / 17f;
        FWCONFIG.relativosTamaños._16_alto = FWCONFIG.holderHeight / 16f;
        FWCONFIG.relativosTamaños._15_alto = FWCONFIG.holderHeight / 15f;
        FWCONFIG.relativosTamaños._14_alto = FWCONFIG.holderHeight / 14f;
        FWCONFIG.relativosTamaños._13_alto = FWCONFIG.holderHeight / 13f;
        FWCONFIG.relativosTamaños._12_alto = FWCONFIG.holderHeight / 12f;
        FWCONFIG.relativosTamaños._11_alto = FWCONFIG.holderHeight / 11f;
        FWCONFIG.relativosTamaños._10_alto = FWCONFIG.holderHeight / 10f;
        FWCONFIG.relativosTamaños._9_alto = FWCONFIG.holderHeight / 9f;
        FWCONFIG.relativosTamaños._8_alto = FWCONFIG.holderHeight / 8f;
        FWCONFIG.relativosTamaños._7_alto = FWCONFIG.holderHeight / 7f;
        FWCONFIG.relativosTamaños._6_alto = FWCONFIG.holderHeight / 6f;
        FWCONFIG.relativosTamaños._5_alto = FWCONFIG.holderHeight / 5f;
        FWCONFIG.relativosTamaños._4_alto = FWCONFIG.holderHeight / 4f;
        FWCONFIG.relativosTamaños._3_alto = FWCONFIG.holderHeight / 3f;
        FWCONFIG.relativosTamaños._2_alto = FWCONFIG.holderHeight / 2f;
    }

    /**
     * Empty because all startup work needs the size, which the platform reports later through
     * surfaceChanged.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        FWCONFIG.holderHeight = height;
        FWCONFIG.holderWidth = width;
        if (!init) {
            init = true;
            loadFWCONFIG();
            if(this.appListener != null){
                this.appListener.onHarokoAppStarted();
            }
            if(this.loadAssetsListener != null){
                this.loadAssetsListener.onHarokoAppLoadAssets();
            }
        }else{
            if(this.appListener != null){
                this.appListener.onHarokoAppResumed();
            }
        }
        // Started in both cases so the new or resized surface gets drawn.
        loopOnResume();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if(this.appListener != null){
            this.appListener.onHarokoAppDestroyed();
        }
        loopOnPause();
    }

    /**
     * Asks for a redraw by starting the loop, or by marking it pending if it is already running.
     */
    public void invalida() {
        this.loopOnResume();
    }

    /**
     * A running loop only gets the pending flag, which loopOnPause uses to restart it once
     * stopped. Otherwise a new thread is created each time, since a Java Thread cannot be started
     * twice.
     */
    synchronized public void loopOnResume() {
        if(this.gameloop != null && this.gameloop.getRunning()){
            this.gameloop.pending = true;
        }else{
            this.gameloop = new GameLoop(holder, this);
            gameloop.setName("GameLoop");
            gameloop.setPriority(Thread.MAX_PRIORITY);
            gameloop.setRunning(true);
            gameloop.start();
        }
    }

    /**
     * Does nothing when no loop is running.
     */
    synchronized public void loopOnPause() {
        boolean retry = true;
        if(this.gameloop != null && this.gameloop.getRunning()){
            // The running flag is cleared, then, unless called from the loop thread itself, this
            // waits until that thread has ended, letting go of this lock so it can end its frame.
            GameLoop parado = gameloop;
            parado.setRunning(false);
            while(retry){
                try{
                    retry = parado != Thread.currentThread() && parado.isAlive();
                    if(retry) wait(1);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
            // A request made during the last frame is kept by restarting the loop.
            if(gameloop.pending){
                gameloop.pending = false;
                loopOnResume();
            }
        }
    }

    /**
     * Stops the loop first, so nothing draws after the receiver is removed and the surface is
     * released. Dropping the reference makes any later loopOnResume build a new thread.
     */
    public void destroyFWK(){
        this.loopOnPause();
        this.gameloop = null;
        this.unregisterReceiver();
        holder.getSurface().release();
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
