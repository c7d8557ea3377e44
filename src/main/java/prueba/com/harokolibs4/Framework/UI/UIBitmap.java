/*
 * Draws a bitmap stretched into the object's absolute rectangle (parent offsets included), rotated
 * about its centre, with the alpha kept in its Paint.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class UIBitmap extends Objeto {

    private float px, py;
    private float grados;
    protected Bitmap bitmap;
    protected Paint paint;

    public UIBitmap(final VistaFWK vistaFWK, final Resources Rs, int ID) {
        this(vistaFWK, Rs, ID, new BitmapFactory.Options());
    }

    public UIBitmap(final VistaFWK vistaFWK, final Resources Rs, int ID, final BitmapFactory.Options bmpC) {
        super(vistaFWK);
        // With null Resources the ID and options are ignored and a 1x1 ARGB_8888 bitmap is used,
        // so draw always has an image; UIBoton builds its icon layer this way before swapping in
        // the real image.
        if (Rs != null) bitmap = BitmapFactory.decodeResource(Rs, ID, bmpC);
        else bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        paint = new Paint();
    }

    public void setPaint(final Paint Paint) {
        paint = Paint;
    }

    public void setImage(final Bitmap bMap) {
        // A null argument is ignored and the current image stays.
        if (bMap != null)
            bitmap = bMap;
    }

    public Bitmap getImage() {
        return bitmap;
    }


    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setAlpha(int a) {
        paint.setAlpha(a);
    }
    
    @Override
    public void draw(final Canvas Canvas) {
        super.draw(Canvas);

        // save/restore keeps the rotation to this object only.
        Canvas.save();

        Canvas.rotate(getGradosRotacion(), getCenterX(), getCenterY());

        // A null source rect takes the whole bitmap, scaled to fit getRect.
        Canvas.drawBitmap(bitmap, null, getRect(), paint);

        Canvas.restore();
    }
}
