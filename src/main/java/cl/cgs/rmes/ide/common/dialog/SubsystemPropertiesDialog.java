/*
 * Shows a subsystem's properties in a modal Swing dialog as two panels side by side in a split
 * pane. The left panel comes from PropertiesPanelFactory and the right one is an
 * ImportedDataPanel. Each panel is registered as an observer of the other, so either one can
 * notify its partner. The close button and a registered close key both dispose the dialog, and
 * nothing is returned to the caller.
 */
package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.importedDataPanel.ImportedDataPanel;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;
import cl.cgs.rmes.ide.common.propertiesPanels.PropertiesPanelFactory;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Ventana especifica de las propiedades de un subsistema
 *
 *
 */
public class SubsystemPropertiesDialog extends JDialog {

    private final Subsystem ss;

    private final WorkspaceFormInterface wsf;

    private final Window parent;

    private JPanel bottomPanel;

    private JButton buttonClose;

    private JPanel panelMain;

    private JSplitPane split;

/**
 * Ventana especifica de las propiedades de un subsistema
 * 
 * @param parent Hereda desde el padre ciertos simbolos graficos y logicos
 * @param wsf area de trabajo donde se encuentra el subsistema a conocer sus propiedades.
 * @param ss Subsistema que se analizara sus propiedades.
 */
    public SubsystemPropertiesDialog(Window parent, WorkspaceFormInterface wsf, Subsystem ss) {
        // No title is passed here; initComponents sets a localized one.
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        this.parent = parent;
        this.wsf = wsf;
        this.ss = ss;
        // Components must exist before the icon, button text and panels are put into them.
        initComponents();
        initI18NResources();
        initValues();
        // Binds a close key to a listener built for this dialog, giving a second way to close
        // besides the button.
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    private void initI18NResources() {
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        buttonClose.setText(Keys.Cerrar);
    }

    private void initValues() {

        // Each panel gets the parent window; the properties panel also gets the workspace.
        ComunicablePanel propPanel = PropertiesPanelFactory.create(parent, wsf, ss);
        ComunicablePanel impPanel = new ImportedDataPanel(parent, ss);
        // Registering each panel on the other lets updates flow both ways between the two panels.
        propPanel.addObserver(impPanel);
        impPanel.addObserver(propPanel);
        split.add(propPanel, JSplitPane.LEFT);
        split.add(impPanel, JSplitPane.RIGHT);
        panelMain.add(split);
    }

/**
 * Muestra la ventana de propiedades.
 */
    public void showMe() {
        // The size comes from Utilities and replaces the 1110 by 441 set in initComponents; null
        // centres the dialog, and as it is modal this call blocks until it is closed.
        Dimension dimension = Utilities.getLargeSizeForPluginDialog();
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents() {

        panelMain = new JPanel();
        split = new JSplitPane();
        bottomPanel = new JPanel();
        buttonClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Propiedades"));

        panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.LINE_AXIS));

        // Places the divider 700 pixels from the left, which sets the starting width of the
        // properties panel.
        split.setDividerLocation(700);
        split.setDividerSize(4);

        panelMain.add(split);

        getContentPane().add(panelMain, BorderLayout.CENTER);

        // Keeps the button strip 35 pixels high.
        bottomPanel.setMinimumSize(new Dimension(480, 35));
        bottomPanel.setPreferredSize(new Dimension(480, 35));
        bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        bottomPanel.add(buttonClose);

        getContentPane().add(bottomPanel, BorderLayout.SOUTH);

        setSize(new Dimension(1110, 441));
        setLocationRelativeTo(null);
    }

    /**
     * Only disposes; changes made in the panels are not collected here.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }
}
