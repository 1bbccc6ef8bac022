/*
 * Restores a Workspace through a SAX-backed ODB platform and runs the workspace's own restore
 * step; main prints the name of its chain's root subsystem. Any failure during creation is wrapped
 * in RMESOpenFileException.
 */
package cl.cgs.rmes.test.persistence;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.storage.RMESOpenFileException;
import cl.garvonix.odb.core.ODBFile;
import cl.garvonix.odb.core.ODBPlatform;
import cl.garvonix.odb.factory.DefaultODBObjectFactory;
import cl.garvonix.odb.sax.ODBSAXPlatform;

import java.io.File;

/**
 * Test con ODBFile sobre un ODBSAXPlatform.
 */
public class StorageTest {
	
	public Workspace createWorkspace(File file) throws RMESOpenFileException {
		try {
			ODBPlatform platform = new ODBSAXPlatform(file);
			DefaultODBObjectFactory factory = (DefaultODBObjectFactory)platform.getObjectFactory();
			factory.addAlias("", "");
			ODBFile odbFile = new ODBFile(platform);
			Workspace ws = (Workspace)odbFile.restore();
			// The workspace's own restore runs only after the ODB restore has produced the object,
			// and before the caller receives it.
			ws.restore();
			return ws;
		} catch (Exception ex) {
			throw new RMESOpenFileException(ex);
		}
	}

	public static void main(String[] args) {
		try {
			File parent = new File("/home/demo/trabajo/proyecto/files/persistence");
			File file = new File(parent, "01312-OPE-RMES-002-H SIC_2.rmes");
			StorageTest test = new StorageTest();
			Workspace ws = test.createWorkspace(file);
			System.out.println(ws.getChain().getRootSubsystem().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
