/*
 * Builds the chart data for a Pareto of subsystems. The constructor sorts the subsystems from
 * largest to smallest total for the given type and optionally keeps only the first ones. From that
 * fixed list it then builds both charts and the nickname table once. Each chart draws one stacked
 * bar per subsystem on the left axis, with a series for each failure type that has any positive
 * value. The running share of the total is drawn as a red line on a percentage axis. The
 * IUIChartData methods only hand back these prebuilt objects for card 0 or 1, with null or an
 * empty list for other indexes.
 */
package cl.cgs.rmes.utilities.chart.ui.pareto;

import cl.cgs.rmes.calculators.pareto.ParetoData;
import cl.cgs.rmes.calculators.pareto.ParetoFailureType;
import cl.cgs.rmes.calculators.pareto.ParetoType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.chart.ui.UISimpleTableModel;
import cl.cgs.rmes.utilities.components.jfree.utils.ComparableSubsystem;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

/**
 * Pareto of the stops of several subsystems, in hours or in count: one stacked bar per subsystem
 * (a part per failure type, with its color), from the largest total down, and the accumulated
 * share as a line. Card 0 names the bars by subsystem name, card 1 by nickname with a table of
 * names. The bars follow {@link #getListSubsystems()}.
 */
public class UIChartDataParetoChart implements IUIChartData {

    private final UIChartDataParetoChartData data;
    private final ParetoType type;
    private final List<Subsystem> listSubsystems;
    private final MesChart noIndexChart;
    private final MesChart indexChart;
    private final List<JTable> indexTableList = new ArrayList<JTable>();

    /**
     * @param limit
     *            how many subsystems are shown (the largest); -1 shows all
     */
    public UIChartDataParetoChart(UIChartDataParetoChartData data, ParetoType type, int limit) {
        this.data = data;
        this.type = type;
        // Sorting a copy leaves the data object's own list in its order.
        List<Subsystem> ordered = new ArrayList<Subsystem>(data.getSsList());
        final ParetoType ptype = type;
        Collections.sort(ordered, new Comparator<Subsystem>() {
            @Override
            public int compare(Subsystem s1, Subsystem s2) {
                // The arguments are swapped so the sort is descending; subsystems without Pareto
                // data count as 0 and sink to the end.
                return Double.compare(total(s2, ptype), total(s1, ptype));
            }
        });
        // A limit of 0 keeps no bars; a limit at or above the size, or any negative one, keeps
        // all. E.g. 10 subsystems and limit 3 keep the three largest.
        if (limit >= 0 && limit < ordered.size()) {
            ordered = new ArrayList<Subsystem>(ordered.subList(0, limit));
        }
        this.listSubsystems = ordered;
        // Both charts read listSubsystems, so they are built only after it is set.
        this.noIndexChart = createChart(false);
        this.indexChart = createChart(true);

        List<UISimpleRow> rows = new ArrayList<UISimpleRow>();
        for (Subsystem ss : listSubsystems) {
            // Table rows follow the bar order, with the nickname as key and the name as value.
            rows.add(new UISimpleRow(ss.getNickname(), ss.getName()));
        }
        indexTableList.add(new JTable(new UISimpleTableModel(rows, Keys.Nickname, Keys.Nombre)));
    }

    private double total(Subsystem ss, ParetoType ptype) {
        ParetoData pd = data.getSsToPareto().get(ss);
        return pd != null ? pd.getTotal(ptype) : 0;
    }

    private String getTypeName() {
        return type == ParetoType.HOURS ? Keys.Horas : Keys.Cantidad;
    }

    private MesCategoryChart createChart(boolean useIndex) {
        MesCategoryChart mesChart = new MesCategoryChart();
        mesChart.setTitle(Keys.Pareto + " (" + getTypeName() + ")");
        mesChart.setDomainTitle(Keys.Subsistemas);

        MesNumberAxis defAxis = MesAxisFactory.createDefaultAxis();
        mesChart.addRangeAxis(defAxis, getTypeName());
        mesChart.spinDomainAxisLabels(45.0);
        mesChart.setMaximumCategoryLabelLines(2);
        MesNumberAxis perAxis = MesAxisFactory.createPorcentualAxis();
        mesChart.addRangeAxis(perAxis, "[%]");

        // The grand total covers only the kept subsystems, so even with a limit the line ends at
        // 1.
        double total = 0;
        for (Subsystem ss : listSubsystems) {
            total += total(ss, type);
        }

        // Linea del acumulado
        MesCategoryDataset lineDataset = new MesCategoryDataset(Keys.Acumulado);
        // With a zero total no line series is added, which also avoids dividing by zero.
        if (total > 0) {
            MesCategorySeries accum = new MesCategorySeries(Keys.Acumulado);
            double acc = 0;
            for (Subsystem ss : listSubsystems) {
                acc += total(ss, type);
                // Each point is the running share up to this bar; e.g. totals 6, 3, 1 give 0.6,
                // 0.9, 1.0.
                accum.add(getXPoint(ss, useIndex), acc / total);
            }
            lineDataset.addSeries(accum);
        }
        MesCategoryRendererI lineRenderer = MesCategoryRendererFactory.createMultipleLineAndShapeRenderer(Color.RED);
        mesChart.addDataset(perAxis, lineDataset, lineRenderer, true);

        // Barras apiladas, una serie por tipo de falla con datos
        MesCategoryDataset barDataset = new MesCategoryDataset(getTypeName());
        List<Color> colors = new ArrayList<Color>();
        // A failure type with no positive value for any kept subsystem gets no series, so it takes
        // no color and no legend entry.
        for (ParetoFailureType pft : ParetoFailureType.values()) {
            boolean hasData = false;
            for (Subsystem ss : listSubsystems) {
                ParetoData pd = data.getSsToPareto().get(ss);
                hasData |= pd != null && pd.getValue(type, pft) > 0;
            }
            if (!hasData) {
                continue;
            }
            MesCategorySeries serie = new MesCategorySeries(pft.getPlotSymbol());
            for (Subsystem ss : listSubsystems) {
                ParetoData pd = data.getSsToPareto().get(ss);
                serie.add(getXPoint(ss, useIndex), pd != null ? pd.getValue(type, pft) : 0);
            }
            barDataset.addSeries(serie);
            // Colors are collected in the order the series are added, so index i below matches
            // series i of the bar dataset.
            colors.add(pft.getColor());
        }
        MesCategoryRendererI barRenderer = MesCategoryRendererFactory.createStackedBarRenderer();
        mesChart.addDataset(defAxis, barDataset, barRenderer, false);
        CategoryItemRenderer renderer = barRenderer.getRenderer();
        for (int i = 0; i < colors.size(); i++) {
            renderer.setSeriesPaint(i, colors.get(i));
        }
        mesChart.addSubtitle(data.getSubtitle());
        return mesChart;
    }

    /**
     * Card 1 (useIndex) uses the nickname string as the category; card 0 wraps the subsystem in
     * ComparableSubsystem.
     */
    private Comparable getXPoint(Subsystem ss, boolean useIndex) {
        return useIndex ? ss.getNickname() : new ComparableSubsystem(ss);
    }

    /**
     * The subsystems of the bars, in the order of the bars
     */
    public List<Subsystem> getListSubsystems() {
        // Returns the stored list itself, not a copy.
        return listSubsystems;
    }

    @Override
    public String getTitle() {
        return getTypeName();
    }

    @Override
    public String getReportHeader() {
        return Keys.Pareto + " (" + getTypeName() + ")";
    }

    @Override
    public String getReportTitle() {
        return Keys.Pareto + " (" + getTypeName() + ")";
    }

    @Override
    public String getReportSubtitle() {
        return data.getSubtitle();
    }

    @Override
    public Date getReportFrom() {
        return data.getFrom();
    }

    @Override
    public Date getReportTo() {
        return data.getTo();
    }

    @Override
    public int getCardsCount() {
        return 2;
    }

    @Override
    public String getCardsNameAt(int index) {
        switch (index) {
        case 0:
            return Keys.Sin_Indexado;
        case 1:
            return Keys.Indexado_por_Nickname;
        default:
            return null;
        }
    }

    @Override
    public MesChart getMesChartAt(int index) {
        switch (index) {
        case 0:
            return noIndexChart;
        case 1:
            return indexChart;
        default:
            return null;
        }
    }

    @Override
    public ChartMouseListener getChartMouseListenerAt(int index) {
        // No card reacts to chart clicks.
        return null;
    }

    @Override
    public List<JTable> getTableListAt(int index) {
        // Card 0 has no tables, so a new empty list is returned for it and for any other index.
        return index == 1 ? indexTableList : new ArrayList<JTable>();
    }

    @Override
    public int getDefaultSelectedCard() {
        return 0;
    }

    @Override
    public String getTableNameAt(int cardIndex, int tableIndex) {
        // The only table, on card 1, is named like that card; any other pair gives null, which
        // UIChartPanel turns into an empty name.
        return cardIndex == 1 && tableIndex == 0 ? Keys.Indexado_por_Nickname : null;
    }
}
