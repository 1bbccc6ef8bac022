/*
 * Unchecked plugin error carrying a message and, optionally, a causing throwable.
 */
package cl.cgs.rmes.plugins.service;

public class PluginRuntimeException extends RuntimeException{

  public PluginRuntimeException(String message) {
    super(message);
  }

  public PluginRuntimeException(String message, Throwable t) {
    super(message, t);
  }
}
