/*
 * Ordered list of nineteen ranks, each carrying an integer given to its constructor, plus two
 * lookups keyed by an int position rather than by the constant itself. getNombre maps positions 0
 * to 18 to a Spanish or English display name, and getAchievementStringbyOrdinal maps positions 1
 * to 18 to a string resource read through an Activity. Both lookups depend on the position
 * matching declaration order, so reordering or inserting constants shifts every name and
 * achievement unless the switch cases are changed to match.
 */
package com.seltanor.battleship.Enums;

import android.app.Activity;

import com.seltanor.battleship.R;

public enum  TipoRango {
    /**
     * Several ranks share 5, 10 or 30; ALMIRANTEGENERAL carries 100 and the last constant carries
     * 0.
     */
    MARINERO (5),
    CABO (5),
    CABOPRIMERO (5),
    SARGENTO (10),
    SARGENTOPRIMERO (10),
    BRIGADA (10),
    SUBTENIENTE (15),
    SUBOFICIALMAYOR (20),
    ALFEREZDEFRAGATA (30),
    ALFEREZDENAVIO (30),
    TENIENTEDENAVIO (30),
    CAPITANDECORBETA (30),
    CAPITANDEFRAGATA (30),
    CAPITANDENAVIO (30),
    CONTRAALMIRANTE (30),
    VICEALMIRANTE (30),
    ALMIRANTE (30),
    ALMIRANTEGENERAL (100),
	CAPITANGENERAL (0);

	/**
	 * Set once per constant by the constructor and read in this code only through getValue.
	 */
	private int value;

	public int getValue() {
		return value;
	}

	private TipoRango (int value) {
		this.value = value;
	}

    /**
     * Obtiene el nombre de un rango en el idioma indicado
     * @param posicion Entero indicando el Tipo de rango (suele ser el ordinal)
     * @param idioma String del tipo {"es","en"}; cualquier valor distinto de "es" da ingles
     * @return El nombre del rango, o "" si la posicion no existe
     */
    public String getNombre (int posicion, String idioma) {
        // Lowercasing lets "ES" or "Es" select Spanish; a null idioma throws NullPointerException
        // here. The receiver constant is never consulted, so only posicion decides:
        // CABO.getNombre(0, "es") still returns "Marinero".
        String nuevoidioma = idioma.toLowerCase();
        // Stays empty when the nested switch has no matching case, for example posicion 19 or -1.
        String resultado = "";
        // A switch on a String compares with equals, so only exactly "es" after lowercasing picks
        // Spanish; "es-es" goes to the default branch.
        switch (nuevoidioma) {
            case "es":  switch (posicion) {
                case 0:
                    resultado = "Marinero";
                    break;
                case 1:
                    resultado = "Cabo";
                    break;
                case 2:
                    resultado = "Cabo Primero";
                    break;
                case 3:
                    resultado = "Sargento";
                    break;
                case 4:
                    resultado = "Sargento Primero";
                    break;
                case 5:
                    resultado = "Brigada";
                    break;
                case 6:
                    resultado = "Subteniente";
                    break;
                case 7:
                    resultado = "Suboficial Mayor";
                    break;
                case 8:
                    resultado = "Alferez de Fragata";
                    break;
                case 9:
                    resultado = "Alferez de Navío";
                    break;
                case 10:
                    resultado = "Teniente de navío";
                    break;
                case 11:
                    resultado = "Capitán de Corbeta";
                    break;
                case 12:
                    resultado = "Capitán de Fragata";
                    break;
                case 13:
                    resultado = "Capitán de Navío";
                    break;
                case 14:
                    resultado = "Contraalmirante";
                    break;
                case 15:
                    resultado = "Vicealmirante";
                    break;
                case 16:
                    resultado = "Almirante";
                    break;
                case 17:
                    resultado = "Almirante General";
                    break;
                case 18:
                    resultado = "Capitan General";
                    break;
            }
                // Without this break, control would fall through into the default branch and
                // overwrite the Spanish name with the English one.
                break;
            default:switch (posicion) {
                case 0:
                    resultado = "Sailor";
                    break;
                case 1:
                    resultado = "Cape";
                    break;
                case 2:
                    resultado = "Cape first";
                    break;
                case 3:
                    resultado = "Sergeant";
                    break;
                case 4:
                    resultado = "Sergeant First";
                    break;
                case 5:
                    resultado = "Brigade";
                    break;
                case 6:
                    resultado = "Second Lieutenant";
                    break;
                case 7:
                    resultado = "Chief Petty Officer";
                    break;
                case 8:
                    resultado = "Ensign of frigate";
                    break;
                case 9:
                    resultado = "Ship Lieutenant";
                    break;
                case 10:
                    resultado = "Senior ship Lieutenant";
                    break;
                case 11:
                    resultado = "Corvette captain";
                    break;
                case 12:
                    resultado = "Frigate captain";
                    break;
                case 13:
                    resultado = "Captain";
                    break;
                case 14:
                    resultado = "Rear Admiral";
                    break;
                case 15:
                    resultado = "Vice Admiral";
                    break;
                case 16:
                    resultado = "Admiral";
                    break;
                case 17:
                    resultado = "Admiral General";
                    break;
                case 18:
                    resultado = "Captain general";
                    break;
            }
                break;
        }
        return resultado;
    }


	//Utilizado para obtener los achievements de cada uno (segun orden del Enum)
    public static String getAchievementStringbyOrdinal(Activity activity, int i) {
		// Position 0 has no case below, so it also returns null, like an out-of-range position.
		String resultado = null;
		// values().length is 19, so any i above 18 returns null here; a negative i passes this
		// check but matches no case and still returns null.
		if (i > values().length -1)
			return null;

		// Only i from 1 to 18 touches activity, so a null activity throws NullPointerException
		// just for those values.
		switch (i) {
			case 1: resultado = activity.getString(R.string.achievement_cape);
				break;
			case 2: resultado = activity.getString(R.string.achievement_cape_first);
				break;
			case 3: resultado = activity.getString(R.string.achievement_sergeant);
				break;
			case 4: resultado = activity.getString(R.string.achievement_sergeant_first);
				break;
			case 5: resultado = activity.getString(R.string.achievement_brigade);
				break;
			case 6: resultado = activity.getString(R.string.achievement_second_lieutenant);
				break;
			case 7: resultado = activity.getString(R.string.achievement_chief_petty_officer);
				break;
			case 8: resultado = activity.getString(R.string.achievement_ensign_of_frigate);
				break;
			case 9: resultado = activity.getString(R.string.achievement_ship_lieutenant);
				break;
			case 10: resultado = activity.getString(R.string.achievement_senior_ship_lieutenant);
				break;
			case 11: resultado = activity.getString(R.string.achievement_corvette_captain);
				break;
			case 12: resultado = activity.getString(R.string.achievement_frigate_captain);
				break;
			case 13: resultado = activity.getString(R.string.achievement_captain);
				break;
			case 14: resultado = activity.getString(R.string.achievement_rear_admiral);
				break;
			case 15: resultado = activity.getString(R.string.achievement_vice_admiral);
				break;
			case 16: resultado = activity.getString(R.string.achievement_admiral);
				break;
			case 17: resultado = activity.getString(R.string.achievement_admiral_general);
				break;
			case 18: resultado = activity.getString(R.string.achievement_captain_general);
				break;
		}

		return resultado;
	}
}
