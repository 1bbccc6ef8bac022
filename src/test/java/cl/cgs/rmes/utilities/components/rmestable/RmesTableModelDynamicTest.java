package cl.cgs.rmes.utilities.components.rmestable;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.EventObject;

import javax.swing.JTable;

import org.junit.Test;

/** Editing a table built from row objects and columns. */
public class RmesTableModelDynamicTest {

    /** After the user drags the editable column to the front, its cells stay editable. */
    @Test
    public void movedColumnKeepsItsEditability() {
        RmesTableModelDynamic<String> model = new RmesTableModelDynamic<>();
        model.setRows(Arrays.asList("a"));
        model.setCols(Arrays.<RmesTableCol<String>>asList(new RmesTableCol<String>("fixed", String.class),
                new RmesTableCol<String>("free", String.class).editable()));
        JTable table = new JTable(model);
        table.moveColumn(1, 0);
        table.changeSelection(0, 0, false, false);
        assertTrue("the moved editable column is read-only", model.isCellEditable(new EventObject(table)));
    }
}
