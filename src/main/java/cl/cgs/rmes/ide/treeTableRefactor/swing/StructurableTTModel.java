package cl.cgs.rmes.ide.treeTableRefactor.swing;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Wraps another ATTModel and exposes a chosen subset of its model columns, in a chosen order;
 * every shifted column index here maps through structColModelVisibles to an index in the
 * underlying model.
 */
public class StructurableTTModel<A extends IMesNode> extends ATTModel<A>{
	// atributos
	private final ATTModel<A> underlyingModel;
	/**
	 * Holds underlying model indices; widths and decimals lists are indexed by underlying index,
	 * not by position in this list.
	 */
	private List<Integer> structColModelVisibles;// columnas de modelo base vistas en structura
	private List<String> structColModelNames;// nombres de cada columna de este modelo
	private List<Integer> structColModelWidths;// especifica ancho de modelo base que se usa en estructura
	private List<Integer> structColModelDecimals;// específica Nº decimales para mostrar
	private int baseColModelWidth = 150;
	private int baseColModelDecimals = 2;

	// constructor
	public StructurableTTModel(ATTModel<A> model) {
		this(model, (null), null);
	}

	public StructurableTTModel(ATTModel<A> model, int[] colModelWidths) {
		this(model, colModelWidths, null);
	}

	public StructurableTTModel(ATTModel<A> model, int[] colModelWidths,	int[] colModelDecs) {
		super(model.getRoot(), model.getRmesColumnName(), model.getRmesColumnWidht());
		underlyingModel = model;
		// Runs once at construction, so the base width and decimals used for null arrays are the
		// field defaults, 150 and 2, since setters cannot run earlier.
		restart(colModelWidths, colModelDecs);
	}

	// métodos
	public final void restart() {
		restart(null, null);
	}

	public final void restart(int[] colModelWidths) {
		restart(colModelWidths, null);
	}

	/**
	 * Rebuilds every list, making all underlying columns visible in their original order and
	 * discarding any earlier selection. An empty, non-null array makes the length - 1 lookup throw
	 * once the underlying model has at least one column.
	 */
	public final void restart(int[] colModelWidths, int[] colModelDecimals) {
		structColModelVisibles = new ArrayList<>();
		structColModelNames = new ArrayList<>();
		structColModelWidths = new ArrayList<>();
		structColModelDecimals = new ArrayList<>();
		
		// si es null se inicializan con solo el ancho base
		colModelWidths = colModelWidths == null ? new int[] { baseColModelWidth } : colModelWidths;
		// idem decimales
		colModelDecimals = colModelDecimals == null ? new int[] { baseColModelDecimals } : colModelDecimals;
		
		int cols = underlyingModel.getModelColumnCount();
		for (int i = 0; i < cols; i++) {
			// incluimos columna a visible
			structColModelVisibles.add(i);
			structColModelNames .add(underlyingModel.getModelColumnName(i));
			// incluimos ancho según especificación
			if (i < colModelWidths.length) {
				// Shorter arrays repeat their last entry, e.g. widths {80, 120} over four columns
				// give 80, 120, 120, 120.
				structColModelWidths.add(colModelWidths[i]);
			} else {
				// replicamos último ancho
				structColModelWidths.add(colModelWidths[colModelWidths.length - 1]);
			}
			// incluimos decimal según especificación
			if (i < colModelDecimals.length) {
				structColModelDecimals.add(colModelDecimals[i]);
			} else {
				// replicamos último decimal
				structColModelDecimals.add(colModelDecimals[colModelDecimals.length - 1]);
			}
		}
	}

	public void updateVisibleColumnWidhts(JTable treeTable) {
		// Las columnas visibles deben considerar la base
		// que son sus modelos de estructura
		int n = structColModelVisibles.size();
		// Slot 0 is the Rmes column, so table column i + 1 matches visible column i.
		int[] widthsAux = new int[n + 1];
		widthsAux[0] = getRmesColumnWidht();
		// el resto son también estructura inicial
		for (int i = 0; i < n; i++) {
			// primero obtenemos indice
			int index = structColModelVisibles.get(i);
			// el ancho es según estructura
			widthsAux[i + 1] = structColModelWidths.get(index);
		}
		// por último configuramos
		TableUtilities.configure(treeTable, widthsAux);
	}

	@Override
	public Object getModelValueAt(A node, int shiftedColumn) {
		// primero obtenemos índice espejo en modelo de negocios
		int index = structColModelVisibles.get(shiftedColumn);
		return underlyingModel.getModelValueAt(node, index);
	}

	@Override
	public void setModelValueAt(Object value, A node, int shiftedColumn) {
		// primero obtenemos índice espejo en modelo de negocios
		int index = structColModelVisibles.get(shiftedColumn);
		underlyingModel.setModelValueAt(value, node, index);
	}

	@Override
	public ICellManager getModelCellManagerAt(A node, int shiftedColumn) {
		int index = structColModelVisibles.get(shiftedColumn);
		return underlyingModel.getModelCellManagerAt(node, index);
	}

	@Override
	public ICellManager getModelHeaderManagerAt(int shiftedColumn) {
		int index = structColModelVisibles.get(shiftedColumn);
		return underlyingModel.getModelHeaderManagerAt(index);
	}

	@Override
	public boolean isModelCellEditable(A node, int shiftedColumn) {
		int index = structColModelVisibles.get(shiftedColumn);
		return underlyingModel.isModelCellEditable(node, index);
	}

	@Override
	public String getModelColumnName(int shiftedColumn) {
		int index = structColModelVisibles.get(shiftedColumn);
		return underlyingModel.getModelColumnName(index);
	}

	@Override
	public int getModelColumnWidth(int shiftedColumn) {
		int index = structColModelVisibles.get(shiftedColumn);
		// Width comes from this model's own list, not from the underlying model, so restart arrays
		// and setStructColWidths take effect here.
		return structColModelWidths.get(index);
	}
	

	@Override
	public int getModelColumnCount() {
		// Only visible columns are counted; an index passed to the overrides above must be below
		// this, or the list lookup throws.
		return structColModelVisibles.size();
	}

	// públicos
	public int getBaseStructColWidth() {
		return baseColModelWidth;
	}

	/**
	 * Only affects later restart calls made with null widths; existing widths stay unchanged.
	 */
	public void setBaseStructColWidth(int baseColWidth) {
		this.baseColModelWidth = baseColWidth;
	}

	public int getBaseColModelDecimals() {
		return baseColModelDecimals;
	}

	public void setBaseColModelDecimals(int baseColModelDecimals) {
		this.baseColModelDecimals = baseColModelDecimals;
	}

	public List<Integer> getStructColVisibles() {
		// Returns the live list, so changes made by callers alter the mapping directly.
		return structColModelVisibles;
	}

	public void setStructColVisibles(List<Integer> modelColVisibles) {
		// The list given is kept as is; its entries must be valid underlying indices, and widths
		// must still cover each one.
		this.structColModelVisibles = modelColVisibles;
	}

	public List<Integer> getStructColWidths() {
		return structColModelWidths;
	}

	public void setStructColWidths(List<Integer> modelColWidths) {
		this.structColModelWidths = modelColWidths;
	}

	public List<Integer> getStructColDecimals() {
		return structColModelDecimals;
	}

	public void setStructColDecimals(List<Integer> modelColDecs) {
		this.structColModelDecimals = modelColDecs;
	}

	public List<String> getStructColNames() {
		return structColModelNames;
	}

}
