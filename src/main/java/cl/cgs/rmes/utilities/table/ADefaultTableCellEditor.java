/*
 * Empty abstract base combining AbstractCellEditor with the TableCellEditor interface.
 */
package cl.cgs.rmes.utilities.table;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

public abstract class ADefaultTableCellEditor extends AbstractCellEditor implements TableCellEditor {

}
