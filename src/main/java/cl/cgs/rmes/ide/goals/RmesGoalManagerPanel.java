/*
 * Builds the Swing panel for editing a chain's goals and goal sets: a tabbed area with a goals
 * panel and a containers panel, and a bottom bar with the split toggle, an info button, a charset
 * combo and the save button. The constructor's order matters: initComponents creates the widgets,
 * initI18NResources replaces their placeholder texts, and initValues adds the data-dependent parts
 * and wires the two tab panels together. Both tab panels share one manager, and a goto-goal event
 * from the containers tab switches to the goals tab. Saving goes through RmesGoalManagerLoader.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconLoader;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesCharsetUtils;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmes.utilities.listeners.model.RmesListener;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

/**
 * Panel que administra las metas y los sets de metas.
 */
public class RmesGoalManagerPanel extends JPanel {

    /**
     * window is the owner for each dialog the panel opens; chain and manager are passed on to both
     * tab panels and to the save.
     */
    private final Window window;
    private final Chain chain;
    private final RmesGoalManager manager;
    //---tabs---
    private RmesGoalManagerPanelGoals panelGoals;
    private RmesGoalManagerPanelContainers panelContainer;
    /**
     * Created in initValues and handed to the goals panel through setComboCodificacion.
     */
    private JComboBox comboCodificacion;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonSave;
    private JPanel panelButtons;
    private JPanel panelButtonsLeft;
    private JPanel panelButtonsRight;
    private JPanel tabGoals;
    private JPanel tabGoalsSet;
    private JTabbedPane tabbed;
    private JToggleButton toggleSplit;

    // End of variables declaration//GEN-END:variables
    /**
     * Creates new form RmesGoalManagerPanel
     */
    public RmesGoalManagerPanel(Window window, Chain chain, RmesGoalManager manager) {
        this.window = window;
        this.chain = chain;
        this.manager = manager;
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Must run after initComponents, since it sets titles by tab index, and 0 and 1 are the goals
     * and goal-set tabs in the order initComponents adds them.
     */
    private void initI18NResources() {
        buttonSave.setText(Keys.Guardar);
        tabbed.setTitleAt(0, Keys.Metas);
        tabbed.setTitleAt(1, Keys.get("Set_de_Metas"));
    }

    private void initValues() {
        //Agregamos el boton que muestra informacion al panel izquierdo
        Subsystem ssRoot = chain.getRootSubsystem();
        // The info text names the root subsystem and the interval from getDataIntervalOrDefault,
        // formatted with RmesGoalManagerUtils.DATE_FORMAT; it is fixed when the panel is built.
        IInterval interval = Utilities.getDataIntervalOrDefault(ssRoot);
        String fromStr = RmesGoalManagerUtils.DATE_FORMAT.format(interval.getFromAsDate());
        String toStr = RmesGoalManagerUtils.DATE_FORMAT.format(interval.getToAsDate());
        final String info = String.format("Planta '%s', Datos entre '%s' y '%s'", ssRoot.getName(), fromStr, toStr);
        JButton button = new JButton(IconLoader.load("/icons/info.png"));
        button.setMargin(new Insets(2, 4, 2, 4));
        button.setToolTipText(info);
        // Shows the same text as the tooltip, in a dialog from which it can be copied.
        button.addActionListener(new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Utilities.showInfoCopyable(window, info);
            }
        });
        // Appended after the split toggle that initComponents already placed, so the left bar
        // reads toggle, info button, label, combo.
        panelButtonsLeft.add(button);
        //combo codificacion
        comboCodificacion = new JComboBox(new DefaultComboBoxModel(RmesCharsetUtils.CHARSETS));
        panelButtonsLeft.add(new JLabel("Codificacion"));
        panelButtonsLeft.add(comboCodificacion);
        //tabs
        panelGoals = new RmesGoalManagerPanelGoals(window, chain, manager);
        panelGoals.setComboCodificacion(comboCodificacion);
        tabGoals.add(panelGoals);
        //tabs
        panelContainer = new RmesGoalManagerPanelContainers(window, chain, manager);
        tabGoalsSet.add(panelContainer);
        //listener
        panelContainer.addGotoGoalListener(new RmesListener() {

            @Override
            public void action(Object source, String eventName, Object data) {
                tabbed.setSelectedIndex(0);
                Goal goal = (Goal) data;
                panelGoals.selectGoalOnTable(goal);
                panelGoals.updateGoalsRowsView(goal);
            }
        });
        //boton split
        toggleSplit.setSelected(true);
        toggleSplit.setMargin(new Insets(2, 4, 2, 4));
        // One action is built with the splits of both tab panels, so a single toggle handles the
        // two of them.
        toggleSplit.setAction(new RmesToggleTreeVisibleAction(300, panelGoals.getSplit(), panelContainer.getSplit()));
    }

    /**
     * Exposed so a caller can add its own buttons beside the save button.
     */
    public JPanel getPanelButtonsRight() {
        return panelButtonsRight;
    }

    /**
     * Not called by the constructor, so the shared button style applies only when a caller invokes
     * this after construction.
     */
    public void setSuite() {
        ButtonSuite style = new ButtonSuite();
        style.paintSaveButton(buttonSave);
        style.setPanelButtonsDimension(panelButtons);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbed = new JTabbedPane();
        tabGoals = new JPanel();
        tabGoalsSet = new JPanel();
        panelButtons = new JPanel();
        panelButtonsLeft = new JPanel();
        toggleSplit = new JToggleButton();
        panelButtonsRight = new JPanel();
        buttonSave = new JButton();

        setLayout(new BorderLayout());

        tabGoals.setLayout(new BoxLayout(tabGoals, BoxLayout.LINE_AXIS));
        // Titles and texts in angle brackets are placeholders that initI18NResources overwrites.
        tabbed.addTab("<Metas>", tabGoals);

        tabGoalsSet.setLayout(new BoxLayout(tabGoalsSet, BoxLayout.LINE_AXIS));
        tabbed.addTab("<Set de Metas>", tabGoalsSet);

        add(tabbed, BorderLayout.CENTER);

        panelButtons.setLayout(new BorderLayout());

        toggleSplit.setText("<>");
        toggleSplit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                toggleSplitActionPerformed(evt);
            }
        });
        panelButtonsLeft.add(toggleSplit);

        panelButtons.add(panelButtonsLeft, BorderLayout.WEST);

        buttonSave.setText("<Guardar>");
        buttonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSaveActionPerformed(evt);
            }
        });
        panelButtonsRight.add(buttonSave);

        panelButtons.add(panelButtonsRight, BorderLayout.EAST);

        add(panelButtons, BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    private void buttonSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonSaveActionPerformed
        // The manager is saved through a new loader each time. The confirmation is shown only when
        // saving succeeded; a failure is shown as a warning.
        RmesGoalManagerLoader loader = new RmesGoalManagerLoader();
        try {
            loader.saveGoals(chain, manager);
        } catch (IllegalStateException ex) {
            // saveGoals wraps the StorageManagerException as the cause, so the warning shows that
            // exception's message.
            Utilities.showWarn(window, ex.getCause().getMessage(), Keys.Guardar);
            return;
        }
        Utilities.showInfo(window, Keys.get("Datos_guardados"));
}//GEN-LAST:event_buttonSaveActionPerformed

    private void toggleSplitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toggleSplitActionPerformed
}//GEN-LAST:event_toggleSplitActionPerformed

}
