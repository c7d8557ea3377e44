/*
 * Converts between time units and milliseconds by plain multiplication or by integer division,
 * which drops any remainder, and formats a millisecond span as hours, minutes and seconds.
 */
package prueba.com.harokolibs4.Framework.Util;

public class MilisTimeTool {


    public long daysToMilis(long dias){
        return dias * 24 * 3600 * 1000;
    }


    public static long hoursToMilis (long horas){
        return horas * 3600 * 1000;
    }

    public static long minutesToMilis (long minutos){
        return minutos * 60 * 1000;
    }

    public static long secondsToMilis(long segundos){
        return segundos * 1000;
    }

    public static long milisToHours (long milis){
        return milisToSeconds(milis) / 3600;
    }

    public static long milisToMinutes(long milis){
        return milisToSeconds(milis) / 60;
    }

    public static long milisToSeconds(long milis){
        return milis / 1000;
    }

    /*
        Para pasar milis diferencia de milis inicial y final a cadena
        ejemplo 1h10m 1s --> una hora 10 minutos 1 segundo

     */
    public static String milisDiffToHMSString(long milisStart, long milisEnd){
        // Equal values are rejected too, so a zero span throws.
        if (milisEnd <= milisStart){
          throw new IllegalArgumentException("MilisEnd ha de ser mayor o igual que milisStart");
        }
        return milisToHMSString(milisEnd - milisStart);
    }

    public static String milisToHMSString(long milis){
        // Example: 3661000 gives 3661 s, then 1 h with 61 left, 1 m and 1 s, so "1h1m 1s"; 61000
        // gives "1m 1s" since a zero hour part is left out.
        long segundos = milis / 1000;
        long horas = segundos / 3600;
        long resto = segundos % 3600;
        long minutos = resto / 60;
        resto = resto % 60;
        segundos = resto;
        return (horas > 0 ? String.valueOf(horas)+ "h" : "") + String.valueOf(minutos) + "m" + " " + String.valueOf(segundos)+"s" ;
    }



    public static String HMSStringToMilis(String hstr, String mstr, String sstr){
        // Long.valueOf throws NumberFormatException on a non-numeric part; "1", "10", "1" yields
        // "4201000".
        long horas = Long.valueOf(hstr) * 3600 * 1000;
        long minutos = Long.valueOf(mstr) * 60 * 1000;
        long segundos = Long.valueOf(sstr) * 1000;
        return String.valueOf(horas + minutos + segundos);
    }
}
