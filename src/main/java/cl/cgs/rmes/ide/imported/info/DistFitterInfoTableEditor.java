/*
 * Cell editor that turns a clicked DataContainer or CSIContainer cell into a button opening the
 * matching dialog. getTableCellEditorComponent stores the clicked cell's list, title and kind in
 * fields, and the button's listener, installed once in the constructor, reads those fields when
 * pressed, so the last cell handed to the editor decides what opens. One button serves every cell.
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.math.gof.ChiSquareInterval;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor de celda para las tablas que visualizan Data o Intervalos.
 * Esto es requerido porque en algunas celdas 
 * se visualiza una lista de datos o intervalos en getValueAt().
 *
 */

public class DistFitterInfoTableEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * At most one of the two flags is true, since each branch of getTableCellEditorComponent sets
     * both of them.
     */
    private boolean showData = false;
    private boolean showIntervals = false;
    private JButton button = new JButton();
    private List<Double> dataList;
    private List<ChiSquareInterval> intervals;
    private String title;
    
    DistFitterInfoTableEditor(final JDialog parent){
        super();
        button.setOpaque(true);
        button.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                if(showData){
                    // A null or empty list shows an info message owned by the parent instead of
                    // opening an empty dialog.
                    if(dataList == null || dataList.isEmpty()){
                        String message = Utilities.getString("Sin_datos");
                        Utilities.showInfo(parent, message);
                    }else {
                        DataContainerDialog dialog = new DataContainerDialog(parent,title,dataList);
                        dialog.showMe();
                    }
                } else if(showIntervals){
                    if(intervals == null || intervals.isEmpty()){
                        String message = Utilities.getString("Este_test_no_utiliza_intervalos");
                        Utilities.showInfo(parent, message);
                    }else {
                        CSIContainerDialog dialog = new CSIContainerDialog(parent,intervals);
                        dialog.showMe();
                    }
                }
            }
        });
    }; 

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // Every branch resets all fields, so a list from a previously edited cell is never reused
        // for this one.
        if(value instanceof DataContainer){
            DataContainer dc = (DataContainer)value;
            this.dataList = dc.getDataList();
            this.intervals = null;
            this.title = dc.getName();
            this.showData = true;
            this.showIntervals = false;
            this.button.setText(Keys.Ver);
        }else if(value instanceof CSIContainer){
            CSIContainer csi = (CSIContainer)value;
            this.dataList = null;
            this.intervals = csi.getIntervals();
            this.title = null;
            this.showData = false;
            this.showIntervals = true;
            this.button.setText(Keys.Ver);
        }else {
            this.dataList = null;
            this.intervals = null;
            this.title = null;
            this.showData = false;
            this.showIntervals = false;
            // For any other value the button only shows its text, and a click does nothing because
            // both flags are false.
            this.button.setText(value.toString());
        }
        return this.button;
    }

    public Object getCellEditorValue() {
        // Editing yields no value; DataStatisticsModel keeps AbstractTableModel's empty
        // setValueAt, so its cells stay unchanged.
        return null;
    }
    
    
}
