/*
 * File filter for the budget extension, with its description read from a localized resource key.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.resources.Utilities;

public class BudgetFilter extends MesFileFilter {
    
        public BudgetFilter() {
        super();
        this.extension = "budget";
        this.description = Utilities.getString("Budget_Optimizador_de_Planes_de_Mantenimiento");
    }
}
