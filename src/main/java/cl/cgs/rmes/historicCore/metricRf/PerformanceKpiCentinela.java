/*
 * Five bare KPI constants, declared without fields or methods.
 */
package cl.cgs.rmes.historicCore.metricRf;

public enum PerformanceKpiCentinela {
   A, CM, U, CME, R;
}
