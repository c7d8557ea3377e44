package prueba.com.harokolibs4.Framework.UI;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import prueba.com.harokolibs4.Framework.ElapsedCounter;

/**
* <p>Permite crear de forma muy sencilla sprites simples desde un Bitmap.<br/>
* Para hacerlo, posee una máscara llamada marcoVisualizacion con la cual recorre el Bitmap original y visualiza un frame, la máscara se desplaza por todas las columnas y filas hasta agotar
* todos los frames para luego buelve a empezar. Para poder utilizarlo basta con invocar al método setBitmap(Bitmap bitmap), con éste ya puede llamarse
* al método setFilasYColumnasSprite(int filasSprite, int columnasSprite) y finalmente invocar al método setElapsedParaCambio(double elapsedParaCambio). Una vez hecho
* esto se puede agregar el sprite a la pantalla actual que se encuentra en el VistaFWK con addObjeto(Objeto objeto).
 */
public class UISprite extends UIBitmap {
    private List<UISpriteObserver> lUiSpriteObserver;
    private Rect marcoVisualizacion;
    private ElapsedCounter elapsedCounter;
    private double elapsedParaCambio;
    private int numeroDeMarcorenderColumna;
    private int numeroDeMarcorenderFila;
    private int filasSprite;
    private int columnasSprite;
    private int anchoFrame;
    private int altoFrame;
    private long pass;

    /**
     *
     * @param ctx: Clase nativa que representa la vista de android que se renderiza.
     * @param resources: Clase nativa que representa los recursos del proyecto, se obtiene mediante ctx.getResources()
     * @param resource: id del recurso que posee los frames animados, en general un archivo de imagen(un Bitmap).
     */
    public UISprite(final VistaFWK ctx, final Resources resources, final int resource) {
        super(ctx, resources, resource);
        lUiSpriteObserver = new ArrayList<>();
        marcoVisualizacion = new Rect();
        elapsedCounter = new ElapsedCounter();
        pass = 0;
        numeroDeMarcorenderColumna = 0;
        numeroDeMarcorenderFila = 0;
    }

    /**
     * With no resources or id, setBitmap must be called before setFilasYColumnasSprite, which
     * reads the bitmap size.
     */
    public UISprite(final VistaFWK ctx) {
        this(ctx, null, 0);
    }

    /**
     * Frame size is not recalculated; call setFilasYColumnasSprite again if the new bitmap differs
     * in size.
     */
    public void setBitmap(Bitmap nuevo) {
        bitmap = nuevo;
    }

    public void resetPassCount() {
        pass = 0;
    }

    /**
     * Duplicates by equals are skipped. update iterates this list directly, so observers must not
     * add or remove observers from inside onUiSpritePass.
     */
    public void addUiSpriteObserver(UISpriteObserver nuevo) {
        if(!lUiSpriteObserver.contains(nuevo))lUiSpriteObserver.add(nuevo);
    }
    public void removeObserver(UISpriteObserver nuevo) {
        lUiSpriteObserver.remove(nuevo);
    }

    /**
     * Establece la cantidad de filas y de columnas, justamente de éstos datos dependerá el tamaño de los frames.
     * @param filasSprite: filas que posee el bitmap.
     * @param columnasSprite: columnas que posee el Bitmap.
     */
    public void setFilasYColumnasSprite(int filasSprite, int columnasSprite) {
        // Needs a bitmap and counts above zero; a zero count throws ArithmeticException in the
        // integer division. Remainder pixels are dropped: a 500 by 256 sheet with 2 rows and 4
        // columns gives 125 by 128 frames.
        this.filasSprite = filasSprite;
        this.columnasSprite = columnasSprite;

        anchoFrame = bitmap.getWidth() / columnasSprite;
        altoFrame = bitmap.getHeight() / filasSprite;

        // The current row and column are kept, so calling this mid-animation does not restart it.
        marcoVisualizacion.left = numeroDeMarcorenderColumna * anchoFrame;
        marcoVisualizacion.right = marcoVisualizacion.left + anchoFrame;
        marcoVisualizacion.top = numeroDeMarcorenderFila * altoFrame;
        marcoVisualizacion.bottom = marcoVisualizacion.top + altoFrame;
    }

    /**
     * Establece la cantidad de elapsed que se deben esperar para cambiar al siguiente frame.
     * @param elapsedParaCambio: campo double que establece el retardo antes de cambiar el frame.
     */
    public void setElapsedParaCambio(final double elapsedParaCambio) {
        this.elapsedParaCambio = elapsedParaCambio;
    }
    /**
     * Zeroes the pass count and the timer but keeps the current frame.
     */
    public void reset(){
        pass = 0;
        elapsedCounter.reset();
    }

    @Override
    public void update(double elapsedSeconds) {
        super.update(elapsedSeconds);

        elapsedCounter.resume((float) elapsedSeconds);
        // At most one frame advances per update, so a long pause shows the next frame rather than
        // skipping ahead. Frames run left to right, then top to bottom.
        if (elapsedCounter.acumulado((float) elapsedSeconds) >= elapsedParaCambio) {
            if(++numeroDeMarcorenderColumna >= columnasSprite){
                numeroDeMarcorenderColumna = 0;
                // pass rises, and observers are told, only after the last frame of the last row.
                if(++numeroDeMarcorenderFila >= filasSprite) {
                    numeroDeMarcorenderFila = 0;
                    ++pass;
                    for (UISpriteObserver observador : lUiSpriteObserver) observador.onUiSpritePass(pass);
                }
            }
            marcoVisualizacion.left = numeroDeMarcorenderColumna * anchoFrame;
            marcoVisualizacion.right = marcoVisualizacion.left + anchoFrame;
            marcoVisualizacion.top = numeroDeMarcorenderFila * altoFrame;
            marcoVisualizacion.bottom = marcoVisualizacion.top + altoFrame;
            elapsedCounter.reset();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the frame region is drawn, scaled into getRect and rotated around the centre;
        // super.draw is not called.
        canvas.save();

        canvas.rotate(getGradosRotacion(), getCenterX(), getCenterY());
        canvas.drawBitmap(bitmap, marcoVisualizacion, getRect(), paint);

        canvas.restore();
    }

    /**
     * Interface de observador para indicar un ciclo completo de frame dentro del sprite.
     */
    public interface UISpriteObserver {
        /**
         * Método invocado cuando se ejecuta el frame final del spritw y se comienza nuevamente
         * @param cantPass: esta variable se incrementa cada vez que se completa un ciclo completo de frames del sprite.
         */
        void onUiSpritePass(long cantPass);
    }
}
