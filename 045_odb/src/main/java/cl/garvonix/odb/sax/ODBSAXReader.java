/*
 * Parses the 'mes' entry of an ODB zip archive as XML with a StAX event reader and builds an
 * in-memory tree of ODBSAXNode objects holding names, attributes and text. The tree is built by
 * walking the events while tracking the innermost open node. getInstance hands out one shared
 * instance, created on the first call. read(File) opens and closes the archive around
 * read(ZipFile).
 */
package cl.garvonix.odb.sax;

import cl.garvonix.odb.core.ODBException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Implementación de clase que lee un documento XML en formato ODB
 */
public class ODBSAXReader {

    private static ODBSAXReader instance;

    private ODBSAXReader() {
    }

    public static ODBSAXReader getInstance() {
        // Created on first use; the instance keeps no state between reads.
        instance = (instance == null) ? new ODBSAXReader() : instance;
        return instance;
    }

    public ODBSAXNode read(File file) throws ODBException {
        try {
            ZipFile zipFile = new ZipFile(file);
            try {
                return read(zipFile);
            } finally {
                // The archive is closed before any exception is wrapped, and the returned tree
                // does not depend on it staying open.
                zipFile.close();
            }
        } catch (ZipException ex) {
            throw new ODBException(ex);
        } catch (IOException ex) {
            throw new ODBException(ex);
        }
    }

    public ODBSAXNode read(ZipFile zipFile) throws ODBException {
        InputStream rmesInputStream = null;
        try {
            ODBSAXNode root = null;
            ZipEntry entry = zipFile.getEntry("mes");
            rmesInputStream = zipFile.getInputStream(entry);
            XMLInputFactory factory = XMLInputFactory.newInstance();
            // no resolver entidades externas
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            // unir texto contiguo en un solo evento
            factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
            XMLEventReader eventReader = factory.createXMLEventReader(rmesInputStream);
            // Iterar ...
            ODBSAXNode actual = null;
            while (eventReader.hasNext()) {
                // recorrer eventos
                XMLEvent event = eventReader.nextEvent();
                // si corresponde a inicio de elemento
                if (event.getEventType() == XMLEvent.START_ELEMENT) {
                    StartElement se = event.asStartElement();
                    String name = se.getName().getLocalPart();
                    Map<String, String> atts = createAttributes(se);
                    ODBSAXNode node = new ODBSAXNode(name, atts);
                    // The first start element becomes the root; each later one is attached to the
                    // open node and becomes the open node itself, so actual points at the
                    // innermost unclosed element.
                    if (actual == null) { // si en el actual no hay ninguno
                        root = node; // el nuevo es la raiz
                        actual = root;
                    } else {
                        actual.addNode(node); // si no, agregarlo al actual
                        actual = node;
                    }
                } // si corresponde a fin de elemento
                else if (event.getEventType() == XMLEvent.END_ELEMENT) {
                    if (actual != null) {
                        // Text seen before the first child, such as the space in '<a>
                        // <b>1</b></a>', was stored as the parent's value; once the element turns
                        // out to have children, that value is cleared, so only leaf elements keep
                        // text.
                        if (!actual.getChilds().isEmpty()) {
                            actual.setValue(null);
                        }
                        // Moving to the parent on each end tag keeps actual matched to the nesting
                        // depth.
                        actual = actual.getParent();
                    }
                } // si corresponde a valores del node
                else if (event.getEventType() == XMLEvent.CHARACTERS) {
                    Characters chars = event.asCharacters();
                    // registra el valor si es que hay y no existe valor
                    if (actual != null && actual.getValue() == null) {
                        actual.setValue(chars.getData().intern());
                    }
                }
            }
            return root;
        } catch (Exception e) {
            throw new ODBException(e);
        } finally {
            ODBSAXUtils.close(rmesInputStream);
        }
    }

    private Map<String, String> createAttributes(StartElement se) {
        Map<String, String> attMap = new HashMap<String, String>();
        Iterator attributes = se.getAttributes();
        while (attributes.hasNext()) {
            Attribute at = (Attribute) attributes.next();
            // Keys are the local name only, so a namespace prefix is dropped, and two attributes
            // with the same local name keep the last one read; values are interned.
            String key = at.getName().getLocalPart();
            String value = at.getValue().intern();
            attMap.put(key, value);
        }
        return attMap;
    }
}
