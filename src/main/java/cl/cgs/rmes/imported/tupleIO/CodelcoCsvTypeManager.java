/*
 * Maps the 14-column CODELCO layout in both directions. getValueAsString picks each field's text
 * out of a parsed row, and format writes a Tuple back out in the same column order, under the
 * header from getCsvHeader. Date and time sit in separate columns. The tuple type spans three
 * columns, type, GPlan and PWork, which are joined with dashes for parsing. The comment variants
 * append one extra column after the 14.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

public class CodelcoCsvTypeManager extends ACsvTypeManager {

	public CodelcoCsvTypeManager() {
	}

	@Override
	public String getValueAsString(TupleField csvfield, String[] values) {
		// Guards every lookup: rows must have exactly CsvType.CODELCO's field count of 14, so the
		// fixed indexes below stay in range.
		if (values.length != CsvType.CODELCO.getFieldCount()) {
			throw new RuntimeException("Cantidad de campos invalidos para CSV northwind: " + values.length);
		}

		/**
		 * CSV "Fecha,Hora,Duracion,gestionPlanificacionFalla,
		 * tipoCatalogo,codigoCatalogo,Costo,Equipo,Elemento,Modo
		 * falla,Causa,Orden,Impacto,DetencionSistema";
		 **/
		switch (csvfield) {
		case DATE:
			// The date and time columns are joined with ", " into one string for DateFormatRmes to
			// parse.
			return values[0] + "," + " " + values[1];
		case DURATION:
			return values[2];
		case TYPE:
			// Three dash-joined parts, so ACsvTypeManager.getType takes column 3 as the type and
			// concatenates columns 4 and 5 as the subtype; "X", "Y" and "Z" give type "X" and
			// subtype "YZ". Column 3 is also the one ACsvReader compares with "#costo".
			return values[3] + "-" + values[4] + "-" + values[5];
		case COST:
			return values[6];
		case NICK:
			return values[7];
		// Symptom is column 8 and failure mode is column 9, following the header order even though
		// the cases are listed the other way round.
		case FAILURE_MODE:
			return values[9];
		case SYMPTOM:
			return values[8];
		case CAUSE:
			return values[10];
		case ORDER:
			return values[11];
		case IMPACT:
			return values[12];
		case DETENTION:
			return values[13];
		default:
			return null;
		}
	}

	@Override
	public String getCsvHeader() {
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
		sb.append("PWork");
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
	public String format(Tuple tuple) {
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

		/* Tipo */
		sb.append(fs);
		sb.append(tuple.getTupleType().name());

		/* G.P */
		sb.append(fs);
		sb.append(TupleTypeUtilities.formatGplan(tuple.getTupleType()));

		sb.append(fs);
		sb.append(TupleTypeUtilities.formatPWork(tuple.getTupleType()));

		sb.append(fs);
		// Cost and impact pass 2 and 4 to RmesNumberFormat, the same first arguments that the
		// parsing side uses in getCost and getImpact.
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
		// En el csv "0" es "con detencion"
		sb.append(!tuple.getSystemDetention() ? Integer.toString(1) : Integer.toString(0));

		return sb.toString();
	}

	@Override
	public String getCsvHeaderWithComment() {
		String fs = Configuration.getInstance().getFieldSeparator();
		StringBuilder sb = new StringBuilder(getCsvHeader());
		sb.append(fs).append("Comentario");
		return sb.toString();
	}

	@Override
	public String formatWithComment(Tuple tuple) {
		String fs = Configuration.getInstance().getFieldSeparator();
		// Built on the one-argument format, so the row uses the tuple's own nick and hours for the
		// duration. The extra column makes 15 fields, a count that CsvReaderUtilities.getType maps
		// to no CsvType.
		StringBuilder sb = new StringBuilder(format(tuple));
		sb.append(fs).append(tuple.getComment());
		return sb.toString();
	}

	@Override
	public String formatWithComment(Tuple tuple, String nick, RmesCsvExporterDurationFormat durationFormat) {
		String fs = Configuration.getInstance().getFieldSeparator();
		StringBuilder sb = new StringBuilder(format(tuple, nick, durationFormat));
		sb.append(fs).append(tuple.getComment());
		return sb.toString();
	}

}
