/*
 * Keeps a registry of named catalogs (ISimoca) and links subsystems to them. For each catalog name
 * it also stores a SimocaTtContainer that maps tuple-type names to failure-mode ids and maps
 * failure-mode ids to cause and symptom ids. Read methods resolve the stored ids through the
 * catalog in simocaMap, so ids missing from the catalog are dropped from their results. The set
 * methods replace one whole list, create the container on first use and put it back into
 * mapSimocaToData. The no-argument constructor leaves simocaMap and subsystemSimocaMap null, so
 * the String constructor or restore must run before any method that reads them.
 */
package cl.cgs.rmes.common.simoca;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.ide.main.simoca.GenericSimocaUnit;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SimocaManager implements ODBPersistent {
	
	static final long serialVersionUID = 1L;
	
	// nombre simoca, Objeto simoca
	private Map<String, ISimoca> simocaMap;
	// subsystem, Objeto simoca
	private Map<Subsystem, ISimoca> subsystemSimocaMap;
	
	// nombre_simoca, datos por tipo de tupla y modo de falla que corresponden al simoca
	private Map<String, SimocaTtContainer> mapSimocaToData = new HashMap<>();

	/**
	 * Only mapSimocaToData is initialized here; simocaMap and subsystemSimocaMap stay null until
	 * restore fills them.
	 */
	public SimocaManager() {

	}

	public Map<String, ISimoca> getMapSimocas() {
		return simocaMap;
	}
	
	public Map<Subsystem, ISimoca> getMapSsToSimoca() {
		return subsystemSimocaMap;
	}
	
	public Map<String, SimocaTtContainer> getMapSimocaToData() {
		return mapSimocaToData;
	}
	
	/**
	 * Scans every tuple-type entry of the catalog's container and returns the first whose
	 * failure-mode list holds fmId, parsing the entry key back into a TupleType. MCM is returned
	 * for an unknown catalog, for an id listed nowhere, and for a key that TupleType.parse cannot
	 * read. If the id is listed under several tuple types, the map's iteration order decides which
	 * one is returned.
	 */
	public TupleType getTtFromFm(String fmId, String simocaName) {
		SimocaTtContainer containerTt = mapSimocaToData.get(simocaName);
		if(containerTt != null) {
			Map<String, SimocaTtContainerList> mapTtToListFm = containerTt.getMapTtToListFm();
			for (String ttId : mapTtToListFm.keySet()) {
				SimocaTtContainerList data = mapTtToListFm.get(ttId);
				List<String> list = data.getList();
				if(list.contains(fmId)) {
					TupleType tupleType = TupleType.parse(ttId);
					if(tupleType == null) return TupleType.MCM;
					return tupleType;
				}
			}
		}
		return TupleType.MCM;
	}

	/**
	 * The argument is ignored; catalogs are kept in a TreeMap ordered by SimocaComparator, and
	 * links are kept in a HashMap keyed by subsystem.
	 */
	public SimocaManager(String dummy) {
		simocaMap = new TreeMap<String, ISimoca>(new SimocaComparator());
		subsystemSimocaMap = new HashMap<Subsystem, ISimoca>();
	}

	/**
	 * Retorna la lista de Modos de Falla relativos al TT y al Simoca correspondiente
	 * @param tupleType
	 * @param simoca
	 * @return List<FailureMode> - lista de Modos de Falla
	 */
	public List<FailureMode> getListFm(TupleType tupleType,	String simoca) {
		// An unknown catalog name gets a new, unstored container, so the lookup yields no ids
		// instead of failing on null.
		List<FailureMode> listFm = new ArrayList<FailureMode>();
		
		SimocaTtContainer container = mapSimocaToData.get(simoca) == null
				? new SimocaTtContainer()
				: mapSimocaToData.get(simoca);
				
		List<String> listIds = container.getFailureModeListIdByTupleType(tupleType);
		for (String id : listIds) {
			// Ids with no failure mode in the catalog are skipped, so the result can be shorter
			// than the stored list.
			FailureMode failureMode = getFailureMode(simoca, id);
			if(failureMode != null) {
				listFm.add(failureMode);
			}
		}
		
		return listFm;
	}
	
	/**
	 * Applies the same filter as getListFm but returns the ids of the resolved FailureMode
	 * objects.
	 */
	public List<String> getListFmIds(TupleType tupleType, String simoca) {
		List<String> listFmIds = new ArrayList<>();
		
		SimocaTtContainer container = mapSimocaToData.get(simoca) == null
				? new SimocaTtContainer()
				: mapSimocaToData.get(simoca);
				
		List<String> listIds = container.getFailureModeListIdByTupleType(tupleType);
		for (String id : listIds) {
			FailureMode failureMode = getFailureMode(simoca, id);
			if(failureMode != null) {
				listFmIds.add(failureMode.getId());
			}
		}
		
		return listFmIds;
	}
	
	public List<GenericSimocaUnit> getListSymptoms(
			TupleType tupleType,
			String simoca,
			FailureMode fm, 
			boolean visualNumbers)
	{
		return null;
	}
	
	/**
	 * Retorna la lista de causas relativos al TT y Modo de Falla
	 * @param tupleType
	 * @param simoca
	 * @param fm
	 * @param visualNumbers
	 * @return List<GenericSimocaUnit> - lista de Causas que corresponde a Modo de Falla asociado al TT, o null si el Modo de Falla no esta asociado al TT
	 */
	public List<GenericSimocaUnit> getListCauses(
			TupleType tupleType,
			String simoca,
			FailureMode fm, 
			boolean visualNumbers)
	{
		// An unknown catalog gets an empty, unstored container, and with it the method reaches the
		// null return at the end.
		SimocaTtContainer container = mapSimocaToData.get(simoca) == null
				? new SimocaTtContainer()
				: mapSimocaToData.get(simoca);

		Map<String, SimocaTtContainerList> map = container.getMapTtToListFm();

		if(map != null) {
			// The key is tupleType.name(), the same form that setListFm stores.
			SimocaTtContainerList list = map.get(tupleType.name());
			if(list == null) {
				list = new SimocaTtContainerList(new ArrayList<String>());
			}
	
			String fmId = fm.getId();
			List<String> listIds = list.getList();
	
			// Returns null, not an empty list, when the failure mode is not listed under this
			// tuple type; an empty list means it is listed but none of its causes exist in the
			// catalog.
			if(listIds != null && listIds.contains(fmId)) {
				Map<String, SimocaFmListCauses> mapFmToListCauses = container.getMapFmToListCauses();
				SimocaFmListCauses listCauses =	mapFmToListCauses.get(fmId) == null 
						? new SimocaFmListCauses(new ArrayList<String>())
						: mapFmToListCauses.get(fmId);
				// Copying the stored list lets the iterator below remove entries without touching
				// the stored list.
				List<String> listTemp = new ArrayList<String>(listCauses.getList());
				
				// Aseguramos que estas keyCode existen en el Simoca
				Map<String, String> causesFromSimoca = getCausesFromSimoca(simoca);
				
				// Removing through the iterator edits only this copy, so cause codes missing from
				// the catalog are filtered for this call and stay stored in the container.
				Iterator<String> iterator = listTemp.iterator();
				while (iterator.hasNext()) {
					String cause = iterator.next();
					if(!causesFromSimoca.containsKey(cause)) {
						iterator.remove();
					}
				}
				
				List<GenericSimocaUnit> listReturn = new ArrayList<GenericSimocaUnit>();
				
				// Each surviving code is paired with its display name from the catalog's cause
				// map.
				for (String id : listTemp) {
					String name = causesFromSimoca.get(id);
					
					listReturn.add(new GenericSimocaUnit(id, name, visualNumbers));
				}
				
				return listReturn;
			}
		}
		
		return null;
	}
	
	public List<String> getCausesFromFailureMode(String simocaName, String fmId) {
		// An unknown catalog or failure mode yields an empty list; unlike getListCauses, the ids
		// are neither checked against the catalog nor tied to a tuple type.
		SimocaTtContainer container = mapSimocaToData.get(simocaName) == null
				? new SimocaTtContainer()
				: mapSimocaToData.get(simocaName);

		Map<String, SimocaFmListCauses> mapFmToListCauses = container.getMapFmToListCauses();
		SimocaFmListCauses listCauses =	mapFmToListCauses.get(fmId) == null	
				? new SimocaFmListCauses(new ArrayList<String>())
				: mapFmToListCauses.get(fmId);
		return listCauses.getList();
	}
	
	public List<String> getSymptomsFromFailureMode(String simocaName, String fmId) {
		// Behaves like getCausesFromFailureMode but reads the symptom links.
		SimocaTtContainer container = mapSimocaToData.get(simocaName) == null
				? new SimocaTtContainer()
				: mapSimocaToData.get(simocaName);

		Map<String, SimocaFmListSymptoms> mapFmToListSymptoms = container
				.getMapFmToListSymptoms();
		SimocaFmListSymptoms listSymptoms =	mapFmToListSymptoms.get(fmId) == null	
				? new SimocaFmListSymptoms(new ArrayList<String>())
				: mapFmToListSymptoms
				.get(fmId);
		return listSymptoms.getList();
	}
	
	/**
	 * Sobreescribe que MODOS DE FALLA corresponden al TT
	 * @param tupleType
	 * @param listFm
	 * @param simoca
	 */
	public void setListFm(TupleType tupleType, List<FailureMode> listFm, String simoca) {
		// For an unknown catalog a new container is built here and stored by the final put.
		SimocaTtContainer cont = mapSimocaToData.get(simoca) == null
				? new SimocaTtContainer()
				: mapSimocaToData.get(simoca);
		
		Map<String, SimocaTtContainerList> map = cont.getMapTtToListFm() == null ? new HashMap<String, SimocaTtContainerList>() : cont.getMapTtToListFm();
		
		List<String> listFmIds = new ArrayList<>();
		// Ids are kept in input order and duplicates are not removed.
		for (FailureMode fm : listFm) {
			listFmIds.add(fm.getId());
		}
		
		SimocaTtContainerList list = new SimocaTtContainerList(listFmIds);
		
		// Replaces any previous list for this tuple type; the lists of other tuple types are kept.
		map.put(tupleType.name(), list);
		cont.setMapTtToListFm(map);
		mapSimocaToData.put(simoca, cont);
	}
	
	
	/**
	 * Sobreescribe que SINTOMAS corresponden al Modo de Falla
	 * @param tupleType
	 * @param fm
	 * @param simoca
	 * @param listSymptoms
	 */
	public void setListSymptoms(
			TupleType tupleType, 
			FailureMode fm, 
			String simoca,
			List<GenericSimocaUnit> listSymptoms)
	{
		// tupleType is not used: symptoms are keyed only by failure-mode id, so a failure mode
		// listed under two tuple types shares one symptom list.
		SimocaTtContainer cont = mapSimocaToData.get(simoca) == null
				? new SimocaTtContainer()
				: mapSimocaToData.get(simoca);
		
		Map<String, SimocaFmListSymptoms> map = cont.getMapFmToListSymptoms() == null ? new HashMap<String, SimocaFmListSymptoms>() : cont.getMapFmToListSymptoms();
		List<String> listIds = new ArrayList<>();
		
		for (GenericSimocaUnit simocaUnit : listSymptoms) {
			listIds.add(simocaUnit.getId());
		}
		
		SimocaFmListSymptoms list = new SimocaFmListSymptoms(listIds);
		
		map.put(fm.getId(), list);
		cont.setMapFmToListSymptoms(map);
		
		mapSimocaToData.put(simoca, cont);
	}

	/**
	 * Sobreescribe que CAUSAS corresponden al Modo de Falla
	 * @param tupleType
	 * @param fm
	 * @param simoca
	 * @param listCauses
	 */
	public void setListCauses(
			TupleType tupleType,
			FailureMode fm, 
			String simoca,
			List<GenericSimocaUnit> listCauses)
	{
		// As in setListSymptoms, causes are keyed only by failure-mode id and tupleType is not
		// used.
		SimocaTtContainer cont = mapSimocaToData.get(simoca) == null
				? new SimocaTtContainer()
				: mapSimocaToData.get(simoca);

		Map<String, SimocaFmListCauses> map = cont.getMapFmToListCauses() == null ? new HashMap<String, SimocaFmListCauses>() : cont.getMapFmToListCauses();
		List<String> listIds = new ArrayList<>();
		
		for (GenericSimocaUnit simocaUnit : listCauses) {
			listIds.add(simocaUnit.getId());
		}
		
		SimocaFmListCauses list = new SimocaFmListCauses(listIds);

		map.put(fm.getId(), list);
		cont.setMapFmToListCauses(map);

		mapSimocaToData.put(simoca, cont);
	}
	
	/**
	 * An unknown name makes simocaMap.get return null, and the subsystem is then mapped to null;
	 * getSimocaNameForSubsystem reads such a link as "".
	 */
	public void linkSubsystemToSimoca(Subsystem ss, String simocaName) {
		ISimoca simoca = simocaMap.get(simocaName);
		subsystemSimocaMap.put(ss, simoca);
	}
	
	
	public void deleteLinkSubsystem(Subsystem ss) {
		subsystemSimocaMap.remove(ss);
	}

	/**
	 * Walks the tree under ssRoot in pre-order. A node already linked to simocaNew loses its link
	 * unless it is in toLinkList, and a node in toLinkList that is not linked to it gets linked;
	 * other nodes are left alone. Example with simocaNew X and toLinkList {B}: A linked to X is
	 * unlinked, B linked to Y moves to X, and an unlinked C stays unlinked.
	 */
	public void updateLinks(
			final String simocaNew,
			final Subsystem ssRoot, 
			final List<Subsystem> toLinkList)
	{
		// Both checks throw before the walk starts, so a bad call changes no links.
		if(getSimoca(simocaNew) == null) {
			throw new RuntimeException("No se encontro el simoca: " + simocaNew);
		}
		
		if(!ssRoot.isRoot()) {
			throw new RuntimeException("El nodo no es raiz: " + ssRoot);
		}
		
		ssRoot.preOrden(new IMesNodeVisitor<Subsystem>() {
			
			@Override
			public void visit(Subsystem ss) {
				if (simocaNew == null || simocaNew.isEmpty()) {
					return;
				}
				String simocaOld = getSimocaNameForSubsystem(ss);
				// Despite its name, the flag is true when the subsystem is already linked to the
				// new catalog.
				boolean mustUpdate = simocaOld.compareTo(simocaNew) == 0;
				if(mustUpdate) {
					// Si es "el simoca_nuevo" y esta en la toLinkList, se debe quedar asi.
					if(!toLinkList.contains(ss)) {
						deleteLinkSubsystem(ss);
					}
				}
				else {
					if(toLinkList.contains(ss)) {
						linkSubsystemToSimoca(ss, simocaNew);
					}
				}
			}
		});
	}

	/**
	 * Returns the map's live key view, so removing a name through it removes that catalog too.
	 */
	public Set<String> getSimocaNameSet() {
		return simocaMap.keySet();
	}
	
	public void addNewSimoca(String name) throws SimocaException {
		// The check runs before put so an existing catalog with this name is not replaced.
		if (getSimoca(name) != null) {
			throw new SimocaException("Catalogo Repetido");
		}
		simocaMap.put(name, new Simoca(name));
	}

	/**
	 * Renombrar un simoca valido.
	 * 
	 * @param oldName
	 * @param newName
	 * @throws SimocaException
	 */
	public void renameSimoca(String oldName, String newName)
			throws SimocaException {
		// The new name is checked first so an existing catalog is never overwritten by the
		// re-keying below.
		if (getSimoca(newName) != null) {
			throw new SimocaException("Nombre de Catalogo Repetido");
		}
		ISimoca simoca = getSimoca(oldName);
		simoca.setName(newName);
		// Subsystem links keep pointing at the same ISimoca object, so they follow the new name.
		// The failure mode, cause and symptom links in mapSimocaToData move to newName.
		simocaMap.remove(oldName);
		simocaMap.put(newName, simoca);
		SimocaTtContainer data = mapSimocaToData.remove(oldName);
		if (data != null) mapSimocaToData.put(newName, data);
	}

	private ISimoca getSimoca(String name) {
		return simocaMap.get(name);
	}

	/**
	 * Throws for an unknown catalog, whereas setSymptomSource ignores one.
	 */
	public void setSymptomsToSimoca(String simocaName, List<String[]> symptomList) {
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			simoca.setSymptomMap(symptomList);
		} else {
			throw new RuntimeException("No existe simoca: " + simocaName);
		}
	}

	public void setCausesToSimoca(String simocaName,  List<String[]> causeList) {
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			simoca.setCauseMap(causeList);
		} else {
			throw new RuntimeException("No existe simoca: " + simocaName);
		}
	}

	public void setFailureModesToSimoca(String simocaName,  List<String[]> fModeList) {
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			simoca.setFailureModeMap(fModeList);
		} else {
			throw new RuntimeException("No existe simoca: " + simocaName);
		}
	}

	/**
	 * Returns "" when the catalog is unknown.
	 */
	public String getFailureModeName(String simocaName, String failureModeCode) {
		String name = "";
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			name = simocaMap.get(simocaName).getFailureModeName(failureModeCode);
		}
		return name;
	}
	
	public FailureMode getFailureMode(String simocaName, String failureModeCode) {
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			return simoca.getFailureMode(failureModeCode);
		}

		return null;
	}
	
	/**
	 * Finds the catalog through the subsystem's link and then looks the code up as getFailureMode
	 * does.
	 */
	public FailureMode getFialureMode(Subsystem ss, String failureModeCode) {
		String simocaName = getSimocaNameForSubsystem(ss);
		return getFailureMode(simocaName, failureModeCode);
	}
	
	public FailureMode getFailureMode(Tuple tuple) {
		return null;
	}

	public String getSymptomName(String simocaName, String symptomCode) {
		String name = "";
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			name = simoca.getSymptomName(symptomCode);
		}
		return name;
	}

	/**
	 * Resolves the catalog through the subsystem link before looking up the name.
	 */
	public String getSymptomName(Subsystem ss, String symptomCode) {
		String simocaName = getSimocaNameForSubsystem(ss);
		return getSymptomName(simocaName, symptomCode);
	}

	public String getCauseName(String simocaName, String causeCode) {
		String name = "";
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			name = simocaMap.get(simocaName).getCauseName(causeCode);
		}
		return name;
	}

	public String getCauseName(Subsystem ss, String causeCode) {
		String simocaName = getSimocaNameForSubsystem(ss);
		return getCauseName(simocaName, causeCode);
	}

	public void removeSimoca(String selectedCatalogName) {

	}

	/**
	 * Returns null rather than an empty map for an unknown catalog.
	 */
	public Map<String, String> getSymptomsFromSimoca(String simocaName) {
		if (getSimoca(simocaName) != null) {
			ISimoca simoca = simocaMap.get(simocaName);
			return simoca.getSymptomMap();
		}

		return null;
	}

	public Map<String, FailureMode> getFailureModeFromSimoca(String simocaName) {
		if (getSimoca(simocaName) != null) {
			ISimoca simoca = simocaMap.get(simocaName);
			return simoca.getFailureModeMap();
		}

		return null;
	}

	public Map<String, String> getFailureModeStringFromSimoca(String simocaName) {
		if (getSimoca(simocaName) != null) {
			ISimoca simoca = simocaMap.get(simocaName);
			return simoca.getFailureModeStringMap();
		}

		return null;
	}

	/**
	 * getListCauses filters the stored cause codes against the keys of this map and reads their
	 * display names from it.
	 */
	public Map<String, String> getCausesFromSimoca(String simocaName) {
		if (getSimoca(simocaName) != null) {
			ISimoca simoca = simocaMap.get(simocaName);
			return simoca.getCauseMap();
		}

		return null;
	}

	/**
	 * Returns "" when the catalog is unknown.
	 */
	public String getSymptomSource(String simocaName) {
		String source = "";
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			source = simoca.getSymptomSource();
		}
		return source;
	}

	public String getSymptomCharset(String simocaName) {
		String charset = "";
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			charset = simoca.getSymptomCharset();
		}
		return charset;
	}

	/**
	 * Does nothing for an unknown catalog; source and charset are set together.
	 */
	public void setSymptomSource(String simocaName, String src, String charset) {
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			simoca.setSymptomSource(src);
			simoca.setSymptomCharset(charset);
		}
	}

	/*
	 * Establece archivo con charset por defecto.
	 */
	public void setSymptomSource(String simocaName, String src) {
		setSymptomSource(simocaName, src, "UTF-8");
	}

	public String getFailureModeSource(String simocaName) {
		String source = "";
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			source = simoca.getFailureModeSource();
		}
		return source;
	}

	public String getFailureModeCharset(String simocaName) {
		String charset = "";
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			charset = simoca.getFailureModeCharset();
		}
		return charset;
	}

	/**
	 * Does nothing for an unknown catalog; source and charset are set together.
	 */
	public void setFailureModeSource(String simocaName, String src, String charset) {
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			simoca.setFailureModeSource(src);
			simoca.setFailureModeCharset(charset);
		}
	}

	/**
	 * Delegates with "UTF-8" as the charset.
	 */
	public void setFailureModeSource(String simocaName, String src) {
		setFailureModeSource(simocaName, src, "UTF-8");
	}

	public String getCauseSource(String simocaName) {
		String source = "";
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			source = simoca.getCauseSource();
		}
		return source;
	}

	public String getCauseCharset(String simocaName) {
		String charset = "";
		ISimoca simoca = simocaMap.get(simocaName);
		if (simoca != null) {
			charset = simoca.getCauseCharset();
		}
		return charset;
	}

	/**
	 * Does nothing for an unknown catalog; source and charset are set together.
	 */
	public void setCauseSource(String simocaName, String src, String charset) {
		ISimoca isimoca = simocaMap.get(simocaName);
		if (isimoca != null) {
			isimoca.setCauseSource(src);
			isimoca.setCauseCharset(charset);
		}
	}

	/*
	 * Establece archivo con charset por defecto.
	 */
	public void setCauseSource(String simocaName, String src) {
		setCauseSource(simocaName, src, "UTF-8");
	}

	/**
	 * Returns "" when the subsystem has no link or is mapped to null.
	 */
	public String getSimocaNameForSubsystem(Subsystem ss) {
		ISimoca simoca = subsystemSimocaMap.get(ss);
		String name = simoca != null ? simoca.getName() : "";
		return name;
	}

	/**
	 * Retorna el numero de Subsystemas que usa un catalogo.
	 * 
	 * @param catalogName
	 * @return numero de subsistemas asociados al catalogo
	 * @throws SimocaException
	 */
	public int getSubsystemCount(String catalogName) throws SimocaException {

		// Counts links whose catalog name equals catalogName. Example: with A and B linked to X
		// and C linked to Y, asking for X returns 2.
		if (getSimoca(catalogName) == null)
			throw new SimocaException("El Catalogo no existe");
		int count = 0;
		if (subsystemSimocaMap == null || subsystemSimocaMap.isEmpty()) {
			return count;
		}
		Set<Map.Entry<Subsystem, ISimoca>> entrySet = subsystemSimocaMap.entrySet();
		for (Map.Entry<Subsystem, ISimoca> e : entrySet) {
			String simocaForSs = e.getValue().getName();
			if (simocaForSs.compareTo(catalogName) == 0)
				++count;
		}
		return count;
	}

	/**
	 * Import and Export
	 */
	public ODBElement persist(ODBContext ctx) throws ODBException {
		// Stores the three maps under the element named by getDescriptorName; restore reads them
		// back with the matching getRefValueMap and getRefMap calls.
		ODBElement e = ctx.createElement(getDescriptorName());
		e.addRefValueMap("simocaMap", simocaMap, ctx);
		e.addRefMap("subsystemSimocaMap", subsystemSimocaMap, ctx);
		e.addRefValueMap("mapSimocaToData", mapSimocaToData, ctx);
		return e;
	}

	@Override
	public String getDescriptorName() {
		return "simocaManager";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// All three maps are rebuilt as HashMaps, so after a restore simocaMap no longer follows
		// SimocaComparator order.
		simocaMap = new HashMap<String, ISimoca>();
		e.getRefValueMap("simocaMap", simocaMap, String.class, ctx);
		subsystemSimocaMap = new HashMap<Subsystem, ISimoca>();
		e.getRefMap("subsystemSimocaMap", subsystemSimocaMap, ctx);
		mapSimocaToData = new HashMap<String, SimocaTtContainer>();
		e.getRefValueMap("mapSimocaToData", mapSimocaToData, String.class, ctx);
	}

	/**
	 * Despite its name, this looks symptoms up by failure-mode id. Unlike
	 * getSymptomsFromFailureMode, it also requires the catalog to be registered in simocaMap, and
	 * it returns an empty list when it is not.
	 */
	public List<String> getSymptomsIdByTupleType(String simocaName, String failureModeId) {

		List<String> symptomsIdList = new ArrayList<String>();
		
		if (getSimoca(simocaName) != null) {

			SimocaTtContainer simocaContainer = mapSimocaToData.get(simocaName);

			if(simocaContainer != null) {
				symptomsIdList = simocaContainer.getSymptomsListIdByFailureModeId(failureModeId);
			}
		}
		
		return symptomsIdList;
	}


	/**
	 * Looks causes up by failure-mode id; it returns an empty list unless the catalog is
	 * registered and has a container.
	 */
	public List<String> getCausesIdByTupleType(String simocaName, String failureModeId) {

		List<String> causesIdList = new ArrayList<String>();

		if (getSimoca(simocaName) != null) {
			SimocaTtContainer simocaContainer = mapSimocaToData.get(simocaName);

			if (simocaContainer != null) {
				causesIdList = simocaContainer.getCausesListIdByFailureModeId(failureModeId);
			}
		}
		
		return causesIdList;
	}
}
