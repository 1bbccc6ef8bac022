package cl.cgs.rmes.calculators.criticalanalysis.calculator;

/**
 * Denota que hubo un error en cualquier calculo
 * relacionado con el calculo CAP
 *
 */
public class CAPCalculateException extends Exception {

  public CAPCalculateException(String message) {
    super(message);
  }

    public CAPCalculateException(String message, Throwable cause) {
        super(message, cause);
    }

}
