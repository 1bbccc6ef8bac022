/*
 * Local EJB contract for numeric series analysis on double arrays: a moving average over a window,
 * a histogram, an autocorrelation at a resolution, getWave, and an ARIMA fit with a number of
 * predictions.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;

import javax.ejb.Local;

@Local
public interface IRAnalytics {

    public double[] getMovingAverage(double[] data, int windows);

    public ADMHistogram getHistogram(double[] data, int plots);

    public double[] getACF(double[] data, int resolution);

    double[] getWave(double[] data);

    ArimaResult getArima(double[] data, int nivel, int traza, int predicciones);
}
