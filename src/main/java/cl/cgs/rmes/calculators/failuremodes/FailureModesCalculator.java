/*
 * Builds Pareto aggregates of failure-mode, symptom and cause occurrences from the event tuples of
 * a list of subsystems. calculate walks each subsystem's tuples and can narrow them to a selection
 * the caller gives. It keeps only tuples of the selected types, clipped to the from–to window, and
 * resolves each tuple's failure mode, symptom and cause through the chain's manager. It then
 * accumulates counts and durations into three maps, which become the lists the getters expose. An
 * optional failure-mode id restricts accumulation to tuples carrying that id.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.SymptomRf;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.historic.TupleFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FailureModesCalculator {
	private final List<Subsystem> eqList;
	private final Date from, to;
	private final Chain chain;
	private SimocaManagerNew simocaManager;
	private List<FmParetoData> fmParetoDataList;
	private List<FmParetoData> symptomParetoDataList;
	private List<FmParetoData> causeParetoDataList;
	private Set<TupleType> selectedTts;
	private List<Tuple> selectedTuples;
	/**
	 * Empty means no restriction; a non-empty value makes calculate count only tuples whose
	 * failure-mode id equals it.
	 */
	private String failureModeId="";

	public FailureModesCalculator(List<Subsystem> eqList, Date from,
			Date to, Chain chain, Set<TupleType> selectedTypes) {
		// Delegates with no tuple selection, so every tuple of each subsystem is a candidate; the
		// delegate already replaces a null type set.
		this(eqList, from, to, chain, selectedTypes, null);
		initFilters();
	}

	public FailureModesCalculator(List<Subsystem> eqList, Date from,
			Date to, Chain chain, Set<TupleType> ttypesFilter,
			List<Tuple> selectedTuples){

		this.eqList=eqList;
		this.from=from;
		this.to=to;
		this.chain=chain;
		this.simocaManager=chain.getSimocaManager();
		this.selectedTts=ttypesFilter;
		this.selectedTuples=selectedTuples;
		initFilters();
	}
	
	/**
	 * Sets the failure-mode restriction; unlike the other constructors it does not call
	 * initFilters, so selectedTts keeps exactly the value passed in.
	 */
	public FailureModesCalculator(List<Subsystem> eqList, Date from,
			Date to, Chain chain, Set<TupleType> ttypesFilter,
			List<Tuple> selectedTuples,String fmId){

		this.failureModeId=fmId;
		this.eqList=eqList;
		this.from=from;
		this.to=to;
		this.chain=chain;
		this.simocaManager=chain.getSimocaManager();
		this.selectedTts=ttypesFilter;
		this.selectedTuples=selectedTuples;
	}

	/**
	 * Replaces a null type filter with an empty set. An empty set matches no tuple type, so
	 * calculate then yields three empty lists rather than counting everything.
	 */
	public void initFilters() {
		if (selectedTts == null) {
			selectedTts = new HashSet<TupleType>();
		}
	}

	public void calculate(){
			// The maps are local, so each call starts from zero and replaces the previous results
			// instead of adding to them.
			Map<FailureModeRf, FmParetoData> fmToData = new HashMap<FailureModeRf, FmParetoData>();
			Map<String, FmParetoData> symptomToData = new HashMap<String, FmParetoData>();
			Map<String, FmParetoData> causeToData = new HashMap<String, FmParetoData>();
			if(eqList==null || eqList.isEmpty()){
				
			}else{
				for (Subsystem ss : eqList) {
					List<Tuple> tuples = ss.getTuples();
					if(tuples==null || tuples.isEmpty()){
						
					}else{
						// A null selection means no narrowing; otherwise only tuples that are also
						// in the selection survive, compared with equals.
						if(selectedTuples!=null){
							tuples = intersectTuples(tuples,selectedTuples);
						}
						// Type filtering and clipping come after the intersection, so the
						// selection is matched against the original tuples, not the clipped
						// copies.
						List<Tuple> fTuples = getFiltredTuples(from,to,tuples);
						if(fTuples ==null || fTuples.isEmpty()){
							
						}else{
							for (Tuple iit : fTuples) {
								String fmId = iit.getFailureModeId();

								// With a restriction set, tuples of other failure modes are
								// skipped before any lookup; the body that follows is the same as
								// the unrestricted branch below.
								if(!failureModeId.isEmpty()){
									
									if(failureModeId.equals(fmId)){
										
										FailureModeRf failureMode = simocaManager
												.getFailureMode(iit.getFailureModeId(),
														ss);
										// A failure mode that cannot be resolved for this
										// subsystem drops the whole tuple, so its symptom and
										// cause are not counted either.
										if(failureMode==null){
											
										}else{
											String symptomId = iit.getSymptomId();
											String causeId = iit.getCauseId();
											SymptomRf symptom = simocaManager.getSymptom(symptomId);
											// Missing symptom or cause records are still counted
											// under their id, with "-1" as the display name.
											String symptomName = symptom != null ? symptom.getName(): "-1";
											CauseRf cause = simocaManager.getCause(causeId);
											String causeName =  cause!= null ? cause.getName(): "-1";
	
											// One tuple adds one occurrence and its duration to
											// each of the three aggregates; a null or empty
											// symptom or cause id is ignored by the String
											// overload.
											process(failureMode, fmToData, ss, iit);
											process(symptomId,symptomName, symptomToData, ss, iit);
											process(causeId, causeName,causeToData, ss, iit);
										}
										
									}
									
									
								}else{
									FailureModeRf failureMode = simocaManager
											.getFailureMode(iit.getFailureModeId(),
													ss);
									if(failureMode==null){
										
									}else{
										String symptomId = iit.getSymptomId();
										String causeId = iit.getCauseId();
										SymptomRf symptom = simocaManager.getSymptom(symptomId);
										String symptomName = symptom != null ? symptom.getName(): "-1";
										CauseRf cause = simocaManager.getCause(causeId);
										String causeName =  cause!= null ? cause.getName(): "-1";
	
										process(failureMode, fmToData, ss, iit);
										process(symptomId,symptomName, symptomToData, ss, iit);
										process(causeId, causeName,causeToData, ss, iit);
									}
								
									
								}
								
							}	
						}
						
					}
				}
			}
			
			// The lists are built even when nothing was found, so after calculate the getters
			// return empty lists, never null.
			fmParetoDataList = createData(fmToData);
			symptomParetoDataList = createData(symptomToData);
			causeParetoDataList = createData(causeToData);
			
			
	}


	/**
	 * Copies the aggregates into a new list in HashMap iteration order, which is unspecified; any
	 * Pareto ordering has to be applied by the caller.
	 */
	private List<FmParetoData> createData(
			Map<? extends Object,FmParetoData> map) {
		List<FmParetoData> dataList = new ArrayList<FmParetoData>();
		
		if(map==null || map.isEmpty()){
			
		}else{
			dataList = new ArrayList<FmParetoData>(map.values());
			
		}

		return dataList;
	}

	private void process(String id,String name, Map<String, FmParetoData> map, Subsystem ss, Tuple iit) {

		// A tuple with no symptom or cause id contributes nothing here, while it is still counted
		// in the failure-mode aggregate.
		if(id==null || id.isEmpty()){
			
		}else{

				if (map.containsKey(id)) {
					FmParetoData fmpd = map.get(id);
					fmpd.acumTotalCount();
					fmpd.acumTotalDurInMills(iit.getDuration());
					fmpd.acumDurAndCount(ss, iit);
					map.put(id,fmpd);
				} else {
					// The display name comes from the first tuple seen for this id; later tuples
					// only add counts and durations.
					FmParetoData fmpd = new FmParetoData(id, name);
					fmpd.acumTotalCount();
					fmpd.acumTotalDurInMills(iit.getDuration());
					fmpd.acumDurAndCount(ss, iit);
					map.put(id,fmpd);
				}
				
		}

	}

	private void process(FailureModeRf fm,
			Map<FailureModeRf, FmParetoData> map, Subsystem ss, Tuple iit) {

		if(fm==null){
			
		}else{

				// Keys are FailureModeRf objects, so lookups returning objects equal by equals and
				// hashCode share one aggregate.
				if (map.containsKey(fm)) {
					FmParetoData fmpd = map.get(fm);
					fmpd.acumTotalCount();
					fmpd.acumTotalDurInMills(iit.getDuration());
					fmpd.acumDurAndCount(ss, iit);	
				} else {
					FmParetoData fmpd = new FmParetoData(fm);
					map.put(fm,fmpd);
					fmpd.acumTotalCount();
					fmpd.acumTotalDurInMills(iit.getDuration());
					fmpd.acumDurAndCount(ss, iit);
				}
				
		}
		

	}

	/**
	 * Keeps tuples whose type is in selectedTts and replaces each with a copy clipped to the
	 * window; tuples with no overlap are dropped. Accumulation later reads the copies' durations.
	 */
	private List<Tuple> getFiltredTuples(Date from, Date to,
			List<Tuple> tuples) {
		List<Tuple> fTuples = new ArrayList();

		for (Tuple tuple : tuples) {
			if (selectedTts.contains(tuple.getTupleType())) {
				Tuple ctuple = cutTupleDuration(tuple, from, to);
				if (ctuple != null) {
					fTuples.add(ctuple);
				}
			}

		}
		return fTuples;
	}
	
	public Set<TupleType> getSelectedTts(){
		return selectedTts;
	}

	/**
	 * Returns null when IntervalUtilities.cut yields no interval; otherwise it returns a new tuple
	 * that TupleFactory builds from the original with the cut bounds.
	 */
	private Tuple cutTupleDuration(Tuple t, Date from, Date to) {
		Date fromTuple = t.getFromAsDate();
		Date toTuple = t.getToAsDate();
		IInterval cutIntv = IntervalUtilities.cut(from, to, fromTuple,
				toTuple);
		if (cutIntv != null) {
			return TupleFactory.create(t, cutIntv.getFromAsDate(),
					cutIntv.getToAsDate());
		}
		return null;
	}

	/**
	 * Keeps the order of allTuples; each membership test scans the whole selection list, so cost
	 * grows with the product of both sizes.
	 */
	private List<Tuple> intersectTuples(List<Tuple> allTuples,
			List<Tuple> tupleSelectedList) {
		List<Tuple> fTuples = new ArrayList<Tuple>();

		for (Tuple tuple : allTuples) {
			if (tupleSelectedList.contains(tuple)) {
				fTuples.add(tuple);
			}
		}
		return fTuples;
	}

	/**
	 * These three getters return the lists built by the last calculate call, or null if it has not
	 * run yet.
	 */
	public List<FmParetoData> getCauseParetoDataList() {
		return causeParetoDataList;
	}

	public List<FmParetoData> getSymptomParetoDataList() {
		return symptomParetoDataList;
	}

	public List<FmParetoData> getFmParetoDataList() {
		return fmParetoDataList;
	}

	
}
