/**
 * Sets the XML namespace JAXB gives this package's mapped types.
 */
@XmlSchema(namespace = "urn:cdch:ERP:Listar_Avisos:INTELATRAC")
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos;

import javax.xml.bind.annotation.XmlSchema;
