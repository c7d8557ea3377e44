/*
 * Draws a single point at the centre of the object's box, with the paint's stroke width tied to
 * the box width, so the box size sets the dot size. Alpha lives only on the paint, and colour
 * changes keep the current alpha.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Paint;

public class UIPoint extends Objeto
{
    private Paint paint;
    private int backAlpha;

    public UIPoint(VistaFWK fwk)
    {
        super(fwk);
        paint=new Paint();
        paint.setAntiAlias(true);
    }

    public void setStyle(Paint.Style style)
    {
        paint.setStyle(style);
    }

    public void setStrokeCap(Paint.Cap cap)
    {
        paint.setStrokeCap(cap);
    }

    @Override
    public void setAnchoAlto(float ancho, float alto)
    {
        // Stroke width follows the width; with a ROUND cap the point is a dot of that diameter.
        paint.setStrokeWidth(ancho);
        super.setAnchoAlto(ancho, alto);
    }

    @Override
    public void setAlto(float alto)
    {
        // Keeps the box square, so setting either side resizes both.
        setAnchoAlto(alto,alto);
    }

    @Override
    public void setAncho(float ancho)
    {
        setAnchoAlto(ancho,ancho);
    }

    @Override
    public int getAlpha()
    {
        return paint.getAlpha();
    }

    public void setColor(int color)
    {
        // Saved because setColor also replaces the alpha.
        backAlpha=paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(backAlpha);
    }

    public int getColor()
    {
        return paint.getColor();
    }

    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        // Centre example: x 10 with width 4 draws at 12.
        canvas.drawPoint(getX()+getAncho()*0.5f,getY()+getAlto()*0.5f,paint);
    }
}
