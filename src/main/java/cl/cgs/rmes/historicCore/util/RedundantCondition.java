package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.util.List;

/*
 * Checkeo de condicion de nodos:
 * - Redundante
 * - Fraccionado
 */
public class RedundantCondition {
    /**
     * Static state makes checks non-reentrant; check resets it before each walk.
     */
    private static boolean checkingRedundance = false;
    private static IMesNode redNode = null;

    public static void check(IMesNode node)
        throws RedundantConditionException{
        // Reset so an exception from an earlier walk cannot leave stale state behind.
        checkingRedundance = false;
        redNode = null;
        checkRC(node);
    }

    /** Metodo recursivo, verifica que la condicion de redundancia se cumpla:
    * No existe una rama Fracc. dentro de una redundante **/
    private static void checkRC(IMesNode node)
       throws RedundantConditionException{
        MesNodeType type = node.getMesNodeType();
        if(!type.isEquipment()){
            List<? extends IMesNode> childs = node.getChilds();
            // Only the outermost redundant-class node is recorded; nested ones do not replace it.
            if(!checkingRedundance && type.isRedundantClass()){
                checkingRedundance = true;
                redNode = node;
            }
            int n = childs.size();
            for(int i=0; i<n; i++){
              IMesNode childNode = childs.get(i);
              MesNodeType childType = childNode.getMesNodeType();
              // Any fraction-type child found below the recorded redundant node aborts the whole
              // check.
              if(checkingRedundance && childType.isFraction()){
                  String msg1 = "Subsistema Redundante no puede contener "
                    + "Subsistemas Fraccionados";
                  String msg2 = "   Nodo Redundante: "
                    + "'" + redNode.getName() + "'"
                    + " contiene ";
                  String msg3 = "   Nodo Fraccionado: "
                     + "'" + childNode.getName() + "'";
                  throw new RedundantConditionException(
                     msg1 + "\n" + msg2 + "\n" + msg3);
              }
              checkRC(childNode);
            }
            
            // Tracking ends only when the walk leaves the node that started it.
            if(checkingRedundance && node.equals(redNode)){
                checkingRedundance = false;
                redNode = null;
            }
        } else {
            if(checkingRedundance){
                /* Ideas para checkeo a nivel de equipos:
                  - si tiene 2 o mas equipos de un tipo, entonces es redundante
                */
            }
        }
    }
}
