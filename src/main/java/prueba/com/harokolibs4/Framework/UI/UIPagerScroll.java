/*
 * Declares a scrolled container that adds nothing to UIScrolled beyond construction.
 */
package prueba.com.harokolibs4.Framework.UI;

public class UIPagerScroll extends UIScrolled {


    public UIPagerScroll(VistaFWK va, String id) {
        super(va, id);
    }
}
