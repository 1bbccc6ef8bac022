/*
 * Lets the user choose which optional failure types are in use, and stores the choice in the
 * buffer's optional-all list, which the optional mean-times panel reads. It lists every TupleType
 * that is not MC, MP, DO, DONP or SBY and drops from the buffer any stored type outside that list.
 * The table shows one row per listed type with a checkbox, the type name and its full name. A
 * click on a checkbox toggles the buffer entry at once instead of opening an editor. Like the
 * mean-times panel, it clears the dialog's shared document and writes this step's help text into
 * it.
 */
package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationMetricTypes;
import cl.cgs.rmes.properties.values.TypeList;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableUtils;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

public class TypesWizardOptionalTypesPanel extends JPanel
	implements TypesWizardNotifier, ConfigurationConstants
{
	private final TypesWizardDialog dialog;
	private final ConfigurationMetricTypes bufferBuffer;
	/**
	 * Row order of the table: row i shows the type at index i, in TupleType declaration order.
	 */
	private List<String> optionalTypesOnRmes;
	
	public TypesWizardOptionalTypesPanel(
		TypesWizardDialog dialog,
		ConfigurationMetricTypes bufferBuffer)
	{
		this.dialog = dialog;
		this.bufferBuffer = bufferBuffer;
		
		// initComponents must run before the other two, which set text and models on the widgets
		// it creates.
		initComponents();
		initI18NResources();
		initValues();
	}
	
	private void initI18NResources()
	{
		labelStep.setText(Keys.get("Paso"));
		
		labelMsg.setText(Keys.get("Seleccione_los_tipos_opcionales_a_utilizar"));
	}
	
	private void initValues()
	{
		optionalTypesOnRmes = getOptionalTypesOnRmes();
		
		Set<String> optionalTypesInConf = bufferBuffer.getOptionalAll().getValues();
		// Keeps only the stored types still present in the list, so no selected entry is left
		// without a row; for example, listed [X, Y] and stored {Y, Z} leave {Y}.
		Set<String> intersect = TypesWizardUtils.intersect(optionalTypesOnRmes, optionalTypesInConf);
		bufferBuffer.setOptionalAll(new TypeList(intersect));
		
		TableModel tableModel = new TableModel();
		tableObject.setModel(tableModel);
		RmesTableUtils.configure(tableObject, tableModel);
		TableUtilities.configure(tableObject, new int[] {40, 45, 280});
		
		StyledDocument document = dialog.getDocument();
		
		try
		{
			// Clears text left by another step before this step's messages are added.
			document.remove(0, document.getLength());
			
			String[] msgs =
			{
				Keys.get("Para_los_calculos_de_kpis_es_posible_seleccionar_con_cuales_tipos_de_falla_se_desea_trabajar"),
				Keys.get("Los_tipos_MC_MP_DO_y_DONP_se_consideran_tipos_basicos_y_siempre_seran_incluidos"),
				Keys.get("Esta_configuracion_afectara_la_seleccion_de_tipos_para_los_siguientes_pasos")
			};
			
			int pos = 0;
			
			for (String msg : msgs)
			{
				document.insertString(pos, msg, null);
				document.insertString(pos, "\n", null);
				
				// Moving the offset to the end makes each message follow the ones already written.
				pos = document.getLength();
			}
		}
		catch (BadLocationException ex)
		{
		}
	}
	
	/**
	 * Walks TupleType.values() in declaration order and keeps each type that matches none of the
	 * basic checks (MC, MP, DO, DONP) and is not SBY; the result holds enum names.
	 */
	private List<String> getOptionalTypesOnRmes()
	{
		List<String> list = new ArrayList<>();
		
		TupleType[] values = TupleType.values();
		
		for (TupleType tt : values)
		{
			if (!tt.isMc() && !tt.isMp() && !tt.isDo() &&
				!tt.isDonp() && (tt != TupleType.SBY))
			{
				list.add(tt.name());
			}
		}
		
		return list;
	}
	
	@Override
	public void stopAndSave()
	{
		// Ends any edit in progress on the table's default Object editor before the wizard leaves
		// this step.
		tableObject.getDefaultEditor(Object.class).stopCellEditing();
	}
	
	/**
	 * No validation here: any selection, including none, is accepted.
	 */
	@Override
	public void check() throws SettingsException
	{
	}
	
	
	/**
	 * Three fixed columns (checkbox, type name, full name), with rows in the order of
	 * optionalTypesOnRmes.
	 */
	private class TableModel extends RmesTableModelEditable
	{
		public TableModel()
		{
			// Registers one renderer per column under the keys that loadRenderer looks up; the
			// checkbox renderer is centered.
			getRegRender().putCheck("check").set("align", "center");
			getRegRender().putLabel("type");
			getRegRender().putLabel("name");
		}
		
		@Override
		public int getRowCount()
		{
			return optionalTypesOnRmes.size();
		}
		
		@Override
		public int getColumnCount()
		{
			return 3;
		}
		
		@Override
		public String getColumnName(int column)
		{
			if (column == 0)
			{
				return "";
			}
			else if (column == 1)
			{
				return Keys.get("Tipo");
			}
			else if (column == 2)
			{
				return Keys.get("Nombre");
			}
			else
			{
				// Any column past 2 is rejected with an exception, here and in getValueAt and
				// loadRenderer.
				throw new RuntimeException("Columna no soportada: " + column);
			}
		}
		
		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			if (columnIndex == 0)
			{
				String type = optionalTypesOnRmes.get(rowIndex);
				// Checked when the row's type is in the buffer's optional-all set; the set is read
				// afresh on each call, so toggles show at once.
				return bufferBuffer.getOptionalAll().getValues().contains(type);
			}
			else if (columnIndex == 1)
			{
				return optionalTypesOnRmes.get(rowIndex);
			}
			else if (columnIndex == 2)
			{
				String type = optionalTypesOnRmes.get(rowIndex);
				// Parses the stored enum name back to its TupleType to show its full name.
				TupleType tt = TupleType.parse(type);
				return tt.getFullName();
			}
			else
			{
				throw new RuntimeException(
					"Columna no soportada: " + columnIndex);
			}
		}
		@Override
		public RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (column == 0)
			{
				return getRegRender().get("check");
			}
			else if (column == 1)
			{
				return getRegRender().get("type");
			}
			else if (column == 2)
			{
				return getRegRender().get("name");
			}
			else
			{
				throw new RuntimeException("Columna no soportada: " + column);
			}
		}
		@Override
		public boolean isCellEditable(int row, int column)
		{
			// Only the checkbox column counts as editable; the actual toggling happens in
			// isCellEditable(EventObject).
			return (column == 0);
		}
		@Override
		public boolean isCellEditable(EventObject e)
		{
			// Clicking the check column toggles the value directly instead of opening an editor
			int[] cell = getCellSelected(e);
			int row = cell[0];
			int col = cell[1];
			if (col == 0)
			{
				// The cast holds because getValueAt returns a Boolean for column 0; for example, a
				// checked row becomes unchecked and its type leaves the buffer set.
				boolean check = (Boolean) getValueAt(row, col);
				setValueAt(!check, row, col);
			}
			// Returning false keeps the table from opening an editor, which is why loadEditor can
			// return null.
			return false;
		}
		@Override
		public RmesCellEditor loadEditor(JTable table, Object value, boolean isSelected, int row, int column)
		{
			// No editor is needed, since isCellEditable(EventObject) refuses editing for every
			// cell.
			return null;
		}
		@Override
		public void setValueAt(Object value, int row, int column)
		{
			if (column == 0)
			{
				Set<String> types = bufferBuffer.getOptionalAll().getValues();
				String type = optionalTypesOnRmes.get(row);
				
				// True adds the row's type to the set and false removes it; by the Set contract a
				// second add or remove changes nothing.
				if ((Boolean) value)
				{
					types.add(type);
				}
				else
				{
					types.remove(type);
				}
				
				// Notifies the table so the toggled checkbox repaints.
				this.fireTableCellUpdated(row, column);
			}
		}
	}
	
	/**
	 * Builds the heading row (step label, fixed step number 1, a colon and the message) above a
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
		tableObject = new JTable();
		
		setLayout(new BorderLayout());
		
		panelMsg.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		labelStep.setText("<Paso>");
		panelMsg.add(labelStep);
		
		jLabel2.setText("1");
		panelMsg.add(jLabel2);
		
		jLabel3.setText(":");
		panelMsg.add(jLabel3);
		
		labelMsg.setText("<msg>");
		panelMsg.add(labelMsg);
		
		add(panelMsg, BorderLayout.NORTH);
		
		panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.X_AXIS));
		
		// Placeholder model only; initValues replaces it with TableModel.
		tableObject.setModel(new DefaultTableModel(new Object[][]{
			{null, null, null, null},
			{null, null, null, null},
			{null, null, null, null},
			{null, null, null, null}}, new String[]{"Title 1", "Title 2",
				"Title 3", "Title 4"}));
		scrollTable.setViewportView(tableObject);
		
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
	private javax.swing.JTable tableObject;
	
	// End of variables declaration
}
