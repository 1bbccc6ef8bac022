package cl.cgs.engine.ejb;

import cl.cgs.rmes.common.Chain;

/**
 * Resultado de la validación de los subsistemas pedidos para un reporte RAC o RAP: si se puede
 * calcular (status), el mensaje para el usuario, si la selección son equipos y la cadena cargada.
 */
public class Message {

    /**
     * status and isEquipment are public and read directly by callers. Both start false, so a
     * Message that no setter touched reports failure.
     */
    public boolean status;
    public boolean isEquipment;
    private String message;
    private Chain chain;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setIsEquipment(boolean isEquipment) {
        this.isEquipment = isEquipment;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setChain(Chain chain) {
        this.chain = chain;
    }
}
