/*
 * Holds the historic data of one Subsystem. It reads that subsystem's tuples from a repository by
 * nickname and derives historic statistics from them. For equipment it also fits a distribution,
 * whose expectation becomes the MTBF returned by getMtbf. processTuples only finds tuples after
 * setRepository has attached a repository, and setDistribution sets mtbfProb, which getMtbf and
 * getOperationTime read. The data is saved and loaded through the ODB element API. A version
 * attribute decides how restore reads it and whether the object is flagged for reload.
 */
package cl.cgs.rmes.imported;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.fitter.DistFitter;
import cl.cgs.rmes.imported.fitter.DistFitterMesData;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.ImportedUtilities;
import cl.cgs.rmes.utilities.historic.TupleListUtilities;
import cl.garvonix.odb.binary.ODBBinaryElement;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.Date;
import java.util.List;

/*
 * Holds the tuples(scr) and the equipment (i'th element in levelN tree structure) to which the data belongs.
 * It also stores the historic distribution of the tuples group (in parents subsystems the distributions are null).
 * Unit is exponential by default.
 */
public class StoredHistoricData implements IHistoricData {
    static final long serialVersionUID = 1L;
	private static PluginLogger log = PluginServices.getLogger(StoredHistoricData.class);
	/**
	 * Read once from the configuration when the class loads; processTuples ignores tuples whose
	 * duration in hours is not above it.
	 */
	private static final double DURATION_TOLERANCE = Configuration.getInstance().getConfigurationPropagation().getDurationTolerance();
	private Subsystem ss;
    private IRepository rep;
    private ARmesDistribution dist;
    private String message;// description of the state of the distribution of the unit (when practical)
    /**
     * Counts and total hours of correctives and preventives, rebuilt by processTuples and saved
     * only in binary form.
     */
    protected int numberOfMCs = 0;
    protected int numberOfMPs = 0;
    protected int numberOfDO = 0;
    protected double totalOfMCs = 0;
    protected double totalOfMPs = 0;
    protected double totalDOs = 0;
    protected double mttrHist;
    protected double mttiHist ;
    protected double cr;
    /**
     * mtbfHist is the average up time between correctives, taken from the tuples; mtbfProb is the
     * expectation of the fitted distribution and is what getMtbf returns.
     */
    private double mtbfHist;
    private double mtbfProb;
    private int mtbfCount;
    private boolean mustReload = true;
    
    public StoredHistoricData() {}

    /** Crates a new Historic data storage for the given equipment.
     */
    public StoredHistoricData(Subsystem ss)
    {
        this.ss = ss;
        rep = null;
        
        // Equipment starts with an exponential distribution of rate 1 / default MTBF and the
        // no-data message; for example, a default of 500 gives a rate of 0.002. Other subsystems
        // get no distribution and an empty message.
        if(ss.isEquipment()) {
            double lambda = 1d/Configuration.getInstance().getDefaultMtbf();
            dist = new RmesExponential(lambda);
            message = DistFitter.NO_DATA_MESSAGE;
        }
        else {
            dist = null;
            message = "";
        }
    }

    public List<Tuple> getTuples()
    {
        if(rep != null)
        {
            String nick;
            List<Tuple> tupleList;
            
            nick = ss.getNickname();            
            // Returns null, not an empty list, when there is no repository or ss has no nickname;
            // callers check for null.
            if(nick != null && !nick.isEmpty())
            {
                tupleList = rep.getTuples(nick);
                return tupleList;
            }
            else return null;
        }
        else return null;
    }

    public IRepository getRepository()
    {
        return rep;
    }

    public void setRepository(IRepository repository)
    {
        String nick;

        nick = ss.getNickname();
        // The nickname is released from the old repository before the new one registers it, so the
        // old repository no longer lists it as in use.
        if(rep != null)
        {
            rep.removeNickInUse(nick);
        }
        rep = repository;
        if(rep != null)
        {
            rep.addNickInUse(nick);
        }
    }


    /** Computes the historic statistics (MTTR, MTTI, CR and MTBF) from the tuples
     *  whose duration exceeds the duration tolerance.
     */
    public void processTuples()
    {
        List<Tuple> tupleList;
        
        // Every statistic is reset first, so repeated calls start fresh. A missing or empty tuple
        // list leaves all of them at zero rather than at the configured defaults.
        numberOfMCs = 0;
        numberOfMPs = 0;
        numberOfDO = 0;
        totalOfMCs = 0;
        totalOfMPs = 0;
        totalDOs = 0;
        mttrHist = 0;
        mttiHist = 0;
        cr = 0;
        mtbfHist = 0;
        mtbfCount = 0;
                
        tupleList = getTuples();
        if(tupleList != null && !tupleList.isEmpty())
        {
        	Tuple beforeTuple = null;
        	double horometer = 0;
            // Tuples are walked in list order. Example with times already in hours: a corrective
            // from 0 to 1, a preventive from 5 to 7 and a corrective from 10 to 13. The first
            // corrective only sets beforeTuple. The preventive adds 5 - 1 = 4 to horometer, and
            // the second corrective adds 10 - 7 = 3 and closes the interval, so mtbfHist = 7 over
            // one interval. MTTR = (1 + 3) / 2 = 2 and MTTI = (1 + 2 + 3) / 3 = 2.
            for (Tuple tuple : tupleList) {
            	double durInHours =  tuple.getDurInHours();
				if (durInHours > DURATION_TOLERANCE) {
	                // From the first corrective on, the time up since the stop before goes toward
	                // the next corrective.
	                if (beforeTuple != null) {
	                	// Gaps are converted to hours by DurationUtil.secsToHours. Tuples before
	                	// the first corrective add nothing, because beforeTuple is still null.
	                	horometer += DurationUtil.secsToHours(tuple.getFrom() - beforeTuple.getTo());
	                	beforeTuple = tuple;
	                }
					if(tuple.getTupleType().isMc()) { 
						numberOfMCs++;
						totalOfMCs += durInHours;
						
						// MTBF
						if (beforeTuple == null) {
							beforeTuple = tuple;
			                mtbfHist = 0;
			                mtbfCount = 0;
			                horometer = 0;
						} else {
			                // Each later corrective closes one interval: the up time gathered
			                // since the previous corrective is added, and the horometer restarts
			                // at zero.
			                mtbfHist += horometer;
			                mtbfCount++;
			                horometer = 0;
						}
					}
					if(tuple.getTupleType().isMp()) { numberOfMPs++; totalOfMPs += durInHours;}
					// TODO falta guardar la cantidad de DO
					cr += tuple.getCost();
				}
            }
		            
            // Without correctives, MTTR falls back to the configured default; without correctives
            // or preventives, MTTI does too.
            mttrHist = numberOfMCs > 0 ? totalOfMCs/numberOfMCs : Configuration.getInstance().getDefaultMttr();
            mttiHist = numberOfMCs+numberOfMPs > 0 ? (totalOfMCs+totalOfMPs)/(numberOfMCs+numberOfMPs) : Configuration.getInstance().getDefaultMtti();
            int n = tupleList.size();
            // The summed cost is divided by the size of the whole list, including tuples skipped
            // by the tolerance. For example, costs 10 and 20 among four tuples give 7.5.
            cr = n > 0 ? cr/n : 0;
            mtbfHist = mtbfCount > 0 ? mtbfHist/mtbfCount : 0;
        }
    }

    
    /**
     * Fits the distribution of the unit when it is an equipment, and saves the results in the corresponding fields.
     */
    public void setDistribution()
    {
        DistFitterMesData dfData;
        
        mtbfProb = 0;
        // Equipment takes the distribution chosen by DistFitter.fit and uses its expectation as
        // mtbfProb; other subsystems have no distribution and mtbfProb 0.
        if(ss.isEquipment()) {
            dfData = DistFitter.fit(ss);
            dist = dfData.getSelectedDist();
            message = dfData.getMsg();
            mtbfProb = dist.getExpectation();
        }
        else {
            dist = null;
            message = "";
            mtbfProb = 0;
        }
    }

    public double getOperationTime(double importedMTBF)
    {
        return importedMTBF / 2;
    }
    
    public Date[] getTuplesRange()
    {
        List<Tuple> tuplesList;

        tuplesList = getTuples();
        if(tuplesList == null || tuplesList.isEmpty()){
            return null;
        } else{
            return TupleListUtilities.getTuplesRange(tuplesList);
        }
    }
 
     /*
     * Returns information about the processing and distribution fitting done
     */
    public String getMessage()
    {
        return message;
    }
    
    /*
     * Returns the distribution that fits the data.
     */
    public ARmesDistribution getDistribution()
    {
        return dist;
    }

    public Object clone() throws CloneNotSupportedException
    {
        Object retValue;
            
        retValue = super.clone();

        return retValue;
    }

    public double getOperationTime()
    {
        if(ss.isEquipment()) {
            // Half of mtbfProb, so it stays 0 until setDistribution has run or a version 1 record
            // has been restored.
            return getMtbf()/2;
        }
        else {
            throw new RuntimeException("Este metodo no debe ser llamado a nivel de subsistema");
        }
    }

    /*
     * Returns the mtbf (mean time before the next failure) probabilistic (from distribution) of the unit.
     */
    public double getMtbf()
    {
        return mtbfProb;
    }


     /**
     * Returns the failure frecuency calculate with the historic of the unit.
     */
    public double getHistoricFailFrecuency(Date from, Date to)
    {
        double hoursToAnalize = ImportedUtilities.getHistHoursToAnalize(from, to);
        // Counts correctives and preventives per analyzed hour: 6 events over 1200 hours give
        // 0.005, and zero hours give 0 instead of dividing by zero.
        return hoursToAnalize == 0 ? 0 : (numberOfMCs+numberOfMPs)/hoursToAnalize;
    }

    public double getCR()
    {
        return cr;
    }

    public double getMttr()
    {
        return mttrHist;
    }

    public double getMtti()
    {
        return mttiHist;
    }
    
    public double getMttrHist() {
        return mttrHist;
    }

    public double getMttiHist() {
        return mttiHist;
    }
    
    public double getMtbfHist() {
        return mtbfHist;
    }
    
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
    	final ODBElement element = ctx.createElement(getDescriptorName());
        element.setAttribute("version", 1);
        element.setReference("rep", rep, ctx);
        element.setReference("ss", ss, ctx);
    	element.setReference("dist", dist, ctx);
    	element.setAttribute("message", message);

    	// Statistics are written only for binary elements. Other formats restore them as zeros,
    	// which checkReload then marks for reload.
    	if (element instanceof ODBBinaryElement) {
    		element.setAttribute("numberOfMCs", numberOfMCs);
    		element.setAttribute("numberOfMPs", numberOfMPs);
    		element.setAttribute("numberOfDO", numberOfDO);
    		element.setAttribute("totalOfMCs", totalOfMCs);
    		element.setAttribute("totalOfMPs", totalOfMPs);
    		element.setAttribute("totalDOs", totalDOs);
    		element.setAttribute("mttr", mttrHist);
    		element.setAttribute("mtti", mttiHist);
    		element.setAttribute("mtbfHist", mtbfHist);
    		element.setAttribute("mtbfProb", mtbfProb);
    		element.setAttribute("cr", cr);    		
    	}
    	return element;
    }

    @Override
    public String getDescriptorName() {
    	return "StoredHistoricData";
    }

    @Override
    public void restore(final ODBElement element, final ODBContext ctx)	throws ODBException {
    	// Records without a version attribute are read as version 0; any version other than 0 or 1
    	// throws.
    	final int version = element.getAttributeAsInt("version", 0);
    	if (version == 0) {
    		restoreV0(element, ctx);
    	} else if (version == 1) {
    		restoreV1(element, ctx);
    	} else {
    		throw new RuntimeException(String.format("version no soportada: %s", version));
    	}
    }

	public void restoreV0(ODBElement element, ODBContext ctx) throws ODBException {
        rep = (Repository) element.getReference("rep", ctx);
        ss = (Subsystem) element.getReference("ss", ctx);
        dist = (ARmesDistribution) element.getReference("dist", ctx);
        message = element.getAttribute("message", "");
        
        // Version 0 records hold no statistics, so the data is always flagged for reload.
        mustReload = true;
        
        // Equipment restored without a distribution gets the same default exponential as the
        // constructor, with the LOAD_DEFAULT message.
        if(ss.isEquipment() && dist == null) {
            double lambda = 1d/Configuration.getInstance().getDefaultMtbf();
            dist = new RmesExponential(lambda);
            message = DistFitter.LOAD_DEFAULT;
        }
	}

    private void checkReload() {
		if (this.ss.isEquipment()) {
			 double valueMtbf = getMtbf();
			 double valueMtti = getMtti();
			 double valueMttr = getMttr();
			 double operationTime = getOperationTime();
			 
	         // Equipment is flagged for reload only when MTBF, MTTI, MTTR and operation time all
	         // read 0. Other subsystems keep their current flag, which also avoids calling
	         // getOperationTime, since it throws for them.
	         mustReload = valueMtbf == 0 && valueMtti == 0 
	        		 && valueMttr == 0 && operationTime == 0;
		}		
	}

	public void restoreV1(ODBElement element, ODBContext ctx) throws ODBException {
        rep = (Repository) element.getReference("rep", ctx);
        ss = (Subsystem) element.getReference("ss", ctx);
        dist = (ARmesDistribution) element.getReference("dist", ctx);
        message = element.getAttribute("message", "");

        numberOfMCs = element.getAttributeAsInt("numberOfMCs", 0);
        numberOfMPs = element.getAttributeAsInt("numberOfMPs", 0);
        numberOfDO = element.getAttributeAsInt("numberOfDO", 0);
        totalOfMCs = element.getAttributeAsDouble("totalOfMCs", 0d);
        totalOfMPs = element.getAttributeAsDouble("totalOfMPs", 0d);
        totalDOs = element.getAttributeAsDouble("totalDOs", 0d);
        mttrHist = element.getAttributeAsDouble("mttr", 0d);
        mttiHist = element.getAttributeAsDouble("mtti", 0d);
        mtbfHist = element.getAttributeAsDouble("mtbfHist", 0d);
        mtbfProb = element.getAttributeAsDouble("mtbfProb", 0d);
        cr = element.getAttributeAsDouble("cr", 0d);

        // Runs after the stored statistics are read, so it sees the restored values.
        checkReload();
	}

	public boolean isMustReload() {
		return mustReload;
	}
    
    
}
