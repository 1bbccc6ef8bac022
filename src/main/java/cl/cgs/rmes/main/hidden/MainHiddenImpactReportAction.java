/*
 * Opens a modal dialog that shows an impact report for a workspace, with the content built by
 * ImpactReportPanel from the dialog and the workspace. actionPerformed takes the workspace from
 * the module context when clicked. action shows a warning and returns instead of building the
 * dialog when that workspace is null. The dialog has an "Archivo" menu whose dimension and close
 * actions both work on the same dialog. main opens a stored project and calls action with no
 * parent window.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.actions.dialog.DialogCloseAction;
import cl.cgs.rmes.actions.dialog.DialogDimensionAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.storage.StorageManagerUtils;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;

public class MainHiddenImpactReportAction extends AbstractAction {
    private static final Color BLUE = new Color(0,0,200);

    private Window window;
    private ModuleContext context;
    
    public MainHiddenImpactReportAction() {
        // Leaves window and context null, so this instance is driven through action with an
        // explicit workspace, as main does.
        this(null, null);
    }
    
    public MainHiddenImpactReportAction(Window window, ModuleContext context) {
        this.window = window;
        this.context = context;
        putValue(AbstractAction.NAME, "Reporte de Impacto Sistemico");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // The workspace is read on every click, so the report uses whichever workspace is active
        // at that moment.
        action(window, context.getActiveWorkspace());
    }
    
    public void action(Window window, Workspace ws) {
        if (ws == null) {
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
            return;
        }
        // APPLICATION_MODAL blocks input to the application's other windows, and setVisible(true)
        // at the end does not return until the dialog is closed.
        JDialog dialog = new JDialog(window, "Reporte de Impacto Sistemico", Dialog.ModalityType.APPLICATION_MODAL);
        Container contentPane = dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        ImpactReportPanel panel = new ImpactReportPanel(dialog, ws);
        contentPane.add(panel, BorderLayout.CENTER);
        
        JMenuBar menubar = new JMenuBar();
        // The anonymous JMenu fills itself in its instance initializer, with a separator between
        // the dimension and close entries.
        menubar.add(new JMenu("Archivo") {
            {
                add(new DialogDimensionAction(dialog));
                add(new JSeparator());
                add(new DialogCloseAction(dialog));
            }
        });
        dialog.setJMenuBar(menubar);
        dialog.setSize(1100, 600);
        // Passing null centres the 1100x600 dialog on the screen instead of over the parent
        // window.
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
    
    public static void main(String[] args) {
        try {
            Workspace ws = 
                StorageManagerUtils.openProject("planta_chica_world_v7").getWorkspace();
            MainHiddenImpactReportAction action = new MainHiddenImpactReportAction();
            action.action(null, ws);
        } catch (StorageManagerException ex) {
            ex.printStackTrace();
        }
    }
}
