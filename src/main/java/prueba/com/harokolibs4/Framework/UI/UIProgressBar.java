/*
 * Draws a bar as a background rect with a progress rect over it, starting at the left edge and
 * covering value/max of the width. The length is stored when the value is set, so later changes to
 * the width or max take effect only on the next setprogressValue.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class UIProgressBar extends Objeto {

    private Paint fondo, progress;


    private int value,max;
    private float largoProgreso;


    public UIProgressBar(VistaFWK hPantallaJuego, String name) {
        super(hPantallaJuego);

        fondo=new Paint();
        fondo.setAntiAlias(true);
        fondo.setShadowLayer(2, 2, 2,  Color.BLACK);
        fondo.setColor(Color.GRAY);

        progress=new Paint();
        progress.setColor(Color.WHITE);
        max=100;
        value=0;
    }

    /**
     * Both paints share the alpha; getAlpha reports the background's.
     */
    public void setAlpha(int alpha){
        fondo.setAlpha(alpha);
        progress.setAlpha(alpha);
    }

    public int getAlpha(){
        return fondo.getAlpha();
    }



    public void setMaxValue(int max){
        this.max=max;
    }

    public void setprogressValue(int value){
        // Values above max are ignored; width 200, max 100 and value 25 give a length of 50.
        if(value>max) return;
        this.value=value;
        largoProgreso=(getAncho()/max)*this.value;
    }

    public int getProgressValue(){return value;}

    public void setProgressColor(int color){
        progress.setColor(color);
    }
    public void setProgressBarBackgroundColor(int color){
        fondo.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        RectF _rect=getRect();
        float xProgress=_rect.left,yProgress=_rect.top,wProgress=xProgress+largoProgreso,hProgress=yProgress+(_rect.bottom-_rect.top);
        canvas.save();

        canvas.drawRect(_rect, fondo);
        // Progress spans from the left edge to left plus the stored length, at full height.
        canvas.drawRect(xProgress, yProgress, wProgress, hProgress, progress);
        canvas.restore();
    }

}
