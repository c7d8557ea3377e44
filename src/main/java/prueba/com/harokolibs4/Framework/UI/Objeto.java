package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class Objeto {


    /**
     * STATE_T_U_R maps to setStateFull, STATE_T to setStateBasic, STATE_U_R to setStateAnim,
     * STATE_R to setStateRender and STATE_NONE to setStateHide.
     */
    public static final int STATE_T = 0;
    public static final int STATE_T_U_R = 1;
    public static final int STATE_U_R = 2;
    public static final int STATE_R = 3;
    public static final int STATE_NONE = 4;
    public static final int STATE_UNKNOWN = 5;
    protected boolean ocluded;
    //TAG
    private Object Tag;
    //ATRIBUTOS
    private Objeto parent;
    private RectF rect;
    private String nombre;
    private int ID;
    private int grupoID;
    private float suma;
    private float X, Y, ancho, alto;
    private double offsetOrder;
    private float gradosRotacion;
    protected VistaFWK vistaFWK;
    private boolean destroy;
    private HKAnimation animation;
    private boolean ignoraEventos;
    //estados
    private boolean tocable;
    private boolean actualizable;
    private boolean pintable;
    private boolean isInFrame;

    public Objeto(final VistaFWK vistaFWK) {
        this.vistaFWK = vistaFWK;
        rect = new RectF();
        ID = 0;
        grupoID = 0;
        // Events stay off while the initial state is set, so an overridden onStateChanged never
        // runs before a subclass constructor has set up its own fields; they are turned back on
        // before returning.
        ignoraEventos();
        // The flags start false, so this never removes the object from the update list; it leaves
        // the object touchable and drawn but not updated.
        setStateBasic();
        activaEventos();
    }

    /**
     * Establece la etiqueta del objeto
     */
    public void setTag(final Object tag) {
        Tag = tag;
    }

    /**
     * Devuelve la etiqueta del objeto
     */
    public Object getTag() {
        return Tag;
    }

    public void ignoraEventos() {
        ignoraEventos = true;
    }

    public void activaEventos() {
        ignoraEventos = false;
    }

    /**
     * Devuelve el Objeto padre.
     *
     * @return Objeto padre
     */
    public Objeto getParent() {
        return parent;
    }

    /**
     * Establece el Objeto padre.
     *
     * @param padre objeto padre
     */
    public void setParent(Objeto padre) {
        parent = padre;
    }

    /**
     * Devuelve el nombre, útil para recordar que botón es y ese tipo de cosas.
     *
     * @return nombre
     */
    public String getName() {
        return nombre;
    }

    /**
     * Establece el nombre deseado.
     *
     * @param name nombre
     */
    public void setName(String name) {
        nombre = name;
    }


    /**
     * Establece un identificador ID.
     *
     * @param id identificador
     */
    public void setID(int id) {
        ID = id;
    }

    /**
     * Devuelve el ID (si es que tiene alguno) haya sido asignado.
     *
     * @return ID
     */
    public int getID() {
        return ID;
    }

    /**
     * Establece el grupoID, útil para sacar grupos de cada ID de forma secuencial.
     *
     * @param grupo grupo
     */
    public void setGrupoID(int grupo) {
        grupoID = grupo;
    }

    /**
     * Devuelve el ID (si es que tiene alguno) haya sido asignado.
     *
     * @return grupo de ID
     */
    public int getGrupoID() {
        return grupoID;
    }


    /**
     * Este void trata de buscar entre los padres y encontrar un Obj que sea UIScrolled, significa que tiene
     * padre con barra de scroll y por tanto al hijo afecta mucho el scroll.
     *
     * @return RectF del padre con scroll
     */
    private RectF getScrolledRect() {
        // Stops at the first UIScrolled ancestor; null when there is none or no parent.
        Objeto np = getParent();
        while (np != null && !(np instanceof UIScrolled)) {
            np = np.getParent();
        }

        return (np instanceof UIScrolled) ? np.getRect() : null;
    }

    /**
     * Devuelve si este objeto está en el Frame o no, para saberlo toma como r el RectF (r).
     *
     * @return dentro o no del contenedor
     */
    protected boolean inFrameVisible() {
        //comprobamos si tiene UIScrolled como PADRE y padre del padre etc hasta llegar a VistaFWK
        //así sabemos si esta fuera o no
        //cojemos el primer padre con scroll:
        final RectF scrolledParentRect = getScrolledRect();
        // enPadre covers an object with no scrolled ancestor, tested against the direct parent;
        // enScroll covers one with such an ancestor, tested against that ancestor. An object
        // without parent always counts as visible.
        final boolean enPadre, enScroll;

        //comprobamos con el padre directo:
        if (parent != null &&
                scrolledParentRect == null &&
                (getParent().getRect().contains(getRect()) || getParent().getRect().intersect(getRect()))) {
            enPadre = true;
        } else
            enPadre = parent == null;

        //comprobamos con el padre con UIScrolled:
        if (parent != null &&
                scrolledParentRect != null &&
                (scrolledParentRect.contains(getRect()) || scrolledParentRect.intersect(getRect()))) {
            enScroll = true;
        } else
            enScroll = parent == null;

        //avisamos solo cuando cambia la visibilidad:
        if (!ignoraEventos) {
            // isInFrame starts false, so the first visible check fires onGotFrameScope; after that
            // each callback fires only on a change. While events are ignored the flag is not
            // updated either, so a change made then is reported by the first check with events on.
            if (isInFrame && !enPadre && !enScroll) {
                isInFrame = false;
                onLostFrameScope();
            } else if (!isInFrame && (enPadre || enScroll)) {
                isInFrame = true;
                onGotFrameScope();
            }
        }

        return enPadre || enScroll;
    }

    /**
     * Al ser modificada la posición X Y se calcula un nuevo RectF (r)
     *
     * @return nuevo RectF (r)
     */
    public RectF getRect() {
        // One RectF per object is reused, so the returned instance is overwritten by the next call
        // and must be copied to be kept.
        rect.set(getX(), getY(), getX() + ancho, getY() + alto);
        return rect;
    }

    /**
     * Devuelve la posición absoluta X respecto a objeto padre si lo tiene
     *
     * @return float X
     */
    public float getX() {
        // Adds the X of every ancestor recursively. Example: grandparent X 5, parent X 10 and own
        // X 3 give 18.
        suma = 0;
        if (parent != null) {
            suma = parent.getX();
        }
        return X + suma;
    }

    /**
     * Devuelve la posición absoluta Y respecto a objeto padre si lo tiene
     *
     * @return float Y
     */
    public float getY() {
        suma = 0;
        if (parent != null) {
            suma = parent.getY();
        }
        return Y + suma;
    }

    /**
     * Devuelve la posición derecha
     *
     * @return float derecha
     */
    public float getDerecha() {
        return getX() + getAncho();
    }

    /**
     * Devuelve la posición suelo
     *
     * @return float suelo
     */
    public float getSuelo() {
        return getY() + getAlto();
    }

    /**
     * Devuelve la posición mitad del objeto eje X
     *
     * @return float centro X
     */
    public float getCenterX() {
        return getX() + ancho * 0.5f;
    }

    /**
     * Devuelve la posición mitad del objeto eje Y
     *
     * @return float centro Y
     */
    public float getCenterY() {
        return getY() + alto * 0.5f;
    }

    /**
     * Devuelve la posición relativa X sin tener en cuenta el posible padre
     *
     * @return float X relativa
     */
    public float getRelX() {
        return X;
    }

    /**
     * Devuelve la posición relativa Y sin tener en cuenta el posible padre
     *
     * @return float Y relativa
     */
    public float getRelY() {
        return Y;
    }

    /**
     * Devuelve el ancho del objeto
     *
     * @return ancho
     */
    public float getAncho() {
        return ancho;
    }

    /**
     * Establece el ancho del objeto
     */
    public void setAncho(float ancho) {
        setAnchoAlto(ancho, alto);
    }

    /**
     * Establece el alto del objeto.
     */
    public void setAlto(float alto) {
        setAnchoAlto(ancho, alto);
    }

    /**
     * Establece el ancho y alto del objeto.
     */
    public void setAnchoAlto(float ancho, float alto) {
        // Both values are stored first; onSizeChanged runs only if something changed and events
        // are on. setAncho and setAlto route through here.
        float anchoAntiguo = this.ancho;
        float altoAntiguo = this.alto;
        this.alto = alto;
        this.ancho = ancho;

        if ((altoAntiguo != alto || anchoAntiguo != ancho) &&
                !ignoraEventos) {
            onSizeChanged(anchoAntiguo, altoAntiguo, ancho, alto);
        }
    }

    /**
     * Devuelve el ALTO del objeto
     */
    public float getAlto() {
        return alto;
    }

    /**
     * Establece la posición absoluta X del Objeto.
     *
     * @param float x
     */
    public void setX(float x) {
        setXY(x, Y);
    }

    /**
     * Establece la posición absoluta Y del Objeto.
     *
     * @param float y
     */
    public void setY(float y) {
        setXY(X, y);
    }

    /**
     * Establece la posición absoluta XY del Objeto.
     *
     * @param float x
     * @param float y
     */
    public void setXY(float x, float y) {
        //para mejorar la velocidad, solo si la X Y se le cambian realmente llama al evento
        float oldX = X, oldY = Y;

        // X and Y are stored relative to the parent; getX and getY add the parent offsets, and
        // onPositionChanged receives the relative values.
        X = x;
        Y = y;

        if ((oldX != x || oldY != y)
                && !ignoraEventos) {
            onPositionChanged(oldX, oldY, X, Y);
        }
    }


    /**
     * Devuelve los GRADOS de rotación de la imagen, si es que tiene alguno puesto.
     *
     * @return grados de rotación
     */
    public float getGradosRotacion() {
        return gradosRotacion;
    }

    /**
     * Establece los GRADOS de rotación de la imagen.
     */
    public void setGradosRotacion(float gradosRotacion) {
        this.gradosRotacion = gradosRotacion;
    }

    /**
     * Desactiva y destruye el Objeto permanentemente.
     */
    public void destruye() {
        destroy = true;
    }

    /**
     * Devuelve SI ha sido destruido (TRUE) o no ha sido destruido (FALSE).
     *
     * @return estado de destrucción
     */
    public boolean getDestruir() {
        return destroy;
    }

    public void destruyeObjetos() {
    }

    /**
     * Este void es llamado cuando el objeto es añadido al juego
     */
    public void onAdded() {
    }

    /**
     * Este void es llamado cuando el objeto es eliminado del juego
     */
    public void onRemoved() {
    }

    /**
     * Este void es llamado cuando el objeto cambia de ESTADO
     *
     * @param anteriorTocable
     * @param anteriorActualizable
     * @param anteriorPintable
     * @param nuevoTocable
     * @param nuevoActualizable
     * @param nuevoPintable
     */
    public void onStateChanged(boolean anteriorTocable,
                               boolean anteriorActualizable,
                               boolean anteriorPintable,
                               boolean nuevoTocable,
                               boolean nuevoActualizable,
                               boolean nuevoPintable) {
    }


    /**
     * The default reaction to a size or position change asks the view to render again; overrides
     * that skip the super call lose that refresh.
     */
    public void onSizeChanged(float anchoAnterior, float altoAnterior,
                              float ancho, float alto) {
        vistaFWK.preRender();
    }

    public void onPositionChanged(float antigua_X, float antigua_Y,
                                  float X, float Y) {
        vistaFWK.preRender();
    }

    /**
     * Este void es llamado para dibujar en el lienzo canvas
     */
    public void draw(Canvas canvas) {

    }

    /**
     * Este void es llamado mientras el Objeto está ON
     */
    public void update(double Tiempo) {
    }

    /**
     * Este void es llamado cuando el objeto entra en el frame visible
     */
    public void onGotFrameScope() {
    }

    /**
     * Este void es llamado cuando el objeto sale del frame visible
     */
    public void onLostFrameScope() {
    }

    /**
     * Devuelve la animación que el objeto tiene, puede ser null.
     */
    public HKAnimation getAnimation() {
        return animation;
    }

    /**
     * Establece la animación nueva y la devuelve.
     */
    public HKAnimation setAnimation(HKAnimation animation) {
        this.animation = animation;
        return animation;
    }


    public abstract int getAlpha();

    public abstract void setAlpha(final int Alpha);
    public void incrementAlpha(int incremento) {
    }

    /**
     * Obtiene el estado TOCABLE
     *
     * @return boolean
     */
    public boolean isTocable() {
        return tocable;
    }

    /**
     * Obtiene el estado ACTUALIZABLE
     *
     * @return boolean
     */
    public boolean isActualizable() {
        return actualizable;
    }

    /**
     * Obtiene el estado PINTABLE
     *
     * @return boolean
     */
    public boolean isPintable() {
        return pintable;
    }

    /**
     * Este void establece el estado PINTABLE + ACTUALIZABLE + TOCABLE
     */
    public final void setStateFull() {
        boolean oT = tocable, oA = actualizable, oD = pintable;
        // The object joins the view's update list only when going from not updatable to updatable,
        // and the other setters remove it only in the opposite direction, which keeps the list in
        // step with the actualizable flag. The list is updated even while events are ignored; only
        // onStateChanged is skipped.
        if (!isActualizable())
            vistaFWK.addUpdateObject(this);
        tocable = actualizable = pintable = true;
        if (ignoraEventos)
            return;
        onStateChanged(oT, oA, oD, true, true, true);
    }

    /**
     * Este void establece el estado PINTABLE + TOCABLE
     */
    public final void setStateBasic() {
        boolean oT = tocable, oA = actualizable, oD = pintable;
        if (isActualizable())
            vistaFWK.removeUpdateObject(this);
        tocable = pintable = true;
        actualizable = false;
        if (ignoraEventos)
            return;
        onStateChanged(oT, oA, oD, true, false, true);
    }

    /**
     * Este void establece el estado PINTABLE + ACTUALIZABLE
     */
    public final void setStateAnim() {
        boolean oT = tocable, oA = actualizable, oD = pintable;
        if (!isActualizable())
            vistaFWK.addUpdateObject(this);
        tocable = false;
        actualizable = pintable = true;
        if (ignoraEventos)
            return;
        onStateChanged(oT, oA, oD, false, true, true);
    }

    /**
     * Este void establece el estado que NO SEA PINTABLE + ACTUALIZABLE + TOCABLE
     */
    public final void setStateHide() {
        boolean oT = tocable, oA = actualizable, oD = pintable;
        if (isActualizable())
            vistaFWK.removeUpdateObject(this);
        tocable = actualizable = pintable = false;
        if (ignoraEventos)
            return;
        onStateChanged(oT, oA, oD, false, false, false);
    }

    /**
     * Este void establece el estado PINTABLE
     */
    public final void setStateRender() {
        boolean oT = tocable, oA = actualizable, oD = pintable;
        if (isActualizable())
            vistaFWK.removeUpdateObject(this);
        tocable = actualizable = false;
        pintable = true;
        if (ignoraEventos)
            return;
        onStateChanged(oT, oA, oD, false, false, true);
    }

    /**
     * Obtiene el estado de todos los estados
     *
     * @return int STATEs
     */
    public final int getHObjectState() {
        // The numbers are the STATE_ constants; any combination the state setters never produce,
        // such as touchable but not drawn, gives 5, STATE_UNKNOWN.
        if (tocable && actualizable && pintable) {
            return STATE_T_U_R;
        } else if (tocable && !actualizable && pintable) {
            return STATE_T;
        } else if (!tocable && !actualizable && pintable) {
            return STATE_R;
        } else if (!tocable && actualizable && pintable) {
            return STATE_U_R;
        } else if (!tocable && !actualizable && !pintable) {
            return STATE_NONE;
        }
        return STATE_UNKNOWN;
    }

    /**
     * Este void establece el estado obtenido por el int de estado
     *
     * @param int STATEs
     */
    public final void setHObjectState(int state) {
        // Any other value, STATE_UNKNOWN included, leaves the state unchanged.
        switch (state) {
            case STATE_T:
                setStateBasic();
                break;
            case STATE_T_U_R:
                setStateFull();
                break;
            case STATE_U_R:
                setStateAnim();
                break;
            case STATE_R:
                setStateRender();
                break;
            case STATE_NONE:
                setStateHide();
                break;

        }
    }

    /**
     * Gestiona un evento de teclado; devuelve si lo ha consumido
     */
    public boolean keyEvent(KeyEvent key) {
        return false;
    }

    /**
     * Recibe un mensaje del framework
     *
     * @param mensaje mensaje
     */
    public void onReceiveFwMessage(String mensaje) {
    }

    /**
     * Gestiona un evento táctil; devuelve si lo ha consumido
     */
    public boolean touchEvent(final MotionEvent evento) {
        return false;
    }
}
