/*
 * Generic holder for a persisted object, rebuilt from an XML element without resolving its real
 * class. restore walks the element's children and sorts each into one of five maps: references,
 * plain attributes, maps of pairs, reference groups and plain groups, fetching referenced objects
 * from the context and stamping them with their pk. The context's object factory must be a
 * SingleObjectFactory, whose reference-group marks decide how group children are read. toString
 * then prints the resulting object graph, using the stamped pks to stop at objects already
 * printed.
 */
package cl.garvonix.odb.core;

import cl.garvonix.odb.factory.SingleObjectNull;
import cl.garvonix.odb.xml.ODBXMLElement;
import cl.garvonix.odb.xml.XMLHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class SingleObject implements ODBPersistent{
	private String className;
	/**
	 * pk stamped by whoever fetched this object from the context; toString uses it to spot objects
	 * already printed, and it stays 0 until set.
	 */
	private long refId;
	/**
	 * Single references keyed by element name; an unresolved pk is stored as
	 * SingleObjectNull.value rather than null.
	 */
	private Map<String,SingleObject> references = new HashMap<String,SingleObject>();
	private Map<String,String> attributes = new HashMap<String,String>();
	/**
	 * Plain groups: element name to the child text values, in document order.
	 */
	private Map<String,List<Object>> groups = new HashMap<String,List<Object>>();
	/**
	 * Groups whose element name the factory marked; each entry is the object resolved from a
	 * child's pk text.
	 */
	private Map<String,List<SingleObject>> referenceGroups = new HashMap<String,List<SingleObject>>();
	/**
	 * Maps read from elements whose first child is named pair; keys and values are either text or
	 * resolved SingleObjects.
	 */
	private Map<String,Map<Object,Object>> maps = new HashMap<String,Map<Object,Object>>();
	
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public long getRefId() {
		return refId;
	}

	public void setRefId(long refId) {
		this.refId = refId;
	}

	public void setReferences(Map<String,SingleObject> references){
		this.references = references;
	}
	public Map<String,SingleObject> getReferences(){
		return references;
	}
	public Map<String,String> getAttributes(){
		return attributes;
	}
	public Map<String,List<Object>> getGroups(){
		return groups;
	}
	public Map<String,Map<Object,Object>> getMaps(){
		return maps;
	}
	public Map<String,List<SingleObject>> getReferenceGroups(){
		return referenceGroups;
	}
	/**
	 * Identity check against the shared marker that every unresolved reference points to.
	 */
	public boolean isNull(){
		return this==SingleObjectNull.value;
	}
	@Override
	public String getDescriptorName() {
		return "?";
	}
	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		return null;
	}
	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// Throws ClassCastException unless the context uses a SingleObjectFactory; likewise the
		// element must be an ODBXMLElement.
		SingleObjectFactory soFactory = (SingleObjectFactory) ctx.getObjectFactory();
		ODBXMLElement xmle = (ODBXMLElement) e;
		Element node = xmle.getXML();
		List<Element> childNodes = XMLHelper.getChildElements(node);
		for(Element snode:childNodes){
			String refValue= XMLHelper.getAttribute(snode, "ref");
			// A non-empty ref attribute makes the child a single reference and takes precedence
			// over any nested content.
			if(!refValue.isEmpty()){
				processReference(snode, refValue,ctx);
			}else{
				List<Element> sChildNodes = XMLHelper.getChildElements(snode);
				// No child elements means a plain attribute; otherwise the first child's name
				// decides between map and group.
				if(sChildNodes.isEmpty()){
					//single attribute
					processAttribute(snode);
				}else{
					Element firstChildNode = sChildNodes.iterator().next(); 
					// Only the first child is checked; every child is then read as a pair with key
					// and value elements.
					if(firstChildNode.getNodeName().equals("pair")){
						//map
						Map<Object,Object> map = new HashMap<Object,Object>();
						for(Element sChildNode:sChildNodes){
							Element keyNode = XMLHelper.getElement(sChildNode, "key");
							String keyRef = XMLHelper.getAttribute(keyNode, "isRef");
							Object key;
							// Only the exact text true makes the key text a pk; anything else
							// keeps the text itself as the key.
							if(keyRef.equals("true")){
								// Non-numeric text throws NumberFormatException out of restore,
								// leaving this object partly filled.
								long ref = Long.parseLong(XMLHelper.getTextValue(keyNode));
								// As in processReference, a null from getObject here is
								// mapped to SingleObjectNull.
								SingleObject soRef = (SingleObject) ctx.getObject(ref);
								if(soRef==null)
									soRef = SingleObjectNull.value;
								else
									soRef.setRefId(ref);
								// SingleObject keys compare by identity since equals is not
								// overridden, and all unresolved keys share one marker, so such
								// pairs overwrite each other.
								key = soRef;
							}else{
								key = XMLHelper.getTextValue(keyNode);
							}
							Element valueNode = XMLHelper.getElement(sChildNode, "value");
							String valueRef = XMLHelper.getAttribute(valueNode, "isRef");
							Object value;
							if(valueRef.equals("true")){
								long ref = Long.parseLong(XMLHelper.getTextValue(valueNode));
								SingleObject soRef = (SingleObject) ctx.getObject(ref);
								if(soRef==null)
									soRef = SingleObjectNull.value;
								else
									soRef.setRefId(ref);
								value = soRef;
							}else{
								value = XMLHelper.getTextValue(valueNode);
							}
							// A repeated text key keeps only the last pair's value.
							map.put(key, value);
						}
						// An element name seen twice replaces the earlier map; the same holds for
						// attributes, references and groups.
						maps.put(snode.getNodeName(), map);
					}else{
						//group
						processGroup(snode, firstChildNode, soFactory, sChildNodes, ctx);
					}
				}
			}
		}
	}
	private void processGroup(Element snode, Element firstChildNode, SingleObjectFactory soFactory,
			List<Element> sChildNodes, ODBContext ctx) throws NumberFormatException, ODBException {
		// Decided by element name alone, so one mark applies to that name in every object restored
		// through this factory.
		if(soFactory.isReferenceGroup(snode.getNodeName())){
			List<SingleObject> refGroup = new LinkedList<SingleObject>();
			//reference group
			for(Element sChildNode:sChildNodes){
				// An unresolved pk becomes the null marker, so the list keeps its length and
				// order.
				long ref = Long.parseLong(XMLHelper.getTextValue(sChildNode));
				SingleObject soRef = (SingleObject) ctx.getObject(ref);
				if(soRef==null)
					soRef = SingleObjectNull.value;
				else
					soRef.setRefId(ref);
				refGroup.add(soRef);
			}
			referenceGroups.put(snode.getNodeName(), refGroup);
		}else{
			//other group
			List<Object> group = new LinkedList<Object>();
			for(Element sChildNode:sChildNodes){
				// Values stay as strings; no conversion is attempted.
				group.add(XMLHelper.getTextValue(sChildNode));
			}
			groups.put(snode.getNodeName(), group);
		}
	}
	private void processAttribute(Element snode) {
		String textValue = XMLHelper.getTextValue(snode);
		attributes.put(snode.getNodeName(), textValue);
	}
	private void processReference(Element snode, String refValue,ODBContext ctx) throws NumberFormatException, ODBException {
		long ref = Long.parseLong(refValue);
		SingleObject soRef = (SingleObject) ctx.getObject(ref);
		if(soRef==null)
			references.put(snode.getNodeName(), SingleObjectNull.value);
		else{
			// Stamps the fetched object with its pk so toString can recognise it later.
			soRef.setRefId(ref);
			references.put(snode.getNodeName(), soRef);
		}
	}
	@Override
	public String toString(){
		// Starts a fresh visited list for each top-level print.
		return toString("", new LinkedList<Long>());
	}
	/**
	 * Depth-first dump where each nested object gets one more tab than its holder. refUsed is
	 * shared across the whole walk, so an object met again, by cycle or by a second path, prints
	 * only as its pk followed by //.
	 */
	public String toString(String prefix,List<Long> refUsed){
		// Recorded before descending, so a reference back to this object stops instead of
		// recursing forever.
		refUsed.add(refId);
		StringBuffer sb = new StringBuffer();
		sb.append(prefix+"class:"+className+"\n");
		sb.append(prefix+"Ref:"+refId+"\n");
		// HashMap iteration, so lines within each section come out in no fixed order.
		for(String att:attributes.keySet()){
			sb.append(prefix+"-"+att+"="+attributes.get(att)+"\n");
		}
		for(String refName:references.keySet()){
			SingleObject so = references.get(refName);
			if(so==SingleObjectNull.value)
				sb.append(prefix+"->ref: "+refName+"=NULL\n");
			else{
				sb.append(prefix+"->ref: "+refName+"\n");
				if(refUsed.contains(so.getRefId()))
					sb.append(prefix+"->"+so.getRefId()+"//\n");
				else
					sb.append(so.toString(prefix+"\t",refUsed));
			}
		}
		for(String group:groups.keySet()){
			List<Object> groupList = groups.get(group);
			sb.append(prefix+"*"+group+"={");
			for(Object groupItem:groupList){
				// Items are joined with semicolons, e.g. {a;b;}.
				sb.append(groupItem.toString()+";");
			}
			sb.append("}\n");
		}
		for(String refGroup:referenceGroups.keySet()){
			List<SingleObject> groupList = referenceGroups.get(refGroup);
			sb.append(prefix+"*>"+refGroup+"\n");
			for(SingleObject refItem:groupList){
				if(refUsed.contains(refItem.getRefId()))
					sb.append(prefix+"->"+refItem.getRefId()+"//\n");
				else
					sb.append(refItem.toString(prefix+"\t",refUsed));
			}
		}
		for(String mapName:maps.keySet()){
			Map<Object,Object> map = maps.get(mapName);
			sb.append(prefix+"#"+mapName+"\n");
			for(Object mapKey:map.keySet()){
				Object mapValue = map.get(mapKey);
				// A null-marker value suppresses the whole pair, key included, printing just
				// [NULL].
				if(mapValue==SingleObjectNull.value)
					sb.append(prefix+"[NULL]\n");
				else{
					// Reference keys get the same visited check as values: [pk//] if already
					// printed, otherwise [ref pk] and a nested dump.
					if(mapKey instanceof SingleObject){
						SingleObject refKey = (SingleObject) mapKey;
						if(refUsed.contains(refKey.getRefId()))
							sb.append(prefix+"["+refKey.getRefId()+"//]\n");
						else{
							sb.append(prefix+"["+"ref "+refKey.getRefId()+"]\n");
							sb.append(refKey.toString(prefix+"\t",refUsed));
						}
					}else
						sb.append(prefix+"["+mapKey+"]\n");
					if(mapValue instanceof SingleObject){
						SingleObject refValue = (SingleObject) mapValue;
						if(refUsed.contains(refValue.getRefId()))
							sb.append(prefix+"{"+refValue.getRefId()+"//}\n");
						else{
							sb.append(prefix+"{"+"ref "+refValue.getRefId()+"}\n");
							sb.append(refValue.toString(prefix+"\t",refUsed));
						}
					}else
						sb.append(prefix+"{"+mapValue+"}\n");
				}
			}
		}
		// A blank line closes each object's block, nested ones included.
		sb.append("\n");		
		return sb.toString();
	}
}
