package prueba.com.harokolibs4.Framework.Struct;

import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Item source of a UIList.
 */
public interface IAdapter {
    int getCount();

    /** Builds the object shown for the item at position. */
    Objeto getItemlist(VistaFWK vistaFWK, int position);

    void remove(int position);
}
