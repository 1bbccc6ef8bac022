package com.garvonix.licensegenerator.mac.core;

import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clase para manejar las direcciones MACs.
 */
public class MACAddressFormatter {
	/**
	 * La cantidad de grupos que debe tener una MAC.
	 */
	private static final int MAC_GROUP_COUNT = 6;

	/**
	 * Expresion regular que define lo que es cada grupo de la MAC
	 */
	private static final Pattern MAC_GROUP_PATTERN = Pattern
			.compile("[0-9a-fA-F]{2}");

	/**
	 * Unica instancia de esta clase
	 */
	private static MACAddressFormatter instance;

	/**
	 * Constructor privado
	 */
	private MACAddressFormatter() {
	}

	/**
	 * Obtiene la unica instancia de esta clase
	 * 
	 * @return ver descripcion
	 */
	public static MACAddressFormatter getInstance() {
		// Lazy creation without locking; the formatter holds no state, so a duplicate instance is
		// harmless.
		instance = (instance == null) ? new MACAddressFormatter() : instance;
		return instance;
	}

	/**
	 * Formatea una MAC-Adress
	 * 
	 * @param mac
	 * @return ver descripcion
	 */
	public String format(MACAddress mac) {
		// Always writes exactly six groups joined by "-", e.g. "14-d6-4d-3a-69-25"; the case of
		// each group is kept.
		StringBuilder buffer = new StringBuilder();
		String[] data = mac.getData();
		for (int i = 0; i < MAC_GROUP_COUNT; i++) {
			if (i > 0)
				buffer.append("-");
			buffer.append(data[i]);
		}
		return buffer.toString();
	}

	/**
	 * Realiza el parseo de una cadena al objeto MACAddress, tambien valida si
	 * es necesario.
	 * 
	 * @see {@link #validate(String)}
	 * @param strValue
	 * @return
	 * @throws ParseException
	 */
	public MACAddress parse(String strValue) throws ParseException {
		// Quitar espacios.
		strValue = strValue.trim();

		// Dividir en grupos
		String seps = ":-";
		// ':' and '-' may be mixed, and empty tokens are dropped, so "14::d6-4d-3a-69-25" still
		// yields six groups.
		StringTokenizer stk = new StringTokenizer(strValue, seps);
		int n = stk.countTokens();

		// Validar la cantidad de grupos
		if (n != MAC_GROUP_COUNT)
			throw new ParseException("La MAC debe poseer 6 grupos: " + strValue, 0);

		String[] groups = new String[n];
		int i = 0;
		while (stk.hasMoreTokens())
			groups[i++] = stk.nextToken();

		// Validar si los grupos respetan el patron requerido.
		String group;
		Matcher matcher;
		for (i = 0; i < MAC_GROUP_COUNT; i++) {
			group = groups[i];
			matcher = MAC_GROUP_PATTERN.matcher(group);
			// Each group must be exactly two hex digits; "2" or "4G" is rejected.
			if (!matcher.matches())
				throw new ParseException("El grupo " + (i + 1) + " no es valido: " + strValue, 0);
		}

		// Finalmente retornar la MAC
		return new MACAddress(groups);
	}

	/**
	 * Metodo de prueba.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		String[] macs = {
				"14-D6-4D-3A-69-25",
				"14:D6:4D:3A:69:25", 
				"14-d6:4D-3a:69-24", 
				" 14-d6:4D-3a:69-24 ",
				"14-d6:4D-3a:69-2",
				"14-d6:4G-3a:69-24", 
				"GG-GG:GG-gg:Gg-gg",
				};

		for (String mac : macs) {
			Object[] validate = validate(mac);
            System.out.println(validate[0] + " " + validate[1]);
		}
	}

	/**
	 * Realiza una validacion del la cadena.
	 * 
	 * @param mac
	 * @return la posicion 0 indica si es valido o no. 
     * La posicion 1 indica la causa del error si es invalido sino indica ok.
	 */
	private static Object[] validate(String mac) {
		try {
			MACAddressFormatter macFormatter = MACAddressFormatter.getInstance();
			macFormatter.parse(mac);

			// No hubo error hasta aqui
			return new Object[] { true, "ok" };
		} catch (ParseException ex) {
			String message = ex.getMessage();
			return new Object[] { false, message };
		}
	}

}
