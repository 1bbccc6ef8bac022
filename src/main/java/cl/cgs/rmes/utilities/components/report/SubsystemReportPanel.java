/*
 * Report view with a subsystem tree on the left of a split pane and a report table on the right,
 * both built around one SubsystemReportContext. The constructor first lays out the empty split
 * areas, then fills them with the two panels and connects the panels through the context. The
 * reload overloads, updateTable and clear delegate to the panels.
 */
package cl.cgs.rmes.utilities.components.report;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;

import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class SubsystemReportPanel extends JPanel {

    private final SubsystemReportContext context;
    private SubsystemReportTreePanel panelTree;
    private SubsystemReportTablePanel panelTable;
    private JPanel panelTableArea;
    private JPanel panelTreeArea;
    private JSplitPane splitCenter;

    public SubsystemReportPanel(Chain chain) {
        this(new SubsystemReportContext(chain));
    }

    public SubsystemReportPanel(SubsystemReportContext context) {
        this.context = context;
        // Order matters: initValues adds the panels into the area panels that initComponents
        // creates, so running it first would hit null fields.
        initComponents();
        initValues();
    }

    private void initValues() {
        panelTree = new SubsystemReportTreePanel(context);
        panelTreeArea.add(panelTree);
        panelTable = new SubsystemReportTablePanel(context);
        panelTableArea.add(panelTable);

        context.connect(panelTree, panelTable);
    }

    public SubsystemReportContext getContext() {
        return context;
    }

    public SubsystemReportTreePanel getPanelTree() {
        return panelTree;
    }

    public SubsystemReportTablePanel getPanelTable() {
        return panelTable;
    }

    public JSplitPane getSplitPane() {
        return splitCenter;
    }

    public void reload(SubsystemReportColumnCreator creator) {
        reload(creator.createColumns(), null);
    }

    public void reload(SubsystemReportColumnCreator creator, int[] widths) {
        reload(creator.createColumns(), widths);
    }

    public void reload(List<RmesTableColumn<Subsystem>> columns) {
        reload(columns, null);
    }

    public void reload(List<RmesTableColumn<Subsystem>> columns, int[] widths) {
        // Table columns and widths are reloaded before the tree; widths may be null, which is what
        // the overloads without widths pass.
        panelTable.reload(columns, widths);
        panelTree.reload();
    }

    public void updateTable() {
        panelTable.updateTable();
    }

    public void clear() {
        panelTable.clear();
    }


    private void initComponents() {

        splitCenter = new JSplitPane();
        panelTreeArea = new JPanel();
        panelTableArea = new JPanel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Gives the tree side 320 pixels at start; callers can move the divider through
        // getSplitPane.
        splitCenter.setDividerLocation(320);
        splitCenter.setOneTouchExpandable(true);

        panelTreeArea.setLayout(new BoxLayout(panelTreeArea, BoxLayout.LINE_AXIS));
        splitCenter.setLeftComponent(panelTreeArea);

        panelTableArea.setLayout(new BoxLayout(panelTableArea, BoxLayout.LINE_AXIS));
        splitCenter.setRightComponent(panelTableArea);

        add(splitCenter);
    }
}
