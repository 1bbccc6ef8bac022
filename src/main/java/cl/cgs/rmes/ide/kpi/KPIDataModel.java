/*
 * Table model that shows a Vector of QualityTuple objects as three columns: the date as text
 * formatted by DateFormatRmes, then real and conforming production as Doubles. Edits are written
 * straight into the tuples held by the Vector given to the constructor. The date column is parsed
 * back with the same formatter used to display it.
 */
package cl.cgs.rmes.ide.kpi;

import cl.cgs.rmes.imported.QualityTuple;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class KPIDataModel extends AbstractTableModel
{
   /**
    * A null Vector gives zero rows.
    */
   private Vector data = null;
   private String columnNames[] = { Utilities.getString("Fecha"), Utilities.getString("Produccion_Real"), Utilities.getString("Produccion_Conforme") };

   public KPIDataModel(Vector d)
   {
      super();
      data = d;
   } // end of KPIDataModel(Vector)

   /**
    * The date column reports String because getValueAt returns the formatted text and setValueAt
    * expects a String back.
    */
   public Class getColumnClass(int col)
   {
      switch (col)
      {
      case 0:
         return String.class;
      case 1:
      case 2:
         return (Double.class);
      default:
         return (String.class);
      } // end switch
   } // end of getColumnClass()

   public String getColumnName(int col)
   {
        if (col < columnNames.length)
          return columnNames[col];
      else
          return null;
   }

   public int getColumnCount()
   {
      return columnNames.length;
   } // end of getColumnCount()

   public int getRowCount()
   {
      return (data != null) ? data.size() : 0;  // return how many data rows we currently have
   } // end of getRowCount()


   public Object getValueAt(int row, int col)
   {
      QualityTuple it = (QualityTuple) data.get(row);
      if ( col == 0 )
         return DateFormatRmes.getInstance().format(it.getDate());
      else if ( col == 1 )
         return new Double( it.getRealProduction() );
      else if ( col == 2 )
         return new Double( it.getConformProduction() );
      else
         return null;
   }

   public boolean isCellEditable(int rowIndex, int columnIndex)
   {
      return true;
   }

   public void setValueAt(Object aValue, int rowIndex, int columnIndex)
   {

      // Each branch casts aValue to the class that getColumnClass reports for that column, so
      // columns 1 and 2 need a Double; no change event is fired here.
      QualityTuple it = (QualityTuple) data.get(rowIndex);
      if ( columnIndex == 0 )
      {
         String sdate = (String)aValue;
         Date date = null;
         try
         {
            date = DateFormatRmes.getInstance().parse( sdate );
            it.setDate(date);
         }
         catch( ParseException pe )
         {
            // An unparseable date string is dropped, and the tuple keeps its previous date.
            return;
         }
      }
      else if ( columnIndex == 1 )
      {
         Double rProduction = (Double) aValue;
         it.setRealProduction(rProduction.doubleValue());
      }
      else if ( columnIndex == 2 )
      {
         Double cProduction = (Double) aValue;
         it.setConformProduction(cProduction.doubleValue());
      }
   }

   /**
    * There are four entries against three columns; getColumnValue indexes this array directly, so
    * only 0 to 3 are valid.
    */
   private Object[] columnValues = { "String", new Double(0.), "String", new Double(0.) };

   public Object getColumnValue (int i)
   {
      return columnValues[i];
   }


}
