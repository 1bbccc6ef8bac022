/*
 * Exposes one AdvancedData object as a two-column property/value table. Each ROW_ constant is both
 * the index into rowNames and the case label in getValueAt, setValueAt and getCellManagerAt.
 * getValueAt reads the matching getter and setValueAt casts the edited value before calling the
 * matching setter. getCellManagerAt picks the string, integer, decimal or combo manager whose
 * value type those casts expect. Adding a row means adding a name in rowNames, a constant equal to
 * its position, and a case in all three switches.
 */
package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.rmes.common.AdvancedData;
import cl.cgs.rmes.common.library.LibraryOperationCondition;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.formatter.StringCellFormatter;
import cl.cgs.rmes.ide.cell.manager.ComboCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

public class AdvancedTableModel extends ARmesTableModel
{
  public static final int COL_NAMES = 0;
  public static final int COL_VALUES = 1;
  
  public static final int ROW_EQ_TYPE = 0;
  public static final int ROW_BRAND = 1;
  public static final int ROW_MODEL = 2;
  public static final int ROW_MANUFACTURE_YEAR = 3;
  public static final int ROW_ACQUISITION_YEAR = 4;
  public static final int ROW_CAPACITY = 5;
  public static final int ROW_POTENCY = 6;
  public static final int ROW_ACQUISITION_COST = 7;
  public static final int ROW_ESTIMATED_ANNUAL_OPEX = 8;
  public static final int ROW_ACTUAL_VALUE = 9;
  public static final int ROW_PROCESS_MATERIAL = 10;
  public static final int ROW_LAST_YEAR_OVERHAUL = 11;
  public static final int ROW_OPERATION_ELEVATION = 12;
  public static final int ROW_CHORE = 13;
  public static final int ROW_OPERATION_CONDITION = 14;

  public static final String[] colNames = {Keys.get("Propiedad"), Keys.get("Valor")};
  /**
   * The order of these names must match the ROW_ constants; for example, "Faena" sits at index 13,
   * which is ROW_CHORE.
   */
  public static final String[] rowNames = { Keys.get("Tipo_de_Equipo"), Keys.get("Marca"), Keys.get("Modelo"), 
  									Keys.get("Anho_de_fabricacion"), Keys.get("Anho_de_adquisicion"), 
  									Keys.get("Capacidad_productiva"), Keys.get("Potencia"), Keys.get("Costo_de_adquisicion"),
  									Keys.get("OPEX_anual_estimado"), Keys.get("Valor_actual"), Keys.get("Material_que_procesa"),
  									Keys.get("Anho_ultimo_overhaul"), Keys.get("Altura_de_operacion"), Keys.get("Faena"),
  									Keys.get("Condicion_de_operacion")}; 

  /**
   * Edits are written straight into this object; the model keeps no copy of its own.
   */
  private AdvancedData advancedData;

  private StringCellManager strManager = new StringCellManager();
  private IntegerCellManager intManager = new IntegerCellManager();
  private DoubleCellManager dblManager = new DoubleCellManager(2, false);
  /**
   * The combo lists every LibraryOperationCondition value as a choice for the operation-condition
   * row.
   */
  private ComboCellManager ocManager = new ComboCellManager(new StringCellFormatter(), LibraryOperationCondition.values());
  
  
  public AdvancedTableModel( AdvancedData advancedData )
  {
    this.advancedData = advancedData;
  }
  
  @Override
  public int getRowCount()
  {
    // There are fifteen rows, one per name, so getValueAt and getCellManagerAt throw for any index
    // the constants do not cover.
    return rowNames.length;
  }

  @Override
  public int getColumnCount()
  {
    return colNames.length;
  }

  @Override
  public Object getValueAt( int rowIndex, int columnIndex )
  {
    // Column 0 returns the row's label; any other column index falls through to the data lookup.
    if( columnIndex == COL_NAMES )
      return rowNames[rowIndex];
    
    switch( rowIndex )
    {
      case ROW_EQ_TYPE:
        return advancedData.getEquipmentType();
      case ROW_BRAND:
        return advancedData.getBrand();
      case ROW_MODEL:
        return advancedData.getModel();
      case ROW_MANUFACTURE_YEAR:
        return advancedData.getManufactureYear();
      case ROW_ACQUISITION_YEAR:
        return advancedData.getAcquisitionYear();
      case ROW_CAPACITY:
        return advancedData.getCapacity();
      case ROW_POTENCY:
        return advancedData.getPotency();
      case ROW_ACQUISITION_COST:
        return advancedData.getAcquisitionCost();
      case ROW_ESTIMATED_ANNUAL_OPEX:
        return advancedData.getEstimatedAnnualOpex();
      case ROW_ACTUAL_VALUE:
        return advancedData.getActualValue();
      case ROW_PROCESS_MATERIAL:
        return advancedData.getProcessMaterial();
      case ROW_LAST_YEAR_OVERHAUL:
        return advancedData.getLastYearOverhaul();
      case ROW_OPERATION_ELEVATION:
        return advancedData.getOperatingElevation();
      case ROW_CHORE:
      	return advancedData.getChore();
      case ROW_OPERATION_CONDITION:
      	return advancedData.getOperationCondition();
    }
    
    throw new RuntimeException( "Fila desconocida: " + rowIndex );
  }

  @Override
  public void setValueAt( Object value, int rowIndex, int columnIndex )
  {
    // A null value, such as from a cancelled or empty edit, is ignored and the stored value is
    // kept.
    if(value==null)
      return;
    
    // Writes to the names column are ignored; an unknown row index also changes nothing here,
    // unlike in the getters, which throw.
    if( columnIndex == COL_VALUES )
    {
      switch( rowIndex )
      {
        case ROW_EQ_TYPE:
          // Each cast assumes the value type produced by that row's cell manager, so a mismatched
          // value throws ClassCastException.
          String type = (String)value;
          advancedData.setEquipmentType( type );
          break;
        case ROW_BRAND:
          String brand = (String)value;
          advancedData.setBrand( brand );
          break;
        case ROW_MODEL:
          String model = (String)value;
          advancedData.setModel( model );
          break;
        case ROW_MANUFACTURE_YEAR:
          // Negative numbers are dropped without any notice; for example, -1 leaves the old year
          // in place, while 0 is accepted.
          int myear = (Integer)value;
          if(myear >= 0)
          	advancedData.setManufactureYear( myear );
          break;
        case ROW_ACQUISITION_YEAR:
          int ayear = (Integer)value;
          if(ayear >= 0)
          	advancedData.setAcquisitionYear( ayear );
          break;
        case ROW_CAPACITY:
          double capacity = (Double)value;
          if(capacity >= 0)
          	advancedData.setCapacity( capacity );
          break;
        case ROW_POTENCY:
          double potency = (Double)value;
          if(potency >= 0)
          	advancedData.setPotency( potency );
          break;
        case ROW_ACQUISITION_COST:
          double ac = (Double)value;
          if(ac >= 0)
          	advancedData.setAcquisitionCost( ac );
          break;
        case ROW_ESTIMATED_ANNUAL_OPEX:
          double opex = (Double)value;
          if(opex >= 0)
          	advancedData.setEstimatedAnnualOpex( opex );
          break;
        case ROW_ACTUAL_VALUE:
          double avalue = (Double)value;
          if(avalue >= 0)
          	advancedData.setActualValue( avalue );
          break;
        case ROW_PROCESS_MATERIAL:
        	String pmaterial = (String)value;
        	advancedData.setProcessMaterial(pmaterial);
        	break;
        case ROW_LAST_YEAR_OVERHAUL:
        	int overhaul = (Integer)value;
          if(overhaul >= 0)
          	advancedData.setLastYearOverhaul(overhaul);
        	break;
        case ROW_OPERATION_ELEVATION:
        	double elevation = (Double)value;
          if(elevation >= 0)
          	advancedData.setOperatingElevation(elevation);
        	break;
        case ROW_CHORE:
        	String chore = (String)value;
        	advancedData.setChore(chore);
        	break;
        case ROW_OPERATION_CONDITION:
        	// As the last case, it needs no break.
        	LibraryOperationCondition oc = (LibraryOperationCondition)value;
        	advancedData.setOperationCondition(oc);
      }
    }
  }
  
  @Override
  public ICellManager getCellManagerAt( int rowIndex, int columnIndex )
  {
    // The names column uses the string manager, though isCellEditable keeps it read-only.
    if(columnIndex == COL_NAMES)
      return strManager;
    
    switch( rowIndex )
    {
      case ROW_EQ_TYPE:
        return strManager;
      case ROW_BRAND:
        return strManager;
      case ROW_MODEL:
        return strManager;
      // Year rows use the integer manager, which matches the Integer casts in setValueAt.
      case ROW_MANUFACTURE_YEAR:
        return intManager;
      case ROW_ACQUISITION_YEAR:
        return intManager;
      // Decimal rows use dblManager, which matches the Double casts in setValueAt.
      case ROW_CAPACITY:
        return dblManager;
      case ROW_POTENCY:
        return dblManager;
      case ROW_ACQUISITION_COST:
        return dblManager;
      case ROW_ESTIMATED_ANNUAL_OPEX:
        return dblManager;
      case ROW_ACTUAL_VALUE:
        return dblManager;
      case ROW_PROCESS_MATERIAL:
        return strManager;
      case ROW_LAST_YEAR_OVERHAUL:
        return intManager;
      case ROW_OPERATION_ELEVATION:
    	return dblManager;
      case ROW_CHORE:
    	return strManager;
      case ROW_OPERATION_CONDITION:
    	return ocManager;
    }
    
    throw new RuntimeException( "Fila desconocida: " + rowIndex );
  }

  @Override
  public boolean isCellEditable( int rowIndex, int columnIndex )
  {
    // Only the values column is editable; every row in it can be edited.
    if( columnIndex == COL_NAMES )
      return false;
    
    return true;
  }

  @Override
  public String getColumnName( int columnIndex )
  {
    return colNames[columnIndex];
  }

}
