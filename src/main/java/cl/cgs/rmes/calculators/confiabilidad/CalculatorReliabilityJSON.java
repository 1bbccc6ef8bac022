/*
 * Builds, for each subsystem of a chain, a JSON text holding its reliability curve and, for leaf
 * subsystems, its hours since the last power-up and its reliability at that age. Both methods
 * gather every subsystem by a pre-order visit from the root. They run HRCalculator once over the
 * interval for that list, then read each subsystem's fitted distribution from the resulting
 * HRData. The curve is 51 (x, R(x)) samples spaced evenly from the distribution's lower bound to
 * its upper limit. GenerateJSON assembles the text with json-simple objects, and
 * GenerateJSONCopiaDeSeguridad writes the same keys by hand with a StringBuilder.
 */
package cl.cgs.rmes.calculators.confiabilidad;

import cl.cgs.rmes.calculators.reliability.HRCalculator;
import cl.cgs.rmes.calculators.reliability.HRCalculatorException;
import cl.cgs.rmes.calculators.reliability.HRData;
import cl.cgs.rmes.calculators.reliability.HRSubsystemData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 *
 * Esta clase implementa las funcionalidades necesarias para la generación
 * del JSON del calculo de confiabilidad de RMES.
 *
 */
public class CalculatorReliabilityJSON {

    /**
     * Shared class logger, used here only to record an HRCalculatorException raised by the
     * calculation.
     */
    private static final transient PluginLogger LOG
            = PluginServices.getLogger(CalculatorReliabilityJSON.class);

    /**
     * Entrega puntos que definen el grafico de la función confiabilidad. Los
     * tiempos están definidos entre el mínimo de la distribución y su límite
     * superior.
     *
     * @params Chain chain
     * @params IInterval interval
     * @return Map Subsystem,String
     */
    public static Map<Subsystem, String> GenerateJSON(Chain chain, IInterval interval) {
                // The interval end is the reference instant from which each leaf's running time is
                // measured.
                Date toDate = interval.getToAsDate();
        Map<Subsystem, String> reliabilityPoints = new HashMap<>();
        final List<Subsystem> ssList = new ArrayList<>();
        Subsystem ssRoot = chain.getRootSubsystem();
        // The visitor appends every visited subsystem, root included, so the list follows the tree
        // walk and the same list is handed to the calculator.
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                ssList.add(ss);

            }
        });
        try {
            HRCalculator calculator = new HRCalculator();
            HRConfigManager manager = new HRConfigManager();
            manager.init(chain);
            // One calculation covers all listed subsystems, and the per-subsystem results are then
            // looked up in hRData; a subsystem without a result gives null there.
            HRData hRData = calculator.calculate(interval, chain.getRootSubsystem(), manager, ssList);
            for (Subsystem ss : ssList) {
                HRSubsystemData hRSubsystemData = hRData.get(ss);
                JSONObject jsonObject = new JSONObject();
                // Starting from the current time keeps tupleUp non-null for non-leaf subsystems,
                // which the isLeaf test below sends to the all-null branch.
                Date tupleUp = Calendar.getInstance().getTime();
                if (ss.isLeaf()) {
                               // Get Last tuple power up
        tupleUp = ss.getLastTuplePowerUp();
        if (tupleUp != null) {
                        SimpleDateFormat nf = new SimpleDateFormat("yyyy-MM-dd");
            String startDate = nf.format(ss.getLastTuplePowerUp());
            Date lastTuplePowerUp = ss.getLastTuplePowerUp();
            // Hours are truncated by long division before widening to double: 9,000,000 ms /
            // 3,600,000 gives 2, so running_time is 2.0, not 2.5.
            long difference = toDate.getTime() - lastTuplePowerUp.getTime();
            int MILLI_TO_HOUR = 1000 * 60 * 60;
            double runningTime = (difference / MILLI_TO_HOUR);
            double currentReliability = 0;
            jsonObject.put("start_date", startDate);
            jsonObject.put("running_time", runningTime);
            // A power-up later than the interval end gives negative hours, so no current
            // reliability is reported for it.
            if (runningTime < 0.0D) {
                jsonObject.put("current_reliability", null);
            } else {
            if (hRSubsystemData!= null) {
                ARmesDistribution dist = hRSubsystemData.getDistribution();
                currentReliability = dist.getReliability(runningTime);
                jsonObject.put("current_reliability", currentReliability);
            }else{
                jsonObject.put("current_reliability", null);
            }
            }
        }
        
        
                }
                // Non-leaf subsystems and leaves with no recorded power-up get start_date,
                // running_time and current_reliability all set to null.
                if (!ss.isLeaf() || tupleUp == null) {
                    jsonObject.put("start_date", null);
                    jsonObject.put("running_time", null);
                    jsonObject.put("current_reliability", null);
                }
                // Only subsystems with HR data get an entry in the result map; the others are left
                // out even though their header keys were set.
                if (hRSubsystemData!= null) {
                    ARmesDistribution dist = hRSubsystemData.getDistribution();
                    // Double.MIN_VALUE is the smallest positive double, so the curve starts just
                    // above zero unless a three-parameter Weibull supplies its gamma as the start.
                    double min = Double.MIN_VALUE;
                    if (dist instanceof RmesWeibull3P) {
                        RmesWeibull3P w3p = (RmesWeibull3P) dist;
                        min = w3p.getGamma();
                    }
                    double max = hRSubsystemData.getDistributionUpperLimit();
                    int steps = 50;
                    // Fifty steps with an inclusive loop give 51 samples: min near 0 and max 100
                    // give a rate of about 2 and x of about 0, 2, ..., 100.
                    double rate = (max - min) / steps;
                    Map<Double, Double> points = new TreeMap<>();
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i <= steps; i++) {
                        double x = (i * rate) + min;
                        double y = dist.getReliability(x);
                        points.put(x, y);
                        JSONArray jsonPointsArray = new JSONArray();
                        // Each sample becomes a two-element [x, reliability] array inside the data
                        // array.
                        jsonPointsArray.add(x);
                        jsonPointsArray.add(y);
                        jsonArray.add(jsonPointsArray);
                    }
                    jsonObject.put("data", jsonArray);
                    reliabilityPoints.put(ss, jsonObject.toJSONString());
                }
            }
        } catch (HRCalculatorException ex) {
            // The failure is logged, and the map is returned with whatever subsystems were added
            // before the exception.
            LOG.error(ex);
        }
        return reliabilityPoints;
    }

    /**
     * Entrega puntos que definen el grafico de la función confiabilidad. Los
     * tiempos están definidos entre el mínimo de la distribución y su límite
     * superior. Esta solucion se basa en la generación del JSON via String
     * Builder.
     *
     * @params Chain chain
     * @params IInterval interval
     * @return Map Subsystem,String
     */
    public static Map<Subsystem, String> GenerateJSONCopiaDeSeguridad(Chain chain, IInterval interval) {
        // This method follows the same steps as GenerateJSON but concatenates the text by hand, so
        // the key order is fixed as start_date, running_time, current_reliability, data.
        Date toDate = interval.getToAsDate();
        Map<Subsystem, String> reliabilityPoints = new HashMap<>();
        final List<Subsystem> ssList = new ArrayList<>();
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                ssList.add(ss);

            }
        });
        try {
            HRCalculator calculator = new HRCalculator();
            HRConfigManager manager = new HRConfigManager();
            manager.init(chain);
            HRData hRData = calculator.calculate(interval, chain.getRootSubsystem(), manager, ssList);
            for (Subsystem ss : ssList) {
                HRSubsystemData hRSubsystemData = hRData.get(ss);
                StringBuilder builder = new StringBuilder();
                Date tupleUp = Calendar.getInstance().getTime();
                builder.append("{");
                if (ss.isLeaf()) {
                    // Get Last tuple power up
                    tupleUp = ss.getLastTuplePowerUp();
                    if (tupleUp != null) {
                        SimpleDateFormat nf = new SimpleDateFormat("yyyy-MM-dd");
                        String startDate = nf.format(ss.getLastTuplePowerUp());
                        Date lastTuplePowerUp = ss.getLastTuplePowerUp();
                        long difference = toDate.getTime() - lastTuplePowerUp.getTime();
                        int MILLI_TO_HOUR = 1000 * 60 * 60;
                        double runningTime = (difference / MILLI_TO_HOUR);
                        double currentReliability = 0;
                        // Here start_date and running_time are both written as quoted strings, for
                        // example "running_time":"2.0". current_reliability follows as a bare
                        // number or null.
                        builder.append("\"start_date\":\"").append(startDate).append("\",\"running_time\":\"").append(runningTime).append("\",\"current_reliability\":");
                        if (runningTime < 0.0D) {
                            builder.append("null").append(",");
                        } else {
                            if (hRSubsystemData!= null) {
                                ARmesDistribution dist = hRSubsystemData.getDistribution();
                                currentReliability = dist.getReliability(runningTime);
                            }else{
                                builder.append("null").append(",");
                            }
                                builder.append(currentReliability).append(",");
                        }
                    }
                }
                if (!ss.isLeaf() || tupleUp == null) {
                    builder.append("\"start_date\":");
                    builder.append("null");
                    builder.append(",\"running_time\":");
                    builder.append("null");
                    builder.append(",\"current_reliability\":");
                    builder.append("null").append(",");
                }
                // The data array is opened for every subsystem, but the text is closed and stored
                // only inside the HR-data branch below.
                builder.append("\"data\":[");
                if (hRSubsystemData!= null) {
                    ARmesDistribution dist = hRSubsystemData.getDistribution();
                    double min = Double.MIN_VALUE;
                    if (dist instanceof RmesWeibull3P) {
                        RmesWeibull3P w3p = (RmesWeibull3P) dist;
                        min = w3p.getGamma();
                    }
                    double max = hRSubsystemData.getDistributionUpperLimit();
                    int steps = 50;
                    double rate = (max - min) / steps;
                    Map<Double, Double> points = new TreeMap<>();

                    for (int i = 0; i <= steps; i++) {
                        double x = (i * rate) + min;
                        double y = dist.getReliability(x);
                        points.put(x, y);
                        // Each sample is written as [x,y] followed by a comma.
                        builder.append('[');
                        builder.append(String.valueOf(x));
                        builder.append(",");
                        builder.append(String.valueOf(y));
                        builder.append("],");
                    }
                    // The loop always runs 51 times, so the last character is a comma, which is
                    // replaced with ] to close the data array.
                    int length = builder.length();
                    builder.replace(length - 1, length, "]");
                    builder.append("}");
                    reliabilityPoints.put(ss, builder.toString());
                }
            }
        } catch (HRCalculatorException ex) {
            LOG.error(ex);
        }
        return reliabilityPoints;
    }
}
