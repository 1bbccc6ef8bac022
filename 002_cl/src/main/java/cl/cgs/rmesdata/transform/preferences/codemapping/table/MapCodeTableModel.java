/*
 * Shows the code mappings of a list of subsystems as a Swing table, with one row per subsystem and
 * one column per MapCode slot. setList gathers each subsystem's MapCode. getValueAt reads a slot
 * by column index, and setValueAt writes an edited cell back into the same MapCode object held in
 * the list. The column order matches the slot order of MapCode, so column 0 is the RMES code,
 * which is kept read-only.
 */
package cl.cgs.rmesdata.transform.preferences.codemapping.table;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.preferences.codemapping.base.MapCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * @descr modelo de la tabla de maping-edition 
 * 
 * 1. muestra los codigos de mapeo de cada sub-sistema
 * 2. almacena los cambios en el mapcode del sub-sistema asociado
 */
public class MapCodeTableModel extends AbstractTableModel 
{
  /**
   * The titles follow MapCode slot order, with ISource.LABEL_SQLSERVER giving the title of slot 3.
   */
  private String[ ] columnNames = new String[ 7 ];
  private List<MapCode> list = new ArrayList<MapCode>();

  public MapCodeTableModel()
  {
    for ( int i = 0; i < 7; i++ )
    {
      if ( i == 0 )
      {
        this.columnNames[ i ] = "RMES";
      }
      else if ( i == 1 )
        {
          this.columnNames[ i ] = "PISystem";
        }
        else if ( i == 2 )
          {
            this.columnNames[ i ] = "MySQL";
          }
          else if ( i == 3 )
            {
              this.columnNames[ i ] = ISource.LABEL_SQLSERVER;
            }
            else if ( i == 4 )
              {
                this.columnNames[ i ] = "Dispatch";
              }
              else if ( i == 5 )
                {
                  this.columnNames[ i ] = "Ellipse";
                }
                else if ( i == 6 )
                  {
                    this.columnNames[ i ] = "SAP";
                  }
    }
  }

  public List<MapCode> getList()
  {
    return this.list;
  }

  public void setList( List<RMDSubsystem> subsystems )
  {
  	// Clearing first keeps rows from an earlier call out of the table.
  	this.list.clear();
  	
    // *captura los mapcodes
    Iterator<RMDSubsystem> it = subsystems.listIterator();

    while ( it.hasNext() )
    {
      RMDSubsystem rsubsystem = it.next();
      MapCode mapCode = rsubsystem.getMapCode();
      // The row holds the object returned by getMapCode, with no copy made here, so edits land in
      // that object.
      list.add( mapCode );
    }
  }

  @Override
  public int getRowCount()
  {
    if ( list != null )
    {
      return list.size();
    }

    return 0;
  }

  @Override
  public int getColumnCount()
  {
    return this.columnNames.length;
  }

  @Override
  public void setValueAt( Object value, int row, int column )
  {
    MapCode mapCode = this.list.get( row );
    // value must not be null, because toString is called on it; the resulting string replaces the
    // slot at the column index.
    mapCode.setValueAt( value.toString(), column );
  }

  @Override
  public Object getValueAt( int row, int column )
  {
    if ( this.list != null )
    {
      // Columns 7 and up are rejected with a localized message. A negative column reaches
      // MapCode.get and fails there with IndexOutOfBoundsException.
      if ( column < 7 )
      {
        MapCode mapCode = this.list.get( row );
        return mapCode.get( column );
      }
      else
        {
          throw new RuntimeException( Keys.get("Columna_desconocida") + ": " + column );
        }
    }

    return null;
  }

  @Override
  public String getColumnName( int column )
  {
    if ( column < 7 )
    {
      return this.columnNames[ column ];
    }
    else
      {
        throw new RuntimeException( Keys.get("Columna_desconocida") + ": " + column );
      }
  }

  @Override
  public Class<?> getColumnClass(int column )
  {
    if ( column < 7 )
    {
      // Every column is String, so JTable uses its default text renderer and editor.
      return String.class;
    }
    else
      {
        throw new RuntimeException( Keys.get("Columna_desconocida") + ": " + column );
      }
  }

  public boolean isCellEditable( int row, int column )
  {
    // Column 0 shows the RMES code and is read-only; columns 1 to 6 can be edited.
    if ( (column == 0) )   // *1° colum no editable
    {
      return false;
    }
    else
      {
        return true;
      }
  }
}
