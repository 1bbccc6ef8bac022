/*
 * Registry that JAXB uses to create empty Tuples and nested Tuple instances when reading this
 * package.
 */
package cl.cgs.rmes.resources.schemas.repository.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public Tuples createTuples() {
        return new Tuples();
    }

    public Tuples.Tuple createTuplesTuple() {
        return new Tuples.Tuple();
    }

}
