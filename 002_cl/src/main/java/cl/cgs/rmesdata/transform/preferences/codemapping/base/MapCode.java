/*
 * Holds one mapping row as a list of seven codes. Index 0 is the RMES code, and indices 1 to 6
 * hold the PI, MySQL, SQL Server, Dispatch, Ellipse and SAP codes, in the order of the
 * seven-argument constructor. Callers read and write entries by index through get and setValueAt.
 * The list is written to the ODB store and read back under the same group name. setMapCode reads
 * fixed indices 0 to 6, so the other object must hold at least seven entries.
 */
package cl.cgs.rmesdata.transform.preferences.codemapping.base;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class MapCode implements ODBPersistent, Cloneable
{
  List<String> listCodes = new ArrayList<String>();

  public MapCode()
  {
    // Seven empty strings make every index from 0 to 6 exist on a fresh object, so get and
    // setValueAt at those indices do not fail.
    this.listCodes.add( 0, "" );
    this.listCodes.add( 1, "" );
    this.listCodes.add( 2, "" );
    this.listCodes.add( 3, "" );
    this.listCodes.add( 4, "" );
    this.listCodes.add( 5, "" );
    this.listCodes.add( 6, "" );
  }

  /**
  * 
  * @param rmesCode codigo RMES; los demas codigos quedan vacios
  */
  public MapCode( String rmesCode )
  {
    this.listCodes.add( 0, rmesCode );
    this.listCodes.add( 1, "" );
    this.listCodes.add( 2, "" );
    this.listCodes.add( 3, "" );
    this.listCodes.add( 4, "" );
    this.listCodes.add( 5, "" );
    this.listCodes.add( 6, "" );
  }

  public MapCode( String rmesCode, String piCode, String mysql, String sqlserver, String dispatch, String ellipse, String sap )
  {
    this.listCodes.add( 0, rmesCode );
    this.listCodes.add( 1, piCode );
    this.listCodes.add( 2, mysql );
    this.listCodes.add( 3, sqlserver );
    this.listCodes.add( 4, dispatch );
    this.listCodes.add( 5, ellipse );
    this.listCodes.add( 6, sap );
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
    // The new object starts with seven empty entries. Clearing them before copying makes the clone
    // the same size as this one rather than seven larger. Strings are immutable, so the two lists
    // can then change independently.
    MapCode cloned = new MapCode();
    // clona la lista de strings
    List<String> cList = cloned.listCodes;
    cList.clear();

    for ( String code : this.listCodes )
    {
      cList.add( code );
    }

    return cloned;
  }

  public boolean isLoaded()
  {
    // Starts at 1 so the RMES code alone does not count. For example, ["R1","","","","","",""]
    // gives false here, while isEmpty on the same list also gives false.
    for ( int i = 1; i < this.listCodes.size(); i++ )
    {
      if ( !this.listCodes.get( i ).equals( "" ) )
      {
        return true;
      }
    }

    return false;
  }

  // *actualiza el codigo de mapeo dependiendo del tipo de fuente
  public void setValueAt( String value, int column )
  {
    // Removing and then adding at the same index replaces the entry and keeps the list size.
    // column must be an existing index, or remove throws IndexOutOfBoundsException.
    this.listCodes.remove( column );
    this.listCodes.add( column, value );
  }

  public boolean isEmpty()
  {
    for ( String code : this.listCodes )
    {
      // Expects no null entries; restore turns stored nulls into empty strings, so reloaded
      // objects meet this.
      if ( !code.equals( "" ) )
      {
        return false;
      }
    }

    return true;
  }

  public String get( int dataSouceCode )
  {
    return this.listCodes.get( dataSouceCode );
  }

  public List<String> getListCodes()
  {
    // Returns the live list, so changes made through it change this object.
    return this.listCodes;
  }

  @Override
  public ODBElement persist( ODBContext odbc ) throws ODBException
  {
    ODBElement e = odbc.createElement( getDescriptorName() );
    // The group name must match the one restore reads.
    e.addGroup( "listCodes", "code", this.listCodes, odbc );

    return e;
  }

  @Override
  public String getDescriptorName()
  {
    return "MapCode";
  }

  @Override
  public void restore( ODBElement e, ODBContext odbc ) throws ODBException
  {
    // The fresh list is filled only from the stored group, so its size is whatever was stored
    // rather than the seven defaults.
    this.listCodes = new ArrayList<String>(); 
    e.getGroup( "listCodes", this.listCodes, String.class );
    updateListCodes();
  }

  // si un valor no se ha podido bajar desde db, se rellena con vacio
  private void updateListCodes()
  {
    for ( int i = 0; i < this.listCodes.size(); i++ )
    {
      // Replacing the entry in place keeps the indices stable, so the loop index still points at
      // the next entry.
      if ( this.listCodes.get( i ) == null )
      {
        this.listCodes.remove( i );
        this.listCodes.add( i, "" );
      }
    }
  }

	public boolean equals( MapCode anotherMapCode )
	{
	  // Compares the entries one by one through List.equals. Because the parameter type is
	  // MapCode, this method is chosen only when the argument's static type is MapCode.
	  int n  = getListCodes()             .size();
	  int n1 = anotherMapCode.getListCodes().size();
	  
		if( n == n1 && getListCodes().equals( anotherMapCode.getListCodes() ) )
		{
			return true;
		}
		
		return false;
	}  
	
	public void setMapCode( MapCode anotherMapCode )
	{
		// Only indices 0 to 6 of the other object are copied, and any entries it holds past index
		// 6 are left out.
		this.listCodes.clear();
		this.listCodes.add( 0, anotherMapCode.get(  0 ) );
		this.listCodes.add( 1, anotherMapCode.get(  1 ) );
		this.listCodes.add( 2, anotherMapCode.get(  2 ) );
		this.listCodes.add( 3, anotherMapCode.get(  3 ) );
		this.listCodes.add( 4, anotherMapCode.get(  4 ) );
		this.listCodes.add( 5, anotherMapCode.get(  5 ) );
		this.listCodes.add( 6, anotherMapCode.get(  6 ) );
	}
}
