/*
 * Shows a modal "Utilidades" list of other actions and runs the chosen one after the dialog
 * closes. Each constructor fixes an array of actions, where EmptyAction entries act as separator
 * rows. initList wraps that array in a list model, shows each entry by its NAME value, and runs
 * the selected entry when Enter is released. actionPerformed builds a dialog around the list. OK,
 * or a double-click on a row that is not a separator, sets ok and disposes the dialog, and the
 * selected action runs only after the modal call returns. The MainSystem constructor also adds
 * console, memory and CSV-import entries.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.actions.ExportToCsvAction;
import cl.cgs.rmes.actions.ImportFromCsvAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.main.MainFrame;
import cl.cgs.rmes.ide.main.MainFrameOpenActionHelper;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.storage.StorageManagerUtils;
import cl.cgs.rmes.storage.StorageOpenActionHelper;
import cl.cgs.rmes.utilities.ASimpleListModel;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * AbstractAction que despliega un listado con las utilidades
 * del sistema
 */
public class MainHiddenUtilsAction extends AbstractAction {
    /**
     * Array order is row order. The list model reads this array directly, so it must be assigned
     * before initList runs.
     */
    private AbstractAction[] actions;
    private JList list;
    /**
     * Set by the dialog's OK button, Cancel button and double-click, and read after setVisible
     * returns.
     */
    private boolean ok = false;

    public MainHiddenUtilsAction(MainForm mf, ModuleContext context) {
        actions = new AbstractAction[] {
            new ExportToCsvAction(mf, context), 
            new EmptyAction(), 
            new MainHiddenHistoricAction(mf, context),
            new MainHiddenImpactReportAction(mf, context)
        };
        initList();
    }
    
    public MainHiddenUtilsAction(MainForm mf, MainSystem context) {
        // The import action gets two property change listeners: one built from the form manager
        // and storage manager, and one built from the main frame. The cast means mf must be a
        // MainFrame or null here.
        ImportFromCsvAction importFromCsvAction = 
                new ImportFromCsvAction(mf, context);
        importFromCsvAction.addPropertyChangeListener(
                new StorageOpenActionHelper(
                    mf, 
                    context.getWorkspaceFormManager(), 
                    context.getStorageManager()));
        importFromCsvAction.addPropertyChangeListener(
                new MainFrameOpenActionHelper((MainFrame)mf, context));
        actions = new AbstractAction[] {
            new MainHiddenConsoleAction(mf, context), //no viene con Context
            new MainHiddenMemoryAction(mf, context), //no viene con Context
            new EmptyAction(), 
            new ExportToCsvAction(mf, context), 
            importFromCsvAction,
            new EmptyAction(), 
            new MainHiddenHistoricAction(mf, context),
            new MainHiddenImpactReportAction(mf, context)
        };
        initList();
    }
    
    private void initList() {
        // The model reads the actions array on every call, so its size and rows always follow the
        // array.
        list = new JList(new ASimpleListModel() {
            @Override
            public int getSize() {
                return actions.length;
            }
            @Override
            public Object getElementAt(int index) {
                return actions[index];
            }
        });
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(
                    JList<?> list, Object value, int index, 
                    boolean isSelected, boolean cellHasFocus) 
            {
                JLabel label = (JLabel)super.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
                // Values that are not actions show as empty text. NAME is cast to String, so an
                // action whose name is not a String would throw here.
                String str = "";
                if (value != null && value instanceof AbstractAction) {
                    AbstractAction action = (AbstractAction)value;
                    str = (String)action.getValue(AbstractAction.NAME);
                }
                label.setText(str);
                return label;
            }
        });
        list.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Enter runs the selected action at once with a null event while the dialog stays
                // open. It does not set ok or dispose the dialog. A separator row does nothing
                // here because EmptyAction's actionPerformed is empty.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    AbstractAction action = (AbstractAction)list.getSelectedValue();
                    if (action != null) {
                        action.actionPerformed(null);
                    }
                }
            }
        });
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Reset on every call so an OK from an earlier showing does not run an action now.
        ok = false;
        JButton buttonOk = new JButton(Keys.Aceptar);
        JButton buttonClose = new JButton(Keys.Cancelar);
        JDialog dialog = 
            new JDialog(null, "Utilidades", Dialog.ModalityType.APPLICATION_MODAL);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        dialog.getContentPane().add(new JPanel() {
            {
                setLayout(new FlowLayout(FlowLayout.CENTER));
                add(buttonOk);
                add(buttonClose);
            }
        }, BorderLayout.SOUTH);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    AbstractAction action = (AbstractAction)list.getSelectedValue();
                    // Double-clicking a separator row leaves the dialog open and ok unchanged.
                    if (!(action instanceof EmptyAction)) {
                        ok = true;
                        dialog.dispose();
                    }
                }
            }
        });
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // OK accepts whatever row is selected. A separator runs its empty action, and with
                // no selection nothing runs.
                ok = true;
                dialog.dispose();
            }
        });
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ok = false;
                dialog.dispose();
            }
        });
        
        dialog.setSize(400, 300);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);

        // The chosen action runs only after the dialog is gone, and it gets a null ActionEvent, so
        // the listed actions must accept a null event.
        if (ok) {
            AbstractAction action = (AbstractAction)list.getSelectedValue();
            if (action != null) {
                action.actionPerformed(null);
            }
        }
    }
    
    @Override
    public Object getValue(String key) {
        if (key.equals(AbstractAction.NAME)) {
            return Keys.get("Utilidades");
        } else if (key.equals(AbstractAction.ACTION_COMMAND_KEY)) {
            return "main_hidden_utils";
        } else if (key.equals(AbstractAction.ACCELERATOR_KEY)) {
            return KeyStroke.getKeyStroke("control shift alt H");
        } else {
            return super.getValue(key); 
        }
    }
    
    /**
     * Separator row: shows a dashed name, does nothing when run, and is ignored on double-click.
     */
    private class EmptyAction extends AbstractAction {
        public EmptyAction() {
            putValue(AbstractAction.NAME, "---------------------------");
        }
        @Override
        public void actionPerformed(ActionEvent e) { }
    }
    
    /**
     * Builds a MainSystem and registers a workspace form for a stored project. It then makes that
     * workspace active and opens the utilities list with no parent form. All of this runs on the
     * event dispatch thread, and any exception is printed.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    Workspace ws = StorageManagerUtils.openProject("flota_camiones").getWorkspace();
                    MainSystem context = new MainSystem();
                    WorkspaceForm wsf = new WorkspaceForm(null, context, ws);
                    context.getWorkspaceFormManager().addForm(wsf);
                    context.setActiveWorkspace(ws);
                    MainHiddenUtilsAction action = new MainHiddenUtilsAction(null, context);
                    action.actionPerformed(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
