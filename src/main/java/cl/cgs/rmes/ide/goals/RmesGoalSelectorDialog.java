/*
 * Modal dialog in which the user picks one goal from a given list, limited to goals whose
 * percentual flag matches the one passed in. The constructor builds the widgets, then sets
 * localized button text, then installs the real table model and a double-click listener. That
 * order matters because the later steps use components made by initComponents. Because the dialog
 * is application-modal, showMe blocks until the dialog is disposed, after which callers read isOk
 * and getGoal.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.converter.StringConverter;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

public class RmesGoalSelectorDialog extends JDialog {

	private List<Goal> goals;
	private TableModel tableModel;
	/**
	 * Set true only when a matching goal was accepted; stays false after closing or cancelling.
	 */
	private boolean ok = false;
	/**
	 * Can hold a rejected selection while the dialog is open; only isOk tells whether it was
	 * accepted.
	 */
	private Goal goal = null;
	/**
	 * Required value of Goal.isPercentual for a selection to be accepted.
	 */
	private boolean percentual;
	private JButton buttonClose;
	private JButton buttonOk;
	private JPanel panelCenter;
	private JPanel panelSouth;
	private JPanel panelTable;
	private JScrollPane scrollTable;
	private JTable table;
	
	public RmesGoalSelectorDialog(Window window, List<Goal> goals, boolean percentual) {
		super(window,Keys.get("Seleccione_una_meta"),ModalityType.APPLICATION_MODAL);
		this.goals = goals;
		this.percentual = percentual;
		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources() {
		buttonOk.setText(Keys.Aceptar);
		buttonClose.setText(Keys.Cerrar);
	}

	private void initValues() {
		tableModel = new TableModel();
		// Replaces the placeholder four-column model created in initComponents.
		table.setModel(tableModel);
		table.setDefaultRenderer(String.class, new LabelCellRenderer(new StringConverter()));
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A left double-click behaves exactly like the OK button.
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2)
					okAction();
			}
		});
	}
	
	public void showMe() {
		setSize(300,400);
		// A null argument centers the dialog on the screen.
		setLocationRelativeTo(null);
		// Blocks here until dispose is called, since the dialog is modal.
		setVisible(true);
	}

	public boolean isOk() {
		return ok;
	}

	public Goal getGoal() {
		return goal;
	}
	
	/**
	 * Reads the list passed to the constructor directly, so it reflects that list's current
	 * contents.
	 */
	private class TableModel extends AbstractTableModel {

		@Override
		public int getRowCount() {
			return goals.size();
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return Goal.class;
		}

		@Override
		public String getColumnName(int column) {
			return column == 0 ? Keys.get("Meta") : Keys.get("Tipo");
		}

		@Override
		public Object getValueAt(int row, int column) {
			return column == 0 ? goals.get(row).getName() : goals.get(row).getGoalType().getName();
		}
	}

	private void okAction() {
		int viewRow = table.getSelectedRow();
		if (viewRow >= 0) {
			// Maps the view row to the list index in case rows were sorted in the view.
			int modelRow = table.convertRowIndexToModel(viewRow);
			goal = goals.get(modelRow);
			// A goal of the wrong kind keeps the dialog open and warns which kind is required; for
			// example, picking a numeric goal when percentual is true shows the percentual
			// message.
			if (goal.isPercentual() == percentual) {
				ok = true;
				dispose();
			} else {
				if (percentual)
					Utilities.showWarn(this, Keys.get("Seleccione_una_meta_porcentual"));
				else
					Utilities.showWarn(this, Keys.get("Seleccione_una_meta_numerica"));
			}
		} else {
			Utilities.showWarn(this, Keys.get("Seleccione_una_meta"));
		}
	}
	private void initComponents() {//GEN-BEGIN:initComponents
      panelCenter = new JPanel();
      panelTable = new JPanel();
      scrollTable = new JScrollPane();
      table = new JTable();
      panelSouth = new JPanel();
      buttonOk = new JButton();
      buttonClose = new JButton();

      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      panelCenter.setLayout(new BorderLayout());

      panelTable.setLayout(new BorderLayout());

      // Placeholder model, overwritten by initValues.
      table.setModel(new DefaultTableModel(
         new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
         },
         new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
         }
      ));
      scrollTable.setViewportView(table);

      panelTable.add(scrollTable, BorderLayout.CENTER);

      panelCenter.add(panelTable, BorderLayout.CENTER);

      getContentPane().add(panelCenter, BorderLayout.CENTER);

      panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

      // Placeholder text, replaced by initI18NResources.
      buttonOk.setText("<Aceptar>");
      buttonOk.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            buttonOkActionPerformed(evt);
         }
      });

      panelSouth.add(buttonOk);

      buttonClose.setText("<Cerrar>");
      buttonClose.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            buttonCloseActionPerformed(evt);
         }
      });

      panelSouth.add(buttonClose);

      getContentPane().add(panelSouth, BorderLayout.SOUTH);

      pack();
   }//GEN-END:initComponents

	private void buttonOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
		okAction();
	}//GEN-LAST:event_buttonOkActionPerformed

	private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
		// Clears any earlier rejected selection so callers see no goal after closing.
		ok = false;
		goal = null;
		dispose();
	}//GEN-LAST:event_buttonCloseActionPerformed

}
