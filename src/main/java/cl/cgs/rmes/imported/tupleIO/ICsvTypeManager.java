/*
 * Contract for a CSV layout: reads fields from a split row as raw strings or as typed values
 * resolved with a Tiposconf, and writes header and tuple lines, optionally with comments, a nick
 * and a duration unit.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

public interface ICsvTypeManager {

    public static final int DECIMAL_HOURS = 4;
    public static final String DATE_SEPARATOR = ",";
    public static final String TYPE_SEPARATOR = "-";

    public String getValueAsString(TupleField field, String[] values);

    /**
     * Declared to throw TupleGetterException when a field cannot be converted.
     */
    public Object getValue(TupleField field, String[] values, Tiposconf tc) throws TupleGetterException;

    public String getCsvHeader();

    public String format(Tuple t);

    public String getCsvHeaderWithComment();

    public String format(Tuple t, String nick, RmesCsvExporterDurationFormat durationFormat);

    public String formatWithComment(Tuple t);

    public String formatWithComment(Tuple t, String nick, RmesCsvExporterDurationFormat durationFormat);

}
