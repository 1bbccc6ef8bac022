/*
 * Five bare KPI constants, declared without fields or methods.
 */
package cl.cgs.rmes.historicCore.metricRf;

public enum PerformanceKpiCentinelaMuelle {
   A, CME, UE, CM, U;
}
