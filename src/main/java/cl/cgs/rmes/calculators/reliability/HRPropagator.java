/*
 * Runs the propagation over a subsystem tree from its root, in three passes over one
 * HRPropagationContext. The first pass is a post-order HRPropagatorVisitor. If the configuration
 * enables reserves, a pre-order ReservationVisitor follows. A post-order JoinerVisitor always runs
 * last. getData and the rate and MT getters read per-node results from that context's cache.
 * propagate must therefore run before them, and each call to propagate replaces the context.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.JoinerVisitor;
import cl.cgs.rmes.historicCore.propagationScope.PropagationContextDefault;
import cl.cgs.rmes.historicCore.propagationScope.ReservationVisitor;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCore.util.RedundantCondition;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.storage.RmesProject;

import java.util.Date;

public class HRPropagator implements ISsPropagator {

    private static final PluginLogger log = PluginServices.getLogger(HRPropagator.class); 

    ////////////// CONST
    private final Configuration conf;
    private final Chain chain;
    private final HRConfigManager manager;

    /////////////// ESTADO
    private HRPropagatorVisitor propagator;
    private ReservationVisitor reservator;
    private PropagationContextDefault context;

    ////////////// CONSTRUCTORES
    public HRPropagator(Chain chain, HRConfigManager manager) {
        // Uses the global Configuration instance.
        this(Configuration.getInstance(), chain, manager);
    }


    public HRPropagator(Configuration conf, Chain chain, HRConfigManager manager) {

        this.conf = conf;
        this.chain = chain;
        this.manager = manager;

        // The propagation and reservation visitors are created once and reused on every propagate
        // call. The joiner is created fresh on each call.
        propagator = new HRPropagatorVisitor();
        reservator = new ReservationVisitor();
        
    }

    ///////////// METODOS PRINCIPALES QUE PUEDE INVOCAR EL USUARIO
    /**
     * Se realiza la propagacion completa desde un nodo (y se obtienen los datos
     * del sistema en global)
     */
    @Override
    public void propagate(Subsystem rootNode, IInterval interval)
    throws PropagationException {

        // Only a node without a parent is accepted; any other node throws PropagationException
        // naming the node.
        if(rootNode.getParent() == null) {

            try {
                //Chequear si el nodo tiene definido una condicion redundante
                RedundantCondition.check(rootNode);

                // Crear el context para asignarle la cache a los nodos
                context = new HRPropagationContext(
                    rootNode,
                    interval,
                    conf,
                    chain,
                    manager
                );

                //Propagar
                propagator.setContext(context);
                rootNode.postOrdenSafe(propagator);
                // The reservation pass runs only after the post-order propagation pass has filled
                // the context, and only when reserves are enabled.
                if(conf.getConfigurationPropagation().isReserveActive()) {
                    //Reserva (si fue activada)
                    reservator.setContext(context);
                    rootNode.preOrdenSafe(reservator);
                }

                //Joiner
                JoinerVisitor joinerVisitor = new JoinerVisitor();
                joinerVisitor.setContext(context);
                rootNode.postOrdenSafe(joinerVisitor);

            }catch(VisitException ex){
                throw new PropagationException(ex);
            }catch(Throwable t){
                throw new PropagationException("Procesando nodo " + rootNode, t);
            }

        }
        else {
            throw new PropagationException(
                "El nodo " + rootNode.getName() + " no es raiz"
            );
        }
        
    }

    /**
     * Converts the dates into an interval with IntervalFactory and delegates to the interval
     * overload.
     */
    @Override
    public void propagate(Subsystem rootNode, Date from, Date to)
    throws PropagationException {
        this.propagate(rootNode, IntervalFactory.create(from, to));
    }

    /**
     * Obtener la informacion de un nodo segun cierta propagacion
     */
    @Override
    public PropagationData getData(Subsystem node, int option) {
        // context is null until propagate has run, so calling this earlier throws
        // NullPointerException.
        return context.getCache(node, option);
    }

    @Override
    public String toString() {
        // Prints the package, then the simple class name after a run of tabs.
        return this.getClass().getPackage()+"\n"+"\t\t\t\t\t\t\t\t\t  Clase: "+this.getClass().getSimpleName();
    }

    @Override
    public PropagationData getPropagationDataRate(Subsystem ss) {
        // Same as getData(ss, 0); getPropagationDataMt below is the same as getData(ss, 1).
        return this.context.getCache(ss, 0);
    }

    @Override
    public PropagationData getPropagationDataMt(Subsystem ss) {
        return this.context.getCache(ss, 1);
    }

    public void setProject(RmesProject project) {
    }


}
