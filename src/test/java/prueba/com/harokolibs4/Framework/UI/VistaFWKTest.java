package prueba.com.harokolibs4.Framework.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import prueba.com.harokolibs4.Framework.HarokoApp;

/**
 * Drives VistaFWK as the game does: the surface change starts it, touches go through
 * onTouchEvent, and the GameLoop thread processes them. Robolectric's holder gives no canvas, so
 * frames are drawn with render() on a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class VistaFWKTest {

    /** Counts the loop's touch passes, so a test can wait until its touch was processed. */
    private static class Vista extends VistaFWK {
        int pasadas;

        Vista(Activity activity) {
            super(activity, PixelFormat.RGBA_8888);
        }

        @Override
        public synchronized boolean procesaTouch() {
            pasadas++;
            return super.procesaTouch();
        }
    }

    private Vista vista;
    private UIPantalla pantalla;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        vista = new Vista(activity);
    }

    @After
    public void tearDown() {
        vista.loopOnPause();
    }

    private void arranca(int ancho, int alto) {
        vista.surfaceChanged(vista.getHolder(), PixelFormat.RGBA_8888, ancho, alto);
        pantalla = new UIPantalla(vista, "pantalla");
        pantalla.setAnchoAlto(ancho, alto);
        pantalla.setBackGroundColor(Color.BLUE);
        vista.addScreen(pantalla);
    }

    /** A tap, each event waited for, as a finger's events come a frame apart at least. */
    private void toca(Objeto objeto) throws InterruptedException {
        for (int accion : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            final int antes;
            synchronized (vista) {
                vista.onTouchEvent(MotionEvent.obtain(0, 0, accion, objeto.getCenterX(), objeto.getCenterY(), 0));
                antes = vista.pasadas;
            }
            espera(() -> vista.pasadas > antes);
        }
    }

    /** Waits for the loop thread; holding the view's lock makes its work visible here. */
    private void espera(BooleanSupplier condicion) throws InterruptedException {
        long limite = System.currentTimeMillis() + 5000;
        while (true) {
            synchronized (vista) {
                if (condicion.getAsBoolean()) return;
            }
            assertTrue("the game loop did not get there", System.currentTimeMillis() < limite);
            Thread.sleep(5);
        }
    }

    @Test
    public void elLoopProcesaToquesActualizaYDibuja() throws Exception {
        long inicio = System.nanoTime();
        final List<String> app = new ArrayList<>();
        vista.setAppListener(new HarokoApp() {
            public void onHarokoAppStarted() { app.add("started"); }
            public void onHarokoAppResumed() { app.add("resumed"); }
            public void onHarokoAppDestroyed() { app.add("destroyed"); }
        });
        arranca(400, 300);
        assertEquals(Arrays.asList("started"), app);

        final int[] pulsado = {0};
        UIBoton boton = new UIBoton(vista);
        boton.setAnchoAlto(100, 50);
        boton.setXY(100, 100);
        boton.setUiTouchListener(new UIBoton.UIBotonTouchListener() {
            public void onUIBotonTouchDownInside(Objeto o) { }
            public void onUIBotonTouchUpInside(Objeto o) { pulsado[0]++; }
        });
        pantalla.addObjeto(boton);
        toca(boton);
        espera(() -> pulsado[0] == 1);

        // With nothing to update, a drawn frame stops the loop; the next touch starts it again.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        vista.render(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(10, 10));
        assertEquals(0xffcccccc, bitmap.getPixel(150, 125));
        toca(boton);
        espera(() -> pulsado[0] == 2);

        // Down and up queued in one pass both reach the button, though the platform reuses the
        // event object once onTouchEvent has returned.
        synchronized (vista) {
            MotionEvent evento = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, boton.getCenterX(), boton.getCenterY(), 0);
            vista.onTouchEvent(evento);
            evento.setAction(MotionEvent.ACTION_UP);
            vista.onTouchEvent(evento);
            evento.setLocation(-50, -50);
        }
        espera(() -> pulsado[0] == 3);

        // update gets each frame's seconds, so their sum never exceeds the time passed.
        final float[] segundos = {0};
        UIRect reloj = new UIRect(vista) {
            @Override
            public void update(double tiempo) {
                synchronized (vista) {
                    segundos[0] += tiempo;
                }
            }
        };
        pantalla.addObjeto(reloj);
        reloj.setStateFull();
        vista.invalida();
        espera(() -> segundos[0] >= 0.2f);
        synchronized (vista) {
            assertTrue(segundos[0] <= (System.nanoTime() - inicio) / 1e9f);
        }

        vista.surfaceDestroyed(vista.getHolder());
        assertEquals(Arrays.asList("started", "destroyed"), app);
    }

    @Test
    public void buscaTrasUnaPantallaAnidada() {
        arranca(400, 300);
        UIRect tras = new UIRect(vista);
        tras.setID(7);
        tras.setName("tras");
        pantalla.addObjeto(new UIPantalla(vista, "anidada"));
        pantalla.addObjeto(tras);
        assertSame(tras, vista.getObjetoById(7));
        assertSame(tras, vista.getObjetoByString("tras"));
    }

    /**
     * A screen removed by another thread while the loop updates: no object is skipped in that
     * pass. Once the surface is destroyed, the loop thread has ended.
     */
    @Test
    public void elLoopNoSeCruzaConOtrosHilos() throws Exception {
        arranca(400, 300);
        UIPantalla otra = new UIPantalla(vista, "otra");
        otra.setID(5);
        vista.addScreen(otra);
        otra.setStateFull();
        // 1: a blocks on its next update; 2: a is blocking; 3: b updated in that pass; 4: b skipped.
        final AtomicInteger fase = new AtomicInteger();
        final CountDownLatch dentro = new CountDownLatch(1);
        final Thread[] hilo = {null};
        UIRect a = new UIRect(vista) {
            @Override
            public void update(double tiempo) {
                hilo[0] = Thread.currentThread();
                if (fase.compareAndSet(1, 2)) {
                    dentro.countDown();
                    try { Thread.sleep(300); } catch (InterruptedException e) { }
                } else {
                    fase.compareAndSet(2, 4);
                }
            }
        };
        UIRect b = new UIRect(vista) {
            @Override
            public void update(double tiempo) {
                fase.compareAndSet(2, 3);
            }
        };
        pantalla.addObjeto(a);
        pantalla.addObjeto(b);
        a.setStateFull();
        b.setStateFull();
        fase.set(1);
        vista.invalida();
        assertTrue(dentro.await(5, TimeUnit.SECONDS));
        assertTrue(vista.removeScreen(5));
        espera(() -> fase.get() >= 3);
        assertEquals(3, fase.get());

        vista.surfaceDestroyed(vista.getHolder());
        assertFalse(hilo[0].isAlive());
    }

    private static Objeto tecla(UIPantalla teclado, String texto) {
        for (int i = 0; i < teclado.getNumHijosDirectos(); i++) {
            Objeto tecla = teclado.getObjetoHijoByIndex(i);
            if (((UIBoton) tecla).getText().equals(texto)) return tecla;
        }
        throw new AssertionError("no key " + texto);
    }

    @Test
    public void elTecladoEscribeElNombre() throws Exception {
        arranca(1000, 800);
        final UIEditText nombre = new UIEditText(vista);
        nombre.setAnchoAlto(200, 60);
        nombre.setXY(600, 200);
        nombre.maxChars(3);
        pantalla.addObjeto(nombre);

        toca(nombre);
        espera(() -> pantalla.getObjetoById(-45678198) != null);
        UIPantalla teclado = (UIPantalla) pantalla.getObjetoById(-45678198);
        List<Objeto> teclas = new ArrayList<>();
        // DEL deletes the B; the E is past maxChars; OK closes the keyboard.
        for (String texto : new String[]{"A", "B", "DEL", "C", "D", "E", "OK"}) {
            teclas.add(tecla(teclado, texto));
        }
        for (Objeto tecla : teclas) {
            toca(tecla);
        }
        espera(() -> pantalla.getObjetoById(-45678198) == null);
        assertEquals("ACD", nombre.getText());
    }
}
