/*
 * Holds one board cell: its x and y and a TipoFicha value. Copies are made field by field through
 * the copy constructor, and equality compares all three fields. The print methods write a
 * one-character text view of the cell to standard output.
 */
package com.seltanor.Panel;

public class Cuadro implements Cloneable {
        public int x;
        public int y;
        public TipoFicha valor;

        public Cuadro() {
            this.x = 0;
            this.y = 0;
            this.valor = TipoFicha.VACIA;
        }

        @Override
        public Cuadro clone() {
            return new Cuadro(this);
        }

        /**
         * The values pass through a temporary Cuadro first, then land in this one, so the copy has
         * the same x, y and valor.
         */
        public Cuadro(Cuadro c) {
            Cuadro c2= new Cuadro();
            c2.x = c.x;
            c2.y = c.y;
            c2.valor = c.valor;
            this.x = c2.x;
            this.y = c2.y;
            this.valor = c2.valor;
        }

        /**
         * Only VACIA and ANY leave a cell free; every other value counts as blocked.
         */
        public boolean estaBloqueada() {
            return valor != TipoFicha.ANY && valor != TipoFicha.VACIA;
        }
        public void actualizaPosicion(Cuadro c) {
            this.x = c.x;
            this.y = c.y;
        }

        public Cuadro(int x, int y, TipoFicha val) {
            this.x = x;
            this.y = y;
            this.valor = val;
        }
        /**
         * The output gives y before x: a cell at x=3, y=1 prints "y:1,x:3," and then its
         * shortPrint character.
         */
        public void print() {
            System.out.print("y:" + y);
            System.out.print(",");
            System.out.print("x:" + x);
            System.out.print(",");
            shortPrint();
        }

        /**
         * The value is compared too, so two cells at the same position with different values are
         * not equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Cuadro) {
                Cuadro o = (Cuadro)obj;
                if (o.x == x && o.y == y && o.valor == valor)
                    return true;
            }
            return false;
        }

        @Override
        public String toString(){
             return valor.toString();
        }
        public void shortPrint() {
            String p;
            switch (valor) {
                case VACIA:
                    p = ".";
                    break;
                case ANY:
                    p = "@";
                    break;
                default:
                    p =valor.toString();
            }

            // Only a BARCO cell prints a character, the first one of its text; all other cells
            // print a space.
            if (valor.equals(TipoFicha.BARCO)) {
                System.out.print(p.charAt(0));
            } else {
                System.out.print(" ");
            }
        }
    }
