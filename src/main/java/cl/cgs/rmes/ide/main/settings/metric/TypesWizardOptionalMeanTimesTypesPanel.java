/*
 * Shows a one-row table in which each type from the buffer's optional-all list gets a checkbox
 * column, and records the checked ones in the buffer's optional mean-times list. Construction
 * builds the widgets and sets their texts. initValues then narrows the stored mean-times set to
 * the selectable types, installs the model, renderer and editor, and rewrites the dialog's shared
 * document with this step's help text. Model reads and writes go straight to the set returned by
 * bufferBuffer.getOptionalMt().getValues(), so the table re-reads that set on every call.
 */
package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.properties.ConfigurationMetricTypes;
import cl.cgs.rmes.properties.values.TypeList;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.CheckCellEditor;
import cl.cgs.rmes.utilities.table.CheckCellRenderer;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

public class TypesWizardOptionalMeanTimesTypesPanel extends JPanel
	implements TypesWizardNotifier
{
	private final TypesWizardDialog dialog;
	private final ConfigurationMetricTypes bufferBuffer;
	/**
	 * Column order of the table: column i+1 shows the type at index i, so this list fixes both the
	 * headers and which type each checkbox edits.
	 */
	private List<String> selectableTypes;
	
	public TypesWizardOptionalMeanTimesTypesPanel(
		TypesWizardDialog dialog,
		ConfigurationMetricTypes bufferBuffer)
	{
		this.dialog = dialog;
		this.bufferBuffer = bufferBuffer;
		
		// initComponents must run first, because the other two init methods set text and models on
		// the widgets it creates.
		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources()
	{
		labelStep.setText(Keys.get("Paso"));
		
		labelMsg.setText(Keys.get(
			"Seleccione_los_tipos_adicionales_a_considerar_para_Indicadores_de_Tiempo"));
	}
	
	private void initValues()
	{
		// Copied into a list so each type keeps a fixed column position; for values [X, Y] the
		// table gets the columns "", X, Y.
		this.selectableTypes =
			new ArrayList<>(bufferBuffer.getOptionalAll().getValues());
		
		Set<String> opTypes = bufferBuffer.getOptionalMt().getValues();
		// Drops any stored mean-times type that is no longer among the optional types, so every
		// checked type has a column.
		Set<String> intersect =
			TypesWizardUtils.intersect(selectableTypes, opTypes);
		bufferBuffer.setOptionalMt(new TypeList(intersect));
		
		// Replaces the placeholder four-column model built in initComponents.
		table.setModel(new TableModel());
		table.setDefaultRenderer(Object.class, new TableRenderer());
		table.setDefaultEditor(Object.class, new TableEditor());
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(true);
		TableUtilities.configure(table, new int[] {80, 40});
		
		StyledDocument document = dialog.getDocument();
		
		try
		{
			// Clears whatever text an earlier step left in the shared document before this step's
			// messages are written.
			document.remove(0, document.getLength());
			
			String[] msgs =
			{
				Keys.get("Para_el_calculo_de_Indicadores_de_Tiempo_es_posible_considerar_o_no_ciertos_tipos_de_falla"),
				Keys.get("Cada_tipo_puede_ser_considerado_por_uno_o_varios_indicadores"),
				Keys.get("Para_mayor_informacion_consultar_el_manual_de_RMES") 
			};
			
			int pos = 0;
			
			for (String msg : msgs)
			{
				document.insertString(pos, msg, null);
				document.insertString(pos, "\n", null);
				
				// Moving the offset to the current end places the next message after everything
				// inserted so far.
				pos = document.getLength();
			}
		}
		catch (BadLocationException ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void stopAndSave()
	{
		// Ends any edit in progress on the default Object editor, which initValues set to a
		// TableEditor, before the wizard leaves this step.
		table.getDefaultEditor(Object.class).stopCellEditing();
	}
	
	/**
	 * No validation here: any combination of checked types, including none, is accepted.
	 */
	@Override
	public void check() throws SettingsException
	{
	}
	
	/**
	 * Single row: column 0 holds the row label and each later column holds a checkbox for one
	 * selectable type.
	 */
	private class TableModel extends EditableTableModel
	{
		@Override
		public int getRowCount()
		{
			return 1;
		}
		
		@Override
		public int getColumnCount()
		{
			// One column per selectable type plus the label column; with no selectable types the
			// table shows only the label column.
			return selectableTypes.size() + 1;
		}
		
		@Override
		public String getColumnName(int column)
		{
			if (column == 0)
			{
				return "";
			}
			else
			{
				return selectableTypes.get(column - 1);
			}
		}
		
		@Override
		public boolean isCellEditable(int row, int column)
		{
			// Only the checkbox columns can be edited; the label column stays read-only.
			return column > 0;
		}
		
		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			if (columnIndex == 0)
			{
				return Keys.get("Tipo");
			}
			else
			{
				// The checked state is looked up in the buffer on each call rather than cached, so
				// it reflects edits made through setValueAt.
				Set<String> opTypes = bufferBuffer.getOptionalMt().getValues();
				String colType = selectableTypes.get(columnIndex - 1);
				return opTypes.contains(colType);
			}
		}
		
		@Override
		public void setValueAt(Object value, int row, int column)
		{
			if (column > 0)
			{
				Set<String> opTypes = bufferBuffer.getOptionalMt().getValues();
				String typeStr = selectableTypes.get(column - 1);
				
				// The value must be a Boolean, as the checkbox editor supplies; true adds the
				// column's type to the set and false removes it, and by the Set contract a
				// repeated add or a remove of an absent type changes nothing.
				if ((Boolean) value)
				{
					opTypes.add(typeStr);
				}
				else
				{
					opTypes.remove(typeStr);
				}
			}
		}
	}
	
	/**
	 * Returns a bold label for column 0 and a checkbox for the other columns; each cast matches
	 * what TableModel.getValueAt returns for that column.
	 */
	private class TableRenderer implements TableCellRenderer
	{
		private final TableRendererFactory factory = new TableRendererFactory();
		
		@Override
		public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column)
		{
			if (column == 0)
			{
				LabelCellRenderer lcr = factory.getLabel(2);
				lcr.activeFontBold(true);
				return lcr.getComponent((String) value, isSelected);
			}
			else
			{
				CheckCellRenderer ccr = factory.getCheck(0);
				return ccr.getComponent((Boolean) value, isSelected);
			}
		}
	}
	
	/**
	 * Column 0 is never edited, so it gets no component and no value; the other columns use a
	 * checkbox seeded with the current Boolean.
	 */
	private class TableEditor extends EditableTableCellEditor
	{
		private final TableEditorFactory factory = new TableEditorFactory();
		
		@Override
		public Component getComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
		{
			if (column == 0)
			{
				return null;
			}
			else
			{
				CheckCellEditor cce = factory.getCheck(0);
				cce.setColor(table, isSelected);
				return cce.getComponent((Boolean) value);
			}
		}
		
		@Override
		public Object getValue(Component component, int row, int column)
		{
			if (column == 0)
			{
				return null;
			}
			else
			{
				CheckCellEditor cce = factory.getCheck();
				return cce.isSelected();
			}
		}
	}
	
	/**
	 * Builds the heading row (step label, fixed step number 3, a colon and the message) above a
	 * scrolling table.
	 */
	private void initComponents()
	{
		panelMsg = new JPanel();
		labelStep = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		labelMsg = new JLabel();
		panelTable = new JPanel();
		scrollTable = new JScrollPane();
		table = new JTable();
		
		setLayout(new BorderLayout());
		
		panelMsg.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		labelStep.setText("<Paso>");
		panelMsg.add(labelStep);
		
		jLabel2.setText("3");
		panelMsg.add(jLabel2);
		
		jLabel3.setText(":");
		panelMsg.add(jLabel3);
		
		labelMsg.setText("<msg>");
		panelMsg.add(labelMsg);
		
		add(panelMsg, BorderLayout.NORTH);
		
		panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.X_AXIS));
		
		// Placeholder model only; initValues replaces it with TableModel.
		table.setModel(new DefaultTableModel(new Object[][]{
			{null, null, null, null},
			{null, null, null, null},
			{null, null, null, null},
			{null, null, null, null}}, new String[]{"Title 1", "Title 2",
				"Title 3", "Title 4"}));
		scrollTable.setViewportView(table);
		
		panelTable.add(scrollTable);
		
		add(panelTable, BorderLayout.CENTER);
	}
	
	
	// Variables declaration - do not modify
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel labelMsg;
	private javax.swing.JLabel labelStep;
	private javax.swing.JPanel panelMsg;
	private javax.swing.JPanel panelTable;
	private javax.swing.JScrollPane scrollTable;
	private javax.swing.JTable table;
	
	// End of variables declaration
}
