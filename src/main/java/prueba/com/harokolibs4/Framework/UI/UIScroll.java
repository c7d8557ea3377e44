/*
 * Shows a larger inner panel through a fixed viewport and moves it with drags and fling inertia.
 * Everything added to the scroll goes into the inner panel. touchEvent shifts that panel by each
 * finger step, and update keeps shifting it after release at a speed that falls by one per update.
 * The four scroll methods move the panel and keep two offsets: content pixels for getScrolled and
 * scaled pixels for the bars. They also clamp the panel at both ends. Set the content size with
 * setScrollerAlto, setScrollerAncho or setComputedScrollMax after any setAlto or setAncho, because
 * those reset it to the viewport size.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

public class UIScroll extends UIScrolled {
    public enum ScrollType { VERTICAL, HORIZONTAL, BOTH }//diferentes algoritmos de scrolling
    /**
     * Axes outside this type are never moved by touch or inertia; the constructor sets BOTH.
     */
    private ScrollType scrollType;

    private UIPantalla scroller;
    private PointF scrolledPointF;
    private Paint paint;

    /**
     * Scroll bar offset from the viewport edge, in viewport pixels: the raw offset divided by
     * content size over viewport size.
     */
    private float desplazadoV;
    private float desplazadoH;
    /**
     * Content offset in content pixels, as returned by getScrolled; grows as the content moves up
     * or left, from 0 up to content size minus viewport size.
     */
    private float desplazadoVraw;
    private float desplazadoHraw;
    /**
     * Bar lengths, recomputed in the scroller's draw while bars are shown; scrollUp and
     * scrollRight read the last value to park the bar at the far end.
     */
    private float longScrollBarV;
    private float longScrollBarH;
    /**
     * Content extents in content pixels, set by setScrollerAlto, setScrollerAncho and
     * setComputedScrollMax.
     */
    private float maxscrollV;
    private float maxscrollH;

    /**
     * Inertia speed in pixels per update; the sign gives the direction, and 0 means no fling.
     */
    private float amountH;
    private float amountV;
    /**
     * Counter value at which update lowers the inertia speed by 1 and restarts the counter; at 1
     * the speed falls on every update except possibly the first of a fling.
     */
    private float MAXSMOOTH = 1;
    private int smoothScrollH;
    private int smoothScrollV;
    private boolean showScrollBars;

    public void setScrollType(ScrollType scrollType) {
        this.scrollType = scrollType;
    }

    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();
    }


    public UIScroll(final VistaFWK ctx, final String nombre) {
        super(ctx, nombre);
        ignoraEventos();
        scrollType = ScrollType.BOTH;
        amountH = 0;
        amountV = 0;
        setPropagaTouch(false);//si el scroll maneja la event o reenvia a los hijos del scrolled
        paint = new Paint();
        paint.setStrokeWidth(10f);
        paint.setColor(Color.WHITE);
        scrolledPointF = new PointF();

        // The scroller is the moving content panel; its draw hooks forward to this class's
        // onBeforeDrawChild and onAfterDrawChild, so overriding them on the scroll reaches each
        // content child.
        scroller = new UIPantalla(ctx, "_scroller_") {
            @Override
            public void onBeforeDrawChild(Canvas canvas, Objeto child, int index) {
                super.onBeforeDrawChild(canvas, child, index);
                UIScroll.this.onBeforeDrawChild(canvas, child, index);
            }
            @Override
            public void onAfterDrawChild(Canvas canvas, Objeto child, int index) {
                super.onAfterDrawChild(canvas, child, index);
                UIScroll.this.onAfterDrawChild(canvas, child, index);
            }
            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                if(showScrollBars){
                    if(scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.VERTICAL)) {
                        // Bar length is viewport squared over content size: a 500 high viewport
                        // over 2000 of content gives 500 / 4 = 125. Bars lie on the viewport's
                        // left and top edges, shifted by desplazadoV and desplazadoH.
                        longScrollBarV = getParent().getAlto()  / (scroller.getAlto() / getParent().getAlto());
                        canvas.drawLine(getParent().getX(), getParent().getY() + desplazadoV, getParent().getX(), getParent().getY() + desplazadoV + longScrollBarV, UIScroll.this.paint);
                    }
                    if(scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.HORIZONTAL)) {
                        longScrollBarH = getParent().getAncho() / (scroller.getAncho() / getParent().getAncho());
                        canvas.drawLine(getParent().getX() + desplazadoH, getParent().getY(), getParent().getX() + desplazadoH + longScrollBarH, getParent().getY(), UIScroll.this.paint);
                    }
                }
            }
            @Override
            public boolean touchEvent(MotionEvent event) {
                return false;//no se propaga el event al scrolled
            }
        };
        scroller.setFillColorOnDraw(false);
        activaEventos();
        // Uses super.addObjeto because this class's own addObjeto sends objects into the scroller.
        super.addObjeto(scroller);
    }

    /**
     * Children go into the moving panel, so their relative coordinates are content coordinates.
     */
    public void addObjeto(Objeto objeto) {
        scroller.addObjeto(objeto);
    }

    /**
     * Resizes the viewport and sets the scroller to the same height, discarding any larger content
     * height set before.
     */
    public void setAlto(float alto){
        setAnchoAlto(getAncho(), alto);
        scroller.setAlto(alto);
    }

    public void setAncho(float ancho) {
        super.setAnchoAlto(ancho, getAlto());
        scroller.setAncho(ancho);
    }

    @Override
    public void setAnchoAlto(float ancho, float alto) {
        super.setAnchoAlto(ancho, alto);
    }

    //ancho y alto de la pantalla donde hago el scroll
    public void setScrollerAlto(float largo) {
        // The content height must exceed the viewport height for any vertical scrolling, since
        // scrollUp moves only while the content bottom lies below the viewport bottom.
        scroller.setAlto(largo);
        maxscrollV = largo;
    }

    public void removeAllScrolledObjects(){scroller.removeAllObjects();}

    public void setScrollerAncho(float largo) {
        scroller.setAncho(largo);
        maxscrollH = largo;
    }

    public float getScrollerAlto() {return scroller.getAlto();}
    public float getScrollerAncho() {return scroller.getAncho();}

    /**
     * The same background goes on viewport and scroller, so areas the content does not cover look
     * alike.
     */
    @Override
    public void setBackGroundColor(int color) {
        super.setBackGroundColor(color);
        scroller.setBackGroundColor(color);
    }
    @Override
    public void setBackGroundBitmap(UIBitmap bitMap) {
        super.setBackGroundBitmap(bitMap);
        scroller.setBackGroundBitmap(bitMap);
    }
    @Override
    public void setBackGroundBitmap(Bitmap bitMap) {
        super.setBackGroundBitmap(bitMap);
        scroller.setBackGroundBitmap(bitMap);
    }

    //el orden de los objetos desplazados lo maneja el scroller
    public boolean moveObjectToTail(Objeto pObjeto) { return scroller.moveObjectToTail(pObjeto); }
    public boolean moveObjectToHead(Objeto pObjeto) { return scroller.moveObjectToHead(pObjeto); }
    public boolean moveObjectToIndex(Objeto pObjeto, int index) { return scroller.moveObjectToIndex(pObjeto, index); }

    public boolean isPropagaTouch() {
        return propagaTouch;
    }
    /**
     * Read only by touchEvent, which returns its inverse; the constructor sets it false.
     */
    private boolean propagaTouch;
    public void setPropagaTouch(boolean pPropagaTouch) {
        propagaTouch = pPropagaTouch;
    }

    /**
     * The scroller's draw shows bars only while this is set.
     */
    public void showScrollBar(boolean pShowScrollBars) {
        showScrollBars = pShowScrollBars;
    }

    /**
     * Sizes the content to the farthest bottom and right edges among the scroller's direct
     * children, never smaller than the viewport; nested children are not scanned. Children ending
     * at 300 and 900 in a 500 high viewport give 900 of content and 400 of travel; if all end by
     * 400, the content is 500 and cannot scroll. Both maxima are computed, but only axes in
     * scrollType are resized.
     */
    public void setComputedScrollMax() {
        maxscrollV = 0;
        maxscrollH = 0;
        scroller.enumerateChildsNoRecursive(new UIPantalla.UIPantallObjectEnumerator() {
            @Override
            public void onEnumerate(Objeto pObjeto) {
                if (pObjeto.getRelY() + pObjeto.getAlto() > maxscrollV)
                    maxscrollV = pObjeto.getRelY() + pObjeto.getAlto();
                if (pObjeto.getRelX() + pObjeto.getAncho() > maxscrollH)
                    maxscrollH = pObjeto.getRelX() + pObjeto.getAncho();
            }
        });
        if (scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.VERTICAL))
            setScrollerAlto(maxscrollV < getAlto() ? getAlto() : maxscrollV);
        if (scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.HORIZONTAL))
            setScrollerAncho(maxscrollH < getAncho() ? getAncho() : maxscrollH);
    }

    /**
     * Returns the raw content offsets in one PointF that every call reuses and overwrites.
     */
    public PointF getScrolled() {
        scrolledPointF.set(desplazadoHraw, desplazadoVraw);
        return scrolledPointF;
    }

    /**
     * Position at the previous event, so each MOVE scrolls by the step since then.
     */
    private float oldX;
    private float oldY;
    private boolean hasDown;
    @Override
    public boolean touchEvent(MotionEvent event) {
        float X = event.getX();
        float Y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no DOWN before it, as after a cancel, takes its own position as the
                // start, so its first step is zero rather than a jump from a stale point.
                if (!hasDown) {
                    oldY = Y;
                    oldX = X;
                    hasDown = true;
                }
                if (scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.VERTICAL)) {
                    // A finger moving down passes a positive step to scrollDown; moving up passes
                    // a negative one to scrollUp; no movement scrolls nothing.
                    if (Y > oldY) {
                        scrollDown(Y - oldY);
                    } else if (Y < oldY) {
                        scrollUp(Y - oldY);
                    }
                }
                if (scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.HORIZONTAL)) {
                    // A finger moving right passes a positive step to scrollLeft, which moves the
                    // content right.
                    if (X > oldX) {
                        scrollLeft(X - oldX);
                    } else if (X < oldX) {
                        scrollRight(X - oldX);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                hasDown = false;
                // Zeroing X and Y leaves the stored previous position at 0,0 after the switch; the
                // next MOVE replaces it because hasDown is false.
                X = Y = 0;
                amountV = 0;
                amountH = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                // A new touch ends any fling in progress and becomes the start of the drag.
                oldY = Y;
                oldX = X;
                hasDown = true;
                amountV = 0;//fricción
                amountH = 0;
                setStateBasic();
                break;
            case MotionEvent.ACTION_UP:
                // Inertia is 0.6 of the last step since the previous MOVE. A final step of 20
                // pixels starts at 12 per update and falls to 0, about 78 pixels in all.
                // An axis outside scrollType gets none, since update never runs it down.
                amountV = scrollType.equals(ScrollType.HORIZONTAL) ? 0 : (Y - oldY) * 0.6f;
                amountH = scrollType.equals(ScrollType.VERTICAL) ? 0 : (X - oldX) * 0.6f;
                setStateFull();
                hasDown = false;
                break;
        }
        // Stored after every action, so on UP the step compares with the last MOVE, not with DOWN.
        oldX = X;
        oldY = Y;
        // Not passing the touch on means consuming it.
        return !propagaTouch;
    }

    /**
     * Puts the content back at its origin and zeroes every offset; a running fling goes on from
     * there.
     */
    public void resetScrolledXY(){
        scroller.setXY(0, 0);
        desplazadoV = desplazadoVraw = desplazadoH = desplazadoHraw = 0;
    }

    /**
     * While the content's left edge is left of the viewport's, moves it right by a positive
     * pDelta, lowering the raw offset by pDelta and the bar offset by pDelta scaled by viewport
     * over content width. Any overshoot snaps it to relative X 0 with both offsets at 0.
     */
    private void scrollLeft(float pDelta){
        if(scroller.getX() < getX()) {
            desplazadoHraw -= pDelta;
            desplazadoH -= pDelta / (scroller.getAncho() / getAncho());
            scroller.setX(scroller.getRelX() + pDelta);
            if (scroller.getX() > getX()) {
                scroller.setX(0);
                desplazadoHraw = 0;
                desplazadoH = 0;
            }
        }
    }

    /**
     * Moves the content left by a negative pDelta while its right edge lies past the viewport's.
     * Overshoot parks it flush right: with a 300 wide viewport over 1200 of content it stops at X
     * -900 with a raw offset of 900 and the bar at the far end.
     */
    private void scrollRight(float pDelta){
        if(scroller.getX() + scroller.getAncho() > getX() + getAncho()) {
            desplazadoHraw -= pDelta;
            desplazadoH -= pDelta / (scroller.getAncho() / getAncho());
            scroller.setX(scroller.getRelX() + pDelta);
            if (scroller.getX() + scroller.getAncho() < getX() + getAncho()) {
                scroller.setX((0 - scroller.getAncho() + getAncho()));
                desplazadoH = getAncho() - longScrollBarH;
                desplazadoHraw = scroller.getAncho() - getAncho();
            }
        }
    }

    /**
     * Vertical twin of scrollLeft: moves the content down while its top is above the viewport's,
     * snapping to relative Y 0 on overshoot.
     */
    private void scrollDown(float pDelta){
        if(scroller.getY() < getY()) {
            desplazadoVraw -= pDelta;
            desplazadoV -= pDelta / (scroller.getAlto() / getAlto());
            scroller.setY(scroller.getRelY() + pDelta);
            if (scroller.getY() > getY()) {
                scroller.setY(0);
                desplazadoV = 0;
                desplazadoVraw = 0;
            }
        }
    }

    /**
     * Example: a 40 pixel drag up in a 500 viewport over 2000 adds 40 to the raw offset and 10 to
     * the bar, and sets relative Y to -40. Past the end it parks at -1500, with a raw offset of
     * 1500 and the bar at 500 - 125 = 375.
     */
    private void scrollUp(final float pDelta){
        if(scroller.getY() + scroller.getAlto() > getY() + getAlto()) {
            desplazadoVraw -= pDelta;
            desplazadoV -= pDelta / (scroller.getAlto() / getAlto());
            scroller.setY(scroller.getRelY() + pDelta);
            if (scroller.getY() + scroller.getAlto() < getY() + getAlto()) {
                scroller.setY((0 - scroller.getAlto() + getAlto()));
                desplazadoV = getAlto() - longScrollBarV;
                desplazadoVraw = scroller.getAlto() - getAlto();
            }
        }
    }

    @Override
    public void update(double elapsedSeconds) {
        super.update(elapsedSeconds);

        if(scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.VERTICAL)) {
            if (amountV < 0) {
                if (smoothScrollV == MAXSMOOTH) {
                    amountV += 1;
                    smoothScrollV = 0;
                }
                smoothScrollV++;
                scrollUp(amountV);
                if (amountV >= 0) amountV = 0;
            } else if (amountV > 0) {
                if (smoothScrollV == MAXSMOOTH) {
                    amountV -= 1;
                    smoothScrollV = 0;
                }
                smoothScrollV++;
                scrollDown(amountV);
                if (amountV <= 0) amountV = 0;
            }
        }

        if(scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.HORIZONTAL)) {
            if (amountH < 0) {
                if (smoothScrollH == MAXSMOOTH) {
                    amountH += 1;
                    smoothScrollH = 0;
                }
                smoothScrollH++;
                scrollRight(amountH);
                if (amountH >= 0) {
                    amountH = 0;
                }
            } else if (amountH > 0) {
                if (smoothScrollH == MAXSMOOTH) {
                    amountH -= 1;
                    smoothScrollH = 0;
                }
                smoothScrollH++;
                scrollLeft(amountH);
                if (amountH <= 0) {
                    amountH = 0;
                }
            }
        }
        if(amountH == 0 && amountV == 0)setStateBasic();
    }

    //detiene el desplazamiento por inercia
    public void stop(){
        amountH = 0;
        amountV = 0;
        setStateBasic();
    }
}
