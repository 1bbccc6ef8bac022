/*
 * Models a timestamped equipment event whose int tipoEvento is classified as a stop or a run by
 * comparing it with event codes. The comparison code comes from one of three places: the instance
 * fields STOP_EVENT and RUN_EVENT, a single code passed by the caller, or an array of codes. The
 * class is abstract, so instances come only from subclasses.
 */
package cl.cgs.rmesdata.datasource.base.datatype.stops;

import java.util.Date;

public abstract class AEventData implements IEventData {

    protected String codigoEquipo;
    protected Date fecha;
    protected int tipoEvento;

    /**
     * Public, non-final instance fields that default to 0 and are not assigned anywhere in this
     * class. The no-argument isSTOP and isRUN therefore compare against 0 unless a subclass or
     * caller sets these fields.
     */
    public int STOP_EVENT;
    public int RUN_EVENT;

    public AEventData() {

    }

    public AEventData(String codigoEquipo, Date fecha, int tipoEvento) {
        this.codigoEquipo = codigoEquipo;
        this.fecha = fecha;
        this.tipoEvento = tipoEvento;
    }

    @Override
    public boolean isSTOP() {
        boolean isSTOP = (tipoEvento == STOP_EVENT);
        return isSTOP;
    }

    @Override
    public boolean isRUN() {
        boolean isRUN = (tipoEvento == RUN_EVENT);
        return isRUN;
    }

    @Override
    public boolean isSTOP(int stopEvent) {
        return tipoEvento == stopEvent;
    }

    @Override
    public boolean isRUN(int runEvent) {
        return tipoEvento == runEvent;
    }

    @Override
    public boolean isSTOP(int[] stopEvents) {
        // Returns on the first matching code. An empty array gives false. A null array throws
        // NullPointerException from the for-each loop.
        for (int stopEvent : stopEvents) {
            if (tipoEvento == stopEvent) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRUN(int[] runEvents) {
        // Same rule as the array isSTOP: the first match returns true, and an empty array gives
        // false.
        for (int runEvent : runEvents) {
            if (tipoEvento == runEvent) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getCodigoEquipo() {
        return codigoEquipo;
    }

    /**
     * The setters are final, so subclasses cannot change how the fields are stored, but they can
     * still override the getters.
     */
    @Override
    public final void setCodigoEquipo(String codigoEquipo) {
        this.codigoEquipo = codigoEquipo;
    }

    @Override
    public Date getFecha() {
        return fecha;
    }

    @Override
    public final void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    @Override
    public int getTipoEvento() {
        return tipoEvento;
    }

    @Override
    public final void setTipoEvento(int tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

}
