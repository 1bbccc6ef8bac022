package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Mutable result used by FCCalculatorScope. Costs build up across events, and the scope fields
 * hold only the current event's values.
 */
public class FCDataScope implements FCDataInterface {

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


	private double oper;

	/**
	 * Incidencia del subsistema respecto al costo global.
	 */
	private double incidence;

	/**
	 * Constructor Default, inicializa el global y la incidencia a 0 y el oper
	 * a 1.
	 */
	public FCDataScope() {
		this.global = 0.0;
		// Starts fully operative; nothing in FCCalculatorScope changes it.
		this.oper = 1.0;
		this.incidence = 0.0;

        // Arrays sized and indexed by FailureType ordinal.
        this.costByType = new double[FailureType.values().length];
        this.durByType = new double[FailureType.values().length];

        this.scopeDurEqByType = new double[FailureType.values().length];
	}

	@Override
	public double getGlobal() {
		return this.global;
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

	/**
	 * Adds within an event; setScopeDurEq(0.0) must come first, or values from the previous event
	 * remain.
	 */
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
	public double getOper() {
		return oper;
	}

	public void setOper(double oper) {
		this.oper = oper;
	}

	@Override
	public double getIncidence() {
		return this.incidence;
	}

	/**
	 * Establece la incidencia del subsistema al global.
	 *
	 * @param incidence
	 */
	public void setIncidence(double incidence) {
		this.incidence = incidence;
	}


	@Override
	public Map<String, Double> getTypeToCost(FCOptions options) {
        Map<String, Double> typeToTime = new HashMap<>();
        Set<String> types = options.getOperativeTypes();
        for (String type : types) {
            // "MC" adds the costs of the leading isMc types, in enum order.
            if (type.equals("MC")) {
                double mc = 0.0;
                for (FailureType ft : FailureType.values()) {
                    // se acumulan los tipos MC hasta el primero que no lo sea
                    if (!ft.isMc()) {
                        break;
                    }
                    mc += getCost(ft.ordinal());
                }
                typeToTime.put(type, mc);
            } else {
                // Any other type must be a FailureType constant name, or valueOf throws.
                FailureType ft = FailureType.valueOf(type);
                typeToTime.put(type, getCost(ft.ordinal()));
            }
        }
        return typeToTime;
	}


	@Override
	public String toString() {
		return "[" + global + "]";
	}
}
