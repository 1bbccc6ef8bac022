package cl.cgs.rmes.common.simoca;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.ide.main.simoca.GenericSimocaUnit;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The causes linked to a failure mode of a catalog, as the manager gives them back.
 */
public class SimocaManagerTest {

    /**
     * A cause linked before the cause file is loaded is left out of the answer, and is there once
     * the file is loaded: reading the causes keeps the link.
     */
    @Test
    public void readingCausesKeepsLinksMissingFromTheCatalog() throws Exception {
        SimocaManager manager = new SimocaManager("");
        manager.addNewSimoca("C");
        manager.setFailureModesToSimoca("C", Collections.singletonList(new String[] {"F1", "Falla"}));
        FailureMode fm = manager.getFailureMode("C", "F1");
        manager.setListFm(TupleType.MCM, Collections.singletonList(fm), "C");
        manager.setListCauses(TupleType.MCM, fm, "C",
                Collections.singletonList(new GenericSimocaUnit("K1", "Causa", false)));

        assertEquals(0, manager.getListCauses(TupleType.MCM, "C", fm, false).size());
        assertEquals(Arrays.asList("K1"), manager.getCausesFromFailureMode("C", "F1"));

        manager.setCausesToSimoca("C", Collections.singletonList(new String[] {"K1", "Causa"}));
        assertEquals(1, manager.getListCauses(TupleType.MCM, "C", fm, false).size());
    }

    /** A renamed catalog keeps the failure modes linked to its tuple types. */
    @Test
    public void renamingACatalogKeepsItsFailureModeLinks() throws Exception {
        SimocaManager manager = new SimocaManager("");
        manager.addNewSimoca("C");
        manager.setFailureModesToSimoca("C", Collections.singletonList(new String[] {"F1", "Falla"}));
        manager.setListFm(TupleType.MCM, Collections.singletonList(manager.getFailureMode("C", "F1")), "C");

        manager.renameSimoca("C", "D");

        assertEquals(Arrays.asList("F1"), manager.getListFmIds(TupleType.MCM, "D"));
    }
}
