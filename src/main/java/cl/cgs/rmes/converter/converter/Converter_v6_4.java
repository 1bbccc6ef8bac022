/*
 * Rebuilds a workspace tree from an RMES 6.4 document whose objects are indexed by reference in
 * refToObject. constructWorkspace first reads the workspace's form manager into formManagerMap,
 * then takes the chain's "theSystem" object as the root LinearNode and walks subsystem refs
 * depth-first. create builds a node for each referenced object and looks up its display data
 * through formManagerMap, keyed by the object's own ref, so the map must be filled before the walk
 * starts. The main method converts a fixed file and prints the tree.
 */
package cl.cgs.rmes.converter.converter;

import cl.cgs.rmes.converter.ConverterException;
import cl.cgs.rmes.converter.core.ChainData;
import cl.cgs.rmes.converter.core.DisplayDataRestored;
import cl.cgs.rmes.converter.core.EquipNode;
import cl.cgs.rmes.converter.core.FractionNode;
import cl.cgs.rmes.converter.core.LinearNode;
import cl.cgs.rmes.converter.core.ParallelNode;
import cl.cgs.rmes.converter.core.RedundantNode;
import cl.cgs.rmes.converter.core.RmesNode;
import cl.cgs.rmes.converter.core.StandbyNode;
import cl.cgs.rmes.converter.core.WorkspaceRestore;
import cl.cgs.rmes.converter.xml.XmlNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Converter_v6_4 extends AConverter {
	
	public static final String EQUIPMENT = "cl.cgeconsultores.mes.main.common.Equipment";
	public static final String LINEAR = "cl.cgeconsultores.mes.main.common.LinearMachine";
	public static final String FRACTION = "cl.cgeconsultores.mes.main.common.FractionMachine";	
	public static final String PARALLEL = "cl.cgeconsultores.mes.main.common.ParallelMachine";
	public static final String REDUNDANT = "cl.cgeconsultores.mes.main.common.RedundantMachine";
	public static final String STANDBY = "cl.cgeconsultores.mes.main.common.StandbyMachine";
	public static final String CHAIN = "cl.cgeconsultores.mes.main.common.Chain";
	public static final String WORKSPACE = "cl.cgeconsultores.mes.main.main.Workspace";
	public static final String FORM_MANAGER = "cl.cgeconsultores.mes.main.main.FormManager";
	public static final String DISPLAY_DATA = "cl.cgeconsultores.mes.main.display.DisplayData";
	
	// subsystem object ref -> display data object ref
	private HashMap<String, String> formManagerMap;


	/**
	 * Compared with 6.3 there is no serial machine class and the form manager is needed, because
	 * display data is reached through it.
	 */
	@Override
	List<String> getVeryImportantClassesList() {
		List<String> vicList = new ArrayList<>();
		vicList.add(EQUIPMENT);
		vicList.add(LINEAR);
		vicList.add(FRACTION);
		vicList.add(PARALLEL);
		vicList.add(REDUNDANT);
		vicList.add(STANDBY);
		vicList.add(CHAIN);
		vicList.add(WORKSPACE);
		vicList.add(FORM_MANAGER);
		vicList.add(DISPLAY_DATA);
		return vicList;
	}

	@Override
	String getChainClassName() {		
		return CHAIN;
	}

	@Override
	String getWorkspaceClassName() {
		return WORKSPACE;
	}

	@Override
	WorkspaceRestore constructWorkspace() throws ConverterException {
		WorkspaceRestore ws = new WorkspaceRestore();
		Element theSystemElement = getExistentElement(this.chainXmlNode.getElement(), "theSystem");
		String tsObjRef = theSystemElement.getAttribute("ref");
		XmlNode xmlLinear = this.refToObject.get(tsObjRef);
		ChainData chainData = new ChainData(this.chainXmlNode, this.fm );
		// A new map is made on every call, so pairs from a previous conversion are not carried
		// over.
		this.formManagerMap = new HashMap<>();
		Element formManagerElement = getExistentElement( workspaceXmlNode.getElement(), "formManager" );
		String fmObjRef = formManagerElement.getAttribute("ref");
		XmlNode xmlFormManager = refToObject.get(fmObjRef);
		Element element = xmlFormManager.getElement();
		// Goes down to the first FormManager element and then its first ssToData element; the
		// pairs inside map subsystem refs to display data refs.
		element = (Element) element.getElementsByTagName("FormManager").item(0);
		element = (Element) element.getElementsByTagName("ssToData").item(0);
		NodeList pairNodes = element.getElementsByTagName("pair");
		int length = pairNodes.getLength();
		for( int i = 0 ; i < length ; i++ ) {
			Element pair = (Element) pairNodes.item(i);
			// Key and value are the text of the first key and value elements in each pair; if a
			// key repeats, the later pair replaces the earlier one in the map.
			String key = pair.getElementsByTagName("key").item(0).getFirstChild().getNodeValue();
			String value = pair.getElementsByTagName("value").item(0).getFirstChild().getNodeValue();
			this.formManagerMap.put(key, value);
		}
		// The map is complete at this point, which create needs for every node it builds during
		// the walk.
		LinearNode rmesLinear = new LinearNode(xmlLinear, fm, true);
		recursiveSearch(rmesLinear, xmlLinear);
		ws.setChainData(chainData);
		ws.setRootNode(rmesLinear);
		return ws;
	}

	/**
	 * Depth-first and parent-before-child, as in 6.3; only EquipNode children stop the descent.
	 */
	private void recursiveSearch(RmesNode rmesNode, XmlNode xmlNode) throws ConverterException {
		if( rmesNode.isEquipment() )
			return;
		List<String> childRefs = getChildRefs(xmlNode);		
		for( String childRef : childRefs ) {
			XmlNode xmlChild = this.refToObject.get(childRef); 
			RmesNode rmesChild = create( xmlChild );
			rmesNode.add(rmesChild);
			recursiveSearch( rmesChild, xmlChild );
		}	
	}

	private List<String> getChildRefs( XmlNode xmlNode ) throws ConverterException {
		List<String> childRefs = new ArrayList<>();		
		Element e = xmlNode.getElement();
		// Version 6.4 stores child refs under a subsystems element with ss entries, in place of
		// 6.3's subsystemsGroup and subsystem.
		Element ssGroup = getExistentElement(e, "subsystems" );
		NodeList ssList = ssGroup.getElementsByTagName("ss");
		Element item = null;
		String childRef =null;		
		for( int i = 0 ; i< ssList.getLength() ; i++ ) {
			item = (Element) ssList.item(i);
			childRef = item.getChildNodes().item(0).getNodeValue();
			childRefs.add(childRef);
		}
		return childRefs;
	}


	private RmesNode create( XmlNode xmlNode ) throws ConverterException {
		RmesNode node = null;
		String cName = xmlNode.getClassName();
		if( cName.compareTo(LINEAR) == 0 ) {
			node = new LinearNode(xmlNode, this.fm);
		} else if( cName.compareTo(FRACTION) == 0 ) {
			node = new FractionNode(xmlNode, this.fm);
		} else if( cName.compareTo(PARALLEL) == 0 ) {
			node = new ParallelNode(xmlNode, this.fm);
		} else if( cName.compareTo(REDUNDANT) == 0 ) {
			node = new RedundantNode(xmlNode, this.fm);
		} else if( cName.compareTo(STANDBY) == 0 ) {
			node = new StandbyNode(xmlNode, this.fm);
		} else if( cName.compareTo(EQUIPMENT) == 0 ){			
			node = new EquipNode( xmlNode, this.fm );
		} else {
			throw new RuntimeException("Clase desconocida: " + cName);
		}
		// A subsystem with no pair in the form manager gets a null ddRef, and that result is
		// passed on unchanged.
		String objectRef = xmlNode.getObjectRef();		
		String ddRef = this.formManagerMap.get(objectRef);
		XmlNode ddNode = refToObject.get(ddRef);		
		DisplayDataRestored ddr = new DisplayDataRestored(ddNode, this.fm);
		node.setDiplayDataRestored(ddr);
		return node;
	}
	
	/**
	 * Manual check against a fixed local file; prints the tree or the stack trace of a
	 * ConverterException.
	 */
	public static void main(String[] args) {
		try {
			File file = new File("D:\\CGS\\Mes_Folder\\rmes\\planta_chica_world_v3.rmes" );
			Converter_v6_4 restore = new Converter_v6_4();
			WorkspaceRestore ws = restore.convert(file);			
			RmesNode rootNode = ws.getRootNode();
			recursiveTree( rootNode, "" );			
		} catch (ConverterException ex ) {
			ex.printStackTrace();						
		}		
	}
	
	/**
	 * Same printer as in 6.3: two extra spaces of indent per tree level.
	 */
	private static void recursiveTree( RmesNode node, String spacer ) {
		System.out.println( spacer + node.getName() + " " + node.getMesNodeType().getNick() );
		spacer += "  "; 
		List<RmesNode> childs = node.getChilds();
		for( RmesNode child : childs ) {
			recursiveTree(child, spacer );			
		}		
	}
}
