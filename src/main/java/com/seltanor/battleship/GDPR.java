/*
 * Wraps the consent SDK and the Mobile Ads SDK for one Activity. It asks whether the request comes
 * from the EEA or an unknown location and shows a localized consent dialog when a choice is
 * needed. It stores that choice and then builds banner, interstitial and rewarded video ads, with
 * or without the non-personalized flag. Configuration calls (setAdmobAppID, setTestMode or the ID
 * setters) must come before cargaConsent, because publiSetup only creates ad objects whose IDs are
 * already non-null. The personalization flag passed to publiSetup is captured by the ad listeners
 * and reused for every reload, and results reach the caller through GDPRListener callbacks.
 */
package com.seltanor.battleship;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.seltanor.auxActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Each ad object is created at most once per instance and then kept. A second publiSetup call with
 * a different personalization choice does not rebuild ads that already exist; their listeners keep
 * reloading with the flag from the first setup.
 */
public class GDPR {
    /**
     * Result of the last triggerUEAsync callback: true when the consent SDK reports the EEA or an
     * unknown location. cargaConsent uses its own local variable with the same name and never
     * writes this field.
     */
    private boolean estaenUE;
    /**
     * Serves as context for the ad views, the dialog builder, the lookup of R.id.publi and
     * UI-thread posting. Consent lookups use its application context instead.
     */
    private Activity activity;
    /**
     * Banner view, created in publiSetup and added to the publi layout. It stays null until then,
     * which turns pause, resume, destroy and setVisibility into no-ops.
     */
    private AdView admob;
    /**
     * A null ad unit ID makes publiSetup skip that ad type entirely. The ID setters only write
     * these fields, so they must run before publiSetup to have any effect.
     */
    private String bannerID;
    private String rewardedVideoID;
    private String intersticialID;
    /**
     * Only stored here; setAdmobAppID uses it to decide whether MobileAds.initialize runs.
     */
    private String admobAppID;
    /**
     * Created once in publiSetup when intersticialID is set. Its listener reloads it after each
     * close, so a loaded ad is normally waiting for muestraIntersticialSegs.
     */
    private InterstitialAd interstitial;
    /**
     * Time in milliseconds of the last interstitial show attempt. It starts at 0, so the first
     * muestraIntersticialSegs call passes the interval check.
     */
    private long lastLapInterstitial;
    /**
     * Rewarded video instance that MobileAds returns for this activity. It is fetched once in
     * publiSetup and reloaded by regeneraRewardedVideoAd.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set by setTestMode after it has stored the test IDs. From then on the three public ID
     * setters ignore every call.
     */
    private boolean testMode=false;
    /**
     * Built only by setTestMode and applied globally through MobileAds.setRequestConfiguration.
     */
    private RequestConfiguration requestConfiguration;
    /**
     * May be null; every callback site checks it before use.
     */
    private GDPRListener listener;
    /**
     * Publisher ID sent with both consent info updates, in triggerUEAsync and in cargaConsent.
     */
    private String pub="pub-0000000000000000"; //Mete el tuyo aqui

    /**
     * Stores references only. No SDK work happens until triggerUEAsync, setAdmobAppID or
     * cargaConsent is called, and a null listener is allowed because every callback site checks
     * it.
     */
    public GDPR(Activity activity, GDPRListener listener){
        this.activity=activity;
        this.listener=listener;
    }

    /**
     * Comprueba de forma asíncrona si el usuario está en la UE
     */
    public void triggerUEAsync(){
        // Consent info is looked up through the application context rather than the activity
        // itself.
        final ConsentInformation consentInformation =
                ConsentInformation.getInstance(activity.getApplicationContext());
        String[] publisherIds = {pub};
        // The update runs asynchronously and its result arrives only through this listener. The
        // failure callback is empty, so userInUE is not called at all when the update fails, and
        // callers cannot count on receiving it.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // An unknown location counts as inside the EEA here, so the flag leans toward
                // asking for consent.
                estaenUE = consentInformation.isRequestLocationInEeaOrUnknown();
                if(listener!=null)listener.userInUE(estaenUE);
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });
    }

    /**
     *
     * @param adid appId de admob
     */
    public void setAdmobAppID(String adid){
        // The field is assigned before the null check, so passing null also clears any earlier ID
        // while skipping initialization.
        admobAppID=adid;
        if(admobAppID!=null) {
            // Runs on every non-null call; the ID string itself is not passed to initialize here.
            MobileAds.initialize(activity);
        }else{
            Log.i("GDPR","No hay appID!!!");
        }
    }

    /**
     * All three ID setters do nothing once testMode is true, so the test IDs that setTestMode
     * stores are kept.
     */
    public void setIntersticialID(String ID){if(!testMode)intersticialID=ID;}

    /**
     * Read only when publiSetup first builds the banner, so changing it afterwards does not affect
     * a banner that already exists.
     */
    public void setBannerID(String ID){if(!testMode)bannerID=ID;}

    /**
     * regeneraRewardedVideoAd reads this field on every reload. Changing it later therefore
     * affects the next reload of an existing rewarded ad, unlike the banner and interstitial IDs.
     */
    public void setRewardedVideoID(String ID){if(!testMode)rewardedVideoID=ID;}

    /**
     * Fetches the consent state and decides how ads start. Outside the EEA, ads start personalized
     * right away. Inside it, a stored PERSONALIZED or NON_PERSONALIZED status starts ads directly,
     * while UNKNOWN, or forzadoporUsuario set to true, opens the consent dialog and defers ad
     * setup to its positive button. Example: an EEA user who earlier chose non-personalized goes
     * straight to publiSetup(false) when called with false; called with true, the dialog reopens
     * with the box unchecked.
     */
    public void cargaConsent(final boolean forzadoporUsuario){
        final ConsentInformation consentInformation =
                ConsentInformation.getInstance(activity.getApplicationContext());
        String[] publisherIds = {pub};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            // Kept as a field of the anonymous listener so the dialog's click handlers, which are
            // inner classes, can both read and write it; a captured local would have to be final.
            boolean anunciosPersonalizados=true;

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Boolean estaenUE = consentInformation.isRequestLocationInEeaOrUnknown();
                if(!estaenUE){
                    publiSetup(true);
                }else {
                    if (consentStatus==ConsentStatus.UNKNOWN || forzadoporUsuario){
                        // The dialog language follows the default locale's country code, not its
                        // language. A country with no case of its own gets the default English
                        // strings.
                        GDPRmessages rmessages=new GDPRmessages(Locale.getDefault().getCountry());

                        // The body text sits in a ScrollView so long text scrolls inside the
                        // dialog; the 30 px padding is applied around the scroll view.
                        ScrollView sv=new ScrollView(activity.getApplicationContext());
                        TextView tv=new TextView(activity.getApplicationContext());
                        tv.setText(rmessages.texto);
                        sv.setPadding(30,30,30,30);
                        sv.addView(tv);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        // A single checkbox item. Its initial state is checked for PERSONALIZED or
                        // UNKNOWN and unchecked for NON_PERSONALIZED, so a first-time user starts
                        // with personalized ads selected.
                        final CharSequence[] array = {rmessages.check};
                        final boolean[] selectedarray = {(consentStatus == ConsentStatus.PERSONALIZED)||(consentStatus == ConsentStatus.UNKNOWN)};
                        // El valor elegido parte del estado inicial de la casilla
                        anunciosPersonalizados=selectedarray[0];

                        // getApplicationIcon throws a checked exception when the package name is
                        // not found. Catching it here only drops the icon and still lets the
                        // dialog build.
                        try {
                            Drawable icon = activity.getPackageManager().getApplicationIcon(
                                    activity.getApplicationContext().getApplicationInfo().packageName);
                            builder.setIcon(icon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Not cancelable, so back presses and outside taps cannot dismiss it; it
                        // closes only through its buttons.
                        builder.setCancelable(false);
                        builder.setTitle(rmessages.titulo);
                        builder.setView(sv);
                        // Called on every toggle of the box. The index is ignored because the list
                        // has exactly one item, and the last state before the positive button
                        // decides the mode.
                        builder.setMultiChoiceItems(array, selectedarray, new DialogInterface.OnMultiChoiceClickListener() {

                            @Override

                            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                                anunciosPersonalizados = b;
                            }

                        });

                        builder.setPositiveButton(rmessages.bsi, new DialogInterface.OnClickListener() {

                            @Override

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The choice is stored in the consent SDK, so a later cargaConsent
                                // with forzadoporUsuario false skips the dialog and calls
                                // publiSetup with the same mode.
                                if (anunciosPersonalizados) {
                                    ConsentInformation.getInstance(activity.getApplicationContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
                                    publiSetup(true);
                                } else {
                                    ConsentInformation.getInstance(activity.getApplicationContext()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                    publiSetup(false);
                                }
                                // Only a host that is an auxActivity is finished after accepting.
                                // Any other host activity stays open and keeps the ads that
                                // publiSetup just set up.
                                if(activity instanceof auxActivity){
                                    activity.finish();
                                }
                            }
                        });
                        builder.setNegativeButton(rmessages.bno, new DialogInterface.OnClickListener() {

                            @Override

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Declining stores UNKNOWN, so the dialog appears again on the
                                // next cargaConsent. The host activity is finished whatever its
                                // type, unlike the accept path, and no ads are set up.
                                ConsentInformation.getInstance(activity.getApplicationContext()).setConsentStatus(ConsentStatus.UNKNOWN);
                                activity.finish();
                            }
                        });
                        builder.setNeutralButton(rmessages.bmas, new DialogInterface.OnClickListener() {

                            @Override

                            public void onClick(DialogInterface dialog, int which) {
                                // Opens a privacy information page in whatever app handles
                                // ACTION_VIEW for that URI, without storing any choice.
                                Intent intent=new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://policies.google.com/technologies/partner-sites"));
                                activity.startActivity(intent);
                            }
                        });
                        // Nothing is loaded at this point; ad setup happens only inside the
                        // positive button handler.
                        AlertDialog ad = builder.create();
                        ad.show();
                    }else if(consentStatus==ConsentStatus.PERSONALIZED){
                        publiSetup(true);
                    }else if(consentStatus==ConsentStatus.NON_PERSONALIZED){
                        publiSetup(false);
                    }
                }
            }

            // On failure the error is only logged: no dialog is shown and no ads are set up.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.i("ERROR",""+errorDescription);
            }
        });
    }

    /**
     * Looks up the publi layout on the calling thread and applies the gravity on the UI thread.
     * The value is an android.view.Gravity constant such as Gravity.TOP or Gravity.BOTTOM.
     */
    public void setPosicionBanner(final int gravity){
        final LinearLayout publi=activity.findViewById(R.id.publi);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                publi.setGravity(gravity);
            }
        });
    }

    /**
     * Height in pixels of a smart banner on this device's screen, the same size publiSetup uses. A
     * caller can reserve that space before any banner loads.
     */
    public int getAltoBanner(){
        return AdSize.SMART_BANNER.getHeightInPixels(activity);
    }

    /**
     * Acts on the banner's parent LinearLayout rather than the AdView, so the whole container
     * hides or shows. It does nothing before publiSetup has created the banner, and it takes
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public void setVisibility(final int visibility){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(admob!=null && admob.getParent()!=null)((LinearLayout)admob.getParent()).setVisibility(visibility);
            }
        });
    }

    /**
     * Order matters: the four setters run while testMode is still false so they really store the
     * test IDs, and only then is testMode set, so later production ID calls are ignored. Call it
     * before cargaConsent; a banner or interstitial created earlier keeps its previous unit ID.
     */
    public void setTestMode(){
        // Goes through setAdmobAppID, so this also calls MobileAds.initialize.
        setAdmobAppID("ca-app-pub-3940256099942544~3347511713");
        setBannerID("ca-app-pub-3940256099942544/6300978111");
        setIntersticialID("ca-app-pub-3940256099942544/1033173712");
        setRewardedVideoID("ca-app-pub-3940256099942544/5224354917");
        testMode=true;
        // The listed device ID is registered as a test device. The configuration applies to every
        // later ad request in the app, not only to this instance.
        List<String> testDeviceIds = Arrays.asList("C3777579D87EEB8F777CAE0BCB8A6E6E");
        requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    /**
     * Creates each ad type at most once: the banner when admob is null and bannerID is set, the
     * interstitial and the rewarded video likewise. Every request carries max_ad_content_rating G,
     * and the non-personalized mode adds npa=1 to the same extras bundle. The personalizado value
     * is captured by the listeners and reused for all reloads.
     */
    protected void publiSetup(final boolean personalizado){
        AdRequest adRequest;
        if(admob==null && bannerID!=null) {
            final LinearLayout publi=activity.findViewById(R.id.publi);
            // Returning here ends the whole method, so on a host without the publi layout the
            // interstitial and rewarded ads are not created in this call either.
            if(publi==null){
                Log.i("GDPR","No hay layout!!! abortando ...");
                return;
            }
            // Clears the container so it holds only this banner.
            publi.removeAllViews();
            admob=new AdView(activity);
            admob.setAdUnitId(bannerID);
            // SMART_BANNER matches the size that getAltoBanner reports.
            admob.setAdSize(AdSize.SMART_BANNER);
            publi.addView(admob);
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            // npa=1 is the AdMob network extra that requests non-personalized ads. Apart from that
            // key, both branches build the same request.
            if(!personalizado){
                extras.putString("npa","1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }else {
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            admob.loadAd(adRequest);
        }else{
            Log.i("GDPR","No hay bannerID!!!");
        }
        if(interstitial==null && intersticialID!=null){
            interstitial = new InterstitialAd(activity);
            interstitial.setAdUnitId(intersticialID);
            // Reloading on close keeps an ad ready for the next muestraIntersticialSegs call. A
            // failed load is retried right away only while a network is connected; offline, no
            // retry is scheduled until another close or setup call.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    regeneraIntersticial(personalizado);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if(isNetworkAvailable()) regeneraIntersticial(personalizado);
                }
            });
            // First load; later loads come only from the listener above.
            regeneraIntersticial(personalizado);
        }else{
            Log.i("GDPR","No hay intersticialID!!!");
        }

        if(rewardedVideoAd==null && rewardedVideoID!=null) {
            // The SDK hands back its rewarded video instance for this activity; this class keeps
            // the reference and attaches its single listener.
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                @Override
                public void onRewarded(RewardItem reward) {
                    // The reward item is forwarded unchanged. Granting the reward is up to the
                    // listener, and nothing happens when no listener was given.
                    if(listener!=null)listener.onAdmobRewardtoUser(reward);
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // The next ad is requested before the listener is told, so a reload is already
                    // under way when the caller reacts to the close.
                    regeneraRewardedVideoAd(personalizado);
                    if(listener!=null)listener.onAdmobRewardedVideoAdClosed();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    // Same rule as for the interstitial: a retry happens only while a network is
                    // connected.
                    if(isNetworkAvailable()) regeneraRewardedVideoAd(personalizado);
                }

                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });
            regeneraRewardedVideoAd(personalizado);
        }else{
            Log.i("GDPR","No hay intersticialID!!! o es null");
        }
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * it returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds a fresh extras bundle on each call, so npa is present only when personalizado is
     * false. It silently does nothing unless both the unit ID and the instance exist, and the unit
     * ID is passed anew on every load.
     */
    private void regeneraRewardedVideoAd(final boolean personalizado){
        AdRequest adRequest;
        if(rewardedVideoID!=null && rewardedVideoAd!=null) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            if(personalizado)
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            else {
                extras.putString("npa","1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            rewardedVideoAd.loadAd(rewardedVideoID, adRequest);
        }
    }

    /**
     * Shows the rewarded video only if one is loaded when the UI thread runs this. Otherwise
     * nothing happens and no callback fires; the reward itself arrives later through onRewarded.
     */
    public void muestraIntersticialRecompensado(){
        if(rewardedVideoID!=null && rewardedVideoAd!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                    }
                }
            });
        }
    }

    /**
     * Shows the interstitial at most once per interval. Example: with segundos 60 and a last
     * attempt at 1,000,000 ms, a call at 1,030,000 gives lapsoms 30,000, which is below 60,000, so
     * nothing happens; a call at 1,061,000 gives 61,000, so the timestamp updates and a show is
     * posted. A value of 0 or less lets every call through.
     */
    public void muestraIntersticialSegs(int segundos){
        if(intersticialID!=null && interstitial!=null) {
            long now = System.currentTimeMillis();
            long lapsoms = now - lastLapInterstitial;
            if (lapsoms >= segundos * 1000) {
                // The timestamp updates before the loaded check runs, so an attempt that finds no
                // loaded ad still uses up the interval.
                lastLapInterstitial = now;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitial != null && interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests the next interstitial with a fresh extras bundle, adding npa only when
     * personalizado is false. It does nothing unless both the ID and the ad object exist.
     */
    private void regeneraIntersticial(final boolean personalizado){
        AdRequest adRequest;
        if(intersticialID!=null && interstitial!=null){
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            if(personalizado)
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            else {
                extras.putString("npa","1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            interstitial.loadAd(adRequest);
        }
    }

    /**
     * Forwards the host's lifecycle to the banner only; the interstitial and rewarded video are
     * not paused here.
     */
    public void pause() {
        if (admob != null) admob.pause();;
    }

    public void resume() {
        if (admob != null) admob.resume();
    }

    /**
     * The field keeps pointing at the destroyed view afterwards, so publiSetup will not build a
     * new banner on this instance.
     */
    public void destroy() {
        if (admob != null) admob.destroy();
    }

    //Esto es un diccionario de traduccion de los textos de la caja de dialogo
    public class GDPRmessages{
        /**
         * cargaConsent uses titulo as the dialog title, texto as the scrollable body, check as the
         * checkbox label, and bsi, bno and bmas as the positive, negative and neutral button
         * labels.
         */
        public String titulo;
        public String texto;
        public String check;
        public String bsi;
        public String bno;
        public String bmas;

        /**
         * The country code is lowercased before matching, so the upper-case codes that Locale
         * returns match these cases. Every case must assign all six fields, because cargaConsent
         * reads each of them. This is a non-static inner class, so it needs an enclosing GDPR
         * instance to be created.
         */
        public GDPRmessages(String pais){
            switch(pais.toLowerCase()){
                // gb and ie carry English text; ie differs from the default block only in small
                // details of capitalization and punctuation.
                case "gb":
                    titulo="Privacy policy";
                    check="Check to show relevant ads";
                    bsi="Accept and continue";
                    bno="Do not continue";
                    texto="We care about your privacy and data security.\n" +
                            "We keep this application free by showing ads.\n" +
                            "This application does not collect any personal data.\n" +
                            "However, ads that are integrated into the application (Google) can use unique device identifiers to personalize ads and analyze traffic.\n" +
                            "Select whether or not you want to customize the ads shown in the checkbox shown above.\n" +
                            "You can change your choice at any time from the preferences of the application";
                    bmas="See details";
                    break;
                case "ie":
                    titulo="Privacy Policy";
                    check="Check to show relevant ads.";
                    bsi="Accept and continue";
                    bno="Do not continue";
                    texto="We care about your privacy and data security.\n" +
                            "We keep this application free by showing ads.\n" +
                            "This application does not collect any personal data.\n" +
                            "However, ads that are integrated into the application (Google) can use unique device identifiers to personalize ads and analyze traffic.\n" +
                            "Select whether or not you want to customize the ads shown in the checkbox shown above.\n" +
                            "You can change your choice at any time from the preferences of the application";
                    bmas="See details";
                    break;
                case "es":
                    titulo="Política de privacidad";
                    check="Marca para mostrar anuncios relevantes";
                    bsi="Aceptar y continuar";
                    bno="No continuar";
                    texto="Nos preocupamos por su privacidad y la seguridad de los datos.\n" +
                            "Mantenemos gratuita esta aplicación mostrando anuncios.\n" +
                            "Esta aplicación no recoge ningún dato personal.\n" +
                            "No obstante, los anuncios que están integrados en la aplicación (Google) pueden utilizar identificadores únicos de dispositivo para personalizar los anuncios y analizar el tráfico.\n" +
                            "Seleccione si prefiere personalizar o no los anuncios mostrados en la casilla de verificación que se muestra arriba.\n" +
                            "Puede cambiar su elección en cualquier momento desde las preferencias de la aplicación";
                    bmas="Ver detalles";
                    break;
                case "fr":
                    titulo="Politique de confidentialité";
                    check="Sélectionnez pour afficher les annonces pertinentes.";
                    bsi="Accepter et continuer";
                    bno="Ne pas continuer";
                    texto="Nous nous soucions de votre vie privée et de la sécurité de vos données.\n" +
                            "Nous conservons cette application gratuitement en diffusant des annonces.\n" +
                            "Cette application ne collecte aucune donnée personnelle.\n" +
                            "Toutefois, les annonces intégrées à l'application (Google) peuvent utiliser des identifiants d'appareil uniques pour personnaliser les annonces et analyser le trafic.\n" +
                            "Indiquez si vous souhaitez personnaliser les annonces affichées dans la case ci-dessus.\n" +
                            "Vous pouvez changer votre choix à tout moment dans les préférences de l'application";
                    bmas="Voir les détails";
                    break;
                case "de":
                    titulo="Datenschutzrichtlinie";
                    check="Wählen Sie diese Option aus, um relevante Anzeigen zu schalten.";
                    bsi="Akzeptiere und fahre fort";
                    bno="Geh nicht weiter";
                    texto="Wir kümmern uns um Ihre Privatsphäre und Datensicherheit.\n" +
                            "Wir behalten diese Anwendung frei, indem wir Anzeigen schalten.\n" +
                            "Diese Anwendung sammelt keine persönlichen Daten.\n" +
                            "Anzeigen, die in die Anwendung eingebettet sind (Google), können jedoch eindeutige Geräte-IDs verwenden, um Anzeigen zu personalisieren und den Traffic zu analysieren.\n" +
                            "Wählen Sie aus, ob Sie die im obigen Kontrollkästchen angezeigten Anzeigen anpassen möchten.\n" +
                            "Sie können Ihre Auswahl jederzeit in den Einstellungen der Anwendung ändern";
                    bmas="Details ansehen";
                    break;
                // Same strings as de, so changing German text means editing both cases.
                case "at":
                    titulo="Datenschutzrichtlinie";
                    check="Wählen Sie diese Option aus, um relevante Anzeigen zu schalten.";
                    bsi="Akzeptiere und fahre fort";
                    bno="Geh nicht weiter";
                    texto="Wir kümmern uns um Ihre Privatsphäre und Datensicherheit.\n" +
                            "Wir behalten diese Anwendung frei, indem wir Anzeigen schalten.\n" +
                            "Diese Anwendung sammelt keine persönlichen Daten.\n" +
                            "Anzeigen, die in die Anwendung eingebettet sind (Google), können jedoch eindeutige Geräte-IDs verwenden, um Anzeigen zu personalisieren und den Traffic zu analysieren.\n" +
                            "Wählen Sie aus, ob Sie die im obigen Kontrollkästchen angezeigten Anzeigen anpassen möchten.\n" +
                            "Sie können Ihre Auswahl jederzeit in den Einstellungen der Anwendung ändern";
                    bmas="Details ansehen";
                    break;
                case "dk":
                    titulo="Fortrolighedspolitik";
                    check="Vælg for at vise relevante annoncer.";
                    bsi="Accepter og fortsæt";
                    bno="Fortsæt ikke";
                    texto="Vi er ligeglade med dit privatliv og datasikkerhed.\n" +
                            "Vi bevare denne ansøgning gratis ved at vise annoncer.\n" +
                            "Denne ansøgning indsamler ikke nogen personlige data.\n" +
                            "Imidlertid kan annoncer, der er indlejret i programmet (Google), bruge unikke enhedsidentifikatorer til at tilpasse annoncer og analysere trafik.\n" +
                            "Vælg, om du vil tilpasse de annoncer, der vises i afkrydsningsfeltet ovenfor.\n" +
                            "Du kan ændre dit valg til enhver tid i ansøgningens præferencer";
                    bmas="Se detaljer";
                    break;
                case "ro":
                    titulo="Politica de confidențialitate";
                    check="Selectați pentru a afișa anunțuri relevante.";
                    bsi="Acceptați și continuați";
                    bno="Nu continua";
                    texto="Ne pasă de intimitatea și securitatea datelor.\n" +
                            "păstrăm această aplicație liberă prin afișarea de anunțuri.\n" +
                            "Această aplicație nu colectează date personale.\n" +
                            "Cu toate acestea, anunțurile încorporate în aplicație (Google) pot utiliza identificatori unici de dispozitiv pentru a personaliza anunțurile și pentru a analiza traficul.\n" +
                            "Selectați dacă doriți să personalizați anunțurile afișate în caseta de selectare de mai sus.\n" +
                            "Aveți posibilitatea să modificați alegerea dvs. în orice moment în preferințele aplicației";
                    bmas="Vezi detalii";
                    break;
                case "it":
                    titulo="Politica sulla privacy";
                    check="Seleziona per mostrare annunci pertinenti.";
                    bsi="Accetta e continua";
                    bno="Non continuare";
                    texto="Ci preoccupiamo della tua privacy e della sicurezza dei dati.\n" +
                            "Manteniamo l'applicazione gratuita pubblicando annunci.\n" +
                            "Questa applicazione non raccoglie dati personali.\n" +
                            "Tuttavia, gli annunci incorporati nell'applicazione (Google) possono utilizzare identificativi di dispositivo univoci per personalizzare gli annunci e analizzare il traffico.\n" +
                            "Seleziona se vuoi personalizzare gli annunci mostrati nella casella di controllo mostrata sopra.\n" +
                            "È possibile modificare la scelta in qualsiasi momento nelle preferenze dell'applicazione";
                    bmas="Guarda i detagli";
                    break;
                case "pl":
                    titulo="Polityka prywatności";
                    check="Wybierz, aby wyświetlać trafne reklamy";
                    bsi="Zaakceptuj i kontynuuj";
                    bno="Nie kontynuuj";
                    texto="Dbamy o Twoją prywatność i bezpieczeństwo danych.\n" +
                            "Utrzymujemy tę aplikację za darmo, wyświetlając reklamy.\n" +
                            "Ta aplikacja nie zbiera żadnych danych osobowych.\n" +
                            "Jednak reklamy osadzone w aplikacji (Google) mogą wykorzystywać unikalne identyfikatory urządzeń do personalizowania reklam i analizowania ruchu.\n" +
                            "Wybierz, czy chcesz dostosować reklamy pokazane w polu wyboru pokazanym powyżej.\n" +
                            "Możesz zmienić swój wybór w dowolnym momencie w preferencjach aplikacji";
                    bmas="Patrz szczegóły";
                    break;
                case "nl":
                    titulo="Privacybeleid";
                    check="Selecteer om relevante advertenties weer te geven.";
                    bsi="Accepteren en doorgaan";
                    bno="Ga niet verder";
                    texto="Wij geven om uw privacy en gegevensbeveiliging.\n" +
                            "We houden deze applicatie gratis door advertenties weer te geven.\n" +
                            "Deze toepassing verzamelt geen persoonlijke gegevens.\n" +
                            "Advertenties die zijn ingesloten in de app (Google) kunnen echter unieke apparaat-ID's gebruiken om advertenties te personaliseren en verkeer te analyseren.\n" +
                            "Selecteer of u de advertenties wilt aanpassen die worden weergegeven in het bovenstaande selectievakje.\n" +
                            "U kunt uw keuze op elk gewenst moment wijzigen in de voorkeuren van de toepassing";
                    bmas="Zie de details";
                    break;
                // Same strings as nl; edit both together.
                case "be":
                    titulo="Privacybeleid";
                    check="Selecteer om relevante advertenties weer te geven.";
                    bsi="Accepteren en doorgaan";
                    bno="Ga niet verder";
                    texto="Wij geven om uw privacy en gegevensbeveiliging.\n" +
                            "We houden deze applicatie gratis door advertenties weer te geven.\n" +
                            "Deze toepassing verzamelt geen persoonlijke gegevens.\n" +
                            "Advertenties die zijn ingesloten in de app (Google) kunnen echter unieke apparaat-ID's gebruiken om advertenties te personaliseren en verkeer te analyseren.\n" +
                            "Selecteer of u de advertenties wilt aanpassen die worden weergegeven in het bovenstaande selectievakje.\n" +
                            "U kunt uw keuze op elk gewenst moment wijzigen in de voorkeuren van de toepassing";
                    bmas="Zie de details";
                    break;
                case "pt":
                    titulo="Política de privacidade";
                    check="Selecione para mostrar anúncios relevantes.";
                    bsi="Aceite e continue";
                    bno="Não continue";
                    texto="Nós nos preocupamos com sua privacidade e segurança de dados.\n" +
                            "mantemos esta aplicação gratuita, mostrando anúncios.\n" +
                            "Este aplicativo não coleta dados pessoais.\n" +
                            "No entanto, os anúncios incorporados ao aplicativo (Google) podem usar identificadores exclusivos de dispositivo para personalizar anúncios e analisar o tráfego.\n" +
                            "Selecione se você deseja personalizar os anúncios exibidos na caixa de seleção mostrada acima.\n" +
                            "Você pode alterar sua escolha a qualquer momento nas preferências do aplicativo";
                    bmas="Ver detalhes";
                    break;
                case "cy":
                    titulo="Πολιτική απορρήτου";
                    check="Επιλέξτε για εμφάνιση σχετικών διαφημίσεων.";
                    bsi="Αποδοχή και συνέχεια";
                    bno="Μην συνεχίζετε";
                    texto="Μας ενδιαφέρει το ιδιωτικό σας απόρρητο και την ασφάλεια των δεδομένων σας.\n" +
                            "Διατηρούμε την εφαρμογή δωρεάν, εμφανίζοντας διαφημίσεις.\n" +
                            "Αυτή η εφαρμογή δεν συλλέγει προσωπικά δεδομένα.\n" +
                            "Ωστόσο, οι διαφημίσεις που είναι ενσωματωμένες στην εφαρμογή (Google) μπορούν να χρησιμοποιούν μοναδικά αναγνωριστικά συσκευών για την προσαρμογή των διαφημίσεων και την ανάλυση της επισκεψιμότητας.\n" +
                            "Επιλέξτε αν θέλετε να προσαρμόσετε τις διαφημίσεις που εμφανίζονται στο πλαίσιο ελέγχου που εμφανίζεται παραπάνω.\n" +
                            "Μπορείτε να αλλάξετε την επιλογή σας οποιαδήποτε στιγμή στις προτιμήσεις της εφαρμογής";
                    bmas="Δείτε λεπτομέρειες";
                    break;
                // Same strings as cy; edit both together.
                case "gr":
                    titulo="Πολιτική απορρήτου";
                    check="Επιλέξτε για εμφάνιση σχετικών διαφημίσεων.";
                    bsi="Αποδοχή και συνέχεια";
                    bno="Μην συνεχίζετε";
                    texto="Μας ενδιαφέρει το ιδιωτικό σας απόρρητο και την ασφάλεια των δεδομένων σας.\n" +
                            "Διατηρούμε την εφαρμογή δωρεάν, εμφανίζοντας διαφημίσεις.\n" +
                            "Αυτή η εφαρμογή δεν συλλέγει προσωπικά δεδομένα.\n" +
                            "Ωστόσο, οι διαφημίσεις που είναι ενσωματωμένες στην εφαρμογή (Google) μπορούν να χρησιμοποιούν μοναδικά αναγνωριστικά συσκευών για την προσαρμογή των διαφημίσεων και την ανάλυση της επισκεψιμότητας.\n" +
                            "Επιλέξτε αν θέλετε να προσαρμόσετε τις διαφημίσεις που εμφανίζονται στο πλαίσιο ελέγχου που εμφανίζεται παραπάνω.\n" +
                            "Μπορείτε να αλλάξετε την επιλογή σας οποιαδήποτε στιγμή στις προτιμήσεις της εφαρμογής";
                    bmas="Δείτε λεπτομέρειες";
                    break;
                case "bg":
                    titulo="Правила за поверителност";
                    check="Изберете, за да покажете подходящи реклами.";
                    bsi="Приемете и продължете";
                    bno="Не продължавайте";
                    texto="Ние се интересуваме от вашите лични данни и сигурността на данните.\n" +
                            "Поддържаме това приложение без реклами.\n" +
                            "Това приложение не събира никакви лични данни.\n" +
                            "Въпреки това, рекламите, които са вградени в приложението (Google), могат да използват уникални идентификатори на устройства, за да персонализират рекламите и да анализират трафика.\n" +
                            "Изберете дали искате да персонализирате рекламите, показани в полето за отметка, показано по-горе.\n" +
                            "Можете да промените своя избор по всяко време в предпочитанията на приложението";
                    bmas="Виж детайлите";
                    break;
                case "hr":
                    titulo="Pravila o privatnosti";
                    check="Odaberite da biste prikazali relevantne oglase.";
                    bsi="Prihvati i nastavi";
                    bno="Nemojte nastaviti";
                    texto="Brinemo za vašu privatnost i sigurnost podataka.\n" +
                            "Zadržavamo ovu aplikaciju besplatno prikazivanjem oglasa.\n" +
                            "Ova aplikacija ne prikuplja nikakve osobne podatke.\n" +
                            "Međutim, oglasi koji su ugrađeni u aplikaciju (Google) mogu koristiti jedinstvene identifikatore uređaja za prilagođavanje oglasa i analizu prometa.\n" +
                            "Odaberite želite li prilagoditi oglase prikazane u gornjem potvrdnom okviru.\n" +
                            "Možete promijeniti svoj izbor u bilo kojem trenutku u postavkama aplikacije";
                    bmas="Pogledaj detalje";
                    break;
                case "lu":
                    titulo="Privatsphär";
                    check="Kuckt wech fir relevant Reklammen ze weisen";
                    bsi="Akzeptéieren an weider";
                    bno="Fuert net weider\n";
                    texto="Mir këmmeren Är Privatsphär a Dateschutz.\n" +
                            "Mir halen dës App free, andeems Dir Reklammen ze weisen.\n" +
                            "Dës Applikatioun sammelt keng perséinlech Donnéeën.\n" +
                            "Allerdéngs kënne Reklammen, déi an der Applikatioun installéiert ginn (Google) benotzt eegene Geräter Identifizéierer fir personaliséieren Annoncen an analyséieren de Verkéier.\n" +
                            "Wielt Äis wéi d'Annoncen déi an der Kontrollkäschte gezeechent sinn ugewisen.\n" +
                            "Dir kënnt Är Wënsch zu all Moment an den Astellungen vun der Applikatioun änneren";
                    bmas="Kuckt méi Detailer";
                    break;
                case "ee":
                    titulo="Privaatsuspoliitika";
                    check="Valige asjakohaste reklaamide kuvamiseks.";
                    bsi="Nõustuge ja jätkake";
                    bno="Ära jätkake";
                    texto="Me hoolime teie privaatsusest ja andmete turvalisusest.\n" +
                            "Me hoiame selle rakenduse tasuta, näidates reklaame.\n" +
                            "Käesolev rakendus ei kogu isikuandmeid.\n" +
                            "Siiski võivad rakenduses manustatud reklaamid (Google) kasutada reklaamide isikupärastamiseks ja liikluse analüüsimiseks unikaalseid seadme tunnuseid.\n" +
                            "Valige, kas soovite kohandada eespool näidatud märkeruutu reklaame.\n" +
                            "Saate oma valikut igal ajal muuta rakenduse eelistustes";
                    bmas="Vaata detaile";
                    break;
                case "fi":
                    titulo="Tietosuojakäytäntö";
                    check="Valitse näyttääksesi asiaankuuluvat mainokset.";
                    bsi="Hyväksy ja jatka";
                    bno="Älä jatka";
                    texto="Huolehdimme yksityisyydestäsi ja tietoturvastamme.\n" +
                            "Pidämme sovelluksen ilmaiseksi näyttämällä mainoksia.\n" +
                            "Tämä sovellus ei kerää mitään henkilötietoja.\n" +
                            "Sovellukseen upotetut mainokset (Google) voivat kuitenkin käyttää yksilöllisiä laitteiden tunnisteita mainosten muokkaamiseen ja liikenteen analysointiin.\n" +
                            "Valitse, haluatko räätälöidä yllä esitetyn valintaruudun mainokset.\n" +
                            "Voit muuttaa valintasi milloin tahansa sovelluksen asetuksissa";
                    bmas="Katso yksityiskohdat";
                    break;
                case "hu":
                    titulo="Adatvédelmi irányelvek";
                    check="Jelölje be a releváns hirdetések megjelenítéséhez.";
                    bsi="Fogadja és folytassa";
                    bno="Ne folytassa";
                    texto="Nagyon törődünk a magánéletével és az adatbiztonsággal.\n" +
                            "Az alkalmazást ingyenesen tartjuk hirdetések megjelenítésével.\n" +
                            "Az alkalmazás nem gyűjt személyes adatokat.\n" +
                            "Azonban az alkalmazásba ágyazott hirdetések (Google) egyedi eszközazonosítókat használhatnak a hirdetések személyre szabásához és a forgalom elemzéséhez.\n" +
                            "Válassza ki, hogy személyre szabja-e a fentiekben látható jelölőnégyzetekben megjelenített hirdetéseket.\n" +
                            "Az alkalmazás preferenciáin bármikor módosíthatja a választását";
                    bmas="Lásd a részleteket";
                    break;
                case "lv":
                    titulo="Privātuma politika";
                    check="Atlasiet, lai rādītu atbilstošas reklāmas.";
                    bsi="Pieņemiet un turpiniet";
                    bno="Nelietojiet turpināt";
                    texto="Mēs rūpējamies par jūsu konfidencialitāti un datu drošību.\n" +
                            "Mēs paturim šo pieteikumu bez maksas, rādot reklāmas.\n" +
                            "Šajā lietojumprogrammā netiek apkopoti nekādi personas dati.\n" +
                            "Tomēr reklāmas, kas ir iegultas lietojumprogrammā (Google), var izmantot unikālas ierīces identifikatorus, lai personalizētu reklāmas un analizētu datplūsmu.\n" +
                            "Izvēlieties, vai vēlaties pielāgot iepriekš redzamajā izvēles rūtiņā redzamās reklāmas.\n" +
                            "Varat jebkurā laikā mainīt izvēli, izvēloties pieteikumu";
                    bmas="Skatīt sīkāk";
                    break;
                case "lt":
                    titulo="Privatumo politika";
                    check="Pasirinkite, kad būtų rodomi atitinkami skelbimai.";
                    bsi="Priimti ir tęsti";
                    bno="Negalima tęsti";
                    texto="Mums rūpi jūsų privatumas ir duomenų saugumas.\n" +
                            "Mes nerekomenduojame šios paraiškos, rodydami skelbimus.\n" +
                            "Ši programa nerenka jokių asmens duomenų.\n" +
                            "Tačiau skelbimuose, įterptųose programoje (\"Google\"), galima naudoti unikalius įrenginio identifikatorius, kad būtų galima suasmeninti skelbimus ir analizuoti srautą.\n" +
                            "Pasirinkite, ar norite pritaikyti skelbimus, rodomus aukščiau pateiktame varnele.\n" +
                            "Galite bet kada pakeisti pasirinkimą bet kuriuo metu programos parinktyse";
                    bmas="išsamią informaciją";
                    break;
                case "sk":
                    titulo="Pravidlá ochrany osobných údajov";
                    check="Vyberte, ak chcete zobraziť relevantné reklamy.";
                    bsi="Prijať a pokračovať";
                    bno="Nepokračujte ďalej";
                    texto="Staráme sa o vaše súkromie a bezpečnosť dát.\n" +
                            "Ponecháme si túto aplikáciu zadarmo zobrazovaním reklám.\n" +
                            "Táto aplikácia nezhromažďuje žiadne osobné údaje.\n" +
                            "Avšak reklamy, ktoré sú vložené do aplikácie (Google), môžu používať jedinečné identifikátory zariadení na prispôsobenie reklám a analýzu návštevnosti.\n" +
                            "Vyberte, či chcete prispôsobiť reklamy zobrazené v zaškrtávacom políčku zobrazenom vyššie.\n" +
                            "Výber môžete kedykoľvek zmeniť v rámci predvolieb aplikácie";
                    bmas="Pozri detaily";
                    break;
                case "si":
                    titulo="Politika zasebnosti";
                    check="Izberite, če želite prikazati ustrezne oglase.";
                    bsi="Sprejmite in nadaljujte";
                    bno="Ne nadaljuj";
                    texto="Mi skrbimo za vašo zasebnost in varnost podatkov.\n" +
                            "Ta program je brezplačen, tako da prikazuje oglase.\n" +
                            "Ta program ne zbira nobenih osebnih podatkov.\n" +
                            "Vendar oglasi, ki so vdelani v aplikacijo (Google), lahko uporabijo edinstvene identifikatorje naprav za prilagajanje oglasov in analizo prometa.\n" +
                            "Izberite, ali želite prilagoditi oglase, ki so prikazani v potrditvenem polju, prikazanem zgoraj.\n" +
                            "Svojo izbiro lahko kadarkoli spremenite v nastavitvah aplikacije";
                    bmas="Oglejte si podrobnosti";
                    break;
                case "se":
                    titulo="Sekretesspolicy";
                    check="Välj att visa relevanta annonser.";
                    bsi="Godkänn och fortsätt";
                    bno="Fortsätt inte";
                    texto="Vi bryr oss om din integritet och datasäkerhet.\n" +
                            "Vi behåller denna ansökan gratis genom att visa annonser.\n" +
                            "Denna ansökan samlar inte in några personuppgifter.\n" +
                            "Men annonser som är inbäddade i programmet (Google) kan använda unika enhetsidentifierare för att anpassa annonser och analysera trafik.\n" +
                            "Välj om du vill anpassa annonserna som visas i kryssrutan ovan.\n" +
                            "Du kan ändra ditt val när som helst i programmets inställningar";
                    bmas="Se detaljer";
                    break;
                // mt falls through to default and gets the same English text as any unlisted
                // country.
                case "mt":
                default:
                    titulo="Privacy Policy";
                    check="Check to show relevant ads";
                    bsi="Accept and continue";
                    bno="Do not continue";
                    texto="We care about your privacy and data security.\n" +
                            "We keep this application free by showing ads.\n" +
                            "This application does not collect any personal data.\n" +
                            "However, ads that are integrated into the application (Google) can use unique device identifiers to personalize ads and analyze traffic.\n" +
                            "Select whether or not you want to customize the ads shown in the checkbox shown above.\n" +
                            "You can change your choice at any time from the preferences of the application";
                    bmas="See details";
                    break;
            }
        }
    }
}
