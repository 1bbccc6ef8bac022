/*
 * Defines one CSV layout of eleven columns in a fixed order, used both to read fields out of a
 * split line and to write tuples back as lines. The same order appears in the indexes of
 * getValueAsString, the labels of getCsvHeader and the output of format, so these must change
 * together. Dates travel as epoch milliseconds and types as TupleType constant names, so getDate
 * and getType can parse a line that format wrote. Each header and format call reads the separator
 * from Configuration.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.Conflict;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.Date;

public class RmesCsvTypeManager extends ACsvTypeManager {

    public RmesCsvTypeManager() {
    }
    

    @Override
    public String getValueAsString(TupleField csvfield, String[] values) {
        // Maps each field to a fixed column index, from DATE at 0 to DETENTION at 10; a line with
        // fewer fields than the index throws ArrayIndexOutOfBoundsException.
        switch(csvfield){
            /*index de string [] values adherentes al formato del fichero entregado por rmes*/
            case DATE: return values[0];
            case DURATION: return values[1];
            case TYPE: return values[2];
            case COST: return values[3];
            case NICK: return values[4];
            case SYMPTOM: return values[5];
            case FAILURE_MODE: return values[6];
            case CAUSE: return values[7];
            case ORDER: return values[8];
            case IMPACT: return values[9];
            case DETENTION: return values[10];
        }
        return null;
    }
    
    

    @Override
    protected Date getDate(String longStr) throws TupleGetterException {
        try {
            // Parses epoch milliseconds, so "60000" gives one minute after the epoch; non-numeric
            // text such as "abc" becomes a FROM_INVALID conflict.
            return new Date(Long.parseLong(longStr)); 
        } catch(NumberFormatException e) {
            throw new TupleGetterException(Conflict.FROM_INVALID);
        }
    }

    
    @Override
    protected TupleType getType(String typeStr, Tiposconf tiposconf) throws TupleGetterException {
        try {
            // Needs the exact, case-sensitive constant name, as format writes it; tiposconf is not
            // consulted here.
            return TupleType.valueOf(typeStr);
        } catch(IllegalArgumentException e) {
            throw new TupleGetterException(Conflict.TYPE_UNKNOW);
        }
    }

    @Override
    public String getCsvHeader() {
        // Labels follow the column order of getValueAsString, and no separator follows the last
        // label.
        String fs = Configuration.getInstance().getFieldSeparator();
        StringBuilder sb = new StringBuilder();
        sb.append("Fecha");
        sb.append(fs);
        sb.append("Duracion");
        sb.append(fs);
        sb.append("Tipo");
        sb.append(fs);
        sb.append("Costo");
        sb.append(fs);
        sb.append("Equipo");
        sb.append(fs);
        sb.append("Sintoma");
        sb.append(fs);
        sb.append("Modo de Falla");
        sb.append(fs);
        sb.append("Causa");
        sb.append(fs);
        sb.append("Orden");
        sb.append(fs);
        sb.append("Impacto");
        sb.append(fs);
        sb.append("Det. Sistema");
        return sb.toString();
    }

    @Override
    public String getCsvHeaderWithComment() {
        String fs = Configuration.getInstance().getFieldSeparator();
        // Adds a twelfth column, Comentario, after the eleven standard ones, matching
        // formatWithComment.
        StringBuilder sb = new StringBuilder(getCsvHeader());
        sb.append(fs);
        sb.append("Comentario");
        return sb.toString();
    }

    
    @Override
    public String format(Tuple tuple) {
        // Uses the tuple's own nick and an hour-based duration.
        return format(tuple, tuple.getNickTuple(), RmesCsvExporterDurationFormat.HOURS);
    }
    
    @Override
    public String format(Tuple tuple, String nick, RmesCsvExporterDurationFormat durationFormat) {
        String fs = Configuration.getInstance().getFieldSeparator();
        StringBuilder sb = new StringBuilder();
        // Writes the start as epoch milliseconds so that getDate can read it back.
        sb.append(tuple.getFromAsDate().getTime());
        sb.append(fs);
        sb.append(formatDuration(tuple, durationFormat));
        sb.append(fs);
        sb.append(tuple.getTupleType().name());
        sb.append(fs);
        // Cost is formatted by passing 2 as the first argument to RmesNumberFormat.format, and
        // impact below by passing 4.
        sb.append(RmesNumberFormat.format(2, tuple.getCost()));
        sb.append(fs);
        sb.append(nick);
        sb.append(fs);
        sb.append(tuple.getSymptomId());
        sb.append(fs);
        sb.append(tuple.getFailureModeId());
        sb.append(fs);
        sb.append(tuple.getCauseId());
        sb.append(fs);
        sb.append(tuple.getOrder());
        sb.append(fs);
        sb.append(RmesNumberFormat.format(4, tuple.getImpact()));
        sb.append(fs);
        // Writes 1 when the tuple has no system detention and 0 when it has one.
        sb.append(!tuple.getSystemDetention() ? Integer.toString(1) : Integer.toString(0));
        return sb.toString();
    }

    @Override
    public String formatWithComment(Tuple tuple) {
        String fs = Configuration.getInstance().getFieldSeparator();
        StringBuilder sb = new StringBuilder(format(tuple));
        sb.append(fs);
        // The comment is appended as it is, after one more separator.
        sb.append(tuple.getComment());
        return sb.toString();
    }
    
    @Override
    public String formatWithComment(Tuple tuple, String nick, RmesCsvExporterDurationFormat durationFormat) {
        String fs = Configuration.getInstance().getFieldSeparator();
        StringBuilder sb = new StringBuilder(format(tuple, nick, durationFormat));
        sb.append(fs);
        sb.append(tuple.getComment());
        return sb.toString();
    }

}
