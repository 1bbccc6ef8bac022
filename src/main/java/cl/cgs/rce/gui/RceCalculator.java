package cl.cgs.rce.gui;

import cl.cgs.rmes.calculators.RmesCalculatorAuue;
import cl.cgs.rmes.calculators.RmesCalculatorMeanTimesHist;
import cl.cgs.rmes.calculators.pareto.sistemic.RceParetoSystemicReportData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.probabilistic.ProbabilisticException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RceCalculator {

	Chain chain;
	List<Subsystem> equipmentList;

	/**
	 * Entry point
	 *
	 * @param rceUiData
	 * @return Input data for render
	 * @throws RceReportException
	 */
	public RceInputData calculate(RceUiData rceUiData) throws RceReportException {
		try {
			// Any failure from the calculation steps is rethrown as RceReportException carrying
			// only the message, so the original stack trace and exception type are not kept.
			return process(rceUiData);
		} catch (Exception e) {
			throw new RceReportException(e.getMessage());
		}
	}

	/**
	 * The order matters: the reckoning and the Pareto propagation both run over the same full
	 * interval, and the four Pareto lists are only built after the processor has seen every chunk.
	 */
	private RceInputData process(RceUiData rceUiData) throws PropagationException, PluginException, ProbabilisticException, RmesPropagationException {

		this.chain = rceUiData.getChain();

		//Sistema raiz
		Subsystem ssRoot = chain.getRootSubsystem();
		//Obtener objeto de corte de intervalos
		IIntervalCutter ic = rceUiData.getIntervalCutter();

		//Obtener intervalos
		IInterval fullInterval = ic.getFullInterval();
		List<IInterval> intervals = ic.getIntervalList();
		//Construir tabla sistemica 
		Subsystem subsystem = rceUiData.getConfigSelected();

		//Lista de checkbox de equipo
		equipmentList = rceUiData.getEquipmentList();

		//DS contendio acumuladores de fallas y  horas paradas        
		ISsPropagator propagator = PropagatorFactory.getPropagator();
		// The root subsystem is propagated over the full interval first, and this propagator is
		// handed to the report input further down.
		propagator.propagate(chain.getRootSubsystem(), fullInterval);

		// Se prepara la propagación para obtener los valores para los indicadores y reportes
		RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
		// The reckoning works over the full interval and also over each cut interval, and both
		// calculators below read from it.
		reckoning.calculate(ssRoot, fullInterval, intervals);

		// Se calcula la estadística para la tabla de estadística general y mapa de calor
		PluginCalculatorPeriodData dataAuue = new RmesCalculatorAuue().calculate(reckoning);

		// Se calcula la estadística para mapa de calor por hora
		PluginCalculatorPeriodData dataHist = new RmesCalculatorMeanTimesHist().calculate(reckoning);

		// ///// IHighProbability HP //////////////////
		PCalculator pc = new PCalculator(chain);
		/// ///////////////// END HP /////////////////////*
		// Se construye el procesador que realizará los acumulados 
		ParetoSystemicProcessor processor = new ParetoSystemicProcessor(subsystem);
		ParetoSystemicProcessor processorChecked = new ParetoSystemicProcessor(subsystem);

		// Se propagan las fallas para cada subsistema, el procesador se encarga realizar los acumulados
		RmesPropagation propagation = new RmesPropagation();
		// The processor has to be registered before propagate is called, or no chunk would reach
		// it and every Pareto list would come out empty.
		propagation.getVisitor().addProcessors(new RmesPropagationChunkProcessor[]{processor, processorChecked});
		// This propagation starts from the selected configuration subsystem and not the chain
		// root, so only failures that reach that subsystem are accumulated.
		propagation.propagate(subsystem, fullInterval);

		// Se rellena el input para el procesamiento de los reportes con los cálculos realizados anterormente
		RceInputData rid = new RceInputData(rceUiData);
		rid.setPropagator(propagator);

		rid.setPluginDataHistAuue(dataAuue);
		rid.setPluginDataHistStat(dataHist);
		rid.setPc(pc);

		// Se transforman los acumulados en listas de informacion para cada tabla del reporte
		rid.setParetoSistDataChechedHours(createParetoSystemicData(processorChecked, true, true));
		rid.setParetoSistDataAllHours(createParetoSystemicData(processor, false, true));
		rid.setParetoSistDataChechedCount(createParetoSystemicData(processorChecked, true, false));
		rid.setParetoSistDataAllCount(createParetoSystemicData(processor, false, false));

		return rid;
	}

	/**
	 * This collects root-cause totals for each originating subsystem in two maps, one holding
	 * hours weighted by impact and one holding occurrence counts. Both maps always get the same
	 * keys.
	 */
	private class ParetoSystemicProcessor implements RmesPropagationChunkProcessor {

		private Subsystem root;
		private Map<Subsystem, RceParetoSystemicReportData> ssToParetoDataHours;
		private Map<Subsystem, RceParetoSystemicReportData> ssToParetoDataCount;

		private ParetoSystemicProcessor(Subsystem root) {
			this.root = root;
			this.ssToParetoDataHours = new HashMap<>();
			this.ssToParetoDataCount = new HashMap<>();
		}

		@Override
		public void processChunk(IMesNode node, RmesPropagationData data, IInterval interval) {
			// solo para el sistema, pues aqui se obtienen las causas raiz            
			Subsystem ss = (Subsystem) node;
			// Only chunks for the root passed to the constructor are counted. Chunks for any other
			// node are ignored, which keeps a failure from being counted again at each level it
			// travels through.
			if (!ss.equals(root)) {
				return;
			}
			// Se obtienen las fallas que llegaron al sistema    
			List<RmesFailureComposite> failures = data.getFailures();

			//  Para cada falla del sistema se obtiene la causa raiz y se acumula            
			for (RmesFailureComposite fail : failures) {
				List<RmesFailureUnit> units = fail.getUnits();
				for (RmesFailureUnit unit : units) {
					// The cast assumes every failure unit's node is a Subsystem. Any other node
					// type throws ClassCastException.
					Subsystem orNode = (Subsystem) unit.getNode();
					// The entry is created the first time a subsystem shows up, so a subsystem
					// gets an entry only if it caused at least one failure unit.
					if (!ssToParetoDataHours.containsKey(orNode)) {
						ssToParetoDataHours.put(orNode, new RceParetoSystemicReportData(orNode));
					}
					if (!ssToParetoDataCount.containsKey(orNode)) {
						ssToParetoDataCount.put(orNode, new RceParetoSystemicReportData(orNode));
					}

					RceParetoSystemicReportData dataHours = ssToParetoDataHours.get(orNode);
					RceParetoSystemicReportData dataCount = ssToParetoDataCount.get(orNode);

					// Hours are weighted by the unit's impact. For example, an impact of 0.5 on a
					// 4-hour failure adds 2.0 hours.
					double durEq = unit.getImpact() * fail.getDurInHours();

					// se usa el modo de falla del tupla, que es el modo de
					// la falla efectiva del equipo, y NO el modo de la falla de
					// transmision. La diferencia es que este modo de falla puede
					// no pertenecer a la tabla de modos de fallas de los subsistemas
					FailureModeRf fm = chain.getSimocaManager().getFailureMode(unit.getTuple().getFailureModeId(), orNode);

					dataHours.accumulate(unit.getType(), fm, durEq);
					// The count map adds 1.0 for each failure unit, not for each composite
					// failure. A composite with three units adds 3 to the count.
					dataCount.accumulate(unit.getType(), fm, 1.0);

				}
			}
		}

		public Map<Subsystem, RceParetoSystemicReportData> getSsToParetoDataHours() {
			return ssToParetoDataHours;
		}

		public Map<Subsystem, RceParetoSystemicReportData> getSsToParetoDataCount() {
			return ssToParetoDataCount;
		}
	}

	/**
	 * ischecked picks the checked subset or every subsystem, and hourOrCount picks the hours map
	 * (true) or the count map (false). The list is always sorted and given percentages from
	 * getTotalHours, whichever map it came from.
	 */
	private List<RceParetoSystemicReportData> createParetoSystemicData(ParetoSystemicProcessor processor, boolean ischecked, boolean hourOrCount) {

		//Se convierte el hashmap de acumulados por subsistemas (horas o frecuencia) en una lista de info
		List<RceParetoSystemicReportData> dataListAll = new ArrayList<>(hourOrCount ? processor.getSsToParetoDataHours().values() : processor.getSsToParetoDataCount().values());

		List<Subsystem> ssList = new ArrayList<>();
		List<RceParetoSystemicReportData> dataList = new ArrayList<>();
		ssList.addAll(equipmentList);
		// Dos listas de cada tabla,una con todos otros con los check marcados
		List<RceParetoSystemicReportData> chechedDataList = new ArrayList<>();
		for (int i = 0; i < dataListAll.size(); i++) {
			// A subsystem that is checked but never caused a failure has no entry here, so it does
			// not appear in the result.
			if (ssList.contains(dataListAll.get(i).getSubsystem())) {
				chechedDataList.add(dataListAll.get(i));
			}
		}
		if (ischecked) {
			dataList.addAll(chechedDataList);
		} else {
			dataList.addAll(dataListAll);
		}

		// Se ordenan de mayor a menor las horas parada
		Collections.sort(dataList,
				new Comparator<RceParetoSystemicReportData>() {
			@Override
			public int compare(RceParetoSystemicReportData o1, RceParetoSystemicReportData o2) {
				// The comparison is negated to sort in descending order, so the accumulated
				// percentage rises along the list as a Pareto curve.
				return -Double.compare(o1.getTotalHours(), o2.getTotalHours());
			}
		});

		// Se calcula el total de horas
		double bigTotal = 0;
		for (RceParetoSystemicReportData data : dataList) {
			bigTotal += data.getTotalHours();
		}

		// Se calcula el valor de Pareto y sus acumulados
		for (RceParetoSystemicReportData data : dataList) {
			// When the total is zero, or the list is empty, every share is set to 0, which avoids
			// dividing by zero.
			data.setPer(bigTotal > 0 ? data.getTotalHours() / bigTotal : 0);
		}
		double perAccum = 0;
		for (RceParetoSystemicReportData data : dataList) {
			// The running sum reaches about 1.0 on the last item when the total is above zero. For
			// example, totals of 6, 3 and 1 give shares 0.6, 0.3, 0.1 and accumulated values 0.6,
			// 0.9, 1.0.
			perAccum += data.getPer();
			data.setPerAccum(perAccum);
		}

		// The data objects in this list are the same instances stored in the processor maps. Per
		// and perAccum are written into them, so the last call on the same map decides their
		// stored values.
		return dataList;
	}
}
