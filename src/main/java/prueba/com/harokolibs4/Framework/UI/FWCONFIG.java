package prueba.com.harokolibs4.Framework.UI;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.Locale;

/**
 * Configuration shared by the whole framework and the game. VistaFWK fills it on the first
 * surface change (loadFWCONFIG) and keeps the holder size current.
 */
public class FWCONFIG {

    /** Holder (surface) size in pixels. */
    public static float holderWidth, holderHeight;
    public static DisplayMetrics metrics, realMetrics;
    public static SharedPreferences preferences;
    public static Resources resources;
    public static Activity activity;
    /** Application context. */
    public static Context context;
    public static float relacionAspectoPortraitHolder, relacionAspectoPortraitMetrics,
            relacionAspectoLandscapeMetrics, relacionAspectoLandscapeHolder;
    public static Vibrator vibrator;
    public static PowerManager powerManager;
    public static PackageInfo packageInfo;
    public static String paisDispositivo = Locale.getDefault().getCountry();
    public static String idiomaDispositivo = Locale.getDefault().getLanguage();
    /** Fractions of the holder size: _N_ancho is holderWidth / N, _N_alto holderHeight / N. */
    public static final RelativosTamaños relativosTamaños = new RelativosTamaños();

    private static volatile boolean vibracion = true;

    public static class RelativosTamaños {
        public float _2_ancho, _3_ancho, _4_ancho, _5_ancho, _6_ancho, _7_ancho, _8_ancho, _9_ancho,
                _10_ancho, _11_ancho, _12_ancho, _13_ancho, _14_ancho, _15_ancho, _16_ancho,
                _17_ancho, _18_ancho, _19_ancho, _20_ancho;
        public float _2_alto, _3_alto, _4_alto, _5_alto, _6_alto, _7_alto, _8_alto, _9_alto,
                _10_alto, _11_alto, _12_alto, _13_alto, _14_alto, _15_alto, _16_alto,
                _17_alto, _18_alto, _19_alto, _20_alto;
    }

    /** Aspect ratio seen in portrait: height over width. */
    public static float getRAPortrait(float ancho, float alto) {
        return alto / ancho;
    }

    /** Aspect ratio seen in landscape: width over height. */
    public static float getRALandscape(float ancho, float alto) {
        return ancho / alto;
    }

    /** Relative pixels (density-independent) to screen pixels. */
    public static float getPixRel(int pixRel) {
        return pixRel * metrics.density;
    }

    /** Shows a toast of the string; callable from any thread. */
    public static void Tostada(final int idString, final boolean largo) {
        final Activity act = activity;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(act, idString, largo ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Vibrates for ms milliseconds, only while vibration is enabled. */
    public static void vibra(int ms) {
        if (vibracion) {
            vibrator.vibrate(ms);
        }
    }

    public static void vibracionEnabled(boolean enabled) {
        vibracion = enabled;
    }
}
