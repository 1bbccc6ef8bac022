/*
 * Serves as the modal top-level window of the costs screen. It creates a CostsContext for the
 * chain, embeds a CostsPanel built on that context and fills the File and Tools menus. The
 * constructor builds the menu bar, then the localized texts, then the panel and actions. showMe
 * sizes and centers the window, then blocks until it is disposed.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.actions.dialog.DialogDimensionAction;
import cl.cgs.rmes.actions.dialog.DialogDisposeAction;
import cl.cgs.rmes.actions.util.SettingsDialogAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class CostsDialog extends JDialog {

    private final CostsContext context;
    private CostsPanel panelCosts;
    private JMenu menuFile;
    private JMenu menuTools;
    private JMenuBar menubar;

    public CostsDialog(Window window, Chain chain) {
        super(window, Keys.Costos, Dialog.ModalityType.APPLICATION_MODAL);
        this.context = new CostsContext(chain);
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        menuFile.setText(Keys.get("Archivo"));
        menuTools.setText(Keys.get("Herramientas"));
    }

    private void initValues() {
        // The parent is set before CostsPanel is created, so the context already holds this window
        // when the panel receives it.
        context.setParent(this);
        panelCosts = new CostsPanel(context);
        add(panelCosts);
        menuFile.add(new DialogDimensionAction(this));
        menuFile.add(new JSeparator());
        menuFile.add(new DialogDisposeAction(this));
        Window window = UtilitiesGUI.findWindow(this);
        menuTools.add(new SettingsDialogAction(window, 0));
        JPanel panel = panelCosts.getPanelButtons();
        // The close button goes into the panel's own button row and uses the same dispose action
        // as the File menu entry.
        panel.add(new JButton(new DialogDisposeAction(this)));
    }

    public void showMe() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Wide screens get a fixed 1360x768, for example on a 1920x1080 screen. Otherwise the size
        // is 90% of the screen, for example 1280x800 becomes 1152x720.
        if (screenSize.width > 1360) {
            setSize(new Dimension(1360, 768));
        } else {
            int w = (int) (screenSize.getWidth() * 0.9);
            int h = (int) (screenSize.getHeight() * 0.9);
            setSize(new Dimension(w, h));
        }
        setLocationRelativeTo(null);
        // Blocks the caller until the dialog is disposed, because it is APPLICATION_MODAL.
        setVisible(true);
    }

    // <editor-fold defaultstate="collapsed" desc="Codigo generado por el Editor de Formularios">
    private void initComponents() {

        menubar = new JMenuBar();
        menuFile = new JMenu();
        menuTools = new JMenu();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        menuFile.setText("<Archivo>");
        menubar.add(menuFile);

        menuTools.setText("<Herramientas>");
        menubar.add(menuTools);

        setJMenuBar(menubar);

        pack();
    }
    // </editor-fold>                        

}
