/*
 * Applies node-type rules to a node's failures. It splits the failures into groups by relation
 * date and lets the processor for the node's type reduce each group in place. It then appends the
 * first failure of every non-empty group to the same failure list it started from. The
 * configuration-based overload reads the fraction processor type, the ODC flag and the linear
 * helper version, then delegates to the explicit overload.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.LinearHelperVersion;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.propagationScope.PropagationVisitorScopedLinearHelperFactory;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCore.util.PropagationLinearHelper;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

/**
 * Applies the node type specific logic to the failures grouped by relation date.
 *
 */
public class TransformerProcessor {

    private SplitterProcessor splitterProcessor;

    private LinearProcessor linearProcessor;

    private RedundantProcessor redundantProcessor;

    /** The fractionProcessor. */
    private FractionProcessor fractionProcessor;

    private StockpileProcessor stockpileProcessor;
    
    private EquipmentProcessor equipmentProcessor;
    

    public TransformerProcessor() {
        super();
        this.splitterProcessor = new SplitterProcessor();
        this.redundantProcessor = new RedundantProcessor();
        this.fractionProcessor = new FractionProcessor();
        this.stockpileProcessor = new StockpileProcessor();
        this.equipmentProcessor = new EquipmentProcessor();
        this.linearProcessor = new LinearProcessor();
    }

    /**
     * Takes the fraction processor type, ODC flag and linear helper from the configuration.
     *
     * @param node
     * @param data
     * @param interval
     * @param conf
     */
    public void process(final IMesNode node, final PropagationData data, final IInterval interval, Configuration conf) {
    	// The linear helper comes from the factory according to the configured version, so the
    	// configuration determines which linear rule is used.
    	LinearHelperVersion lversion = conf.getConfigurationPropagation().getLinearHelperVersion();
    	PropagationLinearHelper linearHelper = PropagationVisitorScopedLinearHelperFactory.get(lversion);
    	this.process(node, data, interval, conf.getConfigurationPropagation().getFractionProcessorType(), conf.getConfigurationPropagation().isOdcActive(), linearHelper);    	
    }
    
    public void process(final IMesNode node, final PropagationData data, final IInterval interval, final FractionProcessorType fpt, final boolean odcActive, final PropagationLinearHelper linearHelper) {
        // The groups are built from this list, and the selected failures are added back to it at
        // the end.
        final List<IFailure> failList = data.getFailures();

        // failures partition on relation dates
        final List<List<IFailure>> failsInReldate = splitterProcessor.process(node, failList);

        final MesNodeType type = node.getMesNodeType();
        // The checks run in order, so the first type that passes decides the rule; a type that
        // passes none leaves the groups as they were split.
        if (type.isRedundantClass()) {
            redundantProcessor.process(node, failsInReldate);
        }
        else if (type.isFraction()) {
            fractionProcessor.setFpt(fpt);
            fractionProcessor.process(node, failsInReldate);
        }
        else if (type.isLinear()) {
            // The helper is configured with the ODC flag and the node before each use, so a shared
            // helper carries whichever node was set last.
            linearHelper.setOdcActive(odcActive);
            linearHelper.setNode(node);
            this.linearProcessor.setLinearHelper(linearHelper);
            this.linearProcessor.process(node, failsInReldate);
        }
        else if (type.isStockpile()) {
            stockpileProcessor.process(node, failsInReldate, interval);
        }
        else if(type.isEquipment()){
        	equipmentProcessor.process(node, failsInReldate);
        }

        // for each relation date get only one failure to send
        for (List<IFailure> fails : failsInReldate) {
            // Null or empty groups add nothing. Only the first failure of each group is kept, and
            // for linear nodes that is the single failure `LinearProcessor` leaves in each group.
            if (fails != null && !fails.isEmpty()) {
                final IFailure fail = fails.get(0);
                failList.add(fail);
            }
        }
    }

}
