/*
 * Modal main window for historic reliability. It hosts an HRMainPanel and a menu bar whose File
 * and Tools menus drive that panel. The constructor builds the menus, localizes the menu titles,
 * creates the panel, and finally binds actions to the menu items, so each item's text comes from
 * its action's name. Add and Calculate forward to the panel, and Options opens a configuration
 * dialog on the context's chain and manager. Exit and the close button both dispose the dialog.
 */
package cl.cgs.histreliability.ui;

import cl.cgs.histreliability.context.HRContext;
import cl.cgs.rmes.actions.dialog.DialogDimensionAction;
import cl.cgs.rmes.actions.dialog.DialogDisposeAction;
import cl.cgs.rmes.calculators.reliability.HRData;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Confiabilidad Historica
 */
public class HRMainDialog extends JDialog {

    private Window window;
    private HRContext context;
    private HRData data = null;
    private HRMainPanel panel;

    /**
     * window is stored before initValues because HRMainPanel is built with it. initActions runs
     * last because it needs both the menu items and the panel.
     */
    public HRMainDialog(Window window, HRContext context) {
        super(window, Keys.get("Confiabilidad_Historica"), Dialog.ModalityType.APPLICATION_MODAL);
        this.context = context;
        this.window = window;
        initComponents();
        initI18NResources(); 
        initValues();
        initActions();
    }

    private void initI18NResources() {
        menubarFile.setText(Keys.get("Archivo"));
        menubarTools.setText(Keys.get("Herramientas"));      
    }

    private void initValues() {
       // JDialog.add goes to the content pane, whose default BorderLayout puts the panel in the
       // center.
       panel = new HRMainPanel(window, context);
       add(panel);
       // The close button sits with the panel's east buttons and disposes this dialog, just like
       // Exit in the File menu.
       panel.getPanelButtonsEast().add(new JButton(new DialogDisposeAction(this)));
    }
       
    private void initActions() {

        DialogDimensionAction dimensionAction = new DialogDimensionAction(this); 
        ExitAction exitAction = new ExitAction();
        CalculateAction calculateAction = new CalculateAction();
        OptionsAction optionsAction = new OptionsAction();

        setupAction(dimensionAction, menuitemDimension);
        // Exit is bound only to the menu. Its action is built with a null key stroke, so no
        // shortcut is registered for it.
        setupAction(exitAction, menuitemExit, false);
        setupAction(calculateAction, menuitemCalculate);
        setupAction(optionsAction, menuitemOptions);

        AddAction addElementAction = new AddAction();
        setupAction(addElementAction, menuitemAdd);

    }

    private void setupAction(Action action, JMenuItem menuitem){
       setupAction(action, menuitem, true);
    }

    /**
     * setAction replaces the item's placeholder text with the action's name. When addShortcut is
     * true, the action is also registered through UtilitiesGUI on the content pane, which is cast
     * to JPanel.
     */
    private void setupAction(Action action, JMenuItem menuitem, boolean addShortcut){
        menuitem.setAction(action);
       if (addShortcut)
       UtilitiesGUI.addShortcut((JPanel) getContentPane(), action);
    }

    /**
     * Sized from Utilities.getCompatibilitySize and centred on the screen. Because the dialog is
     * application modal, this call blocks until the dialog is disposed.
     */
    public void showMe() {
        setSize(Utilities.getCompatibilitySize());
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public HRData getData() {
        return data;
    }

    /**
     * Bound to Add in the File menu with the control shift A key stroke. It asks the panel to add
     * elements.
     */
    private class AddAction extends SimpleAction{

        public AddAction() {
            super(Keys.get("Agregar"), "ADD", 
                  "control shift A");
        }

        public void actionPerformed(ActionEvent e) {
            panel.addElements();
        }       
    }

    private class ExitAction extends SimpleAction{

        public ExitAction() {
            super(Keys.get("Salir"), "EXIT", null);
        }

        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    /**
     * Bound to Tools > Calculate with control shift C. The calculation itself is done by
     * HRMainPanel.calculate.
     */
    private class CalculateAction extends SimpleAction{

        public CalculateAction() {
            super(Keys.get("Calcular"), "CALCULATE", 
                  "control shift C");
        }

        public void actionPerformed(ActionEvent e) {
           panel.calculate();
        }       
    }

    private class OptionsAction extends SimpleAction{

        public OptionsAction() {
            super(Keys.get("Opciones"), "OPTIONS", 
                  "control shift O");
        }

        public void actionPerformed(ActionEvent e) {
           options();
        }
    }

    /**
     * Each call builds a new configuration dialog, owned by this dialog and given the context's
     * chain and manager.
     */
    private void options(){
        HRConfigDialog configDialog = new HRConfigDialog(this, context.getChain(), context.getManager());
        configDialog.showMe();
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents

        menu = new javax.swing.JMenuBar();
        menubarFile = new javax.swing.JMenu();
        menuitemAdd = new javax.swing.JMenuItem();
        menuitemDimension = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menuitemExit = new javax.swing.JMenuItem();
        menubarTools = new javax.swing.JMenu();
        menuitemCalculate = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        menuitemOptions = new javax.swing.JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The placeholder texts in angle brackets get replaced later: the menu titles by
        // initI18NResources, and the item texts by the actions set in initActions.
        menubarFile.setText("<Archivo>");
        menuitemAdd.setText("<Agregar>");
        menubarFile.add(menuitemAdd);

        menuitemDimension.setText("<Maximizar/Restaurar>");
        menubarFile.add(menuitemDimension);

        menubarFile.add(jSeparator1);

        menuitemExit.setText("<Salir>");
        menubarFile.add(menuitemExit);

        menu.add(menubarFile);

        menubarTools.setText("<Herramientas>");
        menuitemCalculate.setText("<Calcular>");
        menuitemCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemCalculateActionPerformed(evt);
            }
        });

        menubarTools.add(menuitemCalculate);

        menubarTools.add(jSeparator2);

        menuitemOptions.setText("<Opciones>");
        menubarTools.add(menuitemOptions);

        menu.add(menubarTools);

        setJMenuBar(menu);

        pack();
    }//GEN-END:initComponents

    private void menuitemCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuitemCalculateActionPerformed
    }//GEN-LAST:event_menuitemCalculateActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JMenuBar menu;
    private javax.swing.JMenu menubarFile;
    private javax.swing.JMenu menubarTools;
    private javax.swing.JMenuItem menuitemAdd;
    private javax.swing.JMenuItem menuitemCalculate;
    private javax.swing.JMenuItem menuitemDimension;
    private javax.swing.JMenuItem menuitemExit;
    private javax.swing.JMenuItem menuitemOptions;
    // End of variables declaration//GEN-END:variables
}
