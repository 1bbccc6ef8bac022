/*
 * Reads and writes the WORLD CSV layout for tuples. getValueAsString maps a logical TupleField
 * onto one or two raw columns of a parsed row. getCsvHeader names thirteen output columns, and the
 * format methods render a Tuple into those same columns in the same order, joined by the
 * configured field separator. The WithComment variants add one Comentario column after the
 * standard ones, so a header and its rows line up only when both come from matching variants.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

public class WorldCsvTypeManager extends ACsvTypeManager {

    @Override
    public String getValueAsString(TupleField csvfield, String[] values) {
        // A row whose length differs from the WORLD field count is rejected before any indexing,
        // so the fixed positions below cannot overrun.
        if (values.length != CsvType.WORLD.getFieldCount()) {
            throw new RuntimeException("Cantidad de campos invalidos para CSV generico: " + values.length);
        }


        switch (csvfield) {
            case DATE:
                // Date and time come in separate columns and are rejoined with a comma and a
                // space, e.g. "D" and "T" become "D, T".
                return new StringBuilder().append(values[0]).append(",").append(" ").append(values[1]).toString();
            case DURATION:
                return values[2];
            case TYPE:
                // The type is rebuilt from the Tipo and GPlan columns joined by a hyphen, e.g.
                // "MC" and "2" give "MC-2".
                return values[3] + "-" + values[4];
            case COST:
                return values[5];
            case NICK:
                return values[6];
            case SYMPTOM:
                return values[7];
            case FAILURE_MODE:
                return values[8];
            case CAUSE:
                return values[9];
            case ORDER:
                return values[10];
            case IMPACT:
                return values[11];
            case DETENTION:
                return values[12];
            // Any field with no column in this layout yields null.
            default:
                return null;
        }
    }

    @Override
    public String getCsvHeader() {
        // The separator is read on every call, so a change in Configuration applies to the next
        // header or row produced.
        String fs = Configuration.getInstance().getFieldSeparator();
        StringBuilder sb = new StringBuilder();
        sb.append("Fecha");
        sb.append(fs);
        sb.append("Hora");
        sb.append(fs);
        sb.append("Duracion");
        sb.append(fs);
        sb.append("Tipo");
        sb.append(fs);
        sb.append("GPlan");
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
        StringBuilder sb = new StringBuilder(getCsvHeader());
        sb.append(fs);
        sb.append("Comentario");

        return sb.toString();
    }

    @Override
    public String format(Tuple tuple) {
        // Uses the tuple's own nick and the HOURS duration format.
        return format(tuple, tuple.getNickTuple(), RmesCsvExporterDurationFormat.HOURS);
    }

    @Override
    public String format(Tuple tuple, String nick, RmesCsvExporterDurationFormat durationFormat) {
        String fs = Configuration.getInstance().getFieldSeparator();
        DateFormatRmes df = DateFormatRmes.getInstance();

        StringBuilder sb = new StringBuilder();
        sb.append(df.formatOnlyDateFormatA(tuple.getFromAsDate()));
        sb.append(fs);
        sb.append(df.formatOnlyTime(tuple.getFromAsDate()));
        sb.append(fs);
        sb.append(formatDuration(tuple, durationFormat));
        sb.append(fs);
        // Type name and GPlan fill two separate columns here, matching the two raw columns that
        // getValueAsString joins for TYPE.
        sb.append(tuple.getTupleType().name());
        sb.append(fs);
        sb.append(TupleTypeUtilities.formatGplan(tuple.getTupleType()));
        sb.append(fs);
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
        // The detention column is inverted: it is 1 when getSystemDetention() is false and 0 when
        // it is true. This is the same mapping DBTupleReader applies when it reads
        // Detiene_Sistema.
        sb.append(!tuple.getSystemDetention() ? Integer.toString(1) : Integer.toString(0));

        return sb.toString();
    }

    @Override
    public String formatWithComment(Tuple tuple) {
        String fs = Configuration.getInstance().getFieldSeparator();
        // Builds on the single-argument format, so the row uses the tuple's own nick and hours
        // duration before the comment column.
        StringBuilder sb = new StringBuilder(format(tuple));
        sb.append(fs);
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
