package cl.cgs.rmes.storage;

import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.sax.ODBSAXNode;
import cl.garvonix.odb.sax.ODBSAXUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Colabora con {@link ODBNoZipSAXReaderPlatform} para leer desde disco un
 * documento ODB implementado en un archivo XML con inputstreams
 * convencionales.
 * 
 */

public class ODBNoZipSAXReader{


	private static ODBNoZipSAXReader instance;
	
	
	private ODBNoZipSAXReader(){}
	
	
	/**
	 * Implementación del patrón Singleton
	 */
	
	public static ODBNoZipSAXReader getInstance(){
		
		// Lazy and unsynchronized, so two threads calling this at the same time can each build an
		// instance; the reader keeps no state, so either one works.
		instance=instance==null? new ODBNoZipSAXReader() : instance;
		return instance;
	}

	/**
	 * método para obtener un ODBSAXNode que contendrá a su vez todos los
	 * nodos (con sus subnodos) que componen el documento odb
	 */
	
	public ODBSAXNode read(File projectDir) throws ODBException{
	
		InputStream rmesInputStream = null;
	    try{
	    	//Lectura de archivo mes
	        rmesInputStream = new FileInputStream(new File(projectDir, "mes"));
	        	// The whole "mes" file under projectDir is parsed in one go; the stream is closed
	        	// in the finally block whether parsing returns or throws.
	        	return readWithEventReader(rmesInputStream);
	        
	    }catch(ODBException e){
	        // Rethrown as is so an ODBException from parsing is not wrapped a second time by the
	        // generic handler below.
	        throw e;
	    }catch(Exception e){
	    
	        throw new ODBException(e);
	    	
	    }finally{
	        ODBSAXUtils.close(rmesInputStream);
	    }
	}

	/**
	 * Método de ayuda para leer los datos del Stream y convertirlos ODBSAXNode componentes 
	 */
	
	public ODBSAXNode readWithEventReader(InputStream is) throws ODBException{
		
		try{
			ODBSAXNode root=null;
		
			XMLInputFactory factory = XMLInputFactory.newInstance();
			// Turns off resolution of external entities, so the parser does not read any file or
			// URL that the document names.
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			// The stream is always decoded as UTF-8, whatever the XML declaration says.
			XMLEventReader eventReader = factory.createXMLEventReader(is,"UTF-8");
		
			ODBSAXNode actual=null;
		
			while(eventReader.hasNext()){
				XMLEvent event = eventReader.nextEvent();
			
				/** AQUÍ SE CREA EL ODBSAXNODE COMO MISMA ESTRUCTURA DEL XML **/
				if(event.getEventType()==XMLEvent.START_ELEMENT){	
					StartElement se=event.asStartElement();
					
					//Obteniendo nombre y atributos
					String name = se.getName().getLocalPart();
					LinkedList<String[]> atts=createAttributes(se);
					//Creando el nodo
					ODBSAXNode node = new ODBSAXNode(name, atts);
					
					//agregando a algún padre
					if(actual==null){
						root=node;
						actual=root;
					}else{
						actual.addNode(node);
						actual=node;
					}
					
					//determinando si se setea un valor personalizado
					if(name.equals("value")){
						String isRef = node.getAttValue("isRef");
						if( isRef!=null && isRef.equals("false")){
							// getElementText consumes everything up to and including the matching
							// end tag, so no END_ELEMENT event comes for this node and the level
							// has to be popped here by hand.
							String value = eventReader.getElementText().intern();
							actual.setValue(value);
							//subviendo de nivel, ya terminó
							actual=actual.getParent();
						}
					}
				}else if(event.getEventType()==XMLEvent.END_ELEMENT){
					if(actual!=null){
						// A node with children keeps no text, so whitespace picked up between
						// child tags is dropped; a leaf keeps its text.
						if(!actual.getChilds().isEmpty()){
							actual.setValue(null);
						}
					//subviendo de nivel
					actual = actual.getParent();
					}		
				}else if(event.getEventType()==XMLEvent.CHARACTERS){
					Characters chars = event.asCharacters();
					if(actual!=null){
						// Text split across several CHARACTERS events is joined into one value.
						if(actual.getValue()==null){
							actual.setValue(chars.getData().intern());
						}else{
							actual.setValue((actual.getValue()+chars.getData()).intern());
						}
					}
				}
			}//while
			// Null when the stream contains no elements.
			return root;
		}catch(Exception e){
			throw new ODBException(e);
		}	
	}
	
	
	/**
	 * Toma todos los atributos de un elemento StartElement leido en un doc XML 
	 * y los pasa a un arreglo de clave - valor.
	 */
	
	private LinkedList<String[]> createAttributes(StartElement se) {
		LinkedList<String[]> atts=new LinkedList<String[]>();
		Iterator attributes = se.getAttributes();
		while(attributes.hasNext()){
			Attribute at=(Attribute)attributes.next();
			String key=at.getName().getLocalPart();
			// Values are interned because documents repeat many of the same strings, such as class
			// refs.
			String value=at.getValue().intern();
			atts.add(new String[]{key,value});
		}
		return atts;
	}
	
	
}
