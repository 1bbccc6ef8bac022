/*
 * A tuple filter that accepts every record and ignores the node it is given, so all data passes
 * through unchanged.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;

public class TupleFilterDefault implements TupleFilter
{
    public TupleFilterDefault()
    {
    }

    @Override
    public boolean accept(IMesData data)
    {
        return true;
    }

    @Override
    public void setNode(IMesNode node)
    {
    }
}
