/*
 * Mutable grid cell holding x, y and a TipoFicha value, with copy, equality and console printing
 * helpers. clone delegates to the copy constructor instead of Object.clone, so no
 * CloneNotSupportedException arises. A cell counts as blocked whenever its value is neither ANY
 * nor VACIA.
 */
package prueba.com.harokolibs4.Framework.Panel;

import com.seltanor.Panel.TipoFicha;

public class Cuadro implements Cloneable {
    public int x = 0;
	public int y = 0;
    public TipoFicha valor = TipoFicha.VACIA;

    public Cuadro() {
    }

    @Override
    public Cuadro clone() {
        return (new Cuadro(this));
    }
    public Cuadro(Cuadro copia) {
        this.x = copia.x;
        this.y = copia.y;
        this.valor = copia.valor;
    }
    public boolean estaBloqueada() {
        return (!(this.valor == TipoFicha.ANY || this.valor == TipoFicha.VACIA));
    }

    public Cuadro(int x, int y, TipoFicha valor) {
        this.x = x;
        this.y = y;
        this.valor = valor;
    }

    //TestRegion
    public void print() {
        // Prints y before x, then the one-character value, all without a newline.
        System.out.print("y:"+y);
        System.out.print(",");
        System.out.print("x:"+x);
        System.out.print(",");
        shortPrint();
    }
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Cuadro) {
            Cuadro arg = (Cuadro)obj;
            return ((arg.x == this.x) && (arg.y == this.y) && (arg.valor == this.valor));
        } else {
            return false;
        }
    }
    @Override
    public String toString() {
        return this.valor.toString();
    }
    //EndRegion
    public void shortPrint() {
        // Only the first character is printed, so VACIA shows as ".", ANY as "@", and any other
        // value as the first character of its toString().
        String palabra;
        switch (this.valor) {
            case VACIA: palabra = ".";
            break;
            case ANY: palabra = "@";
            break;
            default:palabra = this.valor.toString();
            break;
        }
        System.out.print(palabra.charAt(0));
    }
}
