package cl.cgs.rmes.utilities.components;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.regex.PatternSyntaxException;

import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/**
 * Clase que facilita la implemetacion de un KeyAdapter para el filtro de la busqueda en una JTextField
 *
 */
public class RmesKeyAdapterSearch extends KeyAdapter {

	private TableRowSorter sorter;
	private int[] indices;

	/**
	 * Constructor
	 *
	 * @param sorter Table row sorter que va a realizar el filtro del contenido
	 */
	public RmesKeyAdapterSearch(TableRowSorter sorter) {
		// An empty index array makes the regex filter check every column.
		this(sorter, new int[0]);
	}

	/**
	 * Constructor
	 *
	 * @param sorter Table row sorter que va a realizar el filtro del contenido
	 * @param indices Las columnas en las cuales se va a realizar el filtro
	 */
	public RmesKeyAdapterSearch(TableRowSorter sorter, int... indices) {
		this.sorter = sorter;
		this.indices = indices;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		JTextField textSearch = (JTextField) e.getSource();
		try {
			// "(?i)" makes the match case-insensitive. The text is treated as a regex, so
			// characters such as "." or "*" are not matched literally, and the match can fall
			// anywhere in a cell.
			sorter.setRowFilter(RowFilter.regexFilter("(?i)" + textSearch.getText(), indices));
		} catch (PatternSyntaxException ex) {
			// expresión incompleta mientras se escribe: se mantiene el filtro anterior
			return;
		}
		// Re-sort so the current sort keys apply to the newly filtered rows.
		sorter.sort();
	}

}
