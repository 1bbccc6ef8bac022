/*
 * Wraps one saved novelty as a version that can be sorted by last-modification date and copied
 * back onto a live novelty.
 */
package cl.cgs.rmesdata.transform.core.data.novelty.historic;

import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;

import java.util.Date;

/**
 * Version historica de una novedad: guarda los datos de la version como una novedad.
 */
public class RMDHistoricNovelty implements IRMDHistoricNovelty {

    private final IRMDNovelty version;

    public RMDHistoricNovelty(IRMDNovelty version) {
        this.version = version;
    }

    @Override
    public int getId() {
        return version.getId();
    }

    @Override
    public IRMDNovelty getNovelty() {
        return version;
    }

    /**
     * Copies the classification and the editable fields; id, code and registration state of the
     * target novelty are kept.
     */
    @Override
    public void mergeIntoNovelty(IRMDNovelty novelty) {
        // The last-modification user and date are not copied either, so after a revert the target
        // keeps its own stamp until updateUltimaModificacion is called.
        novelty.setValidada(version.isValidada());
        novelty.setFechaInicio(version.getFechaInicio());
        novelty.setCodigoEquipo(version.getCodigoEquipo());
        novelty.setTipo(version.getTipo());
        novelty.setModo(version.getModo());
        novelty.setCausa(version.getCausa());
        novelty.setSintoma(version.getSintoma());
        novelty.setEnviarAviso(version.getEnviarAviso());
        novelty.setAviso(version.getAviso());
        novelty.setOrden(version.getOrden());
        novelty.setCosto(version.getCosto());
        novelty.setComentario(version.getComentario());
        novelty.setActiva(version.isActiva());
    }

    @Override
    public int compareTo(IRMDHistoricNovelty other) {
        // Versions with no last-modification date sort first, and two such versions compare equal.
        // Example: null against any date gives -1, and a date against null gives 1.
        Date mine = version.getFechaUltimaMod();
        Date theirs = other.getNovelty().getFechaUltimaMod();
        if (mine == null) {
            return theirs == null ? 0 : -1;
        }
        return theirs == null ? 1 : mine.compareTo(theirs);
    }
}
