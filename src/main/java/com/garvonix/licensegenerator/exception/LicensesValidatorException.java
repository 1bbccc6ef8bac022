package com.garvonix.licensegenerator.exception;

import java.util.List;

/**
 * La validacion de licencias fallo. El mensaje lleva la causa de cada licencia rechazada; una lista
 * vacia indica que el fichero no tenia licencias.
 */
public class LicensesValidatorException extends Exception {

    public LicensesValidatorException(List<LicensesValidatorExceptionInfo> infoList) {
        super(buildMessage(infoList));
    }

    /**
     * Un mensaje por licencia rechazada, por ejemplo "Producto invalido (local: A, licencia: B)".
     */
    private static String buildMessage(List<LicensesValidatorExceptionInfo> infoList) {
        // An empty list means the file had no licenses, not that all licenses passed.
        if (infoList.isEmpty()) {
            return "No se encontraron licencias";
        }
        StringBuilder sb = new StringBuilder();
        for (LicensesValidatorExceptionInfo info : infoList) {
            InvalidLicenseException ex = info.getInvalidLicenseException();
            if (sb.length() > 0) {
                sb.append("; ");
            }
            // With two rejections the message reads like "Producto invalido (local: A, licencia:
            // B); Usuario invalido (local: x, licencia: y)".
            sb.append(ex.getMessage()).append(" (local: ").append(ex.getLocalValue())
                    .append(", licencia: ").append(ex.getExpectedValue()).append(")");
        }
        return sb.toString();
    }
}
