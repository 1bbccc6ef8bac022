/*
 * Contract for a named list of nodes whose element type is some IMesNode subtype.
 */
package cl.cgs.rmes.ide.listReportSelector.models;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.List;

public interface ListOfMesNodes<A extends IMesNode> {
    public List<A> getData();

    public String getNameOfList();
}
