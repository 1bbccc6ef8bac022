/*
 * Rebuilds a workspace tree from an RMES 6.3 document whose objects have already been indexed by
 * reference in refToObject. constructWorkspace finds the chain's "theSystem" object, makes it the
 * root LinearNode, and recursiveSearch walks each node's subsystem refs depth-first, so children
 * are attached in document order. create turns each referenced object into the node type matching
 * its class name and gives it the display data its own displayData element points to. The main
 * method runs a conversion on a fixed file and prints the resulting tree.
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
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Converter_v6_3 extends AConverter {

	public static final String EQUIPMENT = "cl.cgeconsultores.mes.main.common.Equipment";
	public static final String SERIAL = "cl.cgeconsultores.mes.main.common.SerialMachine";
	public static final String LINEAR = "cl.cgeconsultores.mes.main.common.LinearMachine";
	public static final String FRACTION = "cl.cgeconsultores.mes.main.common.FractionMachine";	
	public static final String PARALLEL = "cl.cgeconsultores.mes.main.common.ParallelMachine";
	public static final String REDUNDANT = "cl.cgeconsultores.mes.main.common.RedundantMachine";
	public static final String STANDBY = "cl.cgeconsultores.mes.main.common.StandbyMachine";
	public static final String CHAIN = "cl.cgeconsultores.mes.main.common.Chain";
	public static final String WORKSPACE = "cl.cgeconsultores.mes.main.main.Workspace";
	public static final String DISPLAY_DATA = "cl.cgeconsultores.mes.main.display.DisplayData";

	/**
	 * Class names the conversion depends on; unlike 6.4 this includes the serial machine wrapper
	 * and has no form manager.
	 */
	@Override
	List<String> getVeryImportantClassesList() {
		List<String> vicList = new ArrayList<>();
		vicList.add(EQUIPMENT);
		vicList.add(SERIAL);
		vicList.add(LINEAR);
		vicList.add(FRACTION);
		vicList.add(PARALLEL);
		vicList.add(REDUNDANT);
		vicList.add(STANDBY);
		vicList.add(CHAIN);
		vicList.add(WORKSPACE);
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

	/**
	 * Requires chainXmlNode, refToObject and fm to be populated before the call, since all three
	 * are read directly here.
	 */
	@Override
	WorkspaceRestore constructWorkspace() throws ConverterException {
		WorkspaceRestore ws = new WorkspaceRestore();
		Element theSystemElement = getExistentElement(this.chainXmlNode.getElement(), "theSystem");
		String objRef = theSystemElement.getAttribute("ref");
		XmlNode xmlLinear = this.refToObject.get(objRef);
		ChainData chainData = new ChainData(this.chainXmlNode, this.fm );
		// The root is built with the extra true argument, while every node below it comes from
		// create and uses the two-argument constructors.
		LinearNode rmesLinear = new LinearNode(xmlLinear, fm, true);
		recursiveSearch(rmesLinear, xmlLinear);
		ws.setChainData(chainData);
		ws.setRootNode(rmesLinear);
		return ws;
	}

	/**
	 * Depth-first walk: each child is attached to its parent before its own subtree is built.
	 * Equipment nodes are leaves, and because a serial machine becomes an EquipNode, any
	 * subsystems beyond its first one are never visited.
	 */
	private void recursiveSearch(RmesNode rmesNode, XmlNode xmlNode) throws ConverterException {
		if( rmesNode.isEquipment() )
			return;
		List<String> childRefs = getChildRefs(xmlNode) ;		
		for( String childRef : childRefs ) {
			XmlNode xmlChild = this.refToObject.get(childRef); 
			RmesNode rmesChild = create( xmlChild );
			rmesNode.add(rmesChild);
			recursiveSearch( rmesChild, xmlChild );
		}	
	}

	/**
	 * Collects the text of each subsystem element as an object ref, in document order.
	 * getElementsByTagName matches subsystem elements at any depth below the group, not only
	 * direct children.
	 */
	private List<String> getChildRefs( XmlNode xmlNode ) throws ConverterException {
		List<String> childRefs = new ArrayList<>();		
		Element e = xmlNode.getElement();
		Element ssGroup = getExistentElement(e, "subsystemsGroup" );
		NodeList ssList = ssGroup.getElementsByTagName("subsystem");
		Element item = null;
		String childRef =null;		
		for( int i = 0 ; i< ssList.getLength() ; i++ ) {
			item = (Element) ssList.item(i);
			// Only the first child node is read, so the ref is expected to be the element's sole
			// text content.
			childRef = item.getChildNodes().item(0).getNodeValue();
			childRefs.add(childRef);
		}
		return childRefs;
	}


	/**
	 * Class names are matched exactly (compareTo == 0 is string equality). An unrecognised name
	 * throws an unchecked RuntimeException rather than ConverterException.
	 */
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
		} else if( cName.compareTo(SERIAL) == 0 ){
			// a serial machine wraps its equipment as the first subsystem
			List<String> childRefs = getChildRefs( xmlNode );
			String eqRef = childRefs.get(0);
			XmlNode eqXmlNode = this.refToObject.get( eqRef  );
			node = new EquipNode( eqXmlNode, this.fm );
		} else {
			// Reports an unknown class; the message is in Spanish, as elsewhere in this package.
			throw new RuntimeException("Clase desconocida: " + cName);
		}
		// For a serial machine the display data comes from the serial wrapper's own XML, while the
		// node itself is built from the wrapped equipment.
		String ddRef = getDisplayDataRef( xmlNode );		
		XmlNode ddNode = this.refToObject.get( ddRef );
		DisplayDataRestored ddr = new DisplayDataRestored(ddNode, this.fm  );		
		node.setDiplayDataRestored(ddr);
		return node;
	}
	

	/**
	 * Takes the first displayData element found anywhere below this object and returns its ref
	 * attribute; at least one such element is expected.
	 */
	private String getDisplayDataRef(XmlNode xmlNode) throws ConverterException {
		Element e = xmlNode.getElement();
		NodeList ddNodeList = e.getElementsByTagName("displayData");
		Element item = (Element) ddNodeList.item(0);
		return item.getAttribute("ref");
	}


	/**
	 * Manual check: converts a fixed local file and prints the tree, printing the stack trace of
	 * any ConverterException.
	 */
	public static void main(String[] args) {
		try {
			File file = new File("D:\\CGS\\Mes_Folder\\rmes\\planta_chica_world_v2.rmes" );
			Converter_v6_3 restore = new Converter_v6_3();
			WorkspaceRestore ws = restore.convert(file);
			
			RmesNode rootNode = ws.getRootNode();
			recursiveTree( rootNode, "" );
			
		} catch (ConverterException ex ) {
			ex.printStackTrace();						
		}		
	}
	
	/**
	 * Prints one line per node with its name and type nick, adding two spaces per level, so a
	 * root's grandchildren are indented by four spaces.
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
