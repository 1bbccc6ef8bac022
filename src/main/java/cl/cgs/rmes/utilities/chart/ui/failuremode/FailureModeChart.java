/*
 * Builds two Pareto-style category charts of failure modes, causes or symptoms from one
 * FailureModeChartData. One chart is labelled by name and the other by code or id. Each has bars
 * of the per-item value and red lines for the individual and cumulative share, and the indexed
 * chart also gets an id/description table. The constructor builds both charts and the table once,
 * from the same data sorted by the chosen FailureModeType comparator, and limitFmCount trims every
 * series and the table to the same leading items. The IUIChartData methods expose them as two
 * cards, and both cards share one click listener that opens a pie dialog for the clicked item.
 */
package cl.cgs.rmes.utilities.chart.ui.failuremode;

import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.IChartDrawCriteria;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.dataset.AbstractMesDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryPointComparableString;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesPointI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.ChartMouseAdapter;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.chart.ui.UISimpleTableModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.renderer.category.BarRenderer;

public class FailureModeChart implements IUIChartData {

    private final FailureModeChartData data;
    private final String title;
    private final FailureModeType type;
    private final MesChart noIndexChart;
    private final MesChart indexChart;
    /**
     * Single-element list wrapping indexTable, returned as the table list of card 1.
     */
    private List<JTable> indexTableList;
    private final PieListener pieListener;
    /**
     * Maximum number of leading items kept in every series and in the table; any negative value,
     * such as the default -1, keeps all of them.
     */
    private int limitFmCount = -1;
    private JTable indexTable;
    private UISimpleTableModel indexTableModel;
    /**
     * Card selected first; 1 is the indexed card unless the five-argument constructor replaces it.
     */
    private int defaultCardIndex = 1;
    /**
     * Read by createChart during construction, so only this initial value reaches the charts.
     */
    private boolean showPlotPoints = true;
    /**
     * Decimal places used in the bar item labels.
     */
    private final int DECIMALS = 2;

    /**
     * The four fields are assigned before the charts are built because createChart and
     * createIndexTable read data, title, type and limitFmCount; the no-index chart becomes card 0
     * and the indexed chart card 1.
     */
    public FailureModeChart(FailureModeChartData data, String title, FailureModeType type, int limitFmCount) {
        this.data = data;
        this.title = title;
        this.type = type;
        this.limitFmCount = limitFmCount;
        this.noIndexChart = createChart(false);
        this.indexChart = createChart(true);
        createIndexTable();
        pieListener = new PieListener();
    }

    /**
     * Same construction as the four-argument form, then replaces the default card; defaultCard is
     * returned unchanged by getDefaultSelectedCard, and only 0 and 1 name a card.
     */
    public FailureModeChart(FailureModeChartData data, String title, FailureModeType type, int limitFmCount, int defaultCard) {
        this.data = data;
        this.title = title;
        this.type = type;
        this.limitFmCount = limitFmCount;
        this.noIndexChart = createChart(false);
        this.indexChart = createChart(true);
        createIndexTable();
        pieListener = new PieListener();
        defaultCardIndex = defaultCard;
    }

    /**
     * Builds the two-column id/description table from getRows, keeping the first limitFmCount rows
     * when that value lies between 0 and the row count, otherwise all rows.
     */
    private void createIndexTable() {
        String keyName = Utilities.getString("Id");
        String valueName = Utilities.getString("Descripcion");
        List<UISimpleRow> rows = getRows();
        // Example: 25 rows with limit 10 gives 10 rows; limit -1 or 30 gives all 25; limit 0 gives
        // an empty table.
        int max = (limitFmCount <= rows.size()) && (limitFmCount > -1) ? limitFmCount : rows.size();
        List<UISimpleRow> listFinal = rows.subList(0, max);
        indexTableModel = new UISimpleTableModel(listFinal, keyName, valueName);
        indexTable = new JTable(indexTableModel);
        indexTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableColumnModel columnModel = indexTable.getColumnModel();
        // With auto-resize off, these preferred widths fix the table width: 50 for the id column
        // and 200 for the description column.
        columnModel.getColumn(0).setPreferredWidth(50);
        columnModel.getColumn(1).setPreferredWidth(200);
        indexTableList = new ArrayList<>();
        indexTableList.add(indexTable);
    }

    /**
     * Builds one chart, with bars on the left value axis and the two share lines on the right
     * percentage axis; useIndex decides whether categories are labelled by code or by name.
     */
    private MesCategoryChart createChart(boolean useIndex) {
        MesCategoryChart mesChart = new MesCategoryChart();                                // Instanciar el gráfico
        mesChart.setTitle(type.getPlotTitle(title));                        // Asignar el título superior
        mesChart.setDomainTitle(Keys.Modos_de_falla_detencion);         // Título de eje horizontal

        // Configurar eje izquierdo
        MesNumberAxis defAxis = MesAxisFactory.createDefaultAxis();     // Obtener Eje izquierdo
        mesChart.addRangeAxis(defAxis, type.getName());                             // Agregar el eje izquierdo
        mesChart.spinDomainAxisLabels(45.0);                                    // Girar etiquetas
        mesChart.setMaximumCategoryLabelLines(2);                               // Configurar dos lineas máximo

        // Configurar Eje derecho
        MesNumberAxis perAxis = MesAxisFactory.createPorcentualAxis();
        mesChart.addRangeAxis(perAxis, "[%]");

        // Líneas para acumulado y Porcentual
        MesCategoryDataset lineDataset = createLineDataset(useIndex);               // Obtener dataset de linea
        MesCategoryRendererI lineRender = MesCategoryRendererFactory.createMultipleLineAndShapeRenderer(Color.RED); // Obtener renderer de linea
        // Trimming happens after the shares are computed, so the shares stay relative to the total
        // of all items, not only the kept ones.
        limitSeriesToFmCount(lineDataset);
        mesChart.addDataset(perAxis, lineDataset, lineRender, showPlotPoints);   // Agregar el dataset

        // Generar Barras
        MesCategoryDataset datasetBar = createBarDataset(useIndex);                 // Obtener dataset de barras
        MesCategoryRendererI rendererBar = MesCategoryRendererFactory.createBarRenderer(); // Obtener renderer de barra
        limitSeriesToFmCount(datasetBar);
        mesChart.addDataset(defAxis, datasetBar, rendererBar, showPlotPoints);

        // Con más de 15 modos de falla, ensanchar el gráfico según la cantidad de barras
        mesChart.setDrawCriteria(new IChartDrawCriteria() {

            // Example: 20 bars gives a width of 20 * 45 = 900; 15 or fewer bars, or no series at
            // all, returns null so no width is forced here.
            @Override
            public Integer getWidth() {
                List<MesSeriesI> series = datasetBar.getSeries();
                if ((series != null) && !series.isEmpty()) {
                    MesSeriesI serieFirst = datasetBar.getSeries().get(0);
                    int n = serieFirst.getItemCount();
                    if (n > 15) {
                        return n * 45;
                    }
                }

                return null;
            }

            @Override
            public Integer getHeight() {
                return null;
            }
        });

        // The cast expects createBarRenderer to wrap a JFreeChart BarRenderer; the "{2}" pattern
        // labels each bar with its value formatted to DECIMALS places.
        BarRenderer rendererTmp = (BarRenderer) rendererBar.getRenderer();
        rendererTmp.setShadowVisible(false);
        rendererTmp.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", RmesNumberFormat.getDecimalFormat(DECIMALS)));

        JFreeChart chart = mesChart.getChart();
        // Near-zero domain margins let the first and last bars sit close to the plot edges.
        chart.getCategoryPlot().getDomainAxis().setLowerMargin(.005);
        chart.getCategoryPlot().getDomainAxis().setUpperMargin(.005);
        mesChart.addSubtitle(data.getSubtitle());        // Agregar subtitulo

        return mesChart;
    }

    /**
     * Drops every point at or past index limitFmCount from each series by clearing that tail of
     * the points list; a negative limit leaves all points.
     */
    private void limitSeriesToFmCount(AbstractMesDataset dataset) {
        if (limitFmCount < 0) {
            return;
        }

        List<MesSeriesI> series = dataset.getSeries();
        for (MesSeriesI s : series) {
            List<MesPointI> listPoints = s.getPointsList();
            // When the limit exceeds a series' size, subList throws, the exception is swallowed,
            // and that series is left whole.
            try {
                List<MesPointI> subList = listPoints.subList(limitFmCount, listPoints.size());
                subList.clear();
            } catch (IndexOutOfBoundsException | IllegalArgumentException ex) {
            }
        }
    }

    /**
     * Builds one series named after title with one bar per item in comparator order; heights come
     * from type.getValue, so HOURS bars are in hours and COUNT bars are counts.
     */
    private MesCategoryDataset createBarDataset(boolean useIndex) {
        MesCategoryDataset barDataset = new MesCategoryDataset(title);   // Crear dataset

        List<FmParetoData> listRaw = getData().getList();           // Obtener lista de modos de fallas en periodo de tiempo
        // Sorting a new ArrayList leaves the order of the list returned by getList untouched.
        List<FmParetoData> listOrdered = new ArrayList<>(listRaw);       // Crear copia de lista de modos de falla
        Collections.sort(listOrdered, type.getComparator());               // Ordenar de mayor a menor

        List<FmParetoData> listFinal = listOrdered;

        // An empty list yields a dataset with no series, and the width criteria then returns null.
        if (!listFinal.isEmpty()) {
            MesCategorySeries serie = new MesCategorySeries(title);
            for (FmParetoData fmParetoData : listFinal) {                   // Recorrer la lista
                String xPoint = getXPoint(fmParetoData, useIndex);
                double yPoint = type.getValue(fmParetoData);
                FailureModePoint fmPoint = new FailureModePoint(xPoint, fmParetoData);
                serie.add(fmPoint, yPoint);
            }

            barDataset.addSeries(serie);
        }

        return barDataset;
    }

    /**
     * Builds the individual and cumulative share series as fractions of the grand total; for HOURS
     * it sums raw milliseconds, which gives the same ratios as hours would.
     */
    private MesCategoryDataset createLineDataset(boolean useIndex) {
        MesCategoryDataset linesDataset = new MesCategoryDataset(title);   // Crear dataset

        List<FmParetoData> listRaw = getData().getList();           // Obtener lista de modos de fallas en periodo de tiempo
        List<FmParetoData> listOrdered = new ArrayList<>(listRaw);       // Crear copia de lista de modos de falla
        Collections.sort(listOrdered, type.getComparator());               // Ordenar de mayor a menor

        List<FmParetoData> listFinal = listOrdered;

        // The total covers every item, before any limitFmCount trimming.
        double totalCounts = 0;
        if (!listFinal.isEmpty()) {
            for (FmParetoData current : listFinal) {
                double value;
                if (type.equals(FailureModeType.HOURS)) {
                    value = current.getTotalDurInMills();
                } else {
                    value = current.getTotalCount();
                }
                totalCounts += value;
            }
        }

        double valueInit = 0;
        if (!listFinal.isEmpty()) {
            // A zero total would divide by zero, so an empty dataset is returned instead, as for
            // an empty list.
            if (totalCounts == 0) {
                return linesDataset;
            }
            MesCategorySeries acumSerie = new MesCategorySeries(Utilities.getString("%_Impacto_Acumulado")); // Crear series con nombre
            MesCategorySeries indSerie = new MesCategorySeries(Utilities.getString("%_Impacto_Individual")); // Crear series con nombre

            for (FmParetoData fmData : listFinal) {                        // Recorrer la lista
                double valueCount;
                if (type.equals(FailureModeType.HOURS)) {
                    valueCount = fmData.getTotalDurInMills();
                } else {
                    valueCount = fmData.getTotalCount();
                }

                // Example: values 6, 3, 1 (total 10) give individual 0.6, 0.3, 0.1 and cumulative
                // 0.6, 0.9, 1.0; with limitFmCount 2, the kept cumulative line ends at 0.9.
                double acumValue = (valueCount / totalCounts) + valueInit;
                double indValue = (valueCount / totalCounts);
                valueInit += (valueCount / totalCounts);

                String xPoint = getXPoint(fmData, useIndex);
                // The same point instance is added to both series at this category.
                FailureModePoint fmPoint = new FailureModePoint(xPoint, fmData);
                acumSerie.add(fmPoint, acumValue);
                indSerie.add(fmPoint, indValue);
            }

            linesDataset.addSeries(acumSerie);
            linesDataset.addSeries(indSerie);
        }

        return linesDataset;
    }

    /**
     * The indexed chart labels by failure mode code, or by cause or symptom id when the item has
     * no failure mode; the other chart uses the matching names.
     */
    private String getXPoint(FmParetoData fmData, boolean useIndex) {
        String xPoint = "";                                     // Punto X (Etiqueta)

        FailureModeRf failureMode = fmData.getFm();             // Puede o no tener modo
        if (useIndex) {
            if (failureMode != null) {
                xPoint = failureMode.getCode();
            } else {
                xPoint = fmData.getCauseOrSymptomId();
            }

        } else {
            if (failureMode != null) {
                xPoint = failureMode.getName();
            } else {
                xPoint = fmData.getCauseOrSymptomName();
            }
        }

        return xPoint;
    }

    /**
     * Rows repeat getXPoint's choice of id and name, in comparator order, so they match the
     * indexed chart's categories; unlike the dataset builders, it sorts the list returned by
     * getData().getList() directly, without making its own copy.
     */
    private List<UISimpleRow> getRows() {
        List<UISimpleRow> rows = new ArrayList<>();
        List<FmParetoData> selectedData = getData().getList();
        Collections.sort(selectedData, type.getComparator());
        for (FmParetoData fmData : selectedData) {
            String id = "";
            String name = "";
            FailureModeRf fm = fmData.getFm();
            if (fm != null) {
                id = fm.getCode();
                name = fm.getName();
            } else {
                id = fmData.getCauseOrSymptomId();
                name = fmData.getCauseOrSymptomName();
            }
            rows.add(new UISimpleRow(id, name));
        }

        return rows;
    }

    public JTable getTableIndex() {
        return indexTable;
    }

    public UISimpleTableModel getTableModelIndex() {
        return indexTableModel;
    }

    public FailureModeChartData getData() {
        return data;
    }

    /**
     * Reacts only to a click on a category item whose column key is a
     * MesCategoryPointComparableString holding a FailureModePoint; any other click does nothing.
     */
    private class PieListener extends ChartMouseAdapter {

        @Override
        public void chartMouseClicked(ChartMouseEvent event) {
            ChartEntity entity = event.getEntity();
            if (entity instanceof CategoryItemEntity) {
                CategoryItemEntity ciEntity = (CategoryItemEntity) entity;
                Comparable columnKey = ciEntity.getColumnKey();
                if (columnKey instanceof MesCategoryPointComparableString) {
                    MesCategoryPointComparableString compPoint = (MesCategoryPointComparableString) columnKey;
                    if (compPoint.getId() instanceof FailureModePoint) {
                        FailureModePoint fmPoint = (FailureModePoint) compPoint.getId();
                        // Each qualifying click opens a new dialog with no parent, passing the
                        // point that carries the per-subsystem hour and frequency maps.
                        FailureModesPieChartDialog pieChartDialog = new FailureModesPieChartDialog(null, fmPoint);
                        pieChartDialog.showMe();
                    }
                }
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Implementación de IUIChartData">
    @Override
    public String getTitle() {
        // The card title is only the measure name, the localized hours or count label.
        return type.getName();
    }

    @Override
    public String getReportHeader() {
        // Same text as getReportTitle: the Grafico key, the title, then the measure name in
        // parentheses with no space before it.
        return Keys.Grafico + " " + title + "(" + type.getName() + ")";
    }

    @Override
    public String getReportTitle() {
        return Keys.Grafico + " " + title + "(" + type.getName() + ")";
    }

    @Override
    public String getReportSubtitle() {
        return type.getName();
    }

    @Override
    public Date getReportFrom() {
        return getData().getFrom();
    }

    @Override
    public Date getReportTo() {
        return getData().getTo();
    }

    /**
     * Card 0 is the name-labelled chart and card 1 the indexed chart with its table;
     * getCardsNameAt, getMesChartAt and getTableListAt use this numbering and return null for any
     * other index.
     */
    @Override
    public int getCardsCount() {
        return 2;
    }

    @Override
    public String getCardsNameAt(int cardIdx) {
        switch (cardIdx) {
            case 0:
                return Keys.Sin_Indexado;
            case 1:
                return Keys.Indexado;
            default:
                return null;
        }
    }

    @Override
    public MesChart getMesChartAt(int cardIdx) {
        switch (cardIdx) {
            case 0:
                return noIndexChart;
            case 1:
                return indexChart;
            default:
                return null;
        }
    }

    @Override
    public ChartMouseListener getChartMouseListenerAt(int cardIdx) {
        // The same listener serves every card, whatever the index.
        return pieListener;
    }

    @Override
    public List<JTable> getTableListAt(int cardIdx) {
        // Only the indexed card has a table.
        switch (cardIdx) {
            case 0:
                return null;
            case 1:
                return indexTableList;
            default:
                return null;
        }
    }

    @Override
    public int getDefaultSelectedCard() {
        return defaultCardIndex;
    }

    @Override
    public String getTableNameAt(int cardIdx, int tableIdx) {
        // Only card 1, table 0 has a name, the chart title; every other pair returns null.
        switch (cardIdx) {
            case 0:
                return null;
            case 1:
                switch (tableIdx) {
                    case 0:
                        return this.title;
                    default:
                        return null;
                }
            default:
                return null;
        }
    }
}
// </editor-fold>
