package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.math.LRForReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Objeto que podrá almacenar información de acumulado de diversos indicadores períodicos para los
 * periodos señalados en la requisitoria. Estará conformado por un array de lista de objetos 
 * {@link PluginIndicator} que representaran la cantidad de indicadores peridicos incorporados en la requisitoria
 * y otra lista de {@link IInterval} con la cuantía de intervalos elegidos. El acceso de la información será a través del método
 * de retorno {@link #getValue(Subsystem, PluginIndicator, IInterval)} o de métodos que trabajen con índices
 * (como {@link #getValue(Subsystem, int, int)}).
 * Para manipular la información se puede hacer a través de la llamada {@link #getOrdererIntervals()}
 * como la de {@link #getOrdererIndicators()}, estas retornan la información en listas Java.
 *
 */
public class PluginCalculatorPeriodData {
	/**
	 * Indicator list and interval list fix the index order. The two maps give each element back
	 * its position.
	 */
	private final List<PluginIndicator> piList; 
	private final Map<PluginIndicator, Integer> piToindex;
	private final List<IInterval> intvList;
	private final Map<IInterval, Integer> intvToIndex;
	/**
	 * Created empty and filled per subsystem by put. Both getters return this same live map.
	 */
	private Map<Subsystem, PluginCalculatorPeriodManager> ssToDataMap;
	

	public Map<Subsystem, PluginCalculatorPeriodManager> getSsToDataMap() {
		return ssToDataMap;
	}

	/**
	 * Constructor necesario los indicadores y e intervalos. 
	 * @param indList lista de indicadores {@link PluginIndicator} ordenados.
	 * @param intvList lista de intervalos ordenados. 
	 */
	public PluginCalculatorPeriodData(List<PluginIndicator> indList, List<IInterval> intvList) {
		// Copies are taken, so later changes to the caller's lists do not move the indexes. If an
		// element appears twice, the map keeps its last position.
		this.piList = new ArrayList<>(indList);
		this.piToindex = new HashMap<>();
		for (int i=0;i<indList.size();i++) {
			piToindex.put(indList.get(i), i);
		}
		this.intvList = new ArrayList<>(intvList);
		this.intvToIndex = new HashMap<>();
		for (int i=0;i<intvList.size(); i++) {
			intvToIndex.put(intvList.get(i), i);
		}
		this.ssToDataMap = new HashMap<>();
	}
	
	/**
	 * Constructor (no recomendado) sin embrago puede ser util.
	 * @param piArray array de indicadores ordenados tal que almacenen un indice. 
	 * @param intvArray array de intervalos ordenadas tal que almacenen un indice. 
	 */
	public PluginCalculatorPeriodData(PluginIndicator[] piArray, IInterval [] intvArray) {
		// Same layout as the list constructor, built from arrays.
		this.piList = new ArrayList<>(piArray.length);
		this.piToindex = new HashMap<>();
		for (int i=0;i<piArray.length;i++) {
			PluginIndicator pi = piArray[i];
			this.piList.add(pi);
			piToindex.put(pi, i);
		}
		this.intvList = new ArrayList<>(intvArray.length);
		this.intvToIndex = new HashMap<>();
		for (int i=0;i<intvArray.length; i++) {
			IInterval intv = intvArray[i];
			this.intvList.add(intv);
			intvToIndex.put(intv, i);
		}
		this.ssToDataMap = new HashMap<>();
	}
	
	public Map<Subsystem, PluginCalculatorPeriodManager> getSubsystemToDataMap() {
		return this.ssToDataMap;
	}
	
	
	
	/**
	 * Unboxing throws NullPointerException for an indicator not given at construction.
	 */
	public int getPiIndex(PluginIndicator pi) {
		return piToindex.get(pi);
	}
	
	/**
	 * Unboxing throws NullPointerException for an interval not given at construction.
	 */
	public int getIntvIndex(IInterval intv) {
		return intvToIndex.get(intv);
	}

	public void put(Subsystem ss, PluginIndicator pi, PluginPeriodValue value) {
		int piIndex = getPiIndex (pi);
		this.put(ss, piIndex, value);
	}
	
	/**
	 * The first put for a subsystem creates its manager, sized to the indicator count at that
	 * moment. piIndex must be below that size.
	 */
	public void put(Subsystem ss, int piIndex, PluginPeriodValue ppvIndex) {
		PluginCalculatorPeriodManager pcpm = ssToDataMap.get(ss);
		if (pcpm==null) {
			pcpm = new PluginCalculatorPeriodManager(piList.size());
			ssToDataMap.put(ss, pcpm);
		}
		pcpm.put(piIndex, ppvIndex);
	}

	/**
	 * Podrá solicitar la lista ordenada de indicadores.
	 * @return lista de indicadores ordenada.
	 */
	public List<PluginIndicator> getOrdererIndicators() {return piList;}
	
	/**
	 * Podrá solicitar la lista de intervalos.
	 * @return lista de intervalos.
	 */
	public List<IInterval> getOrdererIntervals() {return intvList;}
	
	/**
	 * Retorna el array de indicadores.
	 * @return array de indicadores.
	 */
	public PluginIndicator[] getOrdererIndicatorsArray(){return piList.toArray(new PluginIndicator [0]);}
	
	public IInterval[] getOrdererIntervalsArray(){return intvList.toArray(new IInterval [0]);}
	
	/**
	 * Obtener el total de intervalos.
	 * @return total de intervalos almacenado.
	 */
	public int getIntervalCount() {return intvList.size();}
	
	/**
	 * Resolves both objects to indexes. The subsystem must already have data and the indicator
	 * slot must be filled.
	 */
	public double getValue(Subsystem ss, PluginIndicator pi, IInterval intv) {
		int piIndex = getPiIndex(pi);
		int intvIndex = getIntvIndex(intv);
		return getValue(ss, piIndex, intvIndex);
	}
 	
	public double getValue(Subsystem ss, PluginIndicator pi, int intvIndex) {
		int piIndex = getPiIndex(pi);
		return getValue(ss, piIndex, intvIndex);
	}
	
	public double getValue(Subsystem ss, int piIndex, IInterval intv) {
		int intvIndex = getIntvIndex(intv);
		return getValue(ss, piIndex, intvIndex);
	}
	
	/**
	 * Only the three-index form reads the data; the other overloads delegate here. intvIndex must
	 * be below the size of the stored value.
	 */
	public double getValue(Subsystem ss, int piIndex, int intvIndex) {
		PluginCalculatorPeriodManager pcpm = ssToDataMap.get(ss);
		PluginPeriodValue ppv = pcpm.get(piIndex);
		return ppv.getData(intvIndex);
	}

	public double getAcumValue(Subsystem ss, PluginIndicator pi) {
		int piIndex = getPiIndex(pi);
		return getAcumValue(ss, piIndex);
	}
	
	/**
	 * Returns -1 when the subsystem has no stored data, so -1 is not a real total in that case.
	 */
	public double getAcumValue(Subsystem ss, int piIndex) {
		PluginCalculatorPeriodManager pcpm = ssToDataMap.get(ss);
		if (pcpm==null) return -1;
		PluginPeriodValue ppv = pcpm.get(piIndex);
		return ppv.getAcumValue();
	}
	
	public double getAverageValue(Subsystem ss, PluginIndicator pi) {
		int piIndex = getPiIndex(pi);
		return getAverageValue(ss, piIndex);
	}
	
	/**
	 * Reads what updateAverage last computed; it is 0 before any update.
	 */
	public double getAverageValue(Subsystem ss, int piIndex) {
		PluginCalculatorPeriodManager pcpm = ssToDataMap.get(ss);
		PluginPeriodValue ppv = pcpm.get(piIndex);
		return ppv.getAverageValue();
	}
	
	public double getAcumDuration(Subsystem ss, PluginIndicator pi) {
		int piIndex = getPiIndex(pi);
		return getAcumDuration(ss, piIndex);
	}
	
	public double getAcumDuration(Subsystem ss, int piIndex) {
		PluginCalculatorPeriodManager pcpm = ssToDataMap.get(ss);
		PluginPeriodValue ppv = pcpm.get(piIndex);
		return ppv.getAcumDuration();
	}
	
	public LRForReport getRegression(Subsystem ss, PluginIndicator pi) {
		int piIndex = getPiIndex(pi);
		return getRegression(ss, piIndex);
	}
	
	
	/**
	 * Null until updateRegression has run for this value.
	 */
	public LRForReport getRegression(Subsystem ss, int piIndex) {
		PluginCalculatorPeriodManager pcpm = ssToDataMap.get(ss);
		PluginPeriodValue ppv = pcpm.get(piIndex);
		return ppv.getRegresion();
	}

	/**
	 * Runs over every subsystem. Every indicator slot of each manager must be filled first.
	 */
	public void updateAverage() {
		Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = ssToDataMap.entrySet();
		for (Map.Entry<Subsystem, PluginCalculatorPeriodManager> e:entrySet) {
			e.getValue().updateAverage();
		}
	}
	
	public void updateRegression() {
		Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = ssToDataMap.entrySet();
		for (Map.Entry<Subsystem, PluginCalculatorPeriodManager> e:entrySet) {
			e.getValue().updateRegression();
		}
	}

	public void putValue() {
	}

	/**
	 * Appends to the list and the index map, and grows the managers already created by one slot.
	 */
	public void addKpi(PluginIndicator pi) {
		piToindex.put(pi, piList.size());
		piList.add(pi);
		for (Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : ssToDataMap.entrySet()) {
			PluginCalculatorPeriodManager pcpm = new PluginCalculatorPeriodManager(piList.size());
			for (int i = 0; i < piList.size() - 1; i++) {
				pcpm.put(i, e.getValue().get(i));
			}
			e.setValue(pcpm);
		}
	}
}
