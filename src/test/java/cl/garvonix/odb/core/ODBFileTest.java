/*
 * Supplies the sample graph and its checks, which ODBBinaryStorageTest reuses, and round-trips the
 * graph through the XML platform. One test writes a file with ODBFile and reads that same file
 * with three different readers. The other turns two graphs into strings on one ODBXMLPlatform and
 * restores both, so state left by the first write must not leak into the second.
 */
package cl.garvonix.odb.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cl.garvonix.odb.sax.ODBSAXPlatform;
import cl.garvonix.odb.sax.ODBSAXPlatformFast;
import cl.garvonix.odb.version.ODBVersion;
import cl.garvonix.odb.xml.ODBXMLPlatform;

import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An object graph written to an ODB file (XML platform) comes back the same through each reader
 * the code offers: DOM, SAX and fast SAX.
 */
public class ODBFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Three nodes: a root with every attribute kind set, and two children whose parent points back
     * to it, giving a cycle that must be written by reference.
     */
    public static OdbSampleNode sampleGraph() {
        OdbSampleNode root = new OdbSampleNode("raiz", 3, 2.5);
        root.flag = true;
        // A fixed millisecond value, so the comparison is exact and does not depend on the clock.
        root.date = new Date(1500000000000L);
        root.tags.add("a");
        root.tags.add("b");
        root.scores.put("x", 7);
        for (int i = 0; i < 2; i++) {
            OdbSampleNode child = new OdbSampleNode("hijo" + i, i, i * 0.5);
            child.parent = root;
            root.children.add(child);
        }
        return root;
    }

    /**
     * Checks every root field that sampleGraph sets. The children are checked only through their
     * parent link and the sum of their values, not their names or counts.
     */
    public static void assertSameGraph(OdbSampleNode r) {
        assertEquals("raiz", r.name);
        assertEquals(3, r.count);
        assertEquals(2.5, r.value, 0);
        assertTrue(r.flag);
        assertEquals(new Date(1500000000000L), r.date);
        assertEquals(2, r.tags.size());
        assertTrue(r.tags.contains("a") && r.tags.contains("b"));
        assertEquals(Integer.valueOf(7), r.scores.get("x"));
        assertEquals(2, r.children.size());
        for (OdbSampleNode child : r.children) {
            // The back reference closes the cycle on the same restored instance
            assertSame(r, child.parent);
        }
        // Child values are i * 0.5 for i = 0 and 1, so the sum is 0.0 + 0.5 = 0.5 in whichever
        // order the children come back.
        assertEquals(0.5, r.children.get(0).value + r.children.get(1).value, 0);
    }

    @Test
    public void graphWrittenAsXmlIsReadBackByEveryPlatform() throws Exception {
        File file = new File(tmp.getRoot(), "grafo.odb");
        // Written once with stamp 0L and version 6.5; each reader below opens this same file.
        new ODBFile(new ODBXMLPlatform(file)).persist(sampleGraph(), 0L, new ODBVersion(6, 5));

        assertSameGraph((OdbSampleNode) new ODBFile(new ODBXMLPlatform(file)).restore());
        assertSameGraph((OdbSampleNode) new ODBFile(new ODBSAXPlatform(file)).restore());
        assertSameGraph((OdbSampleNode) new ODBFile(new ODBSAXPlatformFast(file)).restore());
    }

    @Test
    public void oneXmlPlatformWritesAndReadsSeveralStrings() throws Exception {
        // Built from a class loader with no file, so it is used only through the string methods.
        ODBXMLPlatform platform = new ODBXMLPlatform(getClass().getClassLoader());
        String first = platform.persistXmlString(new OdbSampleNode("uno", 1, 1.0));
        String second = platform.persistXmlString(sampleGraph());
        // The second string holds only the three objects of the second graph
        assertEquals(3, second.split("<object ").length - 1);

        // The first string is restored after the second was written, which checks that each string
        // stays readable on its own.
        assertEquals("uno", ((OdbSampleNode) platform.restoreXmlString(first)).name);
        assertSameGraph((OdbSampleNode) platform.restoreXmlString(second));
    }
}
