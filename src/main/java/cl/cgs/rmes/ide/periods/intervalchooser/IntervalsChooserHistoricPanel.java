/*
 * Panel that shows the data date range of a chain's root subsystem and hosts a
 * HistoricCalendarPanelTable for choosing a span and its cut settings. Generate asks the table's
 * cutter for an interval list and renames each interval with a label built from the table's
 * IntervalDatePattern. It then publishes the list as a GENERATE property change. Clear empties the
 * list and publishes CLEAR. loadIntervals pushes an existing interval set into the table and
 * publishes it the same way as Generate.
 */
package cl.cgs.rmes.ide.periods.intervalchooser;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanelTable;
import cl.cgs.rmes.ide.periods.datepattern.DatePattern;
import cl.cgs.rmes.ide.periods.datepattern.IntervalDatePattern;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.IntervalRuntimeException;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.converter.IntervalConverter;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;

public class IntervalsChooserHistoricPanel extends javax.swing.JPanel {
    /**
     * GENERATE carries an Object[] of the interval list and the full user interval as its new
     * value; CLEAR carries null.
     */
    public static final String GENERATE = "generate";
    public static final String CLEAR = "clear";

    private final Window window;
    private final Chain chain;
    private HistoricCalendarPanelTable calendarPanelTable;
    /**
     * Holds the intervals from the last Generate, or an empty list after Clear. It is null until
     * either runs, and loadIntervals does not change it.
     */
    private List<IInterval> intervals;

    // Variables declaration - do not modify                     
    private javax.swing.JButton buttonClear;
    private javax.swing.JButton buttonGenerate;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel labelFrom;
    private javax.swing.JLabel labelTo;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelButtonsArea;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelDateLimits;

    public IntervalsChooserHistoricPanel(Window window, Chain chain) {
        this.window = window;
        this.chain = chain;

        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        labelFrom.setText(Keys.get("Fechas_limites"));
        buttonClear.setText(Keys.get("Limpiar"));
        buttonGenerate.setText(Keys.get("Generar"));
    }

    /**
     * When the root subsystem has no stored interval, the calendar starts from one created from
     * the current date and 24.0, and both labels show the "-" key text. Both branches replace the
     * labelFrom text set by initI18NResources. This must run after initComponents because it adds
     * the table into panelCenter.
     */
    private void initValues() {
        IInterval interval = Utilities.getDataInterval(chain.getRootSubsystem());
        if (interval == null) {
            interval = IntervalFactory.create(new Date(), 24.0);
            labelFrom.setText(Keys.get("-"));
            labelTo.setText(Keys.get("-"));
        } else {
            DateFormatRmes dfr = DateFormatRmes.getInstance();
            labelFrom.setText(dfr.format(interval.getFromAsDate()));
            labelTo.setText(dfr.format(interval.getToAsDate()));
        }

        this.calendarPanelTable = new HistoricCalendarPanelTable(interval);
        this.panelCenter.add(calendarPanelTable);
    }

    public List<IInterval> getIntervals() {
        return intervals;
    }

    public IInterval getFullUserInterval() {
        return calendarPanelTable.getSimpleInterval();
    }

    public HistoricCalendarPanelTable getCalendarPanelTable() {
        return calendarPanelTable;
    }

    /**
     * Loads the given full interval into the calendar and fires GENERATE with the same Object[]
     * shape buttonGenerate uses, so listeners receive both in one form.
     */
    public void loadIntervals(List<IInterval> loadedIntervals, IInterval fullInterval) {
        calendarPanelTable.loadInterval(fullInterval);
        firePropertyChange(GENERATE, null, new Object[]{loadedIntervals, fullInterval});
    }

    /**
     * Returns a new array on each call, with Clear at index 0 and Generate at index 1.
     */
    public JButton[] getButtons() {
        JButton[] buttons = new JButton[2];

        buttons[0] = buttonClear;
        buttons[1] = buttonGenerate;

        return buttons;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        panelButtonsArea = new javax.swing.JPanel();
        panelDateLimits = new javax.swing.JPanel();
        labelFrom = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        labelTo = new javax.swing.JLabel();
        panelButtons = new javax.swing.JPanel();
        buttonClear = new javax.swing.JButton();
        buttonGenerate = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));
        add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtonsArea.setLayout(new java.awt.BorderLayout());

        labelFrom.setText("<from>");
        panelDateLimits.add(labelFrom);

        jLabel2.setText("|");
        panelDateLimits.add(jLabel2);

        labelTo.setText("<to>");
        panelDateLimits.add(labelTo);

        panelButtonsArea.add(panelDateLimits, java.awt.BorderLayout.WEST);

        buttonClear.setText("<Limpiar>");
        buttonClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonClearActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClear);

        buttonGenerate.setText("<Generar>");
        buttonGenerate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonGenerateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonGenerate);

        panelButtonsArea.add(panelButtons, java.awt.BorderLayout.EAST);

        add(panelButtonsArea, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>                        

    /**
     * Requires from to be strictly before to; equal or reversed dates only show a warning.
     * getIntervalList is called once to test for a null or empty result and again to store the
     * list. An IntervalRuntimeException from either call or from the renaming loop shows a warning
     * instead of firing.
     */
    private void buttonGenerateActionPerformed(java.awt.event.ActionEvent evt) {
        Date from = calendarPanelTable.getFrom();
        Date to = calendarPanelTable.getTo();

        if (from.getTime() < to.getTime()) {
            IIntervalCutter cutter = calendarPanelTable.getIntervalCutter();
            try {
                List<IInterval> aux = cutter.getIntervalList();
                if (aux != null && !aux.isEmpty()) {
                    IntervalDatePattern idp = calendarPanelTable.getIntervalPattern();
                    DatePattern pattern = idp.getPattern();
                    boolean fs = idp.isFromSelected();
                    boolean ts = idp.isToSelected();

                    // Both format strings come from the same DatePattern and differ only in the
                    // boolean flag passed to format.
                    IntervalConverter formatter = new IntervalConverter(pattern.format(fs), pattern.format(ts));
                    intervals = cutter.getIntervalList();

                    for (IInterval interval : intervals) {
                        // Each element must be the concrete Interval class so that setName is
                        // available; any other IInterval implementation throws a
                        // ClassCastException, which is not caught here.
                        Interval intv = (Interval) interval;
                        intv.setName(formatter.format(interval));
                    }
                    firePropertyChange(GENERATE, null, new Object[]{intervals, getFullUserInterval()});
                } else {
                    ModalSuite.showWarn(window, Keys.get("No_se_generaron_intervalos._Verifique_su_configuracion"));
                }
            } catch (IntervalRuntimeException e) {
                ModalSuite.showWarn(window, Keys.get("La_configuracion_genera_intervalos_no_soportados"));
            }
        } else {
            ModalSuite.showWarn(window, Keys.get("Fechas_incorrectas"));
        }
    }

    private void buttonClearActionPerformed(java.awt.event.ActionEvent evt) {
        intervals = new ArrayList<IInterval>();
        // Fires even though both values are null, because Component and PropertyChangeSupport
        // suppress only equal non-null values. The calendar table is not reset here.
        firePropertyChange(CLEAR, null, null);
    }
}
