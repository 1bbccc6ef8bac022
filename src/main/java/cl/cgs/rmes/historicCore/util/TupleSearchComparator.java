/*
 * Orders records by ascending start value; FailureModeCalculator binary-searches tuple lists in
 * this order.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IMesData;

import java.util.Comparator;

public class TupleSearchComparator implements Comparator<IMesData>
{
    public TupleSearchComparator()
    {
    }

    @Override
    public int compare(IMesData o1, IMesData o2)
    {
        return o1.getFrom() - o2.getFrom();
    }
}
