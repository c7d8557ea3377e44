/*
 * Gathers the app's shared constants: XML file and tag names, numeric and string screen ids,
 * button ids, preference keys and timing values. It also has three helpers. One turns an index
 * into a letter. Two read and write boolean preferences, where a missing key reads as true. One
 * builds and launches a text share through a chooser.
 */
package com.seltanor.battleship;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class CodeHelper
{
	public static final String xml_Jugador1 = "dataj1.xml";
	public static final String xml_Jugador2 = "dataj2.xml";
	public static final String xml_Jugador3 = "dataj3.xml";
	public static final String xml_JugadorIA1 = "datajIA1.xml";
	public static final String xml_JugadorIA2 = "datajIA2.xml";
	public static final String xml_seleccionJugador1 = "transitj1.xml";
	public static final String xml_seleccionJugador2 = "transitj2.xml";
	public static final Integer identificadorJugadorInicial = 1;//1 es el primero, 2 el segundo, 3 el tercero para un xml diferente.
    public static final String prefs_iniciarPlayGames = "prefs_iniciarPlayGames";

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	private CodeHelper()
	{
		throw new IllegalArgumentException("No se puede instanciar");
	}
	
	
	/**
	 * Adds the index to code point 65, so 0 gives "A" and 3 gives "D". Only values above 90 return
	 * "?".
	 */
	public static String getletraReglaByIdx(int pIdx)
	{
		if(pIdx>90)
			return "?";
	    return String.valueOf(Character.toChars(65 + pIdx));
	}
	
	
	public static String xml_tag_ancho = "Ancho";
	public static String xml_tag_alto = "Alto";
	public static String xml_tag_barco = "Barco";
	public static String xml_tag_barcos = "Barcos";
	public static String xml_tag_panel = "PanelBattle";
	public static String xml_tag_id = "Id";
	public static String xml_tag_cuadro = "Cuadro";
	public static String xml_tag_tocado = "Tocado";
	public static String xml_tag_longitud = "Longitud";
	public static String xml_tag_x = "x";
	public static String xml_tag_y = "y";
	public static String xml_tag_harokoBattle = "HarokoBattle";
	
	public static String xml_tag_j_root = "Oponente";
	public static String xml_tag_j_nombre = "nombre";
	public static String xml_tag_j_rango = "rango";
	public static String xml_tag_j_sexo = "sexo";
	public static String xml_tag_j_pais = "pais";
	public static String xml_tag_j_tipo = "tipo";
	public static String xml_tag_j_partidasJugadas = "partidasJugadas";
	public static String xml_tag_j_partidasCanceladas = "partidasCanceladas";
	public static String xml_tag_j_partidasGanadas = "partidasGanadas";
	public static String xml_tag_j_partidasPerdidas = "partidasPerdidas";
	public static String xml_tag_j_barcosHundidos = "barcosHundidos";
	public static String xml_tag_j_tiempoMedio = "tiempoMedio";
	public static String xml_tag_j_tramo = "tramo";
	
	public static final int IDPANEL1 = 1;
	public static final int IDPANEL2 = 2;
	public static final String PANELVIEWSCREEN1 = "PANELVIEWSCREEN";
	public static final String PANELVIEWSCREEN2 = "PANELVIEWSCREEN2";
	public static final String PANELVIEWSCREENSELECTOR = "PANELVIEWSCREENSELECTOR";
	public static int PAUSA_IA = 100;
	
	/**
	 * Starting ids for the fire and water sprite pools, 500 apart.
	 */
	public static final int IDSpriteFirePoolFrom = 9450;
	public static final int IDSpriteWaterPoolFrom = 9950;
	
	/**
	 * The screen and button ids listed here share one numeric range, and no two are equal.
	 */
	public static final int IDPANTALLAMENU = 100;
	public static final int IDPANTALLAMENUTIPOJUEGO = 101;
	public static final int IDPANTALLASCREENSELECTOR = 102;
	public static final int IDPANTALLABATTLESCREEN = 104;
	public static final int IDPANTALLAINFOUSUARIO = 107;
	public static final int IDPANTALLAFINPARTIDA = 108;
	public static final int IDPANTALLAPREFERENCIAS = 112;

	public static final int IDPANTALLAMENUMODOJUEGO = 114;
	public static final int IDPANTALLAMENUMODOCONEXION = 116;
	public static final int IDPANTALLAPASORANGO = 115;
	public static final int IDPANTALLAESPERA = 118;
    public static final int IDPANTALLASIGN = 129;


    public static final String PANTALLAMENU = "PANTALLAMENU";
	public static final String PANTALLAMENUTIPOJUEGO = "PANTALLAMENUTIPOJUEGO";
	public static final String SCREENSELECTOR = "SCREENSELECTOR";
	public static final String PANTALLAJUEGO = "PANTALLAJUEGO";
	public static final String PANTALLAINFORMACIONUSUARIO = "PANTALLAINFORMACIONUSUARIO";
	public static final String PANTALLAPREFERENCIAS = "PANTALLAPREFERENCIAS";
	public static final String PANTALLAMENUMODOJUEGO = "PANTALLAMENUMODOJUEGO";
	public static final String PANTALLAMENUMODOCONEXION = "PANTALLAMENUMODOCONEXION";
	public static final String PANTALLAPASORANGO = "PANTALLAPASORANGO";
	public static final String PANTALLAESPERA = "PANTALLAESPERA";
	public static final String PANTALLASIGNIN = "PANTALLASIGNIN";



	public static final int IDBotonBackPantallaModoJuego = 113;
	public static final int IDBotonBackPantallaModoConexion = 117;
	public static final int IDBotonBackPantallaJuego = 103;
	public static final int IDBotonBackPantallaTipoJuego = 106;
	public static final int IDBotonBackPantallaSelector = 105;
	public static final int IDBotonBackPantallaEspera = 119;
    public static final int IDBotonBackPantallaSign = 121;




	public static final int IDBotonMusicPantallaJuego = 111;
	public static final int IDBotonVibPantallaJuego = 109;
	public static final int IDBotonSoundPantallaJuego = 110;
	
	/**
	 * Keys for PreferenciasWritter and PreferenciasReader. Unlike the ids above, these and the
	 * timing values below are not final.
	 */
	public static String Prefsvibracion = "prefsvibracion";
	public static String Prefsmusica = "prefsmusica";
	public static String Prefssonido = "prefssonido";
	public static float fadeTime=0.3f;
	public static int milisegundosVibracion=5;
	public static int milisegundosVibracionTocado = 50;
	public static int milisegundosVibracionTocadoHundido = 200;
	public static int SEGUNDOSTURNO = 30;


	/**
	 * apply updates the in-memory preferences at once and writes them to disk in the background.
	 */
	public static void PreferenciasWritter(SharedPreferences pPrefs,String pClave,boolean pValor)
	{
		 SharedPreferences.Editor editor = pPrefs.edit();
		 editor.putBoolean(pClave,pValor);
		 editor.apply();
	}
 
	/**
	 * A key that was never written reads as true, so on a fresh install every toggle counts as on.
	 */
	public static boolean PreferenciasReader(SharedPreferences pPrefs,String pClave)
	{
		return pPrefs.getBoolean(pClave, true);
	}
	/**
	 * The message is the app name, a blank line, the share text, a blank line, then the store
	 * listing address built from the package name, followed by a blank line.
	 */
	public static void ShareApp(final Context pContext)
	{
		StringBuilder socialMSG = new StringBuilder();
		try
		{
			socialMSG.append(pContext.getString(R.string.app_name))
					.append(System.getProperty("line.separator"))
					.append(System.getProperty("line.separator"))
					.append(pContext.getString(R.string.mensaje_share))
					.append(System.getProperty("line.separator"))
					.append(System.getProperty("line.separator"))
					.append("https://play.google.com/store/apps/details?id=" +
							pContext.getApplicationContext().getPackageName())
					.append(System.getProperty("line.separator"))
					.append(System.getProperty("line.separator"));
			 
			Intent Mintent = new Intent(Intent.ACTION_SEND);
			Mintent.putExtra(Intent.EXTRA_TEXT, socialMSG.toString());
			Mintent.setType("text/plain");

			// A chooser lets the user pick the target app each time.
			Intent chooser = Intent.createChooser(Mintent,pContext.getString(R.string.compartir));
			// Required when the context is not an Activity, since starting an activity from
			// another context needs a new task.
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pContext.startActivity(chooser);
		}
		catch (Exception e)
		{
			// Any failure, such as no app able to handle the send, is printed and otherwise
			// ignored.
			e.printStackTrace();
		}
	}
}
