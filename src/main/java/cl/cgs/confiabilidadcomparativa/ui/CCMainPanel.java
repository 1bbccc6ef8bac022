/*
 * Compares every equipment of a chosen subsystem list month by month and over a whole date range.
 * calculate cuts the range into monthly intervals and propagates the chain's root subsystem over
 * the range. It then runs the AUUE historical calculator with the comparative indicator set and
 * turns the result into two time-series charts plus accumulated and last-month KPI tables, which
 * showResults lays out. Results and labels stay in fields behind public getters for CCPdfExporter.
 * The export button is enabled only after a calculation reaches showResults, so those fields are
 * filled before exportAction can run.
 */
package cl.cgs.confiabilidadcomparativa.ui;

import cl.cgs.confiabilidadcomparativa.gui.SubsytemListCellRenderer;
import cl.cgs.confiabilidadcomparativa.gui.table.TableModelAcumKpi;
import cl.cgs.confiabilidadcomparativa.gui.table.TableModelLastKpi;
import cl.cgs.confiabilidadcomparativa.ui.chart.TimeSeriesChartDataAvailEffUsageNoMes;
import cl.cgs.confiabilidadcomparativa.ui.chart.TimeSeriesChartDataMtbfMttrNoMes;
import cl.cgs.rmes.calculators.auuehist.AUUEHistCalculator;
import cl.cgs.rmes.calculators.confiabiolidadcomparativa.ConfiabilidadComparativaIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterSimple;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.timeseries.DefaultTimeSeriesChartData;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.jfree.chart.ChartPanel;

/**
 * Confiabilidad comparativa: los equipos de una lista comparados mes a mes (disponibilidad y
 * utilizacion efectiva; MTBF y MTTR) y en sus indicadores acumulados y del ultimo mes, con
 * comentarios. Se exporta a PDF.
 */
public class CCMainPanel extends JPanel {

    private final Window window;
    private final Chain chain;
    /**
     * Holds a localized label as its first entry, followed by each ListOfSubsystems of the chain;
     * every selection change refills listSubsystems.
     */
    private final JComboBox<Object> comboList = new JComboBox<>();
    /**
     * Only displays the equipment of the chosen list; calculate does not read its selection and
     * always uses every equipment returned by getSubsystems.
     */
    private final JList<Subsystem> listSubsystems = new JList<>();
    private final JDateChooser chooserFrom = new JDateChooser();
    private final JDateChooser chooserTo = new JDateChooser();
    /**
     * Emptied and refilled by showResults after each calculation; it stays blank until the first
     * one.
     */
    private final JPanel panelResults = new JPanel(new BorderLayout());
    /**
     * Free-text comments entered by the user, exposed through getTextComentarios.
     */
    private final JTextArea textComentarios = new JTextArea(4, 60);
    /**
     * Disabled in initComponents and enabled only at the end of a calculation that got as far as
     * showResults.
     */
    private final JButton buttonExport = new JButton(Keys.get("Exportar"));
    /**
     * Charts and table models of the latest calculation; they are null until calculate has run and
     * are replaced on every calculation.
     */
    ChartPanel chartPanelAeu;
    ChartPanel chartPanelMtb;
    TableModelAcumKpi modelAkumKpi;
    TableModelLastKpi modelLastKpi;
    /**
     * Periods used by the latest calculation, returned by getCutter; null before the first one.
     */
    private IIntervalCutter cutter;
    /**
     * Formatted date ranges shown in the table titles; empty strings until a calculation sets
     * them.
     */
    private String acumIntervalStr = "";
    private String lastIntervalStr = "";

    public CCMainPanel(Window window, Chain chain) {
        this.window = window;
        this.chain = chain;
        // Both date pickers start from the interval returned for the root subsystem, so a first
        // calculation can run without editing the dates.
        IInterval interval = Utilities.getDataIntervalOrDefault(chain.getRootSubsystem());
        chooserFrom.setDate(interval.getFromAsDate());
        chooserTo.setDate(interval.getToAsDate());
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        // The first entry is a plain String rather than a ListOfSubsystems, so while it is
        // selected getSubsystems falls back to the root's children.
        List<Object> lists = new ArrayList<>();
        lists.add(Keys.get("Equipos_del_sistema"));
        // A chain whose list of subsystem lists is null leaves only the label entry in the combo.
        if (chain.getListOfSubsystems() != null) {
            lists.addAll(chain.getListOfSubsystems());
        }
        comboList.setModel(new DefaultComboBoxModel<>(lists.toArray()));
        comboList.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateSubsystems();
            }
        });
        // Fills the list for the initial selection; the listener was added after setModel, so it
        // has not run yet.
        updateSubsystems();

        JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelTop.add(new JLabel(Keys.get("Lista")));
        panelTop.add(comboList);
        panelTop.add(new JLabel(Keys.Desde));
        panelTop.add(chooserFrom);
        panelTop.add(new JLabel(Keys.Hasta));
        panelTop.add(chooserTo);
        JButton buttonCalculate = new JButton(Keys.get("Calcular"));
        buttonCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculate();
            }
        });
        panelTop.add(buttonCalculate);
        buttonExport.setEnabled(false);
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportAction();
            }
        });
        panelTop.add(buttonExport);
        add(panelTop, BorderLayout.NORTH);

        JScrollPane scrollList = new JScrollPane(listSubsystems);
        scrollList.setPreferredSize(new Dimension(200, 400));
        // The equipment list sits on the left and the results panel on the right; the results side
        // stays empty until calculate succeeds.
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollList, panelResults);
        add(split, BorderLayout.CENTER);

        JScrollPane scrollComments = new JScrollPane(textComentarios);
        scrollComments.setBorder(BorderFactory.createTitledBorder(Keys.get("Comentarios")));
        add(scrollComments, BorderLayout.SOUTH);
    }

    /**
     * Equipos de la lista elegida (o los hijos de la raiz).
     */
    private void updateSubsystems() {
        // The list data and the cell renderer are rebuilt from the same list, so the renderer
        // always receives exactly the equipment being displayed.
        List<Subsystem> list = getSubsystems();
        listSubsystems.setListData(list.toArray(new Subsystem[0]));
        listSubsystems.setCellRenderer(new SubsytemListCellRenderer(list));
    }

    /**
     * Both branches return a new ArrayList copy, so callers can change the result without altering
     * the selected list or the root's children.
     */
    private List<Subsystem> getSubsystems() {
        Object selected = comboList.getSelectedItem();
        if (selected instanceof ListOfSubsystems) {
            return new ArrayList<>(((ListOfSubsystems) selected).getData());
        }
        return new ArrayList<>(chain.getRootSubsystem().getChilds());
    }

    /**
     * Calcula los indicadores de los equipos por mes y acumulados en el intervalo elegido.
     */
    public void calculate() {
        // Both dates must be set and the start must be strictly earlier, so equal dates are
        // rejected as well.
        if (chooserFrom.getDate() == null || chooserTo.getDate() == null
                || !chooserFrom.getDate().before(chooserTo.getDate())) {
            Utilities.showWarn(this, Keys.get("Intervalo_invalido"));
            return;
        }
        // Uses every equipment of the combo's list; selecting rows in listSubsystems has no effect
        // here.
        List<Subsystem> list = getSubsystems();
        if (list.isEmpty()) {
            Utilities.showWarn(this, Keys.get("Debe_seleccionar_un_equipo"));
            return;
        }
        IInterval interval = new Interval(chooserFrom.getDate(), chooserTo.getDate());
        // The wait cursor is reset in the finally block, so it returns to normal even when
        // propagation or the calculator throws.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // The months are cut once and the same intervals are handed to the calculator and the
            // tables (the data is looked up by interval); less than a month is one period.
            List<IInterval> months = new IntervalCutterDefault(interval, TimeMetric.MONTH, 1).getIntervalList();
            if (months.isEmpty()) {
                months = Collections.singletonList(interval);
            }
            // The whole range is wrapped together with the months already cut, so getCutter later
            // returns the same periods the calculator and tables used.
            cutter = new IntervalCutterSimple(interval, months);
            ISsPropagator propagator = PropagatorFactory.createPropagator();
            // The root subsystem is propagated over the full range before the calculator reads
            // data through this propagator.
            propagator.propagate(chain.getRootSubsystem(), interval);
            ConfiabilidadComparativaIndicators indicators = ConfiabilidadComparativaIndicators.getInstance();
            // The calculator receives the propagated data, the chain, the month cutter and the
            // indicator set; its result feeds both charts and both tables.
            PluginCalculatorPeriodData data = new AUUEHistCalculator().calculate(propagator, chain, cutter, indicators);
            DefaultTimeSeriesChartData chartData = new DefaultTimeSeriesChartData(data, indicators);
            // Each indicator, in display order, is given the same equipment list taken from the
            // combo.
            for (PluginIndicator pi : indicators.getOrderIndicators()) {
                chartData.setSubsystemsFor(pi, list);
            }
            // The chart's date span is set to the calculation range.
            chartData.setFrom(interval.getFromAsDate());
            chartData.setTo(interval.getToAsDate());
            String periodName = Keys.get("Meses");
            chartPanelAeu = new ChartPanel(new TimeSeriesChartDataAvailEffUsageNoMes(chartData, data, periodName).getChart());
            chartPanelMtb = new ChartPanel(new TimeSeriesChartDataMtbfMttrNoMes(chartData, data, periodName).getChart());
            // months is never empty here, so this index is valid; with a single period the last
            // month equals the whole range.
            IInterval last = months.get(months.size() - 1);
            // The accumulated table works on the whole calculation result, while the last-month
            // table is also given the last cut interval.
            modelAkumKpi = new TableModelAcumKpi(list, data);
            modelLastKpi = new TableModelLastKpi(list, data, last);
            DateFormatRmes dfr = DateFormatRmes.getInstance();
            acumIntervalStr = dfr.formatIntervalOnlyDateFormatB(interval);
            lastIntervalStr = dfr.formatIntervalOnlyDateFormatB(last);
            showResults();
            buttonExport.setEnabled(true);
        } catch (PropagationException | VisitException ex) {
            Utilities.showError(this, ex);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    private void showResults() {
        // The two charts sit side by side on top, with the accumulated and last-month tables side
        // by side below them.
        JPanel charts = new JPanel(new GridLayout(1, 2));
        charts.add(chartPanelAeu);
        charts.add(chartPanelMtb);
        JTable tableAcum = new JTable(modelAkumKpi);
        // Each table gets a renderer built on its own model.
        tableAcum.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(modelAkumKpi));
        JTable tableLast = new JTable(modelLastKpi);
        tableLast.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(modelLastKpi));
        JScrollPane scrollAcum = new JScrollPane(tableAcum);
        scrollAcum.setBorder(BorderFactory.createTitledBorder(Keys.get("Acumulado") + ": " + acumIntervalStr));
        JScrollPane scrollLast = new JScrollPane(tableLast);
        scrollLast.setBorder(BorderFactory.createTitledBorder(Keys.get("Ultimo_mes") + ": " + lastIntervalStr));
        JPanel tables = new JPanel(new GridLayout(1, 2));
        tables.add(scrollAcum);
        tables.add(scrollLast);
        tables.setPreferredSize(new Dimension(600, 200));
        // The old results are removed before the new split is added; revalidate and repaint are
        // needed because the panel may already be visible.
        panelResults.removeAll();
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, charts, tables);
        // Gives 70 percent of any extra height to the charts when the split is resized.
        split.setResizeWeight(0.7);
        panelResults.add(split, BorderLayout.CENTER);
        panelResults.revalidate();
        panelResults.repaint();
    }

    /**
     * Exporta el analisis a PDF con la orientacion, logo y template elegidos.
     */
    private void exportAction() {
        // If the user cancels the export options, the method returns before a file chooser is
        // shown.
        ExportConfigDialog config = new ExportConfigDialog(window, true, true,
                MainConfig.getInstance().getActualFlavor().isAndina());
        config.showMe();
        if (!config.isOk()) {
            return;
        }
        PdfFileFilter filter = new PdfFileFilter();
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(filter);
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The chosen file and the PDF filter's extension go through Utilities.getExportableFile,
        // and the file it returns is the one written.
        File file = Utilities.getExportableFile(fc.getSelectedFile(), filter.getExtension());
        try {
            // The exporter is built with this panel, whose getters expose the latest results and
            // comments, plus the orientation and logo options from the dialog.
            new CCPdfExporter(this, config.isVertical(), config.hasLogo(), config.hasVertImg()).export(file);
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            // Export failures show the exception's user message as a warning rather than an error
            // dialog.
            Utilities.showWarn(this, ex.getUserMsg());
        }
    }

    public String getListName() {
        Object selected = comboList.getSelectedItem();
        // For the label entry, the label text itself is returned through String.valueOf; a null
        // selection would yield the text "null".
        return selected instanceof ListOfSubsystems ? ((ListOfSubsystems) selected).getNameOfList() : String.valueOf(selected);
    }

    public IIntervalCutter getCutter() {
        return cutter;
    }

    public String getAcumIntervalStr() {
        return acumIntervalStr;
    }

    public String getLastIntervalStr() {
        return lastIntervalStr;
    }

    public TableModelAcumKpi getModelAkumKpi() {
        return modelAkumKpi;
    }

    public TableModelLastKpi getModelLastKpi() {
        return modelLastKpi;
    }

    public JTextArea getTextComentarios() {
        return textComentarios;
    }
}
