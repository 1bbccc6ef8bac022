/*
 * Opens a zip archive, parses its "mes" entry into a DOM document kept in doc, and prints the root
 * element's name. If a "groupFile.idx" entry exists, each of its lines names another entry whose
 * line count is printed as "name: count". Failures become ODBException, and the archive is closed
 * in every case.
 */
package cl.cgs.rmes.test.persistence;

import cl.garvonix.odb.core.ODBException;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReadXml {
	private Document doc;
	
	public void readDoc(File file) throws ODBException {
		ZipFile zipFile = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Together these stop the parser from loading external entities referenced by the
			// document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			zipFile = new ZipFile(file);
			ZipEntry xmlEntry = zipFile.getEntry("mes");
			
			//Para la lectura...
			doc = builder.parse(zipFile.getInputStream(xmlEntry));
			//Para informacion auxiliar...
			ZipEntry idxEntry = zipFile.getEntry("groupFile.idx");
			if (idxEntry != null) {
				List<String> groupFiles = readEntry(zipFile, idxEntry);
				for (String fileName : groupFiles) {
					ZipEntry fileEntry = zipFile.getEntry(fileName);
					// e.g. an index with lines "a" and "b" reads entries a and b, printing "a: 3"
					// when a holds three lines.
					List<String> detentions = readEntry(zipFile, fileEntry);
					System.out.println(fileName + ": " + detentions.size());
				}
			}
			Element rootElement = doc.getDocumentElement();
			System.out.println(rootElement.getNodeName());
		} catch (Exception e) {
			throw new ODBException(e);
		} finally {
			close(zipFile);
		}
	}
	
	/**
	 * Reads the whole entry as text in the platform default charset, one list element per line
	 * without terminators, and closes the reader even if reading fails.
	 */
	private List<String> readEntry(ZipFile zipFile, ZipEntry idxEntry) throws IOException {
		BufferedReader idxReader = null;
		try {
			idxReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(idxEntry)));
			String line;
			List<String> lines = new LinkedList<String>();
			while ((line = idxReader.readLine()) != null) {
				lines.add(line);
			}
			return lines;
		} finally {
			close(idxReader);
		}
	}

	/**
	 * Accepts null so finally blocks can call it before the resource was opened; close errors are
	 * only printed.
	 */
	private void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void main(String[] args) {
		try {
			File file = new File("/home/demo/trabajo/proyecto/files/01312-OPE-RMES-002-H SIC.rmes");
			ReadXml read = new ReadXml();
			read.readDoc(file);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
