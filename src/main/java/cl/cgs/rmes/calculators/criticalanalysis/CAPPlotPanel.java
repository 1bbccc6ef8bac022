/*
 * Criticality scatter chart in which each selected subsystem becomes its own one-point series in
 * the points dataset, while a second dataset on the same plot holds iso-curves built from
 * caller-supplied functions. The list plotted maps a series index to its subsystem and
 * plottedIndex maps back, so clicks, labels, tooltips and colour changes all resolve through them.
 * Per-subsystem visibility, label visibility and the marked point live in this panel, and
 * updateRenderer reapplies them after every change. updateIsoCurves reads the plotted points to
 * size the axes, so it does nothing useful until updateForm has run.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.math.tools.IFunctionExtended;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPPlotItemLabelOption;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPSubcontext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLegendMenu;
import cl.cgs.rmes.utilities.isocurves.IsoCurveFunction;
import cl.cgs.rmes.utilities.isocurves.IsoCurvesCreator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.geom.Ellipse2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Grafico de dispersion del analisis de criticidad: un punto por subsistema seleccionado en
 * (getX, getY) del contexto, con las curvas iso de getZ. Al pinchar un punto lanza
 * FIRE_MARK_ON_TABLE con el subsistema; al cambiar la etiqueta de los puntos lanza
 * FIRE_ITEM_LABEL_CHANGED con la opcion.
 */
public class CAPPlotPanel extends JPanel {

    /**
     * Fired with null as the old value and the clicked subsystem as the new one, so every click
     * fires, even on an already marked point.
     */
    public static final String FIRE_MARK_ON_TABLE = "FIRE_MARK_ON_TABLE";
    /**
     * Fired with the chosen label option after the popup menu applies it.
     */
    public static final String FIRE_ITEM_LABEL_CHANGED = "FIRE_ITEM_LABEL_CHANGED";
    /**
     * Dataset and renderer slot of the subsystem points; the iso-curves use slot 1.
     */
    private static final int POINTS = 0;
    private static final int ISOCURVES = 1;
    private final CAPSubcontext context;
    /**
     * Subsystems whose points are hidden; updateForm does not clear this set, so a hidden
     * subsystem stays hidden when it is plotted again.
     */
    private final Set<Subsystem> hidden = new HashSet<>();
    /**
     * Subsystems whose point shows an item label; like hidden, this set survives updateForm.
     */
    private final Set<Subsystem> labelVisible = new HashSet<>();
    /**
     * Position i holds the subsystem of series i in pointsDataset, and every lookup by series
     * index goes through it.
     */
    private final List<Subsystem> plotted = new ArrayList<>();
    /**
     * Reverse of plotted, used by setColor; subsystems that are not plotted have no entry.
     */
    private final Map<Subsystem, Integer> plottedIndex = new HashMap<>();
    private JFreeChart chart;
    private ChartPanel panelChart;
    private XYSeriesCollection pointsDataset;
    private XYLineAndShapeRenderer pointsRenderer;
    private XYSeriesCollection isoDataset;
    private XYLineAndShapeRenderer isoRenderer;
    /**
     * Subsystem drawn with the larger circle and thicker outline; when it is null or not plotted,
     * no point is highlighted.
     */
    private Subsystem marked;
    /**
     * Remembered so that curves rebuilt by updateIsoCurves take the current label visibility.
     */
    private boolean isocurveLabelsVisible;

    public CAPPlotPanel(CAPSubcontext context) {
        this.context = context;
        initComponents();
    }

    private void initComponents() {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        pointsDataset = new XYSeriesCollection();
        isoDataset = new XYSeriesCollection();
        // Points are drawn as shapes without connecting lines, while the iso-curve renderer draws
        // lines without shapes.
        pointsRenderer = new XYLineAndShapeRenderer(false, true);
        isoRenderer = new XYLineAndShapeRenderer(true, false);
        NumberAxis xAxis = new NumberAxis(context.getXTitle());
        NumberAxis yAxis = new NumberAxis(context.getYTitle());
        xAxis.setNumberFormatOverride(context.getXDecimalFormat());
        yAxis.setNumberFormatOverride(context.getYDecimalFormat());
        XYPlot plot = new XYPlot();
        plot.setDomainAxis(xAxis);
        plot.setRangeAxis(yAxis);
        plot.setDataset(POINTS, pointsDataset);
        plot.setRenderer(POINTS, pointsRenderer);
        plot.setDataset(ISOCURVES, isoDataset);
        plot.setRenderer(ISOCURVES, isoRenderer);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        // The final false creates the chart without a legend.
        chart = new JFreeChart(context.getPlotTitle(), JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        chart.setBackgroundPaint(Color.WHITE);
        panelChart = new ChartPanel(chart);
        // Raises ChartPanel's draw limits so the chart is drawn at full size rather than stretched
        // on panels up to 1920 by 1080 pixels.
        panelChart.setMaximumDrawWidth(1920);
        panelChart.setMaximumDrawHeight(1080);
        panelChart.addChartMouseListener(new ChartMouseListener() {
            @Override
            public void chartMouseClicked(ChartMouseEvent event) {
                ChartEntity entity = event.getEntity();
                if (entity instanceof XYItemEntity) {
                    XYItemEntity item = (XYItemEntity) entity;
                    // Clicks on iso-curve items are ignored, because only the points dataset maps
                    // series indices to subsystems.
                    if (item.getDataset() == pointsDataset) {
                        Subsystem ss = plotted.get(item.getSeriesIndex());
                        // The point is marked before the event fires, so listeners find the chart
                        // already highlighting it.
                        mark(ss);
                        firePropertyChange(FIRE_MARK_ON_TABLE, null, ss);
                    }
                }
            }

            @Override
            public void chartMouseMoved(ChartMouseEvent event) {
            }
        });
        pointsRenderer.setBaseItemLabelGenerator(new XYItemLabelGenerator() {
            @Override
            public String generateLabel(XYDataset dataset, int series, int item) {
                // The label option is read when the chart renders, which is why updateItemLabel
                // only needs to trigger a repaint.
                return getItemLabel(plotted.get(series));
            }
        });
        pointsRenderer.setBaseToolTipGenerator(new XYToolTipGenerator() {
            @Override
            public String generateToolTip(XYDataset dataset, int series, int item) {
                Subsystem ss = plotted.get(series);
                // Shows the name and then x, y and z, each with its axis title and formatted by
                // that axis's own converter.
                return ss.getName() + ": " + context.getXTitle() + " = " + context.getXConverter().format(context.getX(ss))
                        + ", " + context.getYTitle() + " = " + context.getYConverter().format(context.getY(ss))
                        + ", " + context.getZTitle() + " = " + context.getZConverter().format(context.getZ(ss));
            }
        });

        Window window = SwingUtilities.getWindowAncestor(this);
        JPopupMenu popup = panelChart.getPopupMenu();
        popup.add(new JSeparator());
        popup.add(new RmesChartPanelLegendMenu(chart));
        popup.add(new RmesChartPanelAxisDialogAction(window, chart));
        popup.add(new JSeparator());
        JMenu menuLabels = new JMenu(Keys.get("Etiquetas"));
        ButtonGroup group = new ButtonGroup();
        // One radio item per label option inside a button group; the item matching the context's
        // current option starts selected, and none does when that option is null.
        for (CAPPlotItemLabelOption option : CAPPlotItemLabelOption.values()) {
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(new ItemLabelAction(option));
            item.setSelected(option == context.getItemLabelOption());
            group.add(item);
            menuLabels.add(item);
        }
        popup.add(menuLabels);
        add(panelChart);
    }

    /**
     * A null option falls back to NAME; the two value options append z, formatted by the z
     * converter, in parentheses after the name or the nickname.
     */
    private String getItemLabel(Subsystem ss) {
        CAPPlotItemLabelOption option = context.getItemLabelOption();
        if (option == null) {
            option = CAPPlotItemLabelOption.NAME;
        }
        switch (option) {
            case NAME:
                return ss.getName();
            case NICK:
                return ss.getNickname();
            case NAME_VALUE:
                return ss.getName() + " (" + context.getZConverter().format(context.getZ(ss)) + ")";
            case NICK_VALUE:
                return ss.getNickname() + " (" + context.getZConverter().format(context.getZ(ss)) + ")";
            default:
                return "";
        }
    }

    /**
     * Vuelve a dibujar los puntos de los subsistemas seleccionados del contexto.
     */
    public void updateForm() {
        // Series, plotted and plottedIndex are cleared together so their indices stay aligned.
        pointsDataset.removeAllSeries();
        plotted.clear();
        plottedIndex.clear();
        List<Subsystem> selected = context.getSelectedSubsystems();
        // When data is not loaded or nothing is selected, the chart is left empty.
        if (context.isDataLoaded() && selected != null) {
            for (Subsystem ss : selected) {
                int index = plotted.size();
                // The series key is its index; duplicates are allowed and auto-sort is off, and
                // each series holds exactly one point.
                XYSeries serie = new XYSeries(Integer.valueOf(index), false, true);
                serie.add(context.getX(ss), context.getY(ss));
                pointsDataset.addSeries(serie);
                plotted.add(ss);
                plottedIndex.put(ss, index);
            }
        }
        // Renderer settings are stored per series index, so they must be reapplied after the
        // series are rebuilt.
        updateRenderer();
    }

    /**
     * Sets colour, shape, outline, visibility and label visibility for every plotted series from
     * the panel's state; every state change ends by calling it.
     */
    private void updateRenderer() {
        for (int i = 0; i < plotted.size(); i++) {
            Subsystem ss = plotted.get(i);
            boolean isMarked = ss.equals(marked);
            pointsRenderer.setSeriesPaint(i, context.getColorManager().getColor(ss));
            // The marked point gets a 16-pixel circle centred on its position, and every other
            // point gets a 10-pixel one.
            pointsRenderer.setSeriesShape(i, isMarked ? new Ellipse2D.Double(-8, -8, 16, 16) : new Ellipse2D.Double(-5, -5, 10, 10));
            pointsRenderer.setSeriesOutlinePaint(i, Color.BLACK);
            pointsRenderer.setSeriesOutlineStroke(i, new BasicStroke(isMarked ? 2f : 1f));
            pointsRenderer.setSeriesVisible(i, !hidden.contains(ss));
            pointsRenderer.setSeriesItemLabelsVisible(i, labelVisible.contains(ss));
        }
        pointsRenderer.setDrawOutlines(true);
    }

    /**
     * Traza las curvas iso: z(x, y) da el nivel de cada curva y y(x, z) su altura en x.
     */
    public void updateIsoCurves(final IFunctionExtended zFunction, final IFunctionExtended yFunction) {
        // Old curves are removed first, so with nothing plotted the chart ends up with no
        // iso-curves at all.
        isoDataset.removeAllSeries();
        if (plotted.isEmpty()) {
            return;
        }
        XYPlot plot = chart.getXYPlot();
        ValueAxis xAxis = plot.getDomainAxis();
        ValueAxis yAxis = plot.getRangeAxis();
        xAxis.setAutoRange(true);
        yAxis.setAutoRange(true);
        // The maxima start at 0, so the range always includes the origin and negative values never
        // lower it.
        double xMax = 0, yMax = 0;
        for (Subsystem ss : plotted) {
            xMax = Math.max(xMax, context.getX(ss));
            yMax = Math.max(yMax, context.getY(ss));
        }
        // Adds 10 percent headroom; for example, a largest x of 40 gives 44, and when no value is
        // above 0 the axis spans 0 to 1.
        xMax = xMax > 0 ? xMax * 1.1 : 1;
        yMax = yMax > 0 ? yMax * 1.1 : 1;
        // Adapts the two functions; getY swaps the argument order and calls yFunction with (x, z)
        // for the creator's (z, x).
        IsoCurvesCreator creator = new IsoCurvesCreator(new IsoCurveFunction() {
            @Override
            public double getZ(double x, double y) {
                return zFunction.get(x, y);
            }

            @Override
            public double getY(double z, double x) {
                return yFunction.get(x, z);
            }
        }, isoDataset, isoRenderer);
        // The curves cover the same 0-to-max box that the axes are fixed to at the end.
        creator.update(0, xMax, 0, yMax);
        final DecimalFormat format = new DecimalFormat("#0.00");
        isoRenderer.setBaseItemLabelGenerator(new XYItemLabelGenerator() {
            @Override
            public String generateLabel(XYDataset dataset, int series, int item) {
                // Solo el ultimo punto de cada curva lleva la etiqueta con su nivel.
                if (item != dataset.getItemCount(series) - 1) {
                    return null;
                }
                // The curve level is the series key, which must be a Number, shown with two
                // decimals; for example, 0.5 becomes 0.50.
                return format.format(((Number) dataset.getSeriesKey(series)).doubleValue());
            }
        });
        // Labels on the new curves follow the last value passed to setIsocurveLabelVisibles.
        for (int i = 0; i < isoDataset.getSeriesCount(); i++) {
            isoRenderer.setSeriesItemLabelsVisible(i, isocurveLabelsVisible);
        }
        // Setting a fixed range turns off the auto range enabled above, so both axes end at
        // exactly 0 to max.
        xAxis.setRange(0, xMax);
        yAxis.setRange(0, yMax);
    }

    /**
     * Stores the choice for curves built later and applies it to the current ones.
     */
    public void setIsocurveLabelVisibles(boolean visible) {
        this.isocurveLabelsVisible = visible;
        for (int i = 0; i < isoDataset.getSeriesCount(); i++) {
            isoRenderer.setSeriesItemLabelsVisible(i, visible);
        }
    }

    /**
     * Destaca el punto del subsistema (o ninguno si no esta graficado).
     */
    public void mark(Subsystem ss) {
        // Only the reference is stored; updateRenderer works out which series matches it.
        this.marked = ss;
        updateRenderer();
    }

    /**
     * Changes only the current paint of a plotted series; the next updateRenderer resets it to the
     * colour manager's colour.
     */
    public void setColor(Subsystem ss, Color color) {
        Integer index = plottedIndex.get(ss);
        if (index != null) {
            pointsRenderer.setSeriesPaint(index, color);
        }
    }

    /**
     * A subsystem counts as visible until setVisible hides it.
     */
    public boolean isVisible(Subsystem ss) {
        return !hidden.contains(ss);
    }

    /**
     * For a subsystem that is not plotted, the state is only recorded and takes effect once it is
     * plotted.
     */
    public void setVisible(Subsystem ss, boolean visible) {
        if (visible) {
            hidden.remove(ss);
        } else {
            hidden.add(ss);
        }
        updateRenderer();
    }

    public boolean isItemLabelVisible(Subsystem ss) {
        return labelVisible.contains(ss);
    }

    public void setItemLabelVisible(Subsystem ss, boolean visible) {
        if (visible) {
            labelVisible.add(ss);
        } else {
            labelVisible.remove(ss);
        }
        updateRenderer();
    }

    /**
     * Cambia el texto de las etiquetas de los puntos.
     */
    public void updateItemLabel(CAPPlotItemLabelOption option) {
        // The option is stored in the context, which the label generator reads, so a chart-changed
        // event is enough to redraw the labels.
        context.setItemLabelOption(option);
        chart.fireChartChanged();
    }

    public ValueAxis getDomainAxis() {
        return chart.getXYPlot().getDomainAxis();
    }

    public ChartPanel getPanelChart() {
        return panelChart;
    }

    /**
     * Menu action for one label option, titled with the localized text keyed by the enum name.
     */
    private class ItemLabelAction extends AbstractAction {

        private final CAPPlotItemLabelOption option;

        ItemLabelAction(CAPPlotItemLabelOption option) {
            super(Keys.get(option.name()));
            this.option = option;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The option is applied before listeners are told, so they see the chart already
            // updated.
            updateItemLabel(option);
            firePropertyChange(FIRE_ITEM_LABEL_CHANGED, null, option);
        }
    }
}
