/*
 * Restores a Workspace from a fixed file through an XML-backed ODB platform and prints its
 * descriptor name; main runs load and prints any exception.
 */
package cl.cgs.rmes.test.persistence;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.storage.RMESSaveFileException;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBFile;
import cl.garvonix.odb.core.ODBPlatform;
import cl.garvonix.odb.factory.DefaultODBObjectFactory;
import cl.garvonix.odb.xml.ODBXMLPlatform;

import java.io.File;

/**
 * Test con ODB
 *
 */
public class PersistenceTest {

	public void load() throws ODBException, RMESSaveFileException {
		File parent = new File("/home/demo/trabajo/proyecto/files/persistence");
		File loadFile = new File(parent, "01312-OPE-RMES-002-H SIC_2.rmes");
		ODBPlatform platform = new ODBXMLPlatform(loadFile);
		// If the platform's factory is not a DefaultODBObjectFactory, this cast throws
		// ClassCastException out of load.
		DefaultODBObjectFactory factory = (DefaultODBObjectFactory)platform.getObjectFactory();
		factory.addAlias("", "");
		ODBFile odbFile = new ODBFile(platform);
		// restore yields the file's top object; if it is not a Workspace the cast fails here.
		Workspace ws = (Workspace)odbFile.restore();
		System.out.println(ws.getDescriptorName());
	}

	public static void main(String[] args) {
		try {
			PersistenceTest test = new PersistenceTest();
			test.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
