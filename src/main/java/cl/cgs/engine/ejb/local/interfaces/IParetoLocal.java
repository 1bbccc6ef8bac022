/*
 * Local EJB contract for Pareto analysis over a plant and date range: it returns indicators, runs
 * the analysis, or counts hours as a JSONArray.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.json.ParetoIndicators;
import org.json.JSONArray;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface IParetoLocal {

    public List<ParetoIndicators> paretoJson(int plantId, Date start, Date end);
    
    public void pareto(int plantId, Date start, Date end);

    public JSONArray getHoursCount(int plantId, Date d1, Date d2);
    

}
