package cl.cgs.rmes.ide.imported.info;

import cl.cgs.math.gof.ChiSquareInterval;

import java.util.List;

/**
 * Clase contenedora de una lista de intervalos.
 * Esta clase se usa para indicar que el contenido
 * de la celda de una tabla es la lista de intervalos
 * y no un código interno.
 *
 */

class CSIContainer {
    /**
     * Wrapping the list gives renderer and editor a distinct type to test with instanceof, so the
     * cell shows a button instead of the list's text.
     */
    List<ChiSquareInterval> intervals;
    
    CSIContainer(List<ChiSquareInterval> intervals){
        this.intervals = intervals;
    };

    public List<ChiSquareInterval> getIntervals() {
        return intervals;
    }

    public void setIntervals(List<ChiSquareInterval> intervals) {
        this.intervals = intervals;
    }
}
