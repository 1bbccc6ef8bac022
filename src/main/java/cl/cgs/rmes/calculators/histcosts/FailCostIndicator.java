/*
 * Defines the three opportunity-cost indicators. Each holds a message key for its name, one for
 * its description, a unit symbol and a DoubleCellManager for its table cells. The getters resolve
 * the keys through Keys on every call.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.utilities.Keys;

public enum FailCostIndicator {

    /**
     * OPER and INCIDENCE use the same four-argument percentage cell manager; FAILCOST uses the
     * two-argument form.
     */
    OPER("Operatividad", "[%]",
            "Tasa_de_funcionamiento_segun_los_tipos_de_detencion_seleccionados", new DoubleCellManager(2, true, 4, true)),
    INCIDENCE("Incidencia", "[%]",
            "Porcentaje_del_costo_de_oportunidad_del_nodo_respecto_a_la_planta", new DoubleCellManager(2, true, 4, true)),
    FAILCOST("Costo_de_Oportunidad", "[$]",
            "Perdida_de_ganancia_por_disminucion_de_la_operatividad_del_nodo", new DoubleCellManager(0, false));
    private final String name;
    private final String unitSymbol;
    private final String desc;
    private final DoubleCellManager manager;

    private FailCostIndicator(String name, String unitSymbol, String desc, DoubleCellManager manager) {
        this.name = name;
        this.unitSymbol = unitSymbol;
        this.desc = desc;
        this.manager = manager;
    }

    public String getName() {
        return Keys.get(name);
    }

    /**
     * Appends the unit after a space; for FAILCOST that is the localized name followed by "[$]".
     */
    public String getFullName() {
        return Keys.get(name) + " " + this.unitSymbol;
    }

    public String getSymbol() {
        return this.unitSymbol;
    }

    public String getDescription() {
        return Keys.get(desc);
    }

    public DoubleCellManager getManager() {
        return manager;
    }
}
