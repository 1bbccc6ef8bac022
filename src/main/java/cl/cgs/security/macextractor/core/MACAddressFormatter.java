package cl.cgs.security.macextractor.core;

import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Representa la logica para validar y formatear las direcciones MAC.
 */
public class MACAddressFormatter {

	private static final int MAC_GROUP_COUNT = 6;
	private static final Pattern MAC_GROUP_PATTERN = Pattern.compile("[0-9a-fA-F]{2}");

	private static MACAddressFormatter instance;

	private MACAddressFormatter() {}

	/**
	 * Lazy creation without synchronization; two threads may each build an instance, which is
	 * harmless because it holds no state.
	 */
	public static MACAddressFormatter getInstance() {
		instance = (instance == null) ? new MACAddressFormatter() : instance;
		return instance;
	}

	/**
	 * Genera la cadena de texto MAC en el formato <2digitos hex>-<2digitos
	 * hex>-< 2digitos hex>-< 2digitos hex>-< 2digitos hex>-< 2digitos hex> <br/>
	 * Estos se encontraran separados entre si con el caracter <tt>-</tt> ( ej.
	 * 14-d6-4d-3a-69-25)
	 * 
	 * @param macAddress la direccion mac para ser formateada
	 * @return direccion MAC como String
	 */
	public String format(MACAddress macAddress) {

		StringBuilder buffer = new StringBuilder();
		String[] data = macAddress.getData();
		// Always emits exactly six groups joined by hyphens, whatever separator was parsed.
		for (int i = 0; i < MAC_GROUP_COUNT; i++) {
			if (i > 0) {
				buffer.append("-");
			}
			buffer.append(data[i]);
		}
		return buffer.toString();
	}

	/**
	 * Permite parsear una cadena de texto como direccion MAC, se espera recibir
	 * una String en el formato <2digitos hex>-<2digitos hex>-< 2digitos
	 * hex>-< 2digitos hex>-< 2digitos hex>-< 2digitos hex>, donde cada digito
	 * puede ser 0-9,A-F,a-f. Los grupos se encontraran separados entre si por
	 * el caracter <tt>-</tt> o por el carater <tt>:</tt> (ej.
	 * 14:d6:4d:3a:69:25). La cadena es parseada y se genera el objeto
	 * <code>MACAddress</code> correspondiente
	 * 
	 * @param strValue la expresion en <code>String</code> en formato MAC
	 * @return un <code>MACAddress</code> para la expresion en formato MAC
	 *         recibida
	 * @throws ParseException en caso que no se cuente con un formato valido
	 */
	public MACAddress parse(String strValue) throws ParseException {

		// Trimming accepts surrounding spaces; inner spaces end up in a group and fail the hex
		// check.
		strValue = strValue.trim();
		String seps = ":-";
		// ':' and '-' are interchangeable and can be mixed, so "14-d6:4D-3a:69-24" is valid.
		StringTokenizer stk = new StringTokenizer(strValue, seps);
		// Consecutive separators produce no empty token, so "14--d6" counts as one separator.
		int n = stk.countTokens();
		if (n != MAC_GROUP_COUNT) {
			throw new ParseException("La MAC debe poseer " + MAC_GROUP_COUNT
					+ " grupos: " + strValue, 0);
		}

		String[] groups = new String[n];
		int i = 0;
		while (stk.hasMoreTokens()) {
			groups[i++] = stk.nextToken();
		}
		// Each group must be exactly two hex digits; "2" or "4G" is rejected with the group number
		// starting at 1.
		for (i = 0; i < MAC_GROUP_COUNT; i++) {
			String group = groups[i];
			Matcher matcher = MAC_GROUP_PATTERN.matcher(group);
			if (!matcher.matches()) {
				throw new ParseException("El grupo " + (i + 1)
						+ " no es valido: " + strValue, 0);
			}
		}
		return new MACAddress(groups);
	}

	// Metodo de testeo
	public static void main(String[] args) {
		String[] macs =
			new String[] {"14-D6-4D-3A-69-25", "14:D6:4D:3A:69:25",
						  "14-d6:4D-3a:69-24", " 14-d6:4D-3a:69-24 ",
						  "14-d6:4D-3a:69-2", "14-d6:4G-3a:69-24",
						  "GG-GG:GG-gg:Gg-gg"};
		for (String mac : macs) {
			Object[] validate = validate(mac);
			System.out.println(validate[0] + " " + validate[1]);
		}
	}

	// Metodo para testeo rapido
	private static Object[] validate(String mac) {

		try {

			MACAddressFormatter macFormatter = MACAddressFormatter.getInstance();
			macFormatter.parse(mac);
			return new Object[] {true, "ok"};
		} catch (ParseException ex) {

			String message = ex.getMessage();
			return new Object[] {false, message};
		}
	}
}
