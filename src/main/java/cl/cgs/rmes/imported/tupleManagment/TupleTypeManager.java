/*
 * Resolves a configured type code and subtype code into a TupleType by looking both up in a
 * Tiposconf key/value map. The mapped value for the type must have three comma-separated fields,
 * the first two being a TupleTypeEvent id and a TupleTypeState id. Only MAINTENANCE with
 * NON_PROGRAMED also consults the subtype, whose third field names the TupleTypeCause. A missing
 * key or a malformed value surfaces as TupleTypeException. The nested TypeIdentifyer keeps a
 * prefix-matched table of ids and values in static vectors.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.schemas.xml.Mapa;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;
import cl.cgs.rmes.utilities.historic.TupleTypeException;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.util.Iterator;
import java.util.Vector;

public class TupleTypeManager {
    
    // ATRIBUTOS --------------------------------------------------------------
    protected static transient PluginLogger logger = PluginServices.getLogger(TupleTypeManager.class.getName());
    
    public static TupleType getTupleTypeAttributes(String type, String subtype, Tiposconf tiposconf) throws TupleTypeException{
        // Example: type "T1" mapped to "1,0,x" and subtype "S1" mapped to "a,b,H" give
        // MAINTENANCE, NON_PROGRAMED and cause H, and so MCH. A type value of "0,1,x" gives
        // DETENTION with PROGRAMED, and so DO, without reading the subtype.
        String codifyType = XmlConn.getTuple(type, tiposconf);
        if(codifyType.compareTo("") == 0)
            throw new TupleTypeException("Tipo desconocido: "+codifyType);
        // String.split drops trailing empty fields, so "0,1," yields two parts and is rejected.
        // The third field must be non-empty even when it is never used.
        String[] splitType = codifyType.split(",");
        if(splitType == null || splitType.length != 3)
            throw new TupleTypeException("Error en lectura del tipo: " +codifyType);
        TupleTypeEvent event = TupleTypeEvent.parse(splitType[0]);
        TupleTypeUtilities.throwTTE(event == null, "Error en lectura del tipo: " +codifyType);
        TupleTypeState state = TupleTypeState.parse(splitType[1]);
        TupleTypeUtilities.throwTTE(state == null, "Error en lectura del tipo: " +codifyType);
        // Only this combination reads the subtype. The third field of the type value itself is
        // never used.
        if(isMc(event, state)){
            String codifySubtype = XmlConn.getTuple(subtype, tiposconf);
            TupleTypeCause cause = getCause(codifySubtype);
            return TupleType.get(event, state, cause);
        }
        else {
            return TupleType.get(event, state);
        }
        
    }
    
    /**
     * A subtype key absent from the map gives "", which splits into a single element, so the cause
     * is null. An unknown third field also gives null through TupleTypeCause.parse.
     */
    private static TupleTypeCause getCause(String codifySubtype) throws TupleTypeException{
        String[] splitSubtype = codifySubtype.split(",");
        if(splitSubtype != null && splitSubtype.length == 3)
            return TupleTypeCause.parse(splitSubtype[2]);
        else
            return null;
    }
    
    private static boolean isMc(TupleTypeEvent event, TupleTypeState state){
        return (event == TupleTypeEvent.MAINTENANCE && state == TupleTypeState.NON_PROGRAMED);
    }
    
    private static class XmlConn {
        
        /**
         * A linear, case-sensitive scan in list order. The first matching key wins when keys
         * repeat, and "" is returned when no key matches, which the caller treats as an unknown
         * type.
         */
        public static String getTuple(String clave, Tiposconf tiposconf){
            for(Iterator it = tiposconf.getMapas().getMapa().iterator(); it.hasNext();){
                Mapa mapa = (Mapa)(it.next());
                if(mapa.getKey().equals(clave))
                    return mapa.getValue();
            }
            return "";
        }
    }
    
    /**
     * Every field is static, so one table is shared by all callers of getField.
     */
    private static class TypeIdentifyer {

        /**
         * Boleano utilizado para indicar que el parser esta configurado.
         */
        private static transient boolean configured = false;
        /**
         * Vector con los identificadores utilizados por el parser.
         */
        private static transient Vector<String> vectorId;
        /**
         * Vector con los valores utilizados por el parser.
         */
        private static transient Vector<String> vectorData;
        /**
         * Parametro para inicializar la capacidad de this.vectorId y
         * this.vectorData
         */
        private static transient int initialCapacity = 0;

        public static void updateParser() {
        }

        /**
         * Prefix match: the first key in vector order that the upper-cased id starts with wins.
         * For example, id "mcx1" matches key "MC". No match returns "N/A". A stored key containing
         * lower-case letters is not found by indexOf, so get(-1) throws
         * ArrayIndexOutOfBoundsException, and the catch below logs it and returns "".
         */
        public static String getField(String id) {
            String fieldToReturn = "N/A";
            id = id.toUpperCase();
            try {
                for (String key : vectorId) {
                    key = key.toUpperCase();
                    if (id.startsWith(key)) {
                        fieldToReturn = vectorData.get(vectorId.indexOf(key));
                        break;
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                logger.error("No existe un valor configurado para el id:" + id);
                return "";
            }
            return fieldToReturn;
        }
    }

    
}
