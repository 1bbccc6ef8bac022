/*
 * Settings page with a two-row property table for reading detentions from text files. One row is a
 * checkbox flag for skipping invalid durations, the other a numeric overlap tolerance in hours.
 * Table edits are written straight into the ConfigurationDetention buffer. Selecting a row posts
 * an HTML description of that row on the event bus. The default button reloads the buffer's
 * defaults after the user confirms.
 */
package cl.cgs.rmes.ide.main.settings.v1;

import cl.cgs.rmes.ide.main.settings.EventBus;
import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.ide.main.settings.SettingsPanelInterface;
import cl.cgs.rmes.ide.main.settings.SettingsUpdateDescriptionEvent;
import cl.cgs.rmes.properties.ConfigurationDetention;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.CheckCellEditor;
import cl.cgs.rmes.utilities.table.CheckCellRenderer;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.TextCellEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Panel de detenciones.
 */
public class SettingsDetentionPanel extends JPanel implements SettingsPanelInterface {
	/**
	 * Row indexes into the table. They are also the indexes into the four parallel text arrays
	 * below, so all of them must keep the same order and length.
	 */
	private static final int DURATION = 0;
	private static final int OVERLAP = 1;

	/**
	 * Property names shown in column 0. Their count sets the table's row count.
	 */
	private String[] rowKeys = {
		Keys.get("Solo_duraciones_validas"),
		Keys.Tolerancia_para_traslape + " [h]"
	};
	
	private String[] rowDescs = {
		Keys.No_leer_lineas_con_duracion_menor_a_1_s,
		Keys.get("Tiempo_minimo_de_separacion_entre_2_detenciones")
	};

	private String[] rowLine1 = {
		Keys.get("Activado_lineas_con_duracion_menor_a_1_seg_no_seran_leidas"),
		Keys.get("Las_detenciones_muy_cercanas_entre_si_seran_unidas_segun_la_tolerancia_configurada")
	};

	/**
	 * The overlap row has no second line, so its description ends with an empty line after the
	 * break.
	 */
	private String[] rowLine2 = {
		Keys.get("Desactivado_lineas_con_duracion_menor_a_1_seg_o_duracion_invalida_seran_detectadas_como_erroneas_e_informadas_al_usuario"), 
		""
	};

	private EventBus eventBus;
	/**
	 * Edited in place: every accepted cell edit and the default reload change this object
	 * directly.
	 */
	private ConfigurationDetention buffer;
	
	public SettingsDetentionPanel(EventBus eventBus, ConfigurationDetention buffer) {
		this.eventBus = eventBus;
		this.buffer = buffer;
		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources() {
		buttonDefault.setText(Keys.Defecto);
		Utilities.setTitledBorderText(scrollTable, Keys.Propiedades);
	}

	private void initValues() {
		labelDesc.setText(Keys.get("Parametros_para_lectura_de_detenciones_desde_archivos_de_texto_(.csv)"));
		// Replaces the placeholder model set up in initComponents.
		table.setModel(new TableModel());
		// getColumnClass returns Object for every column, so these defaults handle all cells. Each
		// one chooses its component by row and column.
		table.setDefaultRenderer(Object.class, new TableRenderer());
		table.setDefaultEditor(Object.class, new TableEditor());
		table.getSelectionModel().addListSelectionListener(new TableSelectionListener());
		table.setRowHeight(19);
		TableUtilities.configure(table, new int[]{250, 200});
	}

	@Override
	public void stopEditing() {
		// Commits any open cell edit into the buffer, so the value the user typed is not lost when
		// the page is left.
		table.getDefaultEditor(Object.class).stopCellEditing();
	}

	@Override
	public void verify() throws SettingsException {
		// Nothing
	}
	
	@Override
	public void updateForm() {
		// The table reads straight from the buffer, so redrawing it shows the buffer's current
		// values.
		table.updateUI();
	}

	@Override
	public JComponent toComponent() {
		return this;
	}
	
	// .................................................................
	// table
	// .................................................................
	
	private class TableModel extends AbstractTableModel {
		private String[] colNames = {
			Keys.Propiedad,
			Keys.Valor		
		};
		
		@Override
		public int getRowCount() {
			return rowKeys.length;
		}

		@Override
		public int getColumnCount() {
			return colNames.length;
		}
		
		@Override
		public String getColumnName(int col) {
			return colNames[col];
		}

		@Override
		public Class<?> getColumnClass(int col) {
			return Object.class;
		}
		
		@Override
		public boolean isCellEditable(int row, int col) {
			// Only the value column can be edited. The property names are read-only.
			return col == 1;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Column 0 is the name. Column 1 is read from the buffer for that row: a Boolean for
			// DURATION and a Double for OVERLAP.
			if (columnIndex == 0) return rowKeys[rowIndex];
			switch (rowIndex) {
			case DURATION:
				return buffer.isSkipInvalidDuration();
			case OVERLAP:
				return buffer.getOverlapTolerance();
			default:
				throw new RuntimeException("Fila no soportada: " + columnIndex);
			}
		}

		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			// A null value means the editor rejected the input, so the buffer keeps its previous
			// value. For example, typing -1 in the overlap cell parses to -1, the editor returns
			// null, and the tolerance stays unchanged.
			if (value == null || columnIndex != 1) return;
			switch (rowIndex) {
			case DURATION:
				buffer.setSkipInvalidDuration((Boolean)value);
				break;
			case OVERLAP:
				buffer.setOverlapTolerance((Double)value);
				break;
			}
		}
	}

	private class TableSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Skips intermediate events while the selection is still changing, so only one
			// description is posted per selection.
			if (!e.getValueIsAdjusting()) {
				int rowIndex = table.getSelectedRow();
				// no row selected (selection cleared)
				if (rowIndex < 0) return;
				String title = rowKeys[rowIndex];
				String desc = rowDescs[rowIndex];
				String line1 = rowLine1[rowIndex];
				String line2 = rowLine2[rowIndex];
				// Builds an HTML fragment: the title as a heading, then the description, then a
				// paragraph with the two lines separated by a break.
				StringBuilder sb = new StringBuilder();
				sb.append("<h3>");
				sb.append(title);
				sb.append("</h3>");
				sb.append(desc);
				sb.append("<p>");
				sb.append(line1);
				sb.append("<br>");
				sb.append(line2);				
				sb.append("</p>");
				eventBus.post(new SettingsUpdateDescriptionEvent(sb.toString()));
			}
		}
	}

	private class TableRenderer implements TableCellRenderer {
		private final LabelCellRenderer lcr = new LabelCellRenderer();
		private final CheckCellRenderer ccr = new CheckCellRenderer();
		
		@Override
		public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int rowIndex, int columnIndex) {
			// Names are left-aligned and bold. The overlap value is right-aligned, in normal
			// weight and formatted. Any other value cell, here the duration row, is a
			// right-aligned checkbox.
			if (columnIndex == 0) {
				lcr.setAlign(SwingConstants.LEFT);
				lcr.activeFontBold(true);
				return lcr.getComponent((String)val, sel);
			} else if (rowIndex == OVERLAP) {
				lcr.setAlign(SwingConstants.RIGHT);
				lcr.activeFontBold(false);
				// Formats with the same argument 4 that the editor uses to show and parse the
				// value, so the text displayed and the text edited match.
				return lcr.getComponent(RmesNumberFormat.format(4, (Double)val), sel);
			}
			ccr.setAlign(SwingConstants.RIGHT);
			return ccr.getComponent((Boolean)val, sel);
		}
	}

	private class TableEditor extends AbstractCellEditor implements TableCellEditor {
		private final TextCellEditor tce = new TextCellEditor();
		private final CheckCellEditor cce = new CheckCellEditor();
		/**
		 * Remembers which row is being edited, so getCellEditorValue reads from the matching
		 * component.
		 */
		private int rowIndex;

		@Override
		public Component getTableCellEditorComponent(JTable t, Object value, boolean sel, int rowIndex, int columnIndex) {
			this.rowIndex = rowIndex;
			if (rowIndex == OVERLAP) {
				tce.setAlign(SwingConstants.RIGHT);
				return tce.getComponent(RmesNumberFormat.format(4, (Double)value));
			}
			cce.setAlign(SwingConstants.RIGHT);
			return cce.getComponent((Boolean)value);
		}

		@Override
		public Object getCellEditorValue() {
			if (rowIndex == OVERLAP) {
				try {
					String strValue = tce.getText();
					double value = RmesNumberFormat.parse(4, strValue);
					// Negative tolerances and text that cannot be parsed both become null, which
					// setValueAt ignores.
					return value >= 0 ? value : null;
				} catch (ParseException ex) {
					return null;
				}
			}
			return cce.isSelected();
		}

		@Override
		public boolean isCellEditable(EventObject e) {
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent)e;
				// One mouse click starts editing. Events that are not mouse events, such as
				// keystrokes, always start editing.
				return me.getClickCount() == 1;
			}
			return true;
		}
	}
	
	// .................................................................
	// initComponents
	// .................................................................
	
	@SuppressWarnings("unchecked")
    private void initComponents() {
		panelSectionDesc = new JPanel();
		labelDesc = new JLabel();
		scrollTable = new JScrollPane();
		table = new JTable();
		panelButtons = new JPanel();
		buttonDefault = new JButton();

		setLayout(new BorderLayout());

		labelDesc.setText("<msg>");
		panelSectionDesc.add(labelDesc);

		add(panelSectionDesc, BorderLayout.NORTH);

		scrollTable.setBorder(BorderFactory.createTitledBorder("<Propiedades>"));

		// Placeholder model, replaced in initValues.
		table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		scrollTable.setViewportView(table);

		add(scrollTable, BorderLayout.CENTER);

		panelButtons.setLayout(new FlowLayout(FlowLayout.LEFT));

		buttonDefault.setText("<Defecto>");
		buttonDefault.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonDefaultActionPerformed(evt);
			}
		});
		panelButtons.add(buttonDefault);

		add(panelButtons, BorderLayout.PAGE_END);
    }
	
	private void buttonDefaultActionPerformed(ActionEvent evt) {
		// Commits any pending edit first. Otherwise an editor still open could later write its old
		// value over the reloaded defaults.
		stopEditing();
		int option = Utilities.showYesNoQuestion(this, 
			Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual") + "\n" + 
			Keys.get("Desea_continuar?"));
		if (option == JOptionPane.YES_OPTION) {
			// Restores the defaults for this section only, then redraws the table so it shows
			// them.
			buffer.reloadDefaults();
			table.updateUI();
		}
	}

	// Variables declaration - do not modify
    private JButton buttonDefault;
    private JLabel labelDesc;
    private JPanel panelButtons;
    private JPanel panelSectionDesc;
    private JScrollPane scrollTable;
    private JTable table;
    // End of variables declaration
}
