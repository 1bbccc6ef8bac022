/*
 * Builds number and date axes. The overloads without decimals fall back to the MesNumberAxis
 * default of two decimals, and the percentage variants differ from the default ones only by
 * passing true to the constructor.
 */
package cl.cgs.rmes.ide.chartThemes.axis;

public class MesAxisFactory {

    public static MesNumberAxis createDefaultAxis() {       
        return new MesNumberAxis(false);
    }

    /**
     * A general numeric axis whose labels show the given number of decimals.
     */
    public static MesNumberAxis createDefaultAxis(int decimals) {           
        return new MesNumberAxis(false, decimals);
    }

    public static MesNumberAxis createPorcentualAxis() {        
        return new MesNumberAxis(true);
    }

    public static MesNumberAxis createPorcentualAxis(int decimals) {
        return new MesNumberAxis(true,decimals);
    }

    public static MesDateAxis createDateAxis() {
        return new MesDateAxis();
    }
    
}
