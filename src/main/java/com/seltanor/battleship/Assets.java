/*
 * Loads and holds the game's shared media as static fields: one sound manager with four effects,
 * two music managers, three typefaces and many bitmaps. load fills every field from the given
 * view's context and from FWCONFIG's activity and resources. It then sets the flag that loaded()
 * reports. Fields stay null until load has run, so load must come before any screen reads them.
 * Bitmaps decoded with the shared options come out at half width and height.
 */
package com.seltanor.battleship;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import prueba.com.harokolibs4.Framework.Sound.MusicManager;
import prueba.com.harokolibs4.Framework.Sound.SoundManager;
import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UISprite;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Static-only holder. All media fields are package-private and are filled by load.
 */
public class Assets {

	/**
	 * One manager for short effects. load registers four raw sounds under keys 0 to 3.
	 */
	static SoundManager soundManager;

	/**
	 * Two separate music managers, each built around its own raw track.
	 */
	static MusicManager musicManagerFondo;
	static MusicManager musicManagerJuego;

	static UIBitmap fndShips;
    static UIBitmap fndShipsBad;
	static UIBitmap backButton;
	static UIBitmap information;
	static UIBitmap btn;
	static UIBitmap hombre;
	static UIBitmap mujer;
	static UIBitmap cpu;
	static UIBitmap hombrew;
	static UIBitmap mujerw;
	static UIBitmap cpuw;
	/**
	 * Declared as UIBitmap, but load assigns UISprite objects to fire and water.
	 */
	static UIBitmap fire;
	static UIBitmap water;
	static UIBitmap agua;
    static UIBitmap bTocado;
	static UIBitmap aguaerror;
	static UIBitmap clock;
	static UIBitmap bgConfig;
	static UIBitmap son;
	static UIBitmap soff;
	
	static UIBitmap mon;
	static UIBitmap moff;
	static UIBitmap von;
	static UIBitmap voff;

	
	static UIBitmap _512_hw;
	static UIBitmap _512hcpu;
	static UIBitmap _512hh;
	
	static UIBitmap bPlay;
	static UIBitmap bConfig;
	static UIBitmap bStats;
	
	static UIBitmap bRotate;
	static UIBitmap bFlip;
    static UIBitmap bInfo;
	
	static UIBitmap bclasico;
	static UIBitmap breducido;
	static UIBitmap bextendido;
	static UIBitmap bRandom;
	
	static UIBitmap bFriends;
	static UIBitmap bInvitations;
	static UIBitmap bMirilla;
    static UIBitmap bsignIn;
    static UIBitmap bflechaSign;

    static UIBitmap bAchievements;
    static UIBitmap bLeaderBoard;

    static UIBitmap share;
	static UIBitmap bShare2;


	/**
	 * Typefaces read by file name from the app's assets folder.
	 */
	static Typeface tfBebas;
	static Typeface tfAsh;
	static Typeface tVenus;
	
	/**
	 * Stays false until the last line of load. If any earlier step throws, it remains false.
	 */
	private static boolean loaded;
	
	/**
	 * Throws, so not even reflection can create an instance.
	 */
	private Assets() { throw new AssertionError(); }
	
	public static boolean loaded()
	{
		return loaded;
	}
	
	/**
	 * FWCONFIG.activity and FWCONFIG.resources must be set beforehand, since fonts and bitmaps are
	 * read through them. Nothing stops a second call. Each call builds new managers, typefaces and
	 * bitmaps and overwrites the fields.
	 */
	public static void load(VistaFWK pErrorRenderFeedBackView)
	{
		// inSampleSize 2 halves both dimensions. A 1024x768 drawable decodes to 512x384, a quarter
		// of the pixels. Only bitmaps that are passed these options are scaled.
		final BitmapFactory.Options  options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		
		soundManager = new SoundManager();
		// The manager is initialised with the view's context before any sound is added to it.
		soundManager.initSounds(pErrorRenderFeedBackView.getContext());
		soundManager.addSound(0, R.raw.bomb_freesound_org);
		soundManager.addSound(1, R.raw.agua_freesound_org);
		soundManager.addSound(2, R.raw.lose_freesound_org);
		soundManager.addSound(3, R.raw.win_freesound_org);
	    
		musicManagerFondo = new MusicManager(pErrorRenderFeedBackView.getContext(), R.raw.epic_incompetech_com);
		musicManagerJuego = new MusicManager(pErrorRenderFeedBackView.getContext(), R.raw.dangerous_incompetech);

		// createFromAsset throws a RuntimeException when a font file is missing. That aborts load
		// before loaded is set.
		tfBebas = Typeface.createFromAsset(FWCONFIG.activity.getAssets(), "bebas.ttf");
		tfAsh = Typeface.createFromAsset(FWCONFIG.activity.getAssets(), "ash.ttf");
		tVenus = Typeface.createFromAsset(FWCONFIG.activity.getAssets(), "venusrising.ttf");

		bgConfig = new UIBitmap(pErrorRenderFeedBackView, FWCONFIG.resources,	R.drawable.bgconfig);


		// Both fields decode the same drawable with the same options, giving two distinct UIBitmap
		// objects.
		fndShips = new UIBitmap(pErrorRenderFeedBackView, FWCONFIG.resources,	R.drawable.fnd, options);
        fndShipsBad = new UIBitmap(pErrorRenderFeedBackView, FWCONFIG.resources,	R.drawable.fnd, options);
		backButton = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.arrow);
		// These two are UISprite objects, stored in fields typed as UIBitmap.
		fire = new UISprite(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.fire4);
		water = new UISprite(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.ice_002);
		information = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.information,options);
		hombre = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.man,options);
		mujer = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.woman,options);
		cpu = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.cpu,options);
		
		hombrew = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.manw,options);
		mujerw = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.womanw,options);
		cpuw = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.cpuw,options);
		
		clock = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.clock);
		agua = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.www25);
		aguaerror = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.wwwerror);

		btn = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.btn);
		
		son = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.son);
		soff = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.soff);

		mon = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.mon);
		moff = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.moff);

		von = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.von);
		voff = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.voff);

		_512_hw = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable._512hw,options);
		_512hcpu = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable._512hcpu,options);
		_512hh = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable._512hh,options);		
		
		share = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable._share512,options);
		
		breducido = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.reducido2);
		bextendido = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.extendido2);
		bclasico = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.clasico2);

		bPlay = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.play);
		bConfig = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.settings);
		
		bStats = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.stats2);
		
		bRotate = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.rotate);
		bFlip = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.flip);
        bInfo = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.info);
        bShare2 = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.share2);
		bRandom = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.random);
		
		bFriends = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.friends);
		bInvitations = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.bell);
		bMirilla = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.mirilla);
        bsignIn = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.signin);
        bflechaSign = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.flechasign);
        bAchievements = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.games_achievements_green);
        bLeaderBoard = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.games_leaderboards_green);

        // Half-size decode, like every other bitmap given the options.
        bTocado = new UIBitmap(pErrorRenderFeedBackView,FWCONFIG.resources,R.drawable.tocado,options);

		// Set last, so loaded() reports true only after every field above has been assigned.
		loaded = true;
	}

}
