/*
 * Defines a lazily created, shared set of six historical mean-time indicators (MTBF, MTBS, MTTR,
 * MTTI, MTTOW, MTBOW) for charting, each a PluginIndicator wrapping the matching indicator
 * singleton. The *_INDEX constants serve as each indicator's position in piArray and as the value
 * passed to setIndex, so callers can go from an index or a PluginIndicator to its axis, colour and
 * symbol. The constructor builds two numeric axes once, and getAxis hands them out shared among
 * the indicators. Out-of-range indices and unknown indicators raise RuntimeException.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mtbow;
import cl.cgs.rmes.historicCore.indicator.Mtbs;
import cl.cgs.rmes.historicCore.indicator.Mtti;
import cl.cgs.rmes.historicCore.indicator.Mttow;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeanTimesHistRelProIndicators implements IContainerIndicators {

	/**
	 * Holds the single instance; getInstance creates it on the first call and returns that same
	 * object on every later call, so all callers share its indicators and axes.
	 */
	private static MeanTimesHistRelProIndicators instance;

	public static MeanTimesHistRelProIndicators getInstance() {

		if (instance == null) {
			instance = new MeanTimesHistRelProIndicators();
		}
		return instance;
	}

	/**
	 * Each constant is a position in piArray and the index given to that indicator; getAxis,
	 * getPlotColor and getPlotSymbol switch or look up on these values.
	 */
	public final static int MTBF_INDEX = 0;
	public final static int MTBS_INDEX = 1;
	public final static int MTTR_INDEX = 2;
	public final static int MTTI_INDEX = 3;
	public final static int MTTOW_INDEX = 4;
	public final static int MTBOW_INDEX = 5;

	private MesNumberAxis[] axis;
	private PluginIndicator[] piArray;

	private MeanTimesHistRelProIndicators() {

		PluginIndicator mtbf = new PluginIndicator();
		PluginIndicator mtbs = new PluginIndicator();
		PluginIndicator mttr = new PluginIndicator();
		PluginIndicator mtti = new PluginIndicator();
		PluginIndicator mttow = new PluginIndicator();
		PluginIndicator mtbow = new PluginIndicator();

		// Keys
		mtbf.setKey("mes.statisticshist.mtbf");
		mtbs.setKey("mes.statisticshist.mtbs");
		mttr.setKey("mes.statisticshist.mttr");
		mtti.setKey("mes.statisticshist.mtti");
		mttow.setKey("mes.statisticshist.mttow");
		mtbow.setKey("mes.statisticshist.mttbow");

		// Names
		mtbf.setName(Keys.MTBF);
		mtbs.setName(Keys.MTBS);
		mttr.setName(Keys.MTTR);
		mtti.setName(Keys.MTTI);
		mttow.setName(Keys.get("MTTOW"));
		mtbow.setName(Keys.get("MTBOW"));

		// Orden
		mtbf.setIndex(MTBF_INDEX);
		mtbs.setIndex(MTBS_INDEX);
		mttr.setIndex(MTTR_INDEX);
		mtti.setIndex(MTTI_INDEX);
		mttow.setIndex(MTTOW_INDEX);
		mtbow.setIndex(MTBOW_INDEX);

		// The array order must match the *_INDEX constants, so that piArray[MTTR_INDEX] is the
		// MTTR indicator.
		piArray = new PluginIndicator[] { mtbf, mtbs, mttr, mtti, mttow, mtbow };

		// Agregamos los indicadores correspondientes

		IIndicator[] iArray = { Mtbf.getInstance(), Mtbs.getInstance(), Mttr.getInstance(), Mtti.getInstance(),
				Mttow.getInstance(), Mtbow.getInstance() };

		// Pairs indicators by position: iArray must list the indicator singletons in the same
		// order as piArray, or each PluginIndicator gets the wrong computation.
		for (int i = 0; i < piArray.length; i++) {
			PluginIndicator pi = piArray[i];
			pi.setIndicator(iArray[i]);
		}

		// crear los 2 axies numericos

		// mtbf mtbs
		MesNumberAxis mtbf_mtbs_axis = MesAxisFactory.createDefaultAxis();

		// mtti mttr
		MesNumberAxis mttr_mtti_axis = MesAxisFactory.createDefaultAxis();

		// Two axes only: slot 0 is shared by MTBF, MTBS and MTBOW, slot 1 by MTTR, MTTI and MTTOW.
		this.axis = new MesNumberAxis[2];
		this.axis[0] = mtbf_mtbs_axis;
		this.axis[1] = mttr_mtti_axis;
	}

	@Override
	@Deprecated
	public List<PluginIndicator> getOrderIndicators() {
		// Copies the elements into a new list, so adding to or removing from the list leaves
		// piArray as it is.
		List<PluginIndicator> list = new ArrayList<PluginIndicator>();
		list.addAll(Arrays.asList(this.piArray));
		return list;
	}

	@Override
	public PluginIndicator[] getOrderIndicatorsArray() {
		// Returns the internal array itself, not a copy; writing into it changes what every other
		// method here sees.
		return this.piArray;
	}

	@Override
	public PluginIndicator getPluginIndicator(int i) {

		// Valid indices are 0 to 5; anything else, including negatives, throws a RuntimeException
		// with the index in its message.
		if (0 <= i && i < this.piArray.length) {
			return this.piArray[i];
		} else {
			throw new RuntimeException("Indice fuera de rango: " + i);
		}
	}

	@Override
	public MesNumberAxis getAxis(int i) {

		// Mean times between events share axis 0; mean times to repair, intervene or wait share
		// axis 1.
		switch (i) {
		case MTBF_INDEX:
			return this.axis[0];
		case MTBS_INDEX:
			return this.axis[0];
		case MTTR_INDEX:
			return this.axis[1];
		case MTTI_INDEX:
			return this.axis[1];
		// For example, getAxis(4) returns axis[1], the very same object that getAxis(MTTR_INDEX)
		// returns, so both series share one scale.
		case MTTOW_INDEX:
			return this.axis[1];
		case MTBOW_INDEX:
			return this.axis[0];
			default:
			throw new RuntimeException("Indice fuera de rango: " + i);

		}

	}

	@Override
	public Color getPlotColor(PluginIndicator pi, boolean isGoal) {

		// Matches with equals against the stored indicators, so only PluginIndicators from this
		// instance, or ones equal to them, get a colour; isGoal does not change the result.
		if (pi.equals(this.piArray[MTBF_INDEX])) {
			return Color.BLUE;
		} else if (pi.equals(this.piArray[MTBS_INDEX])) {
			return Color.GREEN;
		} else if (pi.equals(this.piArray[MTTR_INDEX])) {
			return Color.RED;
		} else if (pi.equals(this.piArray[MTTI_INDEX])) {
			return Color.ORANGE;
		} else if (pi.equals(this.piArray[MTTOW_INDEX])) {
			return Color.MAGENTA;
		} else if (pi.equals(this.piArray[MTBOW_INDEX])) {
			return Color.CYAN;
					} else {
			throw new RuntimeException("PluginIndicator fuera de rango: " + pi);
		}

	}

	@Override
	public String getPlotSymbol(PluginIndicator pi) {
		// Uses the same lookup order as getPlotColor; the symbol is the parenthesized acronym
		// passed through Keys.get, and unknown indicators throw.
		if (pi.equals(this.piArray[MTBF_INDEX])) {
			return Keys.get("(MTBF)");
		} else if (pi.equals(this.piArray[MTBS_INDEX])) {
			return Keys.get("(MTBS)");
		} else if (pi.equals(this.piArray[MTTR_INDEX])) {
			return Keys.get("(MTTR)");
		} else if (pi.equals(this.piArray[MTTI_INDEX])) {
			return Keys.get("(MTTI)");
		} else if (pi.equals(this.piArray[MTTOW_INDEX])) {
			return Keys.get("(MTTOW)");
		} else if (pi.equals(this.piArray[MTBOW_INDEX])) {
			return Keys.get("(MTBOW)");
					} else {
			throw new RuntimeException("PluginIndicator fuera de rango: " + pi);
		}
	}

	@Override
	public MesNumberAxis[] getMesNumberAxis() {
		// Returns the internal two-element array: slot 0 holds the axis for MTBF, MTBS and MTBOW,
		// and slot 1 the axis for MTTR, MTTI and MTTOW.
		return this.axis;
	}

	@Override
	public String getMesAxisName(int axisIndex) {
		// Takes indicator positions 0 to 5, not the two slots of getMesNumberAxis, and returns the
		// label for that indicator's acronym from Utilities.getString; other values throw.
		switch (axisIndex) {
		case 0:
			return Utilities.getString("MTBF");
		case 1:
			return Utilities.getString("MTBS");
		case 2:
			return Utilities.getString("MTTR");
		case 3:
			return Utilities.getString("MTTI");
		case 4:
			return Utilities.getString("MTTOW");
		case 5:
			return Utilities.getString("MTBOW");
			default:
			throw new RuntimeException("Indice fuera de rango: " + axisIndex);
		}
}

}
