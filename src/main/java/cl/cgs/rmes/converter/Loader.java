/*
 * Applies what a version converter read from an older rmes file to an existing workspace. restore
 * runs the converter, copies the chain-level billing and productivity data, empties the root
 * subsystem through the workspace and renames it, then rebuilds the tree. create makes one
 * subsystem per node according to its type and recurses into the children. configure sets the
 * attributes shared by every node, including the reused root.
 */
package cl.cgs.rmes.converter;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.DisplayData;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.converter.converter.IRmesPersistentConverter;
import cl.cgs.rmes.converter.core.ChainData;
import cl.cgs.rmes.converter.core.DisplayDataRestored;
import cl.cgs.rmes.converter.core.EquipNode;
import cl.cgs.rmes.converter.core.RmesNode;
import cl.cgs.rmes.converter.core.WorkspaceRestore;
import cl.cgs.rmes.resources.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Carga en un espacio de trabajo el contenido de un archivo rmes de una versión anterior, leído con
 * el conversor de esa versión.
 */
public class Loader {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static Loader instance;

	private Loader() {
	}

	public static Loader getInstance() {
		if (instance == null) {
			instance = new Loader();
		}
		return instance;
	}

	/**
	 * Reemplaza la estructura del espacio de trabajo por la del archivo: la raíz toma el nombre y
	 * el nick de la raíz leída y sus hijos.
	 */
	public void restore(File file, Workspace ws, IRmesPersistentConverter converter) throws ConverterException {
		// The whole file is read before the workspace is touched, so a ConverterException from
		// convert leaves the workspace as it was.
		WorkspaceRestore wr = converter.convert(file);
		Chain chain = ws.getChain();
		ChainData cd = wr.getChainData();
		// When the file has no chain data, billing, man-hour cost and productivity keep their
		// previous values.
		if (cd != null) {
			chain.setAnnualBilling(cd.getAnualBilling());
			chain.setMhCost(cd.getMhCost());
			chain.setProductivity(cd.getProductivity());
			chain.setProductivityUnit(cd.getProductivityUnit());
		}
		RmesNode rootNode = wr.getRootNode();
		Subsystem ssRoot = chain.getRootSubsystem();
		// Iterates over a copy, so the loop does not depend on how deleteMachine changes the
		// root's own child list.
		List<Subsystem> oldChilds = new ArrayList<Subsystem>(ssRoot.getChilds());
		for (Subsystem child : oldChilds) {
			ws.deleteMachine(ssRoot, child);
		}
		// The root object is kept and only renamed; its type is never taken from the file.
		ssRoot.setName(rootNode.getName());
		ssRoot.setNickname(rootNode.getNickname());
		configure(ssRoot, rootNode);
		// If a descendant has an unsupported type, the exception arrives after the old children
		// were deleted and earlier siblings were already added.
		for (RmesNode child : rootNode.getChilds()) {
			ssRoot.addSubsystem(create(child));
		}
	}

	/**
	 * Crea el subsistema de un nodo leído, con sus hijos.
	 */
	private Subsystem create(RmesNode node) throws ConverterException {
		String name = node.getName();
		String nick = node.getNickname();
		Subsystem ss;
		// Only EQUIPMENT nodes carry reliability, time and cost values; the machine types take
		// just name and nickname here.
		switch (node.getMesNodeType()) {
			case EQUIPMENT:
				// Assumes every EQUIPMENT node is an EquipNode; any other class fails with
				// ClassCastException.
				EquipNode eqNode = (EquipNode) node;
				Equipment eq = new Equipment(name, nick);
				eq.setUserMtbf(eqNode.getMtbf());
				eq.setUserMttr(eqNode.getMttr());
				eq.setUserMtti(eqNode.getMtti());
				eq.setUserOperationTime(eqNode.getOperationTime());
				eq.setUserCapex(node.getCapex());
				eq.setUserOpexFixed(node.getOpexFixed());
				eq.setUserOpexVariable(node.getOpexVariable());
				eq.setUserIndiceEscalamiento(node.getIndiceEscalamiento());
				eq.setUserCapacidadProductiva(node.getCapacidadProductiva());
				ss = eq;
				break;
			case LINEAR:
				ss = new LinearMachine(name, nick);
				break;
			case FRACTION:
				ss = new FractionMachine(name, nick);
				break;
			case PARALLEL:
				ss = new ParallelMachine(name, nick);
				break;
			case REDUNDANT:
				ss = new RedundantMachine(name, nick);
				break;
			case STANDBY:
				ss = new StandbyMachine(name, nick);
				break;
			default:
				// Any other node type aborts the whole restore.
				throw new ConverterException("Tipo no soportado: " + node.getMesNodeType() + " (" + name + ")");
		}
		configure(ss, node);
		for (RmesNode child : node.getChilds()) {
			ss.addSubsystem(create(child));
		}
		// Only redundant machines take the node's minimum-to-work count, and only after all their
		// children are attached.
		if (ss instanceof RedundantMachine) {
			((RedundantMachine) ss).setMinToWork(node.getMinToWork());
		}
		return ss;
	}

	private void configure(Subsystem ss, RmesNode node) {
		ss.setImpact(node.getImpact());
		ss.setProductionRate(node.getProductionRate());
		ss.setCapacidadProductiva(node.getCapacidadProductiva());
		// The file's aliases are added to those the subsystem already has, so the reused root
		// keeps the aliases it had before the restore.
		ss.getAlias().addAll(node.getAlias());
		DisplayDataRestored ddr = node.getDiplayDataRestored();
		// Saved location, size and colour are copied when present; otherwise the subsystem gets
		// the default display data from Utilities.
		if (ddr != null) {
			DisplayData dd = new DisplayData();
			dd.setLocation(ddr.getLocation());
			dd.setSize(ddr.getSize());
			dd.setBackgroundColor(ddr.getBackgroud());
			ss.setDisplayData(dd);
		} else {
			ss.setDisplayData(Utilities.defaultDisplayData(ss));
		}
	}
}
