/*
 * Backs a Swing table with one row per TupleTypeCause constant, in declaration order, plus a final
 * total row, showing each cause's event count, hours and mean hours per event. A cause row maps
 * its constant to a FailureType through its TupleType's MES tuple type. The total row reads the
 * metric's Mc count and time instead of adding up the cause rows. A null metric shows 0 in every
 * numeric cell.
 */
package cl.cgs.rmes.calculators.maintenance.ui.legacy;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.TupleTypeCause;
import cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause.TupleCauseDecoratorFactory;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.table.AbstractTableModel;

public class CorrectiveModel extends AbstractTableModel {

   private String[] columnNames = {Utilities.getString("Tipos_de_Mantencion"), Utilities.getString("Numero_Fallas_Impactadas"), Utilities.getString("Duracion_(Hrs.)"), Utilities.getString("MTTR_(Hrs.)")};
   private ISsMetric metric;

   public void setMetric(ISsMetric metric) {
      this.metric = metric;
   }

   @Override
   public Object getValueAt(int row, int col) {

      TupleTypeCause[] causes = TupleTypeCause.values();

      // Any index outside the cause range, including a negative one, falls through to the total
      // row.
      if (0 <= row && row <= causes.length - 1) {
         if (col == 0) {
            TupleTypeCause cause = causes[row];
            return TupleCauseDecoratorFactory.getDecorator().getCauseName(cause);
         } else {
            if (metric == null) {
               return 0;
            } else {
               TupleType tt = causes[row].getTupleType();
               FailureType ft = FailureType.get(tt.getMesTupleType());

               switch (col) {
                  case 1:
                     return metric.getCount(ft);
                  case 2:
                     return metric.getTime(ft);
                  case 3:
                     // MTTR is hours divided by events, with 0.0 when there are no events; for
                     // example, 10 hours over 4 events gives 2.5.
                     return metric.getCount(ft) == 0 ? 0.0 : metric.getTime(ft) / metric.getCount(ft);
                  default:
                     throw new RuntimeException("Columna invalida");
               }
            }
         }
      } else {
         if (col == 0) {
            return Utilities.getString("Total");
         } else {
            if (metric == null) {
               return 0;
            }

            switch (col) {
               case 1:
                  return metric.getMcCount();
               case 2:
                  return metric.getMcTime();
               case 3:
                  // The total MTTR guard tests the time rather than the count, so zero hours give
                  // 0.0.
                  return metric.getMcTime() == 0 ? 0.0 : metric.getMcTime() / metric.getMcCount();
               default:
                  throw new RuntimeException("Fila invalida");
            }
         }
      }
   }

   @Override
   public int getColumnCount() {
      return columnNames.length;
   }

   @Override
   public int getRowCount() {
      // The single row past the causes holds the total.
      return TupleTypeCause.values().length + 1;
   }

   @Override
   public String getColumnName(int column) {
      return columnNames[column];
   }

}
