/*
 * Holds five optional date intervals for an action (AP, AI, AC, AV and the overall plazo) and
 * persists each as a pair of date attributes on one ODB element. An interval is written as
 * prefix_from and prefix_to only when it is non-null, and restore rebuilds it only when both dates
 * are present. A null interval therefore round-trips as null: for example, if intervalAI is null,
 * no AI_from or AI_to is stored and getInterval returns null. toString shows only the plazo.
 */
package cl.cgs.critialfailuremode.gui.wizard.containers;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.Date;

/**
 * Plazos de una accion del plan: accion planificada (AP), iniciada (AI), concluida (AC) y
 * verificada (AV), y el plazo total.
 */
public class AcrWizRow5Plazos implements ODBPersistent {

    private IInterval intervalAP;
    private IInterval intervalAI;
    private IInterval intervalAC;
    private IInterval intervalAV;
    private IInterval plazo;

    /**
     * All intervals stay null until restore or the full constructor sets them.
     */
    public AcrWizRow5Plazos() {
    }

    public AcrWizRow5Plazos(IInterval ap, IInterval ai, IInterval ac, IInterval av, IInterval plazo) {
        this.intervalAP = ap;
        this.intervalAI = ai;
        this.intervalAC = ac;
        this.intervalAV = av;
        this.plazo = plazo;
    }

    public IInterval getIntervalAP() {
        return intervalAP;
    }

    public IInterval getIntervalAI() {
        return intervalAI;
    }

    public IInterval getIntervalAC() {
        return intervalAC;
    }

    public IInterval getIntervalAV() {
        return intervalAV;
    }

    public IInterval getPlazo() {
        return plazo;
    }

    @Override
    public String toString() {
        // Returns an empty string when the plazo is missing.
        return plazo != null ? IntervalUtilities.toString(plazo) : "";
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        setInterval(e, "AP", intervalAP);
        setInterval(e, "AI", intervalAI);
        setInterval(e, "AC", intervalAC);
        setInterval(e, "AV", intervalAV);
        setInterval(e, "plazo", plazo);
        return e;
    }

    /**
     * Null intervals write no attributes at all. Their absence is how getInterval later recognizes
     * them as null.
     */
    private static void setInterval(ODBElement e, String name, IInterval interval) {
        if (interval != null) {
            e.setAttribute(name + "_from", interval.getFromAsDate());
            e.setAttribute(name + "_to", interval.getToAsDate());
        }
    }

    private static IInterval getInterval(ODBElement e, String name) {
        Date from = e.getAttributeAsDate(name + "_from", null);
        Date to = e.getAttributeAsDate(name + "_to", null);
        // If only one bound is present, the interval is dropped as null. A restored interval is
        // always an Interval, whatever IInterval type was persisted.
        return (from == null || to == null) ? null : new Interval(from, to);
    }

    @Override
    public String getDescriptorName() {
        return "AcrWizRow5Plazos";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        intervalAP = getInterval(e, "AP");
        intervalAI = getInterval(e, "AI");
        intervalAC = getInterval(e, "AC");
        intervalAV = getInterval(e, "AV");
        plazo = getInterval(e, "plazo");
    }
}
