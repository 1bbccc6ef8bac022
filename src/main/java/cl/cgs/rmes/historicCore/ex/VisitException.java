/*
 * Checked exception for recursive visitor traversals that keeps the failing node. Its getMessage
 * appends the node's ancestry, root first, one entry per line with growing indentation. The
 * ancestry is built by climbing parents, and an EQUIPMENT-type parent is skipped in favour of its
 * own parent.
 */
package cl.cgs.rmes.historicCore.ex;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Excepcion para algoritmos de Visitors recursivos.
 * 
 */

public class VisitException extends Exception {

    private IMesNode node;
    private String message = "Excepcion de visita";

    public VisitException(String message, IMesNode node) {
        super(message);
        this.message = message;
        this.node = node;
    }

    public VisitException(String message, IMesNode node, Throwable e) {
        super(message, e);
        this.message = message;
        this.node = node;
    }

    public VisitException(IMesNode node) {
        this.node = node;
    }

    public VisitException(IMesNode node, Throwable e) {
        super(e);
        this.node = node;
    }

    public IMesNode getNode() {
        return this.node;
    }

    @Override
    public String getMessage() {
        // With no node, getMessage returns an empty string, even when a message was supplied.
        String nodeMsg = "";
        if (node != null) {
            String hierarchy = getHierarchy(node);
            nodeMsg = message + "\n" + hierarchy;
        }
        return nodeMsg;
    }

    /**
     * Each entry after the first is indented four more spaces. For example, entries [a, b, c] give
     * "a\n    b\n        c".
     */
    private String getHierarchy(IMesNode child) {
        List<String> nameList = new ArrayList<String>(2);
        createHierarchy(nameList, child);
        StringBuilder sb = new StringBuilder();
        String spacer = "    ";
        String indent = "";
        int n = nameList.size();
        for (int i = 0; i < n - 1; i++) {
            indent += spacer;
            sb.append(nameList.get(i));
            sb.append("\n");
            sb.append(indent);
        }
        indent += spacer;
        sb.append(nameList.get(n - 1));
        return sb.toString();
    }

    private void createHierarchy(List<String> hierarchy, IMesNode child) {
        String type = child.getMesNodeType().getNick();
        String nickname = child.getName();
        // Inserting at index 0 while climbing leaves the root first and the failing node last.
        hierarchy.add(0, type + " " + nickname);
        IMesNode rmesParent = (IMesNode) child.getParent();
        if (rmesParent != null) {
            // Only the immediate EQUIPMENT parent is skipped. The grandparent is added whatever
            // its type, and its own parent is checked in turn.
            if (rmesParent.getMesNodeType() == MesNodeType.EQUIPMENT) {
                rmesParent = (IMesNode) rmesParent.getParent();
            }
            if (rmesParent != null) {
                createHierarchy(hierarchy, rmesParent);
            }
        }
    }
}
