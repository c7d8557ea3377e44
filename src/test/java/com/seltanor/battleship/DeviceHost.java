package com.seltanor.battleship;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * The host's part of a device, played under Robolectric for the start and the tests: builds
 * MainActivity through its lifecycle, reports the game surface to VistaFWK, delivers touches and
 * keys, keeps the main looper running in step with real time (the game loop is a real thread),
 * renders the screens into a bitmap (Robolectric's surface gives no canvas) and answers the
 * activities started for result.
 */
public class DeviceHost {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final VistaFWK vista;
    private final PrintStream out;
    private int toastsSeen;
    private AlertDialog dialogSeen;

    /** A device's surface view: its holder has a surface, which VistaFWK releases on quit. */
    @Implements(SurfaceView.class)
    public static class DeviceSurfaceView extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface();

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    /** A 1920x1080 device that prints nothing. */
    public DeviceHost() {
        this(1920, 1080, null);
    }

    public DeviceHost(int width, int height, PrintStream out) {
        this.out = out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(R.mipmap.ic_launcher));
        // A device plays the raw sounds; Robolectric's MediaPlayer needs to be told their length:
        // an hour, as its looping player doubles its pending events at each pass (1 s tracks
        // flooded the main looper within a 30 s battle).
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        vista = findVista((ViewGroup) activity.findViewById(R.id.HarokoContainer));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(vista).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        }
        pump(0);
    }

    private static VistaFWK findVista(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof VistaFWK) {
                return (VistaFWK) child;
            }
        }
        throw new IllegalStateException("no game view in HarokoContainer");
    }

    /** Lets real time pass: the main looper runs its tasks and its clock follows. */
    public void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            report();
            if (millis > 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lets time pass until the condition holds; false when it still fails after the timeout. */
    public boolean until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pump(20);
        }
        return true;
    }

    /** ID of the top screen, or 0 when there is none. */
    public int screen() {
        UIPantalla top = vista.getLastScreen();
        return top == null ? 0 : top.getID();
    }

    private Object field(String name) {
        return ReflectionHelpers.getField(vista, name);
    }

    /** Ends the activity as the device would and stops the game loop. */
    public void close() {
        if (!activity.isFinishing()) {
            controller.pause().stop();
        }
        controller.destroy();
        vista.loopOnPause();
    }

    private void report() {
        if (out == null) {
            return;
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != dialogSeen && dialog.isShowing()) {
            dialogSeen = dialog;
            ShadowAlertDialog shadow = shadowOf(dialog);
            out.println("dialog: " + shadow.getTitle());
            if (shadow.getItems() != null) {
                for (CharSequence item : shadow.getItems()) {
                    out.println("dialog check box: " + item);
                }
            }
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE) {
                    out.println("dialog button: " + dialog.getButton(which).getText());
                }
            }
        }
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        if (started != null && started != lastStarted) {
            lastStarted = started;
            out.println("started for result (" + started.requestCode + "): " + started.intent);
        }
    }

    private ShadowActivity.IntentForResult lastStarted;

    public void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        pump(60);
        touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        pump(60);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        pump(60);
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps, 0));
            pump(30);
        }
        touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
        pump(60);
    }

    /**
     * Delivers a touch and waits until the game loop has taken it, as a finger's events come a
     * frame apart at least.
     */
    private void touch(MotionEvent event) {
        vista.dispatchTouchEvent(event);
        List<?> queue = (List<?>) field("lMotionEvent");
        try {
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
                synchronized (vista) {
                    if (queue.isEmpty()) {
                        return;
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void back() {
        vista.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pump(30);
        vista.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pump(60);
    }

    public void shot(String file) throws IOException {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** Renders the screens as the game loop would on a real surface. */
    public Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap((int) vista.getAnchoPantalla(), (int) vista.getAltoPantalla(), Bitmap.Config.ARGB_8888);
        vista.render(new Canvas(bitmap));
        return bitmap;
    }

    /** Presses a button of the Android dialog on screen, or ticks its check box. */
    public void dialog(String what) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog on screen");
        }
        switch (what) {
            case "check": shadowOf(dialog).clickOnItem(0); break;
            case "positive": dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); break;
            case "negative": dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); break;
            case "neutral": dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); break;
            default: throw new IllegalArgumentException("dialog positive|negative|neutral|check");
        }
        pump(60);
    }

    /**
     * Answers the next activity started for result as the device would: OK hands the started
     * intent back as the result's data, cancel gives none.
     */
    public Intent answer(boolean ok) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            throw new IllegalStateException("no activity was started for result");
        }
        shadowOf(activity).receiveResult(started.intent,
                ok ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED, ok ? started.intent : null);
        pump(60);
        return started.intent;
    }
}
