/*
 * Checks the binary storage using the sample graph and checks from ODBFileTest. It covers a round
 * trip through a temporary folder under a base name, a map keyed by graph objects, and a context
 * whose allowed-class set rejects the graph. persist writes the files for a folder and name,
 * existsFiles reports them, and restore rebuilds the root. WeightedNode layers its keyed map over
 * OdbSampleNode's own persist and restore.
 */
package cl.garvonix.odb.binary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBFileTest;
import cl.garvonix.odb.core.OdbSampleNode;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The binary form: a graph persisted to a folder comes back the same, and a context limited to
 * some classes refuses to write others.
 */
public class ODBBinaryStorageTest {

    /**
     * A fresh folder per test, removed afterwards, so base names cannot clash between tests.
     */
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
    public void mapKeyedByObjectsFillsTheCallersMap() throws Exception {
        // The sample's two children become both list entries and map keys, so the keys must be
        // written as references to objects the children list also persists.
        WeightedNode root = new WeightedNode();
        OdbSampleNode sample = ODBFileTest.sampleGraph();
        root.children.addAll(sample.children);
        root.weights.put(sample.children.get(0), 1.5);
        root.weights.put(sample.children.get(1), 2.0);
        File dir = tmp.newFolder("weights");
        new ODBBinaryStorage().persist(dir, root, "pesos");

        WeightedNode restored = (WeightedNode) new ODBBinaryStorage().restore(dir, "pesos");
        // The caller's own map is filled, as EffectivenessReportData.restore expects
        assertEquals(2, restored.weights.size());
        // Lookup uses the restored child instances. OdbSampleNode keeps Object's identity
        // equality, so this succeeds only if the keys were resolved to the same objects the
        // children list holds.
        assertEquals(Double.valueOf(1.5), restored.weights.get(restored.children.get(0)));
        assertEquals(Double.valueOf(2.0), restored.weights.get(restored.children.get(1)));
    }

    @Test
    public void contextRefusesClassesThatAreNotAllowed() throws Exception {
        ODBBinaryContextImpl context = new ODBBinaryContextImpl();
        // Only String is allowed, so the root OdbSampleNode itself is outside the set, and persist
        // must throw an ODBException naming its class.
        context.setAllowedClasses(new HashSet<Class>(Collections.<Class>singleton(String.class)));
        try {
            new ODBBinaryStorage().persist(tmp.newFolder("refused"), ODBFileTest.sampleGraph(), "x", context);
            fail("A class outside the allowed ones was written");
        } catch (ODBException expected) {
            assertTrue(expected.getMessage().contains(OdbSampleNode.class.getName()));
        }
    }
}

/** A node that keeps a value for each of its children, restored into its own map. */
class WeightedNode extends OdbSampleNode {
    /**
     * Keys are nodes of the same graph; values are plain doubles.
     */
    public Map<OdbSampleNode, Double> weights = new HashMap<OdbSampleNode, Double>();

    @Override
    public String getDescriptorName() {
        return "WeightedNode";
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = super.persist(ctx);
        // Keys are stored as references through ctx, so they must be objects that ctx also
        // persists, here the children.
        e.addRefKeyMap("weights", weights, ctx);
        return e;
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        super.restore(e, ctx);
        // A new map is made first, because getRefKeyMap fills the map it is given instead of
        // returning one.
        weights = new HashMap<OdbSampleNode, Double>();
        e.getRefKeyMap("weights", weights, Double.class, ctx);
    }
}
