/*
 * Implements a container UI object that keeps an ordered list of child objects and paints its own
 * background (a bitmap, or a plain or rounded fill with an optional border), then the children in
 * list order, so later entries appear on top. A root screen can host one modal: addModalAndShow
 * wraps a screen in a modal wrapper kept as the last child, and addObjeto and moveObjectToTail put
 * other children beneath it. Removal methods call onRemoved on the removed child and then
 * onDirectChildRemoved on its parent, which lets the wrapper detach itself once its single child
 * goes. Most list access locks on lObjetos, and alpha and rotation changes are pushed down to the
 * children.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

public class UIPantalla extends Objeto
{
    /**
     * ID given to each wrapper built by addModalAndShow; Close rejects only ID 0, so this negative
     * value passes.
     */
    public static final int VENTANAMODAL_ID= -999999999;
    /**
     * Names set on the wrapper and on the screen it wraps, so getObjetoByString can find either
     * one.
     */
    public static final String VENTANAMODAL_NAME="modalWindow";
    public static final String VENTANAMODAL_CHILD_NAME="modalWindowChild";

    /**
     * Removes this screen through the own-ID branch of removeObjectById: a root screen goes to
     * vistaFWK.removeScreen, and a nested one is taken out of its parent's list.
     */
    public void Close()
    {
        if(getID()==0) throw new IllegalStateException("UIPantalla no debe tener ID=0");
        removeObjectById(getID());
    }

    /**
     * Called on the parent after one of its direct children is removed. When a modal wrapper loses
     * its child screen, it clears its flags, removes itself from the hosting screen and drops its
     * parent link. On any other screen, or for a child that is not a UIPantalla, nothing happens.
     */
    public void onDirectChildRemoved(Objeto child)
    {
        if(child==null || !(child instanceof UIPantalla))
            return;
        if(isModal)
        {
            // Flags are cleared before Close so that hasModal, closeModal and addObjeto on the
            // hosting screen no longer treat the wrapper as modal.
            modalCanCancel=false;
            isModal=false;
            Close();
            setParent(null);
        }
    }

    /**
     * Delegates to closeModal, which removes the wrapper only if it is the last child.
     */
    public void onModalTouchoutside()
    {
        closeModal();
    }

    /**
     * Removes the last child when it is a modal wrapper; removeObjectByIndex empties the wrapper
     * first, and that triggers the wrapper's own cleanup in onDirectChildRemoved. Logs and returns
     * false when the last child is not modal. With no children at all, get(size-1) throws
     * IndexOutOfBoundsException.
     */
    public boolean closeModal(){
        Objeto modalWindow=lObjetos.get(lObjetos.size()-1);
        if(modalWindow instanceof  UIPantalla)
        {
            if(((UIPantalla)modalWindow).isModal)
            {
                removeObjectByIndex(lObjetos.size()-1);
                return true;
            }
        }
        Log.i(this.toString(), "Pides cerrar una ventana modal en esta pantalla pero, o no existe, o no puede cancelarse");
        return false;
    }

    /**
     * Animates the modal wrapper's alpha and closes it only when the animation finishes. The
     * caller's callback gets onStart with the animated object and onFinish with the wrapper. Logs
     * and starts nothing when the last child is not modal; an empty child list throws as in
     * closeModal.
     */
    public void closeModalAnimadoHelper(final HKAnimationCallback callbackParam ){
        final Objeto modalWindow=lObjetos.get(lObjetos.size() - 1);
        if(modalWindow instanceof  UIPantalla) {
            if (((UIPantalla) modalWindow).isModal) {
                final HKAnimationCallback  realAnimCallback=new HKAnimationCallback() {
                    @Override
                    public void onStart(Objeto obj) {
                        super.onStart(obj);
                        if(callbackParam!=null)
                            callbackParam.onStart(obj);
                    }
                    @Override
                    public void onFinish(Objeto obj) {
                        super.onFinish(obj);
                        ((UIPantalla)modalWindow.getParent()).closeModal();
                        if(callbackParam!=null)
                            callbackParam.onFinish(modalWindow);
                    }
                };
                new HKAnimation.AnimatorBuilder(modalWindow).setAlpha(0.0f,0.2f).create().setCallbackListener(realAnimCallback).start();
                return ;
            }
        }
        Log.i(this.toString(), "Pides cerrar una ventana modal en esta pantalla pero, o no existe, o no puede cancelarse" );
    }

    /**
     * Reports the flag that addModalAndShow stores on the hosting screen, not on the wrapper.
     */
    public boolean canCancelModal()
    {
        return modalCanCancel;
    }

    /**
     * Returns the wrapper's rect when the last child is a modal wrapper, else null; unlike
     * closeModal it returns null for an empty list. Callers in this class use it only as a null
     * check.
     */
    protected RectF hasModal(){
        if (lObjetos.isEmpty()) return null;
        Objeto modalWindow=lObjetos.get(lObjetos.size()-1);
        if(modalWindow instanceof  UIPantalla){
            return (((UIPantalla)modalWindow).isModal)?modalWindow.getRect():null;
        }else  return null;
    }

    /**
     * Returns the modal wrapper itself, not the screen it holds. getHijoDirecto yields null for an
     * empty list, so this logs and returns null instead of throwing.
     */
    public UIPantalla getPantallaModal()
    {
        Objeto modalWindow=getHijoDirecto(lObjetos.size()-1);
        if(modalWindow instanceof  UIPantalla){
            if(((UIPantalla)modalWindow).isModal)
                return ((UIPantalla)modalWindow);
        }
        Log.i(this.toString(),"No hay pantalla modal en el tope de pila de objetos");
        return null;
    }
    /**
     * isModal marks a wrapper built by addModalAndShow; modalCanCancel is kept on the screen that
     * hosts it.
     */
    private boolean isModal,modalCanCancel;

    /**
     * Used to dim the hosting screen's whole rect behind the modal content; its default
     * translucent colour is set in the constructor.
     */
    private Paint paintModal;
    private boolean inicializada;

    public boolean inicializada() {
        return inicializada;
    }

    public Context getContext()
    {
        return vistaFWK.getContext();
    }

    public Resources getResources()
    {
        return vistaFWK.getResources();
    }

    /**
     * Only sets the flag; addObjeto calls it once for a nested screen that has not been
     * initialized yet.
     */
    public void inicializaPantalla(){

        inicializada=true;
    }

    /**
     * Preconditions: this screen is a root with no parent, is not itself a modal, has no modal
     * already (that case only logs a warning), and pantalla is not this. pantalla goes into a new
     * wrapper that reports every touch as handled and accepts one child, and the wrapper is added
     * last so it draws above all other children.
     */
    public void addModalAndShow(UIPantalla pantalla,boolean canCancelModal){
        if(isModal) throw new IllegalArgumentException("No puedes crear una ventana modal dentro de otra modal");
        if(getParent()!=null) throw new IllegalArgumentException("No puedes crear una ventana modal en una subventana. sólo en ventanas raiz");
        if(hasModal()!=null){
            Log.w(this.toString(), "Ya tiene una ventana modal");
            return ;
        }

        if(pantalla==this) throw  new IllegalArgumentException("Una ventana o pantalla no puede añadirse a sí misma");

        UIPantalla modalWindow=new UIPantalla(vistaFWK,VENTANAMODAL_NAME)
        {
            @Override
            public boolean touchEvent(MotionEvent pMotionEvent) {
                // Reports every touch as handled.
                return true;
            }
            @Override
            public void addObjeto(Objeto hObjeto)
            {
                // Refuses a second child, which keeps onDirectChildRemoved's self-removal tied to
                // the single wrapped screen.
                if(getHijoDirecto(0)!=null)  throw new IllegalStateException("VentanaModal sólo puede tener un hijo(uipantalla)");
                super.addObjeto(hObjeto);
            }
        };
        modalWindow.isModal=true;
        modalWindow.setID(VENTANAMODAL_ID);
        // The wrapper takes over pantalla's size, position and background colour, and pantalla
        // moves to (0,0) inside it.
        modalWindow.setAnchoAlto(pantalla.getAncho(),pantalla.getAlto());
        modalWindow.setXY(pantalla.getRelX(),pantalla.getRelY());
        modalWindow.setBackGroundColor(pantalla.getBackGroundColor());
        pantalla.setXY(0,0);
        pantalla.setName(VENTANAMODAL_CHILD_NAME);
        // Cleared so that the wrapped screen is never treated as a modal; only the wrapper is.
        pantalla.isModal=false;
        modalCanCancel= canCancelModal;
        // pantalla is initialized and its onAdded runs inside the wrapper; since no modal exists
        // yet, addObjeto then appends the wrapper at the end of this list.
        modalWindow.addObjeto(pantalla);
        addObjeto(modalWindow);
    }

    /**
     * Callback used by the enumerate methods, invoked once for each visited child.
     */
    public static interface UIPantallObjectEnumerator{
        abstract public void onEnumerate(Objeto child);
    }

    private final ArrayList<Objeto> lObjetos ;
    private int idactual=1;
    private int backAlpha;
    private Paint paint, paintBorde;
    private Bitmap backgroundBitmap;
    /**
     * No member here sets willNotDrawChildren back to false once setWillNotDrawChildren turns it
     * on; doNotClip makes draw skip clipRect.
     */
    private boolean rounded,borde,fillColor,willNotDrawChildren,doNotClip;
    /**
     * Moves a child to newIndex, counted in the list after the child has been taken out, and
     * refuses modal wrappers. Example: in [A,B,C], moving A to 2 first gives [B,C], then the
     * insert at 2 gives [B,C,A]. Returns false when the object is not a direct child; a newIndex
     * beyond the shortened list makes add throw IndexOutOfBoundsException.
     */
    public boolean moveObjectToIndex(Objeto objeto,int newIndex){
        if(objeto instanceof UIPantalla && ((UIPantalla)objeto).isModal){
            Log.w("MoveObjectToIndex"," No puedes mover pantallas modales");
            return false;
        }

        synchronized (lObjetos) {
            int index=lObjetos.indexOf(objeto);
            if(index==-1){
                return false;
            }
            Objeto _objeto=lObjetos.remove(index);
            lObjetos.add(newIndex, _objeto);
            return true;
        }
    }
    public boolean moveObjectToTail(Objeto objeto){
        // After the object is removed, index size-1 is the end of the list. With 4 children, the
        // object goes to index 3, or to 2, just below it, while a modal is shown.
        return moveObjectToIndex(objeto,lObjetos.size()-(hasModal()!=null?2:1));
    }
    /**
     * Index 0 is drawn first, so the object ends up behind all its siblings.
     */
    public boolean moveObjectToHead(Objeto objeto){
        return moveObjectToIndex(objeto,0);
    }

    public boolean isFillColorOnDraw() {
        return fillColor;
    }

    /**
     * When false, draw skips the background bitmap, fill and border but still draws the children.
     */
    public void setFillColorOnDraw(boolean fillColor) {
        this.fillColor=fillColor;
    }

    /**
     * Locks this instance rather than lObjetos, unlike the other list accessors.
     */
    protected final synchronized int nHijosDirectos(){
        return this.lObjetos.size();
    }

    /**
     * Returns null for any i at or past the end, including i = -1 on an empty list; a negative i
     * on a non-empty list reaches get and throws.
     */
    protected final synchronized Objeto getHijoDirecto(int i){
        return (lObjetos.size()>0 && lObjetos.size()>i)?lObjetos.get(i):null;
    }

    /**
     * Default look: a background fill with a small black shadow, a border stroke that is drawn
     * only after setDecorationBorder turns it on, and the modal dim colour. Filling on draw starts
     * enabled.
     */
    public UIPantalla(VistaFWK hPantallaJuego, String name) {

        super(hPantallaJuego);
        setName(name);
        lObjetos=new ArrayList<Objeto>(10);
        this.ignoraEventos();
        paint=new Paint();
        fillColor =true;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setShadowLayer(2, 2, 2,  Color.BLACK);
        paintBorde=new Paint();
        paintBorde.setAntiAlias(true);
        paintBorde.setStyle(Paint.Style.STROKE);
        paintModal=new Paint();
        paintModal.setAntiAlias(true);
        paintModal.setStyle(Paint.Style.FILL);
        paintModal.setColor(Color.argb(145,15,15,15));
        isModal=false;
        modalCanCancel=false;
        this.activaEventos();

    }

    public int getNumHijosDirectos(){
        return lObjetos.size();
    }

    /**
     * Returns this when id equals its own ID, else the first direct child with that ID, or null
     * when none matches.
     */
    public Objeto getObjetoById(int id){
        if (id==getID()) return  this;
        synchronized (lObjetos){
            Objeto pObj=null;
            boolean encontrado=false;
            for (int i = 0; !encontrado && i < lObjetos.size(); i++) {
                pObj=lObjetos.get(i);
                if(pObj instanceof UIPantalla)
                   ((UIPantalla)pObj).getObjetoById(id);
                encontrado=pObj.getID()==id;
            }
            pObj= (encontrado)?pObj:null;
            return pObj;
        }
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from ArrayList.get.
     */
    public Objeto getObjetoHijoByIndex(int position){

        synchronized (lObjetos){
            return this.lObjetos.get(position);
        }
    }

    /**
     * Same search by name: this screen first, then the first direct child whose non-null name
     * equals name, else null.
     */
    public Objeto getObjetoByString(String name){
        if (getName()!=null && getName().equals(name)) return  this;
         synchronized (lObjetos){
          Objeto pObj=null;
            boolean encontrado=false;
            for (int i = 0; !encontrado && i < lObjetos.size(); i++) {
                pObj=lObjetos.get(i);
                if(pObj instanceof UIPantalla)
                    ((UIPantalla)pObj).getObjetoByString(name);
                encontrado= !(pObj.getName()== null) && pObj.getName().equals(name);
            }
            pObj= (encontrado)?pObj:null;
            return pObj;
        }
    }

    /**
     * Removes the object with the given ID, whether it is this screen or any object below it. For
     * its own ID, a root screen asks vistaFWK.removeScreen and a nested one is removed from its
     * parent by index. Otherwise children are visited in order: a nested screen is searched
     * recursively, with its own first branch handling a match on that screen, and a leaf with the
     * ID is removed and notified. Returns true at the first removal.
     */
    public boolean removeObjectById(int id){
        // buscamos el objeto y lo sacamos de la lista
        synchronized (lObjetos){
            if(getID()==id){
                if (getParent()==null) {
                    return vistaFWK.removeScreen(id);
                }else{
                    int _indice=((UIPantalla)getParent()).getIndexById(id);
                    if(_indice>=0){
                        ((UIPantalla)getParent()).removeObjectByIndex(_indice);
                        return true;
                    }
                }
            }
            for (int i = 0; i <=lObjetos.size()-1; i++) {
                Objeto _obj=lObjetos.get(i);
                if(_obj instanceof  UIPantalla ){
                    if(((UIPantalla)_obj).removeObjectById(id)) return true;
                }else{
                    if(_obj.getID()==id){
                        lObjetos.remove(i);
                        _obj.onRemoved();
                        onDirectChildRemoved(_obj);
                        return true;
                    }
                }
            }
            return false;
        }
    }
    /**
     * Takes index 0 off once for each child counted at the start. A nested screen is emptied
     * before its own onRemoved runs, and each removal is then reported to onDirectChildRemoved.
     */
    public void removeAllObjects(){
     synchronized (lObjetos){
         int _largo=lObjetos.size();
         Objeto _obj=null;
         for (int i = 0; i <_largo ; i++) {
             _obj=lObjetos.remove(0);
             if(_obj instanceof  UIPantalla) ((UIPantalla)_obj).removeAllObjects();
             _obj.onRemoved();
             onDirectChildRemoved(_obj);
         }
     }
    }
    /**
     * Same cleanup for a single child. A bad index throws from ArrayList.remove, and a removed
     * screen loses all its descendants before onRemoved and onDirectChildRemoved run.
     */
    public void removeObjectByIndex(int index){
     synchronized (lObjetos){
         Objeto _obj= lObjetos.remove(index);
         if(_obj instanceof  UIPantalla) ((UIPantalla)_obj).removeAllObjects();
         _obj.onRemoved();
         onDirectChildRemoved(_obj);
     }
    }
    @Override
    public void destruyeObjetos() {
    }

    /**
     * Linear search of the direct children that returns -1 when the ID is absent. It takes no
     * lock, and removeObjectById calls it on the parent while holding only the child's lock.
     */
    private int getIndexById(int id){
        int index=-1;
        for (int i = 0; i <lObjetos.size(); i++) {
            if(id== lObjetos.get(i).getID()){
                index=i;
                break;
            }
        }
        return index;
    }

    /**
     * Key events are never consumed here.
     */
    @Override
    public boolean keyEvent(KeyEvent key){
        return false;
    }

    /**
     * Sets the full ARGB colour on paint, so it also replaces the background alpha that getAlpha
     * reports.
     */
    public void setBackGroundColor(int color){
        paint.setColor(color);
    }

    public void onOSBroadcastReceive(Intent intent)
    {
    }

    public void setDoNotClip(boolean doNotClip)
    {
        this.doNotClip=doNotClip;
    }

    public void setModalBackgroundColor(int color)
    {
        paintModal.setColor(color);
    }



    /**
     * A width of zero or less turns the border off and leaves the stroke settings as they were.
     */
    public void setDecorationBorder(int color, int width)
    {
        if(width>0) {
            borde=true;
            paintBorde.setStrokeWidth(width);
            paintBorde.setColor(color);
        }else
            borde=false;
    }

    public int getBackGroundColor(){
        return paint.getColor();
    }


    public void setBackGroundBitmap(Bitmap _bmp){
        backgroundBitmap=_bmp;
    }
    /**
     * Keeps only the UIBitmap's image; draw scales it into this screen's rect.
     */
    public void setBackGroundBitmap(UIBitmap _bmp){
        backgroundBitmap=_bmp.getImage();
    }

    /**
     * Clamps to 0..255, so 300 becomes 255 and -5 becomes 0. Applies the result to the three
     * paints and sets every direct child to the same value; a nested screen passes it on to its
     * own children.
     */
    public void setAlpha(int alpha) {
        alpha=(alpha<0)?0:alpha;
        alpha=(alpha>255)?255:alpha;
        synchronized (lObjetos){
            paint.setAlpha(alpha);
            paintBorde.setAlpha(alpha);
            paintModal.setAlpha(alpha);
            int _largo=lObjetos.size();
            for (int i = 0; i <_largo; i++) {
                lObjetos.get(i).setAlpha(alpha);
            }
        }
    }

    /**
     * Adds cantidad to each paint's alpha and to each direct child's alpha, clamping each sum
     * separately: with paint at 200 and cantidad 100, the sum 300 is stored as 255. Children
     * receive setAlpha with their own clamped sum, so a nested screen sets its whole subtree to
     * that one value.
     */
    public void incrementAlpha(int cantidad){
        int alpha=0;
        synchronized (lObjetos){
            alpha= paint.getAlpha()+cantidad;
            if(alpha>255){
                paint.setAlpha(255);
            }else {
                if(alpha<0){
                    paint.setAlpha(0);
                }else{
                    paint.setAlpha(alpha);
                }
            }

            alpha= paintBorde.getAlpha()+cantidad;
            if(alpha>255){
                paintBorde.setAlpha(255);
            }else{
                if(alpha<0){
                    paintBorde.setAlpha(0);
                }else
                    paintBorde.setAlpha(alpha);
            }

            alpha= paintModal.getAlpha()+cantidad;
            if(alpha>255){
                paintModal.setAlpha(255);
            }else{
                if(alpha<0){
                    paintModal.setAlpha(0);
                }else paintModal.setAlpha(alpha);
            }
            int _largo=lObjetos.size();
            for (int i = 0; i <_largo; i++) {
                Objeto objeto=lObjetos.get(i);
                alpha=objeto.getAlpha()+cantidad;
                if(alpha>255){
                    objeto.setAlpha(255);
                }else{
                    if(alpha<0){
                        objeto.setAlpha(0);
                    }else{
                        objeto.setAlpha(alpha);
                    }
                }
            }
        }
    }

    /**
     * The background paint's alpha stands for the screen's alpha.
     */
    public int getAlpha(){return paint.getAlpha();}

    protected Paint getPaint(){return paint;}

    /**
     * Applies the same angle to each direct child after this screen; draw rotates the canvas about
     * this screen's centre.
     */
    public void setGradosRotacion(float grados){
        super.setGradosRotacion(grados);
        synchronized (lObjetos){
            int _largo=lObjetos.size()-1;
            for (int i = 0; i <=_largo ; i++) {
                lObjetos.get(i).setGradosRotacion(grados);
            }
        }
    }
    /**
     * When enabled, sets a wider dark grey shadow with radius 15 and offset (5,5); when disabled,
     * passes radius 0, which Android treats as removing the shadow layer.
     */
    public void setShadow(boolean enabled){
        if(enabled){
            int sof=5;
            paint.setShadowLayer(15, sof, sof,  Color.DKGRAY);
        }else{
            paint.setShadowLayer(0, 0, 0, Color.BLACK);
        }
    }

    public void setShadow(float radius, float dx, float dy,int color ){
        paint.setShadowLayer(radius, dx, dy,  color);
    }

    /**
     * Appends a child, or slots it just below the modal wrapper when one is shown: adding B to [A,
     * modal] gives [A, B, modal]. null is ignored, adding this screen throws, and a child already
     * present only logs a warning. The parent link and one-time init of a nested screen come
     * before insertion; update registration with vistaFWK and onAdded follow it.
     */
    public void addObjeto(Objeto objeto){
        if(objeto==null)
            return;
        if(objeto == this)
            throw new IllegalArgumentException("Ui Pantalla no puede añadirse a sí misma");

        synchronized (lObjetos) {
            if(!lObjetos.contains(objeto)){
                objeto.setParent(this);
                if(objeto instanceof UIPantalla)
                {
                    if(!((UIPantalla)objeto).inicializada())
                        ((UIPantalla)objeto).inicializaPantalla();
                }
                if(hasModal()!=null)
                    lObjetos.add(lObjetos.size()-1, objeto );
                else
                    lObjetos.add(objeto );
                if(objeto.isActualizable()) vistaFWK.addUpdateObject(objeto);
                objeto.onAdded();
            }
            else Log.w(this.toString(), "Este objeto ya existía:" + objeto.getName() + ", " + objeto.getID());
        }
    }

    public void setRounded(boolean rounded) {
        this.rounded=rounded;
    }

    public boolean isRounded() {
        return rounded;
    }

    /**
     * Hooks called around each child's draw with the canvas and the child's list index; both are
     * empty here.
     */
    public void onBeforeDrawChild(Canvas canvas, Objeto child, int index){};
    public void onAfterDrawChild(Canvas canvas,Objeto child,int index){};

    /**
     * A modal wrapper first dims its parent's whole rect, outside the rotation and clip, which
     * requires a parent. The canvas is then rotated about the centre and, unless doNotClip is set,
     * clipped to this rect. The background is a bitmap scaled into the rect, or else a fill
     * (corner radius 10 when rounded) with the border stroked over it. Children draw in list
     * order, skipping any that are not paintable or are outside the visible frame, and restore
     * undoes the rotation and clip.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(isModal){
            canvas.drawRect(getParent().getRect(),paintModal);
        }
        canvas.save();
        canvas.rotate(getGradosRotacion(), getCenterX(), getCenterY());

        if(!doNotClip)canvas.clipRect(getRect());
        if(isFillColorOnDraw()){
            if(backgroundBitmap!=null){
                canvas.drawBitmap(backgroundBitmap, null, getRect(), paint);
            }else{
                if(isRounded()){
                    canvas.drawRoundRect(getRect(), 10.0f, 10.0f, paint);
                    if(borde)canvas.drawRoundRect(getRect(), 10.0f, 10.0f, paintBorde);
                }
                else{
                    canvas.drawRect(getRect(), paint);
                    if(borde)canvas.drawRect(getRect(), paintBorde);
                }
            }
        }
        if(!willNotDrawChildren){
            synchronized (lObjetos) {
                Objeto pObj;
                for (int i = 0; i < lObjetos.size(); i++) {
                    pObj=lObjetos.get(i);
                    if(pObj.isPintable() && pObj.inFrameVisible())
                    {
                        onBeforeDrawChild(canvas,pObj,i);
                        pObj.draw(canvas);
                        onAfterDrawChild(canvas,pObj,i);
                    }

                }
            }
        }
        canvas.restore();
    }


    public boolean willNotDrawChildren() {
        return willNotDrawChildren;
    }

    public final void setWillNotDrawChildren() {    this.willNotDrawChildren = true;    }

    /**
     * Visits children depth-first in post-order, so a nested screen's descendants are reported
     * before the screen itself. A null callback still walks the tree but reports nothing.
     */
    public void enumerateChildsRecursive(UIPantallObjectEnumerator callback){
        synchronized (lObjetos) {
            int _largo=lObjetos.size();
            Objeto _pObj;
            for (int i = 0; i <_largo ; i++) {
                _pObj=lObjetos.get(i);
                if(_pObj instanceof UIPantalla){
                    ((UIPantalla)_pObj).enumerateChildsRecursive(callback);
                }
                if(callback!=null)
                    callback.onEnumerate(_pObj);
            }
        }
    }
    /**
     * Reports only the direct children, in list order.
     */
    public void enumerateChildsNoRecursive(UIPantallObjectEnumerator callback){
        synchronized (lObjetos) {
            int _largo=lObjetos.size();
            Objeto _pObj;
            for (int i = 0; i <_largo; i++) {
                _pObj=lObjetos.get(i);
                if(callback!=null)
                    callback.onEnumerate(_pObj);
            }
        }
    }
    /**
     * Every descendant receives message, but this screen itself does not.
     */
    public void sendBroadcastMessageToAllObjects(final String message)
    {
        enumerateChildsRecursive(new UIPantallObjectEnumerator() {
            @Override
            public void onEnumerate(Objeto child) {
                child.onReceiveFwMessage(message);
            }
        });
    }

    /**
     * Does nothing when the state is STATE_U_R. Otherwise sets initAlfa on this screen and its
     * children at once, then starts an alpha animation from initAlfa to endalfa with the given
     * callbacks.
     */
    @Deprecated
    public void fadeIn(int initAlfa,int endalfa,float tiempoAnimacion,int interpolador,final HKAnimationCallback callbacks){
        if(getHObjectState()== STATE_U_R)
                return;
        setAlpha(initAlfa);
        final HKAnimation hAnim;
        hAnim=new HKAnimation.AnimatorBuilder(this).setAlpha(initAlfa, endalfa, tiempoAnimacion).create();
        hAnim.setCallbackListener(callbacks);
        hAnim.start();
    }
    @Deprecated
    public void fadeOut(int initAlfa,int endalfa,float tiempoAnimacion,int interpolador,final HKAnimationCallback callbacks){
        if(getHObjectState()== STATE_U_R)
            return;
        setAlpha(initAlfa);
        final HKAnimation hAnim;
        hAnim=new HKAnimation.AnimatorBuilder(this).setAlpha(initAlfa, endalfa, tiempoAnimacion).create();
        hAnim.setCallbackListener(callbacks);
        hAnim.start();
    }

    /**
     * Unlike the deprecated overload, sets no start alpha; the animation is built from endalfa and
     * the time only.
     */
    public void fadeIn(int endalfa,float tiempoAnimacion,int interpolador,final HKAnimationCallback callbacks){
        if(getHObjectState()== STATE_U_R)
            return;
        final HKAnimation hAnim;
        hAnim=new HKAnimation.AnimatorBuilder(this).setAlpha(endalfa, tiempoAnimacion).create();
        hAnim.setCallbackListener(callbacks);
        hAnim.start();
    }
    public void fadeOut(int endalfa,float tiempoAnimacion,int interpolador,final HKAnimationCallback callbacks){
        if(getHObjectState()== STATE_U_R)
            return;
        final HKAnimation hAnim;
        hAnim=new HKAnimation.AnimatorBuilder(this).setAlpha(endalfa, tiempoAnimacion).create();
        hAnim.setCallbackListener(callbacks);
        hAnim.start();
    }
}
