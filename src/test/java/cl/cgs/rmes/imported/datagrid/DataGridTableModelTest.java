/*
 * Checks that a JTable with an automatic row sorter follows DataGridTableModel when its tuples are
 * replaced: three one-hour tuples show three rows, and one tuple given to setTuples shows one.
 */
package cl.cgs.rmes.imported.datagrid;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;

import java.util.Arrays;
import java.util.Collections;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The grid of stops as a sorted table shows it.
 */
public class DataGridTableModelTest {

    @Test
    public void aSortedTableShowsTheRowsOfTheNewTupleList() throws Exception {
        DataGridTableModel model = new DataGridTableModel(
                Arrays.asList(new Tuple(0, 3600), new Tuple(7200, 3600), new Tuple(14400, 3600)),
                Collections.singletonList(TupleField.DATE));
        JTable table = new JTable(model);
        // With a row sorter, JTable's getRowCount goes through the sorter, so the count falls to 1
        // only if the model reports its change to the table.
        table.setAutoCreateRowSorter(true);
        assertEquals(3, table.getRowCount());

        model.setTuples(Collections.singletonList(new Tuple(0, 3600)));

        assertEquals(1, table.getRowCount());
    }
}
