/*
 * Draws one curve of the fitted distribution for the selected subsystem as a line chart, with the
 * distribution's formula beside it and a table of fit details below. The caller passes the
 * calculation result to setData and the equipment to setSubsystem, then calls updateForm to
 * redraw. Subclasses change only the title, axis label, plotted function and formula, as the
 * fail-rate panel does. The constructor calls getTitle and getAxisLabel, so an override must not
 * depend on its own class's fields.
 */
package cl.cgs.histreliability.ui;

import cl.cgs.histreliability.context.HRContext;
import cl.cgs.rmes.calculators.reliability.HRData;
import cl.cgs.rmes.calculators.reliability.HRSubsystemData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.latex.LatexIconCreator;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Curva de confiabilidad R(t) del equipo seleccionado, segun la distribucion ajustada en el
 * calculo, con la formula de la distribucion y una tabla con los datos del ajuste.
 */
public class HRReliabilityPanel extends JPanel {

    /** The curve is drawn with this many steps, from the start of the distribution to its limit. */
    private static final int STEPS = 50;

    protected final HRContext context;
    private HRData data;
    private Subsystem ss;
    private final XYSeriesCollection dataset = new XYSeriesCollection();
    private final JFreeChart chart;
    /**
     * Cells cannot be edited, so the table only displays values.
     */
    private final DefaultTableModel tableModel = new DefaultTableModel(new Object[]{Keys.get("Parametro"), Keys.get("Valor")}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(tableModel);
    private final JLabel labelDistFormula = new JLabel();

    public HRReliabilityPanel(HRContext context) {
        super(new BorderLayout());
        this.context = context;
        // No legend, tooltips on, no URLs.
        chart = ChartFactory.createXYLineChart(getTitle(), Keys.get("Tiempo") + " [h]", getAxisLabel(), dataset,
                PlotOrientation.VERTICAL, false, true, false);
        labelDistFormula.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel panelChart = new JPanel(new BorderLayout());
        panelChart.add(new ChartPanel(chart), BorderLayout.CENTER);
        panelChart.add(labelDistFormula, BorderLayout.EAST);
        add(panelChart, BorderLayout.CENTER);
        JScrollPane scrollTable = new JScrollPane(table);
        scrollTable.setPreferredSize(new java.awt.Dimension(400, 130));
        add(scrollTable, BorderLayout.SOUTH);
    }

    protected String getTitle() {
        return Keys.get("Confiabilidad");
    }

    protected String getAxisLabel() {
        return "R(t)";
    }

    /**
     * @return the value of the curve at time t
     */
    protected double getValue(ARmesDistribution dist, double t) {
        return dist.getReliability(t);
    }

    protected String getEquation(ARmesDistribution dist) {
        return dist.getReliabilityEquation();
    }

    public void setData(HRData data) {
        this.data = data;
    }

    public void setSubsystem(Subsystem ss) {
        this.ss = ss;
    }

    /**
     * Redraws the curve, the formula and the table for the subsystem; without data for it they
     * are left empty.
     */
    public void updateForm() {
        // Clearing everything first means a subsystem without data shows an empty chart, table and
        // formula, not the previous one.
        dataset.removeAllSeries();
        tableModel.setRowCount(0);
        labelDistFormula.setIcon(null);
        // No data, no subsystem, no entry for the subsystem and no fitted distribution all lead to
        // the same empty view.
        HRSubsystemData ssData = (data == null || ss == null) ? null : data.get(ss);
        if (ssData == null || ssData.getDistribution() == null) {
            chart.setTitle(getTitle());
            return;
        }
        ARmesDistribution dist = ssData.getDistribution();
        chart.setTitle(getTitle() + ": " + ss.getName());
        // A three-parameter Weibull starts at its location gamma; the others just above zero.
        double min = Double.MIN_VALUE;
        if (dist instanceof RmesWeibull3P) {
            min = ((RmesWeibull3P) dist).getGamma();
        }
        double max = ssData.getDistributionUpperLimit();
        // Splits the range into STEPS equal steps. For example, a Weibull with gamma 100 and an
        // upper limit of 1100 gives a step of (1100 - 100) / 50 = 20, plotting t = 100, 120, …,
        // 1100.
        double rate = (max - min) / STEPS;
        XYSeries series = new XYSeries(ss.getName());
        // The bound is inclusive, so the series has STEPS + 1 points and ends exactly at the upper
        // limit.
        for (int i = 0; i <= STEPS; i++) {
            double x = (i * rate) + min;
            series.add(x, getValue(dist, x));
        }
        dataset.addSeries(series);
        // The formula string comes from getEquation, so each subclass shows the formula of the
        // curve it plots.
        labelDistFormula.setIcon(LatexIconCreator.create(getEquation(dist)));

        // The upper limit shown here is the same value used as the right end of the curve.
        tableModel.addRow(new Object[]{Keys.get("Distribucion"), dist.toString()});
        tableModel.addRow(new Object[]{Keys.get("Limite_superior"), max});
        tableModel.addRow(new Object[]{Keys.get("Ciclo_de_vida"), ssData.getLifeCycle()});
        tableModel.addRow(new Object[]{Keys.get("Estadistico"), ssData.getEstadistico()});
        tableModel.addRow(new Object[]{Keys.get("Ultima_MP"), ssData.getLastMpHorometerMsg()});
        tableModel.addRow(new Object[]{Keys.get("Mensaje"), ssData.getMessage()});
    }

    public JFreeChart getChart() {
        return chart;
    }

    public JTable getTable() {
        return table;
    }

    public JLabel getLabelDistFormula() {
        return labelDistFormula;
    }
}
