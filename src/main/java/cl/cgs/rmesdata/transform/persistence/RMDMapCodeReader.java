/*
 * Reads a semicolon-separated text file into rows of exactly seven strings, padding missing fields
 * with empty strings. getCodesFromCSV reads lines until the first null or empty line, cleans each
 * with preprocessLine and passes it to parseLine, which appends the row. The fin flag, reset on
 * each call, is how parseLine's error handler stops the loop. On a handled failure the error is
 * logged and shown over the parent window, and the rows read so far are returned.
 */
package cl.cgs.rmesdata.transform.persistence;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RMDMapCodeReader {

    private transient PluginLogger logger = PluginServices.getLogger(RMDMapCodeReader.class.getName());
    private List<String[]> mapCodeSetter;
    private Window parent;
    /**
     * Loop stop flag shared by getCodesFromCSV and parseLine; set by any error handler or by the
     * end of input.
     */
    private boolean fin = false;

    public RMDMapCodeReader(Window parent) {
        this.parent = parent;
    }

    public List<String[]> getCodesFromCSV(File file) {
        mapCodeSetter = new ArrayList<>();
        fin = false;
        // Kept outside the loop so the parse-error log shows the last line read.
        String line = "";

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));

            while (!fin) {
                line = br.readLine();

                // An empty line ends reading just like end of file, so rows after a blank line are
                // never loaded.
                if (line == null || line.isEmpty()) {
                    fin = true;
                    break;
                }

                line = preprocessLine(line);
                parseLine(line);
            }
        } catch (ParseException ex) {
            fin = true;
            logger.error("Error de parseo: " + line, ex);
            String message = Keys.get("Archivo_con_formato_invalido");
            Utilities.showError(parent, message);
        } catch (FileNotFoundException ex) {
            fin = true;
            logger.error("Archivo no encontrado: " + file, ex);
            String message = Keys.get("Archivo_no_encontrado");
            Utilities.showError(parent, message);
        } catch (IOException ex) {
            fin = true;
            logger.error("Error de lectura: " + file, ex);
            String message = Keys.get("Error_de_lectura");
            Utilities.showError(parent, message);
        } catch (NullPointerException ex) {
            fin = true;
            logger.error("NullPointerException " + file, ex);
            String message = Keys.get("Error_de_lectura");
            Utilities.showError(parent, message);
        }

        // Always a new list per call: empty if the first line fails, partial if a later line
        // fails.
        return mapCodeSetter;
    }

    private void parseLine(String line) throws ParseException {
        try {
            String[] strArray = new String[7];
            for (int i = 0; i < 7; i++) {
                strArray[i] = "";
            }

            // String.split drops trailing empty fields, e.g. "a;b;;" gives ["a","b"], and the
            // padding above fills the rest. More than seven fields overruns the array, so the row
            // is skipped and reading stops.
            String[] splitArray = line.split(";");

            for (int i = 0; i < splitArray.length; i++) {
                strArray[i] = splitArray[i];
            }

            mapCodeSetter.add(strArray);

        } catch (Exception ex) {
            //Cualquier error en el formato del string (poco común), abortará la carga.
            logger.error("Error de parseo: " + line, ex);
            fin = true;
            String message = Keys.get("Archivo_con_formato_invalido");
            Utilities.showError(parent, message);
        }
    }

    private String preprocessLine(String line) {
        // Example: "12/05";"X" becomes " 12-05 ; X " and, after trim, "12-05 ; X"; spaces around
        // separators stay inside the fields.
        line = line.replace('"', ' ');
        line = line.replace('/', '-');
        line = line.trim();

        return line;
    }
}
