/*
 * Serves GET endpoints under analytics. Each one loads a tag's values for a from, to and step
 * window through the injected FCWebServiceBean and returns a computed result as JSON. read-tag
 * builds one report and adds to it any of the moving average, autocorrelation, Fourier wave,
 * histogram and ARIMA results chosen by flags. The other endpoints each compute one of these from
 * a plain value array.
 */
package services;

import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;
import cl.cgs.engine.json.ReportTagJson;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Singleton
@LocalBean
@Path("analytics")
public class Analytics {

    /**
     * Container-injected bean that every endpoint here calls, both to fetch tag values and to run
     * each calculation; the class keeps no other state.
     */
    @EJB
    private FCWebServiceBean calculate;

    /**
     * The flags are boxed Booleans, so an absent flag arrives as null; Boolean.TRUE.equals treats
     * null like false and never unboxes. The acf query parameter binds to the variable afc.
     */
    @GET
    @Path("read-tag")
    public Response readTag(@QueryParam("tag") String tag,
            @QueryParam("from") String from, @QueryParam("to") String to, @QueryParam("step") String step,
            @QueryParam("acf") Boolean afc, @QueryParam("moving") Boolean moving, @QueryParam("histogram") Boolean histogramT,
            @QueryParam("arima") Boolean arimaT, @QueryParam("fourier") Boolean fourierT) {
        //defaults values
        int nbreaksInteger = 5;
        // read-tag takes no lag, break count or horizon from the caller, so these fixed values
        // apply; for example, ARIMA always gets horizon 6 and lags 0 to 3.
        int movingAverageLag = 5;
        int acfLag = 50;
        int horizon = 6;
        int minLag = 0;
        int maxLag = 3;

        // Each selected calculation below is stored on this same report, so the report is returned
        // even when no flag is set.
        ReportTagJson report = calculate.getValuesFromTags(tag, from, to, step);
        double[] valuesArray = report.getValueTags();
        System.out.println("leyendo tags");
        // If the array is null or empty, every calculation is skipped and the report goes back
        // with only what the bean filled in.
        if (valuesArray != null && valuesArray.length > 0) {
            if (Boolean.TRUE.equals(moving)) {
                double[] movingAverage = calculate.getMovingAverage(valuesArray, movingAverageLag);
                report.setMovingAverage(movingAverage);
            }
            if (Boolean.TRUE.equals(afc)) {
                double[] acf = calculate.getACF(valuesArray, acfLag);
                report.setAcf(acf);
            }
            if (Boolean.TRUE.equals(fourierT)) {
                double[] fourier = calculate.getWave(valuesArray);
                report.setFourier(fourier);
            }
            if (Boolean.TRUE.equals(histogramT)) {
                ADMHistogram histogram = calculate.getHistogram(valuesArray, nbreaksInteger);
                report.setHistogram(histogram);
            }
            if (Boolean.TRUE.equals(arimaT)) {
                ArimaResult arima = calculate.getArima(valuesArray, horizon, minLag, maxLag);
                report.setArima(arima);
            }
            System.out.println("Listo");
        }
        return Response.ok(report, MediaType.APPLICATION_JSON).build();
    }

    @GET
    @Path("wave")
    public Response wave(@QueryParam("tag") String tag,
            @QueryParam("from") String from, @QueryParam("to") String to, @QueryParam("step") String step) {

        // Unlike read-tag, this fetches a bare array and passes it straight to the calculation, so
        // an empty or null series reaches the bean as it is.
        double[] valueTags = calculate.getValuesArrayFromTags(tag, from, to, step);

        double[] result = calculate.getWave(valueTags);
        return Response.ok(result, MediaType.APPLICATION_JSON).build();
    }

    @GET
    @Path("moving-average")
    public Response movingAverage(@QueryParam("lag") String lag, @QueryParam("tag") String tag,
            @QueryParam("from") String from, @QueryParam("to") String to, @QueryParam("step") String step) {
        // new Integer throws NumberFormatException when lag is absent or not a whole number,
        // before any values are fetched; histogram and acf parse their counts the same way.
        Integer lagInteger = new Integer(lag);

        double[] valueTags = calculate.getValuesArrayFromTags(tag, from, to, step);

        double[] result = calculate.getMovingAverage(valueTags, lagInteger);
        return Response.ok(result, MediaType.APPLICATION_JSON).build();
    }

    /**
     * These three are primitive ints, so an absent parameter binds as 0 rather than null.
     */
    @GET
    @Path("arima")
    public Response arima(@QueryParam("tag") String tag,
            @QueryParam("from") String from, @QueryParam("to") String to, @QueryParam("step") String step,
            @QueryParam("horizonte") int horizonte, @QueryParam("minLag") int minLag, @QueryParam("maxLag") int maxLag) {

        double[] valueTags = calculate.getValuesArrayFromTags(tag, from, to, step);

        ArimaResult result = calculate.getArima(valueTags, horizonte, minLag, maxLag);
        return Response.ok(result, MediaType.APPLICATION_JSON).build();
    }

    @GET
    @Path("histogram")
    public Response histogram(@QueryParam("nbreaks") String nbreaks, @QueryParam("tag") String tag,
            @QueryParam("from") String from, @QueryParam("to") String to, @QueryParam("step") String step) {
        Integer nbreaksInteger = new Integer(nbreaks);
        double[] values = calculate.getValuesArrayFromTags(tag, from, to, step);

        ADMHistogram histogram = calculate.getHistogram(values, nbreaksInteger);
        return Response.ok(histogram, MediaType.APPLICATION_JSON).build();
    }

    @GET
    @Path("acf")
    public Response acf(@QueryParam("lags") String lags, @QueryParam("tag") String tag,
            @QueryParam("from") String from, @QueryParam("to") String to, @QueryParam("step") String step) {
        Integer lagsInteger = new Integer(lags);

        double[] values = calculate.getValuesArrayFromTags(tag, from, to, step);
        double[] acf = calculate.getACF(values, lagsInteger);

        return Response.ok(acf, MediaType.APPLICATION_JSON).build();
    }

}
