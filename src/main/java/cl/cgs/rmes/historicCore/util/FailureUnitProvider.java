/*
 * Defines the hook that turns one imported tuple, already clipped to a cut interval, into a
 * failure unit for a node, or into no unit at all.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;

public interface FailureUnitProvider {
    public IFailureUnit createUnit(IMesNode node, IMesData iit,
                                   IInterval cut, TupleFilter filter);
}
