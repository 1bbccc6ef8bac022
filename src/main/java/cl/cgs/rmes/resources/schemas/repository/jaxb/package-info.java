/**
 * Puts all elements bound in this package in one qualified namespace, so input tags must carry it.
 */
@XmlSchema(namespace = "http://xml.netbeans.org/schema/schema-rmes-tupla", elementFormDefault = XmlNsForm.QUALIFIED)
package cl.cgs.rmes.resources.schemas.repository.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
