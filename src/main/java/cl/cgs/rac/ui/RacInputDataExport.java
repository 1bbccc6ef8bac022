/*
 * Plain holder for the chart panels, tables and table checkbox that an export step reads back. The
 * charts and tables form a grid of name versus nick by count versus hours, one ChartPanel and one
 * JTable per cell, each stored and returned by its own setter and getter pair with no checks.
 */
package cl.cgs.rac.ui;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;

/*Variables generales para la exportación de gráficos y tablas*/
public class RacInputDataExport {
    /**
     * All components are null until their setter runs; getters hand back the same Swing objects,
     * so an export reads their current state.
     */
    private ChartPanel chartNameCount;
    private ChartPanel chartNickCount;
    private ChartPanel chartNameHours;
    private ChartPanel chartNickHours;
    private JTable tableNameHours;
    private JTable tableNickHours;
    private JTable tableNameCount;	
    private JTable tableNickCount;	
    private JCheckBox checkTable;
    /**
     * Defaults to false; only setNameIsSelected changes it.
     */
    private boolean nameIsSelected;
    
    /**
     * Leaves every field at its default; the object is filled afterwards through the setters.
     */
    public RacInputDataExport() {
    }
   
    public ChartPanel getChartNameCount() {
        return chartNameCount;
    }
    public ChartPanel getChartNickCount() {
        return chartNickCount;
    }
    public ChartPanel getChartNameHours() {
        return chartNameHours;
    }
    public ChartPanel getChartNickHours() {
        return chartNickHours;
    }
    public JTable getTableNameHours() {
        return tableNameHours;
    }
    public JTable getTableNickHours() {
        return tableNickHours;
    }
     
    
    public void setChartNameCount(ChartPanel chartNameCount) {
        this.chartNameCount = chartNameCount;
    }

    public void setChartNickCount(ChartPanel chartNickCount) {
        this.chartNickCount = chartNickCount;
    }

    public void setChartNameHours(ChartPanel chartNameHours) {
        this.chartNameHours = chartNameHours;
    }

    public void setChartNickHours(ChartPanel chartNickHours) {
        this.chartNickHours = chartNickHours;
    }

    public void setTableNameHours(JTable tableNameHours) {
        this.tableNameHours = tableNameHours;
    }

    public void setTableNickHours(JTable tableNickHours) {
        this.tableNickHours = tableNickHours;
    }

    public JTable getTableNameCount() {
        return tableNameCount;
    }

    public void setTableNameCount(JTable tableNameCount) {
        this.tableNameCount = tableNameCount;
    }

    public JTable getTableNickCount() {
        return tableNickCount;
    }

    public void setTableNickCount(JTable tableNickCount) {
        this.tableNickCount = tableNickCount;
    }
    public boolean isNameIsSelected() {
        return nameIsSelected;
    }

    public void setNameIsSelected(boolean nameIsSelected) {
        this.nameIsSelected = nameIsSelected;
    }

    /**
     * Returns the checkbox stored by setCheckTable despite the differing method name; null if
     * never set.
     */
    public JCheckBox getCheckTableHidden() {
        return checkTable;
    }

    public void setCheckTable(JCheckBox checkTable) {
        this.checkTable = checkTable;
    }

}
