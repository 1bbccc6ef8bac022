/*
 * Twenty-five risk codes, each made of a consequence letter A–E and an occurrence digit 1–5,
 * ranked from 1 (A5) to 25 (E1). Constants are declared in rank order, so ordinal()+1 equals
 * getOrder().
 */
package cl.cgs.rmes.common.simocarf.manager.risk;

public enum SimocaRiskEnum{
    
    A5(1, "A5"),
    
    A4(2, "A4"),
    
    A3(3, "A3"),
    
    B5(4, "B5"),
    
    A2(5, "A2"),
    
    A1(6, "A1"),
    
    B4(7, "B4"),
    
    B3(8, "B3"),
    
    C5(9, "C5"),
    
    C4(10, "C4"),
    
    B2(11, "B2"),
    
    B1(12, "B1"),
    
    C3(13, "C3"),
    
    C2(14, "C2"),
    
    D5(15, "D5"),
    
    D4(16, "D4"),
    
    D3(17, "D3"),
    
    E5(18, "E5"),
    
    C1(19, "C1"),
    
    D2(20, "D2"),
    
    D1(21, "D1"),
    
    E4(22, "E4"),
    
    E3(23, "E3"),
    
    E2(24, "E2"),
    
    E1(25, "E1");
    
    private int order;
    
    private String name;
    
    SimocaRiskEnum(){}
    
    SimocaRiskEnum(int order, String name){
    
        this.order = order;
        this.name = name;
        
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // Each name string equals its constant's name, so valueOf(toString()) returns the same
        // constant.
        return this.getName();
    }
    
    
    
}
