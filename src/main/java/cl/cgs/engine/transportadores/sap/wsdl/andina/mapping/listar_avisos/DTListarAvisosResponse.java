/*
 * Holds the aviso list SAP returns: a TNOTIFLIST wrapper whose AVISO list has one entry per aviso
 * with its number, order number and real cost, all as text. Callers reach the entries through
 * getTNOTIFLIST().getAVISO(), where getTNOTIFLIST is null if the wrapper element is absent.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Lista de avisos entregada por SAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DTListarAvisosResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Field and type share the name TNOTIFLIST; the field name sets the XML element name.
     */
    protected DTListarAvisosResponse.TNOTIFLIST TNOTIFLIST;

    public DTListarAvisosResponse.TNOTIFLIST getTNOTIFLIST() {
        return TNOTIFLIST;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class TNOTIFLIST implements Serializable {

        private static final long serialVersionUID = 1L;
        protected List<DTListarAvisosResponse.TNOTIFLIST.AVISO> AVISO;

        /**
         * Creates an empty list on first call when no AVISO elements arrived, so a loop over it
         * runs zero times.
         */
        public List<DTListarAvisosResponse.TNOTIFLIST.AVISO> getAVISO() {
            if (AVISO == null) {
                AVISO = new ArrayList<DTListarAvisosResponse.TNOTIFLIST.AVISO>();
            }
            return AVISO;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class AVISO implements Serializable {

            private static final long serialVersionUID = 1L;
            protected String NROAVISO;
            protected String NROORDEN;
            protected String COSTOREAL;

            public String getNROAVISO() {
                return NROAVISO;
            }

            public String getNROORDEN() {
                return NROORDEN;
            }

            public String getCOSTOREAL() {
                return COSTOREAL;
            }
        }
    }
}
