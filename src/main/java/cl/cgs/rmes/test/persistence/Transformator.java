/*
 * Loads a Workspace from "<name>.rmes" through an XML ODB platform, prints its descriptor name,
 * then writes it with StorageOdb to "<name>_V2.rmes" in the same folder.
 */
package cl.cgs.rmes.test.persistence;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.storage.RMESSaveFileException;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBFile;
import cl.garvonix.odb.core.ODBPlatform;
import cl.garvonix.odb.factory.DefaultODBObjectFactory;
import cl.garvonix.odb.xml.ODBXMLPlatform;

import java.io.File;

public class Transformator {
	public void load() throws ODBException, RMESSaveFileException {
		File parent = new File("/home/demo/trabajo/proyecto/files/persistence");
		// The base name sets both files: with this value it reads planta_chica_world_v4.rmes and
		// writes planta_chica_world_v4_V2.rmes.
		String name = "planta_chica_world_v4";
		File loadFile = new File(parent, name + ".rmes");
		ODBPlatform platform = new ODBXMLPlatform(loadFile);
		DefaultODBObjectFactory factory = (DefaultODBObjectFactory)platform.getObjectFactory();
		factory.addAlias("", "");
		ODBFile odbFile = new ODBFile(platform);
		Workspace ws = (Workspace)odbFile.restore();
		System.out.println(ws.getDescriptorName());
		
		System.out.println("SAVING");
		File saveFile = new File(parent, name + "_V2.rmes");
		// Saving goes through StorageOdb's shared instance rather than this ODB platform, so the
		// output is in whatever format StorageOdb writes.
		StorageOdb.getInstance().save(saveFile, ws);
	}

	public static void main(String[] args) {
		try {
			Transformator test = new Transformator();
			test.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
