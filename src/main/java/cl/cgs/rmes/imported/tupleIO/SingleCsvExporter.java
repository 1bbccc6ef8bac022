/*
 * Writes a list of tuples to a single CSV file: a header line followed by one line per tuple, both
 * produced by a CsvType. The hasComment flag switches the header and the rows together between the
 * plain and the commented layout, so column counts stay consistent. The duration format and an
 * optional nickname override are passed to every row.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import org.apache.log4j.Logger;

public class SingleCsvExporter {

    private static final Logger logger = Logger.getLogger(SingleCsvExporter.class.getName());
    protected String fieldSeparator = Configuration.getInstance().getFieldSeparator();
    protected File file;
    private List<Tuple> mantTuples;
    private String nickname;
    //se asume que a todos los datos se le ocupara la misma metodologia de export
    private boolean hasComment = false;
    private RmesCsvExporterDurationFormat durationFormat = RmesCsvExporterUtils.DEFAULT_DURATION_FORMAT;

    public SingleCsvExporter(String filename, List<Tuple> mantTuples) {
        // Sets no nickname override and no comment column.
        this(filename, mantTuples, null, false);
    }

    public SingleCsvExporter(String filename, List<Tuple> mantTuples, String nickname) {
        this(new File(filename), mantTuples, nickname);
    }

    public SingleCsvExporter(String filename, List<Tuple> mantTuples, String nickname, boolean hasComment) {
        this(new File(filename), mantTuples, nickname);
        this.hasComment = hasComment;
    }

    public SingleCsvExporter(File file, List<Tuple> mantTuples, String nickname) {
        this.file = file;
        // Keeps a reference to the list, so changes made to it before export show up in the
        // output.
        this.mantTuples = mantTuples;
        this.nickname = nickname;
    }

    public boolean isHasComment() {
        return hasComment;
    }

    /**
     *
     * @param hasComment True if must export comment
     */
    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public RmesCsvExporterDurationFormat getDurationFormat() {
        return durationFormat;
    }

    public void setDurationFormat(RmesCsvExporterDurationFormat durationFormat) {
        this.durationFormat = durationFormat;
    }
    
    

    public void export() throws CsvExporterException {
        // Picks one of two CsvType layouts based on a runtime check in Utilities.
        if(Utilities.runningCodelco())
        {
            export(CsvType.CODELCO);
        }
        else
        {
            export(CsvType.WORLD);
        }
        
    }

    public void export(CsvType csvType) throws CsvExporterException {
        try {
            // FileWriter replaces any existing file and encodes with the platform default charset.
            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);
            PrintWriter out = new PrintWriter(bw);
            printHeader(out, csvType);
            printTuples(out, csvType);
            out.close();
        } catch (IOException e) {
            // The caller sees only the localized text followed by the message of the IO error; the
            // original exception is not attached.
            throw new CsvExporterException(Utilities.getString("Error_al_exportar_archivo") + e.getMessage());
        }
    }

    protected void printHeader(PrintWriter out, CsvType csvType) {
        String toPrint;
        if (!hasComment) {
            toPrint = csvType.getCsvHeader();
        } else {
            toPrint = csvType.getCsvHeaderWithComment();
        }
        out.println(toPrint);
    }

    protected void printTuples(PrintWriter out, CsvType csvType) throws CsvExporterException {
        // A null list still produces a file that holds only the header.
        if (mantTuples != null) {
            for (Tuple tuple : mantTuples) {
                // A nickname given at construction overrides the nick of every tuple; a tuple with
                // no nick and no override stops the export with a CsvExporterException.
                String nick = nickname != null? nickname : tuple.getNickTuple();
                if(nick == null) {
                    throw new CsvExporterException("nickname nulo");
                }
                String toPrint;
                if (!hasComment) {
                    toPrint = csvType.format(tuple, nick, durationFormat);
                } else {
                    toPrint = csvType.formatWithComment(tuple, nick, durationFormat);
                }
                out.println(toPrint);
            }
        }
    }

    protected boolean isDataNull() {
        return mantTuples == null;
    }

    protected boolean isEmpty() {
        // Throws NullPointerException when the list is null, so check isDataNull first.
        return mantTuples.isEmpty();
    }
    
}
