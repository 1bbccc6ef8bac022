/*
 * Builds mean-time indicators for every MeanTimesCategory, two per category, and lets callers find
 * an indicator by category and kind or by position, or find the position of a given indicator. The
 * constructor fills piArray with each category's MTT indicator followed by its MTB indicator, in
 * enum order, and records the reverse mapping in piToIndex. The axis, colour, symbol and axis-name
 * methods return null.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.manager.MtbIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.MttIndicator;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeanTimesServerHistIndicators implements IContainerIndicators {

	private PluginIndicator[] piArray;

	// PluginIndicator => indice en piArray
	private Map<PluginIndicator, Integer> piToIndex;

	public MeanTimesServerHistIndicators() {

		String mainkey = "mes.statisticshist.";
		String mtb, mtt;

		MeanTimesCategory[] values = MeanTimesCategory.values();
		// There are two slots per category, so three categories would give six entries.
		this.piArray = new PluginIndicator[values.length * 2];
		this.piToIndex = new HashMap<PluginIndicator, Integer>();

		int i = 0;
		int index = 0;
		for (MeanTimesCategory category : values) {

			// i advances once per indicator, so the category at loop position k gets slot 2k for
			// MTT and slot 2k+1 for MTB.
			index = i++;

			// --- MTT
			mtt = category.getMttSymbol();

			// The key is "mes.statisticshist." followed by the category's symbol, and that symbol
			// is also the display name.
			piArray[index] = new PluginIndicator(mainkey + mtt, mtt, new MttIndicator(category));
			piToIndex.put(piArray[index], index);

			// --- MTB
			index = i++;
			mtb = category.getMtbSymbol();

			piArray[index] = new PluginIndicator(mainkey + mtb, mtb, new MtbIndicator(category));
			piToIndex.put(piArray[index], index);

		}

	}

	/**
	 * Obtiene el indicador asociado a la categoria para mtt o mtb
	 */
	public PluginIndicator getPluginIndicator(MeanTimesCategory category, boolean mtt) {
		int index = getPiIndex(category, mtt);
		return this.piArray[index];
	}

	/**
	 * Obtiene el indice del plugin indicator para mtt o mtb la categoria
	 */
	public int getPiIndex(MeanTimesCategory category, boolean mtt) {
		// Recomputes the slot from the enum ordinal with the constructor's layout: ordinal 2 gives
		// 4 for MTT and 5 for MTB.
		return mtt ? category.ordinal() * 2 : category.ordinal() * 2 + 1;
	}

	/**
	 * Obtiene el indice del plugin indicator
	 */
	public int getPiIndex(PluginIndicator pi) {
		// An indicator that is not a key of piToIndex yields null, and unboxing that to int throws
		// NullPointerException.
		return this.piToIndex.get(pi);
	}

	@Override
	@Deprecated
	public List<PluginIndicator> getOrderIndicators() {

		List<PluginIndicator> list = new ArrayList<PluginIndicator>();
		for (PluginIndicator pi : this.piArray) {
			list.add(pi);
		}
		return list;
	}

	@Override
	public PluginIndicator[] getOrderIndicatorsArray() {
		return this.piArray;
	}

	public int getPluginIndicatorCount() {
		return this.piArray.length;
	}

	@Override
	public PluginIndicator getPluginIndicator(int i) {
		if (0 <= i && i < this.piArray.length) {
			return this.piArray[i];
		} else {
			throw new RuntimeException("Indice fuera de rango: " + i);
		}
	}

	@Override
	public MesNumberAxis getAxis(int i) {
		return null;
	}

	@Override
	public Color getPlotColor(PluginIndicator pi, boolean isGoal) {
		return null;
	}

	@Override
	public String getPlotSymbol(PluginIndicator pi) {

		return null;
	}

	@Override
	public MesNumberAxis[] getMesNumberAxis() {
		return null;
	}

	@Override
	public String getMesAxisName(int axisIndex) {
		return null;
	}

}
