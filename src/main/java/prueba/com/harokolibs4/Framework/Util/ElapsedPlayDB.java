/*
 * Measures wall-clock time between start and stop and appends each interval, in milliseconds, as
 * one line of the text file at rutabd, so totals outlive the object; getRawtime sums every stored
 * line and refuses while an interval is open, and removeDB deletes the file.
 */
package prueba.com.harokolibs4.Framework.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class ElapsedPlayDB {


    private boolean running;
    private long start;
    private long end;
    private String rutabd;


    public ElapsedPlayDB(String rutabd){
        start = 0;
        end = 0;
        this.rutabd = rutabd;
        running = false;
    }

    public void start(){
        start = System.currentTimeMillis();
        running = true;
    }

    public void stop(){
        if (!running){
            return ;
        }
        end = System.currentTimeMillis();
        // An interval is saved only when it is positive and start was set; otherwise running stays
        // true and a later stop retries against the same start.
        if ((end > start) && (start > 0)){
            guardaLinea(end - start);
            start = 0;
            running = false;
        }
    }

    public long getRawtime(){
        if (running){
            throw new IllegalStateException("El contador no está balanceado. debes pararlo primero");
        }
       return carga();
    }

    public void removeDB(){
        File f = new File(rutabd);
        f.delete();
        start = 0;
        end = 0;
        running = false;
    }


    /**
     * Blank lines are skipped; a missing file or an unparseable line stops reading, prints the
     * stack trace and returns the sum so far, so no file gives 0.
     */
    private long carga(){
        long tiempoTotal = 0;
        try {
            FileReader fr = new FileReader(rutabd);
            BufferedReader br = new BufferedReader(fr);
            String linea = "";
            while ((linea = br.readLine()) != null){
                if (linea.length() > 0)
                  tiempoTotal = tiempoTotal +  Long.valueOf(linea);
            }

            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tiempoTotal;
    }

    private void guardaLinea(long tiempo){
        try {
            // The true argument opens the file in append mode, so earlier intervals stay.
            FileWriter fw = new FileWriter(rutabd, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(String.valueOf(tiempo));
            bw.newLine();
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
