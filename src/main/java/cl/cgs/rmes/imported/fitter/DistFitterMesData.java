/*
 * Holds the result of a fit: a status message, the chosen distribution, and the corrective times
 * with their ranks in matching positions. A failed result carries an exponential distribution
 * built from DEFAULT_LAMBDA instead of fitted parameters.
 */
package cl.cgs.rmes.imported.fitter;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.List;

public class DistFitterMesData {
    
    /**
     * The rate is the reciprocal of the configured default MTBF and is read once, when the class
     * is initialized. For example, a default MTBF of 1000 gives a rate of 0.001.
     */
    public static final double DEFAULT_LAMBDA = 1.0 / Configuration.getInstance().getDefaultMtbf();    
    private List<Double> data;
    private List<Double> ranking;
    private String msg;
    private ARmesDistribution selectedDistribution;
    
    /**
     * Result of a failed fit: data and ranking are null, so toString lists no entries.
     */
    public DistFitterMesData(String msg) {
        this(msg, new RmesExponential(DEFAULT_LAMBDA), null, null);
    }

    public DistFitterMesData(String msg, ARmesDistribution dist, List<Double> data, List<Double> ranking) {
        this.msg = msg;
        this.selectedDistribution = dist;
        this.data = data;
        this.ranking = ranking;
    }

    public String getMsg() {
        return msg;
    }

    public ARmesDistribution getSelectedDist() {
        return selectedDistribution;
    }

    public List<Double> getData() {
        return data;
    }

    public List<Double> getRanking() {
        return ranking;
    }
            
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("================ DIST FITTER DATA ==============\n");
        // Each line prints the rank, then the time. This needs ranking to be at least as long as
        // data, which holds for lists built by RightCensoredProcessor because it adds to both
        // together.
        int n = data == null ? 0 : data.size();
        for (int i=0; i<n; i++) {
            sb.append(ranking.get(i));
            sb.append("  ;  "); 
            sb.append(data.get(i)); 
            sb.append("\n");
        }
        sb.append("------------------------------------------------\n");
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Each call builds a new one-element list, so callers can change it without affecting this
     * object.
     */
    public List<ARmesDistribution> getDistList() {
        List<ARmesDistribution> list = new ArrayList<ARmesDistribution>();
        list.add(selectedDistribution);
        return list;
    }
    
    
}
