/*
 * Builds effectiveness loss breakdowns per subsystem. getOeeReport and getFPNReport each take a
 * report definition from a fresh EffectivenessContextData and pass it to getReport. getReport
 * computes type data for the chain's root and visits every subsystem in pre-order with OeeVisitor,
 * which stores updateDatasetOee's list per subsystem. updateDatasetOee takes calendar hours,
 * subtracts type and variable losses in report order and emits named hour values.
 * effectivnessJsonExport renders one subsystem's list as a JSON string.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateDataTypes;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculator;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContextData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessDataService;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessElement;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessType;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessVar;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

public class EffectivenessReportGenerator {
	private static final transient PluginLogger LOG = PluginServices
			.getLogger( EffectivenessReportGenerator.class ); 
	public EffectivenessReportGenerator() {
	}

	/**
	 * Labels are placed by each metric's getIndex, so those indexes must be distinct and within
	 * 0..m-1. Each label starts as "<name>: -" at 150x16 before going to OeeCalculator.
	 */
	@Deprecated
	public static Map<Subsystem, OeeExportableObject> getOeeReportTableModels(
			Chain chain, IInterval interval,ISsPropagator propagator) {
		OeeContext context = new OeeContextImpl(chain);
		OeeFailureModeMetricType[] metrics = OeeFailureModeMetricType.values();
		JLabel[] metricsLabelArray;
		int m = metrics.length;
		metricsLabelArray = new JLabel[m];
		for (int i = m - 1; i >= 0; i--) {
			metricsLabelArray[metrics[i].getIndex()] = new JLabel(
				metrics[i].getName() + ": -");
			metricsLabelArray[metrics[i].getIndex()]
				.setPreferredSize(new Dimension(150, 16));
		}
		OeeCalculator calculator = new OeeCalculator(context,
				chain.getRootSubsystem(), interval, metricsLabelArray,
				OeeContext.TYPES,propagator);
		calculator.calculate();
		return calculator.getOeeWebServicecObj();
	}
	
	/**
	 * Hand-built JSON holding capacidadProductiva and one object per entry. hours is the value and
	 * loss is value times capacity, both quoted. Example: capacity 100 and value 2.5 give
	 * "hours":"2.5","loss":"250.0".
	 */
	public static String effectivnessJsonExport(Subsystem ss,List<EffectivenessDataService> effectivenessDataServicesList){
		
		StringBuilder indicatorEffectiveness = new StringBuilder();
		Iterator<EffectivenessDataService> iterator=effectivenessDataServicesList.iterator();
		double capacidadProductiva=ss.getCapacidadProductiva();
		indicatorEffectiveness.append("{");
		indicatorEffectiveness.append("\"capacidadProductiva\":").append(capacidadProductiva).append(",");
		indicatorEffectiveness.append("\"data\":[");
		EffectivenessDataService next;
		while(iterator.hasNext()){
			next=iterator.next();
			indicatorEffectiveness.append("{");
			indicatorEffectiveness.append("\"name\":").append("\"").append(next.getName()).append("\",");
			indicatorEffectiveness.append("\"hours\":").append("\"").append(next.getValue()).append("\",");
			indicatorEffectiveness.append("\"loss\":").append("\"").append(next.getValue()*capacidadProductiva); indicatorEffectiveness.append("\"");
			indicatorEffectiveness.append("},");
		}
		indicatorEffectiveness.append("]}");
		// Every object is written with a trailing comma, so the last one leaves "},]}"; this
		// replace drops it. An empty list produces "[]" and needs no fix.
		String stringValue=indicatorEffectiveness.toString().replace("},]}","}]}");
		LOG.debug(stringValue);
		return stringValue;
	
	}
	
	

	public static Map<Subsystem, List<EffectivenessDataService>> getOeeReport(
			Chain chain, Interval interval,ISsPropagator propagator, Configuration conf) {
		EffectivenessContextData effectivenessContextData = new EffectivenessContextData( conf);
		EffectivenessReport reportOee = effectivenessContextData.getReportManager().getReportOee();
		return getReport(reportOee,chain,interval, propagator, conf);
	}
	

	public static Map<Subsystem, List<EffectivenessDataService>> getFPNReport(
			Chain chain, Interval interval,ISsPropagator propagator, Configuration conf) {
		EffectivenessContextData effectivenessContextData = new EffectivenessContextData( conf);
		EffectivenessReport reportFpn = effectivenessContextData.getReportManager().getReportFpn();
		return getReport(reportFpn,chain,interval, propagator, conf);
	}
	
	
	/**
	 * A PropagationException is logged and the empty map is returned, so callers get no entries
	 * rather than an exception.
	 */
	private static Map<Subsystem, List<EffectivenessDataService>> getReport(EffectivenessReport reportOee,
			Chain chain, Interval interval,ISsPropagator propagator,Configuration conf) {
		Map<Subsystem, List<EffectivenessDataService>> map = new HashMap<>();
		try {
			Subsystem rootSubsystem = chain.getRootSubsystem();
			EffectivenessCalculator effectivenessCalculator = new EffectivenessCalculator(conf);
			EffectivenessCalculateData calculateData = effectivenessCalculator.calculateData(rootSubsystem,
					interval, conf);
			Map<Subsystem, EffectivenessCalculateDataTypes> ssToData = calculateData.getSsToData();
			OeeVisitor oeeVisitor = new OeeVisitor(reportOee,interval, ssToData);
			// Visits the root and its descendants in pre-order, so every subsystem under the root
			// gets an entry keyed by itself.
			rootSubsystem.preOrden(oeeVisitor);
			map = oeeVisitor.oeeDataTimes;
		} catch (PropagationException ex) {
			LOG.error(ex);
		} 
		
		return map;
	}
	
	
	/**
	 * Collects one loss list per visited subsystem, always with production naming off.
	 */
	private static class OeeVisitor implements ISubsystemVisitor {
		EffectivenessReport reportOee;
		IInterval interval;
		Map<Subsystem, EffectivenessCalculateDataTypes> ssToData;
		Map<Subsystem, List<EffectivenessDataService>> oeeDataTimes;

		public OeeVisitor(EffectivenessReport report,
				IInterval interval, Map<Subsystem, EffectivenessCalculateDataTypes> ssToData) {
			super();
			this.interval = interval;
			this.reportOee = report;
			this.ssToData = ssToData;
			this.oeeDataTimes = new HashMap<>();
		}

		@Override
		public void visit(Subsystem ss) {
			List<EffectivenessDataService> updateDatasetOee = updateDatasetOee(
					reportOee, ss, interval, ssToData.get( ss ) , false);
			this.oeeDataTimes.put(ss, updateDatasetOee);
		}
	}
	
	/**
	 * Walks report elements in order, keeping total as the hours already lost. TYPE adds its type
	 * hours plus failure-mode hours, and VAR adds (calendar - total) * (1 - value). KPI reports
	 * calendar minus total. Example with 720 calendar hours: a TYPE of 20 gives total 20, a VAR of
	 * 0.9 loses 70 (total 90), and a following KPI reports 630.
	 */
	private static List<EffectivenessDataService> updateDatasetOee(EffectivenessReport report, Subsystem ss, IInterval interval, EffectivenessCalculateDataTypes typesData, boolean productionActive){
		List<EffectivenessDataService> dataServiceList=new ArrayList<>();
		
		double calendarTime = interval.getDurInHours();
		double total = 0;
		List<EffectivenessElement> elements = report.getReportElements();
		boolean addPoint = false;
		for (int i = 0; i < elements.size(); i++) {
			EffectivenessElement e = elements.get(i);
			// Elements before the first KPI still add to total but are not emitted; the first KPI
			// switches output on and is emitted itself.
			if (!addPoint) {
				if (e.equals(report.getFirstKpi())) {
					addPoint = true;
				}
			}
			EffectivenessDataService dataService = new EffectivenessDataService();
			
			// 0: KPI, 1: type, 2: variable
			switch (e.getType()) {
			case EffectivenessElement.KPI:
				if (addPoint) {
					LOG.debug( "KPI: " + e.getName() + ": " + (calendarTime - total) );
					dataService.setName(e.getName());
					dataService.setValue((calendarTime - total));
					dataServiceList.add(dataService);
				}
				break;
			case EffectivenessElement.TYPE:
				EffectivenessType type = (EffectivenessType) e;
				String ttname = type.getShortName();
				double typeTime = typesData.get(ttname);
				OeeFailureModeCatalog catalog = report.getData(ss).getCatalog(
						ttname);
				List<OeeFailureMode> failureModeList = catalog
						.getFailureModeList();
				for (OeeFailureMode oeefm : failureModeList) {
					typeTime = typeTime + oeefm.getTotalHours(interval);
				}

				if (addPoint) {
					// With productionActive, loss names become "Perdida_por" plus the type's short
					// name; otherwise the element name is used.
					String name = productionActive ? Keys.get("Perdida_por")
							+ " " + type.getShortName() : e.getName();
					LOG.debug( "TYPE: " + name + ": " + typeTime );
					dataService.setName(name);
					dataService.setValue(typeTime);
					dataServiceList.add(dataService);
				}
				total += typeTime;
				break;
			case EffectivenessElement.VAR:
				EffectivenessVar var = (EffectivenessVar) e;
				double varValue = report.getData(ss).getVarValue(var);
				// Variable loss applies only to the hours still left after earlier losses, not to
				// the full calendar time.
				double varTime = (calendarTime - total) * (1 - varValue);
				if (addPoint) {
					String name = productionActive ? Keys.get("Perdida_por")
							+ " " + e.getName() : e.getName();
					LOG.debug( "VAR: " + name + ": " + varTime );
					dataService.setName(name);
					dataService.setValue(varTime);
					dataServiceList.add(dataService);
				}
				total += varTime;
				break;
			default:
				LOG.error("Elemento no soportado: " + e.getName());
				// Unknown element types stop the whole report instead of being skipped.
				throw new RuntimeException();
			}
		}
		
		return dataServiceList;
	}
}
