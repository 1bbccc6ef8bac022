/*
 * Checked exception that RmesPropagation uses to wrap errors raised while visiting the plant tree.
 */
package cl.cgs.rmes.historicCore.propagation;

public class RmesPropagationException extends Exception {

  public RmesPropagationException(String message) {
    super(message);
  }

  public RmesPropagationException(Throwable cause) {
    super(cause);
  }

  public RmesPropagationException(String message, Throwable cause) {
    super(message, cause);
  }
}
