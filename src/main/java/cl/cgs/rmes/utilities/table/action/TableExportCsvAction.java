/*
 * Exports the rows of a JTable to a semicolon-separated text file, either every row or only the
 * selected ones. When triggered, actionPerformed shows an option panel whose controls write
 * straight into the header and exportOption fields. It then asks for a target file and hands it to
 * export, which picks a writer based on exportOption. Each cell is written as the text its
 * renderer would display, with DefaultCsvRenderer used when the table has no default renderer for
 * the column class. Because the options live in fields, the next dialog opens with the previous
 * choices.
 */
package cl.cgs.rmes.utilities.table.action;

import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class TableExportCsvAction extends SimpleAction {

	/**
	 * Values held by exportOption: ALL writes every table row, ROWS only the selected ones.
	 */
	private static int ALL = 0;
	private static int ROWS = 1;
	private JTable table;
	/**
	 * Whether a line of column names comes first; it is kept between invocations so the option
	 * panel reopens with it.
	 */
	private boolean header = true;
	private int exportOption = ALL;
	
	public TableExportCsvAction(JTable table) {
		super(Keys.get("Exportar_a_CSV"));
		this.table = table;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Window window = UtilitiesGUI.findWindow(table);
		if (JOptionPane.showConfirmDialog(window, 
				new OptionPanel(), Keys.Exportar, 
				JOptionPane.OK_CANCEL_OPTION, 
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			// The selection is checked before the file chooser opens, so the user is never asked
			// for a file when there are no rows to write; the selection is read again at write
			// time.
			if (exportOption == ROWS) {
				int[] rows = table.getSelectedRows();
				if (rows.length==0) {
					Utilities.showWarn(window, Keys.get("Seleccine_al_menos_una_fila"));
					return ;
				}
			}
			// Starts in the folder stored in Configuration, with the CSV filter applied to the
			// listing.
			JFileChooser fc = 
				new JFileChooser(
						Configuration.getInstance().getLastFolder());
			fc.setFileFilter(FileFilterFactory.getCsvFilter());
			if (fc.showSaveDialog(window) == JFileChooser.APPROVE_OPTION) {
				try {
					// An IOException from resolving or writing the file ends in a warning instead
					// of the success message.
					File file = 
						Utilities.getExportableFile(fc.getSelectedFile(), "csv");
					export(file);
					Utilities.showInfo(window, 
							Keys.get("Archivo_exportado_correctamente"));
				} catch (IOException ex) {
					Utilities.showWarn(window, 
							Keys.Error_al_exportar_archivo);
				}
			}
		}
	}

	/**
	 * Shown inside the confirm dialog; its listeners update the enclosing action's fields at once,
	 * so pressing Cancel keeps any change made here.
	 */
	private class OptionPanel extends JPanel {
		
		public OptionPanel() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			JCheckBox check = new JCheckBox(new SimpleAction(Keys.get("Agregar_cabecera")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					header = ((JCheckBox)e.getSource()).isSelected(); 
				}
			});
			check.setSelected(header);
			add(check);
			JRadioButton radioAll = new JRadioButton(Keys.get("Exportar_todo"));
			radioAll.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					exportOption = ALL;
				}
			});
			radioAll.setSelected(exportOption == ALL);
			add(radioAll);
			JRadioButton radioRows = new JRadioButton(Keys.get("Exportar_filas_seleccionadas"));
			radioRows.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					exportOption = ROWS;
				}
			});
			radioRows.setSelected(exportOption == ROWS);
			add(radioRows);
			// Grouping makes the two radio buttons mutually exclusive, so exportOption holds
			// whichever was clicked last.
			ButtonGroup group = new ButtonGroup();
			group.add(radioAll);
			group.add(radioRows);
		}
		
	}
	
	/**
	 * Any value other than ALL goes to exportRows.
	 */
	private void export(File file) throws IOException {
		if (exportOption == ALL) {
			exportAll(file);
		} else {
			exportRows(file);
		}
	}
	
	/**
	 * Writes the optional header line and then each view row, with cells joined by ';' and lines
	 * ended by '\n'; no separator follows the last column. For columns A, B and C, the header line
	 * is A;B;C.
	 */
	private void exportAll(File file) throws IOException {
		FileWriter writer = null;
		try {
			writer = new FileWriter(file);
			TableCellRenderer defaultRenderer = new DefaultCsvRenderer();
			int cols = table.getColumnCount();
			if (header) {
				for (int col=0; col<cols; col++) {
					String name = table.getColumnName(col);
					writer.append(name);
					if (col!=cols-1) {
						writer.append(";");
					}
				}
				writer.append("\n");
			}
			int rows = table.getRowCount();
			for (int row=0; row<rows; row++) {
				for (int col=0; col<cols; col++) {
					Object value = table.getValueAt(row, col);
					TableCellRenderer renderer = 
						table.getDefaultRenderer(table.getColumnClass(col));
					renderer = (renderer==null) ? defaultRenderer : renderer;
					// The renderer is called with isSelected and hasFocus false, and the text
					// comes from the component it returns: the label text, the check box state as
					// true or false, the combo box's selected item, or otherwise the raw value's
					// toString.
					Component c = renderer.getTableCellRendererComponent(
							table, value, false, false, row, col);
					if (c instanceof JLabel) {
						JLabel label = (JLabel)c;
						writer.append(label.getText());
					} else if (c instanceof JCheckBox) {
						JCheckBox check = (JCheckBox)c;
						writer.append(check.isSelected() ? "true" : "false");
					} else if (c instanceof JComboBox) {
						JComboBox combo = (JComboBox)c;
						writer.append(combo.getSelectedItem().toString());
					} else {
						writer.append(value.toString());
					}
					if (col!=cols-1) {
						writer.append(";");
					}
				}
				writer.append("\n");
			}
		} catch (IOException ex) {
			throw ex;
		} finally {
			// Closing in finally releases the file even when a write fails; a failure while
			// closing is rethrown as this method's IOException.
			try {
				if (writer!=null) {
					writer.close();
				}
			} catch (IOException ex) {
				throw ex;
			}
		}
	}
	
	/**
	 * Same output format as exportAll, but only for the view indexes from getSelectedRows, written
	 * in that array's order; the same view index goes to both getValueAt and the renderer.
	 */
	private void exportRows(File file) throws IOException {
		FileWriter writer = null;
		try {
			TableCellRenderer defaultRenderer = new DefaultCsvRenderer();
			writer = new FileWriter(file);
			int cols = table.getColumnCount();
			if (header) {
				for (int col=0; col<cols; col++) {
					String name = table.getColumnName(col);
					writer.append(name);
					if (col!=cols-1) {
						writer.append(";");
					}
				}
				writer.append("\n");
			}
			int[] selectedRows = table.getSelectedRows();
			for (int i=0; i<selectedRows.length; i++) {
				int row = selectedRows[i];
				for (int col=0; col<cols; col++) {
					Object value = table.getValueAt(row, col);
					TableCellRenderer renderer = 
						table.getDefaultRenderer(
								table.getColumnClass(col));
					renderer = (renderer==null) ? defaultRenderer : renderer;
					Component c = renderer.getTableCellRendererComponent(
							table, value, false, false, row, col);
					if (c instanceof JLabel) {
						JLabel label = (JLabel)c;
						writer.append(label.getText());
					} else if (c instanceof JCheckBox) {
						JCheckBox check = (JCheckBox)c;
						writer.append(check.isSelected() ? "true" : "false");
					} else if (c instanceof JComboBox) {
						JComboBox combo = (JComboBox)c;
						writer.append(combo.getSelectedItem().toString());
					} else {
						writer.append(value.toString());
					}
					if (col!=cols-1) {
						writer.append(";");
					}
				}
				writer.append("\n");
			}
		} catch (IOException ex) {
			throw ex;
		} finally {
			try {
				if (writer!=null) {
					writer.close();
				}
			} catch (IOException ex) {
				throw ex;
			}
		}
	}
	
	/**
	 * Fallback renderer: Double and Integer values are formatted by RmesNumberFormat, anything
	 * else by toString, and null gives an empty cell. One JLabel is reused for every cell, which
	 * works because the exporters read its text before the next call; the alignment never reaches
	 * the file.
	 */
	private class DefaultCsvRenderer implements TableCellRenderer {
		private final JLabel label = new JLabel();
		@Override
		public Component getTableCellRendererComponent(JTable table, 
				Object value, boolean isSelected, boolean hasFocus, 
				int row, int column) {
			String strValue;
			int align;
			if (value instanceof Double) {
				strValue = RmesNumberFormat.format(((Double)value).doubleValue());
				align = SwingConstants.RIGHT;
			} else if (value instanceof Integer) {
				strValue = RmesNumberFormat.formatInteger(((Integer)value).intValue());
				align = SwingConstants.RIGHT;
			}
			else {
				strValue = (value != null) ? value.toString() : "";
				align = SwingConstants.LEFT;
			}
			label.setText(strValue);
			label.setHorizontalAlignment(align);
			return label;
		}
		
	}
	
}
