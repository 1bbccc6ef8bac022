/**
 * Places the ws package's JAXB elements in the SAP SOAP functions namespace.
 */
@XmlSchema(namespace = "urn:sap-com:document:sap:soap:functions:mc-style")
package ws;

import javax.xml.bind.annotation.XmlSchema;
