/*
 * Exposes a root node and a list of node lists, typed by a ListOfMesNodes subtype.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfMesNodes;

import java.util.List;

public interface IMesChain<A extends ListOfMesNodes> {

    public IMesNode getRootSubsystem();

    public List<A>  getListOfSubsystems();

}
