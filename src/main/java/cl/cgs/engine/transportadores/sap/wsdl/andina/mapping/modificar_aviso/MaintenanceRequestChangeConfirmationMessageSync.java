/*
 * Carries SAP's reply to changing an aviso: MaintenanceRequest wraps the aviso ID and Log holds
 * the messages. The number is read through getMaintenanceRequest().getID().getValue(), and each
 * step is null when that part of the reply is missing.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Respuesta de SAP a la modificación de un aviso: el aviso modificado y el registro de mensajes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MaintenanceRequestChangeConfirmationMessageSync implements Serializable {

    private static final long serialVersionUID = 1L;
    protected MaintenanceRequestChangeConfirmationMessageSync.MaintenanceRequest maintenanceRequest;
    protected Log log;

    public MaintenanceRequestChangeConfirmationMessageSync.MaintenanceRequest getMaintenanceRequest() {
        return maintenanceRequest;
    }

    public Log getLog() {
        return log;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class MaintenanceRequest implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Uses this package's MaintenanceRequestID, a separate type from the create package's
         * class of the same name.
         */
        protected MaintenanceRequestID ID;

        public MaintenanceRequestID getID() {
            return ID;
        }
    }
}
