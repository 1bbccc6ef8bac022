package cl.cgs.rmes.historicCore.metricRf;

/**
 * Read-only results of one mean-time category: two mean times, total time and count.
 */
public interface IMeanTime {

	double getMtt();

	double getMtb();

	double getTime();

	double getCount();

}
