/*
 * Output bean that pulls the chart out of a plugin service's result map at construction time.
 */
package cl.cgs.rmes.plugins.service.bean;

import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.service.PluginServicesOutput;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;

import java.util.Map;

import org.jfree.chart.JFreeChart;

public class ProbRelPlotOutput implements PluginServicesOutput {

  private JFreeChart chart;

  public ProbRelPlotOutput(Map<String, Object> out) throws PluginException {
    // obtener parámetros y verificar que no sean nulos
    Object o1 = out.get("out_chart");
    // A missing or null out_chart entry aborts construction with PluginException; a value that is
    // not a JFreeChart raises ClassCastException on the next line.
    PluginServicesUtils.throwPE(o1==null, "'chart' nulo");
    chart = (JFreeChart) o1;
  }
  
  public JFreeChart getChart(){
    return chart;
  }
}
