package cl.cgs.relpro.ui.quality;

import cl.cgs.relpro.RelProUtilities;
import cl.cgs.relpro.model.RelProContext;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanelVertical;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesXPoint;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class RelProQualityDataChart {

    //variables
    JFreeChart chart;
    CategoryPlot plot;
    DefaultCategoryDataset dataset;
    private final RelProContext context;
    private final HistoricCalendarPanelVertical calendar;
    private List<HistoricPeriodData> listData;
    private List<HistoricPeriodData> listSubData;
    private String[] subPeriodNames;
    private String[] allPeriods;
    private int[] arrPI;
    private int[] arrValid;
    private int[] arrCompl;
    //colores
    private Color COLOR_PI = new Color(255, 192, 0);
    private Color COLOR_PISUB = new Color(237, 125, 49);
    private Color COLOR_VALID = new Color(91, 155, 213);
    private Color COLOR_VALIDSUB = new Color(43, 108, 168);
    private Color COLOR_COMP = new Color(165, 165, 165);
    private Color COLOR_COMPSUB = new Color(138, 138, 138);
    private boolean isAllNull = false;
    private List<RmesXPoint> points;

    /**
     * Constructor, que recibe el contexto y los valores de PI, validado y
     * completado
     *
     * @param context
     * @param piValidCompl
     */
    public RelProQualityDataChart(RelProContext context, Map<String, int[]> piValidCompl) {
        this.context = context;
        this.calendar = context.getCalendar();
        this.arrPI = piValidCompl.get(Keys.get("totales"));
        this.arrValid = piValidCompl.get(Keys.get("validadas"));
        this.arrCompl = piValidCompl.get(Keys.get("completadas"));
        checkValues();
        initchart();
    }

    private void initchart() {
        plot = new CategoryPlot();
        setPoints();        //set xpoints
        setDataset();       //seteo los puntos      
        CategoryAxis domainAxis = UtilitiesChart.createDomainAxisCategory(Keys.Fecha);
        NumberAxis rangeAxis = UtilitiesChart.createNumberAxis(Keys.get("PI_Completado_Validado") + "[%]", true, 2);
        plot.setDomainAxis(domainAxis);
        plot.setRangeAxis(rangeAxis);

        //Renderer del stacked Bar
        StackedBarRenderer stRenderer = new StackedBarRenderer() {
            @Override
            public Paint getItemPaint(int row, int column) {
                // Colours apply only when exactly three rows exist (Validado, Completado, PI, in
                // the order setBars adds them); any other row count returns null paint.
                if (dataset.getRowCount() == 3) {
                    // Columns whose point is at index 3 onward are drawn in the darker sub-period
                    // shades, the first three in the period shades.
                    if (points.indexOf(dataset.getColumnKey(column)) > 2) {
                        switch (row) {
                            case 0:
                                return COLOR_VALIDSUB;
                            case 1:
                                return COLOR_COMPSUB;
                            case 2:
                                return COLOR_PISUB;
                        }
                    } else {
                        switch (row) {
                            case 0:
                                return COLOR_VALID;
                            case 1:
                                return COLOR_COMP;
                            case 2:
                                return COLOR_PI;
                        }
                    }
                }
                return null;
            }
        };
        //Renderer
        stRenderer.setSeriesItemLabelsVisible(0, true);         //Labels de la serie 0
        stRenderer.setShadowVisible(false);                     //Sombra de las barras
        stRenderer.setAutoPopulateSeriesShape(false);           //Poner false para las series, evitar figuras
        stRenderer.setBarPainter(new StandardBarPainter());     //Usar el Painter plano, sin gradiente.

        stRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator() {
            /**
             * Retorna el label (Que debe indicar el porcentaje) de la barra
             * segun la dimensión indicada.
             *
             * @param dataset
             * @param row
             * @param column
             * @return
             */
            @Override
            public String generateLabel(CategoryDataset dataset, int row, int column) {
                // Labels index the raw arrays by the position of the column's point in the list of
                // points.
                int index = points.indexOf(dataset.getColumnKey(column));
                double pi = arrPI[index];                   //get PI
                double piPert = 100;                        //El PI es el 100% por defecto
                double comp = arrCompl[index];              //get Completa (completed)
                // A zero PI gives a percentage of Infinity or NaN here; setBars adds no bar for
                // such a column, so that label is not shown.
                double comPert = (comp / pi) * 100;
                double valid = arrValid[index];             //get Validada (validated)
                double validPert = (valid / pi) * 100;

                String piStr = RmesNumberFormat.format(2, piPert) + "%";
                String compStr = RmesNumberFormat.format(2, comPert) + "%";
                String validStr = RmesNumberFormat.format(2, validPert) + "%";

                switch (row) {
                    case 0:
                        //Es el valor azul  - Validado
                        return validStr;
                    case 1:
                        //Es el valor gris - Completo
                        return compStr;
                    case 2:
                        //Es el valor naranja  - PI
                        return piStr;
                    default:
                        return "-";
                }
            }
        });

        //Visibilidad del Label en los items
        stRenderer.setBaseItemLabelsVisible(true);
        plot.setRenderer(stRenderer);
        setLegend();

        chart = new JFreeChart(Keys.get("Calidad_de_Datos"), plot);
        chart.setBackgroundPaint(Color.white);

    }

    /**
     * Funcion que crea las barras para cada uno de los períodos y
     * subperíodos
     */
    private void setDataset() {
        dataset = new DefaultCategoryDataset();
        // One call per period name; each array must therefore hold at least allPeriods.length
        // entries.
        for (int i = 0; i < allPeriods.length; i++) {
            setBars(i);
        }
        plot.setDataset(dataset);
    }

    /**
     * Función que coloca los nombres de los subperíodos en un arreglo
     *
     * @param listData
     * @throws CalendarException
     */
    private void getSubPeriodNames(List<HistoricPeriodData> listData) throws CalendarException {
        int totalPeriods = listData.size();
        subPeriodNames = new String[totalPeriods];
        for (int i = 0; i < totalPeriods; i++) {
            subPeriodNames[i] = listData.get(i).getName();
        }
    }

    public boolean isAllNull() {
        return isAllNull;
    }

    /**
     * Funcion que setea los "xPoint" (Puntos del grafico) esto para
     * corresponderlos con las barras creadas.
     */
    private void setPoints() {
        try {
            listData = calendar.createPeriodsDataList(true);
            // The last period is rebuilt to end at the calendar's end date, so its sub-periods
            // cover only up to that date. An empty period list throws here.
            HistoricPeriodData lastPeriod = new HistoricPeriodData(listData.get(listData.size() - 1).getFrom(), calendar.getToDate(), listData.get(listData.size() - 1).getName());
            listSubData = calendar.createSubPeriodsDataList(lastPeriod);
            //Get subperiod names with the format
            getSubPeriodNames(listSubData);

            //Names of all periods
            allPeriods = RelProUtilities.getAllPeriodNames(listData, listSubData);
            points = new ArrayList<>();

            for (int i = 0; i < allPeriods.length; i++) {
                points.add(new RmesXPoint(i, allPeriods[i]));
            }
        } catch (CalendarException ex) {
            // On a calendar error points and allPeriods stay null, and setDataset then fails with
            // a NullPointerException.
            Logger.getLogger(RelProQualityDataChart.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Funcion para crear las barras correspondientes a cada punto
     *
     * @param index Posición del arreglo con los datos
     */
    private void setBars(int index) {
        double pi = arrPI[index];         //get PI
        double comp = arrCompl[index];    //get Completa (completed)
        double valid = arrValid[index];   //get Validada (validated)

        // A zero or missing PI adds no values for this column, so the column holds no bar.
        if (pi <= 0) {
            //sin PI no se grafica
            return;
        }

        // Values are fractions of PI. For example, PI 200, completed 150 and validated 100 give
        // comPert 0.75 and validPert 0.5.
        double piPert = 1;
        double comPert = comp / pi;
        double validPert = valid / pi;

        // With the example values dif2 = 1 - 0.75 = 0.25; it is 1 minus the larger of comPert and
        // validPert.
        double dif2 = piPert - Math.max(comPert, validPert);
        // When the validated ratio equals exactly 1, the PI segment is forced to a full 1.
        if (piPert == validPert) {
            dif2 = 1;
        }

        // With the example values dif1 = 0.25, the part completed but not validated; it is 0 when
        // nothing is completed.
        double dif1 = (comPert == 0) ? 0 : Math.abs(comPert - validPert);

        //PI y validado en 100%
        boolean piComp100 = (piPert == 1) && (validPert == 1);
        //validado en 100%
        boolean compval100 = (comPert == 1) && (validPert == 1) || (comPert == 0) && (validPert == 1);

        // Everything at 100%: only the PI segment is drawn, and the other two rows get zero so the
        // row order is kept.
        if ((piPert == 1) && (comPert == 1) && (validPert == 1)) {
            // Rows are always added in the order Validado, Completado, PI, which getItemPaint and
            // the labels rely on.
            dataset.addValue(0.0, Keys.get("Validado"), points.get(index));
            dataset.addValue(0.0, Keys.get("Completado"), points.get(index));
            dataset.addValue(dif2, Keys.get("PI"), points.get(index));
            //Si completo y validado son 100% (no se muestran los otros 2)
            return;
        }

        //Completado Validado
        if ((comPert) == (validPert)) {
            //completo y validado son iguales

            dataset.addValue(validPert, Keys.get("Validado"), points.get(index));

            // Equal ratios of 1 leave nothing to show as Completado.
            if (piPert == comPert) {
                //pi =100, completo=100, validado =100 -> todas son del mismo color
                dataset.addValue(0.0, Keys.get("Completado"), points.get(index));
                dataset.addValue(dif2, Keys.get("PI"), points.get(index));
            } else {
                dataset.addValue(dif1, Keys.get("Completado"), points.get(index));
                dataset.addValue(dif2, Keys.get("PI"), points.get(index));
            }
            return;
        }

        //Completado y validado son diferentes
        dataset.addValue(compval100 ? 0 : validPert, Keys.get("Validado"), points.get(index));
        dataset.addValue(piComp100 ? 0 : dif1, Keys.get("Completado"), points.get(index));
        dataset.addValue((piPert == 0) ? 0 : dif2, Keys.get("PI"), points.get(index));
    }

    /**
     * Funcion que setea la leyenda en el cual se define que valores se
     * consideran y son graficados
     */
    private void setLegend() {
        String periodo = calendar.getTimeMetricName();
        String subperiodo = calendar.getSubMetric().getName();
        LegendItemCollection chartLegend = new LegendItemCollection();
        Shape shape = new Rectangle(10, 10);
        //PI
        chartLegend.add(new LegendItem(Keys.get("PI") + " (" + periodo + ")", null, null, null, shape, COLOR_PI));
        //PI----SUB
        chartLegend.add(new LegendItem(Keys.get("PI") + " (" + subperiodo + ")", null, null, null, shape, COLOR_PISUB));

        // Legend entries depend only on how many rows the dataset has; both PI entries always
        // appear.
        if (dataset.getRowCount() > 0) {
            //Completo
            chartLegend.add(new LegendItem(Keys.get("Completado") + " (" + periodo + ")", null, null, null, shape, COLOR_COMP));
            //Completo SUB
            chartLegend.add(new LegendItem(Keys.get("Completado") + " (" + subperiodo + ")", null, null, null, shape, COLOR_COMPSUB));
        }
        if (dataset.getRowCount() > 1) {
            //Validado
            chartLegend.add(new LegendItem(Keys.get("Validado") + " (" + periodo + ")", null, null, null, shape, COLOR_VALID));
            //Validado SUB
            chartLegend.add(new LegendItem(Keys.get("Validado") + " (" + subperiodo + ")", null, null, null, shape, COLOR_VALIDSUB));
        }
        plot.setFixedLegendItems(chartLegend);
    }

    private void checkValues() {
        boolean allPiNull = false;
        boolean allComNull = false;
        boolean allValNull = false;
        int pi = 0;
        int com = 0;
        int val = 0;
        // The loop runs over the context's period count, while the totals below compare with each
        // array's own length; the two must agree for isAllNull to be set.
        for (int i = 0; i < context.getPeriods().size(); i++) {
            // A value of -1 marks a missing value for that period.
            if (arrPI[i] == -1) {
                pi++;
            }
            if (arrCompl[i] == -1) {
                com++;
            }
            if (arrValid[i] == -1) {
                val++;
            }
        }
        allPiNull = (pi == arrPI.length);//todos son nulos
        allComNull = (com == arrCompl.length);//todos son nulos
        allValNull = (val == arrValid.length);//todos son nulos
        // Only when all three arrays are missing in every position are they zeroed in place, which
        // changes the caller's arrays; setBars then skips every column because PI is 0.
        if (allPiNull && allComNull && allValNull) {
            for (int i = 0; i < context.getPeriods().size(); i++) {
                arrPI[i] = 0;
                arrCompl[i] = 0;
                arrValid[i] = 0;
            }
            isAllNull = true;
        }
    }

    public JFreeChart getChart() {
        return chart;
    }
}
