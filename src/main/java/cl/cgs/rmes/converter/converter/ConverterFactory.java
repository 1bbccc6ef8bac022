package cl.cgs.rmes.converter.converter;

import cl.cgs.rmes.converter.ConverterException;

/**
 * Entrega el conversor que lee los archivos de una versión anterior.
 */
public class ConverterFactory {

	/**
	 * Each supported version gets a new converter. Any other version throws with its major and
	 * minor number.
	 */
	public static IRmesPersistentConverter createConverter(RmesVersion version) throws ConverterException {
		switch (version) {
			case VERSION_6_3:
				return new Converter_v6_3();
			case VERSION_6_4:
				return new Converter_v6_4();
			default:
				throw new ConverterException("Version sin conversor: " + version.getMayor() + "." + version.getMinor());
		}
	}
}
