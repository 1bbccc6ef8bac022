/*
 * Five consequence levels, each with a letter that SimocaRisk.getLetter joins to an occurrence
 * number to form a risk code, so Grave plus Posible gives "C3". The order runs from 5 for
 * Catastrofico down to 1 for Insignificante.
 */
package cl.cgs.rmes.common.simocarf.manager.risk;

public enum SimocaRiskConsecEnum {
    
    Catastrofico("A", "Catastrofico", 5, SimocaRiskDetectability.Alta),
    Critico("B", "Critico", 4, SimocaRiskDetectability.Alta),
    Grave("C", "Grave", 3, SimocaRiskDetectability.Alta),
    Marginal("D", "Marginal", 2, SimocaRiskDetectability.Alta),
    Insignificante("E", "Insignificante", 1, SimocaRiskDetectability.Alta);
    
    private int order;
    
    private String letter;
    
    private String name;
    
    private SimocaRiskDetectability R;
    
    SimocaRiskConsecEnum(String letter, String name, int order, SimocaRiskDetectability R){
    
        this.letter = letter;
        this.name = name;
        this.order = order;
        this.R = R;
    
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }

    @Override
    public String toString() {
        // Shows the name followed by the letter, for example "Grave (C)".
        return this.getName() + " (" + this.getLetter() + ")";
    }

    public int getOrder() {
        return order;
    }
}
