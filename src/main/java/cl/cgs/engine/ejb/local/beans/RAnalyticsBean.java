/*
 * Numeric helpers over double arrays. getMovingAverage, getHistogram, getACF and getArima run R
 * code through JRI. Under one static lock, each reuses the JVM's main Rengine or creates it,
 * assigns the input to an R variable, evaluates R code, and reads results back as double arrays.
 * The lock serialises the R work because the engine and its global variables, such as values, data
 * and x_hist, are shared by all calls. getWave instead runs jwave transforms in Java and returns
 * the discrete Fourier transform of its input.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRAnalytics;
import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.Arrays;

import javax.ejb.Stateless;

import math.transform.jwave.Transform;
import math.transform.jwave.handlers.AncientEgyptianDecomposition;
import math.transform.jwave.handlers.DiscreteFourierTransform;
import math.transform.jwave.handlers.FastWaveletTransform;
import math.transform.jwave.handlers.WaveletPacketTransform;
import math.transform.jwave.handlers.wavelets.Daub04;
import math.transform.jwave.handlers.wavelets.Haar02;

import org.rosuda.JRI.Rengine;

@Stateless
public class RAnalyticsBean  implements IRAnalytics {

    private static final transient ILogger LOG = new LoggerWrapper(RAnalyticsBean.class);

    /**
     * Static, so every pooled instance of this bean synchronises on the same object.
     */
    private static final Object R_LOCK = new Object();
    
    @Override
    public double[] getMovingAverage(double[] values, int lag) {
        
        Rengine rengine;
        synchronized (R_LOCK) {
        // getMainEngine returns the engine already started in this JVM; a new one, with no
        // arguments, no main loop and no callbacks, is created only when none exists.
        rengine = Rengine.getMainEngine();
        if ( rengine==null ) {
            rengine = new Rengine(null, false, null);
        }
        
        rengine.assign("values",values);
        rengine.eval("data <- values");
        // Trailing mean: filter applies weights 1/n repeated n times to the current value and the
        // n-1 before it. With lag 3 and values 1,2,3,4 the result is NA, NA, 2, 3.
        rengine.eval("ma <- function(x,n="+lag+"){filter(x,rep(1/n,n), sides=1)}");
        rengine.eval("data").asDoubleArray();

        double[] ma = rengine.eval("ma(data)").asDoubleArray();
        
        return ma;
        }
    }

    @Override
    public ADMHistogram getHistogram(double[] values, int nbreaks) {
        
        Rengine rengine;
        synchronized (R_LOCK) {
        rengine = Rengine.getMainEngine();
        if ( rengine==null ) {
            rengine = new Rengine(null, false, null);
        }
        
        LOG.info("getHistogram: "+Arrays.toString(values));
        
        rengine.assign("values",values);
        rengine.eval("data <- values");
        // R treats a single breaks number as a suggestion and picks rounded breakpoints itself, so
        // the bin count can differ from nbreaks; plot=FALSE only returns the object.
        rengine.eval("x_hist <- hist(data, breaks="+nbreaks+", plot=FALSE)");
        
        double[] breaks  = rengine.eval("x_hist$breaks").asDoubleArray();
        double[] counts  = rengine.eval("x_hist$counts").asDoubleArray();
        // counts, density and mids each have one entry per bin, one fewer than breaks; density is
        // counts divided by the number of values times the bin width.
        double[] density = rengine.eval("x_hist$density").asDoubleArray();
        double[] mids    = rengine.eval("x_hist$mids").asDoubleArray();
        
        ADMHistogram histogram = new ADMHistogram();
        
        histogram.setBreaks(breaks);
        histogram.setCounts(counts);
        histogram.setDensity(density);
        histogram.setMids(mids);
        
        return histogram;
        }
    }
    
    @Override
    public double[] getACF(double[] values, int lags) {
           
        Rengine rengine;
        synchronized (R_LOCK) {
        rengine = Rengine.getMainEngine();
        if ( rengine==null ) {
            rengine = new Rengine(null, false, null);
        }

        LOG.info(Arrays.toString(values));
        
        rengine.assign("values",values);
        rengine.eval("data <- values");
        // The autocorrelation is taken on the absolute first differences; for values 1,3,2,5 these
        // are 2,1,3. lags is passed as the maximum lag, and the result starts with lag 0, whose
        // value is 1.
        rengine.eval("x_acf <- acf(abs(diff(data)), " +lags+ ", plot=FALSE)");
        double[] acf = rengine.eval("x_acf$acf").asDoubleArray();
        
        return acf;
        }
    }

    @Override
    public double[] getWave(double[] data) {
        
        LOG.info("DiscreteFourierTransform...");
        
        Transform t = new Transform(new DiscreteFourierTransform());
        
                 double[] arrTime = data;
        double[] arrFreq = t.forward(arrTime);
                
        LOG.info("FastFourierTransformer...");
        
        LOG.info("FastWaveletTransform [Haar02]...");
        
        Transform t1 = new Transform(new FastWaveletTransform(new Haar02()));
        
                double[] arrTime1 = data;
        double[] arrHilb = t1.forward(arrTime1);
                double[] arrReco1 = t1.reverse(arrHilb);
        
        double[][] matTime = { {1,1,1,1}, {1,1,1,1}, {1,1,1,1}, {1,1,1,1} };
        
        double[][] matHilb = t1.forward(matTime);
                   matHilb = t1.reverse(matHilb);
                   
        LOG.info("WaveletPacketTransform [Haar02]...");
        
        Transform t3 = new Transform(new WaveletPacketTransform(new Haar02()));
        
                 double[] arrTime2 = data;
        double[] arrHilb2 = t3.forward(arrTime2);
                 arrReco1 = t3.reverse(arrHilb2);
        
        double[][] matTime3 = { {1,1,1,1}, {1,1,1,1}, {1,1,1,1}, {1,1,1,1} };
        
        double[][] matHilb3 = t3.forward(matTime3);
                   matHilb3 = t3.reverse(matHilb3);
        
        LOG.info("FastWaveletTransform Daub04...");
        
        Transform t4 = new Transform(new FastWaveletTransform(new Daub04()), 10);
        
                 double[] arrTime4 = data;
        double[] arrHilb4 = t4.forward(arrTime4);
                 arrHilb4 = t4.reverse(arrHilb4);
        
        LOG.info("AncientEgyptianDecomposition [FastWaveletTransform[Haar02]]...");
        
        Transform t5 = new Transform(new AncientEgyptianDecomposition(new FastWaveletTransform(new Haar02())));
        
                 double[] arrTime5 = data;
        double[] arrHilb5 = t5.forward(arrTime5);
                 arrHilb5 = t5.reverse(arrHilb5);
        
        
        LOG.info("AncientEgyptianDecomposition [WaveletPacketTransform[Haar02]]...");
        
        Transform t6 = new Transform(new AncientEgyptianDecomposition(     new WaveletPacketTransform(new Haar02()    )  ));
        
                 double[] arrTime6 = data;
        double[] arrHilb6 = t6.forward(arrTime6);
                 arrHilb6 = t6.reverse(arrHilb6);
        
        
        return arrFreq;
    }
    
    @Override
    public ArimaResult getArima(double[] values, int horizonte, int minLag,int maxLag){
        
        Rengine rengine;
        synchronized (R_LOCK) {
        rengine = Rengine.getMainEngine();
        if ( rengine==null ) {
            rengine = new Rengine(null, false, null);
        }
        
        // Loads the forecast package into the shared engine, so it must be installed in the R
        // installation.
        rengine.eval("library(forecast)");
        
        rengine.assign("value",values);
        
        // Busca el orden (P,1,Q) con menor AIC dentro del rango de lags
        rengine.eval("traindatats<-ts(value)");
        // minLag and maxLag are written as literal text into the R source.
        rengine.eval("loopMinLag<-"+minLag);
        rengine.eval("loopMaxLag<-"+maxLag);
        rengine.eval("best.order <- c(loopMinLag, 1, loopMinLag)");
        rengine.eval("best.aic = Inf");
        // Grid search over every P and Q from minLag to maxLag with one difference, fitted by
        // maximum likelihood. A fit that errors scores Inf. For example, minLag 0 and maxLag 2 try
        // 9 models. If every fit fails, best.order stays at (minLag,1,minLag).
        rengine.eval("for(P in loopMinLag:loopMaxLag) { for(Q in loopMinLag:loopMaxLag) { myModel <- tryCatch(arima(traindatats, order=c(P,1,Q), method='ML'), error=function(e) NULL); fit.aic <- if(is.null(myModel)) Inf else myModel$aic;  if(fit.aic < best.aic) { best.order <- c(P, 1, Q);  best.aic <- fit.aic; }  } }");
        rengine.eval("model <- list()");
        rengine.eval("model$P <- best.order[1]");
        rengine.eval("model$D <- 1");
        rengine.eval("model$Q <- best.order[3]");
        // Refits the chosen order without a method argument, so R's default arima fitting is used
        // rather than the ML method of the search.
        rengine.eval("ar <- arima(traindatats,order=c(model$P, model$D, model$Q))");
        // pred and se each hold horizonte values: point forecasts and their standard errors,
        // passed to ArimaResult in that order.
        rengine.eval("fpredict  <- predict(ar,n.ahead="+horizonte+")");
        
        double[] fpredictPred = rengine.eval("fpredict$pred").asDoubleArray();
        double[] fpredictSe = rengine.eval("fpredict$se").asDoubleArray();
        
        return new ArimaResult(fpredictPred,fpredictSe);
        }
    }
}
