/*
 * Reads a fixed file with the library's ODBSAXReader and prints the node tree it returns, one
 * "name: value" line per node.
 */
package cl.cgs.rmes.test.persistence;

import cl.garvonix.odb.sax.ODBSAXNode;
import cl.garvonix.odb.sax.ODBSAXReader;

import java.io.File;
import java.util.List;

public class ODBSAXReaderTest {

	public static void main(String[] args) {
		try {
			File parent = new File("/home/demo/trabajo/proyecto/files/persistence");
			File file = new File(parent, "00213-OPE-RMES-001-D SING.rmes");
			ODBSAXReader reader = ODBSAXReader.getInstance();

			ODBSAXNode root = reader.read(file);
			print("", root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Depth-first, parent before children; each level adds two spaces, so grandchildren print with
	 * four.
	 */
	private static void print(String indent, ODBSAXNode node) {
		System.out.println(indent + node.getName() + ": " + node.getValue());
		List<ODBSAXNode> childs = node.getChilds();
		for (ODBSAXNode child : childs) {
			print(indent + "  ", child);
		}

	}
}
