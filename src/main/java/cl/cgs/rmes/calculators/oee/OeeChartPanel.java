/*
 * Draws an effectiveness waterfall with JFreeChart. updateForm, or updateFormPreview for a
 * preview, walks the report's elements in order and keeps a running total of lost hours. It adds
 * one OeePoint per element to an OeeDataset and then sets the dataset on the plot again so the
 * plot redraws. KPI points span from zero to the time still left, and loss points span the slice
 * just discounted. The private OeeRenderer reads the panel's colour and label-visibility fields
 * while drawing, so the setters only store a value and fire a chart change. Orientation changes go
 * through setOrientation, which reapplies the label layout.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateDataTypes;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessElement;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessType;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessVar;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Paint;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.IntervalBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.TextAnchor;

/**
 * Grafico de cascada de efectividad: partiendo del tiempo calendario, cada tipo de detencion o
 * variable del reporte descuenta su perdida y cada kpi muestra el tiempo que queda. Las barras de
 * kpi van de cero al tiempo restante y las de perdida flotan sobre el tramo descontado.
 */
public class OeeChartPanel extends JPanel {

    /**
     * Bar labels get one decimal and digit grouping with the default locale's symbols; with
     * English symbols, 1234.56 becomes 1,234.6.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#,##0.0");
    private final OeeDataset dataset;
    private final JFreeChart chart;
    private final ChartPanel chartPanel;
    private final CategoryPlot plot;
    private final NumberAxis yAxis;
    private final OeeRenderer renderer;
    /**
     * Read by OeeRenderer for KPI bars (point type 0); typeAndVarColor colours every other bar.
     */
    private Color kpiColor = new Color(51, 102, 204);
    private Color typeAndVarColor = new Color(204, 51, 51);
    private boolean kpiLabelsVisible = true;
    private boolean typeAndVarLabelsVisible = true;
    /**
     * Read by CheckOrientationLabels, so it must hold the new value before that method runs.
     */
    private boolean isVertical = true;
    /**
     * When true, updateForm scales points by the subsystem's production capacity and renames loss
     * bars; changing it takes effect only at the next updateForm.
     */
    private boolean productionActive = false;

    public OeeChartPanel() {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        dataset = new OeeDataset(Keys.get("Efectividad"));
        CategoryAxis xAxis = new CategoryAxis();
        yAxis = new NumberAxis(Keys.get("Horas"));
        renderer = new OeeRenderer();
        renderer.setBarPainter(new StandardBarPainter());
        renderer.setShadowVisible(false);
        // Each bar is labelled with its length, end minus start, so KPI bars show the time left
        // and loss bars the time lost; the column index goes straight into the dataset's point
        // list, so columns and points must stay in the same order.
        renderer.setBaseItemLabelGenerator(new CategoryItemLabelGenerator() {
            @Override
            public String generateRowLabel(CategoryDataset ds, int row) {
                return null;
            }

            @Override
            public String generateColumnLabel(CategoryDataset ds, int column) {
                return null;
            }

            @Override
            public String generateLabel(CategoryDataset ds, int row, int column) {
                OeePoint point = dataset.getPoints().get(column);
                return FORMAT.format(point.getEnd() - point.getStart());
            }
        });
        renderer.setBaseItemLabelsVisible(true);
        plot = new CategoryPlot(dataset, xAxis, yAxis, renderer);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        chart = new JFreeChart(plot);
        chart.removeLegend();
        chart.setBackgroundPaint(Color.WHITE);
        chartPanel = new ChartPanel(chart);
        // Above 1920 x 1080 the chart is drawn at that size and scaled, instead of being laid out
        // larger.
        chartPanel.setMaximumDrawWidth(1920);
        chartPanel.setMaximumDrawHeight(1080);
        add(chartPanel);
        // Applies the vertical label layout, because isVertical starts as true.
        CheckOrientationLabels();
    }

    /**
     * Dibuja la cascada del reporte para el subsistema: tiempo calendario del intervalo y tiempos
     * por tipo calculados (mas las horas de los modos de falla del catalogo). Con produccion
     * activa los valores se multiplican por la capacidad productiva del subsistema.
     */
    public void updateForm(EffectivenessReport report, Subsystem ss, IInterval interval, EffectivenessCalculateDataTypes typesData) {
        // Starts from an empty dataset so repeated calls don't stack points.
        dataset.clear();
        double production = productionActive ? ss.getCapacidadProductiva() : 1.0;
        double calendarTime = interval.getDurInHours();
        // Hours lost so far; every TYPE and VAR adds to it, even before the first KPI, so the
        // first KPI drawn already starts discounted.
        double total = 0;
        boolean addPoint = false;
        for (EffectivenessElement e : report.getReportElements()) {
            // Points are added only from the report's first KPI onwards, but earlier elements
            // still count in total.
            if (!addPoint && e.equals(report.getFirstKpi())) {
                addPoint = true;
            }
            // Trace with 720 calendar hours and the elements KPI A (first), TYPE T losing 20 h,
            // VAR V of 0.9 and KPI B: A spans 0..720; T spans 700..720 (total 20); V loses (720 -
            // 20) * 0.1 = 70 and spans 630..700 (total 90); B spans 0..630.
            switch (e.getType()) {
                case EffectivenessElement.KPI:
                    if (addPoint) {
                        dataset.addPoint(new OeePoint(e.getName(), 0, calendarTime - total, production, 0));
                    }
                    break;
                case EffectivenessElement.TYPE: {
                    EffectivenessType type = (EffectivenessType) e;
                    String ttname = type.getShortName();
                    // Type time is the computed value for the type's short name (zero without
                    // typesData) plus the interval hours of every failure mode in the subsystem's
                    // catalog for that type.
                    double typeTime = typesData != null ? typesData.get(ttname) : 0;
                    for (OeeFailureMode oeefm : report.getData(ss).getCatalog(ttname).getFailureModeList()) {
                        typeTime += oeefm.getTotalHours(interval);
                    }
                    if (addPoint) {
                        String name = productionActive ? Keys.get("Perdida_por") + " " + ttname : e.getName();
                        double end = calendarTime - total;
                        dataset.addPoint(new OeePoint(name, end - typeTime, end, production, 1));
                    }
                    total += typeTime;
                    break;
                }
                case EffectivenessElement.VAR: {
                    EffectivenessVar var = (EffectivenessVar) e;
                    double varValue = report.getData(ss).getVarValue(var);
                    // A variable is a fraction kept, so it loses (1 - value) of the time still
                    // remaining, not of the calendar time.
                    double varTime = (calendarTime - total) * (1 - varValue);
                    if (addPoint) {
                        String name = productionActive ? Keys.get("Perdida_por") + " " + e.getName() : e.getName();
                        double end = calendarTime - total;
                        dataset.addPoint(new OeePoint(name, end - varTime, end, production, 2));
                    }
                    total += varTime;
                    break;
                }
                default:
                    // Any other element type aborts the whole update with a RuntimeException.
                    throw new RuntimeException("Elemento no soportado: " + e.getName());
            }
        }
        fireDatasetChanged();
    }

    /**
     * Vista previa de la estructura del reporte: cada tipo y variable descuenta loss horas de
     * calendarTime.
     */
    public void updateFormPreview(EffectivenessReport report, double calendarTime, int loss) {
        dataset.clear();
        double total = 0;
        // With no first KPI every element is drawn from the start; otherwise drawing begins at
        // that KPI, as in updateForm.
        boolean addPoint = report.getFirstKpi() == null;
        for (EffectivenessElement e : report.getReportElements()) {
            if (!addPoint && e.equals(report.getFirstKpi())) {
                addPoint = true;
            }
            // Example with calendarTime 100, loss 10 and the elements KPI, TYPE, VAR, KPI: the
            // bars span 0..100, 90..100, 80..90 and 0..80.
            if (e.getType() == EffectivenessElement.KPI) {
                if (addPoint) {
                    dataset.addPoint(new OeePoint(e.getName(), 0, calendarTime - total, 0));
                }
            } else {
                if (addPoint) {
                    double end = calendarTime - total;
                    // The point type is the element's own type constant, and OeeRenderer colours
                    // only type 0 as a KPI.
                    dataset.addPoint(new OeePoint(e.getName(), end - loss, end, e.getType()));
                }
                total += loss;
            }
        }
        fireDatasetChanged();
    }

    private void fireDatasetChanged() {
        // El dataset no avisa de sus cambios; se vuelve a fijar para redibujar.
        plot.setDataset(dataset);
    }

    public void autoRange() {
        // Lets the range axis follow the data again after a manual range.
        yAxis.setAutoRange(true);
    }

    /**
     * true: barras verticales; false: horizontales.
     */
    public void setOrientation(boolean isVertical) {
        // Stored before CheckOrientationLabels runs, because that method reads it.
        this.isVertical = isVertical;
        plot.setOrientation(isVertical ? PlotOrientation.VERTICAL : PlotOrientation.HORIZONTAL);
        CheckOrientationLabels();
    }

    public boolean getIsVertical() {
        return isVertical;
    }

    /**
     * Ajusta las etiquetas a la orientacion: categorias inclinadas y valores sobre las barras en
     * vertical; categorias rectas y valores a la derecha en horizontal.
     */
    public void CheckOrientationLabels() {
        CategoryAxis xAxis = plot.getDomainAxis();
        if (isVertical) {
            xAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
            renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BOTTOM_CENTER));
        } else {
            xAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);
            renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE3, TextAnchor.CENTER_LEFT));
        }
        // Long category names wrap onto at most two lines.
        xAxis.setMaximumCategoryLabelLines(2);
    }

    public void setProductionActive(boolean productionActive) {
        this.productionActive = productionActive;
        // Only the axis title changes here; the values scale at the next updateForm.
        yAxis.setLabel(productionActive ? Keys.get("Produccion") : Keys.get("Horas"));
    }

    public OeeDataset getDataset() {
        return dataset;
    }

    public JFreeChart getChart() {
        return chart;
    }

    public ChartPanel getChartPanel() {
        return chartPanel;
    }

    public NumberAxis getyAxis() {
        return yAxis;
    }

    /**
     * Returned as the base class because OeeRenderer is private.
     */
    public IntervalBarRenderer getRenderer() {
        return renderer;
    }

    public Color getKpiColor() {
        return kpiColor;
    }

    public void setKpiColor(Color kpiColor) {
        this.kpiColor = kpiColor;
        // The data doesn't change; the event only makes the chart repaint, and OeeRenderer picks
        // up the new colour while drawing.
        chart.fireChartChanged();
    }

    public Color getTypeAndVarColor() {
        return typeAndVarColor;
    }

    public void setTypeAndVarColor(Color typeAndVarColor) {
        this.typeAndVarColor = typeAndVarColor;
        // Repaints so that every loss bar is drawn with the new colour.
        chart.fireChartChanged();
    }

    public boolean isKpiLabelsVisible() {
        return kpiLabelsVisible;
    }

    public void setKpiLabelsVisible(Boolean visible) {
        this.kpiLabelsVisible = visible;
        // Repaints so that isItemLabelVisible is asked again for every KPI bar.
        chart.fireChartChanged();
    }

    public boolean isTypeAndVarLabelsVisible() {
        return typeAndVarLabelsVisible;
    }

    public void setTypeAndVarLabelsVisible(Boolean visible) {
        // Repaints so that type and variable labels appear or disappear.
        this.typeAndVarLabelsVisible = visible;
        chart.fireChartChanged();
    }

    /**
     * Colorea y etiqueta cada barra segun sea kpi (tipo 0) o perdida.
     */
    private class OeeRenderer extends IntervalBarRenderer {

        @Override
        public Paint getItemPaint(int row, int column) {
            // The colour comes from the point at that column, looked up while drawing.
            return isKpi(column) ? kpiColor : typeAndVarColor;
        }

        @Override
        public boolean isItemLabelVisible(int row, int column) {
            return isKpi(column) ? kpiLabelsVisible : typeAndVarLabelsVisible;
        }

        private boolean isKpi(int column) {
            List<OeePoint> points = dataset.getPoints();
            // A column past the end of the point list is treated as a loss bar.
            return column < points.size() && points.get(column).getType() == 0;
        }
    }
}
