/*
 * Reads a tuples XML document from a Reader into a Tuples object graph, checking it against an XSD
 * loaded from the classpath. Each call builds a new JAXB context, unmarshaller and schema, so
 * calls share no state. Failures in loading the schema, validating or parsing are logged and the
 * method returns null instead of throwing.
 */
package cl.cgs.rmes.resources.schemas.repository;

import cl.cgs.rmes.resources.schemas.repository.jaxb.Tuples;

import java.io.Reader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

public class RepositoryXmlManager {

    private final static transient Logger log = Logger.getLogger(RepositoryXmlManager.class);

    public Tuples unmarshall(final Reader reader) {

        // Stays null if any step below throws, which is what callers get on failure.
        Tuples tuples = null;

        try {

            final JAXBContext jaxbContext = JAXBContext.newInstance("cl.cgs.rmes.resources.schemas.repository.jaxb");

            final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

            final SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

            final Schema tupleSchema = schemaFactory.newSchema(RepositoryXmlManager.class.getResource("/schema/schema-rmes-tupla.xsd"));

            // With the schema set, a document that breaks the XSD makes unmarshal throw a
            // JAXBException subclass, caught below.
            unmarshaller.setSchema(tupleSchema);

            tuples = (Tuples) unmarshaller.unmarshal(reader);

        } catch (SAXException ex) {
            log.error("SAXException", ex);
        } catch (JAXBException ex) {
            log.error("SAXException", ex);
        }

        return tuples;

    }


}
