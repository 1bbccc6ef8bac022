package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Result for one subsystem. The deprecated constructor fills the chain-level values; the default
 * one creates the arrays used for per-type accumulation.
 */
public class FCData implements FCDataInterface {

    /**
     * Costo de la Falta incurrido
     */
    private double global;

    /**
     * Costo de la Falta por tipo de falla
     */
    private double costByType[];
    
    /**
     * Duración (eq.) por tipo de falla
     */
    private double durByType[];


    /**
     * costo de Alcance de la Falta incurrido
     */
    private double scopeCost;

    /**
     * Duración equivalente del alcance
     */
    private double scopeDurEq;

    /**
     * durac. equiv. del alcance por tipo de falla
     */
    private double scopeDurEqByType[];
    
    
    
    private double incidence;
    
    
    /**
     * Costo de la Falta a repartir a los hijos, si existen.
     */
    private final double toShare;

    // rate es el Noper del subsistema
    private final double rate;


    /**
     * Metric Data del objeto al que se le calcula el Costo de la Falta.
     */
    private final FCMetricData metricData;

    /**
     * Default Constructor
     */
    public FCData() {

        this.global = 0.0;
        this.toShare = 0.0;
        this.rate = 0.0;
        this.incidence = 0.0;
        this.metricData = new FCMetricData();

        // Indexed by FailureType ordinal, so reordering the enum changes which slot each type
        // uses.
        this.costByType = new double[FailureType.values().length];
        this.durByType = new double[FailureType.values().length];
        
        this.scopeDurEqByType = new double[FailureType.values().length];
    }

    /**
     * Constructor con los valores ya calculados.
     *
     * @param global costo de la falta total o global.
     * @param share costo de la falta a repartir.
     * @param rate Noper del subsistema.
     * @param incidence incidencia del subsistema.
     * @param metricData la FCMetricData del subSs al que se le calcula
     * FC(ss).
     */
    @Deprecated
    public FCData(double global, double share, double rate, double incidence, FCMetricData metricData) {
        // This constructor leaves the per-type arrays null, so the per-type methods throw
        // NullPointerException on objects built this way.
        this.global = global;
        this.toShare = share;
        this.rate = rate;
        this.incidence = incidence;
        this.metricData = metricData;
    }

    @Override
    public double getGlobal() {
        return global;
    }

    void addGlobalCost(double cost){
    	this.global += cost;
    }

    /**
     * Acumula costo al tipo de falla indicado
     *
     * @param cost costo
     * @param type id del tipo
     */
	void addCostToType(double cost, int type) {
		costByType[type] += cost;
	}

	public double getCost(int type) {
		return costByType[type];
	}

	void addDurToType(double dur, int type) {
		durByType[type] += dur;
	}

	public double getDur(int type) {
		return durByType[type];
	}

    public double getScopeCost() {
		return scopeCost;
	}

	public void setScopeCost(double cost) {
		scopeCost = cost;
	}

	public double getScopeDurEq() {
		return scopeDurEq;
	}

	public void setScopeDurEq(double scopeDurEq) {
		this.scopeDurEq = scopeDurEq;
	}

	public void acumScopeDurEq(double scopeDurEq){
		this.scopeDurEq += scopeDurEq;
	}

	void resetScopeDurEqToType(){
		for(int i=0; i<scopeDurEqByType.length; i++){
			scopeDurEqByType[i]=0.0;
		}
	}

	double getScopeDurEqToType(int ordinal) {
		return scopeDurEqByType[ordinal];
	}

	void setScopeDurEqToType(double typeDur, int ordinal) {
		scopeDurEqByType[ordinal] = typeDur;
	}

	void acumScopeDurEqToType(double typeDur, int ordinal){
		scopeDurEqByType[ordinal] += typeDur;
	}

    @Override
    public double getIncidence() {
        return incidence;
    }

    public void setIncidence(double incidence) {
        this.incidence = incidence;
    }

    public double getToShare() {
        return toShare;
    }

    public double getOwn() {
        // Own cost is the part that is not handed to children. Example: global 1000 and toShare
        // 400 give 600.
        return global - toShare;
    }

    public double getRate() {
        return rate;
    }

    public FCMetricData getMetricData() {
        return metricData;
    }

    /**
     * Costo global dividido por el inoperativo, o 0 si no hay inoperativo.
     *
     * @return
     */
    public double getFailCostTotalStop() {
        double inoper = metricData.getInoper();
        // If inoper is 0 the result is 0 rather than a division by zero.
        return inoper > 0.0 ? global / metricData.getInoper() : 0.0;
    }

    @Override
    public String toString() {

        return "[" + global + "]";
    }

    /**
     * Retorna la duración acumulada de cada tipo operativo indicado en el
     * {@link FCOptions}.
     *
     * @param options
     * @return
     */
    public Map<String, Double> getTypeToTimeReal(FCOptions options) {

        Map<String, Double> typeToTime = new HashMap<>();

        Set<String> types = options.getOperativeTypes();
        for (String type : types) {
            // "MC" is the sum of every leading FailureType for which isMc holds; the enum order
            // decides which types are counted.
            if (type.equals("MC")) {
                double mc = 0.0;
                for (FailureType ft : FailureType.values()) {
                    // se acumulan los tipos MC hasta el primero que no lo sea
                    if (!ft.isMc()) {
                        break;
                    }
                    mc += getDur(ft.ordinal());
                }
                typeToTime.put(type, mc);
            } else {
                // Any other name must match a FailureType constant exactly, or valueOf throws
                // IllegalArgumentException.
                FailureType ft = FailureType.valueOf(type);
                typeToTime.put(type, getDur(ft.ordinal()));
            }
        }
        return typeToTime;
    }

    @Override
    public double getOper() {
        return 1.0 - metricData.getInoper();
    }

	@Override
	public Map<String, Double> getTypeToCost(FCOptions options) {
        // options is not used; the split comes from the metric data's times. Example: times 3 and
        // 1 with global 800 give 600 and 200.
        Map<String, Double> typeToTimeReal = metricData.getTypeToTimeReal();
        Set<Map.Entry<String, Double>> entrySet = typeToTimeReal.entrySet();
        double totalTime = 0.0;
        for(Map.Entry<String, Double> e : entrySet){
        	totalTime += e.getValue();
        }

        Map<String, Double> typeToCost = new HashMap<>();

        for(Map.Entry<String, Double> e : entrySet){
        	double rate = totalTime > 0.0 ? e.getValue()/totalTime : 0.0;
        	double costByType = rate * global;
        	typeToCost.put(e.getKey(), costByType);
        }

		return typeToCost;
	}
}
