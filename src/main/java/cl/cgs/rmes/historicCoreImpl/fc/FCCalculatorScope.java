/*
 * Computes a failure cost for each subsystem by walking the plant's failure events over time and
 * splitting each event's cost down the subsystem tree. A propagator supplies each subsystem's
 * failure data. The plant's data is fed event by event through a MacroEventIterator, whose
 * callbacks fill the shared event and then call processEvent. Each event is priced at the root
 * from its equivalent duration per failure type, then handed from each parent to its children in
 * proportion to the equivalent hours of each child's failures that overlap the event. After all
 * events, each subsystem's incidence is its own accumulated cost divided by the root's.
 */
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IEventProcessor;
import cl.cgs.rmes.historicCore.metricRf.MacroEventIterator;
import cl.cgs.rmes.historicCore.propagationRf.FailureSearchComparator;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FCCalculatorScope implements FCCalculatorInterface {

	/**
	 * Used by the propagator-based calculate, so it must be set first, through a constructor,
	 * setChain or one of the chain-taking calculate methods.
	 */
	private Chain chain;
	/**
	 * Holds one FCDataScope per subsystem, rebuilt on every calculation; the same map is returned
	 * and exposed by getDataMap.
	 */
	private Map<Subsystem, FCDataInterface> dataMap;

	private FailureSearchComparator searchComparator = new FailureSearchComparator();
	/**
	 * A single probe reused for every binary search; only its from is changed before each search.
	 */
	private IFailure searchKey = new FailureUnit(null);

	private ISsPropagator propagator;

	/**
	 * Non-equipment subsystems in preorder, so a parent always comes before its children and its
	 * scopeCost for the event is already set when it is split.
	 */
	private LinkedList<Subsystem> all;

	/**
	 * Accumulates the failures of the current event; initEvent clears it at the start of each
	 * event.
	 */
	private FCEvent event = new FCEvent();

	public FCCalculatorScope() {
	}

	public FCCalculatorScope(Chain chain) {
		this.chain = chain;
	}

	public void setChain(Chain chain) {
		this.chain = chain;
	}

	public void setPropagator(ISsPropagator propagator) {
		this.propagator = propagator;
	}

	@Override
	public Map<Subsystem, FCDataInterface> calculate(Chain chain, IInterval interval) throws FCCalculatorException {
		this.chain = chain;
		try {
			// Propagates the whole tree over the interval before costing, so every subsystem has
			// failure data when calculateScopeChildrenDurations reads it.
			ISsPropagator propagator = PropagatorFactory.createPropagator();
			propagator.propagate(chain.getRootSubsystem(), interval);
			return calculate(propagator, interval);
		} catch (PropagationException ex) {
			throw new FCCalculatorException(ex);
		}
	}

	@Override
	public Map<Subsystem, FCDataInterface> calculate(Chain chain, IInterval interval, FCOptions options)
			throws FCCalculatorException {
		this.chain = chain;
		try {
			ISsPropagator propagator = PropagatorFactory.createPropagator();
			propagator.propagate(chain.getRootSubsystem(), interval);
			return calculate(propagator, interval, options);
		} catch (PropagationException ex) {
			throw new FCCalculatorException(ex);
		}
	}

	public Map<Subsystem, FCDataInterface> calculate(ISsPropagator propagator, IInterval interval) {
		// Delegates with a default FCOptions.
		return calculate(propagator, interval, new FCOptions());
	}

	/**
	 * Recorre los eventos de falla de la planta y reparte el costo de cada
	 * evento desde la raíz hacia los hijos, según su duración equivalente.
	 */
	public Map<Subsystem, FCDataInterface> calculate(ISsPropagator propagator, IInterval interval, FCOptions options) {
		long mark = System.currentTimeMillis();
		this.propagator = propagator;
		Subsystem ssRoot = chain.getRootSubsystem();

		this.all = new LinkedList<Subsystem>();
		this.dataMap = new HashMap<Subsystem, FCDataInterface>();
		// Every node gets an entry, so later map lookups for any child find an FCDataScope to
		// cast.
		ssRoot.preOrden(new ISubsystemVisitor() { // crear todos los FCDataScope en el Map
					@Override
					public void visit(Subsystem node) {
						dataMap.put(node, new FCDataScope());

						if (!node.isEquipment()) {
							all.add(node);
						}
					}
				});

		PropagationData plantData = propagator.getPropagationDataRate(ssRoot);
		// When the plant has no failures, every entry keeps zero cost and zero incidence.
		if (!plantData.getFailures().isEmpty()) {
			MacroEventIterator iterator = new MacroEventIterator(plantData, interval);
			iterator.iterate(new FCEventProcessor());

			final double costPlant = dataMap.get(ssRoot).getGlobal();

			ssRoot.preOrden(new ISubsystemVisitor() { // incidencias...
				@Override
				public void visit(Subsystem ss) {
					double costOwn = dataMap.get(ss).getGlobal();
					FCDataScope dataScope = (FCDataScope) dataMap.get(ss);

					// Example: a subsystem with cost 30 under a plant cost of 120 gets incidence
					// 0.25.
					dataScope.setIncidence(costPlant > 0.0 ? costOwn / costPlant : 0.0);
				}
			});
		}

		double time = (System.currentTimeMillis() - mark) / 1000.0;
		System.out.println(String.format("'Costo de la Falta' terminado en '%s' segundos", time));

		return dataMap;
	}

	/**
	 * Adapts the iterator callbacks to the shared event: initEvent, then processFail for each
	 * overlapping failure, then finishEvent, which closes the event and prices it.
	 */
	private class FCEventProcessor implements IEventProcessor {

		@Override
		public void initEvent(int beginDate) {
			event.setFrom(beginDate);
			event.reset();
		}

		@Override
		public void processFail(IFailure fail, IInterval intersection) {
			event.processFail(fail, intersection);
		}

		@Override
		public void postProcess(Iterator<IFailure> iterator) {
			// no necesarios
		}

		@Override
		public void finishEvent(int endDate) {
			event.setTo(endDate);
			processEvent();
		}
	}

	private void processEvent() {
		Subsystem ssRoot = chain.getRootSubsystem();

		// faltas de la planta
		double scopeCost = 0.0;

		// paso 1: duracion equivalente de cada tipo de falta x costo unitario
		for (FailureType ft : FailureType.values()) {

			// Each type's cost is the chain unit cost Ci times that type's equivalent duration,
			// and the sum becomes the root's scope cost for this event only. The root's global and
			// per-type totals keep growing across events.
			double durEqByType = event.getEqvDur(ft); // duracion equivalente para el tipo de falta x
			double costByType = chain.Ci() * durEqByType; // costo unitario x duracion equivalente

			((FCDataScope) dataMap.get(ssRoot)).addCostToType(costByType, ft.ordinal());
			((FCDataScope) dataMap.get(ssRoot)).addDurToType(durEqByType, ft.ordinal());

			scopeCost += costByType;
		}

		((FCDataScope) dataMap.get(ssRoot)).addGlobalCost(scopeCost);
		((FCDataScope) dataMap.get(ssRoot)).setScopeCost(scopeCost);

		// paso 2: repartir costo a los hijos (se recorre en preorden)

		for (Subsystem parent : all) {

			// Also refreshes each child's scopeDurEq and per-type durations for this event, and
			// the loop below reads these values.
			double totalDur = calculateScopeChildrenDurations(parent, event.getFrom(), event.getTo(), propagator);

			double parentCost = ((FCDataScope) dataMap.get(parent)).getScopeCost();
			// A parent with no cost in this event hands nothing down, and its children's scope
			// cost is set to 0.
			if (parentCost > 0.0) {
				int n = parent.getChildCount();
				for (int j = 0; j < n; j++) {
					Subsystem child = parent.getChildAt(j);
					FCDataScope scopeChildData = (FCDataScope) dataMap.get(child);

					double scopeChildDurEq = ((FCDataScope) dataMap.get(child)).getScopeDurEq();
					// Example: a parent cost of 100 with children at 3 and 1 equivalent hours
					// gives totalDur 4, so the children get 75 and 25.
					double rate = totalDur > 0.0 ? scopeChildDurEq / totalDur : 0.0;
					double costChild = parentCost * rate;

					scopeChildData.addGlobalCost(costChild);

					for (FailureType ft : FailureType.values()) {

						double scopeDurToType = ((FCDataScope) dataMap.get(child)).getScopeDurEqToType(ft.ordinal());
						// Example: a child costing 75 with 2 of its 3 equivalent hours in one type
						// and 1 hour in another puts 50 and 25 on those types.
						double rateType = scopeChildDurEq > 0.0 ? scopeDurToType / scopeChildDurEq : 0.0;
						double typeCost = costChild * rateType;

						((FCDataScope) dataMap.get(child)).addCostToType(typeCost, ft.ordinal());
						((FCDataScope) dataMap.get(child)).addDurToType(scopeDurToType, ft.ordinal());
					}

					// Overwrites rather than adds, so this child's own children are split using
					// this event's cost only.
					scopeChildData.setScopeCost(costChild);
				}
			} else {
				int n = parent.getChildCount();
				for (int j = 0; j < n; j++) {
					((FCDataScope) dataMap.get(parent.getChildAt(j))).setScopeCost(0.0);
				}
			}
		}
	}

	/**
	 * Determina cuántas horas equivalentes totales aportó cada hijo.
	 */
	private double calculateScopeChildrenDurations(Subsystem parent, int from, int to, ISsPropagator propagator) {
		int n = parent.getChildCount();
		double totalDurEq = 0.0;
		for (int i = 0; i < n; i++) {
			Subsystem child = parent.getChildAt(i);

			PropagationData dataChild = propagator.getPropagationDataRate(child);
			List<IFailure> failList = dataChild.getFailures();

			// A child with no failures keeps its initial zero scopeDurEq and adds nothing to the
			// total.
			if (!failList.isEmpty()) {

				searchKey.setFrom(from);
				int index = Collections.binarySearch(failList, searchKey, searchComparator);

				// If no failure starts exactly at from, this goes to the insertion point and then
				// steps back one. That way a failure that began earlier, but may still overlap, is
				// checked. Example: an insertion point of 3 gives index 2.
				if (index < 0) {
					index = -index - 1;
					if (index > 0) {
						index--;
					}
				}

				((FCDataScope) dataMap.get(child)).setScopeDurEq(0.0);
				((FCDataScope) dataMap.get(child)).resetScopeDurEqToType();

				for (int j = index; j < failList.size(); j++) {
					IFailure fail = failList.get(j);
					int intersect = IntervalUtilities.intersectDuration(from, to, fail.getFrom(), fail.getTo());
					if (intersect <= 0) {
						// Skips a failure that started before from without overlapping, and stops
						// at the first later failure that does not overlap, relying on the list
						// being sorted by time.
						if (fail.getFrom() < from) {
							continue;
						}
						break;
					}

					// The overlap is counted in seconds and converted to hours. Example: 7200
					// seconds with impact 0.5 gives 1 equivalent hour.
					double dur = DurationUtil.getSecsToHours(intersect);
					double durEq = dur * fail.getImpact();

					((FCDataScope) dataMap.get(child)).acumScopeDurEq(durEq);

					int elementCount = fail.getElementCount();
					for (int e = 0; e < elementCount; e++) {

						IFailure element = fail.getElementAt(e);
						// Each element's share uses the same overlap hours, weighted by its own
						// impact, and is filed under its failure type.
						double durEqType = dur * element.getImpact();

						((FCDataScope) dataMap.get(child)).acumScopeDurEqToType(durEqType, element.getType().ordinal());
					}
				}
				totalDurEq += ((FCDataScope) dataMap.get(child)).getScopeDurEq();
			}
		}

		return totalDurEq;
	}

	public Map<Subsystem, FCDataInterface> getDataMap() {
		return dataMap;
	}
}
