/*
 * Converts a subsystem chain into a tree of EngineSsNode objects, one per visited subsystem,
 * copying its name and nickname and assigning an engine machine type id. Each visit registers its
 * node in a map keyed by nickname and links it to the node registered under its parent's nickname,
 * so parents must be visited before their children. The root node is kept for getRootNode once the
 * traversal ends.
 */
package cl.cgs.rmes.server;

import cl.cgs.engine.constantes.EngineMachineTypes;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Esta clase visito las subsistemas para transformar la cadena de subsistemas, a una estructura de nodos 
 * que actualmente considera el motor.
 * 
 *
 */
public class PlantExpChainToNodesVisitor implements ISubsystemVisitor {

    /**
     * Un Mapa con los subsistemas por su nick
     */
    private Map<String, EngineSsNode> mapSsToEngineNode = new HashMap<String, EngineSsNode>();
    private EngineSsNode rootNode;

    @Override
    public void visit(Subsystem ss) {
        EngineSsNode node = new EngineSsNode();

        node.setName(ss.getName());
        node.setNick(ss.getNickname());
        mapSsToEngineNode.put(node.getNick(), node);
        // Stays null for the root, so the root node ends up with a null parent.
        EngineSsNode parent = null;

        if (ss.isRoot()) {
            rootNode = node;
        } else {
            // If the parent's nickname was never visited, the lookup yields null and addChild
            // throws a NullPointerException; with duplicate nicknames, the child attaches to the
            // most recently visited one.
            parent = mapSsToEngineNode.get(ss.getParent().getNickname());
            parent.addChild(node);
        }

        node.setParent(parent);

        int machineType = getMachineType(ss);
        node.setMachineType(machineType);

    }

    public EngineSsNode getRootNode() {
        return rootNode;
    }

    /**
     * The checks run in a fixed order and the first matching type wins; a subsystem that matches
     * none returns -1.
     */
    private int getMachineType(Subsystem ss) {
        if (ss instanceof Equipment) {
            return EngineMachineTypes.Equipment.getId();
        } else if (ss instanceof LinearMachine) {
            return EngineMachineTypes.LinearMachine.getId();
        } else if (ss instanceof ParallelMachine) {
            return EngineMachineTypes.ParallelMachine.getId();
        } else if (ss instanceof FractionMachine) {
            return EngineMachineTypes.FractionMachine.getId();
        } else if (ss instanceof RedundantMachine) {
            return EngineMachineTypes.RedundantMachine.getId();
        } else if (ss instanceof StandbyMachine) {
            return EngineMachineTypes.StandByMachine.getId();
        } else if (ss instanceof StockpileMachine) {
            return EngineMachineTypes.Stockpile.getId();
        }
        return -1;
    }
}
