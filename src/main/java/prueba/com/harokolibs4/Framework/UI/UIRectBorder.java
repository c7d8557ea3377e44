/*
 * Draws a rectangle filled with one Paint and then outlined with a second, stroke-style Paint. The
 * border paint is copied from the fill paint at construction, so it starts anti-aliased and with
 * the default colour until setDecorationBorder gives it its own colour and width. Both shapes
 * share the same rect, corner radius and rotation about the centre, and the border is painted
 * second so it sits on top of the fill.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * RECTANGULO RELLENO CON UN BORDE DIBUJADO ENCIMA
 */
public class UIRectBorder extends Objeto {

    private int backAlpha;
    private int color;
    private int roundRadius;
    private Paint paint= new Paint();
    private Paint paintBorder;
    public UIRectBorder(VistaFWK instanciaFMWK) {
        super(instanciaFMWK);
        paint.setAntiAlias(true);
        paintBorder=new Paint(paint);
        paintBorder.setStyle(Paint.Style.STROKE);
    }

    public int getAlpha(){ return paint.getAlpha();}

    public void setRoundedRadius(int i){
        roundRadius=i;
    }

    /**
     * The body is empty, so alpha requests change neither paint; transparency comes only from the
     * colours given to setColor and setDecorationBorder.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    public void setColor(int color){
        paint.setColor(color);
    }

    public void setDecorationBorder(int color,int stroke) {
        paintBorder.setColor(color);
        paintBorder.setStrokeWidth(stroke);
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
            canvas.drawRoundRect(getRect(), roundRadius,roundRadius,paintBorder);
        }else {
            canvas.drawRect(getRect(),paint);
            canvas.drawRect(getRect(),paintBorder);
        }
        canvas.restore();
    }
}
