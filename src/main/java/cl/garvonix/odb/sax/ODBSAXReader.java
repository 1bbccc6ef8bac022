/*
 * Builds an in-memory tree of ODBSAXNode from the "mes" entry of a zip archive using the StAX
 * event API. The File overload opens and closes the archive, the ZipFile overload opens and closes
 * the entry stream, and readWithEventReader does the parsing. While parsing, a current-node
 * pointer descends on each start element and climbs to the parent on each end element, and
 * character data is gathered as the current node's value. Attribute values and text are interned.
 */
package cl.garvonix.odb.sax;

import cl.garvonix.odb.core.ODBException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class ODBSAXReader {

    private static ODBSAXReader instance;

    private ODBSAXReader() {
    }

    /**
     * Lazily creates one shared instance; the reader keeps no per-document state, so each call
     * parses independently.
     */
    public static ODBSAXReader getInstance() {
        instance = instance == null ? new ODBSAXReader() : instance;
        return instance;
    }

    public ODBSAXNode read(File rmesFile) throws ODBException {
        try (ZipFile zipFile = new ZipFile(rmesFile)) {
            return read(zipFile);
        } catch (ZipException ex) {
            throw new ODBException(ex);
        } catch (IOException ex) {
            throw new ODBException(ex);
        }
    }

    public ODBSAXNode read(ZipFile zipFile) throws ODBException {
        InputStream rmesInputStream = null;
        try {
            // Any failure here, including a missing "mes" entry, is wrapped in ODBException, while
            // an ODBException from parsing passes through unwrapped.
            ZipEntry entry = zipFile.getEntry("mes");
            rmesInputStream = zipFile.getInputStream(entry);
            return readWithEventReader(rmesInputStream);
        } catch (ODBException e) {
            throw e;
        } catch (Exception e) {
            throw new ODBException(e);
        } finally {
            ODBSAXUtils.close(rmesInputStream);
        }
    }

    /**
     * Lee el XML con un lector de eventos StAX y arma el arbol de nodos.
     *
     * @param is
     * @return el nodo raiz
     * @throws ODBException
     */
    public ODBSAXNode readWithEventReader(InputStream is) throws ODBException {
        try {
            ODBSAXNode root = null;
            XMLInputFactory factory = XMLInputFactory.newInstance();
            // External entities are disabled so the parse reads only the archive's own content.
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLEventReader eventReader = factory.createXMLEventReader(is, "UTF-8");
            ODBSAXNode actual = null;
            while (eventReader.hasNext()) {
                XMLEvent event = eventReader.nextEvent();
                if (event.getEventType() == XMLEvent.START_ELEMENT) {
                    StartElement se = event.asStartElement();
                    String name = se.getName().getLocalPart();
                    LinkedList<String[]> atts = createAttributes(se);
                    ODBSAXNode node = new ODBSAXNode(name, atts);
                    // The first start element becomes the root; actual always points to the
                    // innermost element still open.
                    if (actual == null) {
                        root = node;
                        actual = root;
                    } else {
                        actual.addNode(node);
                        actual = node;
                    }

                    // Solo en los elementos value 
                    if (name.equals("value")) {
                        String isRef = node.getAttValue("isRef");
                        // Que no sea referencia
                        if (isRef != null && isRef.equals("false")) {
                            // getElementText consumes the text and the matching end element, so no
                            // END_ELEMENT event arrives for this node and the pointer is moved to
                            // the parent by hand.
                            String value = eventReader.getElementText().intern();
                            actual.setValue(value);
                            actual = actual.getParent();
                        }
                    }
                } else if (event.getEventType() == XMLEvent.END_ELEMENT) {
                    if (actual != null) {
                        // A node with children has its value cleared on close, dropping whitespace
                        // gathered between child tags; e.g. "<a>\n<b/>\n</a>" leaves a with no
                        // value.
                        if (!actual.getChilds().isEmpty()) {
                            actual.setValue(null);
                        }
                        actual = actual.getParent();
                    }
                } else if (event.getEventType() == XMLEvent.CHARACTERS) {
                    Characters chars = event.asCharacters();
                    // A node whose text arrives in several CHARACTERS events gets the chunks joined.
                    if (actual != null && (actual.getValue() == null)) {
                        actual.setValue(chars.getData().intern());
                    } else if (actual != null) {
                        actual.setValue((actual.getValue() + chars.getData()).intern());
                    }
                }
            }
            // root stays null only if no start element was seen.
            return root;
        } catch (Exception e) {
            throw new ODBException(e);
        }
    }

    /**
     * Attributes become [local name, value] pairs in the order the parser reports them; namespace
     * prefixes are dropped.
     */
    private LinkedList<String[]> createAttributes(StartElement se) {
        LinkedList<String[]> atts = new LinkedList<String[]>();
        Iterator attributes = se.getAttributes();
        while (attributes.hasNext()) {
            Attribute at = (Attribute) attributes.next();
            String key = at.getName().getLocalPart();
            String value = at.getValue().intern();
            atts.add(new String[]{key, value});
        }
        return atts;
    }
}
