package cl.cgs.rmes.utilities.csv;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.properties.Configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Escribe la estructura de una planta en un fichero CSV: una linea por subsistema, en preorden
 * (cada padre antes que sus hijos), con su nickname, nombre, tipo, el nickname de su padre, su
 * impacto y su minimo de componentes operando. El separador es el de las configuraciones.
 */
public class CsvPlantExporter {

	public void export(File file, Chain chain) throws IOException {
		// Read once per export, so the header and every row share one separator.
		String fs = Configuration.getInstance().getFieldSeparator();
		try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file),
				StandardCharsets.UTF_8))) {
			out.println("Nickname" + fs + "Nombre" + fs + "Tipo" + fs + "Padre" + fs + "Impacto" + fs + "MinToWork");
			write(out, fs, chain.getRootSubsystem());
			// PrintWriter does not throw on write errors. checkError flushes and reports whether
			// any write failed, and that becomes an IOException before the file is closed.
			if (out.checkError()) {
				throw new IOException("Error al escribir el fichero: " + file);
			}
		}
	}

	private void write(PrintWriter out, String fs, Subsystem ss) {
		Subsystem parent = ss.getParent();
		out.println(ss.getNickname() + fs + ss.getName() + fs + ss.getMesNodeType() + fs
				+ (parent != null ? parent.getNickname() : "") + fs + ss.getImpact() + fs + ss.getMinToWork());
		// The recursion is as deep as the tree.
		for (Subsystem child : ss.getChilds()) {
			write(out, fs, child);
		}
	}
}
