/**
 * Sets the XML namespace for JAXB types here, shared with modificar_aviso.
 */
@XmlSchema(namespace = "http://sap.com/xi/EA-APPL/SE/Global")
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso;

import javax.xml.bind.annotation.XmlSchema;
