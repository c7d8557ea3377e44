package prueba.com.harokolibs4.Framework.Struct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Bag of elements. Once shuffled, extraer() hands them out in random order. Safe to share between
 * threads.
 */
public class Bolsa<T> {
    private final ArrayList<T> elementos;

    /** The capacity is only the initial size; the bag grows past it. */
    public Bolsa(int capacidad) {
        elementos = new ArrayList<T>(capacidad);
    }

    public synchronized boolean contains(T elemento) {
        return elementos.contains(elemento);
    }

    /** Iterates a copy of the current contents, so the bag may change meanwhile. */
    protected synchronized Iterator<T> getIterator() {
        return new ArrayList<T>(elementos).iterator();
    }

    public synchronized boolean introducir(T elemento) {
        return elementos.add(elemento);
    }

    public synchronized void barajar() {
        Collections.shuffle(elementos);
    }

    public synchronized boolean vacia() {
        return elementos.isEmpty();
    }

    /** Takes the last element out; call only when the bag is not empty. */
    public synchronized T extraer() {
        return elementos.remove(elementos.size() - 1);
    }

    /** Takes out one element equal to the given one; false when there is none. */
    public synchronized boolean extraer(T elemento) {
        return elementos.remove(elemento);
    }
}
