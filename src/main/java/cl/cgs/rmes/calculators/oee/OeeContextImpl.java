/*
 * Keeps an OeeData for every subsystem of a chain, read from each subsystem's plugin data under
 * "mes.oee.report" when the object is built and written back by save. getOeeSettings reads the
 * model from that map, and the selected subsystem is a plain field with no link to the map.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.plugins.PluginException;

import java.util.HashMap;
import java.util.Map;

public class OeeContextImpl extends OeeContextAbstract {

    /**
     * Holds the same eleven types in the same order as OeeContext.TYPES; referring to TYPES
     * through this class uses this array.
     */
    public static final OeeTupleType[] TYPES = {
        OeeTupleType.DCE, OeeTupleType.PPP, OeeTupleType.MP, OeeTupleType.MC,
        OeeTupleType.DO, OeeTupleType.DONP, OeeTupleType.DDL, OeeTupleType.MPO,
        OeeTupleType.CP, OeeTupleType.OD, OeeTupleType.ODNP,
    };
    private Chain chain;
    private Map<Subsystem, OeeData> ssToData;
    private Subsystem selectedSubsystem;

    @SuppressWarnings("unchecked")
    public OeeContextImpl(Chain chain) {
        this.chain = chain;

        ssToData = new HashMap<Subsystem, OeeData>();

        Subsystem ssRoot = chain.getRootSubsystem();
        // The post-order walk visits every subsystem in the tree, so each one gets an entry.
        ssRoot.postOrden(new IMesNodeVisitor<Subsystem>() {

            @Override public void visit(Subsystem ss) {
                OeeData pluginData = null;
                try {
                    pluginData = (OeeData) ss.getPluginData("mes.oee.report");
                    // Missing plugin data, or data that is not an OeeData, is replaced by a new
                    // OeeDataImpl for that subsystem.
                    pluginData = (pluginData == null ? new OeeDataImpl(ss) : pluginData);
                } catch (ClassCastException ex) {
                    pluginData = new OeeDataImpl(ss);
                }
                ssToData.put(ss, pluginData);
            }
        });
    }

    @Override public Chain getChain() {
        return chain;
    }

    /**
     * Only subsystems visited in the constructor have entries; for any other subsystem, get
     * returns null and this call throws.
     */
    @Override public OeeSubsystemSettings getOeeSettings(Subsystem ss) {
        OeeSubsystemSettings settings = ssToData.get(ss).getModel();
        return settings;
    }

    public void save() {
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.postOrden(new IMesNodeVisitor<Subsystem>() {

            @Override public void visit(Subsystem ss) {
                // This cast succeeds only if each stored entry is an OeeDataImpl.
                OeeDataImpl pluginData = (OeeDataImpl) ssToData.get(ss);
                ss.putPluginData("mes.oee.report", pluginData);
            }
        });
    }

    @Override
    public Subsystem getSelectedSubsystem() {
        return selectedSubsystem;
    }

    @Override
    public void setSelectedSubsystem(Subsystem ss) {
        this.selectedSubsystem = ss;
    }
}
