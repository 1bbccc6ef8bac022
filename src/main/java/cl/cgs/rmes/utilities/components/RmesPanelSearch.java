package cl.cgs.rmes.utilities.components;

import cl.cgs.rmes.utilities.Keys;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableRowSorter;

/**
 * Campo de busqueda que filtra las filas de una tabla mientras se escribe.
 */
public class RmesPanelSearch extends JPanel {

	private final JTextField textSearch;

	/**
	 * Busca en todas las columnas
	 */
	public RmesPanelSearch(TableRowSorter sorter) {
		// An empty index array means no column restriction, so every column is searched.
		this(sorter, 15, new int[0]);
	}

	/**
	 * @param columns
	 *            ancho del campo de texto, en caracteres
	 * @param column
	 *            la columna en la que se busca
	 */
	public RmesPanelSearch(TableRowSorter sorter, int columns, int column) {
		this(sorter, columns, new int[] { column });
	}

	private RmesPanelSearch(TableRowSorter sorter, int columns, int[] indices) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		textSearch = new JTextField(columns);
		// Filtering runs on key events only, so text set from code does not filter until a key is
		// pressed.
		textSearch.addKeyListener(new RmesKeyAdapterSearch(sorter, indices));
		add(new JLabel(Keys.Buscar + ":"));
		add(textSearch);
	}
}
