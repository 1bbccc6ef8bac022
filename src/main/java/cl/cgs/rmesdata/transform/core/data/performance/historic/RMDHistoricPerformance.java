/*
 * Wraps one saved copy of a performance loss as a history entry. The id and data come straight
 * from the wrapped record, and mergeIntoPerformance writes its values back onto a live record to
 * revert it. compareTo orders entries by last-modification date.
 */
package cl.cgs.rmesdata.transform.core.data.performance.historic;

import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;

import java.util.Date;

/**
 * Version historica de una perdida por rendimiento: guarda los datos de la version como una
 * perdida.
 */
public class RMDHistoricPerformance implements IRMDHistoricPerformance {

    /**
     * getPerformance hands out this same reference, so changes made through it alter this history
     * entry.
     */
    private final IRMDPerformance version;

    public RMDHistoricPerformance(IRMDPerformance version) {
        this.version = version;
    }

    @Override
    public int getId() {
        return version.getId();
    }

    @Override
    public IRMDPerformance getPerformance() {
        return version;
    }

    /**
     * Copies the dates, values and classification; id, code and registration state of the target
     * performance are kept.
     */
    @Override
    public void mergeIntoPerformance(IRMDPerformance performance) {
        // The last-modification user and date are not copied, nor are the abierta, registrada and
        // overlap flags.
        performance.setValidada(version.isValidada());
        performance.setFechaInicio(version.getFechaInicio());
        performance.setFechaTermino(version.getFechaTermino());
        performance.setDuracion(version.getDuracion());
        performance.setCodigoEquipo(version.getCodigoEquipo());
        performance.setRendimiento(version.getRendimiento());
        performance.setImpacto(version.getImpacto());
        performance.setModo(version.getModo());
        performance.setCausa(version.getCausa());
        performance.setMotivo(version.getMotivo());
        performance.setComentario(version.getComentario());
        performance.setActiva(version.isActiva());
    }

    @Override
    public int compareTo(IRMDHistoricPerformance other) {
        Date mine = version.getFechaUltimaMod();
        Date theirs = other.getPerformance().getFechaUltimaMod();
        // A missing date sorts first: null against a dated entry gives -1 and two nulls give 0;
        // otherwise Date order applies, so an ascending sort lists the oldest versions first.
        if (mine == null) {
            return theirs == null ? 0 : -1;
        }
        return theirs == null ? 1 : mine.compareTo(theirs);
    }
}
