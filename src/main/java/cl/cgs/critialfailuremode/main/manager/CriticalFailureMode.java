/*
 * Represents one critical failure mode with its id, name, quadrant, manual and vulnerable flags,
 * Ishikawa node, tuple type, a risk-or-GLD017 object and its action-plan rows, and saves and loads
 * all of these through the ODB persistence layer. persist and restore must use the same attribute
 * names. restore also reads an older layout in which GLD017 was stored as a plain number. Sorting
 * is passed to the CfmObjectI, with the order reversed.
 */
package cl.cgs.critialfailuremode.main.manager;

import cl.cgs.critialfailuremode.gui.risk.CfmGLD017;
import cl.cgs.critialfailuremode.gui.risk.CfmObjectI;
import cl.cgs.critialfailuremode.gui.risk.CfmRisk;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.sytenix.ishikawa.to.IshikawaNodo;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CriticalFailureMode implements ODBPersistent, Comparable<CriticalFailureMode> {

    private String id = ""; //NOI18N
    private CfmObjectI cfmObj;
    private String name;
    private String cuadrante = ""; //NOI18N
    private boolean isManual = false;
    private IshikawaNodo ishikawa;
    private List<CriticalFailureActionPlanRow> listRows = new ArrayList<CriticalFailureActionPlanRow>();
    private boolean isVulnerable = false;
    public transient boolean clicked = false;
    /**
     * A null tuple type is saved as an empty string.
     */
    private TupleType tt = null;

    public CriticalFailureMode() {
    }

    /**
     * cfmObj is created here only when risk mode is on; otherwise it stays null until setCfmObj or
     * restore sets it.
     */
    public CriticalFailureMode(String name) {
        this.name = name;
        if (AcrRiskManager.instance.useRisk()) {
            this.cfmObj = new CfmRisk();
        }
    }

    public void setTupleType(TupleType tt) {
        this.tt = tt;
    }

    public TupleType getTupleType() {
        return tt;
    }

    /**
     * @return Devuelve un mapa de ID de fila a lista de CriticalFailureActionPlanRow
     */
    public Map<String, List<CriticalFailureActionPlanRow>> generateMapIdToRow() {
        // Groups rows by id, keeping list order within each group: rows A("1"), B("2"), C("1")
        // give {"1":[A,C], "2":[B]}. The key order of the HashMap is not defined.
        Map<String, List<CriticalFailureActionPlanRow>> map = new HashMap<String, List<CriticalFailureActionPlanRow>>();
        for (CriticalFailureActionPlanRow row : listRows) {
            String idRow = row.getId();
            List<CriticalFailureActionPlanRow> list = map.get(idRow);
            if (list == null) {
                list = new ArrayList<CriticalFailureActionPlanRow>();
            }
            list.add(row);
            map.put(idRow, list);
        }
        return map;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the field itself, so a caller that changes this list changes this mode's rows.
     */
    public List<CriticalFailureActionPlanRow> getListRows() {
        return listRows;
    }

    public void setListRows(List<CriticalFailureActionPlanRow> listRows) {
        this.listRows = listRows;
    }

    public IshikawaNodo getIshikawa() {
        return ishikawa;
    }

    public void setIshikawa(IshikawaNodo ishikawa) {
        this.ishikawa = ishikawa;
    }

    public CfmObjectI getCfmObject() {
        return cfmObj;
    }

    public void setCfmObj(CfmObjectI obj) {
        this.cfmObj = obj;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCuadranteJackKnife() {
        return cuadrante;
    }

    public void setCuadranteJackKnife(String cuadrante) {
        this.cuadrante = cuadrante;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setIsManual(boolean isManual) {
        this.isManual = isManual;
    }

    public boolean isVulnerable() {
        return isVulnerable;
    }

    public void setVulnerable(boolean vulnerable) {
        this.isVulnerable = vulnerable;
    }

    @Override
    public String toString() {
        // For example, name "Pump" and id "P1" give "Pump (P1)".
        return getName() + " (" + getId() + ")";
    }

    /**
     * Each attribute key here must match the key read in restore. The tuple type is stored by its
     * name(), and the rows are stored as a group of references.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement element = ctx.createElement(getDescriptorName());
        element.setAttribute("id", id);
        element.setReference("cfmObj", cfmObj, ctx);
        element.setAttribute("name", name);
        element.setAttribute("cuadrante", cuadrante);
        element.setAttribute("isManual", isManual);
        element.setAttribute("isVulnerable", isVulnerable);
        element.setReference("ishikawa", ishikawa, ctx);
        element.setAttribute("tupleType", tt != null ? tt.name() : "");
        element.addReferencesGroup("listRows","CriticalFailureActionPlanRow",listRows, ctx);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return "CriticalFailureMode";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        this.id = e.getAttribute("id", ""); //NOI18N
        // Formato antiguo: la GLD017 se guardaba como atributo directo
        double gld017 = e.getAttributeAsDouble("GLD017", Double.NEGATIVE_INFINITY);
        // Negative infinity is the default that marks a missing old "GLD017" attribute, and then
        // the reference is read. When the attribute is present and risk mode is off, the number is
        // wrapped in a CfmGLD017. When it is present and risk mode is on, cfmObj keeps its current
        // value.
        if(gld017 == Double.NEGATIVE_INFINITY)
            this.cfmObj = (CfmObjectI)e.getReference("cfmObj", ctx);
        else if(!AcrRiskManager.instance.useRisk())
            this.cfmObj = new CfmGLD017(gld017);
        this.name = e.getAttribute("name", ""); //NOI18N
        this.cuadrante = e.getAttribute("cuadrante", "");
        this.isManual = e.getAttributeAsBoolean("isManual", false);
        this.isVulnerable = e.getAttributeAsBoolean("isVulnerable", false);
        this.ishikawa = (IshikawaNodo)e.getReference("ishikawa", ctx);
        String ttString = e.getAttribute("tupleType", "");
        this.tt = ttString != null ? TupleType.parse(ttString) : null;
        // A new list is filled so that rows held before restore are not kept.
        listRows = new ArrayList<CriticalFailureActionPlanRow>();
        e.getReferencesGroup("listRows", listRows, ctx);
    }

    @Override
    public int compareTo(CriticalFailureMode o) {
        // The argument and receiver are swapped, so the result is the reverse of CfmObjectI
        // ordering. Both modes need a non-null cfm object, or a NullPointerException is thrown.
        return o.getCfmObject().compareTo(cfmObj);
    }
}
