/*
 * Checks that when a filter shrinks a filtered list model, a JList selection that falls past the
 * new end is cleared.
 */
package cl.cgs.rmes.utilities.lists;

import static org.junit.Assert.assertEquals;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.Test;

public class ListModelFilteredTest {

    @Test
    public void aFilterThatLeavesFewerRowsDropsTheSelectionPastTheEnd() {
        DefaultListModel<String> source = new DefaultListModel<>();
        source.addElement("a");
        source.addElement("b");
        source.addElement("c");
        ListModelFiltered model = new ListModelFiltered(source);
        JList list = new JList(model);
        list.setSelectedIndex(2);
        // Keeping only "a" leaves one row, so the selected index 2 points past the end and must
        // read -1.
        model.setFilter(element -> element.equals("a"));
        assertEquals(-1, list.getSelectedIndex());
    }
}
