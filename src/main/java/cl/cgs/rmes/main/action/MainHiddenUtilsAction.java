/*
 * Shows a modal chooser listing a fixed set of utility actions and runs the one the user picks.
 * The constructor builds the action array once and wraps it in a JList whose model reads the array
 * directly and whose renderer shows each action's NAME. Each call to actionPerformed builds a new
 * dialog around that same list and blocks until the dialog closes. The ok flag, set by the OK
 * button or a double-click, then decides whether the selected action runs. Pressing Enter in the
 * list runs the selected action at once, without closing the dialog.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.actions.ExportToCsvAction;
import cl.cgs.rmes.actions.ImportFromCsvAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.main.MainFrame;
import cl.cgs.rmes.ide.main.MainFrameOpenActionHelper;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.StorageOpenActionHelper;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.ide.ASimpleListModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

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

@SuppressWarnings("serial")
public class MainHiddenUtilsAction extends AbstractAction {
  /**
   * Display order of the list; the model reads this array directly, so reordering it reorders the
   * entries.
   */
  private AbstractAction[] actions;
  private JList list;
  /**
   * Written by the dialog's listeners and read once the modal dialog has closed; true means the
   * selected action should run.
   */
  private boolean ok = false;

  public MainHiddenUtilsAction(MainForm mf, MainSystem context) {
    ImportFromCsvAction importFromCsvAction = new ImportFromCsvAction(mf, context);
    // Only the CSV import entry gets property change listeners; the cast on the next line requires
    // mf to be a MainFrame, otherwise a ClassCastException is thrown here.
    importFromCsvAction.addPropertyChangeListener(new StorageOpenActionHelper(mf, context.getWorkspaceFormManager(), context.getStorageManager()));
    importFromCsvAction.addPropertyChangeListener(new MainFrameOpenActionHelper((MainFrame) mf, context));
    
    // Nine entries; the two KpiCluster entries share one class and differ only in their title and
    // in the service type passed on ("single" or "multiple").
    this.actions = new AbstractAction[]{
      new MainHiddenConsoleAction(mf, context),
      new MainHiddenHistoricAction(mf, context),
      new MainHiddenMemoryAction(mf, context),
      new MainHiddenReportsAction(mf, context),
      new ExportToCsvAction(mf, context),
      importFromCsvAction,
      new MainHiddenImpactReportAction(mf, context),
      new KpiClusterAutoReportAction(mf, context, "KpiCluster Single", "single"),
      new KpiClusterAutoReportAction(mf, context, "KpiCluster Multiple", "multiple"),
    };
    // The model hands out the action objects themselves, so getSelectedValue can be cast straight
    // back to AbstractAction.
    this.list = new JList(new ASimpleListModel() {
      @Override
      public int getSize() {
        return actions.length;
      }
      @Override
      public Object getElementAt(int index) {
        return actions[index];
      }
    });
    this.list.setCellRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value,
          int index, boolean isSelected, boolean cellHasFocus) {
        // The superclass still sets colours and selection highlighting; only the text is replaced.
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // A value that is not an action is shown as a blank row.
        String str = "";
        if (value!=null && value instanceof AbstractAction) {
          AbstractAction action = (AbstractAction) value;
          str = (String) action.getValue(NAME);
        }
        label.setText(str);
        return label;
      }
    });
    this.list.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent e) {
        // Enter runs the action with a null event while the chooser stays open, and it does not
        // touch ok.
        if (e.getKeyCode()==KeyEvent.VK_ENTER) {
          AbstractAction action = (AbstractAction) list.getSelectedValue();
          if (action != null) {
            action.actionPerformed(null);
          }
        }
      }
    });
    
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Reset first, so closing the window with its close button leaves ok false and nothing runs.
    ok = false;
    final JButton bok = new JButton(Keys.Aceptar);
    final JButton bcancel = new JButton(Keys.Cancelar);
    // With a null owner and application modality, setVisible(true) below blocks until the dialog
    // is disposed.
    final JDialog dialog = new JDialog((Frame) null, "Utilidades", Dialog.ModalityType.APPLICATION_MODAL);
    dialog.getContentPane().setLayout(new BorderLayout());
    // The same list instance is reused on every opening, so the previous selection is still there
    // next time.
    dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
    dialog.getContentPane().add(new JPanel(){{
      setLayout(new FlowLayout(FlowLayout.CENTER));
      add(bok);
      add(bcancel);
    }}, BorderLayout.SOUTH);
    
    // A left double-click counts as pressing OK.
    list.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount()==2) {
          ok = true;
          dialog.dispose();
        }
      }
    });
    bok.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ok = true;
        dialog.dispose();
      }
    });
    bcancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ok = false;
        dialog.dispose();
      }
    });
    dialog.setSize(400,300);
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
    // This runs after the dialog is gone, so the chosen action's own windows open without the
    // chooser on screen; with no selection nothing runs.
    if (ok) {
      AbstractAction action = (AbstractAction) list.getSelectedValue();
      if (action != null) {
        action.actionPerformed(null);
      }
    }
  }
  
  @Override
  public Object getValue(String key) {
    // A null key makes key.equals throw a NullPointerException.
    if (key.equals(NAME)) {
      return Keys.get("Utilidades");
    } else if (key.equals(ACTION_COMMAND_KEY)) {
      return "main_hidden_utils";
    } else if (key.equals(ACCELERATOR_KEY)) {
      // The keystroke text is parsed into Ctrl+Shift+Alt+H.
      return KeyStroke.getKeyStroke("control shift alt H");
    }
    return super.getValue(key);
  }

  /**
   * Ejecuta el servicio de plugin "mes.kpi.cluster" sobre el espacio de trabajo activo.
   */
  private class KpiClusterAutoReportAction extends AbstractAction {
    private final MainForm mf;
    private final MainSystem context;
    private final String type;
    /**
     * The title is what the list shows; type is passed to the plugin service as the operation
     * name.
     */
    private KpiClusterAutoReportAction(MainForm mf, MainSystem context, String title, String type) {
      this.mf = mf;
      this.context = context;
      this.type = type;
      putValue(NAME, title);
    }
    @Override
    public void actionPerformed(ActionEvent e) {
      // Only PluginException is caught, and it is just printed, so the user sees no message for
      // it.
      try {
        Workspace ws = this.context.getActiveWorkspace();
        if (ws!=null) {
          // The request pairs "window" with null and "ws" with the active workspace.
          Map<String, Object> request = PluginServicesUtils.createMap("window", null, "ws", ws);
          Map<String, Object> response = PluginServicesUtils.serve("mes.kpi.cluster", type, request);
          String status = (String) response.get("status");
          String message = (String) response.get("message");
          // Only a status of "exception" shows a warning, using the service's message; any other
          // status finishes silently.
          if (status.equals("exception")) {
            Utilities.showWarn(this.mf, message);
          }
        } else {
          Utilities.showWarn(this.mf, Keys.Sin_espacio_de_trabajo);
        }
      } catch (PluginException ex) {
        ex.printStackTrace();
      }
    }
  }
  
}
