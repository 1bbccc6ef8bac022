/*
 * Holds one configurable effectiveness report: an ordered list of KPI, variable and type elements,
 * a pool of candidate types, a designated first KPI, display flags, and per-subsystem data keyed
 * by subsystem nickname. The constructor fills the candidate pool with one MC type plus one type
 * per non-MC FailureType, and typeMap indexes those same objects by key. duplicate deep-copies the
 * whole graph while keeping shared elements shared, validate checks element order before use, and
 * persist and restore write and read every field through the ODB element.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class EffectivenessReport implements EffectivenessPersistent, Cloneable{
  private String name;
  private boolean eliminable;
  /**
   * Ordered elements the report draws; validate requires a KPI at both ends and at least two
   * entries.
   */
  private List<EffectivenessElement> reportElements;
  /**
   * Pool of available type elements, which need not be in the report; the same objects are
   * reachable through typeMap.
   */
  private List<EffectivenessElement> tempElements;
  /**
   * KPI drawn first; duplicate and validate dereference it, so it must be set before either is
   * called.
   */
  private EffectivenessKpi firstKpi; 
  private Map<String, EffectivenessType> typeMap;
  /**
   * Per-subsystem data keyed by Subsystem nickname, created on demand by getData.
   */
  private Map<String, EffectivenessReportData> ssToData;
  private boolean orientationVertical = false;
  private boolean decimalFormatPercentual = false;

  public EffectivenessReport() {

  }

  public EffectivenessReport(String name){
    this(name, true);
  }

  public EffectivenessReport(String name, boolean eliminable) {
    this.name = name;
    this.eliminable = eliminable;
    reportElements = new ArrayList<EffectivenessElement>();
    tempElements = new ArrayList<EffectivenessElement>();
    typeMap = new HashMap<String, EffectivenessType>();
    // MC gets its own entry because the loop skips every FailureType flagged isMc; adding it first
    // makes it lead tempElements.
    EffectivenessType type = new EffectivenessType("MC", Keys.get2("Mantencion_Correctiva"));
    tempElements.add(type);
    typeMap.put("MC", type);
    FailureType[] fts = FailureType.values();
    for (FailureType ft : fts) {
      if(ft.isMc())continue;
      // The key is the enum constant name; the label is looked up from the tuple type's full name.
      type = new EffectivenessType(ft.name(), Keys.get(ft.getMesTupleType().getFullName()));
      tempElements.add(type);
      typeMap.put(ft.name(), type);
    }
    ssToData = new HashMap<String, EffectivenessReportData>();
  }

  public boolean isEliminable() {
    return eliminable;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<EffectivenessElement> getReportElements() {
    return reportElements;
  }

  public List<EffectivenessElement> getTempElements() {
    return tempElements;
  }
  
  public final EffectivenessType getType(String name){
    EffectivenessType type = typeMap.get(name);
    // Unknown keys fail at once with an unchecked exception instead of returning null.
    if(type == null)throw new RuntimeException("tipo no encontrado: "+name);
    return type;
  }
  
  public final void addKpi(EffectivenessKpi kpi){
    reportElements.add(kpi);
  }
  
  public final void addVar(EffectivenessVar var){
    reportElements.add(var);
  }
  
  /**
   * Replaces the list by reference, so later edits to the caller's list show up in this report.
   */
  public void setReportElements(List<EffectivenessElement> kpis) {
    this.reportElements = kpis;
  }

  /**
   * Lazily creates and caches an empty data object, so subsystems sharing a nickname get the same
   * instance.
   */
  public EffectivenessReportData getData(Subsystem ss){
    EffectivenessReportData data = ssToData.get(ss.getNickname());
    if(data == null){
      data = new EffectivenessReportData();
      ssToData.put(ss.getNickname(), data);
    }
    return data;
  }
  
  public List<String> getKpiNames(){
    List<String> names = new ArrayList<String>();
    for (EffectivenessElement element: reportElements) {
      names.add(element.getName());
    }
    return names;
  }

  public EffectivenessKpi getFirstKpi() {
    return firstKpi;
  }

  public void setFirstKpi(EffectivenessKpi firstKpi) {
    this.firstKpi = firstKpi;
  }

  /**
   * Filters TYPE elements out of reportElements and sorts them: MC gets key -1 and every other
   * type its MesTupleType ordinal, so MC comes first. Each other short name must be a MesTupleType
   * constant name, or valueOf throws IllegalArgumentException.
   */
  public List<EffectivenessType> getSelectedTypes(){
    List<EffectivenessType> selectedTypes = new ArrayList<EffectivenessType>();
    for (EffectivenessElement e: reportElements) {
      if(e.getType() == EffectivenessElement.TYPE){
        selectedTypes.add((EffectivenessType) e);
      }
    }   
    Collections.sort(selectedTypes, new Comparator<EffectivenessType>(){
      @Override
      public int compare(EffectivenessType o1, EffectivenessType o2) {
        int v1 = o1.getShortName().equals("MC")? -1 : MesTupleType.valueOf(o1.getShortName()).ordinal();
        int v2 = o2.getShortName().equals("MC")? -1 : MesTupleType.valueOf(o2.getShortName()).ordinal();
        return v1 - v2;
      }      
    });
    return selectedTypes;
  }
  
  public List<EffectivenessVar> getVariables(){
    List<EffectivenessVar> vars = new ArrayList<EffectivenessVar>();
    for (EffectivenessElement e : reportElements) {
      if (e.getType() == EffectivenessElement.VAR) {
        vars.add((EffectivenessVar) e);
      }
    }
    return vars;
  }

  /**
   * Deep copy that keeps sharing intact: every element from reportElements, tempElements and
   * typeMap is copied once into elementMap, keyed by name, and the new lists, typeMap, firstKpi
   * and subsystem data are all rewired to those copies. Elements sharing a name collapse into the
   * one copy made from the first seen, checking reportElements before tempElements and typeMap.
   * For example, the MC type held in both tempElements and typeMap yields a single copy referenced
   * from both.
   */
  public EffectivenessReport duplicate() {
    // The no-argument constructor leaves every collection null, so each one is assigned below.
    EffectivenessReport der = new EffectivenessReport();
    der.name = name;
    der.eliminable = eliminable;
    Map<String, EffectivenessElement> elementMap = new HashMap<String, EffectivenessElement>();
    for (EffectivenessElement element : reportElements) {
      if(!elementMap.containsKey(element.getName()))
        elementMap.put(element.getName(), element.duplicate());
    } 
    for (EffectivenessElement element : tempElements) {
      if(!elementMap.containsKey(element.getName()))
        elementMap.put(element.getName(), element.duplicate());
    }
    for (Entry<String, EffectivenessType> e: typeMap.entrySet()) {
      EffectivenessType element = e.getValue();
      if(!elementMap.containsKey(element.getName()))
        elementMap.put(element.getName(), element.duplicate());
    }
    der.reportElements = new ArrayList<EffectivenessElement>();
    der.tempElements = new ArrayList<EffectivenessElement>();
    der.typeMap = new HashMap<String, EffectivenessType>();
    for (EffectivenessElement element : reportElements) {
      der.reportElements.add(elementMap.get(element.getName()));
    }
    for (EffectivenessElement element : tempElements) {
      der.tempElements.add(elementMap.get(element.getName()));
    }
    der.typeMap = new HashMap<String, EffectivenessType>();
    for (Entry<String, EffectivenessType> e: typeMap.entrySet()) {
      String key = e.getKey();
      EffectivenessType element = e.getValue();
      der.typeMap.put(key, (EffectivenessType) elementMap.get(element.getName()));
    }
    // Throws NullPointerException if firstKpi is unset; the cast expects the copy found under that
    // name to be a KPI.
    der.firstKpi = (EffectivenessKpi)elementMap.get(firstKpi.getName());
    der.ssToData = new HashMap<String, EffectivenessReportData>();
    for (Entry<String, EffectivenessReportData> e : ssToData.entrySet()) {
      String ssNick = e.getKey();
      EffectivenessReportData erd = e.getValue();
      // Data copies receive elementMap so their variable keys point at the copied variables, not
      // the originals.
      der.ssToData.put(ssNick, erd.duplicate(elementMap));
    }
    der.setOrientationVertical(isOrientationVertical());
    der.setDecimalFormatPercentual(isDecimalFormatPercentual());
    return der;
  }
  
  /**
   * Checks in order: non-empty name, at least two elements, a KPI first and last, firstKpi not
   * equal to the last element, and firstKpi contained in reportElements; the first failure throws
   * with a localized message. A null name or firstKpi raises NullPointerException instead.
   */
  public void validate() throws EffectivenessReportException{
    if(name.isEmpty())throw new EffectivenessReportException(
      this ,Keys.get2("Nombre del reporte no valido"));
    if(reportElements.isEmpty())throw new EffectivenessReportException(
        this , Keys.get2("El reporte no contiene elementos"));
    int n = reportElements.size();
    if(n < 2)throw new EffectivenessReportException(
        this , Keys.get2("El reporte no contiene suficientes elementos"));
    EffectivenessElement first = reportElements.get(0);
    if(first.getType() != EffectivenessElement.KPI)throw new EffectivenessReportException(
      this , Keys.get2("El primer elemento del reporte debe ser un kpi"));
    EffectivenessElement last = reportElements.get(n - 1);
    if(last.getType() != EffectivenessElement.KPI)throw new EffectivenessReportException(
      this , Keys.get2("El ultimo elemento del reporte debe ser un kpi"));
    if(firstKpi.equals(last))throw new EffectivenessReportException(
      this , Keys.get2("El primer kpi a dibujar no debe ser el ultimo"));    
    if(!reportElements.contains(firstKpi))throw new EffectivenessReportException(
        this , Keys.get2("El primer kpi debe pertenecer al reporte"));
  }
  
  public boolean isOrientationVertical() {
    return orientationVertical;
  }

  public void setOrientationVertical(boolean orientationVertical) {
    this.orientationVertical = orientationVertical;
  }

  public boolean isDecimalFormatPercentual() {
    return decimalFormatPercentual;
  }

  public void setDecimalFormatPercentual(boolean decimalFormatPercentual) {
    this.decimalFormatPercentual = decimalFormatPercentual;
  }

  @Override
  public String toString() {
    return name;
  }

  /**
   * Writes scalar fields as attributes, and the element lists, firstKpi and both maps as
   * references to their own persisted elements; restore reads the same keys back.
   */
  public ODBElement persist(ODBContext ctx) throws ODBException {
    ODBElement e = ctx.createElement(getDescriptorName());
    e.setAttribute("name", name);
    e.setAttribute("eliminable", eliminable);
    e.addReferencesGroup("reportElements", "reportElement", reportElements, ctx);
    e.addReferencesGroup("tempElements", "tempElement", tempElements, ctx);
    e.setReference("firstKpi", firstKpi, ctx);
    e.addRefValueMap("typeMap", typeMap, ctx);
    e.addRefValueMap("ssToData", ssToData, ctx);
    e.setAttribute("orientationVertical", orientationVertical);
    e.setAttribute("decimalFormatPercentual", decimalFormatPercentual);
    return e;
  }

  @Override
  public String getDescriptorName() {
    return getClass().getSimpleName();
  }

  @Override
  public void restore(ODBElement e, ODBContext ctx) throws ODBException {
    // Missing attributes fall back to defaults: an empty name and false flags, so eliminable
    // defaults to false here while the one-argument constructor sets it true.
    name = e.getAttribute("name", "");
    eliminable = e.getAttributeAsBoolean("eliminable", false);
    // Each collection is allocated before its read because the getters fill the collection passed
    // in.
    reportElements = new ArrayList<EffectivenessElement>();
    e.getReferencesGroup("reportElements", reportElements, ctx);
    tempElements = new ArrayList<EffectivenessElement>();
    e.getReferencesGroup("tempElements", tempElements, ctx);
    firstKpi = (EffectivenessKpi) e.getReference("firstKpi", ctx);
    typeMap = new HashMap<String, EffectivenessType>();
    e.getRefValueMap("typeMap", typeMap, String.class, ctx);
    ssToData = new HashMap<String, EffectivenessReportData>();
    e.getRefValueMap("ssToData", ssToData, String.class, ctx);
    orientationVertical = e.getAttributeAsBoolean("orientationVertical", false);
    decimalFormatPercentual = e.getAttributeAsBoolean("decimalFormatPercentual", false);
  }


}
