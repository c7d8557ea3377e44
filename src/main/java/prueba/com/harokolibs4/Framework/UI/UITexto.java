/*
 * Draws one line of text with an Android Paint and keeps the inherited width and height equal to
 * the measured text bounds. Every call that changes size, such as a new string, text size or
 * typeface, runs setTexto again to remeasure. Drawing rotates the canvas about the object's centre
 * and then restores it.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class UITexto extends Objeto{
	private Paint paint;
	private Rect rectbounds;
	private String texto;
	private int backAlpha;
	public UITexto(VistaFWK gameView){
		super(gameView);
		ignoraEventos();
		paint=new Paint();
		paint.setColor(Color.WHITE);
		setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		rectbounds=new Rect();
		setTexto("");
		activaEventos();
	}
	public void setTextAlign(Paint.Align align){
		paint.setTextAlign(align);
	}
	public void setFakeBoldText(boolean bool){
		paint.setFakeBoldText(bool);
	}
	public void setStrikedText(boolean bool){
		paint.setStrikeThruText(bool);
	}
	public void setTexto(String texto){
		this.texto=texto;
		// texto must be non-null, since length() is called on it; an empty string measures to zero
		// width and height.
		paint.getTextBounds(texto,0,texto.length(),rectbounds);
		super.setAncho(rectbounds.width());
		super.setAlto(rectbounds.height());

	}
	public void setTamanioTexto(float tam){
		paint.setTextSize(tam);
		setTexto(texto);
	}
	public String getTexto(){
		return texto;
	}
	public void setShadowLayer(float radius, float dx, float dy, int color){
		paint.setShadowLayer(radius, dx, dy, color);
	}
	public void setTextColor(int color){
		// setColor also replaces alpha, so the current alpha is saved and put back, and the alpha
		// inside color is dropped.
		backAlpha=paint.getAlpha();
		paint.setColor(color);
		paint.setAlpha(backAlpha);
	}
	@Override
	public void setAlpha(int alpha){
		paint.setAlpha(alpha);
	}
	@Override
	public int getAlpha(){
		return paint.getAlpha();
	}
	public void setTypeFace(Typeface tf){
		paint.setTypeface(tf);
		setTexto(texto);
	}
	@Override
	public void draw(Canvas c){
		c.save();
		c.rotate(getGradosRotacion(),getCenterX(),getCenterY());
		// drawText takes a baseline y, so the measured height is added to getY() to place the text
		// below the object's top edge.
		c.drawText(texto,getX(),getAlto()+getY(),paint);
		c.restore();
	}
}
