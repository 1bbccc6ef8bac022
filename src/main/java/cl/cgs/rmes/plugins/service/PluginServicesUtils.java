/*
 * Static helpers for calling plugin services. Services are found by key through PluginCentral, the
 * plugin instance and its service, and are invoked with string-keyed maps. There are also wrappers
 * that run the historic calculators, guard helpers that throw on a condition, and builders for the
 * input maps.
 */
package cl.cgs.rmes.plugins.service;

import cl.cgs.rmes.calculators.RmesCalculatorAuue;
import cl.cgs.rmes.calculators.RmesCalculatorMeanTimesHist;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PluginServicesUtils {

  /**
   * Looks up the service by plugin key and forwards the service name and map unchanged; lookup
   * errors propagate as PluginException.
   */
  public static Map<String, Object> serve(String pkey, String pserv, Map<String, Object> inputMap) throws PluginException {
    IPluginService ps = getPluginService(pkey);
    return ps.serve(pserv, inputMap);
  }

  /**
   * Wraps a single input under the key "input" and returns only the value stored under "output".
   * If the service puts nothing there, the result is null.
   */
  public static Object serve(IPluginService ps, String pserv, Object input) {
    Map<String, Object> inputMap = new HashMap<String, Object>();
    inputMap.put("input", input);
    Map<String, Object> outputMap = ps.serve(pserv, inputMap);
    return outputMap.get("output");
  }

  public static PluginCalculatorPeriodData serveHistAuueCalc(
          Subsystem ssRoot, IInterval fullInterval, List<IInterval> intervals)
          throws PluginException {
    // A new calculator is built per call. A RmesPropagationException is rethrown as
    // PluginException, and only its message is carried over.
    RmesCalculatorAuue calculator = new RmesCalculatorAuue();
    try {
      return calculator.calculate(ssRoot, fullInterval, intervals);
    } catch (RmesPropagationException ex) {
      throw new PluginException(ex.getMessage());
    }
  }

  public static PluginCalculatorPeriodData serveHistStatCalc(
          Subsystem ssRoot, IInterval fullInterval, List<IInterval> intervals)
          throws PluginException {
    // Same wrapping as serveHistAuueCalc, but it runs the mean-times calculator.
    RmesCalculatorMeanTimesHist calculator = new RmesCalculatorMeanTimesHist();
    try {
      return calculator.calculate(ssRoot, fullInterval, intervals);
    } catch (RmesPropagationException ex) {
      throw new PluginException(ex.getMessage());
    }
  }

  /**
   * Each step depends on the previous one; a PluginException from the lookup reaches the caller.
   */
  public static IPluginService getPluginService(String pkey) throws PluginException {
    PluginCentral pc = PluginCentral.getInstance();
    Plugin plugin = pc.getPlugin(pkey);
    PluginInterface pi = plugin.getInstance();
    return pi.getPluginService();
  }

  /**
   * Same lookup as getPluginService, but it returns null when a PluginException occurs, so callers
   * must check the result.
   */
  public static IPluginService getPluginServiceNoEx(String pkey) {
    try {
      PluginCentral pc = PluginCentral.getInstance();
      Plugin plugin = pc.getPlugin(pkey);
      PluginInterface pi = plugin.getInstance();
      return pi.getPluginService();
    } catch (PluginException ex) {
    }
    return null;
  }

  public static void throwPE(boolean condition, String msg) throws
          PluginException {
    // Throws only when the condition is true, letting callers write a validation as one line, for
    // example throwPE(x == null, "msg").
    if (condition) {
      throw new PluginException(msg);
    }
  }

  public static void throwPRE(boolean condition, String msg) throws
          PluginRuntimeException {
    // Unchecked twin of throwPE, for call sites that cannot declare PluginException.
    if (condition) {
      throw new PluginRuntimeException(msg);
    }
  }

  /**
   * Takes alternating keys and values, such as createMap("a", 1, "b", 2), which gives {a=1, b=2}.
   * An empty or odd-length array is rejected. A key that is not a String raises
   * ClassCastException, and a repeated key keeps its later value.
   */
  public static Map<String, Object> createMap(Object... pairs) {
    int n = pairs.length;
    if (n <= 0) {
      throw new RuntimeException("El arreglo no debe estar vacio");
    }
    if ((n % 2) != 0) {
      throw new RuntimeException("El arreglo no es par");
    }
    Map<String, Object> map = new HashMap<String, Object>();
    for (int i = 0; i < n; i += 2) {
      String key = (String) pairs[i];
      Object value = pairs[i + 1];
      map.put(key, value);
    }
    return map;
  }

  /**
   * Pairs keys[i] with values[i]. Both arrays must be non-empty and of equal length, and a
   * repeated key keeps the last value.
   */
  public static Map<String, Object> createMap(String[] keys, Object[] values) {
    int n = keys.length;
    int m = values.length;
    if (n <= 0) {
      throw new RuntimeException("El arreglo no debe estar vacio");
    }
    if (n != m) {
      throw new RuntimeException("Arreglos con largos distintos");
    }
    Map<String, Object> map = new HashMap<String, Object>();
    for (int i = 0; i < n; i++) {
      String key = keys[i];
      Object value = values[i];
      map.put(key, value);
    }
    return map;
  }
}
