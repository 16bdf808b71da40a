/*
 * Reads, writes, checks and deletes files in the app's private storage, mainly by Java
 * serialization of whole objects. Saving opens a private file by name, replaces any earlier
 * content and writes one object. Loading reads one object back and returns null on any failure, so
 * callers must check for null and cast the result. The existence and delete checks build a File in
 * the files or cache directory and print whether it exists before acting. No method throws: errors
 * are printed or logged and swallowed.
 */
package maker.piechart.Support;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;

public class DataManager {
    private static final String TAG = "nunu";

    /**
     * Looks only in the internal files directory, the same place the save and load methods use,
     * and returns File.exists.
     */
    public static boolean existFile(Context context, String _filename){
        System.out.println("");

        boolean order_exist;
        File root = context.getFilesDir();
        File neededFile = new File(root,_filename);

        if (neededFile.exists()){
            System.out.println(neededFile.getAbsolutePath() + " existiert!");
        }
        else {
            System.out.println(neededFile.getAbsolutePath() + " existiert NICHT!");
        }
        order_exist = neededFile.exists();

        return order_exist;
    }

    /**
     * Returns the result of File.delete, so it is false when the file was absent or could not be
     * removed; the existence print beforehand does not change that outcome.
     */
    public static boolean deleteFile(Context context, String _filename){
        System.out.println("");
        boolean order_exist = false;
        File root = context.getFilesDir();
        File neededFile = new File(root,_filename);

        if (neededFile.exists()){
            System.out.println(neededFile.getAbsolutePath() + " existiert!");
        }
        else {
            System.out.println(neededFile.getAbsolutePath() + " existiert NICHT!");
        }
        order_exist = neededFile.delete();

        return order_exist;
    }

    /**
     * Same check as existFile but against the cache directory, which the save and load methods do
     * not use.
     */
    public static boolean existFileCached(Context context, String _filename){
        System.out.println("");

        boolean order_exist;
        File root = context.getCacheDir();
        File neededFile = new File(root,_filename);

        if (neededFile.exists()){
            System.out.println(neededFile.getAbsolutePath() + " existiert!");
        }
        else {
            System.out.println(neededFile.getAbsolutePath() + " existiert NICHT!");
        }
        order_exist = neededFile.exists();

        return order_exist;
    }

    /** Save Object Intern*/
    public static void dateiSpeichernIntern(Context con, Object objekt, String dateiname) {

        Log.d("DataManager", "----Save----");
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            Log.d("nunu", "Speichern Schritt 1: "+dateiname);
            // MODE_PRIVATE replaces an existing file of that name, so a failure after this point
            // leaves a truncated or partly written file behind.
            fos = con.openFileOutput(dateiname, con.MODE_PRIVATE);
            Log.d("nunu", "Speichern Schritt 2: "+dateiname);
            oos = new ObjectOutputStream(fos);

            Log.d("nunu", "Speichern Schritt 3: "+dateiname);
            // The object and everything it references must be Serializable; otherwise this throws,
            // the Throwable catch logs it, and the caller gets no other sign of the failure.
            oos.writeObject(objekt);
            Log.d("nunu", "Speichern Schritt 4: "+dateiname);
        } catch (Throwable t){
            t.printStackTrace();
            Log.e("nunu", "Fehler beim Speichern der Datei: " + dateiname);
        } finally {
            // Closing the object stream flushes buffered data and closes the file stream under it,
            // so the second close below has no further effect.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /** Load Object Intern*/
    public static Object dateiLadenIntern(Context ctx, String dateiname) {

        Log.d("DataManager", "----Load----");
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        // Stays null unless readObject completes, so any caught exception makes the method return
        // null.
        Object ergebnis = null;
        Log.d("DataManager", "Laden Schritt 1 von: "+dateiname);

        try{

            Log.d("DataManager", "Laden Schritt 2 von: "+dateiname);
            fis = ctx.openFileInput(dateiname);
            Log.d("DataManager", "Laden Schritt 3 von: "+dateiname);
            ois = new ObjectInputStream(fis);
            Log.d("DataManager", "Laden Schritt 4 von: "+dateiname);
            // Reads exactly one object, matching the single writeObject in dateiSpeichernIntern; a
            // class that changed incompatibly since saving raises an IOException here.
            ergebnis = ois.readObject();
            Log.d("DataManager", "Laden Schritt 5 von: "+dateiname);
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } catch (ClassNotFoundException e){
            e.printStackTrace();
        } finally {
            Log.d("DataManager", "Fertig mit laden von " + dateiname);
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return ergebnis;
    }


    //############## Cache Funktionen ###################
    private static void dateiSpeichernCache(Context con, Object objekt, String dateiname){
        // Writes one fixed text line to the named file in the files directory, replacing its
        // content; IO errors are printed and ignored.
        File root = con.getFilesDir();
        File file = new File(root,dateiname);
        PrintWriter pw = null;
        FileOutputStream f = null;
        try{
            f = new FileOutputStream(file);
            pw = new PrintWriter(f);
            pw.println("Hallo");
            pw.flush();
            pw.close();
            f.close();
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }

    }



}
