/*
 * Shows a vertical split with the criticality plot above and the subsystem table below, both built
 * on one shared CAPContextCritical. The constructor first builds the empty containers, then fills
 * them. The plot must exist before the table columns are made, because the color and visibility
 * columns hold and drive panelPlot. After each calculation, updateForm redraws the isocurves and
 * relabels the axes and the impact column. It then reloads the table and sorts it by criticality,
 * highest first.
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
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextCritical;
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

/**
 * Panel de criticidad: grafico de inoperatividad contra impacto global, con las curvas de igual
 * criticidad, y la tabla de los subsistemas.
 */
public class CAPViewCriticalPanel extends JPanel {

    /**
     * Pixel widths in createColumns order: color, plot-visible, label-visible, subsystem,
     * inoperativity, direct impact, global impact, criticality.
     */
    public static final int[] COL_WIDTHS = {25, 60, 60, 190, 140, 140, 140, 140};

    /**
     * Shared source of every value shown: the plot, the table and each column read their numbers
     * from this context when they draw.
     */
    private CAPContextCritical context;

    private CAPPlotPanel panelPlot;

    private CAPSubsystemTablePanel panelTable;

    private CAPColumnPercentual columnImpact;

    /**
     * initComponents must run first, because initValues adds the plot and table into panelPlotArea
     * and panelTableArea, which are null until then.
     */
    public CAPViewCriticalPanel(CAPContextCritical context) {
        this.context = context;
        initComponents();
        initValues();
    }

    /**
     * Order matters: panelPlot is created before createColumns, whose listener and visibility
     * columns use it. The columns are set before reload so the model knows them. The eight
     * COL_WIDTHS entries are applied once the table exists.
     */
    private void initValues() {
        panelPlot = new CAPPlotPanel(context);
        panelPlotArea.add(panelPlot);
        panelTable = new CAPSubsystemTablePanel(context);
        panelTable.getTableModel().setColumns(createColumns());
        panelTable.reload();
        panelTableArea.add(panelTable);
        TableUtilities.widths(panelTable.getTable(), COL_WIDTHS);
    }

    public CAPPlotPanel getPanelPlot() {
        return panelPlot;
    }

    public CAPSubsystemTablePanel getPanelTable() {
        return panelTable;
    }

    /**
     * Exposed so callers can move or collapse the divider between plot and table.
     */
    public JSplitPane getSplit() {
        return split;
    }

    /**
     * Builds eight columns in a fixed order that matches COL_WIDTHS. Criticality must stay last,
     * because updateForm sorts on the last column index.
     */
    private List<RmesTableColumn<Subsystem>> createColumns() {
        List<RmesTableColumn<Subsystem>> columns = new ArrayList();
        CAPColorColumn colorColumn = new CAPColorColumn("", context);
        // The color column notifies with params "ss" and "color"; the listener casts them and
        // recolors that subsystem in the plot, so plot colors follow the table choice.
        colorColumn.getNotifier().addListener(new NotifierListener() {

            public void listen(Object source, String name, Map<String, Object> params) {
                panelPlot.setColor((Subsystem) params.get("ss"), (Color) params.get("color"));
            }
        });
        columns.add(colorColumn);
        columns.add(new CAPPlotVisibleColumn(context, panelPlot));
        columns.add(new CAPPlotItemLabelVisibleColumn(context, panelPlot));
        columns.add(new SubsystemColumn());
        // Each percent column asks the context for its value on every getValue, so a reload after
        // a new calculation shows fresh numbers without rebuilding the columns.
        columns.add(new CAPColumnPercentual(Keys.get("Inoperatividad"), context.getPerConverter()) {

            @Override
            public Object getValue(Subsystem subsystem, int rowIndex, int colIndex) {
                return context.getInoperativity(subsystem);
            }
        });
        columns.add(new CAPColumnPercentual(Keys.get("Impacto_Directo"), context.getPerConverter()) {

            @Override
            public Object getValue(Subsystem subsystem, int rowIndex, int colIndex) {
                return context.getImpactDirect(subsystem);
            }
        });
        // Kept in a field so updateForm can rename this column to context.getYTitle() once the
        // kind of global impact is known.
        columnImpact = new CAPColumnPercentual(Keys.get("Impacto_Topologico"), context.getPerConverter()) {

            @Override
            public Object getValue(Subsystem subsystem, int rowIndex, int colIndex) {
                return context.getImpactGlobal(subsystem);
            }
        };
        columns.add(columnImpact);
        // Criticality uses the context's Z converter instead of the percent converter used by the
        // three columns before it.
        columns.add(new CAPColumn(Keys.get("Criticidad"), context.getZConverter()) {

            @Override
            public Object getValue(Subsystem subsystem, int rowIndex, int colIndex) {
                return context.getCritical(subsystem);
            }
        });
        return columns;
    }

    public CAPColumnPercentual getColumnImpact() {
        return columnImpact;
    }

    /**
     * Applies a finished calculation: isocurves of equal criticality, an axis label listing the
     * sorted operative types, the impact column title, and a descending sort by criticality.
     */
    public void updateForm(IFunctionExtended zFunction, IFunctionExtended yFunction) {
        // Labels are made visible before updateIsoCurves draws the curves from the z and y
        // functions.
        panelPlot.setIsocurveLabelVisibles(true);
        panelPlot.updateForm();
        panelPlot.updateIsoCurves(zFunction, yFunction);
        // Copies the options' operative types so sorting leaves the options untouched; the domain
        // label then reads the translated "Inoperatividad" followed by the list in brackets, for
        // example "... [T1, T2]".
        List<String> typeList = new ArrayList(context.getOptions().getOperativeTypes());
        Collections.sort(typeList, new TypeComparator());
        panelPlot.getDomainAxis().setLabel(Keys.get("Inoperatividad") + " " + typeList.toString());
        // El impacto global es topologico o estadistico segun la opcion del calculo.
        getColumnImpact().setName(context.getYTitle());
        panelPlot.getPanelChart().getChart().getXYPlot().getRangeAxis().setLabel(context.getYTitle());
        // Reloads after the rename so the new header shows, and sets the widths again as
        // initValues does.
        panelTable.reload();
        TableUtilities.widths(panelTable.getTable(), COL_WIDTHS);
        ArrayList<RowSorter.SortKey> keys = new ArrayList();
        // The last column is the criticality column, since createColumns adds it last.
        keys.add(new RowSorter.SortKey(panelTable.getTable().getColumnCount() - 1, SortOrder.DESCENDING));
        // setSortKeys replaces any sort the user chose; this needs the table to have a RowSorter,
        // or the call fails with a NullPointerException.
        panelTable.getTable().getRowSorter().setSortKeys(keys);
    }

    private void initComponents() {

        split = new JSplitPane();
        panelPlotArea = new JPanel();
        panelTableArea = new JPanel();

        setLayout(new BorderLayout());

        // The divider starts 310 pixels down, giving the plot the top part; one-touch arrows let
        // the user collapse either side.
        split.setDividerLocation(310);
        split.setOrientation(JSplitPane.VERTICAL_SPLIT);
        split.setOneTouchExpandable(true);

        // LINE_AXIS boxes hold a single child, the plot here and the table below, laid out along
        // the horizontal axis.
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
