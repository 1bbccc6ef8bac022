/*
 * Marker type for plugin service results; it declares no methods.
 */
package cl.cgs.rmes.plugins.service;

public interface PluginServicesOutput {
  
}
