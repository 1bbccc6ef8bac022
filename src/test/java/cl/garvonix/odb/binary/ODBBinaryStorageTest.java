package cl.garvonix.odb.binary;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBFileTest;
import cl.garvonix.odb.core.OdbSampleNode;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The binary form: a graph persisted to a folder comes back the same, and a context limited to
 * some classes refuses to write others.
 */
public class ODBBinaryStorageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void graphPersistedInBinaryIsRestored() throws Exception {
        File dir = tmp.newFolder("bin");
        ODBBinaryStorage storage = new ODBBinaryStorage();
        storage.persist(dir, ODBFileTest.sampleGraph(), "muestra");

        assertTrue(ODBBinaryStorage.existsFiles(dir, "muestra"));
        ODBFileTest.assertSameGraph((OdbSampleNode) storage.restore(dir, "muestra"));
    }

    @Test
    public void contextRefusesClassesThatAreNotAllowed() throws Exception {
        ODBBinaryContextImpl context = new ODBBinaryContextImpl();
        context.setAllowedClasses(new HashSet<Class>(Collections.<Class>singleton(String.class)));
        try {
            new ODBBinaryStorage().persist(tmp.newFolder("refused"), ODBFileTest.sampleGraph(), "x", context);
            fail("A class outside the allowed ones was written");
        } catch (ODBException expected) {
            assertTrue(expected.getMessage().contains(OdbSampleNode.class.getName()));
        }
    }
}
