/*
 * Two-column table model over a ProductionNode tree: column 0 yields the node itself and column 1
 * a text form of its production value.
 */
package cl.cgs.production.model.treeTableModel;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.math.BigDecimal;

public class  ProductionNodeTreeTableModel extends ProductionAbstractTreeModel {

    public ProductionNodeTreeTableModel(ProductionNode root) {
        super(root);
    }

    public Object getValueAt(Object node,int columnIndex) {
    	switch(columnIndex) {
    	case 0://Fecha
    		return node;
    	case 1://Produccion
    		// The cast relies on the constructor taking a ProductionNode root. A value of -1 shows
    		// as blank; null shows a localized "not defined" label.
    		Double production = ((ProductionNode)node).getProduction();
    		if(production!=null) {
    			if(production.doubleValue()==-1)
    				return " ";
    			else
    				return RmesNumberFormat.format(2, production.doubleValue());
    		}
    		else
    			return Utilities.getString("No_definido");
    	}

    	return null;
    }

    public int getColumnCount() {
                // fecha - produccion
        return 2;
    }

    public String getColumnName(int columnIndex) {
    	
        switch (columnIndex) {
            case 0:
                return Utilities.getString("Fecha");
            case 1:
                return Utilities.getString("Produccion");
        }

        return null;
    }

    public Class getColumnClass(int columnIndex) {
        
        switch (columnIndex) {
            case 0:
                return ProductionNode.class;
            case 1:
            	return String.class;
        }

        return null;
    }
    
    private BigDecimal convertToBigDecimal(double doubleValue) {
    	return new BigDecimal(doubleValue);
	}
}
