/*
 * Turns a service input bean into the key-value map that plugin services take.
 */
package cl.cgs.rmes.plugins.service;

import cl.cgs.rmes.plugins.PluginException;

import java.util.Map;

public interface PluginServicesInput {
  Map<String, Object> toMap() throws PluginException;
}
