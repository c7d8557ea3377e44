/*
 * Draws a filled rectangle for the UI framework. One anti-aliased Paint holds the fill colour and
 * alpha, and draw() rotates the canvas about the object's centre before filling getRect(), with
 * rounded corners when a non-zero radius is set.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Paint;

public class UIRect extends Objeto {

    private int backAlpha;
    private int color;
    private int roundRadius;
    private Paint paint= new Paint();
    public UIRect(VistaFWK instanciaFMWK) {
        super(instanciaFMWK);
        paint.setAntiAlias(true);
    }

    public int getAlpha(){ return paint.getAlpha();}

    public void setRoundedRadius(int i){
        roundRadius=i;
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * Paint.setColor takes the full ARGB value, so it also replaces any alpha set earlier with
     * setAlpha.
     */
    public void setColor(int color){
        paint.setColor(color);
    }
    public int getColor() {
        return paint.getColor();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        canvas.rotate(getGradosRotacion(),getCenterX(),getCenterY());
        if (roundRadius!=0){
            canvas.drawRoundRect(getRect(), roundRadius,roundRadius,paint);
        }else {
            canvas.drawRect(getRect(),paint);
        }
        canvas.restore();
    }
}
