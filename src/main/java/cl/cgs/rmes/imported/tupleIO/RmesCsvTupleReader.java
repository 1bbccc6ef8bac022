/*
 * Reads delimited tuple rows and hands each data row to a subclass through processLine. read()
 * opens the file set at construction as UTF-8 and delegates to read(name, reader), which splits
 * every line on the configured one-character separator. That method picks a CsvType from the first
 * line and checks the field count of every later line against it. The Tiposconf held since
 * construction is passed unchanged to each processLine call, and read and close errors surface as
 * TupleReaderException tagged with the source name.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;
import cl.cgs.rmes.utilities.Keys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Esta clase debe ser capaz de leer un archivo csv de tuplas.
 * El caracter separador se toma de Configuracion
 */
public abstract class RmesCsvTupleReader {

    protected Tiposconf tc;
    /**
     * Counts physical lines, header included, and is never reset, so a second read on the same
     * instance continues from the previous count.
     */
    protected int lineNumber = 0;
    /**
     * File read by {@link #read()}; null when the reader is only given streams.
     */
    protected File file;
    private boolean first = true;
    private CsvType csvType = null;

    /**
     * Receives one row at a time, and csvType is the type deduced from the first line; throwing
     * here stops the read, and the reader is still closed.
     */
    protected abstract void processLine(int lineNumber, String[] values, CsvType csvType, Tiposconf tconf) throws TupleReaderException;

    public RmesCsvTupleReader() {
        this(CsvReaderUtilities.reloadTupleTypeMaps());
    }

    public RmesCsvTupleReader(Tiposconf tconf) {
        // A null tconf falls back to the same reloaded type maps that the no-argument constructor
        // uses.
        this.tc = tconf != null ? tconf : CsvReaderUtilities.reloadTupleTypeMaps();
    }

    public RmesCsvTupleReader(File file) {
        this();
        this.file = file;
    }

    /**
     * Reads the file given at construction, decoded as UTF-8.
     */
    public void read() throws TupleReaderException {
        if (file == null) {
            throw new TupleReaderException(Keys.get("Archivo_nulo"));
        }
        try {
            read(file.getName(), new InputStreamReader(new FileInputStream(file), "UTF-8"));
        } catch (FileNotFoundException ex) {
            throw new TupleReaderException(Keys.Archivo_no_encontrado, file, ex);
        } catch (UnsupportedEncodingException ex) {
            throw new TupleReaderException(Keys.Error_de_lectura, file, ex);
        }
    }

    /**
     * Takes ownership of reader: closing the BufferedReader in finally also closes it, whatever
     * the outcome.
     */
    public void read(String rname, Reader reader) throws TupleReaderException {
        char charSeparator = getCharSeparator();
        BufferedReader br = null;
        String line = "";
        try {
            br = new BufferedReader(reader);
            boolean first = true;
            CsvType csvType = null;
            while ((line = br.readLine()) != null) {
                lineNumber++;
                String[] values = Utilities.getFieldValues(line, charSeparator);
                if (first) {
                    // el tipo de csv se deduce de la primera linea; falla si
                    // no existe ningun CsvType que sirva
                    csvType = CsvReaderUtilities.getType(values);
                    // A first line that is not a header is data and is processed with the type it
                    // just produced; a header line only serves to choose the type.
                    if (!CsvReaderUtilities.isHeader(values)) {
                        processLine(lineNumber, values, csvType, tc);
                    }
                    first = false;
                } else {
                    int fieldCount = values.length;
                    // If csvType.check rejects the count of a later line, say 10 fields, the read
                    // stops with that count and the line number instead of skipping the line.
                    if (!csvType.check(fieldCount)) {
                        throw new TupleReaderException(Keys.Cantidad_de_campos_no_valida
                                + ": " + fieldCount
                                + "\nLinea: " + lineNumber, rname);
                    }
                    processLine(lineNumber, values, csvType, tc);
                }
            }
        } catch (IOException ex) {
            throw new TupleReaderException(Keys.Error_de_lectura, ex, rname);
        } catch (UnknowCsvTypeException ex) {
            throw new TupleReaderException(ex.getMessage(), ex, rname);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                // An exception thrown here replaces any exception already leaving the try block.
                throw new TupleReaderException(Keys.Error_al_cerrar_el_fichero, ex, rname);
            }
        }
    }

    private char getCharSeparator() {
        char charSeparator = 0;
        // Only a one-character separator is accepted: ";" gives ';', while "||" throws a
        // RuntimeException that is not wrapped as a TupleReaderException.
        if (Configuration.getInstance().getFieldSeparator().length() == 1) {
            charSeparator = Configuration.getInstance().getFieldSeparator().charAt(0);
        } else {
            throw new RuntimeException("El separador de campos debe ser un solo caracter."
                    + " Actualmente es : '" + Configuration.getInstance().getFieldSeparator() + "'");
        }
        return charSeparator;
    }
}
