/*
 * Holds three tabs, for subsystem, mode and type jack knife plots, and fills each with a panel
 * that shares the same CostsContext. The constructor builds the empty tabs first, then retitles
 * them through Keys, and only then creates the panels, so every tab exists before anything is
 * added to it. update and clear pass through to all three panels in the same order. The getters
 * let callers reach each panel's chart or table.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class CostsJkContainerPanel extends JPanel {

    private final CostsContext context;
    private CostsJkSubsystemPanel panelSubsystem;
    private CostsJkModePanel panelMode;
    private CostsJkTypePanel panelType;
    private JPanel tabEquipment;
    private JPanel tabMode;
    private JPanel tabType;
    private JTabbedPane tabbed;

    public CostsJkContainerPanel(CostsContext context) {
        this.context = context;
        initComponents();
        initi18NResources();
        initValues();
    }

    /**
     * Indices 0, 1 and 2 follow the addTab order in initComponents, so reordering the tabs there
     * means changing these indices too.
     */
    private void initi18NResources() {
        tabbed.setTitleAt(0, Keys.get("Subsistemas"));
        tabbed.setTitleAt(1, Keys.get("Modos"));
        tabbed.setTitleAt(2, Keys.get("Tipos"));
    }

    /**
     * Must run after initComponents, because the tab containers it fills are created there.
     */
    private void initValues() {
        panelSubsystem = new CostsJkSubsystemPanel(context);
        tabEquipment.add(panelSubsystem);
        panelMode = new CostsJkModePanel(context);
        tabMode.add(panelMode);
        panelType = new CostsJkTypePanel(context);
        tabType.add(panelType);
    }

    /**
     * Each panel recomputes from the same interval and the same list instance, so none of them
     * should modify the list.
     */
    public void update(IInterval interval, List<Subsystem> nodes) {
        panelSubsystem.updateForm(interval, nodes);
        panelMode.updateForm(interval, nodes);
        panelType.updateForm(interval, nodes);
    }

    public void clear() {
        panelSubsystem.clear();
        panelMode.clear();
        panelType.clear();
    }

    public CostsJkSubsystemPanel getPanelSubsystem() {
        return panelSubsystem;
    }

    public CostsJkModePanel getPanelMode() {
        return panelMode;
    }

    public CostsJkTypePanel getPanelType() {
        return panelType;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        tabbed = new JTabbedPane();
        tabEquipment = new JPanel();
        tabMode = new JPanel();
        tabType = new JPanel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        tabEquipment.setLayout(new BoxLayout(tabEquipment, BoxLayout.LINE_AXIS));
        tabbed.addTab("<Subsistemas>", tabEquipment);

        tabMode.setLayout(new BoxLayout(tabMode, BoxLayout.LINE_AXIS));
        tabbed.addTab("<Modos>", tabMode);

        tabType.setLayout(new BoxLayout(tabType, BoxLayout.LINE_AXIS));
        tabbed.addTab("<Tipos>", tabType);

        add(tabbed);
    }//GEN-END:initComponents

}
