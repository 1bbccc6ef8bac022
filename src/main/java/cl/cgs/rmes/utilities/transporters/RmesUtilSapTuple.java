package cl.cgs.rmes.utilities.transporters;

import cl.cgs.rmes.imported.Tuple;

/**
 * Una tupla (detencion) de un equipo llevada entre modulos junto con sus datos de aviso y orden.
 */
public class RmesUtilSapTuple {

    private final Tuple tuple;

    public RmesUtilSapTuple(Tuple tuple) {
        // The reference is stored as given, with no null check.
        this.tuple = tuple;
    }

    public Tuple getTuple() {
        return tuple;
    }
}
