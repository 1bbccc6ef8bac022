/*
 * Reads a semicolon-separated file of date ranges into a list of Object arrays, one array per
 * line, until end of file or the first empty line. getDatesFromCSV resets the shared list and end
 * flag, passes each line through preprocessLine, and hands its tokens to parseLine for {from, to}
 * rows or to parseLineV2 for {name, from, to} rows. Date, field-count and I/O errors become
 * PeriodsSetterReaderException with a localised message key.
 */
package cl.cgs.rmes.ide.periods.periodssetter;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class PeriodsSetterReader {


    private transient PluginLogger logger = PluginServices.getLogger(PeriodsSetterReader.class.getName());


    /**
     * Filled by the parse methods during getDatesFromCSV and returned as is; each call swaps in a
     * new list, so a list returned earlier is not changed by later calls.
     */
    private List<Object[]> periodsSetter;
    /**
     * Marks the end of reading; it is reset at the start of each call.
     */
    private boolean fin = false;
    /**
     * Dates must be day-month-year, then a comma and a space, then 24-hour time; preprocessLine
     * turns slashes into dashes first, so slash-separated dates match too. A SimpleDateFormat
     * keeps parse state, so one reader should not serve concurrent calls.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");

    public List<Object[]> getDatesFromCSV(File file) throws PeriodsSetterReaderException {
        periodsSetter = new ArrayList<>();
        fin = false;
        String line = "";
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            while (!fin) {
                line = br.readLine();
                // A blank line stops reading, so any rows after it are never parsed.
                if (line == null || line.isEmpty()) {
                    fin = true;
                } else {
                    // Runs before tokenising so the removed quotes and converted slashes are
                    // already gone when the date parser sees each field.
                    line = preprocessLine(line);
                    StringTokenizer stk = new StringTokenizer(line, ";");
                    // Any count other than two goes to the three-field parser: one field there
                    // gives the format error, and a fourth field is ignored.
                    if (stk.countTokens() == 2) {
                        parseLine(stk);
                    } else {
                        parseLineV2(stk);
                    }
                }
            }
        } catch (ParseException ex) {
            throw new PeriodsSetterReaderException(Keys.get("Archivo_con_formato_invalido"), ex);
        } catch (NoSuchElementException ex) {
            throw new PeriodsSetterReaderException(Keys.get("Archivo_con_formato_invalido"), ex);
        } catch (FileNotFoundException ex) {
            throw new PeriodsSetterReaderException(Keys.get("Archivo_no_encontrado"), ex);
        } catch (IOException ex) {
            throw new PeriodsSetterReaderException(Keys.get("Error_de_lectura"), ex);
        }


        return periodsSetter;
    }

    private void parseLine(StringTokenizer stk) throws ParseException {
        Date from = formatter.parse(stk.nextToken());
        Date to = formatter.parse(stk.nextToken());
        periodsSetter.add(new Object[]{from, to});
    }

    private void parseLineV2(StringTokenizer stk) throws ParseException {
        String name = stk.nextToken();
        // The shape is chosen per line, so a single result list can hold arrays of length two and
        // of length three.
        Date from = formatter.parse(stk.nextToken());
        Date to = formatter.parse(stk.nextToken());
        periodsSetter.add(new Object[]{name, from, to});
    }

    private String preprocessLine(String line) {
        line = line.replace('"', ' ');
        line = line.replace('/', '-');
        line = line.trim();
        return line;
    }
}
