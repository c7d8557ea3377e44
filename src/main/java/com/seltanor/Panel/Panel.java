package com.seltanor.Panel;

/**
 * The board: a grid of cells indexed [row][column], that is panel[y][x]. ANCHO (columns) and
 * ALTO (rows) hold the size of the board built last; every board of a match has the same size.
 */
public class Panel {
    public static int ANCHO;
    public static int ALTO;

    protected Cuadro[][] panel;

    public Panel(int ancho, int alto) {
        ANCHO = ancho;
        ALTO = alto;
        panel = new Cuadro[alto][ancho];
    }

    /**
     * x is the column and y the row.
     */
    public Cuadro getCuadro(int x, int y) {
        return panel[y][x];
    }

    public Panel getPanel() {
        return this;
    }
}
