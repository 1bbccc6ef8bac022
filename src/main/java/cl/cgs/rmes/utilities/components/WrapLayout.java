package cl.cgs.rmes.utilities.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * FlowLayout que pasa los componentes a una nueva fila cuando no caben en el ancho del
 * contenedor, y cuyo tamano preferido incluye todas las filas (FlowLayout solo informa una fila).
 */
public class WrapLayout extends FlowLayout {

	public WrapLayout() {
		super();
	}

	public WrapLayout(int align) {
		super(align);
	}

	public WrapLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	@Override
	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container target) {
		Dimension minimum = layoutSize(target, false);
		// Reporting one gap plus one pixel less than needed lets the container be made narrower,
		// so the rows can wrap again.
		minimum.width -= (getHgap() + 1);
		return minimum;
	}

	private Dimension layoutSize(Container target, boolean preferred) {
		// The tree lock keeps components from being added or removed while they are measured.
		synchronized (target.getTreeLock()) {
			// El ancho disponible es el del contenedor; si aun no tiene, el de su ventana o
			// visor
			Container container = target;
			while (container.getSize().width == 0 && container.getParent() != null) {
				container = container.getParent();
			}
			int targetWidth = container.getSize().width;
			if (targetWidth == 0) {
				// With no sized ancestor there is no width limit, and everything goes in one row.
				targetWidth = Integer.MAX_VALUE;
			}
			int hgap = getHgap();
			int vgap = getVgap();
			Insets insets = target.getInsets();
			// Width 400, insets 5 and 5, hgap 5: rows may use 380.
			int maxWidth = targetWidth - (insets.left + insets.right + hgap * 2);

			Dimension dim = new Dimension(0, 0);
			int rowWidth = 0;
			int rowHeight = 0;
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component m = target.getComponent(i);
				if (!m.isVisible()) {
					continue;
				}
				Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
				if (rowWidth + d.width > maxWidth) {
					addRow(dim, rowWidth, rowHeight);
					rowWidth = 0;
					rowHeight = 0;
				}
				if (rowWidth != 0) {
					rowWidth += hgap;
				}
				rowWidth += d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			addRow(dim, rowWidth, rowHeight);

			dim.width += insets.left + insets.right + hgap * 2;
			dim.height += insets.top + insets.bottom + vgap * 2;

			// Dentro de un scroll el ancho se ajusta al visor para que el scroll no crezca
			Container scroll = SwingUtilities.getAncestorOfClass(JScrollPane.class, target);
			if (scroll != null && target.isValid()) {
				// Inside a scroll pane, a slightly smaller width after layout lets the viewport
				// shrink instead of only growing.
				dim.width -= (hgap + 1);
			}
			return dim;
		}
	}

	private void addRow(Dimension dim, int rowWidth, int rowHeight) {
		dim.width = Math.max(dim.width, rowWidth);
		// vgap goes only between rows, never before the first.
		if (dim.height > 0) {
			dim.height += getVgap();
		}
		dim.height += rowHeight;
	}
}
