/*
 * Collects maintenance tuples and cost records for one batch, together with a notify flag.
 * processCostTuples builds cost records from the maintenance tuples only when none were added
 * directly, so explicitly added cost tuples take precedence over derived ones.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.historic.TupleUtilities;

import java.util.ArrayList;
import java.util.List;

public class TupleContainer {

    private List<Tuple> mantTuples;
    private List<TupleCost> costTuples;

    private boolean notify = false;

    public TupleContainer()
    {
        mantTuples = new ArrayList<Tuple>();
        costTuples = new ArrayList<TupleCost>();
    }

    /**
     * Returns the container's own list, so callers who change it change the container.
     */
    public List<TupleCost> getCostTuples() {
        return costTuples;
    }

    public List<Tuple> getMantTuples() {
        return mantTuples;
    }

    public void addMantTuple(Tuple iit)
    {
        mantTuples.add(iit);
    }

    public void addCostTuple(TupleCost tc)
    {
        costTuples.add(tc);
    }

    public void processCostTuples()
    {
       // The list is replaced, not filled, so a reference obtained from getCostTuples before this
       // call still points to the old empty list.
       if(costTuples.isEmpty())
            costTuples = TupleUtilities.getTCListFromIITList(mantTuples);
    }

    /**
     * Nothing in this class sets the flag back to false.
     */
    public void setNotify()
    {
        notify = true;
    }

    public boolean getNotify()
    {
        return notify;
    }

}
