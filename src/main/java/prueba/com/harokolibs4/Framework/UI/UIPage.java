/*
 * Declares a screen type that adds nothing to UIPantalla beyond construction.
 */
package prueba.com.harokolibs4.Framework.UI;

public class UIPage extends UIPantalla {

    public UIPage(VistaFWK va, String id) {
        super(va, id);
    }
}
