/*
 * Statistical and signal helpers that work on double arrays. Four methods (moving average,
 * histogram, autocorrelation and ARIMA forecast) push the input into an embedded R session through
 * JRI, evaluate R code given as strings and read the numeric results back. getWave instead uses
 * the jwave transform library in plain Java. The R methods share one process-wide engine and
 * global R variable names such as values and data, so each runs inside a lock on a single static
 * object. Their integer parameters are concatenated straight into the evaluated R code.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRAnalytics;
import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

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
public class RAnalyticsBean implements IRAnalytics {

    /**
     * The lock is static so that every pooled bean instance synchronizes on the same monitor. A
     * per-instance lock would let two pooled instances overwrite each other's R variables in the
     * single shared engine.
     */
    private static final Object R_LOCK = new Object();

    @Override
    public double[] getMovingAverage(double[] values, int lag) {
        synchronized (R_LOCK) {

        // JRI allows only one R engine per JVM, so an existing main engine is reused and a new one
        // is created only on first use. The constructor arguments start it without a read-eval
        // loop.
        Rengine rengine = Rengine.getMainEngine();
        if (rengine == null) {
            rengine = new Rengine(null, false, null);                                        
        }
        rengine.assign("values", values);
        rengine.eval("data <- values");
        // filter with sides=1 and lag equal weights gives a trailing mean of the current value and
        // the previous lag-1 values. Example with lag 3 and values 3,6,9,12: the result is NA, NA,
        // 6, 9, because the first two positions have no full window.
        rengine.eval("ma <- function(x,n=" + lag + "){filter(x,rep(1/n,n), sides=1)}");
        rengine.eval("data").asDoubleArray();

        double[] ma = rengine.eval("ma(data)").asDoubleArray();

        return ma;
        }
    }


    @Override
    public ADMHistogram getHistogram(double[] values, int nbreaks) {
        synchronized (R_LOCK) {

        Rengine rengine = Rengine.getMainEngine();

        if (rengine == null) {                         
            rengine = new Rengine(null, false, null);                        
        }
        Logger.getLogger(RAnalyticsBean.class.getName()).log(Level.INFO, Arrays.toString(values));
        rengine.assign("values", values);
        rengine.eval("data <- values");
        // A single number for breaks is only a suggestion to R, which chooses rounded break
        // points, so the number of bins returned can differ from nbreaks. plot=FALSE builds the
        // histogram object without drawing it.
        rengine.eval("x_hist <- hist(data, breaks=" + nbreaks + ", plot=FALSE)");
        
        // breaks has one more element than counts, density and mids, which each hold one value per
        // bin.
        double[] breaks = rengine.eval("x_hist$breaks").asDoubleArray();
        double[] counts = rengine.eval("x_hist$counts").asDoubleArray();
        double[] density = rengine.eval("x_hist$density").asDoubleArray();
        double[] mids = rengine.eval("x_hist$mids").asDoubleArray();
        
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
        synchronized (R_LOCK) {
        Rengine rengine = Rengine.getMainEngine();
        if (rengine == null) {
            rengine = new Rengine(null, false, null);
        }
        Logger.getLogger(RAnalyticsBean.class.getName()).log(Level.INFO, Arrays.toString(values));
        rengine.assign("values", values);
        rengine.eval("data <- values");
        // The autocorrelation is computed on the absolute first differences, not on the raw
        // series: data 1,3,2 becomes 2,1. The second positional argument is lag.max, so the result
        // has up to lags+1 values, starting with lag 0, which is 1. R also caps lag.max below the
        // length of the differenced series.
        rengine.eval("x_acf <- acf(abs(diff(data)), "+lags+", plot=FALSE)");

        double[] acf = rengine.eval("x_acf$acf").asDoubleArray();
        return acf;
        }
    }
    
    @Override
    public double[] getWave(double[] data){
        /**
         * Discrete Fourier Transform (DFT)
         */
        
        Logger.getLogger(RAnalyticsBean.class.getName()).log(Level.INFO, "DiscreteFourierTransform...");
        // No R lock is taken here, because only jwave objects created within this call are used.
        Transform t = new Transform( new DiscreteFourierTransform() );
 
        double[] arrTime = data;
        // The forward discrete Fourier transform of the raw input is the value this method
        // returns.
        double[] arrFreq = t.forward( arrTime );
        
        Logger.getLogger(RAnalyticsBean.class.getName()).log(Level.INFO, "FastFourierTransformer...");
        
        double[] arrReco1;
        // Any RuntimeException thrown by the wavelet transforms in this block is caught and logged
        // as a warning, so the Fourier result computed above is still returned.
        try {
        
        
        /**
         * Fast Wavelet Transform (FWT)
         */
        
        Logger.getLogger(RAnalyticsBean.class.getName()).log(Level.INFO, "FastWaveletTransform [Haar02]...");
        Transform t1 = new Transform( new FastWaveletTransform( new Haar02() ) );
        
        double[] arrTime1 = data; 
 
        double[] arrHilb = t1.forward( arrTime1 );
        arrReco1 = t1.reverse( arrHilb );
 
        double[][] matTime = { 
            {1,1,1,1},  
            {1,1,1,1},  
            {1,1,1,1},  
            {1,1,1,1}   
            };  
 
        double[][] matHilb = t1.forward( matTime );
 
        double[][] matReco = t1.reverse( matHilb );

        
        /**
         * Wavelet Packet Transform
         */
        
        Logger.getLogger(RAnalyticsBean.class.getName()).log(Level.INFO, "WaveletPacketTransform [Haar02]...");
        Transform t3 = new Transform( new WaveletPacketTransform ( new Haar02() ) );
        
        double[] arrTime2 = data; 

        double[] arrHilb2 = t3.forward( arrTime2 );
        arrReco1 = t3.reverse( arrHilb2 );

        double[][] matTime3 = { 
            {1,1,1,1},  
            {1,1,1,1},  
            {1,1,1,1},  
            {1,1,1,1}   
            };  

        double[][] matHilb3 = t3.forward( matTime3 );

        double[][] matReco3 = t3.reverse( matHilb3 );
        
        
        /**
         * Fast Wavelet Transform (FWT) [Daub04]
         */
        
        Logger.getLogger(RAnalyticsBean.class.getName()).log(Level.INFO, "FastWaveletTransform Daub04...");
        Transform t4 = new Transform( new FastWaveletTransform( new Daub04() ), 10 );
        
        double[] arrTime4 = data; 
 
        double[] arrHilb4 = t4.forward( arrTime4 );
        double[] arrReco4 = t4.reverse( arrHilb4 );
        
        
        /**
         * AncientEgyptianDecomposition [FastWaveletTransform[Haar02]]
         */
        
        Logger.getLogger(RAnalyticsBean.class.getName()).log(Level.INFO, "AncientEgyptianDecomposition [FastWaveletTransform[Haar02]]...");
        
        Transform t5 = new Transform( new AncientEgyptianDecomposition ( new FastWaveletTransform( new Haar02() ) ) );
        
        double[] arrTime5 = data; 

        double[] arrHilb5 = t5.forward( arrTime5 );
        double[] arrReco5 = t5.reverse( arrHilb5 );
        
        /**
         * AncientEgyptianDecomposition [WaveletPacketTransform[Haar02]]
         */
        
        Logger.getLogger(RAnalyticsBean.class.getName()).log(Level.INFO, "AncientEgyptianDecomposition [WaveletPacketTransform[Haar02]]...");
        
        Transform t6 = new Transform( new AncientEgyptianDecomposition ( new WaveletPacketTransform( new Haar02() ) ) );
        
        double[] arrTime6 = data; 

        double[] arrHilb6 = t6.forward( arrTime6 );
        double[] arrReco6 = t6.reverse( arrHilb6 );
        
        } catch (RuntimeException e) {
            Logger.getLogger(RAnalyticsBean.class.getName()).log(Level.WARNING, "Wavelet transforms skipped", e);
        }
        
        return arrFreq;
    }
    
    @Override
    public ArimaResult getArima(double[] values, int horizonte, int minLag, int maxLag){
        synchronized (R_LOCK) {
        Rengine rengine = Rengine.getMainEngine();
        if (rengine == null) {            
            rengine = new Rengine(null, false, null);            
        }
        
        rengine.eval("library(forecast)");
        rengine.assign("value", values);
        // ts turns the vector into a time series with frequency 1, which serves as the training
        // data for every arima fit below.
        rengine.eval("traindatats<-ts(value)");
        
        //necesarios
                
        rengine.eval("loopMinLag<-"+minLag);
        rengine.eval("loopMaxLag<-"+maxLag);
        
        rengine.eval("best.order <- c(loopMinLag, 1, loopMinLag)");
        // best.aic starts at Inf, so the first fit that produces a finite AIC replaces the
        // starting order.
        rengine.eval("best.aic = Inf");
        // This is a grid search. Every pair (P,Q) from minLag to maxLag inclusive is fitted as
        // ARIMA(P,1,Q) by maximum likelihood, and the order with the lowest AIC is kept. With
        // minLag 0 and maxLag 2 that means 9 fits. If minLag exceeds maxLag, R's colon operator
        // counts downward, so the grid is still searched.
        rengine.eval("for(P in loopMinLag:loopMaxLag) { for(Q in loopMinLag:loopMaxLag) { myModel <- arima(traindatats, order=c(P,1,Q), method='ML'); fit.aic <- myModel$aic;  if(fit.aic < best.aic) { best.order <- c(P, 1, Q);  best.aic <- fit.aic; }  } }");
        rengine.eval("model <- list()");
        rengine.eval("model$P <- best.order[1]");
        rengine.eval("model$D <- 1");
        rengine.eval("model$Q <- best.order[3]");
        // The chosen order is refitted using arima's default fitting method rather than the ML
        // method used in the search, with the differencing order fixed at 1.
        rengine.eval("ar <- arima(traindatats,order=c(model$P, model$D, model$Q))");
        // predict produces horizonte point forecasts in pred and their standard errors in se, each
        // with horizonte values.
        rengine.eval("fpredict  <- predict(ar,n.ahead="+horizonte+")");
        
        double[] fpredictPred = rengine.eval("fpredict$pred").asDoubleArray();
        double[] fpredictSe = rengine.eval("fpredict$se").asDoubleArray();
        
        return new ArimaResult(fpredictPred, fpredictSe);
        }
        
    }
   
}
