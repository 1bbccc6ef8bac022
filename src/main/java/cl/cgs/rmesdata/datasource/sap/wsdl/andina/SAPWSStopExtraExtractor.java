/*
 * Enriches existing stop records with data from SAP maintenance notices read through two SOAP web
 * services. extractData collects each stop's join value with getJoinValueList and treats it as a
 * notice number. For each notice it calls a notice-read service and a notice-list service, either
 * directly through JAX-WS ports or through a BeanCliente, depending on the configured connection
 * mode. Values from both responses go into a new SAPWSStopData, which is stored in sDataMap under
 * its join value. updateData must run afterwards: it walks the same stop map, looks each stop up
 * in sDataMap and copies the configured fields onto it, returning a count and a report.
 */
package cl.cgs.rmesdata.datasource.sap.wsdl.andina;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.BSRMESSIAvisoMantenimientoReadOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.SIAvisoMantenimientoReadOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.BSRMESSIListarAvisos;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosRequest;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosResponse;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.SIListarAvisos;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IStopData;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.rfc.SapException;
import cl.cgs.rmesdata.datasource.sap.server.BeanCliente;
import cl.cgs.rmesdata.extract.stops.IStopExtraExtractor;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.ws.BindingProvider;

public class SAPWSStopExtraExtractor implements IStopExtraExtractor {

    private final static PluginLogger log = PluginServices.getLogger(SAPWSStopExtraExtractor.class);
    
    /**
     * These property keys are resolved when the object is built, using the constant code returned
     * by getSourceCode, so calling that method from an initializer is fine.
     */
    private final String FIELD_AVISO = StopPropertiesManager.getValue(getSourceCode(),"FIELD_AVISO");
    private final String FIELD_ORDEN = StopPropertiesManager.getValue(getSourceCode(),"FIELD_ORDEN");
    private final String FIELD_COSTO = StopPropertiesManager.getValue(getSourceCode(),"FIELD_COSTO");
    private final String FIELD_SINTOMA = StopPropertiesManager.getValue(getSourceCode(),"FIELD_SINTOMA");
    private final String FIELD_MODO = StopPropertiesManager.getValue(getSourceCode(),"FIELD_MODO");
    private final String FIELD_CAUSA = StopPropertiesManager.getValue(getSourceCode(),"FIELD_CAUSA");

    /**
     * Supplies the user name and password sent with every web service call, in both connection
     * modes.
     */
    protected SAPWSSource source;
    protected FieldSource fieldSource;
    protected StopPropertiesManager properties;
    /**
     * Filled by extractData and read by updateData; the key is the join value read back from the
     * stop data, which must match what getValueFromRData yields for the stops.
     */
    private Map<String, IStopData> sDataMap;
    /**
     * The stop map given to extractData or setData; updateData iterates it, so one of those must
     * be called first or updateData fails on a null map.
     */
    private Map<String, List<IRMDStop>> rDataMap;
    private Map<String, List<IRMDStop>> hDataMap;
    /**
     * Service and port objects are rebuilt on every call of readAdvice and listAdvice, so these
     * fields only hold the most recent ones.
     */
    private BSRMESSIAvisoMantenimientoReadOut serviceAviso;
    private SIAvisoMantenimientoReadOut portAviso;
    private BSRMESSIListarAvisos serviceOrder;
    private SIListarAvisos portOrder;

    /**
     * Index of the single entry taken from a notice-list response.
     */
    private final int FIRST_ELEMENT = 0;
    /**
     * Read once when the object is built; extractData compares it with Keys.StandAlone and
     * Keys.Server, and any other value makes no call, leaving both responses null so the notice is
     * skipped.
     */
    private final String conectionMode = RMDPropertiesManager.getValue(6, "CONNECTION_MODE");

    /**
     * The cast throws ClassCastException if the source is not a SAPWSSource; sDataMap starts empty
     * and rDataMap stays null until extractData or setData.
     */
    public SAPWSStopExtraExtractor(ISource source, FieldSource fieldSource) {

        this.source = (SAPWSSource) source;
        this.fieldSource = fieldSource;
        properties = new StopPropertiesManager(getSourceCode());
        sDataMap = new HashMap<String, IStopData>();
    }

    /**
     * Builds a fresh notice-list port, attaches the source credentials to its request context so
     * the JAX-WS runtime sends them as HTTP basic authentication, and performs the call; any
     * exception propagates to extractData's catch.
     */
    private DTListarAvisosResponse listAdvice(DTListarAvisosRequest listarAvisoRequest) throws Exception {

        // Listar Avisos:
        serviceOrder = new BSRMESSIListarAvisos();
        portOrder = serviceOrder.getHTTPPort();

        BindingProvider provOrder = ((BindingProvider) portOrder);
        provOrder.getRequestContext().put(
                BindingProvider.USERNAME_PROPERTY, source.getUserName());
        provOrder.getRequestContext().put(
                BindingProvider.PASSWORD_PROPERTY, source.getPassword());

        log.debug("Entrando a siListarAvisos");
        DTListarAvisosResponse listarAvisoResponse = portOrder.siListarAvisos(listarAvisoRequest);
        log.debug("Saliendo de siListarAvisos");
        return listarAvisoResponse;
    }

    /**
     * Same pattern as listAdvice but for the notice-read service: new port, credentials in the
     * request context, one call, exceptions left to the caller.
     */
    private DtReadAvisoRes readAdvice(DtReadAviso readAvisoRequest) throws Exception {

        // read aviso por nro aviso
        serviceAviso = new BSRMESSIAvisoMantenimientoReadOut();
        portAviso = serviceAviso.getHTTPPort();

        BindingProvider provAviso = ((BindingProvider) portAviso);
        provAviso.getRequestContext().put(
                BindingProvider.USERNAME_PROPERTY, source.getUserName());
        provAviso.getRequestContext().put(
                BindingProvider.PASSWORD_PROPERTY, source.getPassword());

        log.debug("Entrando a siAvisoMantenimientoReadOut");
        DtReadAvisoRes readAvisoResponse = portAviso.siAvisoMantenimientoReadOut(readAvisoRequest);
        log.debug("Saliendo de siAvisoMantenimientoReadOut");
        return readAvisoResponse;
    }

    /**
     * Returns a readable per-notice log rather than data; the fetched data is kept in sDataMap for
     * updateData. Clearing sDataMap first keeps results of an earlier run from being applied
     * again.
     */
    @Override
    public String extractData(Map<String, List<IRMDStop>> mapStops) throws SQLException, ParseException, NoMappingException, SapException {

        String msgDetalle = "";
        rDataMap = mapStops;
        sDataMap.clear();
        int join = fieldSource.getJoin();
        List<Integer> fields = fieldSource.getFields();

        // Throws NoMappingException when no stop has a usable join value. Duplicates are not
        // removed, so a notice shared by several stops is fetched once per stop and the later
        // result replaces the earlier one in sDataMap.
        List<String> noticeList = getJoinValueList(mapStops);

        // One client serves the whole loop; its exception is checked after each notice.
        BeanCliente cliente = new BeanCliente();

        // Both request objects are reused; the setters inside the loop overwrite the notice number
        // on every pass.
        DtReadAviso readAvisoRequest = new DtReadAviso();
        DTListarAvisosRequest listarAvisoRequest = new DTListarAvisosRequest();

        for (String nroAviso : noticeList) {

            DtReadAvisoRes readAvisoResponse = null;
            DTListarAvisosResponse listarAvisoResponse = null;
            // Catching here keeps one failing notice from stopping the loop. If the list call
            // succeeds and the read call throws, readAvisoResponse stays null and the notice is
            // skipped below.
            try {

                // Armo los Requests con los Avisos
                listarAvisoRequest.setNROAVISO(nroAviso);
                listarAvisoRequest.setCHECKCOSTO("X");
                readAvisoRequest.setNumeroAviso(nroAviso);
                // Realizo las consultas y obtengo las responses
                log.debug("Entrando a lectura de Aviso/OT con coneccion [" + conectionMode + "]");
                if (conectionMode.equals(Keys.StandAlone)) {

                    listarAvisoResponse = listAdvice(listarAvisoRequest);
                    readAvisoResponse = readAdvice(readAvisoRequest);

                } else if (conectionMode.equals(Keys.Server)) {

                    listarAvisoResponse = cliente.listAdvice(listarAvisoRequest, source.getUserName(), source.getPassword());
                    readAvisoResponse = cliente.readAdvice(readAvisoRequest, source.getUserName(), source.getPassword());
                }
                
                 // Si ocurre una excepcion en sap:
                if (cliente.getException() != null) {

                    Exception ex = cliente.getException();
                    Logger.getLogger(SAPWSStopExtraExtractor.class.getName()).log(Level.SEVERE, null, ex);
                    msgDetalle += "- Hubo un problema interno de SAP al intentar extraer información para el Aviso[" + nroAviso + "]:\n"
                            + "\t- " + ex.getMessage() + "\n";
                }

            } catch (Exception ex) {

                Logger.getLogger(SAPWSStopExtraExtractor.class.getName()).log(Level.SEVERE, null, ex);
                msgDetalle += "- Hubo un problema interno de SAP al intentar extraer información para el Aviso[" + nroAviso + "]:\n"
                        + "\t- " + ex.getMessage() + "\n";
            }

            // Both responses must be present; with only one, nothing is stored for this notice.
            if (readAvisoResponse != null && listarAvisoResponse != null) {

                // ReadAvisoResponse:
                String nroAvisoRes = readAvisoResponse.getNumeroAviso();
                // ListarAvisosResponse:
                DTListarAvisosResponse.TNOTIFLIST tnotiflist = listarAvisoResponse.getTNOTIFLIST();

                IStopData stopData = new SAPWSStopData();

                boolean leerAviso = false;
                // The read response counts as found only when it echoes back a non-empty notice
                // number.
                if (nroAvisoRes != null && !nroAvisoRes.equals("")) {

                    msgDetalle += "- Se obtuvo información del Aviso[" + nroAviso + "]\n";

                    // Puesto de trabajo:
                    String puestoTrabajo = readAvisoResponse.getPuestoTrabajo();
                    // item: // son dos variables el ultimo item y la ultima causa.
                    DtReadAvisoRes.Item item = null;
                    DtReadAvisoRes.Item.Causa itemCausa = null;
                    List<DtReadAvisoRes.Item> listItem = readAvisoResponse.getItem();

                    // Only the last item and that item's last cause are used. For example, with
                    // items [A, B, C] the item is C, and if C has causes [x, y] the cause is y.
                    if (listItem != null && !listItem.isEmpty()) {

                        item = readAvisoResponse.getItem().get(listItem.size() - 1);
                        List<DtReadAvisoRes.Item.Causa> listCausa = item.getCausa();
                        if (listCausa != null && !listCausa.isEmpty()) {

                            itemCausa = item.getCausa().get(listCausa.size() - 1);
                        }
                    }

                    leerAviso = true;

                    // The read response supplies only Tipo, Sintoma, Modo and Causa. Every other
                    // field yields an empty string, which setValueToStopData ignores, so these
                    // writes never overlap with the list-response fields set below.
                    for (int field : fields) {

                        String value = getValueFromLeerAvisoResponse(field, puestoTrabajo, item, itemCausa);
                        setValueToStopData(stopData, field, value);
                    }

                } else {

                    msgDetalle += "- No se pudo obtener información del Aviso[" + nroAviso + "]\n";
                }

                // msgDetalle is cumulative, so each debug line repeats all earlier notices' text.
                log.debug(msgDetalle);
                boolean listarAvisos = false;
                // A missing list and an empty list are reported the same way.
                if (tnotiflist == null) {

                    msgDetalle += "\t- No se pudo obtener la OT asociada al Aviso[" + nroAviso + "]\n";

                } else {

                    List<DTListarAvisosResponse.TNOTIFLIST.AVISO> avisoListResponse = tnotiflist.getAVISO();
                    if (avisoListResponse == null || avisoListResponse.isEmpty()) {

                        msgDetalle += "\t- No se pudo obtener la OT asociada al Aviso[" + nroAviso + "]\n";

                    } else {

                        msgDetalle += "\t- Se pudo obtener información de la OT asociada al Aviso[" + nroAviso + "]\n";

                        listarAvisos = true;

                        // Solo tomamos el primer aviso.
                        DTListarAvisosResponse.TNOTIFLIST.AVISO avisoResponse = avisoListResponse.get(FIRST_ELEMENT);

                        // The list response supplies only Aviso, Orden and Costo, so it fills
                        // fields the read response leaves empty.
                        for (int field : fields) {

                            String value = getValueFromListarAvisosResponse(field, avisoResponse);
                            setValueToStopData(stopData, field, value);
                        }

                    }

                }

                log.debug(msgDetalle);

                // Data is stored if either response contributed. The notice number is written into
                // the join field, then read back through properties so the map key has the same
                // form updateData gets from each stop.
                if (listarAvisos || leerAviso) {

                       // Seteo el join del nro aviso al stopData.
                    setValueToStopData(stopData, join, nroAviso);
                    String joinValue = properties.getValueFromStopData(stopData, join);
                    // Mapeo el stopData con el valor del join.
                    sDataMap.put(joinValue, stopData);
                }

            }
        }

        return msgDetalle;
    }


    /**
     * Obtiene un stopData y lo popula con los datos contenidos en un valor
     * proporcionado. Si el valor es nulo o vacio no se modifica el stopData.
     *
     * @param stopData
     * @param field
     * @param value
     */
    private void setValueToStopData(IStopData stopData, int field, String value) {

        if (value == null || value.equals("")) {

            return;
        }

        // Completo el campo src de la detencion
        if (field == StopModeManager.getIndexFromKey(Keys.Aviso)) {

            stopData.setAviso(value);

        } else if (field == StopModeManager.getIndexFromKey(Keys.Tipo)) {

            stopData.setTipo(value);

        } else if (field == StopModeManager.getIndexFromKey(Keys.Sintoma)) {

            stopData.setSintoma(value);

        } else if (field == StopModeManager.getIndexFromKey(Keys.Modo)) {

            stopData.setModo(value);

        } else if (field == StopModeManager.getIndexFromKey(Keys.Causa)) {

            stopData.setCausa(value);

        } else if (field == StopModeManager.getIndexFromKey(Keys.Costo)) {

            // A non-numeric cost is logged and skipped, leaving the cost of this stop data unset.
            try {

                // For example, "1500.5" becomes 1500.5; Double.parseDouble also accepts
                // surrounding whitespace and exponent forms such as "1E3".
                stopData.setCosto(Double.parseDouble(value));

            } catch (NumberFormatException ex) {

                Logger.getLogger(SAPWSStopExtraExtractor.class.getName()).log(Level.WARNING, "Costo no numerico [" + value + "]", ex);
            }

        } else if (field == StopModeManager.getIndexFromKey(Keys.Orden)) {

            stopData.setOrden(value);
        }

    }

    /**
     * Obtiene un valor a partir de un campo e informacion que tiene un
     * avisoResponse de un listarAvisoResponse.
     *
     * @param field
     * @param avisoResponse
     * @return
     */
    private String getValueFromListarAvisosResponse(int field, DTListarAvisosResponse.TNOTIFLIST.AVISO avisoResponse) {

        String value = "";

        if (field == StopModeManager.getIndexFromKey(Keys.Aviso)) {

            value = avisoResponse.getNROAVISO();

        } else if (field == StopModeManager.getIndexFromKey(Keys.Orden)) {

            value = avisoResponse.getNROORDEN();

        } else if (field == StopModeManager.getIndexFromKey(Keys.Costo)) {

            value = avisoResponse.getCOSTOREAL();
        }

        return value;

    }

    /**
     * Obtiene un valor a partir de un campo e informacion que tiene un
     * leerAvisoResponse.
     *
     * @param field
     * @param puestoTrabajo
     * @param item
     * @param itemCausa
     * @return
     */
    private String getValueFromLeerAvisoResponse(int field, String puestoTrabajo, DtReadAvisoRes.Item item, DtReadAvisoRes.Item.Causa itemCausa) {

        String value = "";
        if (field == StopModeManager.getIndexFromKey(Keys.Tipo)) {

            value = StopPropertiesManager.getValue(6, "CODIGO_PUESTO_TRABAJO." + puestoTrabajo);

        } else if (field == StopModeManager.getIndexFromKey(Keys.Sintoma)) {

            value = (item != null) ? item.getGrupoSintomaAveria() + "-" + item.getCodigoSintomaAveria() : "";

        } else if (field == StopModeManager.getIndexFromKey(Keys.Modo)) {

            value = (item != null) ? item.getGrupoCodigoParteObj() + "-" + item.getCodigoParteObj() : "";

        } else if (field == StopModeManager.getIndexFromKey(Keys.Causa)) {

            value = (itemCausa != null) ? itemCausa.getGrupoCausaAveria() + "-" + itemCausa.getCodigoCausaAveria() : "";
        }

        return value;
    }

    @Override
    public Object[] updateData(List<Boolean> minFields) {

        String msgDetalleComplementar = "";
        String valorComplementar = "";
        String campoComplementar = "";
        int totalDets = 0;

        int join = fieldSource.getJoin();
        List<Integer> fields = fieldSource.getFields();

        Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iteratorMap = entrySet.iterator();
        while (iteratorMap.hasNext()) {

            List<IRMDStop> rdataList = iteratorMap.next().getValue();
            Iterator<IRMDStop> iteratorList = rdataList.listIterator();
            while (iteratorList.hasNext()) {

                IRMDStop stop = iteratorList.next();
                String joinValue = properties.getValueFromRData(stop, join);
                if (!joinValue.equals(Keys.NO_CONFIGURADO)) {

                    IStopData sData = sDataMap.get(joinValue);
                    if (sData == null) { // Implica que no hay match con el aviso

                        continue;

                    } else {

                        for (int field : fields) {

                            // For each field a null value is not copied, keeping whatever the stop
                            // already had, but a report line is still written; a missing cost
                            // appears there as "null" through String.valueOf.
                            if (field == StopModeManager.getIndexFromKey(Keys.Costo)) {

                                Double costo = sData.getCosto();
                                if (costo != null) {

                                    stop.setCostoDetencion(costo);
                                }
                                campoComplementar = Keys.Costo;
                                valorComplementar = String.valueOf(costo);

                            } else if (field == StopModeManager.getIndexFromKey(Keys.Tipo)) {

                                String tipo = sData.getTipo();
                                if (tipo != null) {

                                    stop.setTipoDetencion(tipo);
                                }

                                campoComplementar = Keys.Tipo;
                                valorComplementar = tipo;

                            } else if (field == StopModeManager.getIndexFromKey(Keys.Sintoma)) {

                                String sintoma = sData.getSintoma();
                                if (sintoma != null) {

                                    stop.setSintomaFalla(sintoma);
                                }

                                campoComplementar = Keys.Sintoma;
                                valorComplementar = sintoma;

                            } else if (field == StopModeManager.getIndexFromKey(Keys.Modo)) {

                                String modo = sData.getModo();
                                if (modo != null) {

                                    stop.setModoFalla(modo);
                                }

                                campoComplementar = Keys.Modo;
                                valorComplementar = modo;

                            } else if (field == StopModeManager.getIndexFromKey(Keys.Causa)) {

                                String causa = sData.getCausa();
                                if (causa != null) {

                                    stop.setCausaFalla(causa);
                                }

                                campoComplementar = Keys.Causa;
                                valorComplementar = causa;

                            } else if (field == StopModeManager.getIndexFromKey(Keys.Orden)) {

                                String orden = sData.getOrden();
                                if (orden != null) {

                                    stop.setOrden(orden);
                                }

                                campoComplementar = Keys.Orden;
                                valorComplementar = orden;

                            } else if (field == StopModeManager.getIndexFromKey(Keys.Comentario)) {

                                String comentario = sData.getComentario();
                                if (comentario != null) {

                                    stop.setComentario(comentario);
                                }

                                campoComplementar = Keys.Comentario;
                                valorComplementar = comentario;

                            }

                            // One report line is written per configured field of each matched
                            // stop, identified by equipment code and start time formatted with
                            // IRMDStop.dateFormatter.
                            msgDetalleComplementar += "- Detención: ["
                                    + stop.getCodigoEquipo() + "] ["
                                    + IRMDStop.dateFormatter.format(stop.getFechaInicioDetencion())
                                    + "]. "
                                    + "Complementando [" + campoComplementar + "] con [" + valorComplementar + "]\n";

                        }

                        // A blank gap separates each stop's block of lines in the report.
                        msgDetalleComplementar += "\n\n";
                        totalDets++;
                    }
                }
            }
        }

        return new Object[]{totalDets, msgDetalleComplementar};
    }

    /**
     * The same constant is used for the property lookups in the initializers and the constructor,
     * and it matches the literal passed in conectionMode and getValueFromLeerAvisoResponse.
     */
    @Override
    public int getSourceCode() {

        return 6;
    }

    @Override
    public ISource getSource() {

        return source;
    }

    /**
     * The cast means only a SAPWSSource can be set; any other source type throws
     * ClassCastException.
     */
    @Override
    public void setSource(ISource source) {

        this.source = (SAPWSSource) source;
    }

    @Override
    public Map<String, List<IRMDStop>> getData() {

        return rDataMap;
    }

    /**
     * Replaces only the stop map that updateData walks; sDataMap keeps whatever the last
     * extractData produced.
     */
    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {

        this.rDataMap = rDataMap;
    }

    /**
     * Walks the map in its iteration order and keeps only join values that are non-empty Strings
     * other than Keys.NO_CONFIGURADO. For example, stops with "100", "" and NO_CONFIGURADO give
     * ["100"]. If none qualify, it throws NoMappingException, which also stops extractData before
     * any web call.
     */
    private List<String> getJoinValueList(Map<String, List<IRMDStop>> mapStops) throws NoMappingException {

        boolean hasMapping = false;

        // Obtengo los valores de las columnas correspondientes al join del field source. (source)
        int join = fieldSource.getJoin();
        List<String> joinValueList = new ArrayList<String>();
        Set<Map.Entry<String, List<IRMDStop>>> entrySetMap = mapStops.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iteratorMap = entrySetMap.iterator();
        while (iteratorMap.hasNext()) {

            Map.Entry<String, List<IRMDStop>> entry = iteratorMap.next();
            List<IRMDStop> listRData = entry.getValue();
            Iterator<IRMDStop> iteratorList = listRData.listIterator();
            while (iteratorList.hasNext()) {

                IRMDStop rData = iteratorList.next();
                Object joinValue = properties.getValueFromRData(rData, join);
                if (joinValue != null && joinValue instanceof String && !joinValue.equals(Keys.NO_CONFIGURADO) && !joinValue.equals("")) {

                    joinValueList.add(joinValue.toString());
                    hasMapping = true;
                }
            }
        }
        //Validamos si es que hubo valores de join:
        if (!hasMapping) {

            throw new NoMappingException(Keys.get("No_se_encontraron_detenciones_para_complementar"));
        }

        return joinValueList;
    }

    @Override
    public void generateCSV() {
    }

    @Override
    public void extractData(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException, FieldSourceException {
    }

    @Override
    public List<IRMDStop> getDataToExport() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Map<String, List<IRMDStop>> getHiddenData() {
        return hDataMap;
    }
}
