/*
 * Holds one indicator's values per interval in a fixed-size array, plus an accumulated value, an
 * accumulated duration, an average and a regression. Values are written by interval index with
 * put. The average and regression change only when updateAverage or updateRegression is called, so
 * those calls belong after the array is filled.
 */
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.calculators.RmesCalculatorUtils;
import cl.cgs.rmes.utilities.math.LRForReport;

/**
 * Objeto intervalo de calculadora genérica de datos.
 *
 */
public class PluginPeriodValue implements IPluginValue {
	 protected  double acumValue = 0;
	 protected double averageValue=0;
	 protected double[] data;
	 protected double acumDuration = 0;
	 protected LRForReport regresion;
 
	 public PluginPeriodValue(int intvCount) {
		 data = new double[intvCount];
	 }
 
	 public int size(){return data.length;}
	 
	 public void put (int intvIndex, double value) {
		 data [intvIndex] = value;
	 }
	 
	 public double getData (int intervalIndex) {
		 return data[intervalIndex];
	 }
	 
	 /**
	  * Puede almacenar un valor acumulado.
	  * @param acumValue valor a incorporar.
	  */
	 public void setAcumValue(double acumValue) {
		 this.acumValue  = acumValue;
	 }
	 
	 /**
	  * Puede obtener el valor acumulado guardado.
	  * @return el valor almacenado.
	  */
	 public double getAcumValue() {return acumValue;}
	 
	 public void setAcumDuration(double acumDuration) {
		 this.acumDuration = acumDuration;
	 }
	 
	 public double getAcumDuration() {return acumDuration;}
	 
	 @Override
	 public boolean isPeridic() {
		return true;
	}
	 
	 public double getAverageValue() {
		 return averageValue;
	 }
	 
	 public void setAverageValue (double averageValue) {
		 this.averageValue = averageValue;
	 }
	 
	 public void updateAverage () {
		 this.averageValue = 0;
		 int n = data.length;
		 for (int i = 0 ; i < n; i++) {
			 averageValue += data[i];
		 }
		 // Divides the sum by the interval count: data {2, 4, 6} gives 12 / 3 = 4, and an empty
		 // array yields 0 instead of NaN.
		 averageValue = n > 0 ? averageValue / n:0;
	 }
	 
	 /**
	  * Replaces the stored regression on each call, and getRegresion returns null until this has
	  * run.
	  */
	 public void updateRegression() {
		 this.regresion = RmesCalculatorUtils.getLinearRegression(data);
	 }

	public LRForReport getRegresion() {
		return regresion;
	}
}
