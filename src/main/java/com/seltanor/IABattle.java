/*
 * Chooses the computer's shots in a battleship game on a background thread, hunting the ships that
 * have been hit. Cells not yet fired at sit in a bag; with no damaged ship the next shot is drawn
 * from it. After a hit, the turn fires at the hit's neighbours, and once two hits fix the ship's
 * axis it fires just past the ends of the hit run. The opponent's answers arrive through
 * onRespuestaOponenteObserver, which records hits and fixes the axis. That callback shares the
 * JugadaProgreso state and the axis flag with the shooting thread, and clears both when a ship
 * sinks.
 */
package com.seltanor;

import android.graphics.Point;
import android.util.Log;

import com.seltanor.Panel.TipoVector;
import com.seltanor.battleship.CodeHelper;
import com.seltanor.battleship.Enums.TipoResultado;
import com.seltanor.battleship.Oponente;
import com.seltanor.battleship.PanelBattle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import prueba.com.harokolibs4.Framework.Struct.Bolsa;

public class IABattle implements Oponente.RespuestaOponenteObserver, PanelBattle.PanelInformationListener {
    private JugadaProgreso jugadaProgreso;
    private Random rnd;
    private Oponente oponente;
    /**
     * True once a second hit on the same ship has fixed its axis; cleared again when that ship
     * sinks or on reset.
     */
    private boolean vectorYaDeterminado = false;
    /**
     * Cells not yet fired at or ruled out, sized to the whole board; each shot or invalidated cell
     * is taken out of it.
     */
    private Bolsa<Point> lDisponibles;

    public IABattle(Oponente oponente) {
        if (oponente == null) throw new IllegalArgumentException("PanelBattle debe ser no nulo");
        this.oponente = oponente;
        this.jugadaProgreso = new JugadaProgreso();
        rnd = new Random();
        // Capacity is width times height, one slot per cell, and contains is overridden to walk
        // the bag and compare coordinates, so new Point objects built as neighbour candidates are
        // found.
        this.lDisponibles = new Bolsa<Point>(oponente.getDimensionesPanelBattle().x * oponente.getDimensionesPanelBattle().y) {
            @Override
            public boolean contains(Point o) {
                if (!(o  instanceof  Point)) return false;
                Iterator<Point> it  = getIterator();
                while (it.hasNext()) {
                    Point p = it.next();
                    if (p.x == o.x && p.y == o.y)
                        return true;
                }
                return false;
            }
        };
        preparaListaDisponibles();
    }

    /**
     * Puts every board cell into the bag, walking x then y, so a 10x10 board yields 100 points.
     */
    private void preparaListaDisponibles() {
        final int xTamanio = oponente.getDimensionesPanelBattle().x;
        final int yTamanio = oponente.getDimensionesPanelBattle().y;
        for (int x = 0; x < xTamanio; x++) {
            for (int y = 0; y < yTamanio; y++) {
                lDisponibles.introducir(new Point(x, y));
            }
        }
        // barajar runs once the bag is full, before any cell is drawn from it.
        lDisponibles.barajar();
    }

    /**
     * Clears the current hunt and the axis flag, and empties the bag of cells before refilling it.
     */
    public void reset() {
        jugadaProgreso.reset();
        vectorYaDeterminado = false;
        while (!lDisponibles.vacia()) lDisponibles.extraer();
        preparaListaDisponibles();
    }

    /**
     * Each call starts a new thread for one turn; that turn either fires a single shot or builds
     * the candidate list and then calls this method again.
     */
    public void turnoCPUExecAsync() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The pause runs before any decision; an interruption is only printed and the
                    // turn still goes on.
                    Thread.sleep(CodeHelper.PAUSA_IA);
                } catch (Exception e) { e.printStackTrace(); }
                // Si no hay barco herido
                if (!jugadaProgreso.existeOponenteTocado())  {
                    // When the bag is empty the turn only logs and fires nothing.
                    if (!lDisponibles.vacia()) {
                        Point p = lDisponibles.extraer();
                        oponente.lanzaEnPanelAsync(p.x, p.y);
                    } else {
                        Log.i("IA", "No quedan elementos intentando extraer de la bolsa");
                    }
                } else {
                    // Candidates come off the front of the list, and the same point is taken out
                    // of the bag so a later draw cannot fire there again.
                    if (jugadaProgreso.hayContiguas()) {
                        Point p = jugadaProgreso.popContigua();
                        lDisponibles.extraer(p); // Sino queda pillando el mismo elemento luego
                        oponente.lanzaEnPanelAsync(p.x, p.y);
                    } else {
                        // With one hit and no axis yet, the candidates are the in-board neighbours
                        // of the last hit that are still in the bag. A hit at (0,3) on a 10x10
                        // board skips the left side and checks (1,3), (0,2) and (0,4); the list is
                        // then shuffled.
                        if (!vectorYaDeterminado) {
                            // Contiguas empiezan en blanco
                            jugadaProgreso.lContiguasPosibles.clear();
                            // Partimos de ultimocuadrotocado
                            Point pBase = new Point(jugadaProgreso.ultimoCuadroTocado);
                            // Agregamos todas las contiguas disponibles y que existan en el panel
                            final int oponentePanelX = oponente.getDimensionesPanelBattle().x;
                            final int oponentePanelY = oponente.getDimensionesPanelBattle().y;
                            Point p;
                            // Each bounds check keeps the neighbour on the board before the bag is
                            // asked about it.
                            if (pBase.x > 0) {
                                p = new Point();
                                p.x = pBase.x - 1;
                                p.y = pBase.y;
                                if (lDisponibles.contains(p))
                                    jugadaProgreso.lContiguasPosibles.add(p);
                            }
                          if (pBase.x < oponentePanelX - 1) {
                                p = new Point();
                                p.x = pBase.x + 1;
                                p.y = pBase.y;
                                if (lDisponibles.contains(p))
                                    jugadaProgreso.lContiguasPosibles.add(p);

                            }
                            if (pBase.y > 0) {
                                p = new Point();
                                p.x = pBase.x;
                                p.y = pBase.y - 1;
                                if (lDisponibles.contains(p))
                                    jugadaProgreso.lContiguasPosibles.add(p);

                            }
                            if (pBase.y < oponentePanelY - 1) {
                                p = new Point();
                                p.x = pBase.x;
                                p.y = pBase.y + 1;
                                if (lDisponibles.contains(p))
                                    jugadaProgreso.lContiguasPosibles.add(p);

                            }

                            // Randomizamos lista
                            Collections.shuffle(jugadaProgreso.lContiguasPosibles);

                        } else {
                            // Si sabemos la direccion del barco
                            jugadaProgreso.lContiguasPosibles.clear();
                            // Axis known, so the candidates are copies of the hits at both ends,
                            // once sorted along the axis, moved one step out. Hits (5,2) and (4,2)
                            // yield (3,2) and (6,2) when those are still in the bag.
                            Collections.sort(jugadaProgreso.lTocados, (a, b) -> a.x != b.x ? a.x - b.x : a.y - b.y);
                            if (jugadaProgreso.getDireccionBarco().equals(TipoVector.HORIZONTAL)) {
                                Point pIzq = new Point(jugadaProgreso.lTocados.get(0));
                                Point pDer = new Point(jugadaProgreso.lTocados.get(jugadaProgreso.lTocados.size() - 1));
                                pIzq.x--; /* Chequearemos si se sale fuera porque para eso está contains, se puede
                                salir hacia la izquierda o hacia la derecha */
                                pDer.x++;
                                // A cell off the board was never put in the bag, so contains also
                                // drops ends that fall outside it.
                                if (lDisponibles.contains(pIzq)) jugadaProgreso.lContiguasPosibles.add(pIzq);
                                if (lDisponibles.contains(pDer)) jugadaProgreso.lContiguasPosibles.add(pDer);
                            } else if ((jugadaProgreso.getDireccionBarco().equals(TipoVector.VERTICAL))) {
                                Point pArriba = new Point(jugadaProgreso.lTocados.get(0));
                                Point pAbajo = new Point(jugadaProgreso.lTocados.get(jugadaProgreso.lTocados.size() - 1));
                                pArriba.y--;
                                pAbajo.y++;
                                if (lDisponibles.contains(pArriba)) jugadaProgreso.lContiguasPosibles.add(pArriba);
                                if (lDisponibles.contains(pAbajo)) jugadaProgreso.lContiguasPosibles.add(pAbajo);
                            }
                        }
                        // This pass fires nothing; the new call pauses again and then fires from
                        // the rebuilt list. It only fires if the list is not empty at that point.
                        turnoCPUExecAsync();
                    }
                }
            }
        });
        t.setName("IABattle");
        // The named thread is started at maximum priority; it touches shared state without
        // locking.
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
    }

    @Override
    public void onRespuestaOponenteObserver(int x, int y, TipoResultado res, int idPanel, Oponente.EstadoPartida ep) {
        // A miss changes nothing, so the current hunt and its candidates stay as they were.
        if (res == TipoResultado.AGUA)
            return;
        jugadaProgreso.lTocados.add(new Point(x, y));
        // The sinking hit is added to the list and then wiped at once by the reset, and the next
        // turn goes back to drawing from the bag.
        if (res == TipoResultado.TOCADOYHUNDIDO) {
            // Se ha hundido el barco, hay que cancelar
            jugadaProgreso.reset();
            vectorYaDeterminado = false;
        } else {
            // Con el segundo tocado se determina la direccion del barco
            if (jugadaProgreso.ultimoCuadroTocado != null && !vectorYaDeterminado) {
                // The axis comes from comparing this hit with the previous one: hits at (4,2) then
                // (5,2) share y, so the ship is HORIZONTAL, while (4,2) then (4,3) give VERTICAL.
                // A third hit never changes it.
                if (jugadaProgreso.ultimoCuadroTocado.y == y) {
                    jugadaProgreso.direccionBarco = TipoVector.HORIZONTAL;
                    vectorYaDeterminado = true;
                } else {
                    jugadaProgreso.direccionBarco = TipoVector.VERTICAL;
                    vectorYaDeterminado = true;
                }
                // Old neighbour candidates are dropped, so the next turn finds the list empty and
                // rebuilds it from the ends of the hit run.
                jugadaProgreso.lContiguasPosibles.clear();
            }
            // A copy of the hit is stored, and setting the hit flag makes the next turn hunt
            // instead of drawing.
            jugadaProgreso.ultimoCuadroTocado = new Point(x, y);
            jugadaProgreso.setBarcoOponenteTocado(true);
        }
    }

    /**
     * Takes each given cell out of the bag so it is never drawn or offered as a candidate
     * afterwards.
     */
    @Override
    public void onInvalidarContiguasAtocadoyHundido(List<Point> ps) {
        // Invalidamos los apuntes contiguos actuales
        for (Point p : ps)
            lDisponibles.extraer(p);
    }

    @Override
    public void onPartidaCanceladaObserver(Oponente oponente) {

    }

    /**
     * State of the hunt for the current damaged ship; the outer class reads and clears its lists
     * directly, not only through the accessors.
     */
    class JugadaProgreso {
        private Point ultimoCuadroTocado; // Habrá que controlar cuando se lance un cuadro con respuesta agua
        private TipoVector direccionBarco;
        private boolean barcoOponenteTocado;
        /**
         * Cells queued for the next shots; popContigua takes them from the front.
         */
        private List<Point> lContiguasPosibles = new ArrayList<>();
        /**
         * Hits on the current ship, in the order the answers arrived; sorted along the axis each
         * time the candidates past its ends are built.
         */
        private List<Point> lTocados = new ArrayList<>();

        /**
         * Clears the hit flag, the last hit, the axis and both lists; the constructor runs it too,
         * so a new instance starts in the same state.
         */
        public void reset() {
            barcoOponenteTocado = false;
            ultimoCuadroTocado = null;
            direccionBarco = null;
            lContiguasPosibles.clear();
            lTocados.clear();
        }

        JugadaProgreso() {
            reset();
        }
        Point getUltimoCuadroTocado() {
            return ultimoCuadroTocado;
        }
        void setUltimoCuadroTocado(Point ultimoCuadroTocado) {
            this.ultimoCuadroTocado = ultimoCuadroTocado;
        }
        boolean existeOponenteTocado() {
            return barcoOponenteTocado;
        }

        void setBarcoOponenteTocado(boolean barcoOponenteTocado) {
            this.barcoOponenteTocado = barcoOponenteTocado;
        }
        public List<Point> getlTocados() {
            return lTocados;
        }

        public void setlTocados(List<Point> lTocados) {
            // Replaces the list itself, so later hits are added to the list passed in.
            this.lTocados = lTocados;
        }
        boolean hayContiguas() {
            return !lContiguasPosibles.isEmpty();
        }

        public TipoVector getDireccionBarco() {
            return direccionBarco;
        }

        void setDireccionBarco(TipoVector direccionBarco) {
            this.direccionBarco = direccionBarco;
        }
        void pushContigua(Point p) {
            lContiguasPosibles.add(p);
        }
        /**
         * Returns null instead of throwing when no candidate is left.
         */
        Point popContigua() {
            return (hayContiguas() ? lContiguasPosibles.remove(0) : null);
        }
    }
}
