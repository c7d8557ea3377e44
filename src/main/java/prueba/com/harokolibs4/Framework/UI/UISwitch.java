/*
 * Draws an on/off switch as a rounded track with a round cap that slides between its ends, plus a
 * text label placed by offsetX. A tap that does not drift more than 10 relative pixels toggles it.
 * changeState, setOn and setOff set a target, and the cap either jumps there or update slides it a
 * fixed step per frame. The flag, colours and listener change only in setState, which runs once
 * the cap reaches its end, so isOn keeps the old value during a slide.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

/** Switch con una etiqueta de texto (UITexto)
 *
 */
public class UISwitch extends Objeto {
    boolean estado;
    /**
     * Target state the cap moves toward; update follows it on every call.
     */
    private boolean toOn;
    /**
     * Set once the finger drifts too far, so the following UP does not toggle.
     */
    private boolean cancelar;
    /**
     * Cap offset from the track's left end: 0 when off, width minus height when on.
     */
    private float animDespl;//animación del punto que se mueve
    private float oldY;
    private float oldX;
    private float offsetX;
    private UITexto uiTexto;
    private Paint paintBase;
    private Paint paintExtended;
    /**
     * Cap step per update, converted to pixels by FWCONFIG.getPixRel.
     */
    private final int VELOCIDADSWITCH = 6;
    private int tintBaseColorOff;
    private int tintCapColorOff;
    private int tintBaseColorOn;
    private int tintCapColorOn;

    public void enabled(boolean pEnabled) {
    }
    public int getAlpha() { return paintBase.getAlpha(); }
    public void setAlpha(int a){
        paintBase.setAlpha(a);
        paintExtended.setAlpha(a);
        uiTexto.setAlpha(a);
    }

    public interface UISwitchListener{void onSwitchStateChanged(UISwitch uiSwitch);}
    private UISwitchListener listener;
    public void setUiSwitchListener(UISwitchListener listener){
        this.listener = listener;
    }

    public void setTypeface(Typeface font) {
        uiTexto.setTypeFace(font);
    }
    public void setUiTexto(String texto) {
        uiTexto.setTexto(texto);
    }

    public UITexto getUILabel() {
        return uiTexto;
    }
    /**
     * New colours take effect at the next setState, not at once.
     */
    public void setColors(int colorSwitchOff, int colorSwitchOn, int colorCapOff, int colorCapOn){
        tintBaseColorOff = colorSwitchOff;
        tintCapColorOff = colorCapOff;
        tintBaseColorOn = colorSwitchOn;
        tintCapColorOn = colorCapOn;
    }

    public UISwitch(VistaFWK ctx) {
        super(ctx);
        ignoraEventos();
        paintBase = new Paint();
        paintBase.setAntiAlias(true);
        paintBase.setColor(Color.GRAY);
        paintBase.setStrokeCap(Paint.Cap.ROUND);
        paintExtended = new Paint(paintBase);
        paintExtended.setColor(Color.LTGRAY);
        paintExtended.setStrokeCap(Paint.Cap.ROUND);
        paintExtended.setShadowLayer(2, 2, 2, Color.BLACK);
        uiTexto = new UITexto(ctx);
        uiTexto.setTamanioTexto(ctx.getAnchoPantalla() / 30f);
        tintBaseColorOff = Color.GRAY;
        tintCapColorOff = Color.LTGRAY;
        tintBaseColorOn = Color.argb(155, 102, 178, 255);//BACKGROUND AZUL PALIDO
        tintCapColorOn = Color.argb(255, 51, 51, 255);//PUNTO AZUL FUERTE
        activaEventos();
    }

    @Override
    public boolean touchEvent(MotionEvent event) {
        float X = event.getX();
        float Y = event.getY();
        boolean eventHandled = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = Y;
                oldX = X;
                eventHandled = true;
                cancelar = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drift beyond 10 relative pixels on either axis marks the gesture as not a tap;
                // a MOVE is never reported as handled.
                if(X - oldX > FWCONFIG.getPixRel(10) || oldX - X > FWCONFIG.getPixRel(10) || Y - oldY > FWCONFIG.getPixRel(10) || oldY - Y > FWCONFIG.getPixRel(10)){
                    cancelar = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                // Only an UP after an undisturbed DOWN toggles, and it always animates.
                if(!cancelar) {
                    changeState(true);
                    eventHandled = true;
                }
                break;
        }
        oldX = X;
        oldY = Y;
        return eventHandled;
    }

    public void setTextOffsetX(float pOffsetX){
        offsetX = pOffsetX;
    }

    /**
     * The round point's stroke equals the height, so the cap's diameter is the height; the track
     * is 0.65 of it. Both size setters keep that ratio.
     */
    @Override
    public void setAlto(float pAlto) {
        super.setAlto(pAlto);
        paintExtended.setStrokeWidth(pAlto);
        paintBase.setStrokeWidth(pAlto * 0.65f);
    }

    @Override
    public void setAnchoAlto(float pAncho, float pAlto) {
        super.setAnchoAlto(pAncho, pAlto);
        paintExtended.setStrokeWidth(pAlto);
        paintBase.setStrokeWidth(pAlto * 0.65f);
    }

    public boolean isOn() { return estado; }
    public void setOn(boolean animate){
        toOn = true;
        privateSetOnOff(animate);
    }
    public void setOff(boolean animate){
        toOn = false;
        privateSetOnOff(animate);
    }
    /**
     * With animation, update carries the cap toward toOn. Without it, the cap jumps and setState
     * applies at once, firing the listener even if the state is unchanged.
     */
    private void privateSetOnOff(boolean animate){
        if(animate) setStateAnim();
        else {
            if (toOn) {
                animDespl = getAncho() - getAlto();
            } else {
                animDespl = 0;
            }
            setState(toOn);
        }
    }

    private void setState(boolean pEstado){
        if(pEstado){
            paintBase.setColor(tintBaseColorOn);
            paintExtended.setColor(tintCapColorOn);
            estado = true;
        }else{
            paintBase.setColor(tintBaseColorOff);
            paintExtended.setColor(tintCapColorOff);
            estado = false;
        }
        if(listener != null) listener.onSwitchStateChanged(this);
    }

    /**
     * Toggles from the settled state, so a second tap during a slide to on keeps the target on,
     * because isOn still reports off.
     */
    public void changeState(boolean pAnimar){
        toOn = !isOn();
        privateSetOnOff(pAnimar);
    }

    @Override
    public void update(double elapsedSeconds) {
        super.update(elapsedSeconds);
        // Width 100 and height 40 give a travel of 60; if the step came to 6 pixels, the slide
        // would take 10 updates.
        if(toOn) {
            animDespl += FWCONFIG.getPixRel(VELOCIDADSWITCH);
            if(animDespl >= getAncho() - getAlto()){
                setStateBasic();
                animDespl = getAncho() - getAlto();
                setState(toOn);
            }
        }else{
            animDespl -= FWCONFIG.getPixRel(VELOCIDADSWITCH);
            if(animDespl <= 0){
                setStateBasic();
                animDespl = 0;
                setState(toOn);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        canvas.rotate(getGradosRotacion(), 0, 0);

        // Inset by half the stroke so the round line caps end flush with the switch edges: width
        // 100, height 40 gives stroke 26 and a line from x+13 to x+87, while the cap centre runs
        // from x+20 to x+80.
        canvas.drawLine(getX() + (paintBase.getStrokeWidth() / 2), getCenterY(), getX()  + getAncho() - (paintBase.getStrokeWidth() / 2), getCenterY(), paintBase);
        canvas.drawPoint(getX() + (getAlto() / 2) + animDespl, getCenterY(), paintExtended);
        // The label is repositioned on each draw, so it follows the switch.
        uiTexto.setXY(getX() - offsetX , getCenterY() - uiTexto.getAlto() * 0.7f);
        uiTexto.draw(canvas);

        canvas.restore();
    }
}
