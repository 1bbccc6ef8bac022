/*
 * Column factory whose cells always hold Double values. Its cell manager is requested from the
 * shared context on every call rather than stored here.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.ide.cell.manager.ICellManager;

public class CellManagerFactoryAuue implements CellManagerFactory {

    private final AUUEContext model;
    
    public CellManagerFactoryAuue(AUUEContext model){
        this.model = model;
    }
    
    @Override
    public Class<?> getColumnClass() {
        return Double.class;
    }

    @Override
    public ICellManager getCellManager() {
        return model.getCellManager();
    }
    
}
