package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.DurationUtil;

/**
 * Tupla reducida para confiabilidad historica: inicio y fin en segundos y un tipo de un caracter,
 * 'M' (mantencion correctiva), 'P' (mantencion programada) o 'X' (otra detencion, p.ej. DDL).
 */
public class HRTuple {

    /**
     * Both ends are in seconds, and the duration is to minus from.
     */
    private int from;
    private int to;
    private char type;

    public HRTuple() {
    }

    public HRTuple(int from, int to, char type) {
        this.from = from;
        this.to = to;
        this.type = type;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        this.type = type;
    }

    public boolean isMc() {
        return type == 'M';
    }

    public boolean isMp() {
        return type == 'P';
    }

    /**
     * Tipo de falla representante del caracter: MC como MCM, MP como MP y el resto como DDL.
     */
    public FailureType getFailureType() {
        if (isMc()) {
            return FailureType.MCM;
        } else if (isMp()) {
            return FailureType.MP;
        }
        return FailureType.DDL;
    }

    /**
     * Duracion de la tupla en horas.
     */
    public double getDurInHours() {
        // For example, from 3600 and to 10800 give 7200 seconds, which is 2.0 hours.
        return DurationUtil.secsToHours(to - from);
    }

    @Override
    public String toString() {
        return "[" + from + ", " + to + ", " + type + "]";
    }
}
