/*
 * Holds the candidate failure modes for one component, stored as three string-keyed maps:
 * tuple-type name to failure-mode ids, and failure-mode id to symptom ids and to cause ids. The
 * lookup methods turn a missing key into a new empty list, so callers never see null for an
 * unknown id. persist writes format version 1 with the three maps. restore reads that version, or
 * the legacy version 0 whose tuple map used integer ids, and converts it to the name-keyed form.
 * The attribute names in persist and restore must stay in step, or saved data cannot be read back.
 */
package cl.cgs.rmes.common.simoca;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * El concepto principal es llevar una coleccion de tuplas posibles
 * para un componente.
 */
public class SimocaTtContainer implements ODBPersistent{
	
	static final long serialVersionUID = 1L;
	
	// TupleType Name to List of FailureModeId
	private Map<String, SimocaTtContainerList> mapTtToListFm;
	
	// FailureModeId to List of SymptomId
	private Map<String, SimocaFmListSymptoms> mapFmIdToListSymptoms;
	
	// FailureModeId to List of CauseId
	private Map<String, SimocaFmListCauses> mapFmIdToListCauses;
	
	/**
	 * Starts with empty maps so the lookups work on a new instance before any restore or setter
	 * call.
	 */
	public SimocaTtContainer(){
		mapTtToListFm = new HashMap<String, SimocaTtContainerList>();
		mapFmIdToListSymptoms = new HashMap<String, SimocaFmListSymptoms>();
		mapFmIdToListCauses = new HashMap<String, SimocaFmListCauses>();
	}	
	
	/**
	 * Obtiene la id's de sintomas asociados a un modo de falla
	 * @param failureModeId
	 * @return List<String> symptomsId
	 */
	public List<String> getSymptomsListIdByFailureModeId(String failureModeId){
		// The fresh empty list is the result when the id has no entry, including a null id, since
		// HashMap accepts null keys.
		List<String> symptomsListId = new ArrayList<String>();
		
		SimocaFmListSymptoms simocaFmListSymptoms = mapFmIdToListSymptoms.get(failureModeId);
		if (simocaFmListSymptoms != null){
			// When an entry exists, the result is whatever the holder's getList returns in place
			// of the empty default.
			symptomsListId = simocaFmListSymptoms.getList();
		}
		
		return symptomsListId;
	}
	
	/**
	 * Obtiene la id's de causas asociadas a un modo de falla
	 * @param failureModeId
	 * @return List<String> causesId
	 */
	List<String> getCausesListIdByFailureModeId(String failureModeId){
		// Same lookup as for symptoms: an unknown or null id gives a new empty list, and a known
		// id gives the holder's list.
		List<String> causesListId = new ArrayList<String>();
		
		SimocaFmListCauses simocaFmListCauses = mapFmIdToListCauses.get(failureModeId);
		if (simocaFmListCauses != null){
			causesListId = simocaFmListCauses.getList();
		}
		
		return causesListId;
	}	
	
	public Map<String, SimocaTtContainerList> getMapTtToListFm() {
		return mapTtToListFm;
	}

	public void setMapTtToListFm(Map<String, SimocaTtContainerList> data) {
		this.mapTtToListFm = data;
	}

	public Map<String, SimocaFmListSymptoms> getMapFmToListSymptoms() {
		return mapFmIdToListSymptoms;
	}

	public void setMapFmToListSymptoms(Map<String, SimocaFmListSymptoms> data) {
		this.mapFmIdToListSymptoms = data;
	}
	
	public Map<String, SimocaFmListCauses> getMapFmToListCauses() {
		return mapFmIdToListCauses;
	}

	public void setMapFmToListCauses(Map<String, SimocaFmListCauses> data) {
		this.mapFmIdToListCauses = data;
	}
	
	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());
		// Version 1 tells restore that the tuple map is keyed by tuple-type name; restore treats a
		// missing attribute as version 0.
		e.setAttribute("v", 1);
		// The tuple map is written under "map", not under its field name, and restore reads it
		// from that same key.
		e.addRefValueMap("map", mapTtToListFm, ctx);
		e.addRefValueMap("mapFmIdToListSymptoms", mapFmIdToListSymptoms, ctx);
		e.addRefValueMap("mapFmIdToListCauses", mapFmIdToListCauses, ctx);
		return e;
	}

	@Override
	public String getDescriptorName() {
		return "SimocaTtContainer";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// An element without "v" parses as "0" and takes the legacy integer-key path.
		int version = Integer.parseInt(e.getAttribute("v", "0"));
		
		if (version == 0){
			Map<Integer, SimocaTtContainerList> idToCont = new HashMap<Integer, SimocaTtContainerList>();
			
			// FIXME Code Legacy
			idToCont = e.getRefValueMap("map", idToCont, Integer.class, ctx);
			
			this.mapTtToListFm = new HashMap<String, SimocaTtContainerList>();
			Set<Map.Entry<Integer, SimocaTtContainerList>> entrySet = idToCont.entrySet();
			// Each legacy integer key is turned into its TupleType and stored under name(), so
			// getFailureModeListIdByTupleType finds it as it would in version 1 data; two keys
			// that give the same name keep only the entry iterated last.
			for (Map.Entry<Integer, SimocaTtContainerList> entry : entrySet) {
				int idMesData = entry.getKey();
				SimocaTtContainerList value = entry.getValue();
				TupleType tt = TupleTypeUtilities.get(idMesData);
				mapTtToListFm.put(tt.name(), value);
			}
		}else if (version == 1){
			// Se usa el nombre de la TT en lugar de su idMesData
			this.mapTtToListFm = new HashMap<String, SimocaTtContainerList>();
			// The returned map replaces the empty one passed in, so the field holds what
			// getRefValueMap gives back.
			this.mapTtToListFm = e.getRefValueMap("map", mapTtToListFm, String.class, ctx);
		}else{
			// This throws before the symptom and cause maps are read, so those fields keep their
			// previous contents.
			throw new ODBException("Version no soportada: " + version);
		}
		
		// Both supported versions read the symptom and cause maps the same way, under the names
		// persist uses.
		this.mapFmIdToListSymptoms = new HashMap<String, SimocaFmListSymptoms>();
		this.mapFmIdToListSymptoms = e.getRefValueMap("mapFmIdToListSymptoms", mapFmIdToListSymptoms, String.class, ctx);
		this.mapFmIdToListCauses = new HashMap<String, SimocaFmListCauses>();
		this.mapFmIdToListCauses =  e.getRefValueMap("mapFmIdToListCauses", mapFmIdToListCauses, String.class, ctx);
	}

	/**
	 * Looks up by tupleType.name(), which matches both version 1 data and legacy data converted in
	 * restore.
	 */
	List<String> getFailureModeListIdByTupleType(TupleType tupleType) {
		List<String> failureModeIdList = new ArrayList<String>();
		
		// The null check covers a null map given to setMapTtToListFm; in that case the result is
		// the empty list.
		if (mapTtToListFm != null){
			// Se usa el nombre de la TT en lugar de su idMesData
			SimocaTtContainerList simocaTtContainerList = mapTtToListFm.get(tupleType.name());
			if (simocaTtContainerList == null){
				// The empty holder is not put into the map, so a lookup for an unknown tuple type
				// leaves the container unchanged.
				simocaTtContainerList = new SimocaTtContainerList(new ArrayList<String>());
			}
			// When an entry exists, this is the stored list itself, because
			// SimocaTtContainerList.getList returns its field, so changes to it change the
			// container.
			failureModeIdList = simocaTtContainerList.getList();
		}
		
		return failureModeIdList;
	}
}
