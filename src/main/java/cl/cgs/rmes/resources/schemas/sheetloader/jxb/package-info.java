/**
 * Puts all elements of this package in one qualified namespace that input tags must use.
 */
@XmlSchema(namespace = "sheetloader.xml-schema", elementFormDefault = XmlNsForm.QUALIFIED)
package cl.cgs.rmes.resources.schemas.sheetloader.jxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
