/*
 * Builds the mission-time view of one subsystem row: a plot panel on top and, in the lower half of
 * a vertical split, the editable parameters table beside the info table. setRow hands the same
 * MTRow to the plot and to both table models, and updateForm refreshes all three. Any change the
 * parameters model reports makes the plot redraw its markers, so edits in the table are reflected
 * on the chart.
 */
package cl.cgs.rmes.calculators.missiontime;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

/**
 * Tiempo de mision de un subsistema: el grafico de confiabilidad con sus marcas (puesta en
 * marcha, retorno y no desempeno), la tabla de sus fechas, horometros y confiabilidades (editable)
 * y la de sus datos.
 */
public class MTSubsystemPanel extends JPanel {

    private final Window window;
    private final MTSubsystemPlotPanel panelPlot;
    private final MTSubsystemInfoTableModel infoModel;
    private final JTable tableInfo;
    private final MTSubsystemTableModel parametersModel = new MTSubsystemTableModel();
    private final JTable tableParameters;

    public MTSubsystemPanel(Window window) {
        this.window = window;
        setLayout(new BorderLayout());
        panelPlot = new MTSubsystemPlotPanel();
        infoModel = new MTSubsystemInfoTableModel();
        tableInfo = new JTable(infoModel);
        // The info model is also the cell renderer for every Object column of its own table.
        tableInfo.setDefaultRenderer(Object.class, infoModel);
        tableParameters = new JTable(parametersModel);
        tableParameters.setDefaultRenderer(Object.class, new MTSubsystemTableRenderer());
        tableParameters.setDefaultEditor(Object.class, new MTSubsystemTableEditor());
        // Every table model event from the parameters model triggers updateMarkers, including the
        // full refresh fired by updateForm, so dates or hour meters edited in the table move the
        // marks on the plot.
        parametersModel.addTableModelListener(e -> panelPlot.updateMarkers());
        JPanel panelTables = new JPanel(new GridLayout(1, 2));
        panelTables.add(new JScrollPane(tableParameters));
        panelTables.add(new JScrollPane(tableInfo));
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelPlot, panelTables);
        // 0.75 gives the plot three quarters of any extra height when the window is resized.
        split.setResizeWeight(0.75);
        add(split, BorderLayout.CENTER);
    }

    public void setRow(MTRow row) {
        panelPlot.setRow(row);
        infoModel.setRow(row);
        parametersModel.setRow(row);
    }

    /**
     * The plot is refreshed first; firing on parametersModel then also reaches updateMarkers
     * through the listener set in the constructor.
     */
    public void updateForm() {
        panelPlot.updateForm();
        infoModel.fireTableDataChanged();
        parametersModel.fireTableDataChanged();
    }
}
