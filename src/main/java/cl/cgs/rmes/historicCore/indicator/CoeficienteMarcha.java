/*
 * Indicator held in a lazily cached shared instance that returns the metric's
 * getCoeficienteDeMarcha value, with both name and fullname taken from TitleGetter.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.title.TitleGetter;

public class CoeficienteMarcha extends AIndicator {
	private static CoeficienteMarcha instance;

	public static CoeficienteMarcha getInstance() {
		if (instance == null)
			instance = new CoeficienteMarcha();
		return instance;
	}

	public CoeficienteMarcha() {
		this.name = TitleGetter.getCoeficienteDeMarchaTitle();
		this.fullname = TitleGetter.getCoeficienteDeMarchaTitle();
		this.symbol = "CM";
		this.percentual = true;
	}

	@Override
	public double getValue(IMetric m) {
		return m.getCoeficienteDeMarcha();
	}

	@Override
	public int getIndex(){
		return 12;
	}
	@Override
	public String getDescriptorName(){
		return this.getClass().getName();
	}
}
