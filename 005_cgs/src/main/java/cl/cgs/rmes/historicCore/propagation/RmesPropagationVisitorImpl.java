/*
 * Computes the failures each node contributes within one chunk interval and keeps them in a
 * per-node cache that the node's parent later reads. `visit` first gathers the node's own imported
 * failures through the data importer helper. Equipment nodes cache those failures directly. Other
 * nodes collect every failure boundary from their own data and their children's cached data, then
 * apply the redundant, fraction, linear or stockpile rule to each pair of consecutive boundaries.
 * Children must therefore be cached before their parent is visited; the parent removes their
 * entries once it has used them. The node being visited is held in fields, so one instance handles
 * one visit at a time, and every registered chunk processor then receives the node's cached
 * result.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCore.util.FailureComparatorFractionConsume;
import cl.cgs.rmes.historicCore.util.PropagationLinearHelper;
import cl.cgs.rmes.historicCore.util.PropagationUtils;
import cl.cgs.rmes.historicCore.util.TupleFilterDefault;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * It makes the propagation process on a group of nodes in a given time chunk.
 *
 */
public class RmesPropagationVisitorImpl implements RmesPropagationVisitor, PropagationConstants {
    /** The configuration. */
    private Configuration configuration;

    /**
     * Must be set before `visit`: it is handed to the importer and to each processor, and its end
     * closes the last stockpile fill.
     */
    private IInterval chunkInterval;

    /**
     * Starts as `TupleFilterDefault` and is forwarded to the importer on every visit.
     */
    private TupleFilter tupleFilter;

    /**
     * Run in insertion order after each node's result is cached; the add methods only append, so
     * earlier additions stay.
     */
    private List<RmesPropagationChunkProcessor> processors;

    // /** Aux Node */
    private IMesNode nodeAux;

    /**
     * Read from the node on each visit; the fraction rule treats zero or less as no spare capacity
     * and adds the combined failure unchanged.
     */
    private double overcapacity;

    /**
     * Smallest number of failing children over a segment that makes a redundant node fail.
     */
    private int failBreakCount;

    // /** Aux Data */
    private RmesPropagationData importedDataAux;

    /**
     * Result built for a non-equipment node; a new instance is created on each such visit.
     */
    private RmesPropagationData machineDataAux;

    // /** Helpers. It processes the particular logic for each node type. */
    private RmesPropagationHelperDataImporter dataImporterHelper;

    private PropagationLinearHelper linearHelper;

    private RmesPropagationHelperRedundant redundantHelper;

    private RmesPropagationHelperStockpile stockpileHelper;

    // /** Data processed on the current chunk */
    private final Map<IMesNode, RmesPropagationData> cache;

    /**
     * Starts with an empty cache, no processors and the default filter and helpers, which the
     * setters can replace.
     */
    public RmesPropagationVisitorImpl(Configuration conf) {
        super();
        this.configuration = conf;
        this.cache = new HashMap<IMesNode, RmesPropagationData>();
        this.processors = new ArrayList<RmesPropagationChunkProcessor>();
        this.tupleFilter = new TupleFilterDefault();
        this.dataImporterHelper = new RmesPropagationHelperDataImporterDefault();
        this.linearHelper = new RmesPropagationHelperLinearV1();
        this.redundantHelper = new RmesPropagationHelperRedundantV1();
        this.stockpileHelper = new RmesPropagationHelperStockpile();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    // !!!!!!!!!!!!!!!!!!!!!!!!!!! setup preparing !!!!!!!!!!!!!!!!!!!!!!!!!!!!!
    // !!!!!!!!!!!!!!!!!!!!!!!!!!! setup preparing !!!!!!!!!!!!!!!!!!!!!!!!!!!!!
    // ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setChunkInterval(IInterval chunkInterval) {
        this.chunkInterval = chunkInterval;
    }

    @Override
    public void setTupleFilter(TupleFilter tupleFilter) {
        this.tupleFilter = tupleFilter;
    }

    @Override
    public void addProcessors(RmesPropagationChunkProcessor... processors) {
        // `Arrays.asList` wraps the varargs array; its elements are appended to the existing list.
        this.processors.addAll(Arrays.asList(processors));
    }

    @Override
    public void addProcessors(List<RmesPropagationChunkProcessor> processors) {
        this.processors.addAll(processors);
    }

    @Override
    public List<RmesPropagationChunkProcessor> getProcessors() {
        // Returns the live list, so changes made through it affect later visits.
        return this.processors;
    }

    public PropagationLinearHelper getLinearHelper() {
        return linearHelper;
    }

    @Override
    public void setLinearHelper(PropagationLinearHelper linearHelper) {
        this.linearHelper = linearHelper;
    }

    public RmesPropagationHelperRedundant getRedundantHelper() {
        return redundantHelper;
    }

    @Override
    public void setRedundantHelper(RmesPropagationHelperRedundant redundantHelper) {
        this.redundantHelper = redundantHelper;
    }

    @Override
    public RmesPropagationHelperStockpile getStockpileHelper() {
        return stockpileHelper;
    }

    @Override
    public void setDataImporterHelper(RmesPropagationHelperDataImporter dataImporterHelper) {
        this.dataImporterHelper = dataImporterHelper;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    // !!!!!!!!!!!!!!!!!!!!!!!!!!! propagation !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
    // !!!!!!!!!!!!!!!!!!!!!!!!!!! propagation !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
    // ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void visit(IMesNode node) throws VisitException {
        // These fields carry the current node's state into the process methods, which take only
        // the segment bounds.
        this.nodeAux = node;

        this.overcapacity = PropagationUtils.getFractionOvercapacity(nodeAux);

        this.failBreakCount = PropagationUtils.getRedundantFailBreakCountNoEx(nodeAux);

        this.importedDataAux = new RmesPropagationData();

        // imported failures
        this.dataImporterHelper.setNode(nodeAux);
        this.dataImporterHelper.setInterval(chunkInterval);
        this.dataImporterHelper.setFilter(tupleFilter);
        // Fills `importedDataAux` with the node's own failures in the chunk, restricted by the
        // tuple filter.
        this.dataImporterHelper.processImportedData(importedDataAux);

        // put cache
        if (nodeAux.getMesNodeType().isEquipment()) {
            // do nothing, all is done here
            this.putCache(nodeAux, importedDataAux);
        } else {
            this.machineDataAux = new RmesPropagationData();
            processMachine();
            this.putCache(nodeAux, machineDataAux);
        }

        // processors
        for (RmesPropagationChunkProcessor processor : processors) {
            // For non-equipment nodes this is the machine data just cached, not the imported data.
            processor.processChunk(node, this.getCache(node), chunkInterval);
        }
    }

    /**
     * For machines.
     */
    private void processMachine() {
        // A sorted set removes duplicates and orders the boundaries, so consecutive pairs give
        // non-overlapping segments. For example, failures [10,20] and [15,30] give dates 10, 15,
        // 20, 30 and segments [10,15], [15,20] and [20,30].
        final TreeSet<Integer> dates = new TreeSet<Integer>();

        // add dates
        fillDates(dates, importedDataAux);
        for (IMesNode child : nodeAux.getChilds()) {
            fillDates(dates, this.getCache(child));
        }

        // With zero or one date there is no segment, and the final stockpile fill is skipped as
        // well.
        if (dates.size() > 1) {
            Iterator<Integer> itDates = dates.iterator();
            int from = itDates.next().intValue();
            while (itDates.hasNext()) {
                final int to = itDates.next().intValue();

                // The checks run in this order, so a type that passes several takes the first; a
                // type that passes none adds nothing for the segment.
                final MesNodeType type = this.nodeAux.getMesNodeType();

                if (type.isRedundantClass()) {
                    processRedundant(from, to);
                } else if (type.isFraction()) {
                    processFraction(from, to);
                } else if (type.isLinear()) {
                    processLinear(from, to);
                } else if (type.isStockpile()) {
                    processStockpile(from, to);
                }

                // When the loop ends, `from` holds the last date. The stockpile helper is then
                // filled from there to the chunk end, and this happens for every machine type.
                from = to;
            }

            // final to the chunk
            stockpileHelper.fillStockpile(nodeAux, from, chunkInterval.getTo());
        }

        // now we can clean the childs
        for (IMesNode child : nodeAux.getChilds()) {
            // Removing the children here means a child's data can be read by only one parent; a
            // later parent of the same child finds no entry.
            removeCache(child);
        }

    }

    /**
     * for REDUNDANT classes.
     */
    private void processRedundant(int from, int to) {
        // node is forced out
        final RmesFailureComposite cfFromNode = importedDataAux.create(from, to);
        // A failure imposed on the node itself over the segment overrides the children: it is
        // added as is and the children are not read.
        if (cfFromNode != null) {
            machineDataAux.add(cfFromNode);
            // impact and list are fixed by the cacheData
            return;
        }

        // obtiene las fallas de todos los redundantes
        final int childCount = nodeAux.getChilds().size();
        List<RmesFailureComposite> units = new ArrayList<RmesFailureComposite>(childCount);
        // Collects only the children that have a failure over this segment.
        for (int i = 0; i < childCount; i++) {
            final IMesNode child = nodeAux.getChilds().get(i);
            final RmesFailureComposite cf2 = getCache(child).create(from, to);
            if (cf2 != null) {
                units.add(cf2);
            }
        }

        int failCount = units.size();
        // Example: with `failBreakCount` 2 and three children, two of which fail over the segment,
        // the count of 2 reaches the limit and the helper merges the two units; with one failing
        // child nothing is added and the segment counts as up.
        if (failCount >= this.failBreakCount) {
            RmesFailureComposite fail = redundantHelper.process(units, nodeAux, failBreakCount);
            machineDataAux.add(fail);
        }

    }

    /**
     * For fraction class.
     */
    private void processFraction(int from, int to) {

        // node is forced out
        final RmesFailureComposite cfFromNode = importedDataAux.create(from, to);
        // As with the other types, the node's own imposed failure takes precedence over the
        // children.
        if (cfFromNode != null) {
            machineDataAux.add(cfFromNode);
            // impact and list are fixed by the cacheData
            return;
        }

        // ///////////////////////////
        // ///////////////////////////
        // ///////////////////////////
        // building relation failures
        final RmesFailureComposite cfFraction = new RmesFailureComposite(from, to);
        List<? extends IMesNode> childs = nodeAux.getChilds();
        for (IMesNode child : childs) {
            // obtiene las fallas de la rama
            final RmesPropagationData cacheData = getCache(child);

            // recoge las fallas de la cache de los hijos en el rango
            final RmesFailureComposite failFromChild = cacheData.create(from, to, child.getImpact());
            // Passing the child's impact scales the child's failure by that branch's share;
            // children with no units add nothing.
            if (failFromChild != null && !failFromChild.getUnits().isEmpty()) {
                // adds a copy of the list
                cfFraction.addUnits(failFromChild.getUnits());
            }
        }

        // With no spare capacity, the combined units are added unchanged, and only when at least
        // one exists.
        if (overcapacity <= 0) {
            if (!cfFraction.getUnits().isEmpty()) {
                machineDataAux.add(cfFraction);
            }
            return;
        }

        // ///////////////////////////
        // ///////////////////////////
        // ///////////////////////////
        // fix the impact

        FractionProcessorType ftp = configuration.getConfigurationPropagation().getFractionProcessorType();

        // EQUAL
        if (ftp == FractionProcessorType.PONDERATE) {
            // Example: with a total impact of 0.7 and an overcapacity of 0.5, the remaining 0.2 is
            // applied as `reduceImpact(0.2, 0.7)`. A remainder of 1e-05 or less is treated as no
            // failure, and nothing is added.
            final double oldImpact = cfFraction.getImpact();
            double value = oldImpact - overcapacity;
            value = (value <= 0) ? 0 : value;
            if (value > 1e-05) {
                cfFraction.reduceImpact(value, oldImpact);
                machineDataAux.add(cfFraction);
            }
        }
        // CONSUME
        else if (ftp == FractionProcessorType.CONSUME) {
            // The units are sorted by the consume comparator, and the overcapacity is then
            // subtracted from their impacts in that order.
            final List<RmesFailureUnit> units = cfFraction.getUnits();

            // Sort fails to consume the overcapacity

            Collections.sort(units, FailureComparatorFractionConsume.getInstance());

            // Example: with an overcapacity of 0.5 and sorted impacts 0.3 and 0.4, the first step
            // leaves a stack of 0.2, so that unit is removed. The second step leaves -0.2, so the
            // second unit keeps an impact of 0.2 and consumption stops.
            double stack = overcapacity;

            Iterator<RmesFailureUnit> iterator = units.iterator();
            while (iterator.hasNext()) {
                RmesFailureUnit fail = iterator.next();
                double impact = fail.getImpact();

                stack -= impact;

                // this unit is completely consume
                if (stack > 0) {
                    iterator.remove();
                }
                // stack <= 0: there is some impact yet
                else {
                    // consume only a part of this failure
                    if(Math.abs(stack) > 0){
                        // What remains of this unit is the overshoot, |stack|. A stack of exactly
                        // zero means the capacity matched it fully, so the unit is removed
                        // instead.
                        fail.setImpact(Math.abs(stack));
                    }
                    // completely consume split precisely the fail
                    else {
                        iterator.remove();
                    }

                    // stops consumption
                    break;
                }
            }

            // if still there are failures means the fraction is impacted
            if (units.size() > 0) {
                machineDataAux.add(cfFraction);
            }

        }
        // invalid type
        else {
            // Any other processor type, including null, fails the whole visit.
            throw new RuntimeException("Tipo de procesador para fraccionamiento no soportado");
        }

    }

    /**
     * For linear class.
     */
    private void processLinear(int from, int to) {
        // node is forced out
        final RmesFailureComposite cfFromNode = importedDataAux.create(from, to);
        if (cfFromNode != null) {
            machineDataAux.add(cfFromNode);
            // impact and list are fixed by the cacheData
            return;
        }

        // The child count is taken from `getChildCount` while the children are read from
        // `getChilds`, so the two must agree.
        final int n = nodeAux.getChildCount();
        final List<IFailure> fails = new ArrayList<IFailure>(n);

        for (int i = 0; i < n; i++) {
            final IMesNode child = nodeAux.getChilds().get(i);

            final RmesPropagationData data = getCache(child);
            final RmesFailureComposite cf = data.create(from, to);
            if (cf != null) {
                fails.add(cf);
            }
        }

        // The helper is called only when at least one child fails, and its result is cast to
        // `RmesFailureComposite`, so the helper must return that type.
        if (fails.size() > 0) {
            linearHelper.setNode(nodeAux);
            RmesFailureComposite fail = (RmesFailureComposite) linearHelper.process(fails);
            machineDataAux.add(fail);
        }

    }

    /**
     * For STOCKPILe class.
     */
    private void processStockpile(int from, int to) {
        // Nodes of the stockpile type must also implement `Stockpile`, or this cast throws.
        final Stockpile sp = (Stockpile) nodeAux;

        // node is forced out
        final RmesFailureComposite cfFromNode = importedDataAux.create(from, to);
        if (cfFromNode != null) {
            // An imposed failure updates the stockpile directly, and the children's branches are
            // not read.
            stockpileHelper.updateStockpile(sp, cfFromNode, machineDataAux);
            return;
        }
        // obtiene los extremos
        final int up = sp.getUpSubsystemIndex();
        // This assumes exactly two children, indexed 0 and 1: if the upstream index is 0, the
        // downstream index is 1, and the reverse.
        final int dw = 1 - sp.getUpSubsystemIndex();

        // obtiene las fallas de las ramas
        final IMesNode childUp = nodeAux.getChilds().get(up);
        final RmesFailureComposite failUp = getCache(childUp).create(from, to);

        final IMesNode childDown = nodeAux.getChilds().get(dw);
        final RmesFailureComposite failDown = getCache(childDown).create(from, to);

        // no one is failing
        if (failUp == null && failDown == null) {
            // With both branches running, the stockpile is filled over the segment.
            stockpileHelper.fillStockpile(sp, from, to);
        }
        // something fails
        else {
            // One of the two failures may be null here.
            stockpileHelper.updateStockpile(sp, failUp, failDown, machineDataAux);
        }

    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    // !!!!!!!!!!!!!!!!!!!!!!!!!!! data managment !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
    // !!!!!!!!!!!!!!!!!!!!!!!!!!! data managment !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
    // ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * Puts the data of a node in the cache.
     *
     * @param node
     *            the node
     * @param data
     *            the data
     */
    private void putCache(IMesNode node, RmesPropagationData data) {
        cache.put(node, data);
    }

    /**
     * Gets the cached data of a node.
     *
     * @param node
     *            the node
     * @return the rmes propagation data
     */
    public RmesPropagationData getCache(IMesNode node) {
        // Returns null for a node not yet visited or already removed by its parent.
        return cache.get(node);
    }

    private RmesPropagationData removeCache(IMesNode node) {
        return cache.remove(node);
    }

    @Override
    public void clearCache() {
        // Entries still left at this point belong to nodes whose parent has not consumed them,
        // such as the node visited last.
        this.cache.clear();
    }

    /**
     * Fill dates.
     *
     * @param dates
     *            the dates
     * @param data
     *            the data
     */
    private void fillDates(TreeSet<Integer> dates, RmesPropagationData data) {
        // Both ends of every failure are added, so each start and end becomes a segment boundary.
        Iterator<RmesFailureComposite> itFails = data.getFailures().iterator();
        while (itFails.hasNext()) {
            final RmesFailureComposite fail = itFails.next();
            dates.add(fail.getFrom());
            dates.add(fail.getTo());
        }
    }

}
