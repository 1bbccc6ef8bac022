/*
 * Propagation context for this reliability calculation. It sets the interval, and its
 * getTupleFilter returns an HRTupleFilter built from the chain and the configuration manager.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.propagationScope.PropagationContextDefault;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;
import cl.cgs.rmes.properties.Configuration;

public class HRPropagationContext extends PropagationContextDefault {

    private HRTupleFilter filter;
    
    ///////// CONSTRUCTOR
    public HRPropagationContext(
        IMesNode rootNode,
        IInterval interval,
        Configuration conf,
        Chain chain,
        HRConfigManager manager
    ) {

        super(conf);
        // The filter is built once per context, so every call to getTupleFilter returns the same
        // instance.
        this.filter = new HRTupleFilter(chain, manager);

        this.setInterval(interval);
        
    }

    ////////// METODOS
    @Override
    public TupleFilter getTupleFilter() {
        return this.filter;
    }

}
