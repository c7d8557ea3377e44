package prueba.com.harokolibs4.Framework;

/**
 * Application listener registered on VistaFWK. All callbacks run on the UI thread.
 */
public interface HarokoApp {
    /** First surface change, once the configuration is loaded. */
    void onHarokoAppStarted();

    /** Every later surface change. */
    void onHarokoAppResumed();

    /** The surface is going away, before the loop is paused. */
    void onHarokoAppDestroyed();
}
