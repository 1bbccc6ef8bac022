/*
 * Serializable holder that pairs one subsystem with its list of indicators, filled through setters
 * and read through getters. IFCPortalRemote returns lists of these from
 * findIndicatorBySsIdReportFromTo.
 */
package cl.cgs.engine.transportadores;

import cl.cgs.engine.constantes.IEngineConstants;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.Subsystems;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

/**
 * Esta clase representa los datos de estructura de Subsystemas
 * @see EngineSsNode
 */
public class SsToIndicators implements Serializable, IEngineConstants {

    /**
     * Named after EngineNode, so any message logged here appears under that class's name.
     */
    static final transient Logger logger = Logger.getLogger(EngineNode.class.getName());
    private static final long serialVersionUID = 1L;

    /*--DATOS SS--*/
    // Lista de indicadores
    private List<Indicators> listIndicators;
    // subsistema actual
    private Subsystems ss;

    /**
     * Returns the list as it was set, without copying, so callers share it with this object.
     */
    public List<Indicators> getListIndicators() {
        return listIndicators;
    }

    public void setListIndicators(List<Indicators> listIndicators) {
        this.listIndicators = listIndicators;
    }

    public Subsystems getSs() {
        return ss;
    }

    public void setSs(Subsystems ss) {
        this.ss = ss;
    }
}
