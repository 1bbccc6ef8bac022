package cl.cgs.rmesdata.transform.table.stops.action;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu cuya lista de items, si no cabe en la pantalla, se reparte en varias columnas en vez de
 * salirse de ella.
 */
public class RMDScrollMenu extends JMenu {

    public RMDScrollMenu(String title) {
        super(title);
    }

    /**
     * Every time an item is added the popup layout gets as many columns as needed for the items to
     * fit in the screen height.
     */
    @Override
    public JMenuItem add(JMenuItem c) {
        JMenuItem added = super.add(c);
        // Without a display, the height is taken as 768 pixels.
        int screenHeight = GraphicsEnvironment.isHeadless() ? 768
                : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;
        Dimension item = c.getPreferredSize();
        // The max calls guard against a zero item height and keep at least one row. Example: a
        // 1040-pixel screen with 25-pixel items gives (1040-40)/25 = 40 items per column.
        int perColumn = Math.max(1, (screenHeight - 40) / Math.max(1, item.height));
        int count = getMenuComponentCount();
        // rows never exceeds the item count, so a short menu stays one column. With 40 per column,
        // 90 items give GridLayout(40, 0), which is 3 columns.
        int rows = Math.min(count, perColumn);
        getPopupMenu().setLayout(new java.awt.GridLayout(rows, 0));
        return added;
    }
}
