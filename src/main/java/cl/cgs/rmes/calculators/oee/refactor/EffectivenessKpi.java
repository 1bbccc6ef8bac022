/*
 * Names one KPI in an effectiveness report, carrying a display name and a separate production
 * name, and copies and stores itself through the ODB persistence calls.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

public class EffectivenessKpi implements EffectivenessElement{
  private String name;
  private String nameProduction;

  public EffectivenessKpi(){

  }

  /**
   * A single name serves as both the display name and the production name.
   */
  public EffectivenessKpi(String name){
    this(name,name);
  }

  public EffectivenessKpi(String name, String nameProduction){
    this.name = name;
    this.nameProduction = nameProduction;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getNameProduction() {
    return nameProduction;
  }

  public void setNameProduction(String nameProduction) {
    this.nameProduction = nameProduction;
  }

  @Override
  public int getType() {
    // Type code reported for KPIs; report code compares element type codes with the
    // EffectivenessElement constants to tell elements apart.
    return 0;
  }

  @Override
  public EffectivenessElement duplicate() {
    return new EffectivenessKpi(name, nameProduction);
  }

  @Override
  public String toString() {
    return name;
  }

  public ODBElement persist(ODBContext ctx) throws ODBException {
    // The descriptor is the runtime simple class name, so a subclass would be stored under its own
    // name.
    ODBElement e = ctx.createElement(getDescriptorName());
    e.setAttribute("name", name);
    e.setAttribute("nameProduction", nameProduction);
    return e;
  }

  @Override
  public String getDescriptorName() {
    return getClass().getSimpleName();
  }

  @Override
  public void restore(ODBElement e, ODBContext ctx) throws ODBException {
    name = e.getAttribute("name", "");
    // When nameProduction was never stored, it falls back to the restored name, matching the
    // one-argument constructor.
    nameProduction = e.getAttribute("nameProduction", name);
  }


}
