package cl.cgs.rmes.common.simocarf.manager;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.common.simoca.ISimoca;
import cl.cgs.rmes.common.simoca.SimocaException;
import cl.cgs.rmes.common.simoca.SimocaManager;
import cl.cgs.rmes.common.simocarf.manager.exceptions.SimocaNoCatalogException;
import cl.cgs.rmes.common.simocarf.manager.isos.SimocaIsos;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.EffectRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.SymptomRf;
import cl.cgs.rmes.ide.main.simoca.GenericSimocaUnit;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Administra el cat&aacute;logo de fallas (SIMOCA) de una cadena: las listas de modos de falla,
 * causas, s&iacute;ntomas, efectos y cat&aacute;logos, el cat&aacute;logo asignado a cada equipo
 * (por nick) y, por equipo, el riesgo y las causas, s&iacute;ntomas y efectos de cada modo de falla.
 * Los datos viven en un {@link SimocaManagerData}.
 */
public class SimocaManagerNew implements ODBPersistent {

    static final long serialVersionUID = 1L;

    private SimocaManagerData data;

    /**
     * Cadena due&ntilde;a; no se persiste, la cadena la vuelve a asignar al restaurarse.
     */
    private transient Chain chain;

    /**
     * Constructor usado al restaurar.
     */
    public SimocaManagerNew() {
        // data is never null, even before restore. Restore replaces it, or keeps a fresh one if
        // the stored reference is null.
        this.data = new SimocaManagerData();
    }

    public SimocaManagerNew(Chain chain) {
        this();
        this.chain = chain;
    }

    /**
     * Convierte los datos de un administrador de la versi&oacute;n anterior: cada simoca pasa a ser
     * un cat&aacute;logo (con su nombre como c&oacute;digo), sus modos de falla, causas y
     * s&iacute;ntomas pasan a las listas generales y cada subsistema queda asociado a su
     * cat&aacute;logo, con las causas y s&iacute;ntomas de cada modo de falla.
     */
    public SimocaManagerNew(SimocaManager old, Chain chain) {
        this(chain);
        // With no old manager or no simoca map, the result is an empty manager still tied to the
        // chain.
        if (old == null || old.getMapSimocas() == null) {
            return;
        }
        for (Map.Entry<String, ISimoca> entry : old.getMapSimocas().entrySet()) {
            String simocaName = entry.getKey();
            ISimoca simoca = entry.getValue();
            if (simocaName == null || simoca == null) {
                continue;
            }
            // The simoca name serves as both code and name. The lookup by name in getCatalog below
            // therefore finds these catalogs.
            CatalogRf catalog = new CatalogRf(simocaName, simocaName);
            data.getListCatalogs().add(catalog);

            Map<String, FailureMode> fms = simoca.getFailureModeMap();
            if (fms != null) {
                for (FailureMode oldFm : fms.values()) {
                    // findOrAdd matches by code. A failure mode code seen in an earlier simoca
                    // reuses that object, so catalogs share one instance. Note the constructor
                    // order is (name, code).
                    FailureModeRf fm = (FailureModeRf) findOrAdd(data.getListFms(),
                            new FailureModeRf(oldFm.getName(), oldFm.getId()));
                    // The instance may be shared, so the tuple type from the last simoca processed
                    // overwrites earlier ones.
                    fm.setTupleType(old.getTtFromFm(oldFm.getId(), simocaName));
                    catalog.addFailureMode(fm);
                }
            }
            addAll(data.getListCauses(), simoca.getCauseMap(), SimocaObjectTypesEnum.Cause);
            addAll(data.getListSymptoms(), simoca.getSymptomMap(), SimocaObjectTypesEnum.Symptom);
        }

        // Without a subsystem map, the catalogs and general lists are kept but no subsystem gets a
        // catalog.
        if (old.getMapSsToSimoca() == null) {
            return;
        }
        for (Map.Entry<Subsystem, ISimoca> entry : old.getMapSsToSimoca().entrySet()) {
            Subsystem ss = entry.getKey();
            if (ss == null || entry.getValue() == null) {
                continue;
            }
            String simocaName = entry.getValue().getName();
            CatalogRf catalog = getCatalog(simocaName);
            if (catalog == null) {
                continue;
            }
            // The link is keyed by nickname, not by the Subsystem object.
            data.getMapSsToCatalog().put(ss.getNickname(), catalog);
            SimocaContainer container = getSimocaContainer(ss.getNickname());
            for (FailureModeRf fm : catalog.getFailureModesRfList()) {
                SimocaIsos isos = new SimocaIsos();
                for (String code : old.getCausesFromFailureMode(simocaName, fm.getCode())) {
                    // Cause codes absent from the general cause list are dropped without error.
                    // The same applies to symptoms below.
                    CauseRf cause = getCause(code);
                    if (cause != null) {
                        isos.getCauses().add(cause);
                    }
                }
                for (String code : old.getSymptomsFromFailureMode(simocaName, fm.getCode())) {
                    SymptomRf symptom = getSymptom(code);
                    if (symptom != null) {
                        isos.getSymptoms().add(symptom);
                    }
                }
                // Only non-empty entries are stored, so a failure mode without causes or symptoms
                // has no map entry at all.
                if (!isos.isEmpty()) {
                    container.getMapIsos().put(fm.getCode(), isos);
                }
            }
        }
    }

    private static void addAll(List<ISO> list, Map<String, String> codeToName, SimocaObjectTypesEnum type) {
        if (codeToName == null) {
            return;
        }
        for (Map.Entry<String, String> e : codeToName.entrySet()) {
            // Any type other than Cause produces a SymptomRf. The map goes code to name, for
            // example {"C1" -> "N1"} gives CauseRf("N1", "C1").
            ISO iso = (type == SimocaObjectTypesEnum.Cause)
                    ? new CauseRf(e.getValue(), e.getKey())
                    : new SymptomRf(e.getValue(), e.getKey());
            findOrAdd(list, iso);
        }
    }

    /**
     * Devuelve el objeto de la lista con el mismo c&oacute;digo, o agrega el dado.
     */
    private static ISO findOrAdd(List<ISO> list, ISO iso) {
        // If the code is already present, the given object is discarded and the stored one is
        // returned. Callers must use the return value.
        ISO found = find(list, iso.getCode());
        if (found != null) {
            return found;
        }
        list.add(iso);
        return iso;
    }

    private static ISO find(List<ISO> list, String code) {
        // A null list or null code yields null. Null elements in the list are skipped, and the
        // first match by code wins.
        if (list == null || code == null) {
            return null;
        }
        for (ISO iso : list) {
            if (iso != null && code.equals(iso.getCode())) {
                return iso;
            }
        }
        return null;
    }

    // **************************************************************************
    // Datos
    // **************************************************************************

    public SimocaManagerData getData() {
        return data;
    }

    public Chain getChain() {
        return chain;
    }

    public void setChain(Chain chain) {
        this.chain = chain;
    }

    public List<ISO> getListCatalogs() {
        return data.getListCatalogs();
    }

    public List<ISO> getListFailureModes() {
        return data.getListFms();
    }

    public List<ISO> getListCauses() {
        return data.getListCauses();
    }

    public List<ISO> getListSymptoms() {
        return data.getListSymptoms();
    }

    public List<ISO> getListEffects() {
        return data.getListEffects();
    }

    public Map<String, CatalogRf> getMapSsToCatalog() {
        return data.getMapSsToCatalog();
    }

    public Map<String, SimocaContainer> getMapSsToContainer() {
        return data.getMapSsToContainer();
    }

    // **************************************************************************
    // Busquedas por codigo
    // **************************************************************************

    /**
     * Modo de falla de la lista general con el c&oacute;digo dado, o null.
     */
    public FailureModeRf getFailureMode(String code) {
        return (FailureModeRf) find(data.getListFms(), code);
    }

    /**
     * Modo de falla con el c&oacute;digo dado dentro del cat&aacute;logo del equipo, o null si el
     * equipo no tiene cat&aacute;logo o el cat&aacute;logo no lo contiene.
     */
    public FailureModeRf getFailureMode(String code, String nick) {
        CatalogRf catalog = getCatalogFromSs(nick);
        if (catalog == null) {
            return null;
        }
        return (FailureModeRf) find(catalog.getListFailureModes(), code);
    }

    public FailureModeRf getFailureMode(String code, Subsystem ss) {
        return ss == null ? null : getFailureMode(code, ss.getNickname());
    }

    public CauseRf getCause(String code) {
        return (CauseRf) find(data.getListCauses(), code);
    }

    public boolean containsCause(String code) {
        return getCause(code) != null;
    }

    public SymptomRf getSymptom(String code) {
        return (SymptomRf) find(data.getListSymptoms(), code);
    }

    public EffectRf getEffect(String code) {
        return (EffectRf) find(data.getListEffects(), code);
    }

    // **************************************************************************
    // Catalogos
    // **************************************************************************

    /**
     * Cat&aacute;logo con el nombre, o si no hay, con el c&oacute;digo dado.
     */
    public CatalogRf getCatalog(String nameOrCode) {
        if (nameOrCode == null) {
            return null;
        }
        // Name matches across all catalogs take priority over code matches. A catalog whose name
        // equals another catalog's code is returned first.
        for (CatalogRf catalog : data.getListCatalogRf()) {
            if (nameOrCode.equals(catalog.getName())) {
                return catalog;
            }
        }
        for (CatalogRf catalog : data.getListCatalogRf()) {
            if (nameOrCode.equals(catalog.getCode())) {
                return catalog;
            }
        }
        return null;
    }

    public CatalogRf getCatalogFromSs(String nick) {
        return data.getMapSsToCatalog().get(nick);
    }

    public void putSsToCatalog(String nick, CatalogRf catalog) {
        data.getMapSsToCatalog().put(nick, catalog);
    }

    public void deleteCatalogFromSs(String nick) {
        data.getMapSsToCatalog().remove(nick);
    }

    /**
     * Nombre del cat&aacute;logo del subsistema, o "" si no tiene.
     */
    public String getCatalogNameForSs(Subsystem ss) {
        // ss must be non-null. It is dereferenced without a check, here and in getCatalogCodeForSs
        // and addFailureModeToSs.
        CatalogRf catalog = getCatalogFromSs(ss.getNickname());
        return catalog == null ? "" : catalog.getName();
    }

    /**
     * C&oacute;digo del cat&aacute;logo del subsistema, o "" si no tiene.
     */
    public String getCatalogCodeForSs(Subsystem ss) {
        CatalogRf catalog = getCatalogFromSs(ss.getNickname());
        return catalog == null ? "" : catalog.getCode();
    }

    /**
     * Agrega el modo de falla a la lista general (si su c&oacute;digo no est&aacute;) y al
     * cat&aacute;logo del subsistema.
     *
     * @throws SimocaNoCatalogException si el subsistema no tiene cat&aacute;logo.
     */
    public void addFailureModeToSs(FailureModeRf fm, Subsystem ss) throws SimocaNoCatalogException {
        CatalogRf catalog = getCatalogFromSs(ss.getNickname());
        if (catalog == null) {
            // The method throws before touching the general list, so nothing is added when the
            // subsystem has no catalog.
            throw new SimocaNoCatalogException(ss.getNickname());
        }
        // If the code already exists, the stored object goes into the catalog and the fields of
        // the given fm are not kept.
        FailureModeRf stored = (FailureModeRf) findOrAdd(data.getListFms(), fm);
        catalog.addFailureMode(stored);
    }

    /**
     * Modos de falla del cat&aacute;logo que corresponden al tipo de tiempo; lista vac&iacute;a si
     * el cat&aacute;logo no existe.
     */
    public List<FailureModeRf> getListFm(TupleType tupleType, String catalogName) {
        List<FailureModeRf> list = new ArrayList<FailureModeRf>();
        CatalogRf catalog = getCatalog(catalogName);
        if (catalog == null) {
            return list;
        }
        for (FailureModeRf fm : catalog.getFailureModesRfList()) {
            // Types are compared by identity. A null tupleType selects all failure modes, while a
            // failure mode with a null type only matches a null tupleType.
            if (tupleType == null || tupleType == fm.getTupleType()) {
                list.add(fm);
            }
        }
        return list;
    }

    /**
     * C&oacute;digo y nombre de los modos de falla del cat&aacute;logo, o null si no existe.
     */
    public Map<String, String> getFailureModeStringFromSimoca(String catalogName) {
        CatalogRf catalog = getCatalog(catalogName);
        if (catalog == null) {
            return null;
        }
        // LinkedHashMap keeps catalog order. If a code repeats, the later name replaces the
        // earlier one but the first position is kept.
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (ISO fm : catalog.getListFailureModes()) {
            map.put(fm.getCode(), fm.getName());
        }
        return map;
    }

    /**
     * C&oacute;digo y nombre de las causas que corresponden al cat&aacute;logo (las de su tipo de
     * equipo, o todas si el cat&aacute;logo no tiene tipo), o null si no existe.
     */
    public Map<String, String> getCausesFromCatalog(String catalogName) {
        return getIsosFromCatalog(catalogName, data.getListCauses());
    }

    public Map<String, String> getSymptomsFromCatalog(String catalogName) {
        return getIsosFromCatalog(catalogName, data.getListSymptoms());
    }

    private Map<String, String> getIsosFromCatalog(String catalogName, List<ISO> isos) {
        CatalogRf catalog = getCatalog(catalogName);
        if (catalog == null) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (ISO iso : filterByEqType(catalog, isos)) {
            map.put(iso.getCode(), iso.getName());
        }
        return map;
    }

    private static List<ISO> filterByEqType(CatalogRf catalog, List<ISO> isos) {
        List<ISO> list = new ArrayList<ISO>();
        String eqTypeCode = catalog.getEqTypeCode();
        for (ISO iso : isos) {
            if (iso == null) {
                continue;
            }
            // An empty or null type on either side lets the entry through. Example: a catalog of
            // type "A" keeps entries typed "A" or "" and drops those typed "B".
            if (eqTypeCode == null || eqTypeCode.isEmpty() || iso.getEqTypeCode() == null
                    || iso.getEqTypeCode().isEmpty() || eqTypeCode.equals(iso.getEqTypeCode())) {
                list.add(iso);
            }
        }
        return list;
    }

    /**
     * Causas del cat&aacute;logo posibles para el modo de falla, o null si el modo de falla no
     * corresponde al tipo de tiempo en ese cat&aacute;logo.
     *
     * @param visualNumbers no cambia el resultado; las causas se entregan como objetos.
     */
    public List<ISO> getListCauses(TupleType tupleType, String catalogName, FailureModeRf fm,
            boolean visualNumbers) {
        if (fm == null || !getListFm(tupleType, catalogName).contains(fm)) {
            return null;
        }
        return filterByEqType(getCatalog(catalogName), data.getListCauses());
    }

    // **************************************************************************
    // Datos por equipo
    // **************************************************************************

    /**
     * Contenedor de riesgos y elementos del equipo; se crea si no existe.
     */
    public SimocaContainer getSimocaContainer(String nick) {
        // This creates and stores a container on first access. getRisk and getIsos only read and
        // never create one.
        SimocaContainer container = data.getMapSsToContainer().get(nick);
        if (container == null) {
            container = new SimocaContainer();
            data.getMapSsToContainer().put(nick, container);
        }
        return container;
    }

    /**
     * Mapa vivo de c&oacute;digo de modo de falla a riesgo, para el equipo.
     */
    public Map<String, SimocaRisk> getRiskMap(String nick) {
        return getSimocaContainer(nick).getMapRisks();
    }

    public SimocaRisk getRisk(String nick, String fmCode) {
        SimocaContainer container = data.getMapSsToContainer().get(nick);
        return container == null ? null : container.getMapRisks().get(fmCode);
    }

    private SimocaIsos getIsos(String nick, String fmCode) {
        SimocaContainer container = data.getMapSsToContainer().get(nick);
        return container == null ? null : container.getMapIsos().get(fmCode);
    }

    /**
     * Causas asociadas al modo de falla en el equipo (lista vac&iacute;a si no hay).
     */
    public List<ISO> getCauses(String nick, String fmCode) {
        SimocaIsos isos = getIsos(nick, fmCode);
        // When nothing is stored, the result is a fresh list, and adding to it is not saved. When
        // an entry exists, its live list is returned.
        return isos == null ? new ArrayList<ISO>() : isos.getCauses();
    }

    public List<ISO> getSymptoms(String nick, String fmCode) {
        SimocaIsos isos = getIsos(nick, fmCode);
        return isos == null ? new ArrayList<ISO>() : isos.getSymptoms();
    }

    public List<ISO> getEffects(String nick, String fmCode) {
        SimocaIsos isos = getIsos(nick, fmCode);
        return isos == null ? new ArrayList<ISO>() : isos.getEffects();
    }

    public List<String> getCausesCodes(String nick, String fmCode) {
        return codes(getCauses(nick, fmCode));
    }

    public List<String> getSymptomsCodes(String nick, String fmCode) {
        return codes(getSymptoms(nick, fmCode));
    }

    private static List<String> codes(List<ISO> isos) {
        List<String> codes = new ArrayList<String>(isos.size());
        for (ISO iso : isos) {
            if (iso != null) {
                codes.add(iso.getCode());
            }
        }
        return codes;
    }

    // **************************************************************************
    // Mantencion
    // **************************************************************************

    /**
     * Quita las entradas nulas de las listas y mapas (restos de referencias que no se pudieron
     * leer).
     */
    public void removeNulls() {
        removeNulls(data.getListFms());
        removeNulls(data.getListCauses());
        removeNulls(data.getListSymptoms());
        removeNulls(data.getListEffects());
        removeNulls(data.getListCatalogs());
        // Null catalogs must be removed first. A null element here would throw on
        // getListFailureModes.
        for (ISO iso : data.getListCatalogs()) {
            removeNulls(((CatalogRf) iso).getListFailureModes());
        }
        removeNullEntries(data.getMapSsToCatalog());
        removeNullEntries(data.getMapSsToContainer());
        // Null containers are removed on the line above before their values are walked. The same
        // order applies to the isos map below.
        for (SimocaContainer container : data.getMapSsToContainer().values()) {
            removeNullEntries(container.getMapRisks());
            removeNullEntries(container.getMapIsos());
            for (SimocaIsos isos : container.getMapIsos().values()) {
                removeNulls(isos.getCauses());
                removeNulls(isos.getSymptoms());
                removeNulls(isos.getEffects());
            }
        }
    }

    private static void removeNulls(List<?> list) {
        if (list != null) {
            list.removeIf(o -> o == null);
        }
    }

    private static void removeNullEntries(Map<?, ?> map) {
        if (map == null) {
            return;
        }
        // Removal goes through the iterator so that changing the map mid-loop does not throw
        // ConcurrentModificationException.
        Iterator<? extends Map.Entry<?, ?>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<?, ?> e = it.next();
            if (e.getKey() == null || e.getValue() == null) {
                it.remove();
            }
        }
    }

    /**
     * Exporta los datos al formato de la versi&oacute;n anterior (para los formatos de archivo que
     * lo guardan as&iacute;): cada cat&aacute;logo es un simoca con sus modos de falla (por tipo de
     * tiempo), causas y s&iacute;ntomas, y cada equipo queda asociado a su simoca. Las causas y
     * s&iacute;ntomas de un modo de falla son las que tiene en cualquiera de los equipos del
     * cat&aacute;logo.
     */
    public SimocaManager exportOldSimocaData(Chain chain) {
        SimocaManager old = new SimocaManager("");
        for (CatalogRf catalog : data.getListCatalogRf()) {
            String name = catalog.getName();
            try {
                old.addNewSimoca(name);
            } catch (SimocaException ex) {
                // nombre repetido: el primer cat\u00e1logo con ese nombre es el que se exporta
                continue;
            }
            List<String[]> fmRows = new ArrayList<String[]>();
            Map<TupleType, List<FailureMode>> fmsByType = new HashMap<TupleType, List<FailureMode>>();
            for (FailureModeRf fm : catalog.getFailureModesRfList()) {
                fmRows.add(new String[] { fm.getCode(), fm.getName() });
                // A failure mode with no tuple type is exported under TupleType.MCM.
                TupleType tt = fm.getTupleType() == null ? TupleType.MCM : fm.getTupleType();
                List<FailureMode> list = fmsByType.get(tt);
                if (list == null) {
                    list = new ArrayList<FailureMode>();
                    fmsByType.put(tt, list);
                }
                list.add(new FailureMode(fm.getCode(), fm.getName()));
            }
            old.setFailureModesToSimoca(name, fmRows);
            // The lookup is by name, which returns the first catalog with that name. This matches
            // the duplicate-name skip above.
            old.setCausesToSimoca(name, toRows(getCausesFromCatalog(name)));
            old.setSymptomsToSimoca(name, toRows(getSymptomsFromCatalog(name)));
            for (Map.Entry<TupleType, List<FailureMode>> e : fmsByType.entrySet()) {
                old.setListFm(e.getKey(), e.getValue(), name);
            }
        }

        // With no chain or no root subsystem, the nick map is empty. No subsystem is linked and no
        // causes or symptoms are exported.
        Map<String, Subsystem> nickMap = (chain == null || chain.getRootSubsystem() == null)
                ? new HashMap<String, Subsystem>()
                : ChainHelper.getInstance().getNickMap(chain);
        Map<String, Map<String, List<GenericSimocaUnit>>> causes = new HashMap<String, Map<String, List<GenericSimocaUnit>>>();
        Map<String, Map<String, List<GenericSimocaUnit>>> symptoms = new HashMap<String, Map<String, List<GenericSimocaUnit>>>();
        for (Map.Entry<String, CatalogRf> entry : data.getMapSsToCatalog().entrySet()) {
            Subsystem ss = nickMap.get(entry.getKey());
            CatalogRf catalog = entry.getValue();
            if (ss == null || catalog == null) {
                continue;
            }
            old.linkSubsystemToSimoca(ss, catalog.getName());
            for (FailureModeRf fm : catalog.getFailureModesRfList()) {
                // Causes and symptoms from every subsystem sharing a catalog are merged under that
                // catalog's name and failure mode code.
                addUnits(causes, catalog.getName(), fm.getCode(), getCauses(entry.getKey(), fm.getCode()));
                addUnits(symptoms, catalog.getName(), fm.getCode(), getSymptoms(entry.getKey(), fm.getCode()));
            }
        }
        for (Map.Entry<String, Map<String, List<GenericSimocaUnit>>> e : causes.entrySet()) {
            for (Map.Entry<String, List<GenericSimocaUnit>> fmEntry : e.getValue().entrySet()) {
                // Only the failure mode code is carried. The name is left empty.
                old.setListCauses(null, new FailureMode(fmEntry.getKey(), ""), e.getKey(), fmEntry.getValue());
            }
        }
        for (Map.Entry<String, Map<String, List<GenericSimocaUnit>>> e : symptoms.entrySet()) {
            for (Map.Entry<String, List<GenericSimocaUnit>> fmEntry : e.getValue().entrySet()) {
                old.setListSymptoms(null, new FailureMode(fmEntry.getKey(), ""), e.getKey(), fmEntry.getValue());
            }
        }
        return old;
    }

    private static List<String[]> toRows(Map<String, String> codeToName) {
        List<String[]> rows = new ArrayList<String[]>();
        if (codeToName != null) {
            for (Map.Entry<String, String> e : codeToName.entrySet()) {
                rows.add(new String[] { e.getKey(), e.getValue() });
            }
        }
        return rows;
    }

    private static void addUnits(Map<String, Map<String, List<GenericSimocaUnit>>> map, String catalogName,
            String fmCode, List<ISO> isos) {
        // An empty list adds no map entry, so failure modes without causes or symptoms are never
        // passed to setListCauses or setListSymptoms.
        if (isos.isEmpty()) {
            return;
        }
        Map<String, List<GenericSimocaUnit>> byFm = map.get(catalogName);
        if (byFm == null) {
            byFm = new HashMap<String, List<GenericSimocaUnit>>();
            map.put(catalogName, byFm);
        }
        List<GenericSimocaUnit> units = byFm.get(fmCode);
        if (units == null) {
            units = new ArrayList<GenericSimocaUnit>();
            byFm.put(fmCode, units);
        }
        for (ISO iso : isos) {
            boolean present = false;
            for (GenericSimocaUnit unit : units) {
                // Units are deduplicated by code. Example: two subsystems both holding cause "C1"
                // give one unit, named as in the first.
                if (unit.getId().equals(iso.getCode())) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                units.add(new GenericSimocaUnit(iso.getCode(), iso.getName(), false));
            }
        }
    }

    // **************************************************************************
    // Persistencia
    // **************************************************************************

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        // Only data is persisted. chain is transient and must be set again with setChain after
        // restore.
        e.setReference("data", data, ctx);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "SimocaManagerNew";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        data = (SimocaManagerData) e.getReference("data", ctx, true);
        // A missing stored reference falls back to empty data, so the getters never see a null
        // data.
        if (data == null) {
            data = new SimocaManagerData();
        }
    }
}
