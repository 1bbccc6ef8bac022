/*
 * Enumerates the supported CSV layouts and binds each one to a field count and an ICsvTypeManager
 * that does the layout-specific work. Readers identify a layout by field count through check, then
 * call the typed getters here, which delegate to the manager's getValue and cast the result. The
 * format methods delegate to the same manager for writing. Each manager is created once with its
 * constant and shared by every caller, so any state a manager kept would be shared across all
 * files and rows.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

import java.util.Date;

public enum CsvType {

	/**
	 * A layout is recognised by its total field count alone, so no two constants may share a
	 * fieldCount. tupleTypeFieldCount is how many columns make up the tuple type, such as
	 * CODELCO's columns 3 to 5.
	 */
	WORLD(13, 2, new WorldCsvTypeManager()), CODELCO(14, 3, new CodelcoCsvTypeManager()), RMES(11, 3, new RmesCsvTypeManager());
	// these fields hold information about
	// how the constant is structured. They are
	// set by the constructor that is called when
	// each constant is created.
	private int fieldCount;
	private int tupleTypeFieldCount;
	private ICsvTypeManager manager;

	// constructor, called separately with different arguments
	// for each constant
	CsvType(int fieldCount, int tupleTypeFieldCount, ICsvTypeManager manager) {
		this.fieldCount = fieldCount;
		this.tupleTypeFieldCount = tupleTypeFieldCount;
		this.manager = manager;
	}

	public int getFieldCount() {
		return fieldCount;
	}

	/**
	 * Exact match only: CODELCO.check(14) is true and check(15) is false.
	 */
	public boolean check(int fieldCountToCheck) {
		return fieldCount == fieldCountToCheck;
	}

	public int getTupleTypeFieldCount() {
		return tupleTypeFieldCount;
	}

	/* Getter from strings */

	public String getFieldValueAsString(TupleField field, String[] values) {
		return manager.getValueAsString(field, values);
	}

	public Object getFieldValue(TupleField field, String[] values, Tiposconf tc) throws TupleGetterException {
		return manager.getValue(field, values, tc);
	}

	public Date getDate(String[] values) throws TupleGetterException {
		// Null is passed as Tiposconf for every field except TYPE, since only the type conversion
		// reads it, and getType throws on null.
		return (Date) getFieldValue(TupleField.DATE, values, null);
	}

	public long getDurInMills(String[] values) throws TupleGetterException {
		// The casts rely on each converter's return type: DURATION yields an autoboxed Long, COST
		// and IMPACT a Double, and DETENTION a Boolean.
		return (Long) getFieldValue(TupleField.DURATION, values, null);
	}

	public TupleType getTupleType(String[] values, Tiposconf tiposconf) throws TupleGetterException {
		return (TupleType) getFieldValue(TupleField.TYPE, values, tiposconf);
	}

	public double getCost(String[] values) throws TupleGetterException {
		return (Double) getFieldValue(TupleField.COST, values, null);
	}

	public String getNick(String[] values) throws TupleGetterException {
		return (String) getFieldValue(TupleField.NICK, values, null);
	}

	public String getModoFalla(String[] values) throws TupleGetterException {
		return (String) getFieldValue(TupleField.FAILURE_MODE, values, null);
	}

	public String getSintoma(String[] values) throws TupleGetterException {
		return (String) getFieldValue(TupleField.SYMPTOM, values, null);
	}

	public String getCausa(String[] values) throws TupleGetterException {
		return (String) getFieldValue(TupleField.CAUSE, values, null);
	}

	public String getOrden(String[] values) throws TupleGetterException {
		return (String) getFieldValue(TupleField.ORDER, values, null);
	}

	public double getImpact(String[] values) throws TupleGetterException {
		return (Double) getFieldValue(TupleField.IMPACT, values, null);
	}

	public boolean getDetention(String[] values) throws TupleGetterException {
		return (Boolean) getFieldValue(TupleField.DETENTION, values, null);
	}

	/* Format */

	public String getCsvHeader() {
		return manager.getCsvHeader();
	}

	public String format(Tuple tuple) {
		return manager.format(tuple);
	}

	public String format(Tuple tuple, String nick) {
		// The duration column uses RmesCsvExporterUtils.DEFAULT_DURATION_FORMAT.
		return manager.format(tuple, nick, RmesCsvExporterUtils.DEFAULT_DURATION_FORMAT);
	}

	public String format(Tuple tuple, String nick, RmesCsvExporterDurationFormat durationFormat) {
		return manager.format(tuple, nick, durationFormat);
	}

	public String getCsvHeaderWithComment() {
		return manager.getCsvHeaderWithComment();
	}

	public String formatWithComment(Tuple tuple) {
		return manager.formatWithComment(tuple);
	}

	public String formatWithComment(Tuple tuple, String nick, RmesCsvExporterDurationFormat durationFormat) {
		return manager.formatWithComment(tuple, nick, durationFormat);
	}
}
