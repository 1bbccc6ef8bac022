/*
 * Pairs a subsystem's nickname and name with two MPMC values for the maintenance mix, one measured
 * in hours and one by count.
 */
package cl.cgs.engine.json;

/**
 * Mezcla de mantenimiento (preventivo/correctivo) de un subsistema, en horas y en cantidad.
 */
public class MixMaintJson {

    private String nickName;
    private String name;
    /**
     * Both fields share the MPMC type, so only the field itself tells whether a value is hours or
     * a count.
     */
    private MPMC horas;
    private MPMC cantidad;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MPMC getHoras() {
        return horas;
    }

    public void setHoras(MPMC horas) {
        this.horas = horas;
    }

    public MPMC getCantidad() {
        return cantidad;
    }

    public void setCantidad(MPMC cantidad) {
        this.cantidad = cantidad;
    }
}
