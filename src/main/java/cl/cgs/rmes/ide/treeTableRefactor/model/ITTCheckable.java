/*
 * Per-node checkability test plus one flag for showing checks.
 */
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

public interface ITTCheckable {
    public boolean isCheckeable(IMesNode node);
    public boolean showCheck();

}
