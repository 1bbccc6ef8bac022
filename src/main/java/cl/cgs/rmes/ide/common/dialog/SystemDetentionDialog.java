/*
 * Shows the stoppages that reach one subsystem once failures are propagated through the whole
 * chain over an interval. The user picks the interval in the calendar panel and presses Calculate.
 * calculate propagates from the chain's root, reads the propagation data for the analysed
 * subsystem, splits composite failures into their elements and hands the list to the table model,
 * adding up their hours for the summary label. The dialog is modeless, so it can stay open beside
 * other windows, and each calculation replaces the previous rows.
 */
package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Detenciones propagadas a un subsistema: en el intervalo elegido se propagan las detenciones de
 * toda la cadena y se listan las que afectan al subsistema, con el equipo en que se originaron.
 */
public class SystemDetentionDialog extends JDialog {

    private final Chain chain;
    private final Subsystem ss;
    /**
     * Created with the field so it exists before initComponents builds the JTable on it.
     */
    private final DetentionsTableModel tableModel = new DetentionsTableModel();
    private HistoricIntervalCalendarPanel calendarPanel;
    private JLabel labelSummary;

    /**
     * @param window ventana padre
     * @param chain cadena del subsistema
     * @param ss subsistema analizado
     * @param nickname nombre corto del subsistema, para el titulo
     */
    public SystemDetentionDialog(Window window, Chain chain, Subsystem ss, String nickname) {
        super(window, Keys.get("Propagacion") + " - " + nickname, Dialog.ModalityType.MODELESS);
        this.chain = chain;
        this.ss = ss;
        initComponents();
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    /**
     * Muestra la ventana.
     */
    public void draw() {
        setSize(900, 550);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /**
     * Propaga la cadena en el intervalo elegido y muestra las detenciones del subsistema; las
     * detenciones compuestas se muestran por cada detencion que las forma.
     */
    private void calculate() {
        IInterval interval;
        try {
            // An invalid interval shows the panel's message and returns before the cursor changes,
            // so there is nothing to restore.
            interval = calendarPanel.getSimpleInterval();
        } catch (CalendarException ex) {
            Utilities.showWarn(this, ex.getMessage());
            return;
        }
        // The wait cursor covers the propagation; the finally block restores it whether the
        // calculation ends normally or throws.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            ISsPropagator propagator = PropagatorFactory.createPropagator();
            // Propagation starts at the root subsystem because stoppages of equipment anywhere in
            // the chain can reach the analysed subsystem.
            propagator.propagate(chain.getRootSubsystem(), interval);
            PropagationData data = propagator.getPropagationDataRate(ss);
            List<IFailure> units = new ArrayList<IFailure>();
            // When no propagation data comes back, the table still gets an empty list, which
            // clears the rows of an earlier calculation.
            if (data != null) {
                for (IFailure fail : data.getFailList()) {
                    // A composite failure is replaced by its elements, one level deep: a composite
                    // of three elements adds three rows and no row of its own, and elements that
                    // are composite themselves are not split further.
                    if (fail.isComposite()) {
                        for (int i = 0; i < fail.getElementCount(); i++) {
                            units.add(fail.getElementAt(i));
                        }
                    } else {
                        units.add(fail);
                    }
                }
            }
            // setFailures swaps the list and notifies the table, so the rows refresh at once.
            tableModel.setFailures(units);
            double hours = 0;
            // The total is taken over the split rows, so it equals the sum of the duration column:
            // rows of 1.5 and 2.25 hours give 3.75; overlapping stoppages are each counted in
            // full.
            for (IFailure fail : units) {
                hours += RmesDateManager.durInHours(fail.getFrom(), fail.getTo());
            }
            labelSummary.setText(Keys.get("Detenciones") + ": " + units.size() + "   " + Keys.get("Horas") + ": "
                    + new DecimalFormat("#,##0.00").format(hours));
        } catch (PropagationException ex) {
            Utilities.showException(this, ex);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        calendarPanel = new HistoricIntervalCalendarPanel(chain);
        JButton buttonCalculate = new JButton(Keys.get("Calcular"));
        buttonCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculate();
            }
        });
        JPanel panelNorth = new JPanel(new BorderLayout());
        panelNorth.add(calendarPanel, BorderLayout.CENTER);
        JPanel panelCalculate = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelCalculate.add(buttonCalculate);
        panelNorth.add(panelCalculate, BorderLayout.EAST);

        JTable table = new JTable(tableModel);
        // Sorting follows getColumnClass: duration and impact sort as numbers, while the dates are
        // formatted strings and sort by their text.
        table.setAutoCreateRowSorter(true);

        // A single space rather than an empty string gives the label its height before the first
        // calculation.
        labelSummary = new JLabel(" ");
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel panelSouth = new JPanel(new BorderLayout());
        JPanel panelSummary = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelSummary.add(labelSummary);
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonClose);
        panelSouth.add(panelSummary, BorderLayout.WEST);
        panelSouth.add(panelButtons, BorderLayout.EAST);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panelNorth, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(panelSouth, BorderLayout.SOUTH);
    }

    /**
     * Una fila por detencion: inicio, fin, duracion en horas, impacto, tipo y origen.
     */
    private static class DetentionsTableModel extends AbstractTableModel {

        /**
         * The order of these names must match the cases of getValueAt: start, end, duration,
         * impact, type, origin.
         */
        private final String[] colNames = { Keys.get("Inicio"), Keys.get("Fin"), Keys.get("Duracion_[HR]"),
                Keys.get("Impacto"), Keys.get("Tipo"), Keys.get("Origen") };
        /**
         * Starts empty, so the table has no rows until the first calculation.
         */
        private List<IFailure> failures = new ArrayList<IFailure>();

        void setFailures(List<IFailure> failures) {
            // Keeps the caller's list itself as the table data.
            this.failures = failures;
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return failures.size();
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // Columns 2 and 3 are declared as Double so the renderer and sorter treat them as
            // numbers.
            switch (columnIndex) {
            case 2:
            case 3:
                return Double.class;
            default:
                return String.class;
            }
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            IFailure fail = failures.get(rowIndex);
            DateFormatRmes sdf = DateFormatRmes.getInstance();
            switch (columnIndex) {
            case 0:
                // The failure's start is turned into milliseconds by RmesDateManager and shown
                // with the application's date format.
                return sdf.format(new Date(RmesDateManager.toDateLong(fail.getFrom())));
            case 1:
                return sdf.format(new Date(RmesDateManager.toDateLong(fail.getTo())));
            case 2:
                return RmesDateManager.durInHours(fail.getFrom(), fail.getTo());
            case 3:
                return fail.getImpact();
            case 4:
                // A missing type or origin shows as empty text.
                return fail.getType() == null ? "" : fail.getType().name();
            default:
                // The default branch serves column 5, the origin equipment.
                IMesNode origin = fail.getNodeOrigin();
                return origin == null ? "" : origin.getName();
            }
        }
    }
}
