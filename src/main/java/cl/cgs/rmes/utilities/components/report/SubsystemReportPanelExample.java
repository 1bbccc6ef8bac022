/*
 * Runnable demo frame that fills a SubsystemReportPanel with a small sample chain and five custom
 * columns. initValues first gives each node visited from the root a random availability in a map,
 * then builds the column creator, whose inner column classes read and write that map for each row.
 * The editable availability column accepts values from 0 to 1. The colour column derives a yes/no
 * label and a green or red background from the same value, so an edit in one column changes what
 * the other shows.
 */
package cl.cgs.rmes.utilities.components.report;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableRegister;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnEditable;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnSimple;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableModelColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.common.SubsystemColumn;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererLabel;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.converter.ObjectConverter;

import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;

public class SubsystemReportPanelExample extends JFrame {

    /**
     * Mutable holder for one availability value; metas keeps one per subsystem, and all columns
     * share these holders.
     */
    private static class ContenedorDeDatos {
        private double disponibilidad;

        private ContenedorDeDatos(double disponibilidad) {
            this.disponibilidad = disponibilidad;
        }

        public double getDisponibilidad() {
            return disponibilidad;
        }

        public void setDisponibilidad(double disponibilidad) {
            this.disponibilidad = disponibilidad;
        }
    }

    /**
     * Read-only column that shows the name of each row's node type, centre-aligned.
     */
    private class TipoDeSubsistemaColumn extends RmesTableColumnSimple<Subsystem> {

        private static final String REGKEY = "TipoDeSubsistemaColumn.type";

        private TipoDeSubsistemaColumn(RmesTableRegister register) {
            super("Tipo de Subsistema", register, REGKEY);

            register.getRegRender().putLabel(REGKEY).converter(new ObjectConverter()).set("align", "center");
        }

        @Override
        public Object getValue(Subsystem row, int rowIndex, int colIndex) {
            return row.getMesNodeType().getName();
        }
    }

    /**
     * Editable column backed by metas: shows each row's availability to two decimals and writes
     * edited values back into the map.
     */
    private class DisponibilidadColumn extends RmesTableColumnEditable<Subsystem> {

        private static final String REGKEY = "MetaDeProduccionColumn.data";

        public DisponibilidadColumn(RmesTableRegister register) {
            super("Disponibilidad", register, REGKEY);

            // Renderer and editor use the same two-decimal converter and right alignment, and are
            // registered under the same key.
            RmesCellRendererLabel label = register.getRegRender().createLabel();
            label.converter(new DoubleRmesConverter(2));
            label.set("align", "right");
            register.getRegRender().put(REGKEY, label);

            register.getRegEditor().putText(REGKEY).converter(new DoubleRmesConverter(2)).set("align", "right");
        }

        @Override
        public Object getValue(Subsystem row, int rowIndex, int colIndex) {
            // The row must be a subsystem visited in initValues; otherwise metas.get returns null
            // and this throws.
            return metas.get(row).getDisponibilidad();
        }

        @Override
        public void setValue(RmesTableModelColumn<Subsystem> model, Subsystem row, Object value, int rowIndex, int colIndex) {
            // Invalid input is dropped silently: null, any non-Double, or a value outside 0 to 1.
            // For example 1.5 leaves the old value in place, while 0.75 is stored and only that
            // row is refreshed.
            if (value == null) {
                return;
            }
            if (!(value instanceof Double)) {
                return;
            }
            double avail = (Double) value;
            if (avail < 0 || avail > 1) {
                return;
            }
            metas.get(row).setDisponibilidad(avail);
            model.fireTableRowsUpdated(rowIndex, rowIndex);
        }

        @Override
        public Comparator getComparator() {
            return DoubleComparator.getInstance();
        }
    }

    /**
     * Column without a header whose text and background both follow the row's availability, with
     * 0.5 as the threshold.
     */
    private class ColorColumn extends RmesTableColumnSimple<Subsystem> {

        private static final String REGKEY = "ColorColumn.color";
        private final RmesTableRegister register;

        public ColorColumn(RmesTableRegister register) {
            super("", register, REGKEY);
            this.register = register;

            register.getRegRender().putLabel(REGKEY);
        }

        @Override
        public Object getValue(Subsystem row, int rowIndex, int colIndex) {
            ContenedorDeDatos datos = metas.get(row);

            double avail = datos.getDisponibilidad();

            // Only values strictly above 0.5 give SI; exactly 0.5 gives NO, shown on red.
            return avail > 0.5 ? "SI" : "NO";
        }

        @Override
        public RmesCellRenderer loadRenderer(Subsystem row, JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
            ContenedorDeDatos datos = metas.get(row);
            double avail = datos.getDisponibilidad();

            // The background is set again on every call because the renderer looked up by REGKEY
            // is reused across rows, so each cell gets the colour of its own value.
            return register.getRegRender().get(REGKEY).set("bgColor", avail > 0.5 ? Color.GREEN : Color.RED);
        }
    }

    /**
     * Builds its five columns once, in the constructor, all sharing this creator's register;
     * createColumns returns that same list on every call.
     */
    private class ExampleColumnCreator extends SubsystemReportColumnCreator {

        private List<RmesTableColumn<Subsystem>> columns;

        public ExampleColumnCreator() {
            columns = new ArrayList<>();
            columns.add(new SubsystemColumn());
            getRegister().getRegRender().putLabel("NICK").set("align", "left");
            columns.add(new RmesTableColumnSimple<Subsystem>("Nick", getRegister(), "NICK") {
                @Override
                public Object getValue(Subsystem row, int rowIndex, int colIndex) {
                    return row.getNickname();
                }
            });
            columns.add(new TipoDeSubsistemaColumn(getRegister()));
            columns.add(new DisponibilidadColumn(getRegister()));
            columns.add(new ColorColumn(getRegister()));
        }

        @Override
        public List<RmesTableColumn<Subsystem>> createColumns() {
            return columns;
        }
    }

    private final Chain chain;
    /**
     * Availability per subsystem, filled in initValues before the column creator and report panel
     * are built.
     */
    private HashMap<Subsystem, ContenedorDeDatos> metas;
    private JPanel panelContent;
    private SubsystemReportPanel panelReport;
    private SubsystemReportColumnCreator columnCreator;

    public SubsystemReportPanelExample(Chain chain) {
        super("SubsystemReportPanelExample");
        this.chain = chain;
        initComponents();
        initValues();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        Container contentPane = getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));

        panelContent = new JPanel();
        panelContent.setLayout(new BoxLayout(panelContent, BoxLayout.X_AXIS));
        contentPane.add(panelContent);
    }

    private void initValues() {
        final Random r = new Random();
        metas = new HashMap<>();
        Subsystem ssRoot = chain.getRootSubsystem();
        // Pre-order walk from the root that gives each visited node a random availability in [0,
        // 1), so rows taken from this chain have an entry in metas.
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                metas.put(node, new ContenedorDeDatos(r.nextDouble()));
            }
        });

        columnCreator = new ExampleColumnCreator();

        panelReport = new SubsystemReportPanel(chain);
        // Overrides the panel's starting divider position of 320 with 250.
        panelReport.getSplitPane().setDividerLocation(250);
        // Column widths in pixels are passed to the table together with the columns from the
        // creator.
        panelReport.reload(columnCreator, new int[]{40, 150, 120, 140, 110, 25});
        panelContent.add(panelReport);
    }

    public void showMe() {
        setSize(900, 600);
        // Passing null centres the frame on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public static void main(String[] args) {
        // Builds and shows the frame on the Swing event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                Chain chain = createChain();

                SubsystemReportPanelExample frame = new SubsystemReportPanelExample(chain);
                frame.showMe();
            }

            // Sample tree: the root holds a linear, a fraction and a redundant machine with three,
            // two and three equipment. Each of the linear machine's three equipment gets impact
            // 0.3333, and the redundant machine's min-to-work is set to 2.
            private Chain createChain() {
                Chain chain = new Chain("Chain");
                Subsystem ssRoot = chain.getRootSubsystem();

                LinearMachine lm = new LinearMachine("linea");
                FractionMachine fm = new FractionMachine("fraccionamiento");
                RedundantMachine rm = new RedundantMachine("redundancia");
                rm.setMinToWork(2);

                ssRoot.addSubsystem(lm);
                ssRoot.addSubsystem(fm);
                ssRoot.addSubsystem(rm);

                Equipment lme1 = new Equipment("equipo 1");
                Equipment lme2 = new Equipment("equipo 2");
                Equipment lme3 = new Equipment("equipo 3");
                lme1.setImpact(0.3333);
                lme2.setImpact(0.3333);
                lme3.setImpact(0.3333);
                lm.addSubsystem(lme1);
                lm.addSubsystem(lme2);
                lm.addSubsystem(lme3);

                Equipment fme1 = new Equipment("equipo 4");
                Equipment fme2 = new Equipment("equipo 5");
                fm.addSubsystem(fme1);
                fm.addSubsystem(fme2);

                Equipment rme1 = new Equipment("equipo 6");
                Equipment rme2 = new Equipment("equipo 7");
                Equipment rme3 = new Equipment("equipo 8");
                rm.addSubsystem(rme1);
                rm.addSubsystem(rme2);
                rm.addSubsystem(rme3);

                return chain;
            }
        });
    }
}
