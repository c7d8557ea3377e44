/*
 * Implements a single-line text field that is filled from an on-screen keyboard instead of the
 * system input. A touch release on the field builds a UIKeyBoard, registers this field as its
 * listener and adds it to the parent screen. Typed characters then come back through onKeyTyped
 * and onReturnKey, which edit the StringBuilder and copy it into the visible text object. While
 * the buffer is empty, draw shows the grey hint text instead. The size and position overrides keep
 * both text objects scaled to the field's height and anchored near its left edge.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import prueba.com.harokolibs4.Framework.UI.KeyBoard.UIKeyBoard;

public class UIEditText extends UIRect implements UIKeyBoard.UIKeyboardListener {

    /**
     * Holds the typed text; the buffer is the source of truth for what is shown, and uiTexto only
     * mirrors it.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private UITexto uiTexto;
    private int backGroundColorKeyb;
    private UITexto textoFondo;
    /**
     * Starts at 0, so onKeyTyped appends nothing until maxChars is called with a positive limit.
     */
    private int maxChars;

    public UIEditText(VistaFWK va) {
        super(va);
        uiTexto = new UITexto(va);
        textoFondo = new UITexto(va);
        textoFondo.setTextColor(0xffcccccc);
        uiTexto.setTextAlign(Paint.Align.LEFT);
        textoFondo.setTextAlign(Paint.Align.LEFT);
    }

    public void maxChars(int max) {
        maxChars = max;
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        uiTexto.setAlpha(alpha);
        textoFondo.setAlpha(alpha);
    }

    @Override
    public void setAlto(float alto) {
        setAnchoAlto(getAncho(), alto);
    }

    @Override
    public void setAncho(float ancho) {
        super.setAncho(ancho);
        setAnchoAlto(ancho,getAlto());
    }

    @Override
    public void setAnchoAlto(float ancho, float alt) {
        super.setAnchoAlto(ancho, alt);
        // Text height is half the field height, for example a field 80 high gets text size 40, for
        // both the real text and the hint.
        uiTexto.setTamanioTexto(alt * .5f);
        textoFondo.setTamanioTexto(alt * .5f);
    }

    @Override
    public void setX(float X) {
        super.setX(X);
        setXY(X, getY());
    }

    @Override
    public void setY(float Y) {
        super.setY(Y);
        setXY(getX(), Y);
    }

    @Override
    public void setXY(float X, float Y) {
        super.setXY(X, Y);
        // The current text is kept aside because uiTexto is temporarily set to "X" while it is
        // positioned, then restored.
        String texto = uiTexto.getTexto();
        uiTexto.setTexto("X");
        this.uiTexto.setXY(X + 5, Y + getAlto() / 2 - uiTexto.getAlto() / 2);
        this.uiTexto.setXY(X + 5, Y + getAlto() / 2);
        uiTexto.setTexto(texto);
        // The hint is placed at exactly the point of the real text, so swapping between them in
        // draw does not shift anything.
        textoFondo.setXY(uiTexto.getX(), uiTexto.getY());
    }

    @Override
    public boolean touchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            UIPantalla p = (UIPantalla) getParent();
            // This id is the same one closeKeyBoard removes, so if such an object is already on
            // the parent, no second keyboard is added.
            if(p.getObjetoById(-45678198)!=null){
                return true;
            }
            UIKeyBoard uiKeyBoard = new UIKeyBoard(vistaFWK, "uikeyboard");
            uiKeyBoard.setKeyBoardListener(this);
            // A colour of 0 is treated as unset and replaced by the default translucent colour.
            if (backGroundColorKeyb != 0) {
                uiKeyBoard.setBackGroundColor(backGroundColorKeyb);
            } else {
                uiKeyBoard.setBackGroundColor(Color.argb(75, 89, 38, 67));
            }
            uiKeyBoard.setAnchoAlto(p.getAncho()*.999999f, p.getAlto() *.5f);
            // Centres the keyboard horizontally and rests it on the bottom edge, covering the
            // lower half of the parent.
            uiKeyBoard.setXY(p.getAncho() / 2 - uiKeyBoard.getAncho() / 2,p.getAlto() - uiKeyBoard.getAlto());
            p.addObjeto(uiKeyBoard);
        }
        return true;
    }

    public void setClueText(String ayuda) {
        this.textoFondo.setTexto(ayuda);
    }

    public String getText(){
        return uiTexto.getTexto();
    }

    public void setTexto(String s){
        stringBuilder.setLength(0);
        stringBuilder.append(s);
        uiTexto.setTexto(s);
    }

    public void setKeyboardBackgroundColor(int color) {
        backGroundColorKeyb = color;
    }

    @Override
    public void onKeyTyped(Character caracter) {
        // Characters past maxChars are silently dropped.
        if(stringBuilder.length()<maxChars){
            stringBuilder.append(caracter);
            uiTexto.setTexto(stringBuilder.toString());
        }
    }

    @Override
    public void onReturnKey() {
        if(stringBuilder.length()==0)return;
        this.stringBuilder.deleteCharAt(stringBuilder.length()-1);
        uiTexto.setTexto(stringBuilder.toString());
    }

    @Override
    public void onKeyboardClosed() {

    }

    public void closeKeyBoard(){
        UIPantalla parent = (UIPantalla) getParent();
        if(parent!=null){
            parent.removeObjectById(-45678198);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        c.save();
        // Clipping keeps text longer than the field from painting outside its rectangle; save and
        // restore undo the clip for later drawing.
        c.clipRect(getRect());
        if (stringBuilder.length() == 0) textoFondo.draw(c);
        else uiTexto.draw(c);
        c.restore();
    }
}
