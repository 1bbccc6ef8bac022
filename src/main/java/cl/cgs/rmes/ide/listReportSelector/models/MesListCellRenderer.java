package cl.cgs.rmes.ide.listReportSelector.models;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a list of nodes by its name followed by the number of nodes it holds, for example
 * "Chancado (12)".
 */
public class MesListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Lets the default renderer set colours, font and border, and a text from toString(). The
        // text is then replaced below.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Values that are not lists of nodes keep the default text.
        if (value instanceof ListOfMesNodes) {
            ListOfMesNodes<?> nodes = (ListOfMesNodes<?>) value;
            String name = nodes.getNameOfList() == null ? "" : nodes.getNameOfList();
            // A null content counts as 0, as for a list built without arguments and not yet
            // restored.
            int count = nodes.getData() == null ? 0 : nodes.getData().size();
            setText(name + " (" + count + ")");
        }
        // The same label is reused for every cell, so all of its state is set on each call.
        return this;
    }
}
