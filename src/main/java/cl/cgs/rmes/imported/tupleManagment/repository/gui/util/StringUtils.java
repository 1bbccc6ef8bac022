package cl.cgs.rmes.imported.tupleManagment.repository.gui.util;

/**
 * Limpieza de los c&oacute;digos le&iacute;dos de archivos (modos de falla, causas, s&iacute;ntomas):
 * las letras acentuadas pasan a su forma simple y se quitan los caracteres que no est&aacute;n
 * permitidos, con el mismo criterio que usa la revisi&oacute;n de caracteres inv&aacute;lidos.
 */
public final class StringUtils {

    private static final String ACCENTED = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇü";
    /**
     * PLAIN must match ACCENTED character for character. A shorter PLAIN makes the loop throw
     * StringIndexOutOfBoundsException.
     */
    private static final String PLAIN = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcCu";
    private static final String NOT_ALLOWED = "[^A-Za-z0-9 \\-,\\.\\(\\)\\_\\/\\?\\@]";

    private StringUtils() {
    }

    /**
     * Ejemplo: "Válvula #2" da "Valvula 2". Un texto nulo se devuelve nulo.
     */
    public static String cleanString(String input) {
        if (input == null) {
            return null;
        }
        String output = input;
        // Accents are replaced before the removal below. Otherwise accented letters would be
        // dropped instead of kept as plain ones.
        for (int i = 0; i < ACCENTED.length(); i++) {
            output = output.replace(ACCENTED.charAt(i), PLAIN.charAt(i));
        }
        return output.replaceAll(NOT_ALLOWED, "");
    }
}
