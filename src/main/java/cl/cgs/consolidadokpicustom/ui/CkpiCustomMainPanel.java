/*
 * For a cut-off date, computes availability, effective usage, MTBF and MTTR of chosen equipment
 * over three to-date intervals: from Monday of the week, from the first of the month and from the
 * first day of the year. calculate has updateIntervals fill the shared intervals array, then runs
 * a CkpiCalculator for each non-empty interval and fills the matching table. getTitles rebuilds
 * each table's title with its interval. The title text, tables and year interval are exposed for
 * CkpiPdfExporter, and export is enabled only after a calculation has filled intervals.
 */
package cl.cgs.consolidadokpicustom.ui;

import cl.cgs.consolidadokpicustom.ide.dialog.export.CkpiPdfExporter;
import cl.cgs.rmes.calculators.ckpicustom.CkpiCalculator;
import cl.cgs.rmes.calculators.ckpicustom.CkpiIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JFileChooser;
import javax.swing.table.DefaultTableModel;

/**
 * Consolidado de KPI a medida: para los equipos elegidos, su disponibilidad, utilizacion efectiva,
 * MTBF y MTTR en lo que va de la semana (WTD), del mes (MTD) y del anho (YTD) hasta la fecha de
 * corte. Se exporta a PDF.
 */
public class CkpiCustomMainPanel extends JPanel {

    /**
     * Table codes used by getTitles start at 1; the array index for a code is the code minus one.
     */
    private static final int WTD = 1;
    private static final int MTD = 2;
    private static final int YTD = 3;
    private final Window window;
    private final Chain chain;
    private final JDateChooser chooserCut = new JDateChooser();
    private final JTextField textTitle = new JTextField(30);
    private final JList<Subsystem> listSubsystems = new JList<>();
    /**
     * Index 0 is WTD, 1 is MTD and 2 is YTD in tables, scrolls and intervals alike.
     */
    private final JTable[] tables = {new JTable(), new JTable(), new JTable()};
    private final JScrollPane[] scrolls = new JScrollPane[3];
    /**
     * Stays null until the first calculate, so getTitles omits dates and getInterval returns null
     * before then.
     */
    private final IInterval[] intervals = new IInterval[3];
    private final JButton buttonExport = new JButton(Keys.get("Exportar"));

    public CkpiCustomMainPanel(Window window, Chain chain) {
        this.window = window;
        this.chain = chain;
        // The cut-off date starts at the end of the root subsystem's data interval.
        chooserCut.setDate(Utilities.getDataIntervalOrDefault(chain.getRootSubsystem()).getToAsDate());
        textTitle.setText(chain.getRootSubsystem().getName());
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        // Every subsystem of the chain is offered, and the renderer shows only each name.
        List<Subsystem> all = Utilities.getSubsystemList(chain);
        listSubsystems.setListData(all.toArray(new Subsystem[0]));
        listSubsystems.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // The cast holds because setListData above is given only Subsystem values.
                setText(((Subsystem) value).getName());
                return this;
            }
        });

        JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelTop.add(new JLabel(Keys.get("Titulo")));
        panelTop.add(textTitle);
        panelTop.add(new JLabel(Keys.get("Fecha_de_corte")));
        panelTop.add(chooserCut);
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

        JPanel panelTables = new JPanel(new GridLayout(3, 1));
        for (int i = 0; i < 3; i++) {
            scrolls[i] = new JScrollPane(tables[i]);
            // Titles built here have no date suffix because the intervals are still null.
            scrolls[i].setBorder(BorderFactory.createTitledBorder(getTitles(i + 1)));
            panelTables.add(scrolls[i]);
        }
        JScrollPane scrollList = new JScrollPane(listSubsystems);
        scrollList.setPreferredSize(new Dimension(220, 400));
        scrollList.setBorder(BorderFactory.createTitledBorder(Keys.get("Equipos")));
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollList, panelTables), BorderLayout.CENTER);
    }

    /**
     * Intervalos hasta la fecha de corte: desde el lunes de la semana, desde el primer dia del mes
     * y desde el primer dia del anho.
     */
    private void updateIntervals(Date cut) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(cut);
        // Start dates are truncated to midnight, while each interval still ends at the cut with
        // its time of day.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Calendar week = (Calendar) cal.clone();
        week.setFirstDayOfWeek(Calendar.MONDAY);
        week.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Guards against the Monday resolved for the current week landing after the cut; going
        // back one week gives the latest Monday on or before the cut day.
        if (week.after(cal)) {
            week.add(Calendar.WEEK_OF_YEAR, -1);
        }
        Calendar month = (Calendar) cal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar year = (Calendar) cal.clone();
        year.set(Calendar.DAY_OF_YEAR, 1);
        // All three intervals end at the cut itself. For example, a cut at 00:00 on a Monday gives
        // a week interval whose start equals its end, and calculate treats that as empty.
        intervals[0] = new Interval(week.getTime(), cut);
        intervals[1] = new Interval(month.getTime(), cut);
        intervals[2] = new Interval(year.getTime(), cut);
    }

    /**
     * Calcula los indicadores de los equipos elegidos (todos si no se elige ninguno) en los tres
     * intervalos.
     */
    public void calculate() {
        Date cut = chooserCut.getDate();
        if (cut == null) {
            Utilities.showWarn(this, Keys.get("Intervalo_invalido"));
            return;
        }
        // With no rows selected, every subsystem of the chain is reported.
        List<Subsystem> selected = listSubsystems.getSelectedValuesList();
        if (selected.isEmpty()) {
            selected = Utilities.getSubsystemList(chain);
        }
        // Intervals are refreshed before the loop, so both the calculators and the rebuilt titles
        // use the current cut.
        updateIntervals(cut);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            for (int i = 0; i < 3; i++) {
                // An interval whose start is not strictly before its end gets a table of dashes
                // and no calculator call.
                if (!intervals[i].getFromAsDate().before(intervals[i].getToAsDate())) {
                    tables[i].setModel(createModel(selected, null));
                } else {
                    // A new calculator is made for each interval with the whole chain; only the
                    // selected subsystems are then read from its map.
                    CkpiCalculator calculator = new CkpiCalculator(intervals[i], chain);
                    calculator.setConfiguration(Configuration.getInstance());
                    Map<Subsystem, CkpiIndicators> data = calculator.calculate();
                    tables[i].setModel(createModel(selected, data));
                }
                // The border is rebuilt so the title carries the new interval dates.
                scrolls[i].setBorder(BorderFactory.createTitledBorder(getTitles(i + 1)));
            }
            buttonExport.setEnabled(true);
        } catch (VisitException ex) {
            Utilities.showError(this, ex);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    private static DefaultTableModel createModel(List<Subsystem> list, Map<Subsystem, CkpiIndicators> data) {
        // Read-only model with five columns: equipment name, availability and effective usage in
        // percent, and MTBF and MTTR in hours.
        DefaultTableModel model = new DefaultTableModel(new Object[]{Keys.Equipo, Keys.Disponibilidad + " [%]",
            Keys.Utilizacion_Efectiva + " [%]", Keys.MTBF + " [Hrs]", Keys.MTTR + " [Hrs]"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Subsystem ss : list) {
            // A null map (empty interval) or a subsystem missing from the map both give a row of
            // dashes.
            CkpiIndicators ind = data == null ? null : data.get(ss);
            if (ind == null) {
                model.addRow(new Object[]{ss.getName(), "-", "-", "-", "-"});
            } else {
                // Availability and effective usage are multiplied by 100 before formatting, so
                // 0.9534 is passed as 95.34; MTBF and MTTR are formatted as they are.
                model.addRow(new Object[]{ss.getName(),
                    RmesNumberFormat.format(2, ind.getAvailValue() * 100),
                    RmesNumberFormat.format(2, ind.getUsageEffValue() * 100),
                    RmesNumberFormat.format(2, ind.getMtbfValue()),
                    RmesNumberFormat.format(2, ind.getMttrValue())});
            }
        }
        return model;
    }

    private void exportAction() {
        ExportConfigDialog config = new ExportConfigDialog(window, true, true,
                MainConfig.getInstance().getActualFlavor().isAndina());
        config.showMe();
        // Cancelling the export options returns before a file chooser is shown.
        if (!config.isOk()) {
            return;
        }
        PdfFileFilter filter = new PdfFileFilter();
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(filter);
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = Utilities.getExportableFile(fc.getSelectedFile(), filter.getExtension());
        try {
            // The exporter is built with this panel, whose getters expose the title, the tables
            // and the year interval.
            new CkpiPdfExporter(this, config.isVertical(), config.hasLogo(), config.hasVertImg()).export(file);
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            Utilities.showWarn(this, ex.getUserMsg());
        }
    }

    /**
     * Intervalo del reporte: desde el primer dia del anho hasta la fecha de corte.
     */
    public IInterval getInterval() {
        // The year-to-date interval, which covers the other two; it is null before the first
        // calculation.
        return intervals[2];
    }

    public String getTitle() {
        return textTitle.getText();
    }

    public JTable[] getTables() {
        return tables;
    }

    /**
     * Titulo de la tabla: 1 semana (WTD), 2 mes (MTD), 3 anho (YTD), con su intervalo.
     */
    public String getTitles(int i) {
        String title;
        switch (i) {
            case WTD:
                title = Keys.get("Semana_a_la_fecha") + " (WTD)";
                break;
            case MTD:
                title = Keys.get("Mes_a_la_fecha") + " (MTD)";
                break;
            case YTD:
                title = Keys.get("Anho_a_la_fecha") + " (YTD)";
                break;
            default:
                // Codes outside 1 to 3 return an empty string before intervals is read, so they
                // cannot cause an index error.
                return "";
        }
        // For example, i = 2 reads intervals[1], the month-to-date interval.
        IInterval interval = intervals[i - 1];
        return interval == null ? title : title + ": " + DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(interval);
    }
}
