/*
 * Builds a stacked bar chart of the MC, MP and MPO values for each subsystem and returns it in a
 * MesChartPanel tied to the parent window. createChart trims the subsystem list with limitSS,
 * fills a dataset through createDataset and builds the title from factoryName plus the hours or
 * count label. It then sets up the range axis, a stacked bar renderer, value labels, series
 * colours looked up by series name, and a width rule for wide charts. The flags hoursType and
 * mid.usePercentual() pick which of four indicators is read per series, and the same percentual
 * flag picks the axis and label format, so the two always agree.
 */
package cl.cgs.mixmaintenance.ide.chart;

import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.calculators.mixmaint.ui.MixInputData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.IChartDrawCriteria;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;

public class MixChartCreator {

    public MesChartPanel createChart(PluginCalculatorSimpleData pluginData,
        List<? extends Subsystem> ssList,
        boolean useNames,
        boolean hoursType,
        int limit,
        MixInputData mid,
        Window parent) {

        // Returns the same list when limit is -1 or larger than the list, otherwise its first
        // limit entries; for example 20 subsystems with limit 10 keeps the first 10.
        List<? extends Subsystem> cuttedSsList = limitSS(ssList, limit);

        // The label serves as the title suffix and as the range axis label.
        String typeStr = hoursType ? Keys.get("Horas") : Keys.get("Cantidad");

        MesCategoryDataset dataset
                = createDataset(pluginData, cuttedSsList, useNames, hoursType, mid);

        // Empty when the selected-indicator count is outside 1 to 3, or when the flags do not
        // match that count.
        String title = factoryName(mid);

        MesCategoryChart mesChart = new MesCategoryChart();

        mesChart.setTitle(title + " " + typeStr);

        MesNumberAxis axisRange = mid.usePercentual()
            ? MesAxisFactory.createPorcentualAxis(2)
            : MesAxisFactory.createDefaultAxis();

        // The axis is registered here because addDataset below binds the dataset to this same axis
        // object.
        mesChart.addRangeAxis(axisRange, typeStr);

        // Create the stack bar renderer
        MesCategoryRendererI stackedBarRenderer
                = MesCategoryRendererFactory.createStackedBarRenderer();

        // Add the dataset with its renderer
        mesChart.addDataset(axisRange, dataset, stackedBarRenderer);
// ss name
        String name = cuttedSsList.size() == 1
            ? (cuttedSsList.get(0)).getName()
            : Utilities.getString("Seleccion_de_multiples_equipos");

        // An empty list also falls into the multiple-selection text, because its size is 0 and not
        // 1.
        mesChart.addSubtitle(name);

        // Both branches show white labels with one decimal and use the same format for the axis
        // ticks; they differ only in percent versus plain decimal format.
        if (mid.usePercentual()) {
            stackedBarRenderer.getRenderer().setBaseItemLabelsVisible(true);
            stackedBarRenderer.getRenderer()
                    .setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                                    RmesNumberFormat.getPercentualDecimalFormat(1)));

            axisRange.getAxis().setNumberFormatOverride(RmesNumberFormat.getPercentualDecimalFormat(1));
            stackedBarRenderer.getRenderer().setBaseItemLabelPaint(Color.WHITE);
        } else {
            stackedBarRenderer.getRenderer().setBaseItemLabelsVisible(true);
            stackedBarRenderer.getRenderer()
                    .setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",
                                    RmesNumberFormat.getDecimalFormat(1)));

            axisRange.getAxis().setNumberFormatOverride(RmesNumberFormat.getDecimalFormat(1));
            stackedBarRenderer.getRenderer().setBaseItemLabelPaint(Color.WHITE);
        }

        //List of series in the dataset order
        List<MesCategorySeries> rowKeyList
                = dataset.getUpdatedJFreeChartDataset().getRowKeys();
        //associate each key with its position
        HashMap<String, Integer> seriesMap = new HashMap<>();

        //fill map with series and corresponding position
        for (int i = 0; i < rowKeyList.size(); i++) {
            // Row keys are MesCategorySeries objects, so each one's name becomes the map key and
            // its position becomes the series index that setSeriesPaint needs.
            MesCategorySeries serie = rowKeyList.get(i);
            String key = serie.getName();
            seriesMap.put(key, i);
        }

        // These are the same colour values as the constants in MixChartCreatorNoMes, so both
        // charts look alike.
        Color mcColor = new Color(27, 87, 183);
        Color mpColor = new Color(0, 151, 3);
        Color mpoColor = new Color(201, 16, 0);

        //Set color for each series using position o index        
        for (Map.Entry<String, Integer> entrySet : seriesMap.entrySet()) {
            String key = entrySet.getKey();
            Integer value = entrySet.getValue();
            // A colour is set only when the series name equals the literal "MC", "MP" or "MPO"; a
            // series whose name differs keeps the renderer's default paint.
            if (mid.isMcSelected() && key.equals("MC")) {
                stackedBarRenderer.getRenderer().setSeriesPaint(value, mcColor);
            }
            if (mid.isMpSelected() && key.equals("MP")) {
                stackedBarRenderer.getRenderer().setSeriesPaint(value, mpColor);
            }
            if (mid.isMpoSelected() && key.equals("MPO")) {
                stackedBarRenderer.getRenderer().setSeriesPaint(value, mpoColor);
            }
        }
        ((BarRenderer) stackedBarRenderer.getRenderer()).setBarPainter(new StandardBarPainter());
        ((BarRenderer) stackedBarRenderer.getRenderer()).setShadowVisible(false);
        ((BarRenderer) stackedBarRenderer.getRenderer()).setDrawBarOutline(false);
        ((BarRenderer) stackedBarRenderer.getRenderer()).setMaximumBarWidth(.15);
        ((BarRenderer) stackedBarRenderer.getRenderer()).setBarPainter(new StandardBarPainter());

        CategoryAxis domainAxis = mesChart.getDomainAxis();

        // Overrides the tick label font of the domain axis returned by MesCategoryChart.
        domainAxis.setTickLabelFont(new Font("Sans-serif", Font.PLAIN, 12));

        // The criteria are queried when the chart is drawn, not now, so they read the dataset as
        // it is at that time.
        mesChart.setDrawCriteria(new IChartDrawCriteria() {

            @Override
            public Integer getWidth() {
                // Reads the effectively final local dataset captured from createChart.
                List<MesSeriesI> series = dataset.getSeries();
                if (series == null || series.isEmpty()) {
                    return null;
                }
                MesSeriesI serieFirst = dataset.getSeries().get(0);
                // The first series has one item per subsystem, so n is the category count.
                int n = serieFirst.getItemCount();

                // Past 15 categories the width grows by 45 per category, for example 20 subsystems
                // give 900; at 15 or fewer null is returned.
                if (n > 15) {
                    return n * 45;
                }

                return null;
            }

            @Override
            public Integer getHeight() {
                return null;
            }
        });

        JFreeChart chart = mesChart.getChart();
        // Margins are fractions of the axis length, so 0.005 leaves only a thin gap before the
        // first and after the last category.
        chart.getCategoryPlot().getDomainAxis().setLowerMargin(0.005);
        chart.getCategoryPlot().getDomainAxis().setUpperMargin(0.005);

        MesChartPanel mesChartPanel = new MesChartPanel(parent, mesChart);

        return mesChartPanel;
    }

    /**
     * Adds one series per selected indicator in the fixed order MP, MC, MPO, so series positions
     * follow that order. For each subsystem it adds one value to each of those series. Each
     * subsystem must be a key in the plugin data, and every indicator read below must be present:
     * a missing entry unboxes null into a double and throws NullPointerException.
     */
    private MesCategoryDataset createDataset(PluginCalculatorSimpleData pluginData,
        List<? extends Subsystem> ssList,
        boolean useNames,
        boolean hoursType,
        MixInputData mid) {

        MesCategoryDataset dataset = new MesCategoryDataset("");


        // The series variables stay null unless selected, and the adds further down use the same
        // flags, so a null series is never touched.
        MesCategorySeries seriesMp = null;
        if (mid.isMpSelected()) {
            seriesMp = new MesCategorySeries(Utilities.getString("MP"));
            dataset.addSeries(seriesMp);
        }

        MesCategorySeries seriesMc = null;
        if (mid.isMcSelected()) {
            seriesMc = new MesCategorySeries(Utilities.getString("MC"));
            dataset.addSeries(seriesMc);
        }

        MesCategorySeries seriesMpo = null;
        if (mid.isMpoSelected()) {
            seriesMpo = new MesCategorySeries(Utilities.getString("MPO"));
            dataset.addSeries(seriesMpo);
        }



        Map<Subsystem, Map<PluginIndicator, Double>> map = pluginData.getData();

        for (Subsystem ss : ssList) {

            // The lookup depends on Subsystem's equals and hashCode matching the keys in the
            // plugin data.
            Map<PluginIndicator, Double> data = map.get(ss);

            // The category label is the full name or the nickname, chosen by the caller.
            String name = useNames ? ss.getName() : ss.getNickname();

            // hoursType picks hours versus counts and usePercentual picks the share versus the
            // absolute value; for example hours without percent reads HOURS_MP.
            double mp = hoursType
                ? mid.usePercentual()
                    ? data.get(MixMainIndicators.PER_MP_HOURS)
                    : data.get(MixMainIndicators.HOURS_MP)
                : mid.usePercentual()
                    ? data.get(MixMainIndicators.PER_MP_COUNT)
                    : data.get(MixMainIndicators.COUNT_MP);

            double mc = hoursType
                ? mid.usePercentual()
                    ? data.get(MixMainIndicators.PER_MC_HOURS)
                    : data.get(MixMainIndicators.HOURS_MC)
                : mid.usePercentual()
                    ? data.get(MixMainIndicators.PER_MC_COUNT)
                    : data.get(MixMainIndicators.COUNT_MC);

            double mpo = hoursType
                ? mid.usePercentual()
                    ? data.get(MixMainIndicators.PER_MPO_HOURS)
                    : data.get(MixMainIndicators.HOURS_MPO)
                : mid.usePercentual()
                    ? data.get(MixMainIndicators.PER_MPO_COUNT)
                    : data.get(MixMainIndicators.COUNT_MPO);

            if (mid.isMpSelected()) {
                seriesMp.add(name, mp);
            }

            if (mid.isMcSelected()) {
                seriesMc.add(name, mc);
            }

            if (mid.isMpoSelected()) {
                seriesMpo.add(name, mpo);
            }
        }

        return dataset;
    }

    /**
     * limit -1 means no limit. A limit equal to the size copies every entry, 0 gives an empty
     * list, and any other negative value also gives an empty list because the loop never runs. In
     * the two early-return cases the caller gets the original list, not a copy.
     */
    private List<? extends Subsystem> limitSS(List<? extends Subsystem> ssList, int limit) {

        List<Subsystem> newList = new ArrayList<>();

        if (limit == -1) {
            return ssList;
        }

        if (limit > ssList.size()) {
            return ssList;
        }

        for (int i = 0; i < limit; i++) {
            Subsystem subsystem = ssList.get(i);
            newList.add(subsystem);
        }

        return newList;
    }

    /**
     * Picks a localized title key from the selected-indicator count and the three flags, testing
     * MC before MP before MPO. It falls back to an empty string when no case matches.
     */
    private String factoryName(MixInputData mid) {

        String outString = "";

        if (mid.getSelectedIndicators().getIndicatorSelectedCount() == 1) {
            if (mid.isMcSelected()) {
                return Utilities.getString("Mix_MC");
            }

            if (mid.isMpSelected()) {
                return Utilities.getString("Mix_MP");
            }

            if (mid.isMpoSelected()) {
                return Utilities.getString("Mix_MPO");
            }

        }

        // With two selected, exactly one of these pairs matches, provided the count agrees with
        // the flags.
        if (mid.getSelectedIndicators().getIndicatorSelectedCount() == 2) {

            if (mid.isMcSelected() && mid.isMpSelected()) {
                return Utilities.getString("Mix_MC/MP");
            }

            if (mid.isMcSelected() && mid.isMpoSelected()) {
                return Utilities.getString("Mix_MC/MPO");
            }

            if (mid.isMpSelected() && mid.isMpoSelected()) {
                return Utilities.getString("Mix_MP/MPO");
            }



        }


        if (mid.getSelectedIndicators().getIndicatorSelectedCount() == 3) {
            return Utilities.getString("Mix_MC/MP/MPO");
        }

        return outString;
    }
}
