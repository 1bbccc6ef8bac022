/*
 * Computes and shows a week of per-day downtime for every subsystem of a chain. The constructor
 * walks the chain tree once in pre-order, fixing the row order and each row's depth. The owner
 * then sets a propagator and a start date and calls updateForm, which fills the hours matrix from
 * the propagator's failures. The table model and the renderer read that matrix and the start date,
 * and mouse clicks turn a cell into a subsystem and an interval sent to property change listeners.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.components.RmesPanelDateTimeChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Downtime plot of the chain's subsystems: one row per subsystem (in tree order) and one column
 * per day of the week that starts at the chosen date. Each cell holds the propagated downtime
 * hours (weighted by impact) of the subsystem on that day. Clicking a cell selects the subsystem
 * and that day; clicking the name selects the subsystem and the whole week. The selection is
 * fired as "subsystem.selected" with the pair {Subsystem, IInterval}.
 */
public class MainHiddenHistoricPlotPanel extends JPanel {

    private static final String SUBSYSTEM_SELECTED = "subsystem.selected";
    private static final int DAYS = 7;
    private static final int SECS_PER_DAY = 24 * 3600;

    /**
     * Parallel to depths: index i in both lists is the same table row, in pre-order.
     */
    private final List<Subsystem> subsystems = new ArrayList<>();
    private final List<Integer> depths = new ArrayList<>();
    private final PlotTableModel tableModel = new PlotTableModel();
    private final JTable table = new JTable(tableModel);
    private final RmesPanelDateTimeChooser chooser = new RmesPanelDateTimeChooser("dd-MM-yyyy");
    private final JButton buttonUpdate = new JButton("Actualizar");
    private final DecimalFormat df = new DecimalFormat("0.00");
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM");
    private IPropagator propagator;
    /**
     * Midnight of the week's first day. It is null until setSelectedDate runs, and while null,
     * updateForm does nothing, headers are blank and clicks are ignored.
     */
    private Date selectedDate;
    /**
     * Downtime hours by subsystem row and day column, null until the first update.
     */
    private double[][] hours;

    public MainHiddenHistoricPlotPanel(Chain chain) {
        // Pre-order puts each parent just above its descendants, which together with the depth
        // indent reads as a tree.
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                subsystems.add(ss);
                // Depth is the number of ancestors: the root gets 0, its children 1, and so on.
                int depth = 0;
                for (Subsystem p = ss.getParent(); p != null; p = p.getParent()) {
                    depth++;
                }
                depths.add(depth);
            }
        });
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelTop.add(new JLabel("Semana desde"));
        panelTop.add(chooser);
        panelTop.add(buttonUpdate);
        add(panelTop, BorderLayout.NORTH);
        // The chooser is enabled after the first propagation.
        UtilitiesGUI.recursiveEnabled(chooser, false);
        buttonUpdate.setEnabled(false);
        buttonUpdate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // If the chooser's text cannot be parsed, the exception is swallowed and the
                // previous week stays on screen.
                try {
                    setSelectedDate(chooser.getDate());
                    updateForm();
                } catch (ParseException ex) {
                }
            }
        });

        table.setCellSelectionEnabled(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setDefaultRenderer(Object.class, new PlotRenderer());
        table.getColumnModel().getColumn(0).setPreferredWidth(250);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                int col = table.columnAtPoint(e.getPoint());
                // Clicks before any date is set are ignored, since there is no week to build an
                // interval from.
                if (row < 0 || col < 0 || selectedDate == null) {
                    return;
                }
                Subsystem ss = subsystems.get(row);
                // Column 0 selects the whole week, and column c selects day c - 1; e.g. column 3
                // is the third day.
                IInterval interval = col == 0 ? getWeek() : getDay(col - 1);
                // The new value is a fresh array, so repeated clicks on the same cell fire again.
                firePropertyChange(SUBSYSTEM_SELECTED, null, new Object[] {ss, interval});
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void enableChooser() {
        UtilitiesGUI.recursiveEnabled(chooser, true);
        buttonUpdate.setEnabled(true);
    }

    public void setPropagator(IPropagator propagator) {
        this.propagator = propagator;
    }

    /**
     * The week starts at the beginning of the given day.
     */
    public void setSelectedDate(Date date) {
        // Truncating to local midnight makes every day interval start at 00:00; e.g. a date chosen
        // at 14:27 gives a week starting at 00:00 of that day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        this.selectedDate = cal.getTime();
        // Writes the truncated value back so the chooser shows what the plot uses.
        chooser.setDate(selectedDate);
    }

    /**
     * Recalculates the downtime of every subsystem for each day of the week.
     */
    public void updateForm() {
        if (propagator == null || selectedDate == null) {
            return;
        }
        // A fresh zero-filled matrix, so rows skipped below keep 0.0 and render blank.
        hours = new double[subsystems.size()][DAYS];
        for (int row = 0; row < subsystems.size(); row++) {
            PropagationDataInterface pd = propagator.getData(subsystems.get(row), 0);
            if (pd == null) {
                continue;
            }
            List<IFailure> failures = pd.getFailures();
            for (int day = 0; day < DAYS; day++) {
                IInterval dayInterval = getDay(day);
                double sum = 0;
                for (IFailure fail : failures) {
                    // The overlap is divided by 3600 to become hours and weighted by the failure's
                    // impact; e.g. a failure of impact 0.5 covering 10:00 to 14:00 adds 4 × 0.5 =
                    // 2.0 hours to that day.
                    int overlap = IntervalUtilities.intersectDuration(dayInterval.getFrom(), dayInterval.getTo(),
                            fail.getFrom(), fail.getTo());
                    sum += overlap / 3600.0 * fail.getImpact();
                }
                hours[row][day] = sum;
            }
        }
        // A structure change is needed because the day headers depend on selectedDate. It rebuilds
        // the columns, which drops the name column's width, so the width is set again.
        tableModel.fireTableStructureChanged();
        table.getColumnModel().getColumn(0).setPreferredWidth(250);
    }

    /**
     * Selects the subsystem's row.
     */
    public void gotoSubsystem(Subsystem ss) {
        // Selects the name cell of that row; a subsystem not in this chain gets -1 here and leaves
        // the selection as it is.
        int row = subsystems.indexOf(ss);
        if (row >= 0) {
            table.changeSelection(row, 0, false, false);
        }
    }

    private IInterval getDay(int day) {
        // Day d starts d × 86 400 000 ms after selectedDate and lasts exactly 86 400 000 ms; e.g.
        // d = 2 starts 172 800 000 ms later. The arithmetic is done in long.
        Date from = new Date(selectedDate.getTime() + (long) day * SECS_PER_DAY * 1000);
        Date to = new Date(from.getTime() + (long) SECS_PER_DAY * 1000);
        return IntervalFactory.create(from, to);
    }

    private IInterval getWeek() {
        // Same start as day 0 and the same end as day 6, i.e. seven fixed 24-hour spans.
        Date to = new Date(selectedDate.getTime() + (long) DAYS * SECS_PER_DAY * 1000);
        return IntervalFactory.create(selectedDate, to);
    }

    private class PlotTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return subsystems.size();
        }

        @Override
        public int getColumnCount() {
            // One name column plus one column per day.
            return DAYS + 1;
        }

        @Override
        public String getColumnName(int column) {
            if (column == 0) {
                return "Subsistema";
            }
            return selectedDate != null ? dayFormat.format(getDay(column - 1).getFromAsDate()) : "";
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                StringBuilder sb = new StringBuilder();
                // Four spaces per level of depth, so a grandchild of the root is indented eight
                // spaces.
                for (int i = 0; i < depths.get(rowIndex); i++) {
                    sb.append("    ");
                }
                return sb.append(subsystems.get(rowIndex).getName()).toString();
            }
            // Null before the first update, which the renderer shows as an empty cell.
            return hours != null ? hours[rowIndex][columnIndex - 1] : null;
        }
    }

    /**
     * Day cells are shaded from white (no downtime) to red (down the whole day).
     */
    private class PlotRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(t, val, sel, foc, r, c);
            // The name column and not-yet-calculated cells are plain left-aligned text on white.
            if (c == 0 || val == null) {
                label.setText(val != null ? val.toString() : "");
                label.setHorizontalAlignment(JLabel.LEFT);
                if (!sel) {
                    label.setBackground(Color.WHITE);
                }
                return label;
            }
            double h = (Double) val;
            // Zero-hour cells are left blank, so only days with downtime show a number.
            label.setText(h > 0 ? df.format(h) : "");
            label.setHorizontalAlignment(JLabel.RIGHT);
            if (!sel) {
                // The shade grows with the hours and caps at 24. For example, 2.0 h gives a ratio
                // of about 0.083 and a pale pink, 12 h gives (1, 0.5, 0.5), and 24 h or more gives
                // pure red. Values above 24 are possible because each overlapping failure adds its
                // own weighted hours.
                float ratio = (float) Math.min(1.0, h / 24.0);
                label.setBackground(new Color(1f, 1f - ratio, 1f - ratio));
            }
            return label;
        }
    }
}
