/*
 * Lists the three cost KPIs shown by the costs views: opportunity cost, intervention cost and
 * their total. Each constant stores text keys for its name and description, a unit symbol, and its
 * own DoubleCellManager. All three managers are built with the same arguments (0, false). The
 * getters translate the keys through Keys.get on each call, while the symbol is returned
 * untranslated.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.utilities.Keys;

public enum CostsKpi
{
	FAIL_COST("Costo_de_Oportunidad", "[$]", "Perdida_de_ganancia_por_disminucion_de_la_operatividad_del_nodo", new DoubleCellManager(0, false)),
	MAINT_COST("Costo_de_Intervencion", "[$]", "Valor_promedio_de_los_costos_directos_de_intervencion_del_nodo", new DoubleCellManager(0, false)),
	GLOBAL_COST("Costo_Total", "[$]", "Suma_del_costo_de_oportunidad_y_del_costo_de_intervencion", new DoubleCellManager(0, false));

	private final String name;
	private final String symbol;
	private final String desc;
	private final DoubleCellManager manager;


	private CostsKpi(String name, String symbol, String desc, DoubleCellManager manager)
	{
		this.name = name;
		this.symbol = symbol;
		this.desc = desc;
		this.manager = manager;
	}


	public String getName()
	{
		return Keys.get(name);
	}


	public String getFullName()
	{
		// The name is translated but the symbol is not; for FAIL_COST the result is the
		// translation of "Costo_de_Oportunidad" followed by " [$]".
		return Keys.get(name) + " " + symbol;
	}


	public String getSymbol()
	{
		return symbol;
	}


	public String getDescription()
	{
		return Keys.get(desc);
	}


	public DoubleCellManager getManager()
	{
		return manager;
	}
}
