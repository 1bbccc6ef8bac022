/*
 * Turns a node's imported tuples into failure units within a given interval and appends them to a
 * PropagationData. Only system-detention tuples are used; each is clipped to the interval, passed
 * with the optional filter to the pluggable provider, and added only when a unit comes back.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.List;

/**
 * Propagación de datos importados.
 */
public class ImportedDataProcessor implements PropagationConstants {
    /**
     * Starts as FailureUnitProviderDefault; a provider set later is used by every following call.
     */
    private FailureUnitProvider provider = new FailureUnitProviderDefault();

    public FailureUnitProvider getProvider() {
        return provider;
    }

    public void setProvider(FailureUnitProvider provider) {
        this.provider = provider;
    }

    public void processImportedData(IMesNode node, PropagationData data, IInterval interval){
        processImportedData(node, data, interval, null);
    }

    public void processImportedData(IMesNode node, PropagationData data, IInterval interval,
        TupleFilter filter){
        List<? extends IMesData> tuples = node.getTuples();
        if(tuples==null || tuples.isEmpty()) return;

        for(IMesData iit:tuples){
            if(iit.getSystemDetention()){
                // The cut can be null when the tuple lies outside the interval; the provider
                // decides, and the default then returns no unit.
                IInterval cut = IntervalUtilities.cut(interval.getFrom(),
                    interval.getTo(), iit.getFrom(), iit.getTo());
                IFailureUnit unit = provider.createUnit(node, iit, cut, filter);
                if(unit!=null)
                    data.add(unit);
            }
        }
    }
}
