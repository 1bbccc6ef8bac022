/*
 * Samples the probabilistic reliability of the subsystems in a chain and returns the samples as
 * maps or JSON text, building one PCalculator from the chain per call. Most methods first gather
 * subsystems by a pre-order visit from the root, and some keep only equipment. For each subsystem
 * they read a time limit such as getReliabilityUpperBound and evaluate getReliability at evenly
 * spaced times below it. calculateArea instead integrates each equipment's reliability function
 * with Simpson's rule over [x0, x1]. A ProbabilisticException is logged and the partly built
 * result is returned.
 */
package cl.cgs.rmes.calculators.confiabilidad;

import org.json.JSONArray;
import org.json.JSONObject;
import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.probabilistic.PEquipment;
import cl.cgs.rmes.probabilistic.PEquipmentRealRFunction;
import cl.cgs.rmes.probabilistic.PSubsystem;
import cl.cgs.rmes.probabilistic.ProbabilisticException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Esta entrega la funcionalidad para calcular la confiabilidad de los
 * subsistemas.
 */
public class ConfiabilidadCalculator {

    /**
     * Entrega puntos del calculo de RAC en función del tiempo.
     * 
     * @param chain
     */
    @Deprecated
    public static Map<Subsystem, Map<Integer, Double>> calculate(Chain chain) {

        // Keys are whole time values, and each TreeMap returns its points in ascending time order.
        Map<Subsystem, Map<Integer, Double>> reliabilityPoints = new HashMap<>();
        final List<Subsystem> ssList = new ArrayList<>();
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                ssList.add(ss);

            }
        });
        try {
            PCalculator data = new PCalculator(chain);
            for (Subsystem ss : ssList) {
                
                Map<Integer, Double> points = new TreeMap<>();
                double relUpperTime = data.getReliabilityUpperBound(ss);

               double lower = 0;
               int step = 50;
                // The bar width is the limit split into 50 parts and truncated to int: a limit of
                // 1000 gives width 20 and points at 0, 20, ..., 980.
                double Delta = (relUpperTime - lower ) / step;
                
                Integer barWidth2 = (int) Delta;
                int maxPoints = 50;
                // Below 50 the limit itself caps the count and the width is 1: a limit of 30.7
                // gives 30 points at times 0 through 29.
                if (relUpperTime < 50.0D) {
                    maxPoints = (int) relUpperTime;
                    barWidth2 = 1;
                }
                int countX = 0;
                for (int i = 0; i < maxPoints; i++) {

                    // Reliability is evaluated at the integer time countX, which moves forward by
                    // the bar width on each pass.
                    double reliability = data.getReliability(ss, countX);

                    points.put(countX, reliability);

                    countX += barWidth2;
                }
                reliabilityPoints.put(ss, points);
            }
        } catch (ProbabilisticException ex) {
            Logger.getLogger(ConfiabilidadCalculator.class.getName()).log(Level.SEVERE, null, ex);
        }
        return reliabilityPoints;
    }
    
    /**
     * funcion que calcula el area bajo la curva de la funcion confiabilidad
     * en el intervalo x0,x1 usando simpson
     * @param chain
     * @param x0
     * @param x1
     * @param n no se usa, la precision del simpson es siempre 100
     * @return array json con area de cada equipo
     */
    public static String calculateArea(Chain chain,Double x0,Double x1,int n) {

        // The result is a JSON array of {subsystem, area} objects, one for each equipment, in
        // visit order.
        JSONArray indArray = new JSONArray();
        final List<Subsystem> ssList = new ArrayList<>();
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                // Only equipment subsystems are kept, since the area is taken from an equipment
                // reliability function.
                if (ss.isEquipment()){ssList.add(ss);}

            }
        });
        try {
            PCalculator data = new PCalculator(chain);
 
            for (Subsystem ss : ssList) {
               JSONObject jsonObj=new JSONObject();
               jsonObj.put("subsystem",ss.getNickname());

               PSubsystem pss = data.getPSubsystem(ss);
               // The cast relies on getPSubsystem returning a PEquipment for an equipment
               // subsystem.
               PEquipment peq = (PEquipment) pss;
               PEquipmentRealRFunction reliabilityFunction = peq.getReliabilityFunction();
               // The caller's n is overwritten, so Simpson's rule always uses 100 subdivisions.
               n=100;
               double area = MathUtilities.simpson(reliabilityFunction, x0, x1, n);
         
               jsonObj.put("area",area);
               indArray.put(jsonObj);
              
            }
        } catch (ProbabilisticException ex) {
            java.util.logging.Logger.getLogger(ConfiabilidadCalculator.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        return indArray.toString();
    }
    
    /**
     * Entrega los puntos del RAC en función del tiempo para los equipos indicados.
     * @param chain
     * @param ssList
     */
    @Deprecated
    public static Map<Subsystem, Map<Integer, Double>> calculatorRAC(Chain chain, List<Equipment> ssList) {

        // Two sampling passes fill one map per equipment: first an integer grid up to getTf, then
        // 50 evenly spaced times up to the reliability upper bound.
        Map<Subsystem, Map<Integer, Double>> reliabilityPoints = new HashMap<>();
        try {
            PCalculator data = new PCalculator(chain);
            for (Subsystem ss : ssList) {
                Map<Integer, Double> points = new TreeMap<>();
                double upper = data.getPSubsystem(ss).getTf();
                double lower = 0.0D;
                double  barwidth= (upper - lower) / 50.0D;
                Integer barWidth2 = (int) barwidth;
                int maxPoints = 50;
                if (upper < 50.0D) {
                    maxPoints = (int) upper;
                    barWidth2 = 1;
                }
                int countX = 0;
                for (int i = 0; i < maxPoints; i++) {
                    // Nothing is recorded at i = 0, so the first point (time 0) is taken at i = 1
                    // and the last at maxPoints - 2 widths. For example, Tf 1000 gives times 0,
                    // 20, ..., 960.
                    if (i > 0) {
                        double reliability = data.getReliability(ss, countX);
                        points.put(countX, reliability);
                        countX += barWidth2;
                    }
                }
                int steps = 50;
                double t_limit = data.getReliabilityUpperBound(ss);
                double delta = t_limit / (double) steps;
                // delta is NaN only when the bound is NaN. A small fixed step is then used so that
                // the loop still produces finite times.
                if (Double.isNaN(delta)) {
                    delta = 0.01D;
                }
                for (int i = 0; i < steps; i++) {
                    double x = delta * (double) i;
                    double y = data.getReliability(ss, x);
                    // Times are truncated to int keys, so a sample replaces any earlier point with
                    // the same whole time, including points from the first pass.
                    points.put((int) x, y);
                }

                reliabilityPoints.put(ss, points);
            }
        } catch (ProbabilisticException ex) {
            Logger.getLogger(ConfiabilidadCalculator.class.getName()).log(Level.SEVERE, null, ex);
        }
        return reliabilityPoints;
    }
    
    /**
     * Entrega puntos del RAC en función del tiempo como JSON por subsistema.
     * @param chain
     * @param toDate
     */
    @Deprecated
    public static Map<Subsystem, String> calculateJson(Chain chain, Date toDate) {
        // Here the reference instant is the caller's toDate, and reliability values come from
        // PCalculator rather than from a fitted distribution.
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
            PCalculator data = new PCalculator(chain);
            for (Subsystem ss : ssList) {
                StringBuilder builder = new StringBuilder();
                int steps = 50;
                double t_limit = data.getReliabilityUpperBound(ss);

                // Samples are delta*i for i from 0 to 49, so the last x is 49/50 of the bound: a
                // bound of 500 gives delta 10 and x up to 490.
                double delta = t_limit / (double) steps;
                if (Double.isNaN(delta)) {
                    delta = 0.01D;
                }
                // Starting from the current time keeps tupleUp non-null for non-leaf subsystems,
                // which the isLeaf test below sends to the all-null branch.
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
                        // Long division truncates the difference to whole hours before the value
                        // becomes a double.
                        double runningTime = (difference / MILLI_TO_HOUR);
                        double currentReliability = 0;
                        // start_date and running_time are written as quoted strings, and
                        // current_reliability follows as a bare number or null.
                        builder.append("\"start_date\":\"").append(startDate).append("\",\"running_time\":\"").append(runningTime).append("\",\"current_reliability\":");
                        if (runningTime < 0.0D) {
                            builder.append("null").append(",");
                        } else {
                            // The reliability at the leaf's current age comes from PCalculator for
                            // the same subsystem.
                            currentReliability = data.getReliability(ss, runningTime);
                            builder.append(currentReliability).append(",");
                        }
                    }
                }
                // Non-leaf subsystems and leaves with no recorded power-up get all three header
                // keys set to null.
                if (!ss.isLeaf() || tupleUp == null) {
                    builder.append("\"start_date\":");
                    builder.append("null");
                    builder.append(",\"running_time\":");
                    builder.append("null");
                    builder.append(",\"current_reliability\":");
                    builder.append("null").append(",");
                }
                builder.append("\"data\":[");
                for (int i = 0; i < steps; i++) {
                    double x = delta * (double) i;
                    double y = data.getReliability(ss, x);
                    builder.append('[');
                    builder.append(String.valueOf(x));
                    builder.append(",");
                    builder.append(String.valueOf(y));
                    builder.append("],");
                }
                // Fifty samples always leave a trailing comma, which is replaced here with ] to
                // close the data array.
                int length = builder.length();
                builder.replace(length - 1, length, "]");
                builder.append("}");
                // Every visited subsystem gets an entry, because this method does not depend on
                // per-subsystem fitted data.
                reliabilityPoints.put(ss, builder.toString());
            }
        } catch (ProbabilisticException ex) {
            Logger.getLogger(ConfiabilidadCalculator.class.getName()).log(Level.SEVERE, null, ex);
        }
        return reliabilityPoints;
    }

    /**
     * Entrega puntos del RAC de los equipos del arbol del subsistema en forma
     * de JSON.
     *
     * @param chain
     */
    public static String calculateJsonPoints(Chain chain) {

        // The output is a JSON array of {"subsystem": nickname, "points": [[x,y], ...]} objects,
        // one for each equipment subsystem, built by hand in visit order.
        final List<Subsystem> ssList = new ArrayList<>();
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                if(ss.isEquipment()){
                  ssList.add(ss);
                }
                

            }
        });
        StringBuilder in = new StringBuilder();
        try {in.append("[");
            PCalculator data = new PCalculator(chain);
            for (Subsystem ss : ssList) {
                in.append("{\"subsystem\":\"");
                in.append(ss.getNickname());
                in.append("\",\"points\":");
                int steps = 50;
                double t_limit = data.getReliabilityUpperBound(ss);
                //TODO:Arregla si t_limit es cero.
                double delta = t_limit / (double) steps;
                // A zero bound gives delta 0 rather than NaN, so only a NaN bound triggers the
                // fallback step.
                if (Double.isNaN(delta)) {
                    delta = 0.01D;
                }
               in.append("[" );
                 for (int i = 0; i < steps; i++) {
                    // Fifty samples run from 0 up to 49/50 of the bound: a bound of 100 gives x =
                    // 0, 2, ..., 98.
                    double x = delta * (double) i;
                    double y = data.getReliability(ss, x);
                    in.append('[');
                    in.append(String.valueOf(x));
                    in.append(",");
                    in.append(String.valueOf(y));
                    in.append("],");
                }
                 // The fifty points always end with a comma, which becomes the closing ] of this
                 // equipment's points.
                 int length = in.length();
                in.replace(length - 1, length, "]");
                // Every object ends with a comma, and the last one is removed after the loop.
                in.append("},");

            }
            // Quita la coma final solo si se agregó algún equipo
            if (!ssList.isEmpty()) {
                in.deleteCharAt(in.length()-1);
            }
            // With no equipment the output is just [].
            in.append("]");
        } catch (ProbabilisticException ex) {
            // The exception is logged and the loop stops, leaving the text as far as it was built.
            Logger.getLogger(ConfiabilidadCalculator.class.getName()).log(Level.SEVERE, null, ex);
        }
        // On a ProbabilisticException the text built so far is returned as it stands.
        return in.toString();
    }

}
