package cl.cgs.kpicluster.uicore.auto.single;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Vista de un análisis del reporte automático: sus gráficos y tablas (en pestañas) y el texto de
 * observaciones que va al PDF. Las imágenes del PDF se dibujan al tamaño de esta vista.
 */
public abstract class KpiClusterReportSingleModulePanelAbstract extends JPanel {

    /**
     * Both lists follow the add order. charts may hold nulls, and the exporter reads both back by
     * position.
     */
    private final List<JFreeChart> charts = new ArrayList<JFreeChart>();
    private final List<JTable> tables = new ArrayList<JTable>();
    private final JTabbedPane tabbed = new JTabbedPane(JTabbedPane.BOTTOM);
    private final JTextArea textObservacion = new JTextArea(3, 60);

    protected KpiClusterReportSingleModulePanelAbstract() {
        setLayout(new BorderLayout());
        add(tabbed, BorderLayout.CENTER);
        textObservacion.setLineWrap(true);
        textObservacion.setWrapStyleWord(true);
        JScrollPane scroll = new JScrollPane(textObservacion);
        scroll.setBorder(BorderFactory.createTitledBorder(Keys.Observaciones));
        // In the SOUTH slot only the preferred height counts, so the observations box stays about
        // 80 pixels tall.
        scroll.setPreferredSize(new Dimension(100, 80));
        add(scroll, BorderLayout.SOUTH);
    }

    /**
     * Arma los gráficos y tablas del análisis con addChart y addTable.
     */
    protected abstract void createContent();

    /**
     * Agrega un gráfico; uno nulo ocupa su posición sin pestaña.
     */
    public void addChart(String title, JFreeChart chart) {
        // The null is stored even though no tab is created, so getChart indexes keep matching the
        // order of addChart calls.
        charts.add(chart);
        if (chart != null) {
            tabbed.addTab(title, new ChartPanel(chart));
        }
    }

    public void addTable(String title, JTable table) {
        tables.add(table);
        tabbed.addTab(title, new JScrollPane(table));
    }

    /**
     * Gráfico en la posición dada, o null si no hay.
     */
    public JFreeChart getChart(int index) {
        // Indexes past the end return null, while a negative index still throws.
        return index < charts.size() ? charts.get(index) : null;
    }

    public JTable getTable(int index) {
        return index < tables.size() ? tables.get(index) : null;
    }

    public String getObservacion() {
        return textObservacion.getText();
    }
}
