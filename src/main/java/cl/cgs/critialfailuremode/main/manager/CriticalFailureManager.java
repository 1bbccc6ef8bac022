package cl.cgs.critialfailuremode.main.manager;

import cl.cgs.critialfailuremode.exceptions.CriticalFailureModeNoActionPlanException;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.enums.CriticalFailureEnumStatus;
import cl.cgs.critialfailuremode.main.table.models.VirtualSubsystemsRow;
import cl.cgs.critialfailuremode.persistent.AcrPeristanceData;
import cl.cgs.critialfailuremode.plugin.CriticalFailureModeData;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculatorFailureMode;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparableFailureMode;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCustomXYSerie;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.plugins.PluginData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Datos del modulo de modos de falla criticos (ACR) de una cadena: los planes de accion de cada
 * equipo (guardados en los datos de plug-in del equipo, o en los del ACR para los equipos
 * virtuales), el equipo y el intervalo seleccionados, los cambios pendientes de la vista Jack
 * Knife y las causas temporales creadas en los diagramas de Ishikawa.
 */
public class CriticalFailureManager {

    /**
     * Clave de los datos de plug-in de cada equipo.
     */
    public static final String KEY = "mes.criticalfailuremode";
    /**
     * Clave, en la raiz de la cadena, de los datos de los equipos virtuales.
     */
    public static final String KEY_ACR = "mes.criticalfailuremode.acr";

    public Subsystem selectedSubsystem;
    public IInterval selectedInterval;
    /**
     * Cambios de la vista Jack Knife aun no guardados en los modos de falla.
     */
    public Map<CriticalFailureMode, CfmDataContainer> mapCfmToDataContainer = new HashMap<>();

    private final Chain chain;
    private final ClassLoader classLoader;
    /**
     * Held only in memory; it is not stored in acrData.
     */
    private final List<CauseRf> listCausesVirtual = new ArrayList<>();
    private final AcrPeristanceData acrData;
    private AcrWizardContext contextWizard;

    public CriticalFailureManager(Chain chain, ClassLoader classLoader) {
        this.chain = chain;
        this.classLoader = classLoader;
        Subsystem root = chain.getRootSubsystem();
        PluginData data = root.getPluginData(KEY_ACR);
        // Stored data is reused. Otherwise a new container is put on the root, so later changes
        // are saved with the chain.
        if (data instanceof AcrPeristanceData) {
            acrData = (AcrPeristanceData) data;
        } else {
            acrData = new AcrPeristanceData();
            root.putPluginData(KEY_ACR, acrData);
        }
        for (VirtualSubsystemsRow row : acrData.getListVirtualSs()) {
            // Virtual subsystems loaded from storage may have no parent; they are hung under the
            // root. A parent that is already set is kept.
            if (row.getSs() != null && row.getSs().getParent() == null) {
                row.getSs().setParent(root);
            }
        }
    }

    public Chain getChain() {
        return chain;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Subsystem getSelectedSubsystem() {
        return selectedSubsystem;
    }

    public void setSelectedSubsystem(Subsystem ss) {
        this.selectedSubsystem = ss;
    }

    public AcrWizardContext getContextWizard() {
        return contextWizard;
    }

    public void setContextWizard(AcrWizardContext contextWizard) {
        this.contextWizard = contextWizard;
    }

    /**
     * Causas temporales (creadas en los diagramas de Ishikawa y aun no pasadas a SimOCA).
     */
    public List<CauseRf> getListCausesVirtual() {
        return listCausesVirtual;
    }

    /**
     * Equipos virtuales: equipos que no estan en la cadena pero que tienen planes de accion.
     */
    public List<VirtualSubsystemsRow> getListVirtualSs() {
        return acrData.getListVirtualSs();
    }

    private boolean isVirtual(Subsystem ss) {
        for (VirtualSubsystemsRow row : acrData.getListVirtualSs()) {
            // Identity comparison: an equal but distinct subsystem is treated as a chain
            // subsystem.
            if (row.getSs() == ss) {
                return true;
            }
        }
        return false;
    }

    /**
     * Datos del equipo; se crean vacios si no tenia.
     */
    public CriticalFailureObject getCriticalFailureObject(Subsystem ss) {
        // Data of another type stored under KEY is replaced by a new, empty container.
        CriticalFailureModeData data;
        if (isVirtual(ss)) {
            data = acrData.getData(ss);
        } else {
            PluginData pluginData = ss.getPluginData(KEY);
            data = pluginData instanceof CriticalFailureModeData ? (CriticalFailureModeData) pluginData : null;
        }
        if (data == null) {
            data = new CriticalFailureModeData(classLoader);
            if (isVirtual(ss)) {
                acrData.getMapSsToPluginData().put(ss, data);
            } else {
                ss.putPluginData(KEY, data);
            }
        }
        // The class loader is set on every call, including on data loaded from storage.
        data.setClassLoader(classLoader);
        if (data.getData() == null) {
            // The object is created only when missing, and its subsystem is filled only when
            // unset, so stored plans are kept.
            data.setData(new CriticalFailureObject(ss));
        }
        if (data.getData().getSs() == null) {
            data.getData().setSs(ss);
        }
        return data.getData();
    }

    public List<CriticalFailureActionPlan> getActionPlansList(Subsystem ss) {
        return getCriticalFailureObject(ss).getListActionPlans();
    }

    /**
     * Planes del equipo de la fila (el seleccionado si la fila no tiene plan) que contienen la
     * fila.
     */
    public List<CriticalFailureActionPlan> getActionPlansList(CriticalFailureActionPlanRow row) {
        // Falls back to the selected subsystem. When neither is set, the result is an empty list.
        Subsystem ss = selectedSubsystem;
        if (row.getActionPlanOwner() != null && row.getActionPlanOwner().getSs() != null) {
            ss = row.getActionPlanOwner().getSs();
        }
        List<CriticalFailureActionPlan> list = new ArrayList<>();
        if (ss == null) {
            return list;
        }
        for (CriticalFailureActionPlan ap : getActionPlansList(ss)) {
            if (ap.containsRow(row)) {
                list.add(ap);
            }
        }
        return list;
    }

    public void addActionPlan(Subsystem ss, CriticalFailureActionPlan ap) {
        // The plan's subsystem is set before adding, so it points to the subsystem whose data
        // holds it.
        ap.setSs(ss);
        getCriticalFailureObject(ss).addActionPlan(ap);
    }

    public boolean removeActionPlan(Subsystem ss, CriticalFailureActionPlan ap) {
        return getCriticalFailureObject(ss).removeActionPlan(ap);
    }

    /**
     * Todos los equipos con datos posibles: los de la cadena y los virtuales.
     */
    public List<Subsystem> getAllSubsystems() {
        final List<Subsystem> list = new ArrayList<>();
        // Pre-order, so the chain subsystems come first, root first, then the virtual ones.
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                list.add(ss);
            }
        });
        for (VirtualSubsystemsRow row : acrData.getListVirtualSs()) {
            list.add(row.getSs());
        }
        return list;
    }

    /**
     * @return true si algun equipo tiene un plan con ese nombre.
     */
    public boolean containsActionPlan(String name) {
        for (Subsystem ss : getAllSubsystems()) {
            // Unlike getCriticalFailureObject, this creates no data for subsystems that have none.
            PluginData pluginData = isVirtual(ss) ? acrData.getData(ss) : ss.getPluginData(KEY);
            if (!(pluginData instanceof CriticalFailureModeData)
                    || ((CriticalFailureModeData) pluginData).getData() == null) {
                continue;
            }
            for (CriticalFailureActionPlan ap : ((CriticalFailureModeData) pluginData).getData().getListActionPlans()) {
                // Names are compared trimmed and case-sensitive; name must not be null.
                if (ap.getName() != null && ap.getName().trim().equals(name.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sin planes: sin plan; con alguno abierto: abierto; si no, cerrado.
     */
    public CriticalFailureEnumStatus getStatus(Subsystem ss) {
        List<CriticalFailureActionPlan> list = getActionPlansList(ss);
        if (list.isEmpty()) {
            return CriticalFailureEnumStatus.SinPlan;
        }
        // The first open plan decides; the order of the other plans does not matter.
        for (CriticalFailureActionPlan ap : list) {
            if (ap.isOpen()) {
                return CriticalFailureEnumStatus.Abierto;
            }
        }
        return CriticalFailureEnumStatus.Cerrado;
    }

    /**
     * El plan ingresado mas recientemente.
     */
    public CriticalFailureActionPlan getLastActionPlan(Subsystem ss) throws CriticalFailureModeNoActionPlanException {
        CriticalFailureActionPlan last = null;
        for (CriticalFailureActionPlan ap : getActionPlansList(ss)) {
            if (last == null) {
                last = ap;
            } else if (ap.getDateEntry() != null
                    && (last.getDateEntry() == null || !ap.getDateEntry().before(last.getDateEntry()))) {
                last = ap;
            }
        }
        if (last == null) {
            throw new CriticalFailureModeNoActionPlanException(ss.getName());
        }
        return last;
    }

    public Date getDateEndLastActionPlan(Subsystem ss) throws CriticalFailureModeNoActionPlanException {
        return getLastActionPlan(ss).getDateEnd();
    }

    public CriticalFailureEnumStatus getStatusLastActionPlan(Subsystem ss) {
        try {
            // Looks only at the last plan, unlike getStatus, which checks all plans.
            return getLastActionPlan(ss).isOpen() ? CriticalFailureEnumStatus.Abierto : CriticalFailureEnumStatus.Cerrado;
        } catch (CriticalFailureModeNoActionPlanException ex) {
            return CriticalFailureEnumStatus.SinPlan;
        }
    }

    public double getGLD017(Subsystem ss) {
        return getCriticalFailureObject(ss).getGLD017();
    }

    public SimocaRisk getRisk(Subsystem ss) {
        return getCriticalFailureObject(ss).getRisk();
    }

    public int getNumberOfVulnerabilities(Subsystem ss, boolean includeClosePlans, IInterval interval) {
        return getCriticalFailureObject(ss).getCountVuls(includeClosePlans, interval);
    }

    /**
     * La accion de la fila se completo: en cada plan que la contiene se completa tambien, y el plan
     * que con ello queda sin acciones pendientes se cierra (hoy) y pierde sus vulnerabilidades.
     */
    public void closeActionPlans(CriticalFailureActionPlanRow row) {
        for (CriticalFailureActionPlan ap : getActionPlansList(row)) {
            for (CriticalFailureActionPlanRow rowAp : ap.getListRows()) {
                // Copies of the action are matched by trimmed id; the row itself is skipped by
                // identity. Ids must not be null.
                if (rowAp.getId().trim().equals(row.getId().trim()) && rowAp != row) {
                    rowAp.setAvance(1.0);
                    rowAp.setActionPlanCloser(row.getActionPlanCloser());
                }
            }
            if (!ap.isOpen()) {
                // A plan closed by the row's own closer keeps its end date; any other plan closed
                // here gets today's date.
                if (ap != row.getActionPlanCloser()) {
                    ap.setDateEnd(new Date());
                }
                for (CriticalFailureMode cfm : ap.getListFm()) {
                    cfm.setVulnerable(false);
                }
                ap.clearVulnerability();
            }
        }
    }

    /**
     * Quita la accion completada de las acciones pendientes de los otros planes abiertos que aun la
     * tienen pendiente.
     */
    public void removeClosedRowFromPlans(CriticalFailureActionPlanRow row) {
        for (CriticalFailureActionPlan ap : getActionPlansList(row)) {
            if (ap == row.getActionPlanCloser() || !ap.isOpen()) {
                continue;
            }
            List<CriticalFailureActionPlanRow> pending = new ArrayList<>();
            for (CriticalFailureActionPlanRow rowAp : ap.getListRows()) {
                // Only unfinished copies are removed. They are collected first and removed after
                // the loop, because removing while iterating the same list would throw.
                if (rowAp.getId().trim().equals(row.getId().trim()) && rowAp.getAvance() < 1) {
                    pending.add(rowAp);
                }
            }
            ap.getListRows().removeAll(pending);
        }
    }

    /**
     * Marca como manuales los modos de falla del plan que el equipo no registra en su historia del
     * intervalo seleccionado.
     */
    public void setManualFailureModes(Subsystem ss, CriticalFailureActionPlan ap) {
        // The selected interval takes precedence over the plan's analysis interval. With neither,
        // the map is empty and every mode in the plan is marked manual. Modes that are found are
        // not reset to non-manual here.
        IInterval interval = selectedInterval != null ? selectedInterval : ap.getIntervalAnalysis();
        Map<JackKnifeComparable, DispData> disp = interval != null
                ? calculateJackKnife(ss, interval) : new HashMap<JackKnifeComparable, DispData>();
        for (CriticalFailureMode cfm : ap.getListFm()) {
            boolean found = false;
            for (JackKnifeComparable key : disp.keySet()) {
                // The history code is compared with the mode's id.
                if (key.getCode().equals(cfm.getId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                cfm.setIsManual(true);
            }
        }
    }

    /**
     * N y MTTR de cada modo de falla del equipo en el intervalo (mantenciones correctivas).
     */
    public Map<JackKnifeComparable, DispData> calculateJackKnife(Subsystem ss, IInterval interval) {
        return JackKnifeCalculatorFailureMode.calculate(chain, Collections.singletonList(ss), interval);
    }

    /**
     * Modos de falla del equipo: los de su historia (con N y MTTR) y los que tienen sus planes de
     * accion sin historia en el intervalo (manuales). Un modo de falla que ya esta en un plan se
     * devuelve como el mismo objeto.
     */
    public List<CriticalFailureMode> getFailureModes(Subsystem ss, Map<JackKnifeComparable, DispData> disp) {
        // Keeps the first object per id across plans. Insertion order fixes the order of the
        // manual modes at the end of the result.
        Map<String, CriticalFailureMode> existing = new LinkedHashMap<>();
        for (CriticalFailureActionPlan ap : getActionPlansList(ss)) {
            for (CriticalFailureMode cfm : ap.getListFm()) {
                if (!existing.containsKey(cfm.getId())) {
                    existing.put(cfm.getId(), cfm);
                }
            }
        }
        List<CriticalFailureMode> list = new ArrayList<>();
        List<JackKnifeComparable> keys = new ArrayList<>(disp.keySet());
        // History modes follow the natural order of their keys.
        Collections.sort(keys);
        for (JackKnifeComparable key : keys) {
            // Removing the entry means that what is left afterwards are the modes with no history
            // in the interval.
            CriticalFailureMode cfm = existing.remove(key.getCode());
            if (cfm == null) {
                cfm = new CriticalFailureMode(key.getName());
                cfm.setId(key.getCode());
            }
            cfm.setIsManual(false);
            list.add(cfm);
        }
        for (CriticalFailureMode cfm : existing.values()) {
            cfm.setIsManual(true);
            list.add(cfm);
        }
        return list;
    }

    /**
     * Puntos Jack Knife (log N, log MTTR) de los modos de falla, una serie por modo de falla.
     */
    public MesXYDataset createJackKnifeDataset(Map<JackKnifeComparable, DispData> disp) {
        MesXYDataset dataset = new MesXYDataset("Jack Knife");
        for (Map.Entry<JackKnifeComparable, DispData> entry : disp.entrySet()) {
            DispData data = entry.getValue();
            // Points with N or MTTR at or below zero are skipped, because their logarithms would
            // not be finite.
            if (data.getN() <= 0 || data.getMttr() <= 0) {
                continue;
            }
            Object fm = entry.getKey() instanceof JackKnifeComparableFailureMode
                    ? ((JackKnifeComparableFailureMode) entry.getKey()).getFailureMode()
                    : new FailureModeRf(entry.getKey().getName(), entry.getKey().getCode());
            JackKnifeCustomXYSerie serie = new JackKnifeCustomXYSerie(entry.getKey().getCode(), fm);
            serie.add(data.getLogN(), data.getLogMttr());
            dataset.addSeries(serie);
        }
        return dataset;
    }

    /**
     * Pasa a los modos de falla los cambios pendientes de la vista Jack Knife.
     */
    public void applyDataContainers() {
        for (Map.Entry<CriticalFailureMode, CfmDataContainer> entry : mapCfmToDataContainer.entrySet()) {
            CriticalFailureMode cfm = entry.getKey();
            CfmDataContainer container = entry.getValue();
            if (container.getCfmObject() != null) {
                cfm.setCfmObj(container.getCfmObject());
            }
            if (container.getIshikawaNodo() != null) {
                cfm.setIshikawa(container.getIshikawaNodo());
            }
            if (container.isIsVulnerable() != null) {
                cfm.setVulnerable(container.isIsVulnerable());
            }
        }
        // Cleared after applying, so a second call changes nothing until new pending changes are
        // added.
        mapCfmToDataContainer.clear();
    }
}
