/*
 * Constants naming the KPIs whose equations MetricEquation looks up by name.
 */
package cl.cgs.rmes.historicCore.metricRf;

public enum PerformanceKpi {
   AM, AF, A, U, UE, CM, R, FU, UO
}
