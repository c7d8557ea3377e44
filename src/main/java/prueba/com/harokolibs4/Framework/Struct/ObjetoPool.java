package prueba.com.harokolibs4.Framework.Struct;

import prueba.com.harokolibs4.Framework.UI.Objeto;

/**
 * Fixed set of objects built once and handed out round-robin, so they are reused instead of
 * created on every use.
 */
public abstract class ObjetoPool {
    private final Objeto[] objetos;
    private int siguiente;

    /** Builds every object at once, calling loadConfiguredObject for idx 0 to size-1. */
    public ObjetoPool(int size) {
        objetos = new Objeto[size];
        for (int i = 0; i < size; i++) {
            objetos[i] = loadConfiguredObject(i);
        }
    }

    protected abstract Objeto loadConfiguredObject(int idx);

    public synchronized Objeto getNextObj() {
        Objeto objeto = objetos[siguiente];
        siguiente = (siguiente + 1) % objetos.length;
        return objeto;
    }

    public int size() {
        return objetos.length;
    }
}
