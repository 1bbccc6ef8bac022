package cl.cgs.rmes.imported.tupleManagment.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.exception.RmesRuntimeException;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The historic data of the equipment, kept by nick.
 */
public class RepositoryTest {

    /** A nick cannot take one already in use; the refused rename leaves both equipment's data where it was. */
    @Test
    public void renamingToANickInUseKeepsTheData() {
        Repository repository = new Repository("test");
        List<Tuple> a = Arrays.asList(new Tuple(0, 3600));
        List<Tuple> b = Arrays.asList(new Tuple(7200, 3600));
        repository.put("A", a);
        repository.put("B", b);
        try {
            // B is already in use, so the rename must throw.
            repository.updateNick("A", "B");
            fail("renamed to a nick in use");
        } catch (RmesRuntimeException expected) {
        }
        // Both nicks remain, in the order they were put.
        assertEquals(Arrays.asList("A", "B"), repository.getNicks());
        // assertSame: the very lists put stay stored under their own nicks.
        assertSame(a, repository.getTuples("A"));
        assertSame(b, repository.getTuples("B"));
    }
}
