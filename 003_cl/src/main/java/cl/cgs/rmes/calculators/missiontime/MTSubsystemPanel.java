package cl.cgs.rmes.calculators.missiontime;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

/**
 * Tiempo de mision de un subsistema: el grafico de confiabilidad con sus marcas (puesta en
 * marcha, retorno y no desempeno) y la tabla de sus parametros.
 */
public class MTSubsystemPanel extends JPanel {

    private final Window window;
    private final MTSubsystemPlotPanel panelPlot;
    private final MTSubsystemInfoTableModel infoModel;
    private final JTable tableInfo;

    public MTSubsystemPanel(Window window) {
        this.window = window;
        setLayout(new BorderLayout());
        panelPlot = new MTSubsystemPlotPanel();
        infoModel = new MTSubsystemInfoTableModel();
        tableInfo = new JTable(infoModel);
        tableInfo.setDefaultRenderer(Object.class, infoModel);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelPlot, new JScrollPane(tableInfo));
        split.setResizeWeight(0.75);
        add(split, BorderLayout.CENTER);
    }

    public void setRow(MTRow row) {
        panelPlot.setRow(row);
        infoModel.setRow(row);
    }

    public void updateForm() {
        panelPlot.updateForm();
        infoModel.fireTableDataChanged();
    }
}
