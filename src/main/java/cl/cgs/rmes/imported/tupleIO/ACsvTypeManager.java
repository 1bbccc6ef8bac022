/*
 * Turns the raw text of one CSV field into a typed value, and formats a tuple's duration back into
 * text. Subclasses supply getValueAsString, which picks a field's raw text out of a row by layout,
 * and getValue routes that text to the converter for its TupleField. Each converter rejects bad
 * input with a TupleGetterException carrying a Conflict, so callers can report what kind of
 * problem a row has. Symptom, failure mode, cause and order may be empty when the matching
 * conflict switch is on in Configuration.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.TupleTypeManager;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.Conflict;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;
import cl.cgs.rmes.utilities.CsvNumberFormat;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.ParseException;
import java.util.Date;

public abstract class ACsvTypeManager implements ICsvTypeManager {

	/**
	 * @param csvfield
	 * @param values
	 *            : {fields} - values of the .csv file
	 * @param tc
	 * @return the value
	 * @throws TupleGetterException
	 */
	@Override
	public Object getValue(TupleField csvfield, String[] values, Tiposconf tc) throws TupleGetterException {
		Configuration configuration = Configuration.getInstance();
		boolean isConflictActivated = false;

		// Only TYPE reads tc; the other conversions ignore it, which is why CsvType passes null
		// for them. Fields with no case here return null.
		switch (csvfield) {
		case DATE:
			return getDate(getValueAsString(csvfield, values));
		case DURATION:
			return getDuration(getValueAsString(csvfield, values));
		case TYPE:
			return getType(getValueAsString(csvfield, values), tc);
		case COST:
			return getCost(getValueAsString(csvfield, values));
		case NICK:
			return getNick(getValueAsString(csvfield, values), Conflict.NICK_FORMAT);
		case SYMPTOM:
			// The switches are read from Configuration on every call, so a change applies to the
			// next row converted. With a switch on, an empty value comes back as "-1" instead of
			// rejecting the row.
			isConflictActivated = configuration.getConfigurationDetention().isElementoConflictActive();
			return getText(getValueAsString(csvfield, values), Conflict.ELEMENTO_FORMAT, isConflictActivated);
		case FAILURE_MODE:
			isConflictActivated = configuration.getConfigurationDetention().isModoFallaConflictActive();
			return getText(getValueAsString(csvfield, values), Conflict.MODO_FALLA_FORMAT, isConflictActivated);
		case CAUSE:
			isConflictActivated = configuration.getConfigurationDetention().isCausaConflictActive();
			return getText(getValueAsString(csvfield, values), Conflict.CAUSA_FORMAT, isConflictActivated);
		case ORDER:
			isConflictActivated = configuration.getConfigurationDetention().isOrdenConflictActive();
			return getText(getValueAsString(csvfield, values), Conflict.ORDEN_FORMAT, isConflictActivated);
		case IMPACT:
			return getImpact(getValueAsString(csvfield, values), Conflict.IMPACT);
		case DETENTION:
			return getDetention(getValueAsString(csvfield, values));
		default:
			return null;
		}
	}

	protected Date getDate(String fullDateStr) throws TupleGetterException {
		try {
			return DateFormatRmes.getInstance().parse(fullDateStr);
		} catch (ParseException ex) {
			throw new TupleGetterException(Conflict.DATE_FORMAT);
		}
	}

	/**
	 * Three notations are accepted: "M" or "m" followed by milliseconds, "S" or "s" followed by
	 * seconds, and a bare number of hours. For example, "S5" gives 5000, and "M250" gives 250,
	 * which is then rejected as shorter than a second.
	 */
	protected long getDuration(String durStr) throws TupleGetterException {
		durStr = durStr.trim();
		try {
			if (durStr.isEmpty()) {
				throw new TupleGetterException(Conflict.DURATION_FORMAT);
			}

			char identifyer = durStr.charAt(0);
			long durInMills = 0;

			if (identifyer == 'M' || identifyer == 'm') {
				durInMills = Long.parseLong(durStr.substring(1));

			} else if (identifyer == 'S' || identifyer == 's') {
				durInMills = Long.parseLong(durStr.substring(1)) * 1000l;
			} else {
				// sin prefijo: duracion en horas
				durStr = durStr.replace(".", ",");
				// Dots become commas first, so a value written with either decimal mark reaches
				// CsvNumberFormat with a comma.
				double durInHours = CsvNumberFormat.parse(durStr);
				durInMills = DurationUtil.getHoursToMillis(durInHours);
			}

			// Every duration must be at least 1000 ms. Blank text and sub-second values raise
			// different conflicts: DURATION_FORMAT for blank text and DURATION_VALUE for values
			// under a second.
			if (durInMills < 1000) {
				throw new TupleGetterException(Conflict.DURATION_VALUE);
			} else {
				return durInMills;
			}
		} catch (ParseException e) {
			throw new TupleGetterException(Conflict.DURATION_FORMAT);
		}
	}

	protected TupleType getType(String typeStr, Tiposconf tiposconf) throws TupleGetterException {
		if (tiposconf == null) {
			throw new RuntimeException("TiposConf nulo");
		}

		// Splits on "-". With three parts, the last two are joined without a dash, so "A-B-C"
		// gives type "A" and subtype "BC". Any other part count is rejected before lookup, and
		// then the message carries an empty type and subtype.
		String[] split = typeStr.split("-");
		String type = "";
		String subtype = "";
		if (split != null && (split.length == 2 || split.length == 3)) {
			type = split[0];
			subtype = split.length == 2 ? split[1] : split[1] + split[2];
			// Any failure of the lookup, whatever its exception type, is reported as TYPE_UNKNOW
			// together with the parsed type and subtype.
			try {
				return TupleTypeManager.getTupleTypeAttributes(type, subtype, tiposconf);
			} catch (Exception e) {
				throw new TupleGetterException(Conflict.TYPE_UNKNOW, ": " + type + "," + subtype);
			}
		} else {
			throw new TupleGetterException(Conflict.TYPE_UNKNOW, ": " + type + "," + subtype);
		}
	}

	protected double getCost(String costStr) throws TupleGetterException {
		costStr = costStr.trim();
		try {
			// Uses the same dot-to-comma swap as durations. Zero is accepted; only negative costs
			// raise COST_VALUE.
			costStr = costStr.replace(".", ",");
			double cost = RmesNumberFormat.parse(2, costStr);
			if (cost < 0) {
				throw new TupleGetterException(Conflict.COST_VALUE);
			}
			return cost;
		} catch (ParseException ex) {
			throw new TupleGetterException(Conflict.COST_FORMAT);
		}
	}

	protected String getNick(String text, Conflict possibleConflict) throws TupleGetterException {
		if (text != null && !text.isEmpty()) {
			return text;
		} else {
			throw new TupleGetterException(possibleConflict);
		}
	}

	/**
	 * Unlike getNick, empty text can pass when the conflict switch is on, and it becomes the
	 * string "-1". Nothing is trimmed, so whitespace-only text counts as non-empty.
	 */
	protected String getText(String text, Conflict possibleConflict, boolean isActivated) throws TupleGetterException {
		if (text != null && !text.isEmpty()) {
			return text;
		} else {
			if (isActivated) {
				return "-1";
			} else {
				throw new TupleGetterException(possibleConflict);
			}
		}
	}

	protected Double getImpact(String text, Conflict possibleConflict) throws TupleGetterException {
		try {
			// The text is parsed as given, without trimming or the dot-to-comma swap used for
			// cost. The result must lie in 0..1 inclusive, and both a parse error and an
			// out-of-range value report the Conflict passed in.
			double impact = RmesNumberFormat.parse(4, text);
			if (impact >= 0 && impact <= 1) {
				return impact;
			} else {
				throw new TupleGetterException(possibleConflict);
			}
		} catch (ParseException ex) {
			throw new TupleGetterException(possibleConflict);
		}
	}

	protected boolean getDetention(String detentionStr) throws TupleGetterException {
		detentionStr = detentionStr.trim();
		// Only "0" and "1" are valid after trimming. "0" maps to true, matching the exporter's
		// rule that "0" means with detention.
		if (detentionStr.compareTo("0") != 0 && detentionStr.compareTo("1") != 0) {
			throw new TupleGetterException(Conflict.DETENTION_FORMAT);
		} else {
			return detentionStr.charAt(0) == '0';
		}
	}
	 /**
	  * Produces text that getDuration can read back: HOURS writes a bare number, MILLIS prefixes
	  * "M" and SECONDS prefixes "S". For example, MILLIS on a 5000 ms tuple gives "M5000", which
	  * getDuration parses back to 5000.
	  */
	 protected String formatDuration(Tuple tuple, RmesCsvExporterDurationFormat durationFormat) {
	        if (durationFormat == RmesCsvExporterDurationFormat.HOURS) {
	            return CsvNumberFormat.format(DurationUtil.getMillsToHours(tuple.getDuration()));
	        } else if (durationFormat == RmesCsvExporterDurationFormat.MILLIS) {
	            return "M" + Long.toString(tuple.getDuration());
	        } else if (durationFormat == RmesCsvExporterDurationFormat.SECONDS) {
	            return "S" + Integer.toString(tuple.getDurInSecs());
	        } else {
	            throw new RuntimeException("'CsvExporterDurationFormat' no soportado: " + durationFormat);
	        }
	    }
	
	
}
