/*
 * Policy that makes every node checkable and always shows the checks.
 */
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

public class TTAllCheckable implements ITTCheckable{

    public boolean isCheckeable(IMesNode node) {
        return true;
    }
    public boolean  showCheck(){
        return true;
    }

}
