/*
 * Lets the user pick one child of the subsystem currently drawn in the form and asks the form to
 * locate it. actionPerformed checks the form and workspace, fills a JList from the drawn node's
 * children, wraps it in an OK/Cancel JOptionPane dialog and waits until the dialog closes. The
 * chosen option is then read back from the pane. Only an OK with a selected row reaches
 * wsf.lookup.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.ASimpleListModel;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class LookupAction extends AbstractAction {

    private WorkspaceFormConnector connector;

    public LookupAction(WorkspaceFormConnector connector) {
        this.connector = connector;

        putValue(NAME, Keys.get("Localizar"));
        putValue(ACTION_COMMAND_KEY, "workspace.lookup");
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("F3"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Window window = connector.getWindow();
        WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
        if (wsf == null) {
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
            return;
        }
        Workspace ws = wsf.getWorkspace();
        if (ws == null) {
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
            return;
        }
        final List<Subsystem> ssChilds = wsf.getDrawPanelNode().getChilds();

        final JList list = new JList();
        // The model reads the child list on every call instead of copying it, so the rows follow
        // whatever that list holds while the dialog is open.
        list.setModel(new ASimpleListModel() {
            @Override
            public int getSize() {
                return ssChilds.size();
            }

            @Override
            public Object getElementAt(int index) {
                return ssChilds.get(index);
            }
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(list));

        final JOptionPane pane = new JOptionPane(panel);
        pane.setMessageType(JOptionPane.PLAIN_MESSAGE);
        pane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
        final JDialog dialog = pane.createDialog(window, Keys.get("Localizar"));
        // A left double-click acts like pressing OK. The pane value is set before the dialog is
        // disposed, so the code after setVisible sees OK_OPTION and uses the row that was clicked.
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 2)) {
                    pane.setValue(JOptionPane.OK_OPTION);
                    dialog.dispose();
                }
            }
        });
        // The dialog made by createDialog is modal, so this call returns only after OK, Cancel, a
        // double-click or closing the window.
        dialog.setVisible(true);

        // A null pane value counts as Cancel; otherwise the stored option number decides.
        int opt = (pane.getValue() != null) ? ((Integer) pane.getValue()).intValue() : JOptionPane.CANCEL_OPTION;
        if (opt == JOptionPane.OK_OPTION) {
            Object selectedValue = list.getSelectedValue();
            if (selectedValue != null) {
                Subsystem ss = (Subsystem) selectedValue;
                wsf.lookup(ss);
            }
        }
    }
}
