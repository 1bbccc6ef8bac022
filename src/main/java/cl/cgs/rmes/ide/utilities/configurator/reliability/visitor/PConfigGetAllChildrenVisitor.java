package cl.cgs.rmes.ide.utilities.configurator.reliability.visitor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects every visited subsystem except the root.
 */
public class PConfigGetAllChildrenVisitor implements IMesNodeVisitor<Subsystem>
{
       
    /**
     * The same list is handed out by getListSubsystems, so callers see later additions.
     */
    private final List<Subsystem> eqList;         // list of equipments in the main subsystem
    private final Subsystem root;        // root node
    
    //Constructor
    public PConfigGetAllChildrenVisitor(final Subsystem root)
    {
        eqList = new ArrayList<>(); 
        this.root = root;
    }
   
    @Override
    public void visit(Subsystem node) 
    {
        // The root is matched by identity, not equals, so only that exact instance is skipped;
        // every other visited node is appended in visit order, duplicates included.
        if(node != root) eqList.add(node);        
    }

    //Returner/getter
    public List<Subsystem> getListSubsystems(){return eqList;}
}
