/*
 * Builds a FailureUnit from a tuple and its clipped interval, returning null when there is no cut,
 * no failure type, or a rejecting filter.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;

public class FailureUnitProviderDefault implements FailureUnitProvider {
    @Override
    public IFailureUnit createUnit(IMesNode node, IMesData iit, IInterval cut, TupleFilter filter){
        if(cut==null) return null;

        FailureType type = FailureType.get(iit.getMesTupleType());
        if(type==null) return null;

        // The filter is bound to the node before it is asked, so one filter can serve many nodes;
        // a null filter accepts all.
        if(filter!=null){
            filter.setNode(node);
            if(!filter.accept(iit))
                return null;
        }

        IFailureUnit unit = new FailureUnit(node);
        // The original date keeps the tuple's own start, while from and to take the clipped
        // bounds.
        unit.setOrDate(iit.getFrom());
        unit.setFrom(cut.getFrom());
        unit.setTo(cut.getTo());
        unit.setType(FailureType.get(iit.getMesTupleType()));
        unit.setImpact(iit.getImpact());

        return unit;
    }
}
