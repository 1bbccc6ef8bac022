/*
 * Writes failure lists under two codes with HashMmapOutput into a temporary folder, then reads
 * them back with HashMmapInput from the same folder and base name.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HashMmapOutputTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** "Aa" and "BB" have the same hashCode; each reads back its own record. */
    @Test
    public void codesWithEqualHashCodesKeepTheirOwnRecords() throws Exception {
        HashMmapOutput out = new HashMmapOutput(tmp.getRoot(), "production");
        out.put("Aa", Collections.<IFailure>singletonList(new FailureUnitScope(1, 10, 20, FailureType.values()[0], 1)));
        out.put("BB", Collections.<IFailure>singletonList(new FailureUnitScope(2, 30, 40, FailureType.values()[0], 1)));
        // The output is closed before an input is opened on the same folder and name.
        out.close();

        HashMmapInput in = new HashMmapInput(tmp.getRoot(), "production");
        // getFrom gives back the second constructor argument, 10 for Aa and 30 for BB, so a mix-up
        // between the colliding codes would show as swapped values.
        assertEquals(10, in.get("Aa").get(0).getFrom());
        assertEquals(30, in.get("BB").get(0).getFrom());
        in.close();
    }
}
