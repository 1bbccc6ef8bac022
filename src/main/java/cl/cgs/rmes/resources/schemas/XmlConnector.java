package cl.cgs.rmes.resources.schemas;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

/**
 * Reads the type configuration file (typeconf.xml) into the JAXB classes of
 * cl.cgs.rmes.resources.schemas.xml.
 */
public class XmlConnector {

    private final static transient Logger log = Logger.getLogger(XmlConnector.class);

    private final String fileName;
    private final ClassLoader classLoader;

    /**
     * @param fileName path of the file, relative to the working directory
     * @param classLoader loader of the JAXB classes
     */
    public XmlConnector(String fileName, ClassLoader classLoader) {
        this.fileName = fileName;
        this.classLoader = classLoader;
    }

    /**
     * Returns null when the file cannot be read or parsed; the error is only logged, so callers
     * must check for null.
     */
    public Object unmarshall() {
        File file = new File(fileName);
        try {
            // A new JAXBContext is built on every call; classLoader must be able to load the
            // classes of this package, or newInstance throws JAXBException and null is returned.
            JAXBContext jaxbContext = JAXBContext.newInstance("cl.cgs.rmes.resources.schemas.xml", classLoader);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            return unmarshaller.unmarshal(file);
        } catch (JAXBException ex) {
            // Only JAXBException is caught; other runtime exceptions reach the caller.
            log.error("No se pudo leer " + file.getAbsolutePath(), ex);
        }
        return null;
    }
}
