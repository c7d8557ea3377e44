package prueba.com.harokolibs4.Framework.UI.KeyBoard;

import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * On-screen keyboard: a screen of key buttons laid out over its whole size in four rows of ten
 * cells. It always has the ID -45678198, which UIEditText looks it up and removes it by. Keys
 * report to the listener; the close key removes the keyboard from its parent.
 */
public class UIKeyBoard extends UIPantalla implements UIBoton.UIBotonTouchListener {

    public interface UIKeyboardListener {
        void onKeyTyped(Character caracter);

        /** The delete key: the last character should go. */
        void onReturnKey();

        void onKeyboardClosed();
    }

    private static final int ID = -45678198;
    private static final char BORRAR = '\b', CERRAR = '\n';
    // The space takes two cells of the last row.
    private static final String[] FILAS = {"1234567890", "QWERTYUIOP", "ASDFGHJKL" + BORRAR, "ZXCVBNM " + CERRAR};

    private UIKeyboardListener listener;

    public UIKeyBoard(VistaFWK vistaFWK, String name) {
        super(vistaFWK, name);
        setID(ID);
    }

    public void setKeyBoardListener(UIKeyboardListener listener) {
        this.listener = listener;
    }

    /** Lays the keys out over the size set before the keyboard is added. */
    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();
        float celdaAncho = getAncho() / 10, celdaAlto = getAlto() / FILAS.length, margen = celdaAlto * .08f;
        for (int fila = 0; fila < FILAS.length; fila++) {
            float x = 0;
            for (char c : FILAS[fila].toCharArray()) {
                float ancho = c == ' ' ? 2 * celdaAncho : celdaAncho;
                UIBoton tecla = new UIBoton(vistaFWK);
                tecla.setTag(c);
                tecla.setUiTouchListener(this);
                tecla.setAnchoAlto(ancho - 2 * margen, celdaAlto - 2 * margen);
                tecla.setTamanioTexto(celdaAlto * .4f);
                tecla.setTextLabel(c == BORRAR ? "DEL" : c == CERRAR ? "OK" : String.valueOf(c));
                tecla.setXY(x + margen, fila * celdaAlto + margen);
                addObjeto(tecla);
                x += ancho;
            }
        }
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto _Self) {
    }

    @Override
    public void onUIBotonTouchUpInside(Objeto _Self) {
        char c = (Character) _Self.getTag();
        if (c == CERRAR) {
            Close();
        } else if (listener != null) {
            if (c == BORRAR) listener.onReturnKey();
            else listener.onKeyTyped(c);
        }
    }

    /** Closed by its key or removed by its owner. */
    @Override
    public void onRemoved() {
        super.onRemoved();
        if (listener != null) listener.onKeyboardClosed();
    }
}
