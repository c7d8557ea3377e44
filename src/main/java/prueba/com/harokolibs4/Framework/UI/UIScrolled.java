package prueba.com.harokolibs4.Framework.UI;

/**
*   UIScrolled debe ser utilizado cuando desamos hacer un scroll especial(no vertical, horizontal o ambos).<br/>
* Para hacer los scrolls básicos nunca se utiliza UIScrolled, sino UIScroll.
 */
public abstract class UIScrolled extends UIPantalla{
    /**
     * Only passes the arguments to UIPantalla; scroll behaviour is left to subclasses.
     */
    public UIScrolled(VistaFWK ctx, String nombre) {
        super(ctx, nombre);
    }
}
