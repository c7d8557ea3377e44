/*
 * A touch button drawn as a rounded rectangle or as a bitmap, with a text child and an optional
 * icon layer drawn over it. Both children have the button as parent, so their X/Y are offsets
 * inside it and the position and size setters re-centre them. touchEvent switches the Paint and
 * text to the pressed colours on ACTION_DOWN. It restores the normal colours, notifies the
 * listener and toggles estadoPulsado only when the press point and the release point both lie
 * inside the rectangle. setActivado changes alpha and state, so a disabled button is still drawn
 * but no longer touchable.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class UIBoton extends Objeto {

    private Paint paint;
    private UITexto uiTexto;
    private ColorFilter colorFilterOn;
    private Bitmap bitmap;
    private RectF rectLayer;
    private int colorFondoNormal, colorFondoPulsado, colorTextoNormal, colorTextoPulsado;
    private Point primerXY;
    private boolean activado;
    private UIBotonTouchListener uiBotonTouchListener;
    private UIBitmap layer;
    private int estadoPulsado = 0;
    private int backAlpha;
    public UIBoton(final VistaFWK vistaFWK) {
        super(vistaFWK);

        // Events stay off until activaEventos at the end of the constructor, so any change
        // callback during setup is skipped.
        ignoraEventos();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(40);

        // Each RGB channel is scaled by 0x7f/0xff and then 0x7f is added, for example 0 becomes
        // 127 and 255 becomes 254, so a pressed bitmap looks lighter; it is applied only when a
        // bitmap is set.
        colorFilterOn = new LightingColorFilter(0xff7f7f7f, 0xff7f7f7f);

        uiTexto = new UITexto(vistaFWK);
        // As a child, its getX/getY add the button's absolute position to the offsets set below.
        uiTexto.setParent(this);
        uiTexto.setTexto("");
        uiTexto.setTamanioTexto(20);
        colorFondoNormal = 0xffcccccc;
        colorFondoPulsado = 0xffffffff;
        colorTextoNormal = 0xff000000;
        colorTextoPulsado = 0xff444444;

        uiTexto.setTextColor(colorTextoNormal);
        paint.setColor(colorFondoNormal);
        primerXY = new Point();
        activado = true;
        rectLayer = new RectF();
        activaEventos();
    }

    /**
     * The layer is a square 80% of the current height, for example 40x40 for a height of 50. It
     * stays at offset (0, 0) until the next setX, setY or setXY centres it, which with a width of
     * 200 gives (80, 5).
     */
    public void setImageLayerBitmap(final UIBitmap __UIBitmap) {
        layer = new UIBitmap(vistaFWK, null, 0);
        layer.setParent(this);
        layer.setImage(__UIBitmap.getImage());
        layer.setAnchoAlto(getAlto() * 0.8f, getAlto() * 0.8f);
    }

    public UIBoton(final VistaFWK vistaFWK, Bitmap bmp) {
        this(vistaFWK);
        bitmap = bmp;
    }

    public UIBoton(final VistaFWK vistaFWK, final Resources _Res, int ID) {
        this(vistaFWK);
        bitmap = BitmapFactory.decodeResource(_Res, ID, new BitmapFactory.Options());

    }


    public void setUiTouchListener(final UIBotonTouchListener uiBotonTouchListener) {
        this.uiBotonTouchListener = uiBotonTouchListener;
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    /**
     * The alpha is passed on to the text and to the layer, so fading the button fades everything
     * it draws.
     */
    @Override
    public void setAlpha(int a) {
        paint.setAlpha(a);
        uiTexto.setAlpha(a);
        if (layer != null) layer.setAlpha(a);
    }

    public void setColor(int fondoNormal, int fondoPulsado) {
        setColor(fondoNormal, UIBotonEstado.NORMAL);
        setColor(fondoPulsado, UIBotonEstado.PULSADO);
    }

    public void setColor(int fondo) {
        setColor(fondo, UIBotonEstado.NORMAL);
    }

    /**
     * Paint.setColor also takes the alpha of the colour, so setting NORMAL replaces the current
     * alpha. PULSADO is only stored and is applied on the next ACTION_DOWN.
     */
    public void setColor(int fondo, final UIBotonEstado estado) {
        switch (estado) {
            case NORMAL:
                colorFondoNormal = fondo;
                paint.setColor(fondo);
                break;
            case PULSADO:
                colorFondoPulsado = fondo;
                break;
        }
    }

    public void setTypeFace(final Typeface _Typeface) {
        uiTexto.setTypeFace(_Typeface);
    }

    /**
     * Devuelve si el botón está activado (TRUE) o desactivado (FALSE).
     */
    public boolean getActivado() {
        return activado;
    }

    /**
     * Establece si el botón está activado (TRUE) o desactivado (FALSE).
     */
    public void setActivado(boolean activado) {
        // From alpha 255, disabling gives 65, and enabling again gives 65 + 190 = 255. Disabling
        // moves to setStateRender (drawn only). Enabling moves to setStateBasic (touchable and
        // drawn, not updated).
        this.activado = activado;

        if (activado) {

            setAlpha(getAlpha() + 190);
            if (getAlpha() > 255) {
                setAlpha(255);
            }
            setStateBasic();
        } else {

            setAlpha(getAlpha() - 190);
            if (getAlpha() < 40) {
                setAlpha(40);
            }
            setStateRender();
        }
    }

    public void setBitmap(final Bitmap bmp) {
        bitmap = bmp;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Centring uses the text size measured after the new text is set, so a 200x60 button with
     * 80x20 text puts it at (60, 20).
     */
    public void setTextLabel(String String) {
        uiTexto.setTexto(String);
        uiTexto.setXY(getAncho() / 2.0f - uiTexto.getAncho() / 2.0f, getAlto() / 2.0f - uiTexto.getAlto() / 2.0f);
    }

    public String getText() {
        return uiTexto.getTexto();
    }

    public void setTextColor(int colorTexto, final UIBotonEstado estado) {
        switch (estado) {
            case NORMAL:
                colorTextoNormal = colorTexto;
                uiTexto.setTextColor(colorTexto);
                break;
            case PULSADO:
                colorTextoPulsado = colorTexto;
                break;
        }
    }

    /**
     * Re-centres the text, and the layer if present, horizontally with the current widths.
     */
    @Override
    public void setX(final float _x) {
        super.setX(_x);
        uiTexto.setX(getAncho() / 2.0f - uiTexto.getAncho() / 2.0f);

        if (layer != null) {
            layer.setX(getAncho() / 2.0f - layer.getAncho() / 2.0f);
        }
    }

    @Override
    public void setY(final float _y) {
        super.setY(_y);
        uiTexto.setY(getAlto() / 2.0f - uiTexto.getAlto() / 2.0f);

        if (layer != null) {
            layer.setY(getAlto() / 2.0f - layer.getAlto() / 2.0f);
        }
    }

    @Override
    public void setXY(final float _x, final float _y) {
        super.setXY(_x, _y);
        uiTexto.setXY(getAncho() / 2.0f - uiTexto.getAncho() / 2.0f, getAlto() / 2.0f - uiTexto.getAlto() / 2.0f);

        if (layer != null) {
            layer.setXY(getAncho() / 2.0f - layer.getAncho() / 2.0f, getAlto() / 2.0f - layer.getAlto() / 2.0f);
        }
    }

    @Override
    public void setAncho(final float _ancho) {
        super.setAncho(_ancho);
    }

    /**
     * The layer stays square at 80% of the new height but is not re-centred until the next
     * position call.
     */
    @Override
    public void setAlto(final float _alto) {
        super.setAlto(_alto);
        if (layer != null) {
            layer.setAnchoAlto(getAlto() * 0.8f, getAlto() * 0.8f);
        }
    }

    @Override
    public void setAnchoAlto(final float _ancho, final float _alto) {

        super.setAnchoAlto(_ancho, _alto);

        if (layer != null) {
            layer.setAnchoAlto(getAlto() * 0.8f, getAlto() * 0.8f);
        }
    }

    public void setTamanioTexto(final float Tamanio) {
        uiTexto.setTamanioTexto(Tamanio);
    }

    /**
     * Returns true for a handled ACTION_DOWN, a completed release or ACTION_CANCEL, and false for
     * other actions or a release outside the rectangle.
     */
    @Override
    public boolean touchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are truncated to int and checked against getRect on ACTION_UP.
                primerXY.set((int) event.getX(), (int) event.getY());

                // The alpha is saved and restored around setColor so that a faded or disabled
                // alpha survives the colour change.
                backAlpha = paint.getAlpha();
                paint.setColor(colorFondoPulsado);
                paint.setAlpha(backAlpha);

                if (bitmap != null) {
                    paint.setColorFilter(colorFilterOn);
                }

                uiTexto.setTextColor(colorTextoPulsado);

                if (uiBotonTouchListener != null) uiBotonTouchListener.onUIBotonTouchDownInside(this);
                break;
            case MotionEvent.ACTION_UP:
                // The release counts only if the point recorded on the press and the release point
                // lie inside the current rectangle; otherwise false is returned and the pressed
                // colours are not reset here.
                if (!getRect().contains(primerXY.x, primerXY.y) || !getRect().contains(event.getX(), event.getY())) {
                    return false;
                }
                // Resetting to (-1, -1) makes an ACTION_UP without a new ACTION_DOWN fail the
                // check unless the rectangle covers that point.
                primerXY.set(-1, -1);
                backAlpha = paint.getAlpha();
                paint.setColor(colorFondoNormal);
                paint.setAlpha(backAlpha);

                if (bitmap != null) {
                    paint.setColorFilter(null);
                }

                uiTexto.setTextColor(colorTextoNormal);

                if (uiBotonTouchListener != null) uiBotonTouchListener.onUIBotonTouchUpInside(this);
                // Flips between 0 and 1 on each completed click, for example 0, then 1, then 0.
                estadoPulsado = estadoPulsado == 0 ? 1 : 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                action_Cancel();
                break;
            default:
                return false;
        }
        return true;
    }

    public int getEstadoPulsado() { return estadoPulsado; }
    public void setEstadoPulsado(int estadoPulsado) { this.estadoPulsado = estadoPulsado; }

    /**
     * Restores the normal colours without calling the listener. The colour filter is cleared
     * whether or not a bitmap is set.
     */
    private void action_Cancel() {
        backAlpha = paint.getAlpha();
        paint.setColor(colorFondoNormal);
        paint.setAlpha(backAlpha);

        paint.setColorFilter(null);

        uiTexto.setTextColor(colorTextoNormal);
    }

    /**
     * A radius of 0 removes the shadow layer, while true gives a radius of 15 offset by (5, 5).
     */
    public void setshadow(boolean shadow) {
        if (shadow)
            paint.setShadowLayer(15, 5, 5, 0xff444444);
        else
            paint.setShadowLayer(0, 0, 0, 0xff000000);
    }

    /**
     * The outer save holds the rotation, so the layer and the text rotate with the button. The
     * inner save limits the clip to the text: the layer is drawn before clipRect and is not
     * clipped, and the clip rectangle is in the rotated space.
     */
    @Override
    public void draw(final Canvas Canvas) {
        super.draw(Canvas);
        Canvas.save();
        Canvas.rotate(getGradosRotacion(), getCenterX(), getCenterY());
        if (bitmap == null) {
            Canvas.drawRoundRect(getRect(), 4, 4, paint);
        } else {
            Canvas.drawBitmap(bitmap, null, getRect(), paint);
        }
        Canvas.save();
        if (layer != null) {
            layer.draw(Canvas);
        }

        Canvas.clipRect(getRect());//cuidao con los clipRect!
        uiTexto.draw(Canvas);
        Canvas.restore();
        Canvas.restore();
    }

    public static enum UIBotonEstado {NORMAL, PULSADO}

    /**
     * onUIBotonTouchDownInside fires on every ACTION_DOWN. onUIBotonTouchUpInside fires only when
     * both the press point and the release point are inside the rectangle.
     */
    public static interface UIBotonTouchListener {
        public void onUIBotonTouchDownInside(final Objeto _Self);

        public void onUIBotonTouchUpInside(final Objeto _Self);
    }
}
