/*
 * Stores one subsystem's inputs for a report: a failure-mode catalog per type name and a numeric
 * value per report variable. Lookups create missing entries on demand, getTypeTime adds catalog
 * hours to a base time supplied by the caller, and duplicate copies both maps while rebinding
 * variables to a copied report's elements.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.cgs.rmes.calculators.oee.OeeFailureMode;
import cl.cgs.rmes.calculators.oee.OeeFailureModeCatalog;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class EffectivenessReportData implements EffectivenessPersistent{
  private Map<String, OeeFailureModeCatalog> typeToCatalog;
  /**
   * Keyed by the variable object itself, so duplicate has to rekey entries when the elements are
   * copied.
   */
  private Map<EffectivenessVar, Double> varToValue;
  
  public EffectivenessReportData(){
    typeToCatalog = new HashMap<String, OeeFailureModeCatalog>();
    varToValue = new HashMap<EffectivenessVar, Double>();
  }
  
  /**
   * Creates and stores an empty catalog for an unseen type name, so callers never receive null.
   */
  public OeeFailureModeCatalog getCatalog(String ttName){
    OeeFailureModeCatalog catalog = typeToCatalog.get(ttName);
    if(catalog == null){
      catalog = new OeeFailureModeCatalog();
      typeToCatalog.put(ttName, catalog); 
    }
    return catalog;
  }

  /**
   * A missing value defaults to 1.0 and is stored, so the next persist writes it.
   */
  public double getVarValue(EffectivenessVar var) {
    Double value = varToValue.get(var);
    if(value == null){
      value = 1.;
      varToValue.put(var, value);
    }
    return value;
  }

  public void setVarValue(EffectivenessVar var, double value) {
    varToValue.put(var, value);
  }

  /**
   * Starts from typeToValue's entry (0 when absent) and adds each failure mode's hours in the
   * interval; e.g. a base of 2.0 with modes of 1.5 and 0.5 gives 4.0. Calling it creates an empty
   * catalog for an unknown type name.
   */
  public double getTypeTime(String ttname, IInterval interval, Map<String, Double> typeToValue) {
    double value =
        typeToValue.containsKey(ttname) ? typeToValue.get(ttname) : 0.;
    OeeFailureModeCatalog catalog = getCatalog(ttname);
    List<OeeFailureMode> failureModeList = catalog.getFailureModeList();
    for (OeeFailureMode oeefm : failureModeList) {
      value += oeefm.getTotalHours(interval);
    }
    return value;
  }

  public ODBElement persist(ODBContext ctx) throws ODBException {
    ODBElement e = ctx.createElement(getDescriptorName());
    e.addRefValueMap("typeToCatalog", typeToCatalog, ctx);
    e.addRefKeyMap("varToValue", varToValue, ctx);
    return e;
  }

  @Override
  public String getDescriptorName() {
    return getClass().getSimpleName();
  }

  @Override
  public void restore(ODBElement e, ODBContext ctx) throws ODBException {
    typeToCatalog = new HashMap<String, OeeFailureModeCatalog>();
    e.getRefValueMap("typeToCatalog", typeToCatalog, String.class, ctx);
    varToValue = new HashMap<EffectivenessVar, Double>();
    e.getRefKeyMap("varToValue", varToValue, Double.class, ctx);
  }

  /**
   * Catalogs are copied through their own duplicate; variable values are reattached to the
   * variables in elementMap.
   */
  public EffectivenessReportData duplicate(Map<String, EffectivenessElement> elementMap) {
    EffectivenessReportData derd = new EffectivenessReportData();
    Set<Entry<String, OeeFailureModeCatalog>> entrySet1 = typeToCatalog.entrySet();
    for (Entry<String,OeeFailureModeCatalog> e : entrySet1) {
      String key = e.getKey();
      OeeFailureModeCatalog value = e.getValue();
      derd.typeToCatalog.put(key, value.duplicate());
    }    
    Set<Entry<EffectivenessVar, Double>> entrySet2 = varToValue.entrySet();
    for (Entry<EffectivenessVar,Double> e : entrySet2) {
      // Variables are matched by name; a name absent from elementMap yields a null key.
      EffectivenessVar varReference = (EffectivenessVar) elementMap.get(e.getKey().getName());
      derd.varToValue.put(varReference, e.getValue());
    }
    return derd;
  }

}
