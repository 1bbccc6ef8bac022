/*
 * For each visited subsystem, computes three gaps between an operative goal and the achieved
 * operative ratio, plus its maintenance costs, and stores them per subsystem. Each visit builds
 * propagation data in three passes and runs the metric after each one: failure data with the flag
 * false, then imported data only, then failure data with the flag true added to the imported data.
 * The last pass's data is cached in the shared context. A subsystem's cost can be summed from its
 * children's results, so children must be visited first. The root's visit also records the chain's
 * base and failure times.
 */
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.IMetricSupport;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportUtils;
import cl.cgs.rmes.historicCore.propagationRf.TransformerProcessor;
import cl.cgs.rmes.historicCore.util.ImportedDataProcessor;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FCAvailCalculatorVisitor implements IMesNodeSafeVisitor<Subsystem> {
	private IInterval interval;
	private FCOptions options;
	private ImportedDataProcessor importedProcessor;
	private FCFailureDataProcessor fcFailureProcessor;
	private TransformerProcessor transformer;
	private IMetric metric;
	private Map<Subsystem, FCMetricData> ssToMetricData;
	private double chainRealBaseTime;
	private double chainRealFailTime;
	private FCAvailCalculatorContext context;
	private Configuration conf;

	// auxiliares para calculos
	private double tc;
	private double tbaseAux;
	private double tfailAux;
	private double operAux;

	public FCAvailCalculatorVisitor(IInterval interval) {
		this(interval, new FCOptions());
	}

	public FCAvailCalculatorVisitor(IInterval interval, FCOptions options) {
		this.interval = interval;
		this.options = options;

		this.importedProcessor = new ImportedDataProcessor();
		this.fcFailureProcessor = FCFailureDataProcessor.getInstance();

		this.conf = options.getConfiguration();
		this.transformer = new TransformerProcessor();
		this.metric = MetricFactory.getMetric();
		this.ssToMetricData = new HashMap<>();

		// One context serves every visit, so data cached for a subsystem stays available while the
		// rest of the tree is visited.
		this.context = new FCAvailCalculatorContext(conf, interval);
	}

	@Override
	public void visit(Subsystem ss) throws VisitException {
		// A result is stored only when the calculation finishes, so a failing visit leaves no
		// entry.
		FCMetricData metricData = new FCMetricData();

		calculateAvail(ss, metricData);

		ssToMetricData.put(ss, metricData);
	}

	private void calculateAvail(Subsystem ss, FCMetricData fcMetricData) throws VisitException {
		try {
			PropagationData ssData = new PropagationData();

			// The flag is false in this first pass and true in the third.
			fcFailureProcessor.processFailureData(ss, ssData, context, false);
			transformer.process(ss, ssData, context.getInterval(), context.getFractionProcessorType(),
					context.isOdcActive());

			// calculamos la disponibilidad MC+MP
			metric.calculate(ssData, null, interval);
			// calculateOper reads the metric state left by the preceding calculate call, so it
			// must come right after it.
			calculateOper(ss);
			fcMetricData.setInoperSimple(operAux);

			// limpiamos los fallos productivos para calcular los importados
			ssData.getFailures().clear();
			importedProcessor.processImportedData(ss, ssData, interval);

			// calculamos la disponibilidad importada
			metric.calculate(ssData, null, interval);
			calculateOper(ss);
			fcMetricData.setInoperOwn(operAux);

			// calculamos disponibilidad Full para ssData
			fcFailureProcessor.processFailureData(ss, ssData, context, true);
			// ssData still holds the imported data here, so this third pass combines it with the
			// failure data added with the flag true.
			transformer.process(ss, ssData, context.getInterval(), context.getFractionProcessorType(),
					context.isOdcActive());

			// The cached data is the combined third-pass data, stored before its metric run.
			context.putCache(ss, 0, ssData);

			// calculamos la disponibilidad de MC
			metric.calculate(ssData, null, interval);
			calculateOper(ss);
			fcMetricData.setInoper(operAux);

			// actualizamos el tiempo base y tiempo de falla de la cadena
			// cuando estamos en el raiz
			if (ss.getParent() == null) {
				chainRealBaseTime = tbaseAux;
				chainRealFailTime = tfailAux;
			}

			// calculamos el Costo de mantenimiento, empezamos por
			// los Eq y ss que tengan registros
			IMetricSupport msp = metric.getMetricSupportProductive();
			// Times by type come from the third metric run.
			Map<String, Double> typeToTime = MetricSupportUtils.calculateTimeByType(msp,
					options.getOperativeTypes());

			fcMetricData.setTypeToTime(typeToTime);

			double mcostown = calculateMaintenanceCostOwn(ss);
			fcMetricData.setMaintenanceCostOwn(mcostown);

			// Equipment always uses its own cost. Any other subsystem uses its own cost when
			// positive, otherwise the sum of its children's: own 0 with children 3 and 5 gives 8.
			if (ss.isEquipment()) {
				fcMetricData.setMaintenanceCost(mcostown);
			} else {
				if (mcostown > 0) {
					fcMetricData.setMaintenanceCost(mcostown);
				} else {
					double mcost = 0;
					// sin registros propios, el costo se suma desde los hijos
					List<Subsystem> childs = ss.getChilds();
					for (Subsystem child : childs) {
						// Each child must already have a stored result.
						mcost += ssToMetricData.get(child).getMaintenanceCost();
					}

					fcMetricData.setMaintenanceCost(mcost);
				}
			}

		} catch (Exception ex) {
			throw new VisitException(ss, ex);
		}
	}

	/**
	 * Prorates each tuple's cost by the share of its hours inside the interval: a 10-hour tuple
	 * costing 100 with 4 hours inside adds 40. Null tuples give 0.
	 */
	public double calculateMaintenanceCostOwn(Subsystem ss) {
		double totalCost = 0;

		List<Tuple> tuples = ss.getTuples();
		if (tuples != null) {
			for (Tuple tuple : tuples) {
				IInterval cut = IntervalUtilities.cut(interval.getFrom(), interval.getTo(), tuple.getFrom(),
						tuple.getTo());

				if (cut != null) {
					double rate = cut.getDurInHours() / tuple.getDurInHours();

					totalCost += rate * tuple.getCost();
				}
			}
		}

		return totalCost;
	}

	/**
	 * Gap between the operative goal and the achieved ratio, floored at 0. Example: calendar time
	 * 100 and base-type time 20 give a base of 80; failure time 8 then gives a ratio of 0.9, and a
	 * goal of 0.95 leaves 0.05. A zero base gives ratio 0, so the gap equals the whole goal.
	 */
	public void calculateOper(Subsystem ss) {
		IMetricSupport msp = metric.getMetricSupportProductive();

		tc = msp.getCalendarTime();

		tbaseAux = tc - MetricSupportUtils.calculateTime(msp, options.getBaseTypes());
		tbaseAux = tbaseAux > 0 ? tbaseAux : 0;

		tfailAux = MetricSupportUtils.calculateTime(msp, options.getOperativeTypes());

		double oper = (tbaseAux > 0) ? (tbaseAux - tfailAux) / tbaseAux : 0;
		double goal = options.getOperativeGoal(ss);

		operAux = (goal - oper);
		operAux = operAux < 0 ? 0 : operAux;
	}

	public Map<Subsystem, FCMetricData> getSsToAvail() {
		return this.ssToMetricData;
	}

	/**
	 * Set when the root is visited; 0 before that.
	 */
	public double getChainRealBaseTime() {
		return chainRealBaseTime;
	}

	public double getChainRealFailTime() {
		return chainRealFailTime;
	}

}
