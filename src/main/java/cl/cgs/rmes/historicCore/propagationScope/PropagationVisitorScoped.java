/*
 * Computes the failure timeline one tree node passes up to its parent, and stores it in the
 * context cache under the node and the current option. Equipment nodes cache only their own
 * imported failures. Other nodes cut the context interval at the dates gathered from their own
 * data and their children's cached data, then combine each slice by node kind: redundant,
 * fraction, linear or stockpile. A parent reads its children's cache entries and removes them
 * afterwards, so every child must be visited before its parent. The scratch scopes and per-visit
 * fields keep state between calls, so one instance handles one visit at a time.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.util.FailureComparatorFractionConsume;
import cl.cgs.rmes.historicCore.util.FailureComparatorFractionConsumeV10;
import cl.cgs.rmes.historicCore.util.FailureComparatorLinear;
import cl.cgs.rmes.historicCore.util.ImportedDataProcessor;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCore.util.PropagationUtils;
import cl.cgs.rmes.historicCoreImpl.propagation.DefaultSsPropagator;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class PropagationVisitorScoped implements IMesNodeSafeVisitor<IMesNode> {

    private static final PluginLogger LOG = PluginServices.getLogger( DefaultSsPropagator.class );

    //Context
    private PropagationContext context;

    /**
     * Node being visited; set at the start of visit and read by every processing step.
     */
    private IMesNode nodeAux;
    /**
     * Reusable slice accumulators; scope2 only gathers one child at a time before being added into
     * scope1 for fraction nodes.
     */
    private final Scope scope1 = new Scope();
    private final Scope scope2 = new Scope();
    /**
     * Failures imported directly for the current node, rebuilt on each visit.
     */
    private PropagationData importedDataAux;
    /**
     * Output timeline of a non-equipment node, filled slice by slice and then cached.
     */
    private PropagationData machineDataAux;
    /**
     * Cache slot key; the value 0 also means no tuple filter is applied to imported data.
     */
    private int option;

    private final ImportedDataProcessor importedProcessor = new ImportedDataProcessor();
    private final FailureComparatorLinear comparatorLinear = new FailureComparatorLinear();
    /**
     * Carries stockpile state across the slices of one node: reset before the first slice, called
     * on each stockpile slice, and filled up to the interval end after the last.
     */
    private final StockpileProcessorHelper stockpileHelper = new StockpileProcessorHelper();
    private final PropagationVisitorScopedRedundantHelper redundantHelper = new PropagationVisitorScopedRedundantHelper();

    public PropagationVisitorScoped() {
        // Imported failures are built through the scope-specific unit provider.
        importedProcessor.setProvider( new FailureUnitProviderScope() );
    }

    public void setContext(PropagationContext context) {
        this.context = context;
    }

    public void setOption(int option) {
        this.option = option;
    }

    @Override
    public void visit(IMesNode node) throws VisitException {
        // setContext must have been called first; the ODC flag is copied from the context on every
        // visit, so linear ordering follows its current value.
        nodeAux = node;
        comparatorLinear.setOdcActive( context.isOdcActive() );
        // Option 0 imports everything; any other option restricts imported data to the context's
        // tuple filter.
        process(option == 0 ? null : context.getTupleFilter());
    }

    private void process(TupleFilter filter) throws VisitException {
        importedDataAux = new PropagationData();
        importedProcessor.processImportedData( nodeAux, importedDataAux, context.getInterval(), filter );
        // Equipment nodes have no children to combine, so their imported data is their result.
        if (nodeAux.getMesNodeType().isEquipment()) {
            context.putCache(nodeAux, option, importedDataAux);
        } else {
            machineDataAux = new PropagationData();
            processMachine();
            context.putCache(nodeAux, option, machineDataAux);
        }
    }

    private void processMachine() {
        // 1. Completar set de fechas.
        TreeSet<Integer> dates = new TreeSet<>();
        // The TreeSet keeps dates sorted and without duplicates, so consecutive entries bound the
        // slices processed below.
        PropagationUtils.fillDates(dates, importedDataAux);
        for (IMesNode child : nodeAux.getChilds()) {
            PropagationUtils.fillDates(dates, context.getCache(child, option));
        }
        //2. Poner fracción temporal para cada intervalo.
        if (dates.size() > 1) {
            Iterator<Integer> itDates = dates.iterator();
            int from = itDates.next();
            stockpileHelper.reset(nodeAux, context.getInterval().getFrom(), from);
            while (itDates.hasNext()) {
                int to = itDates.next();
                MesNodeType type = nodeAux.getMesNodeType();
                // Checks run in this order, so a node reporting several kinds is handled as the
                // first match; a node of none of these kinds adds nothing for the slice.
                if (type.isRedundantClass()) {
                    processRedundant(from, to);
                } else if (type.isFraction()) {
                    processFraction(from, to);
                } else if (type.isLinear()) {
                    processLinear(from, to);
                } else if (type.isStockpile()) {
                    processStockpile(from, to);
                }
                from = to;
            }
            stockpileHelper.fillStockpile(nodeAux, from, context.getInterval().getTo());
        }

        // Child entries are needed only to build this node, so they are removed once every slice
        // is done.
        for (IMesNode child : nodeAux.getChilds()) {
            context.removeCache(child, option);
        }
    }

    /**
     * Redundant node: it fails only when at least the break count of children have failures at the
     * impact limit in the slice; one child failure, chosen by the helper, is then added with its
     * impact set to the limit. A failure imported on the node itself covering the slice takes
     * precedence, and the children are ignored.
     */
    private void processRedundant(int from, int to) {
        //Process importedData, by redundancy
        scope1.reset(from, to);
        scope1.fill( importedDataAux );

        if (scope1.getFailCount() > 0) {
            IFailure fail = scope1.toFail();
            if (fail.getImpactInt() > 0) {
                machineDataAux.add(fail);
            }
            //No se procesan las fallas hijas.
            return;
        }

        // Example: break count 2 with child impacts LIMIT, 40 and LIMIT gives three units, so the
        // helper runs and finds two at the limit.
        int fbc = PropagationUtils.getRedundantFailBreakCount(nodeAux);
        int childCount = nodeAux.getChilds().size();
        List<IFailure> units = new ArrayList<>(childCount);

        // Procesar los hijos completamente.
        for (int i = 0; i < childCount; i++) {
            IMesNode child = nodeAux.getChilds().get(i);
            scope1.reset(from, to);
            scope1.fill(context.getCache(child, option));
            if (scope1.getFailCount() > 0) {
                IFailure fail = scope1.toFail();
                if (fail.getImpactInt() > 0) {
                    // Children without a failure covering the slice, or whose failure has no
                    // positive impact, are left out of the count.
                    units.add(fail);
                }
            }
        }

        int failCount = units.size();
        if (failCount >= fbc) {
            // Arreglar.
            IFailure fSel = redundantHelper.process(units, failCount, fbc);
            if (fSel != null) {
                // The selected failure is a new object built by toFail for this slice, so raising
                // its impact does not change the failure data read from the child's cache.
                fSel.setImpactInt(IFailure.IMPACT_INT_LIMIT);
                machineDataAux.add(fSel);
            }
        }
    }

    /**
     * Fraction node: child impacts in the slice are scaled by each child's getImpact() and summed
     * per failure type. Node overcapacity then absorbs part of the sum, either by scaling it down
     * (PONDERATE) or by removing units in comparator order (CONSUME).
     */
    private void processFraction(int from, int to) {
        List<? extends IMesNode> childs;

        //Procesar importedData
        scope1.reset(from, to);
        scope1.fill( importedDataAux );

        // Falla procesada por importedData.
        if (scope1.getFailCount() > 0) {
            IFailure fail = scope1.toFail();
            if (fail.getImpactInt() > 0) {
                machineDataAux.add(fail);
            }
            return;
        }

        // Acumular el impacto de todos los hijos.
        scope1.reset(from, to);
        childs = nodeAux.getChilds();

        for (IMesNode child : childs) {
            scope2.reset(from, to);
            // Each child's impact per type is multiplied by child.getImpact() and truncated to an
            // int before being added.
            scope2.fill(context.getCache(child, option), child.getImpact());
            // accumulate adds only the impact slots; the fail count is recomputed after the loop
            // as the number of types with positive impact.
            scope1.accumulate(scope2);
        }

        // Contar el numero de fallas.
        scope1.updateFailCount();
        //Obtiene sobrecapacidad.
        int overInt = PropagationUtils.getFractionOvercapacityInt(nodeAux);

        // No hay sobrecapacidad: puedo agregar el acumulado.
        if (overInt <= 0) {
            if ( scope1.getFailCount() > 0) {
                IFailure fail = scope1.toFail();
                if (fail.getImpactInt() > 0) {
                    machineDataAux.add(fail);
                }
            }
        // hay sobrecapacidad.
        } else {
            FractionProcessorType ftp = context.getFractionProcessorType();
            // Ponderado: reducir impacto.
            if ( ftp == FractionProcessorType.PONDERATE ) {
                // Example: summed impact 600 with overcapacity 200 gives 400, spread back over the
                // types in their current proportions; an overcapacity of 600 or more leaves
                // nothing to add.
                int impactInt = scope1.getImpactInt();
                int reduceImpInt = impactInt - overInt;
                reduceImpInt = (reduceImpInt <= 0) ? 0 : reduceImpInt;
                if (reduceImpInt > 0) {
                    // setImpactInt needs a value below the current total, which holds because
                    // overInt is positive on this branch.
                    scope1.setImpactInt(reduceImpInt);
                    IFailure fail = scope1.toFail();
                    if (fail.getImpactInt() > 0) {
                        machineDataAux.getFailures().add(fail);
                    }
                }
            //Consume: consumir fallas.
            } else if ( ftp == FractionProcessorType.CONSUME ) {
                // Builds one unit per type with positive impact.
                ICompositeFailure cfOfUnits = scope1.toComposite();
                processFractionConsume( cfOfUnits, overInt );
                if (cfOfUnits.getElementCount() > 0) {
                    // A single remaining unit is added on its own rather than wrapped in a
                    // composite.
                    if (cfOfUnits.getElementCount() == 1) {
                        machineDataAux.getFailures().add(cfOfUnits.getElementAt(0));
                    } else {
                        machineDataAux.getFailures().add(cfOfUnits);
                    }
                }
            } else {
                // Any other processor type, including null, stops propagation with an unchecked
                // exception.
                throw new RuntimeException( "Tipo de procesador para fraccionamiento no soportado" );
            }
        }
    }

    /**
     * Lets the overcapacity absorb units in comparator order. Units it fully covers are removed,
     * the first unit it does not fully cover keeps only the excess, and later units are left
     * unchanged. Example: overcapacity 300 with sorted impacts 100, 250 and 80 removes the first
     * (200 left), cuts the second to 50 and keeps 80. An exact match removes the unit, so the
     * composite can end up empty.
     */
    public final void processFractionConsume( ICompositeFailure cfOfUnits, int overInt ) {
        // Consumir durante intervalo.
        PropagationVersion version = context.getConfiguration().getConfigurationPropagation().getPropagationVersion();
        if ( version == PropagationVersion.V10 ) {
            cfOfUnits.sort( FailureComparatorFractionConsumeV10.getInstance() );
        } else {
            cfOfUnits.sort( FailureComparatorFractionConsume.getInstance() );
        }
        //Consumir impacto.
        int stackInt = overInt; int impactInt;
        for (int i = 0; i < cfOfUnits.getElementCount(); i++) {
            IFailure fail = cfOfUnits.getElementAt(i);
            impactInt = fail.getImpactInt();
            stackInt = stackInt - impactInt;
            if (stackInt > 0) {
                cfOfUnits.removeElement(i);
                // El siguiente elemento ocupa ahora la posicion i.
                i--;
            } else {
                if (Math.abs(stackInt) > 0) {
                    fail.setImpactInt(Math.abs(stackInt));
                } else {
                    cfOfUnits.removeElement(i);
                }
                break;
            }
        }
    }

    /**
     * Linear node: a failure imported on the node covering the slice wins. Otherwise the node
     * reports one child failure per slice, the first under the linear comparator bound to this
     * node, even when several children fail.
     */
    private void processLinear(int from, int to) {
        scope1.reset(from, to);
        scope1.fill( importedDataAux );

        if (scope1.getFailCount() > 0) {
            IFailure fail = scope1.toFail();
            if (fail.getImpactInt() > 0) {
                machineDataAux.add(fail);
            }
            return;
        }

        int n = nodeAux.getChildCount();
        List<IFailure> fails = new ArrayList<>(n);
        for(int i = 0; i < n; i++) {
            scope1.reset(from, to);
            IMesNode child = nodeAux.getChilds().get(i);
            scope1.fill(context.getCache(child, option));
            if (scope1.getFailCount() > 0) {
                IFailure fail = scope1.toFail();
                if (fail.getImpactInt() > 0) {
                    fails.add(fail);
                }
            }
        }

        if(fails.size() > 0) {
            if( fails.size() == 1) {
                machineDataAux.add( fails.get(0) );
            } else {
                // Arreglar.
                comparatorLinear.setNode( nodeAux );
                Collections.sort(fails, comparatorLinear);
                machineDataAux.add( fails.get(0) );
            }
        }
    }

    /**
     * Stockpile node: a failure imported on the node updates the stockpile directly. Otherwise the
     * upstream and downstream children's failures for the slice decide whether the stockpile fills
     * or is updated.
     */
    private void processStockpile(int from, int to) {
        // Obtener caracteristicas del stockpile.
        Stockpile sp = ( (Stockpile) nodeAux );
        int up = sp.getUpSubsystemIndex();
        // Child indices are 0 and 1, so the node is expected to have exactly two children; an up
        // index of 1 makes the downstream child index 0.
        int dw = 1 - sp.getUpSubsystemIndex();
        IFailure failUp, failDown, failFromSp;

        // Fallas del stockpile.
        scope1.reset(from, to);
        scope1.fill( importedDataAux );

        // Falla procesada por importedData.
        if (scope1.getFailCount() > 0) {
            failFromSp = scope1.toFail();
            stockpileHelper.updateStockpile((Stockpile)nodeAux, failFromSp, machineDataAux);
            return;
        }

        // El importedData no contiene fallas, procesar los hijos superior e inferior.
        scope1.reset(from, to);
        IMesNode childUp = nodeAux.getChilds().get(up);
        scope1.fill(context.getCache(childUp, option));
        // toFail gives null when the child has no failure covering the slice.
        failUp = scope1.toFail();

        scope1.reset(from, to);
        IMesNode childDown = nodeAux.getChilds().get(dw);
        // A rate of 1.0 gives the same result as the one-argument fill.
        scope1.fill(context.getCache(childDown, option), 1.0);
        failDown = scope1.toFail();

        // Sin fallas en ninguno de los caminos: llenar stockpile.
        if (failUp == null && failDown == null) {
            stockpileHelper.fillStockpile( sp, from, to );
        // Con fallas en alguno de los caminos: disminuir, si así lo ordena la falla.
        // y si hay daño remanente en el camino de fallas actualizar daño.
        } else {
            // Either failure may be null here, and unlike other node kinds, impact is not checked
            // before the failures are passed on.
            stockpileHelper.updateStockpile( sp , failUp , failDown , machineDataAux );
        }
    }
}
