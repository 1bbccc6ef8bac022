/*
 * Presents a filtered view of another list model by keeping, in order, the source positions of the
 * elements the filter accepts, and maps each view index through them. Each change the source
 * reports, and each new filter, rebuilds the whole position list and notifies this model's
 * listeners.
 */
package cl.cgs.rmes.utilities.lists;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Vista de otro modelo de lista que muestra solo los elementos que acepta un filtro. Sin filtro
 * muestra todos; sigue los cambios del modelo original.
 */
public class ListModelFiltered extends AbstractListModel {

	/**
	 * Decide que elementos se muestran
	 */
	public interface ListFilterI {
		boolean accept(Object element);
	}

	private final ListModel source;
	private ListFilterI filter;
	/**
	 * Ascending source positions of the visible elements; view index i shows source element
	 * indices.get(i).
	 */
	private final List<Integer> indices = new ArrayList<Integer>();

	public ListModelFiltered(ListModel source) {
		this.source = source;
		source.addListDataListener(new ListDataListener() {
			@Override
			public void intervalAdded(ListDataEvent e) {
				refilter();
			}

			@Override
			public void intervalRemoved(ListDataEvent e) {
				refilter();
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				refilter();
			}
		});
		refilter();
	}

	public void setFilter(ListFilterI filter) {
		this.filter = filter;
		refilter();
	}

	private void refilter() {
		int oldSize = indices.size();
		indices.clear();
		for (int i = 0; i < source.getSize(); i++) {
			if (filter == null || filter.accept(source.getElementAt(i))) {
				indices.add(i);
			}
		}
		// When the view shrinks, e.g. from 5 entries to 3, rows 3 to 4 are reported removed before
		// the remaining rows are reported changed.
		if (oldSize > indices.size()) {
			fireIntervalRemoved(this, indices.size(), oldSize - 1);
		}
		fireContentsChanged(this, 0, indices.size() - 1);
	}

	@Override
	public int getSize() {
		return indices.size();
	}

	@Override
	public Object getElementAt(int index) {
		return source.getElementAt(indices.get(index));
	}
}
