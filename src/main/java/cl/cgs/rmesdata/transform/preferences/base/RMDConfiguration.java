/*
 * Holds the transform settings: named numeric filter values, the subsystems with their code
 * mappings, and the field sources per data source. It is stored in and loaded from the ODB store,
 * with persist and restore using the same names, and clone builds an independent copy.
 * hasValidSource combines the subsystems' MapCode entries with the FieldSourceList to decide
 * whether a data source index can be used.
 */
package cl.cgs.rmesdata.transform.preferences.base;

import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.preferences.codemapping.base.MapCode;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSourceList;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RMDConfiguration implements ODBPersistent, Cloneable
{
  // filtros; hash map format
  private Map<String,Double> filters = new HashMap<String,Double>();
  // subsistemas
  private List<RMDSubsystem> subsystems;
  // fuentes de campos por origen de datos
  private FieldSourceList fieldSources;

  public RMDConfiguration()
  {
    // All fifteen keys start at 0.0, so a lookup by any of these names finds a value before one is
    // set.
    filters.put( "IntervalGroup", 0.0 );
    filters.put( "IntervalGroupUNIT", 0.0 );
    filters.put( "IntervalFilterFROM", 0.0 );
    filters.put( "IntervalFilterTO", 0.0 );
    filters.put( "IntervalFilterUNIT", 0.0 );
    filters.put( "IntervalYellow_FROM", 0.0 );
    filters.put( "IntervalYellow_TO", 0.0 );
    filters.put( "IntervalYellow_UNIT", 0.0 );
    filters.put( "IntervalRed_FROM", 0.0 );
    filters.put( "IntervalRed_TO", 0.0 );
    filters.put( "IntervalRed_UNIT", 0.0 );
    // the second filter and the ignored interval of the extractors have no field in the preferences
    filters.put( "IntervalStopFilter2TO", 0.0 );
    filters.put( "IntervalStopFilter2UNIT", 0.0 );
    filters.put( "IntervalIgnore", 0.0 );
    filters.put( "IntervalIgnore_UNIT", 0.0 );

    this.subsystems = new ArrayList<RMDSubsystem>();
    this.fieldSources = new FieldSourceList();
  }

  public RMDConfiguration(String name)
  {
    // Builds the same default state as the no-arg constructor.
    this();
  }

  public Map<String, Double> getFilters()
  {
    return this.filters;
  }

  public List<RMDSubsystem> getSubsystems()
  {
    return this.subsystems;
  }

  public FieldSourceList getFieldSources()
  {
    return fieldSources;
  }

  public boolean hasValidSource( int sourceIndex )
  {
    // el origen 7 siempre se considera valido
    if ( sourceIndex == 7 )
    {
      // Returning here keeps index 7 away from MapCode.get, whose constructors build lists with
      // only indices 0 to 6.
      return true;
    }
    // verifica que haya al menos un subsistema con datos validos para un destino
    boolean hasMapCode = false;
    Iterator<RMDSubsystem> it = this.subsystems.listIterator();

    while ( it.hasNext() )
    {
      RMDSubsystem rss = it.next();
      MapCode mapCode = rss.getMapCode();

      // The loop does not stop at the first match; one subsystem with a non-empty code at
      // sourceIndex is enough to set the flag.
      if ( !mapCode.get( sourceIndex ).equals( "" ) )
      {
        hasMapCode = true;
      }
    }

    boolean hasFieldSource = false;
    // fieldSources.get is called even for index 1, although its validity check is skipped.
    FieldSource fieldSource = this.fieldSources.get( sourceIndex );

    if ( ( sourceIndex == 1 ) || fieldSource.isValid() )
    {
      hasFieldSource = true;
    }

    // For example, with sourceIndex 2, one subsystem whose slot 2 is "ABC" and a field source at 2
    // whose isValid is true, the result is true. If every subsystem's slot 2 is empty, the result
    // is false whatever the field source says.
    return hasMapCode && hasFieldSource;
  }

  @Override
  public ODBElement persist( ODBContext odbc ) throws ODBException
  {
    ODBElement e = odbc.createElement( getDescriptorName() );
    // The names filters, subsystemList and fieldSources must match the ones restore reads.
    e.addMap( "filters", this.filters, odbc );
    e.addReferencesGroup( "subsystemList", "subsystem", this.subsystems, odbc );
    e.setReference( "fieldSources", this.fieldSources, odbc );

    return e;
  }

  @Override
  public String getDescriptorName()
  {
    return "RConfiguration";
  }

  @Override
  public void restore( ODBElement odbe, ODBContext odbc ) throws ODBException
  {
    // Resetting the list keeps stored subsystems from being appended to ones already held.
    this.subsystems = new ArrayList<RMDSubsystem>(); 
    this.fieldSources = new FieldSourceList();

    this.filters = odbe.getMap( "filters", this.filters, String.class, Double.class );
    odbe.getReferencesGroup( "subsystemList", this.subsystems, odbc );
    this.fieldSources = (FieldSourceList) odbe.getReference( "fieldSources", odbc );
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
    // The new object starts with the default filter keys, and copying every entry over them keeps
    // any key found only in the defaults at 0.0.
    RMDConfiguration cloned = new RMDConfiguration();
    // filters
    Map<String, Double> cfilters = cloned.getFilters();

    for ( String key : this.filters.keySet() )
    {
      cfilters.put( key, this.filters.get( key ) );
    }
    // clona la lista de subsistemas
    List<RMDSubsystem> csubsystems = cloned.getSubsystems();
    csubsystems.clear();

    for ( RMDSubsystem rmdSS : this.subsystems )
    {
      // Each subsystem is cloned, so the copy does not share subsystem objects with this one.
      RMDSubsystem crmdSS = (RMDSubsystem) rmdSS.clone();
      csubsystems.add( crmdSS );
    }
    // field sources
    cloned.fieldSources = (FieldSourceList) this.fieldSources.clone();

    return cloned;
  }

}
