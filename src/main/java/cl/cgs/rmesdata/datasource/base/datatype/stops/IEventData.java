package cl.cgs.rmesdata.datasource.base.datatype.stops;

import java.util.Date;

/**
 * An event may answer true to isSTOP and isRUN at once if both codes are equal; callers should not
 * assume they are exclusive.
 */
public interface IEventData {

    boolean isSTOP();

    boolean isRUN();

    /** True when the event code equals the given stop code. */
    boolean isSTOP(int stopEvent);

    /** True when the event code equals the given run code. */
    boolean isRUN(int runEvent);

    /** True when the event type is any of the given stop codes. */
    boolean isSTOP(int[] stopEvents);

    /** True when the event type is any of the given run codes. */
    boolean isRUN(int[] runEvents);

    String getCodigoEquipo();

    void setCodigoEquipo(String codigoEquipo);

    Date getFecha();

    void setFecha(Date fecha);

    int getTipoEvento();

    void setTipoEvento(int tipo);
}
