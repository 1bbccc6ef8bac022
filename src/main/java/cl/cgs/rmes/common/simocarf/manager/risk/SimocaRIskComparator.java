package cl.cgs.rmes.common.simocarf.manager.risk;

import cl.cgs.critialfailuremode.gui.risk.CritRiskMatrixCuadrantEnum;

import java.util.Comparator;

/**
 * Orders risks from highest to lowest cuadrant order. It is meant for sorting lists with the most
 * severe risk first.
 */
public class SimocaRIskComparator implements Comparator<SimocaRisk> {

    /**
     * Método principal de este comparador, es el que realiza la comparación y 
     * entrega un resultado.
     * @param r1 La primera componente del producto cartesiano a comparar.
     * @param r2 La segunda componente el producto cartesiano a comparar.
     * @return Un 1 si r1 es menor que r2, retorna -1 si r1 es mayor a r2 y 0 si 
     * ambos tienen igual peso.
     */
    @Override
    public int compare(SimocaRisk r1, SimocaRisk r2) {
        
        
        // If either risk is null the two count as equal, so nulls stay where they are in a stable
        // sort.
        if (r1 != null && r2 != null){
            
            String letter1 = r1.getLetter();
            
            // getLetter gives consequence letter plus occurrence number, for example "B4". valueOf
            // throws IllegalArgumentException when no cuadrant constant has that name.
            int order1 = CritRiskMatrixCuadrantEnum.valueOf(letter1).getOrder();
            
            String letter2 = r2.getLetter();
            
            int order2 = CritRiskMatrixCuadrantEnum.valueOf(letter2).getOrder();
            
            // Negating the comparison gives descending order. Orders 7 and 3 give -1, so the risk
            // with 7 comes first.
            return -1 * Double.compare(order1, order2);
        }
        
        return 0;
    
    }
}
