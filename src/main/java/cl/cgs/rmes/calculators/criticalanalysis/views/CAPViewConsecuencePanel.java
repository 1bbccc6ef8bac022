/*
 * Shows consequence results as a plot above a subsystem table, split vertically. The plot panel is
 * created first because several table columns hold it and push colour and visibility changes into
 * it. After each calculation, updateForm redraws the plot's isocurves, labels the domain axis with
 * the sorted operative types, renames the consequence column to match the absolute or relative
 * option, reloads the table, and sorts by that column in descending order.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.math.tools.IFunctionExtended;
import cl.cgs.rmes.calculators.criticalanalysis.CAPColorColumn;
import cl.cgs.rmes.calculators.criticalanalysis.CAPColumn;
import cl.cgs.rmes.calculators.criticalanalysis.CAPColumnPercentual;
import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotItemLabelVisibleColumn;
import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotPanel;
import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotVisibleColumn;
import cl.cgs.rmes.calculators.criticalanalysis.CAPSubsystemTablePanel;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextConsecuence;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.critical.TypeComparator;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.common.SubsystemColumn;
import cl.cgs.rmes.utilities.notifier.NotifierListener;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

public class CAPViewConsecuencePanel extends JPanel {

    /**
     * Eight widths, one for each column built by createColumns, in the same order: colour, plot
     * visible, item label visible, subsystem, the three percentage columns, and consequence.
     */
    public static final int[] COL_WIDTHS = {25, 60, 60, 190, 160, 140, 140, 140};

    private CAPContextConsecuence context;

    private CAPPlotPanel panelPlot;

    private CAPSubsystemTablePanel panelTable;

    /**
     * Kept so that updateForm can rename the column between absolute and relative.
     */
    private CAPColumn columnConsecuence;

    public CAPViewConsecuencePanel(CAPContextConsecuence context) {
        this.context = context;
        initComponents();
        initValues();
    }

    /**
     * panelPlot must be assigned before createColumns runs, because the visibility columns receive
     * it as an argument and the colour listener uses it.
     */
    private void initValues() {
        panelPlot = new CAPPlotPanel(context);
        panelPlotArea.add(panelPlot);
        panelTable = new CAPSubsystemTablePanel(context);
        panelTable.getTableModel().setColumns(createColumns());
        panelTable.reload();
        panelTableArea.add(panelTable);
        // The widths are applied after columns are set and the table has been reloaded.
        TableUtilities.widths(panelTable.getTable(), COL_WIDTHS);
    }

    public CAPPlotPanel getPanelPlot() {
        return panelPlot;
    }

    public CAPSubsystemTablePanel getPanelTable() {
        return panelTable;
    }

    public JSplitPane getSplit() {
        return split;
    }

    private List<RmesTableColumn<Subsystem>> createColumns() {
        List<RmesTableColumn<Subsystem>> columns = new ArrayList();
        CAPColorColumn colorColumn = new CAPColorColumn("", context);
        // When a row's colour changes, the notifier passes the subsystem under "ss" and the new
        // colour under "color", and the plot recolours that subsystem's series.
        colorColumn.getNotifier().addListener(new NotifierListener() {

            public void listen(Object source, String name, Map<String, Object> params) {
                panelPlot.setColor((Subsystem) params.get("ss"), (Color) params.get("color"));
            }
        });
        columns.add(colorColumn);
        columns.add(new CAPPlotVisibleColumn(context, panelPlot));
        columns.add(new CAPPlotItemLabelVisibleColumn(context, panelPlot));
        columns.add(new SubsystemColumn());
        // The three percentage columns format their values with the context's per converter, and
        // the consequence column uses the Z converter.
        columns.add(new CAPColumnPercentual(Keys.get("Inoperatividad_Nominal"), context.getPerConverter()) {

            @Override
            public Object getValue(Subsystem subsystem, int rowIndex, int colIndex) {
                return context.getInoperativityNominal(subsystem);
            }
        });
        columns.add(new CAPColumnPercentual(Keys.get("Inoperatividad_Real"), context.getPerConverter()) {

            @Override
            public Object getValue(Subsystem subsystem, int rowIndex, int colIndex) {
                return context.getInoperativityReal(subsystem);
            }
        });
        columns.add(new CAPColumnPercentual(Keys.get("Tasa_de_Incidencia"), context.getPerConverter()) {

            @Override
            public Object getValue(Subsystem subsystem, int rowIndex, int colIndex) {
                return context.getIncidence(subsystem);
            }
        });
        columnConsecuence = new CAPColumn(Keys.get("Consecuencia_Absoluta"), context.getZConverter()) {

            @Override
            public Object getValue(Subsystem subsystem, int rowIndex, int colIndex) {
                return context.getConsecuence(subsystem);
            }
        };
        columns.add(columnConsecuence);
        return columns;
    }

    public CAPColumn getColumnConsecuence() {
        return columnConsecuence;
    }

    public void updateForm(IFunctionExtended zFunction, IFunctionExtended yFunction) {
        panelPlot.setIsocurveLabelVisibles(true);
        panelPlot.updateForm();
        panelPlot.updateIsoCurves(zFunction, yFunction);
        // The types are copied into a new list so that sorting does not reorder the context's own
        // collection; the label is the translated word, a space, and the list's bracketed,
        // comma-separated text.
        List<String> typeList = new ArrayList(context.getOptions().getOperativeTypes());
        Collections.sort(typeList, new TypeComparator());
        panelPlot.getDomainAxis().setLabel(Keys.get("Inoperatividad") + " " + typeList.toString());
        boolean isAbsolute = context.getConsecuenceOption() == 0;
        String title = isAbsolute ? Keys.get("Consecuencia_Absoluta") : Keys.get("Consecuencia_Relativa");
        //El nombre de columna es el absoluto a menos que se seleccione el relativo
        getColumnConsecuence().setName(title);
        panelTable.reload();
        // The widths are applied again after the reload, in the same order initValues uses.
        TableUtilities.widths(panelTable.getTable(), COL_WIDTHS);
        ArrayList<RowSorter.SortKey> keys = new ArrayList();
        // The sort key uses the last column index; with the eight columns above that is index 7,
        // the consequence column, so the largest consequences appear first.
        keys.add(new RowSorter.SortKey(panelTable.getTable().getColumnCount() - 1, SortOrder.DESCENDING));
        panelTable.getTable().getRowSorter().setSortKeys(keys);
    }

    /**
     * Builds a vertical split with the plot area on top (divider at 310 pixels) and the table area
     * below; each area uses a line-axis BoxLayout so its single child fills it.
     */
    private void initComponents() {

        split = new JSplitPane();
        panelPlotArea = new JPanel();
        panelTableArea = new JPanel();

        setLayout(new BorderLayout());

        split.setDividerLocation(310);
        split.setOrientation(JSplitPane.VERTICAL_SPLIT);
        split.setOneTouchExpandable(true);

        panelPlotArea.setLayout(new BoxLayout(panelPlotArea, BoxLayout.LINE_AXIS));
        split.setTopComponent(panelPlotArea);

        panelTableArea.setLayout(new BoxLayout(panelTableArea, BoxLayout.LINE_AXIS));
        split.setBottomComponent(panelTableArea);

        add(split, BorderLayout.CENTER);

    }

    // Variables declaration - do not modify
    private JPanel panelPlotArea;

    private JPanel panelTableArea;

    private JSplitPane split;

}
