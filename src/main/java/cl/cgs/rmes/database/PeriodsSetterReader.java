/*
 * Reads a semicolon-separated text file of periods into a list with one array per line, either
 * {from, to} or {name, from, to}. Dates use the "dd-MM-yyyy, HH:mm:ss" form after quotes are
 * blanked and slashes turned into dashes. Reading stops at the first empty line or at end of file.
 * Parse, token, missing-file and read errors are rethrown as PeriodsSetterReaderException with a
 * localized message. The result list, the end flag and the date formatter are instance fields, so
 * calls on one instance share them.
 */
package cl.cgs.rmes.database;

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

    /* Logger. */
    private transient PluginLogger logger = PluginServices.getLogger(PeriodsSetterReader.class.getName());
    /**
     * A new list is created on each call, so a list returned earlier is not changed by a later
     * call.
     */
    private List<Object[]> periodsSetter;
    /**
     * Instance field marking the end of reading; it is reset at the start of each call.
     */
    private boolean fin = false;
    /**
     * Slash-separated dates also parse, because preprocessLine turns slashes into dashes before
     * tokenizing.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");

    public List<Object[]> getDatesFromCSV(File file) throws PeriodsSetterReaderException {

        periodsSetter = new ArrayList<Object[]>();
        fin = false;
        BufferedReader br;
        String line = "";
        try {
            br = new BufferedReader(new FileReader(file));

            while (!fin) {
                line = br.readLine();
                // Verificamos que no sean nulas.
                if (line == null || line.isEmpty()) {
                    fin = true;
                    break;
                }
                // A line of only spaces is not empty here but trims to nothing, giving zero
                // tokens; parseLineV2 then fails on its first token and the file is reported as
                // badly formatted.
                line = preprocessLine(line);
                StringTokenizer stk = new StringTokenizer(line, ";");
                // Two tokens mean "from;to"; any other count is read as "name;from;to", and fewer
                // than three tokens give the format error.
                if (stk.countTokens() == 2) {
                    parseLine(stk);
                } else {
                    parseLineV2(stk);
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

    /**
     * Tokens after the third are ignored, so a line with four or more tokens still yields one
     * {name, from, to} entry.
     */
    private void parseLineV2(StringTokenizer stk) throws ParseException {
        String name = stk.nextToken();
        Date from = formatter.parse(stk.nextToken());
        Date to = formatter.parse(stk.nextToken());
        periodsSetter.add(new Object[]{name, from, to});
    }

    private String preprocessLine(String line) {
        // Quotes become spaces rather than being removed, and trim clears only those at the start
        // and end of the line.
        line = line.replace('"', ' ');
        line = line.replace('/', '-');
        line = line.trim();
        return line;
    }
}
