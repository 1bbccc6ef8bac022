package cl.cgs.rmes.ide.chartThemes.axis;

public class MesAxisFactory {

    public static MesNumberAxis createDefaultAxis() {       
        return new MesNumberAxis(false);
    }

    /**
     * Despite the name, this builds a general numeric axis whose labels show the given number of
     * decimals; the date axis comes from the no-argument overload.
     */
    public static MesNumberAxis createDateAxis(int decimals) {           
        return new MesNumberAxis(false, decimals);
    }

    /**
     * Percentual axis with the default of two decimals.
     */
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
