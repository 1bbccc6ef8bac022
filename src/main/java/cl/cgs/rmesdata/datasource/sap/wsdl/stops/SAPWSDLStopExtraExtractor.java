/*
 * Complements stop records with data matched through a configured join field, in two passes that
 * must run in order. extractData collects the join values found in the stops. For each value it
 * builds one stop-data object, sets this source's own fields on it through the properties manager,
 * and indexes it in sDataMap by the join value read back from that object. updateData then walks
 * every stop again, finds its stop-data by join value, and copies each configured, non-null field
 * onto the stop, counting the stops matched. updateData reads rDataMap, so extractData or setData
 * must run first.
 */
package cl.cgs.rmesdata.datasource.sap.wsdl.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IStopData;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.rfc.SapException;
import cl.cgs.rmesdata.datasource.sap.wsdl.SAPWSDLSource;
import cl.cgs.rmesdata.extract.stops.AStopExtraExtractor;
import cl.cgs.rmesdata.extract.stops.IStopExtraExtractor;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SAPWSDLStopExtraExtractor implements IStopExtraExtractor {

    /**
     * The logger is registered under AStopExtraExtractor's class, so messages appear under that
     * name.
     */
    private static final PluginLogger log = PluginServices.getLogger(AStopExtraExtractor.class);
    // Campos propios de la fuente
    private final String FIELD_AVISO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_AVISO");
    /**
     * These field names are looked up with getSourceCode() in field initializers, which run before
     * the constructor body; this works because that method returns a constant.
     */
    private final String FIELD_ORDEN = StopPropertiesManager.getValue(getSourceCode(), "FIELD_ORDEN");
    private final String FIELD_COSTO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_COSTO");
    private final String FIELD_SINTOMA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_SINTOMA");
    private final String FIELD_MODO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_MODO");

    private SAPWSDLSource source;
    private FieldSource fieldSource;
    private StopPropertiesManager properties;
    /**
     * Held by reference, so updateData changes the caller's own stop objects.
     */
    private Map<String, List<IRMDStop>> rDataMap;
    /**
     * Created once in the constructor and cleared on each extraction; a repeated join value
     * replaces the earlier entry.
     */
    private Map<String, IStopData> sDataMap;

    public SAPWSDLStopExtraExtractor(ISource source, FieldSource fieldSource) {
        // The cast throws ClassCastException for any source that is not a SAPWSDLSource; setSource
        // casts the same way.
        this.source = (SAPWSDLSource) source;
        this.fieldSource = fieldSource;
        this.properties = new StopPropertiesManager(getSourceCode());
        this.sDataMap = new HashMap<>();
    }

    @Override
    public ISource getSource() {
        return source;
    }

    @Override
    public final void setSource(ISource source) {
        this.source = (SAPWSDLSource) source;
    }

    @Override
    public Map<String, List<IRMDStop>> getData() {
        return rDataMap;
    }

    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {
        this.rDataMap = rDataMap;
    }

    @Override
    public void extractData(Map<String, List<IRMDStop>> rDataMap) throws SQLException, ParseException, NoMappingException, SapException {
        this.rDataMap = rDataMap;
        // Clearing stops entries from a previous run from matching the new stops. If
        // getJoinValueList then throws, the map stays empty.
        sDataMap.clear();
        int join = fieldSource.getJoin();
        // Obtiene lista de valores del campo join en configuración, presente en las detenciones.
        List<String> avisos = getJoinValueList(rDataMap);
        // A notice value that appears on several stops is listed once per stop, so the same key is
        // rebuilt and overwritten.
        for (String aviso : avisos) {
            // Crea StopData con valores fijos de prueba.
            String orden = String.valueOf(Math.random());
            Double costo = 1.0;
            String sintoma = "1";
            String modo = "2";
            // The map key is the join field read back from this object, not aviso itself. Stops
            // match only when the join field resolves to one of the values set below.
            IStopData stopData = new SAPWSDLStopData();
            // Agrega Aviso al StopData
            properties.setValueToStopData(stopData, FIELD_AVISO, aviso);
            // Agrega Orden al StopData
            properties.setValueToStopData(stopData, FIELD_ORDEN, orden);
            // Agrega Costo al StopData
            properties.setValueToStopData(stopData, FIELD_COSTO, costo);
            // Agrega Sintoma al StopData
            properties.setValueToStopData(stopData, FIELD_SINTOMA, sintoma);
            // Agrega Modo al StopData
            properties.setValueToStopData(stopData, FIELD_MODO, modo);
            // Valor join desde StopData
            String joinValue = properties.getValueFromStopData(stopData, join);
            // Agrega StopData a Mapa, utilizando valor join como key.
            sDataMap.put(joinValue, stopData);
        }
    }

    @Override
    public int updateData() {
        int totalDets = 0;
        int join = fieldSource.getJoin();
        List<Integer> fields = fieldSource.getFields();
        // Obtiene Conjunto de Entradas del Mapa.
        Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iteratorMap = entrySet.iterator();
        while (iteratorMap.hasNext()) {
            List<IRMDStop> rdataList = iteratorMap.next().getValue();
            Iterator<IRMDStop> iteratorList = rdataList.listIterator();
            while (iteratorList.hasNext()) {
                IRMDStop rData = iteratorList.next();
                // Valor Join desde detención
                String joinValue = properties.getValueFromRData(rData, join);
                // Stops whose join field reports as not configured are skipped and not counted.
                if (!joinValue.equals(Keys.NO_CONFIGURADO)) {
                    // Obtiene StopData (de Source externo) según detención actual (a través de joinValue).
                    IStopData stopData = sDataMap.get(joinValue);
                    // Solo si existe StopData para la detención
                    if (stopData != null) {
                        // Each field is copied only if its index is among the configured fields
                        // and the source value is non-null. A null leaves the stop's existing
                        // value untouched.
                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Costo))) {
                            Double costo = stopData.getCosto();
                            if (costo != null) {
                                rData.setCostoDetencion(costo);
                            }
                        }
                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Sintoma))) {
                            String sintoma = stopData.getSintoma();
                            if (sintoma != null) {
                                rData.setSintomaFalla(sintoma);
                            }
                        }
                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Modo))) {
                            String modo = stopData.getModo();
                            if (modo != null) {
                                rData.setModoFalla(modo);
                            }
                        }
                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Causa))) {
                            String causa = stopData.getCausa();
                            if (causa != null) {
                                rData.setCausaFalla(causa);
                            }
                        }
                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Orden))) {
                            String orden = stopData.getOrden();
                            if (orden != null) {
                                rData.setOrden(orden);
                            }
                        }
                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Comentario))) {
                            String comentario = stopData.getComentario();
                            if (comentario != null) {
                                rData.setComentario(comentario);
                            }
                        }
                        // Copied with no null test, so a false value overwrites the stop's flag.
                        if (fields.contains(StopModeManager.getIndexFromKey(Keys.Detiene_Sistema))) {
                            boolean detieneSistema = stopData.getDetieneSistema();
                            rData.setDetieneSistema(detieneSistema);
                        }
                        // A matched stop counts even when no field was copied. For example, given
                        // three stops where two find stop-data and one is not configured, the
                        // method returns 2.
                        totalDets++;
                    }
                }
            }
        }
        return totalDets;
    }
    
    @Override
    public int getSourceCode() {
        // This code selects this source's entries in the properties managers.
        return 6;
    }

    // Devuelve lista de valores del campo Join, segun configuración, de las detenciones registradas
    private List<String> getJoinValueList(Map<String, List<IRMDStop>> rDataMap) throws NoMappingException {
        boolean hasMapping = false;
        int join = fieldSource.getJoin();
        List<String> joinValueList = new ArrayList<>();
        // Obtiene Conjunto de Entradas del Mapa.
        Set<Map.Entry<String, List<IRMDStop>>> entrySetMap = rDataMap.entrySet();
        // Recorre todas las Detenciones del Mapa.
        Iterator<Map.Entry<String, List<IRMDStop>>> iteratorMap = entrySetMap.iterator();
        while (iteratorMap.hasNext()) {
            // Obtiene Entrada
            Map.Entry<String, List<IRMDStop>> entry = iteratorMap.next();
            // Obtiene Valor, lista de detenciones
            List<IRMDStop> listRData = entry.getValue();
            Iterator<IRMDStop> iteratorList = listRData.listIterator();
            while (iteratorList.hasNext()) {
                // Obtiene Detención
                IRMDStop rData = iteratorList.next();
                // Obtiene el valor configurado desde la detención
                Object joinValue = properties.getValueFromRData(rData, join);
                // The instanceof test already excludes null; only String values other than the
                // not-configured marker are kept.
                if ((joinValue != null) && (joinValue instanceof String) && !joinValue.equals(Keys.NO_CONFIGURADO)) {
                    joinValueList.add(joinValue.toString());
                    hasMapping = true;
                }
            }
        }
        // An empty map, or one where no stop has a usable join value, throws here, which aborts
        // extractData.
        if (!hasMapping) {
            throw new NoMappingException(Keys.get("No_se_encontraron_detenciones_para_complementar"));
        }
        return joinValueList;
    }
        
}
