package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

/**
 * Cálculos de OEE. Obsoleto.
 *
 */
@Deprecated
public class OeeCalculator {

	private OeeContext context;
	private Subsystem ssRoot;
	private IInterval interval;
	/*
	 * Informacion a exportar al WS: Un mapa cuya entrada corresponde a un subsistema:
	 * 
	 */
	private Map<Subsystem, OeeExportableObject> oeeObjectToWebService = new HashMap<>();
	private JLabel[] metricsLabelArray;
	private OeeTupleType[] ttValues;
	private final ISsPropagator propagator;
	private OeeSelectedIndicators selectedIndicators; // TODO Usarlo

	public OeeCalculator(OeeContext context, final Subsystem selected, final IInterval interval,
			final JLabel[] metricsLabelArray, OeeTupleType[] ttValues, ISsPropagator propagator,
			OeeSelectedIndicators selectedIndicators) {
		this.context = context;
		this.ssRoot = selected;
		this.interval = interval;
		this.metricsLabelArray = metricsLabelArray;
		this.ttValues = ttValues;
		this.propagator = propagator;
		this.selectedIndicators = selectedIndicators;
	}

	// without selectedIndicators
	public OeeCalculator(OeeContext context, final Subsystem selected, final IInterval interval,
			final JLabel[] metricsLabelArray, final OeeTupleType[] ttValues, ISsPropagator propagator) {
		this.context = context;
		this.ssRoot = selected;
		this.interval = interval;
		this.metricsLabelArray = metricsLabelArray;
		this.ttValues = ttValues;
		this.propagator = propagator;
	}

	/**
	 * Realiza el calculo del OEE de forma recursiva
	 */
	public void calculate() {
		// Post-order visit handles children before their parents.
		ssRoot.postOrden(new IMesNodeVisitor<Subsystem>() {

			@Override
			public void visit(final Subsystem ss) {
				OeeSubsystemSettings fmmodel = context.getOeeSettings(ss);
				calculateForSubsystem(propagator, interval, ss, fmmodel, metricsLabelArray,ttValues);
				OeeOEETableModel modelOEE = new OeeOEETableModel(fmmodel);
				// set OeeResultData to modelOEE
				OeeResultData resultData = fmmodel.getResultData();
				modelOEE.setValues(resultData);
				modelOEE.fireTableDataChanged();

				if (resultData != null) {
					// Only subsystems with result data are exported, keyed by subsystem, along
					// with the interval length in hours.
					OeeExportableObject oeeExportable = new OeeExportableObject(interval.getDurInHours(), resultData);
					oeeObjectToWebService.put(ss, oeeExportable);
				}
			}
		});
	}

	/**
	 * Calculo del OEE para un subsistema al que se le realiza un análisis de la data de los fallos. El cálculo
	 * se realiza para todos los tipos seleccionados
	 * 
	 * @param propagator
	 * @param interval
	 * @param ss
	 * @param fmmodel
	 * @param metricsLabelArray
	 * @param selecteTypes 
	 */
	public void calculateForSubsystem(final ISsPropagator propagator, final IInterval interval, final Subsystem ss,
			final OeeSubsystemSettings fmmodel, final JLabel[] metricsLabelArray, OeeTupleType[] selecteTypes) {

		PropagationData propagationData = propagator.getPropagationDataRate(ss);

		List<IFailure> failList = propagationData.getFailures();

		double totalTime = interval.getDurInHours();
		/*
		 * Cantidad de unidades de cada metrica contenidas en el intervalo, obtenida con
		 * IntervalUtilities.getCount(interval,calendarField)
		 */
		OeeFailureModeMetricType[] metrics = OeeFailureModeMetricType.values();
		int m = metrics.length;
		double[] metricCount = new double[m];
		for (int i = m - 1; i >= 0; i--) {
			metricCount[metrics[i].getIndex()] = IntervalUtilities.getCount(interval, metrics[i].getCalendarField());
			metricsLabelArray[i].setText(metrics[i].getName() + ": " + RmesNumberFormat.format(4, metricCount[i]));
		}

		final int selectedTypesCount = selecteTypes.length;

		/*
		 * create a OeeLossData object for each selected type
		 */
		OeeLossData[] lossDataArray = new OeeLossData[selectedTypesCount];
		for (int typeId = 0; typeId < selectedTypesCount; typeId++) {
			lossDataArray[typeId] = new OeeLossData();
		}
		// Fixed size for the per-type loss totals; every tuple type index must be below it.
		int totalTypesCount = 11;
		double[] typeLoss = new double[totalTypesCount];
		for (int typeId = 0; typeId < totalTypesCount; typeId++) {
			typeLoss[typeId] = 0;
		}
		OeeFailureMode hmode = OeeFailureMode.HISTORIC;
		for (IFailure fail : failList) {
			// Failures are clipped to the interval; failures entirely outside it give null and are
			// skipped.
			IInterval intvCut = IntervalUtilities.cut(interval.getFrom(), interval.getTo(), fail.getFrom(), fail.getTo());
			if (intvCut != null) {
				// A composite failure adds each of its units separately, all over the same clipped
				// span.
				if (fail.isComposite()) {
					ICompositeFailure cf = (ICompositeFailure) fail;
					for (int i = 0; i < cf.getElementCount(); i++) {
						IFailureUnit unit = (IFailureUnit) cf.getElementAt(i);
						processUnit(unit, intvCut, fmmodel, typeLoss, lossDataArray, hmode);
					}
				} else {
					IFailureUnit unit = (IFailureUnit) fail;
					processUnit(unit, intvCut, fmmodel, typeLoss, lossDataArray, hmode);
				}
			}
		}

		// calculate Tuple Loss Addition
		for (int i = 0; i < selectedTypesCount; i++) {
			OeeTupleType tt = selecteTypes[i];
			OeeFailureModeCatalog catalog = fmmodel.getCatalog(tt.name());
			List<OeeFailureMode> fmList = catalog.getFailureModeList();
			for (OeeFailureMode fmode : fmList) {
				OeeFailureModeMetricType metric = fmode.getMetric();
				// Catalog losses are the hours for each metric unit times how many units fit in
				// the interval.
				double totalHours = fmode.getTotalHours(interval, metricCount[metric.getIndex()]);
				int index = tt.getIndex();
				lossDataArray[index].add(fmode, totalHours);
				// Catalog losses are added to the type total only when the type is enabled,
				// as with historic losses in processUnit.
				if (fmmodel.isUse(tt.getIndex())) {
					typeLoss[tt.getIndex()] += totalHours;
				}
			}
		}

		// Assumes the settings already hold a result object; a null here throws.
		OeeResultData resultData = fmmodel.getResultData();

		resultData.setOeeFailureModeModel(fmmodel);

		resultData.setTotalTime(totalTime);
		resultData.setTupleLoss(typeLoss);
		resultData.setLossDataArray(lossDataArray);
	}

	/**
	 * Suma la perdida de tiempo de una unidad de fallo, recortada al intervalo, a su tipo.
	 * 
	 * @param unit
	 * @param cut
	 * @param fmmodel
	 * @param typeTimeLoss
	 * @param lossDataArray 
	 * @param hmode
	 */
	private void processUnit(final IFailureUnit unit, final IInterval cut, final OeeSubsystemSettings fmmodel,
			double[] typeTimeLoss, OeeLossData[] lossDataArray, OeeFailureMode hmode) {
		// verificamos que el type de la unidad este en Typelist
		OeeTupleType tt = OeeTupleType.get(unit.getType());
		// Units whose type is not a known tuple type are ignored.
		if (tt != null) {
			// Loss is the clipped duration in hours times the impact, for example 2 h at impact
			// 0.5 gives 1 h.
			double timeLoss = DurationUtil.getMillsToHours(cut.getDuration()) * unit.getImpact();
			// Only enabled types add to the type totals, but the detail always records the loss.
			if (fmmodel.isUse(tt.getIndex())) {
				typeTimeLoss[tt.getIndex()] += timeLoss;
			}
			
			int index = tt.getIndex();
			lossDataArray[index].add(hmode,timeLoss);
		}
	}

	/*
	 * Información para webservice oee
	 */
	public Map<Subsystem, OeeExportableObject> getOeeWebServicecObj() {
		return oeeObjectToWebService;
	}

}
