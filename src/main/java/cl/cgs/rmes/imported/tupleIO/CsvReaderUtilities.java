/*
 * Static helpers for the CSV reader: detecting a file's layout from a row's field count,
 * recognising the header row, and loading the tuple type configuration from XML.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.schemas.XmlConnector;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

public class CsvReaderUtilities {

	/**
	 * The field counts 13, 14 and 11 are distinct, so the order of the tests does not change the
	 * result; any other count throws.
	 */
	public static CsvType getType(String[] values) throws UnknowCsvTypeException {
		int n = values.length;
		if (CsvType.WORLD.check(n)) {
			return CsvType.WORLD;
		} else if (CsvType.CODELCO.check(n)) {
			return CsvType.CODELCO;
		} else if (CsvType.RMES.check(n)) {
			return CsvType.RMES;
		} else {
			throw new UnknowCsvTypeException(n);
		}
	}

	public static boolean isHeader(String[] values) {
		int n = values.length;
		// Needs more than two fields. The test is exact and case-sensitive, so "fecha" in the
		// first field is treated as data.
		if (n > 2) {
			String date = values[0];
			String hour = values[1];
			if (date == null || date.isEmpty() || hour == null || hour.isEmpty()) {
				return false; /* faltan campos */
			} else {
				return date.compareTo("Fecha") == 0 && hour.compareTo("Hora") == 0;
			}
		} else {
			return false; /* faltan campos */
		}
	}

	public static boolean checkType(String[] values, CsvType type) {
		int n = values.length;
		return type.check(n);
	}

	public static Tiposconf reloadTupleTypeMaps() {
		// Unmarshalled afresh on every call from the file named in MainConfig, resolved through
		// this class's class loader. Each ACsvReader built without a Tiposconf triggers one such
		// load.
		String confFile = MainConfig.getInstance().getTypeconfXmlFilename();
		XmlConnector conn = new XmlConnector(confFile, CsvReaderUtilities.class.getClassLoader());
		Tiposconf tc = (Tiposconf) conn.unmarshall();

		return tc;
	}

	public static void main(String[] args) {
		String line = ";;;;";
		String[] fieldValues = Utilities.getFieldValues(line, ";");
		for (String s : fieldValues) {
			System.out.println("'" + s + "'");
		}

		System.out.println("length: " + fieldValues.length);
	}

}
