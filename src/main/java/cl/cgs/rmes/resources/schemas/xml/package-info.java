/**
 * Puts all elements of this package in one qualified namespace.
 */
@XmlSchema(namespace = "typeconf.xml-schema", elementFormDefault = XmlNsForm.QUALIFIED)
package cl.cgs.rmes.resources.schemas.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
