package cl.cgs.rmes.common;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.historicCore.interfacesRf.MesReparaibleType;
import cl.garvonix.odb.xml.ODBXMLPlatform;

import org.junit.Test;

/**
 * A parallel machine saved and loaded again.
 */
public class ParallelMachineTest {

    /** The reparaible setting saved with the machine is the one it has once loaded. */
    @Test
    public void reparaibleSettingSurvivesSaveAndLoad() throws Exception {
        ParallelMachine machine = new ParallelMachine("P");
        machine.setReparaible(MesReparaibleType.Reparaible);
        ODBXMLPlatform platform = new ODBXMLPlatform(getClass().getClassLoader());

        ParallelMachine loaded = (ParallelMachine) platform.restoreXmlString(platform.persistXmlString(machine));

        assertEquals(MesReparaibleType.Reparaible, loaded.getReparaible());
    }
}
