/*
 * Holds the analysis results for one tag as a mutable bean: a tag name, its data points, a status
 * flag, several numeric series, a histogram and an ARIMA result. Each value is read and written
 * through a plain getter and setter.
 */
package cl.cgs.engine.json;

import java.util.List;

public class ReportTagJson {

    String tag;
    List<TAGJson> data;
    public ArimaResult getArima() { return arima; }

    public void setArima(ArimaResult arima) { this.arima = arima; }

    public ADMHistogram getHistogram() { return histogram; }

    public void setHistogram(ADMHistogram histogram) { this.histogram = histogram; }

    /**
     * Starts as false rather than null, so getStatus returns a value even before setStatus is
     * called.
     */
    Boolean status = false;
    /**
     * Arrays are stored and returned by reference, so a caller that changes a returned array
     * changes the one held here.
     */
    double [] movingAverage;
    double [] valueTags;
    double [] acf;
    double [] fourier;
    ADMHistogram histogram;
    ArimaResult arima;
    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    public List<TAGJson> getData() { return data; }

    public void setData(List<TAGJson> data) { this.data = data; }

    public Boolean getStatus() { return status; }

    public void setStatus(Boolean status) { this.status = status; }

    public double[] getValueTags() { return valueTags; }

    public void setValueTags(double[] valueTags) { this.valueTags = valueTags; }

    public double[] getMovingAverage() { return movingAverage; }

    public void setMovingAverage(double[] movingAverage) { this.movingAverage = movingAverage; }
    public double[] getAcf() { return acf; }

    public void setAcf(double[] acf) { this.acf = acf; }
    public double[] getFourier() { return fourier; }

    public void setFourier(double[] fourier) { this.fourier = fourier; }

}
