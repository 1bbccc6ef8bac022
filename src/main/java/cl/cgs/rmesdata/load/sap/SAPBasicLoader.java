/*
 * Reads the SAP maintenance notices (avisos) linked to the given stops, overwrites chosen fields
 * from each stop, and writes the notices back to SAP. It returns a count of saved notices and a
 * text log. loadData walks the stops grouped by equipment. For each stop it reads the notice
 * (directly through a JAX-WS port in StandAlone mode, or through BeanCliente in Server mode) and
 * parses it into an IRMDNotice. It then applies setValueToNotice for every selected field and then
 * for the join field. wsModificarAviso turns the notice into a DtUpdateAviso or a Transporter,
 * depending on the same connection mode. The criteria, calendar, client and port fields are reused
 * from stop to stop.
 */
package cl.cgs.rmesdata.load.sap;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.BSRMESSIAvisoMantenimientoReadOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.SIAvisoMantenimientoReadOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.BSRMESSIAvisoMantenimientoUpdateOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.DtUpdateAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.Log;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.LogItem;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.MaintenanceRequestChangeConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.SIAvisoMantenimientoUpdateOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.Transporter;
import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.server.BeanCliente;
import cl.cgs.rmesdata.datasource.sap.wsdl.andina.SAPWSSource;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.data.notice.RMDNotice;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.math.BigInteger;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.BindingProvider;

/**
 * SAPBasicLoader consulta y modifica en SAP los avisos asociados
 * a las detenciones (IRMDStop) entregadas
 */
public class SAPBasicLoader implements ISAPLoader{
    /**
     * Atributos
     */
    private static final PluginLogger logger = PluginServices.getLogger(SAPBasicLoader.class);
    /**
     * The pattern yields exactly 19 characters (4+1+2+1+2+1+2+1+2+1+2), which is the value of
     * DATETIME_LENGTH below.
     */
    protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    protected final int DATETIME_LENGTH = 19;

    /**
     * The credentials sent with every SAP call, in both connection modes, come from this source.
     */
    protected ISource source;

    protected StopPropertiesManager properties;
    /**
     * Stops keyed by equipment group; loadData iterates it directly, so it must be non-null before
     * loadData runs.
     */
    protected Map<String, List<IRMDStop>> stopMap;
    /**
     * Supplies the selected column indices (getFields) and one extra join index that loadData
     * applies to each notice.
     */
    protected FieldSource fieldSource;



    /**
     * These names are resolved from StopPropertiesManager using getSourceCode(), which returns 6
     * here. Instance initializers run before the constructor body, so they are fixed once per
     * instance.
     */
    protected final String SCHEMA_NAME = StopPropertiesManager.getValue(getSourceCode(), "SCHEMA_NAME");
    protected final String TABLE_NAME = StopPropertiesManager.getValue(getSourceCode(), "TABLE_NAME");
    protected final String FIELD_FECHA_INICIO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_FECHA_INICIO");
    protected final String FIELD_FECHA_TERMINO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_FECHA_TERMINO");
    protected final String FIELD_DURACION = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DURACION");
    protected final String FIELD_CODIGO_EQUIPO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CODIGO_EQUIPO");
    protected final String FIELD_DESTINO_FINAL = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DESTINO_FINAL");
    protected final String FIELD_COSTO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_COSTO");
    protected final String FIELD_TIPO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_TIPO");
    protected final String FIELD_SINTOMA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_SINTOMA");
    protected final String FIELD_MODO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_MODO");
    protected final String FIELD_CAUSA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CAUSA");
    protected final String FIELD_ORDEN = StopPropertiesManager.getValue(getSourceCode(), "FIELD_ORDEN");
    protected final String FIELD_DETIENE_SISTEMA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DETIENE_SISTEMA");
    protected final String FIELD_COMENTARIO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_COMENTARIO");
    protected final String FIELD_ID = StopPropertiesManager.getValue(getSourceCode(), "FIELD_ID");
    protected final String FIELD_CODIGO_DETENCION = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CODIGO_DETENCION");

    /**
     * A single criteria object is reused; loadData sets its nick to the equipment code before each
     * search of root.
     */
    private FindByNickCriteria criteria = new FindByNickCriteria();
    /**
     * The top subsystem of the selected workspace's chain; loadData searches it to turn an
     * equipment code into an equipment name.
     */
    private Subsystem root;

    /**
     * Service and port are recreated on each readAdvice call; these fields only keep the latest
     * ones.
     */
    private BSRMESSIAvisoMantenimientoReadOut serviceLeer;
    private SIAvisoMantenimientoReadOut portLeer;

    /**
     * Same pattern as the read pair, but for the update service used by updateAdvice.
     */
    private BSRMESSIAvisoMantenimientoUpdateOut serviceModificar;
    private SIAvisoMantenimientoUpdateOut portModificar;

    private final String MSG_AVISO_CREADO = "Aviso modificado";

    /**
     * Splits combined "group-code" values such as "ABC-12" into a group ("ABC") and a code ("12");
     * any other part count is ignored.
     */
    private final String SEPARATOR = "-";

    /**
     * Shared by all three date conversions in getDtReadAvisoFromNotice; each one calls setTime
     * before converting, so an earlier date never carries over.
     */
    private GregorianCalendar gregorianCalendar = new GregorianCalendar();

    /**
     * Read once with source code 6. StandAlone routes calls through this class's own ports and
     * Server routes them through cliente. With any other value neither branch runs, and both the
     * read and update responses stay null.
     */
    private final String conectionMode = RMDPropertiesManager.getValue(6, "CONNECTION_MODE");

    /**
     * Always created here and never reassigned. Its getException is checked after every read and
     * update in loadData, whatever the connection mode.
     */
    private BeanCliente cliente = new BeanCliente();

    /**
     * Value 1; it is the only numero_clasificacion_causa ever sent in a StandAlone update request.
     */
    private final BigInteger bigInteger = new BigInteger("1");
    /**
     * Constructor
     * @param source
     * @param stopMap
     * @param fieldSource
     */
    public SAPBasicLoader(ISource source,
                               Map<String, List<IRMDStop>> stopMap,
                               FieldSource fieldSource)
    {
        // The root subsystem comes from the data manager singleton's selected workspace, so a
        // workspace must already be selected when the loader is built.
        root = RMDDataManager.getInstance().getContext().getSelectedWorkspace().getChain().getRootSubsystem();
        this.source = source;
        this.fieldSource = fieldSource;
        // Built with the same source code (6) that the field initializers use.
        this.properties = new StopPropertiesManager(getSourceCode());

        // The stop map is stored only for an SAPWSSource. For any other source, stopMap stays null
        // until setData is called, and only a log entry records the mismatch.
        if( source instanceof SAPWSSource ){
            SAPWSSource sapSpurce = (SAPWSSource)source;
            this.stopMap = stopMap;
        }else{
            Logger.getLogger(SAPBasicLoader.class.getName()).log(Level.SEVERE, null, "El argumento al NoticeBasicLoader debe ser SimSAPSource");
        }
    }

    /**
     * Obtiene el Source el cual es cargado
     * @return el Source seteado
     */
    @Override
    public ISource getSource()
    {
        return source;
    }

    /**
     * Setea un nuevo e inmutable Source para ser usado
     * en la obtencion de los datos
     * @param source el nuevo Source a cargar
     */
    @Override
    public final void setSource(ISource source)
    {
        this.source = source;
    }

    /**
     *
     * @return el mapa de detenciones agrupadas por equipo.
     */
    @Override
    public Map<String, List<IRMDStop>> getData() {
        return this.stopMap;
    }

    /**
     * Has no body; nothing needs to happen before loadData for this loader.
     */
    @Override
    public void prepareData() throws SQLException {
    }

    /**
     * Construye y concatena una consulta con los
     * campos que se iran a utilizar
     * @return una cadena representando la consulta
     */
    public String buildQuery(){
        // Always returns an empty string, because this loader queries the SAP web service and not
        // SQL.
        String strQuery = "";
        return strQuery;
    }

    /**
     * Consume el webservice read, que le entrega todos los datos del aviso. (cabecera y col posiciones)
     * @param readAvisoRequest objeto con argumentos del request
     * @return objeto con argumentos de la respuesta.
     * @throws Exception
     */
    private DtReadAvisoRes readAdvice(DtReadAviso readAvisoRequest) throws Exception{
        // A fresh service and port are built on every call, so each read gets its own request
        // context.
        serviceLeer = new BSRMESSIAvisoMantenimientoReadOut();
        portLeer = serviceLeer.getHTTPPort();

        // user y pwd para autentificarse al servicio SAP
        BindingProvider provAviso = (BindingProvider) portLeer;
        provAviso.getRequestContext().put(BindingProvider.USERNAME_PROPERTY,this.source.getUserName());
        provAviso.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY,this.source.getPassword());
        // A synchronous call; any SOAP or transport failure is thrown to loadData, which logs it
        // and records it in the detail text.
        DtReadAvisoRes readAvisoResponse = portLeer.siAvisoMantenimientoReadOut(readAvisoRequest);
        return readAvisoResponse;
    }

    /**
     * Mirrors readAdvice for the update service, building a new service and port and setting the
     * same credentials on each call.
     */
    private MaintenanceRequestChangeConfirmationMessageSync updateAdvice(DtUpdateAviso readAvisoRequest) throws Exception{
        serviceModificar = new BSRMESSIAvisoMantenimientoUpdateOut();
        portModificar = serviceModificar.getHTTPPort();

        BindingProvider provModificar = (BindingProvider) portModificar;
        provModificar.getRequestContext().put(BindingProvider.USERNAME_PROPERTY,this.source.getUserName());
        provModificar.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY,this.source.getPassword());
        MaintenanceRequestChangeConfirmationMessageSync response = portModificar.siAvisoMantenimientoUpdateOut(readAvisoRequest);
        return response;
    }
    /**
     * Lee desde SAP el aviso de cada detencion y lo modifica con
     * los campos seleccionados
     * @return un Array con la cantidad de avisos modificados y el detalle del proceso
     * @throws Exception
     */
    @Override
    public Object[] loadData()  throws Exception
    {
        // msgDetalle collects one human-readable line per event. actualizadas counts the SAP log
        // items whose note ends in "grabado".
        String msgDetalle = "";
        int actualizadas = 0;

        Set< Map.Entry< String, List<IRMDStop> > > entrySet = stopMap.entrySet();
        Iterator< Map.Entry< String, List<IRMDStop> > > iMachine = entrySet.iterator();
        Map.Entry< String, List<IRMDStop> > machine;

        // Para cada grupo (maquina) de detenciones
        while( iMachine.hasNext() )
        {
            machine = iMachine.next();
            List<IRMDStop> list = machine.getValue();
            // A raw iterator is used, so each element is cast back to IRMDStop below.
            Iterator itstop = list.listIterator();
            IRMDStop stop;

            //Para cada detencion dentro de la lista de detenciones
            //Llama al Webservice de SAP para consultar.
            while( itstop.hasNext() ){

                stop = (IRMDStop) itstop.next();
                String codigoEquipo = stop.getCodigoEquipo();
                String nroAviso = stop.getAviso();
                // A stop is processed only if its aviso is not the NO_CONFIGURADO marker and this
                // flag is true; all other stops add nothing to the log.
                Boolean enviarAviso = stop.getEnviarAviso();

                DtReadAviso readAvisoRequest = new DtReadAviso();
                if ( !nroAviso.equals(Keys.NO_CONFIGURADO) && enviarAviso ) {
                    DtReadAvisoRes readAvisoResponse = null;
                    try{
                        readAvisoRequest.setNumeroAviso(nroAviso);
                        // Dispatches on the connection mode read at construction. Server mode
                        // passes the source credentials explicitly, because BeanCliente has no
                        // binding context.
                        if(this.conectionMode.equals(Keys.StandAlone)){
                            readAvisoResponse = this.readAdvice(readAvisoRequest);
                        }else if(this.conectionMode.equals(Keys.Server)){
                            readAvisoResponse = cliente.readAdvice(readAvisoRequest,source.getUserName(),source.getPassword());
                        }
                        // Failures reported by BeanCliente through getException are added to the
                        // log the same way as thrown exceptions. Since cliente always exists, this
                        // check also runs in StandAlone mode.
                        if(this.cliente != null && this.cliente.getException() != null){
                            msgDetalle += "- Hubo un problema en el servicio SAP al intentar extraer información para el Aviso["+nroAviso+"]\n";
                            msgDetalle += "\t- "+this.cliente.getException().getMessage()+"\n";
                        }
                    }catch(Exception ex){
                        Logger.getLogger(SAPBasicLoader.class.getName()).log(Level.SEVERE, null, ex);
                        msgDetalle += "- Hubo un problema en el servicio SAP al intentar extraer información para el Aviso["+nroAviso+"]\n";
                        msgDetalle += "\t- "+ex.getMessage()+"\n";
                    }

                    if ( readAvisoResponse != null ){
                        String nroAvisoRes = readAvisoResponse.getNumeroAviso();
                        // A response with a null or empty notice number counts as not found, and
                        // the else branch at the end records it.
                        if( nroAvisoRes != null && !nroAvisoRes.equals("") ){
                            msgDetalle += "- Se obtuvo información del Aviso["+nroAviso+"]\n";
                            //Para cada tupla (clave - valor)
                            List<Integer> fields = fieldSource.getFields();
                            // The join index is applied after all selected fields. If it is also
                            // in fields, the same column is written and logged twice.
                            int join = fieldSource.getJoin();

                            // The notice is parsed with item (position) data only if symptom, mode
                            // or cause is among the selected fields. For example, fields holding
                            // only the start date produce a header-only notice.
                            boolean hasItem = fields.contains(RMDStop.getIndexFromKey(Keys.Sintoma)) || fields.contains(RMDStop.getIndexFromKey(Keys.Modo)) || fields.contains(RMDStop.getIndexFromKey(Keys.Causa));
                            IRMDNotice notice = RMDNotice.parse(nroAviso, readAvisoResponse, stop, hasItem);

                            // Recorre los campos seleccionados
                            for (int field : fields ){
                                // Each call returns one log line, or an empty string if a date
                                // failed to parse. Only ParseException is caught inside, so any
                                // other exception, such as a null column value, ends loadData.
                                msgDetalle+= this.setValueToNotice(notice, field, stop );
                            }
                            
                            msgDetalle+= this.setValueToNotice(notice, join, stop );

                            // The short and long descriptions are rebuilt only when mode or cause
                            // was selected. They use the stop's tipo column and the equipment name
                            // found by searching root with the equipment code as nick.
                            int INDEX_MODO = StopModeManager.getIndexFromKey(Keys.Modo);
                            int INDEX_CAUSA = StopModeManager.getIndexFromKey(Keys.Causa);
                            int INDEX_TIPO = StopModeManager.getIndexFromKey(Keys.Tipo);
                            int INDEX_COMENTARIO = StopModeManager.getIndexFromKey(Keys.Comentario);
                            if(fields.contains(INDEX_MODO) || fields.contains(INDEX_CAUSA)){
                                Object tipo = stop.getColumnValueAt(INDEX_TIPO);
                                this.criteria.setNick(codigoEquipo);
                                Subsystem ss = this.root.search(this.criteria);
                                String nombreEquipo = ss.getName();
                                TupleType tt = TupleType.parse(tipo.toString());
                                notice.generateDescripcionCorto(tt, nombreEquipo);
                                notice.generateDescripcionLargo(tt,nombreEquipo, codigoEquipo);
                            }
                            
                            MaintenanceRequestChangeConfirmationMessageSync response = null;
                            try{
                                // Builds the request for the current mode and sends it. As with
                                // the read, a throw or a client exception is logged and the
                                // response stays null.
                                response = this.wsModificarAviso(notice);
                                if(this.cliente != null && this.cliente.getException() != null){
                                    msgDetalle += "- Hubo un problema de SAP al intentar modificar información del Aviso["+nroAviso+"]\n";
                                    msgDetalle += "\t- "+this.cliente.getException().getMessage()+"\n";
                                }
                            }catch(Exception ex){
                                Logger.getLogger(SAPBasicLoader.class.getName()).log(Level.SEVERE, null, ex);
                                msgDetalle += "- Hubo un problema de SAP al intentar modificar información del Aviso["+nroAviso+"]\n";
                                msgDetalle += "\t- "+ex.getMessage()+"\n";
                            }

                            if ( response != null){
                                MaintenanceRequestChangeConfirmationMessageSync.MaintenanceRequest maintenanceRequest = response.getMaintenanceRequest();
                                Log log = response.getLog();
                                String nroAvisoStr = "";
                                String msg = "";
                                // Results are read only when SAP returns both the maintenance
                                // request and a log. Each log item adds one line, with its type,
                                // severity and note, to the detail text.
                                if( maintenanceRequest != null && log != null ){
                                    List<LogItem> itemList = log.getItem();
                                    if( itemList != null && !itemList.isEmpty() ){
                                        for (LogItem logItem : itemList) {
                                            String typeID = logItem.getTypeID();
                                            String severityCode = logItem.getSeverityCode();
                                            String note = logItem.getNote();
                                            // Every item whose note ends in "grabado" increments
                                            // the counter. A notice whose log has two such items
                                            // therefore adds 2 to actualizadas.
                                            if( note.matches(".*grabado$") ){
                                                actualizadas++;
                                            }

                                            nroAvisoStr = maintenanceRequest.getID().getValue();
                                            msg = "\t- Resultado al modificar el Aviso ["+nroAvisoStr+"]: typeID["+typeID+"] severityCode["+severityCode+"] note["+note+"]\n";
                                            msgDetalle += msg;
                                            logger.debug(msg);
                                        }
                                    }
                                }
                            }
                        }else{
                            msgDetalle += "- No se pudo obtener información del Aviso["+nroAviso+"]\n";
                       }
                    }
                } // fin if
            } // fin while itstop.hasNext()
        } // fin while iMachine.hasNext()
        // Returns an Integer count followed by the detail String; callers read them by position.
        return new Object[]{ actualizadas , msgDetalle};
    }

    @Override
    public int getSourceCode() {
        // The fixed source code 6 keys every property lookup in this class, including
        // CONNECTION_MODE and the StopPropertiesManager values.
        return 6;
    }

    @Override
    public void setData(Map<String, List<IRMDStop>> stopMap) {
        // Replaces the stop map with no type check on the source, so it can set the map that the
        // constructor left null.
        this.stopMap = stopMap;
    }

    /**
     * Reads the stop's column at index field and compares it with the index of each known key in
     * turn. On a match it copies the value into the notice and returns a log line naming the field
     * and value. An index that matches no key changes nothing but still yields a line with empty
     * field and value.
     */
    private String setValueToNotice(IRMDNotice notice, int field, IRMDStop stop ){
        Object value = stop.getColumnValueAt(field);
        String msg = "";
        String valorModificar = "";
        String campoModificar = "";
        try
        {
            // Dates are parsed with IRMDStop.dateFormatter. A bad string throws ParseException
            // before the setter runs, so the notice keeps its old date.
            if( field == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada) ){
                // Si el campo obtenido es Fecha_Inicio_Parada
                // Se modifica dicho campo en el aviso
                notice.setFechaInicioAveria(IRMDStop.dateFormatter.parse(value.toString()));
                campoModificar = Keys.Fecha_Inicio_Parada;
                // The value is parsed a second time for the log, so the log shows Date.toString()
                // and not the raw column text.
                valorModificar = IRMDStop.dateFormatter.parse(value.toString()).toString();
            } else if ( field == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada) ){
                // Si el campo obtenido es Fecha_Termino_Parada
                // Se modifica dicho campo en el aviso
                notice.setFechaTerminoAveria(IRMDStop.dateFormatter.parse(value.toString()));
                campoModificar = Keys.Fecha_Termino_Parada;
                valorModificar = IRMDStop.dateFormatter.parse(value.toString()).toString();
            } else if ( field == StopModeManager.getIndexFromKey(Keys.Tipo) ){
                // Obtiene el tipo de detención
                String tipoStr = stop.getTipoDetencion();
                // The work center is generated from the stop's tipo detención, while the log shows
                // the raw column value.
                TupleType tt = TupleType.parse(tipoStr);
                notice.generatePuestoTrabajo(tt);

                String valueStr = value.toString();
                campoModificar = Keys.Tipo;
                valorModificar = valueStr;
            } else if ( field == StopModeManager.getIndexFromKey(Keys.Sintoma) ){
                // Si el campo obtenido es Sintoma
                // Se modifica dicho campo en el aviso
                String str[] = null;
                String valueStr = value.toString();
                // The NO_CONFIGURADO marker leaves the notice's symptom fields unchanged. For
                // example, "S1-07" sets group "S1" and code "07", while "S1" or "S1-07-X" changes
                // nothing. In every case the log line still reports the raw value.
                if( !valueStr.equals(Keys.NO_CONFIGURADO) ){
                    str = valueStr.split(this.SEPARATOR);
                    if( str.length == 2 ){
                        notice.setGrupoSintomaAveria(str[0]);
                        notice.setCodigoSintomaAveria(str[1]);
                    }
                }
                campoModificar = Keys.Sintoma;
                valorModificar = valueStr;

            } else if ( field == StopModeManager.getIndexFromKey(Keys.Modo) ){
                // Si el campo obtenido es Modo
                // Se modifica dicho campo en el aviso
                String str[] = null;
                String valueStr = value.toString();
                // Same split rule as for symptom, but it fills the object part group and code.
                if( !valueStr.equals(Keys.NO_CONFIGURADO) ){
                    str = valueStr.split(this.SEPARATOR);
                    if( str.length == 2 ){
                        notice.setGrupoCodigoParteObj(str[0]);
                        notice.setCodigoParteObj(str[1]);
                    }
                }
                campoModificar = Keys.Modo;
                valorModificar = valueStr;

            } else if ( field == StopModeManager.getIndexFromKey(Keys.Causa) ){
                // Si el campo obtenido es Causa
                // Se modifica dicho campo en el aviso
                String str[] = null;
                String valueStr = value.toString();
                // Same split rule again, filling the failure cause group and code that the update
                // builders send only inside an item with a cause.
                if( !valueStr.equals(Keys.NO_CONFIGURADO) ){
                    str = valueStr.split(this.SEPARATOR);
                    if( str.length == 2 ){
                        notice.setGrupoCausaAveria(str[0]);
                        notice.setCodigoCausaAveria(str[1]);
                    }
                }
                campoModificar = Keys.Causa;
                valorModificar = valueStr;

            } else if ( field == StopModeManager.getIndexFromKey(Keys.Aviso) ){
                // Si el campo obtenido es Aviso
                // Se modifica dicho campo en el aviso
                notice.setNumeroAviso(value.toString());
                campoModificar = Keys.Aviso;
                valorModificar = value.toString();
            } else if ( field == StopModeManager.getIndexFromKey(Keys.Comentario) ){
                // Si el campo obtenido es Comentario
                // Se modifica dicho campo en el aviso
                notice.setComentario(value.toString());
                campoModificar = Keys.Comentario;
                valorModificar = value.toString();
            }
            // Built only after the branches succeed. When a ParseException jumps to the catch, msg
            // stays empty, so that stop adds nothing to the detail text.
            msg = new StringBuilder().append("\t- Detención: [").append(stop.getCodigoEquipo()).append("] [").append(IRMDStop.dateFormatter.format(stop.getFechaInicioDetencion())).append("]. ").
                append("Modificando [").append(campoModificar).append("] con [").append(valorModificar).append("]\n").toString();

        }
        catch (ParseException ex)
        {
            // Parse failures are logged here and not reported to the caller beyond the empty
            // return value.
            Logger.getLogger(SAPBasicLoader.class.getName()).log(Level.SEVERE, null, ex);
        }

        return msg;
    }

    /**
     * Chooses the request type by mode: a DtUpdateAviso sent through this class's own port, or a
     * flat Transporter sent through BeanCliente. With any other mode it returns null, and loadData
     * then records no result.
     */
    private MaintenanceRequestChangeConfirmationMessageSync wsModificarAviso(IRMDNotice notice) throws Exception{
        MaintenanceRequestChangeConfirmationMessageSync response = null;
        if(this.conectionMode.equals(Keys.StandAlone)){
            DtUpdateAviso request = getDtReadAvisoFromNotice(notice);
            response = this.updateAdvice(request);
        }else if(this.conectionMode.equals(Keys.Server)){
            Transporter request = getTransporterFromNotice(notice);
            response = cliente.updateAdvice(request,source.getUserName(),source.getPassword());
        }
        return response;
    }

    /**
     * Copies the notice into a StandAlone update request. Number, descriptions and technical
     * location are always set; the other header fields only when non-empty. Dates are converted to
     * XMLGregorianCalendar. One item is added only when the notice has a position classification
     * number. Every value is also printed to standard output.
     */
    private DtUpdateAviso getDtReadAvisoFromNotice(IRMDNotice notice){
        String numero_aviso = notice.getNumeroAviso();
        String descripcion_corto = notice.getDescripcionCorto();
        String descripcion_largo = notice.getDescripcionLargo();
        String ubicacion_tecnica = notice.getUbicacionTecnica();

        // Puede estar vacio
        String equipo = notice.getEquipo();
        String conjunto = notice.getConjunto();
        String grupo_planificador = notice.getGrupoPlanificador();
        String centro_planificacion = notice.getCentroPlanificador();
        String puesto_trabajo = notice.getPuestoTrabajo();
        String centro_puesto_trabajo = notice.getCentroPuestoTrabajo();
        String responsable = notice.getResponsable();
        String autor_aviso = notice.getAutorAviso();
        String indicador_parada = notice.getIndicadorParada();

        // Solo se modifica cuando es item
        String numero_clasificacion_posicion = notice.getNumeroClasificacionPosicion();
        String grupo_codigo_parte_obj = notice.getGrupoCodigoParteObj();
        String codigo_parte_obj = notice.getCodigoParteObj();
        String grupo_sintoma_averia = notice.getGrupoSintomaAveria();
        String codigo_sintoma_averia = notice.getCodigoSintomaAveria();
        String texto_sintoma = notice.getTextoSintoma();
        String texto_largo_sintoma = notice.getTextoLargoSintoma();

        // Action code es para indicar si se borra y/o modifica.
        String action_code = "01";

        // aqui solo se podria modificar los siguientes 5 txt
        BigInteger numero_clasificacion_causa = this.bigInteger;
        String grupo_causa_averia = notice.getGrupoCausaAveria();
        String codigo_causa_averia = notice.getCodigoCausaAveria();
        String texto_causa = notice.getTextoCausa();
        String texto_largo_causa = notice.getTextoLargoCausa();

        DtUpdateAviso request = new DtUpdateAviso();
        request.setNumeroAviso(numero_aviso);
        request.setDescripcionCorto(descripcion_corto);
        request.setDescripcionLargo(descripcion_largo);
        request.setUbicacionTecnica(ubicacion_tecnica);

        // Puede estar vacio
        if ( equipo != null && !equipo.equals("")  ){
            request.setEquipo(equipo);
        }
        if( conjunto != null && !conjunto.equals("") ){
            request.setConjunto(conjunto);
        }
        if ( grupo_planificador != null && !grupo_planificador.equals("") ){
            request.setGrupoPlanificador(grupo_planificador);
        }
        if ( centro_planificacion != null && !centro_planificacion.equals("") ){
            request.setCentroPlanificacion(centro_planificacion);
        }
        if ( puesto_trabajo != null && !puesto_trabajo.equals("")  ){
            request.setPuestoTrabajo(puesto_trabajo);
        }
        if ( centro_puesto_trabajo != null && !centro_puesto_trabajo.equals("") ){
            request.setCentroPuestoTrabajo(centro_puesto_trabajo);
        }
        if ( responsable != null && !responsable.equals("") ){
            request.setResponsable(responsable);
        }
        if ( autor_aviso != null && !autor_aviso.equals("") ){
            request.setAutorAviso(autor_aviso);
        }
        // A missing stop indicator is sent as the string "false", so the request always carries
        // one.
        if ( indicador_parada != null && !indicador_parada.equals("") ){
            request.setIndicadorParada(indicador_parada);
        }else{
            request.setIndicadorParada("false");
        }

        // Each non-null date goes through the shared calendar into an XMLGregorianCalendar. If
        // DatatypeFactory cannot be created, the exception leaves the try block, and that date and
        // any later ones are left unset.
        XMLGregorianCalendar fechaHora = null;
        try {
            if ( notice.getFechaAviso() != null ){
                gregorianCalendar.setTime(notice.getFechaAviso());
                fechaHora = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
                request.setFechahoraInicioAviso(fechaHora);
            }
            if ( notice.getFechaInicioAveria() != null ){
                gregorianCalendar.setTime(notice.getFechaInicioAveria());
                fechaHora = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
                request.setFechahoraInicioAveria(fechaHora);
            }
            if ( notice.getFechaTerminoAveria() != null ){
                gregorianCalendar.setTime(notice.getFechaTerminoAveria());
                fechaHora = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
                request.setFechahoraTerminoAveria(fechaHora);
            }

        } catch (DatatypeConfigurationException ex) {
            Logger.getLogger(SAPBasicLoader.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Solo si corresponde a una posicion (item)
        if ( notice.getNumeroClasificacionPosicion() != null ){
            List<DtUpdateAviso.Item> listItem = new ArrayList<DtUpdateAviso.Item>();
            DtUpdateAviso.Item item = new DtUpdateAviso.Item();
            item.setNumeroClasificacionPosicion(numero_clasificacion_posicion);

            // Object part group and code are always sent, as "" when missing, while empty symptom
            // fields are left out.
            if ( grupo_codigo_parte_obj != null && !grupo_codigo_parte_obj.equals("") ){
                item.setGrupoCodigoParteObj(grupo_codigo_parte_obj);
            }else{
                item.setGrupoCodigoParteObj("");
            }
            if ( codigo_parte_obj != null && !codigo_parte_obj.equals("") ){
                item.setCodigoParteObj(codigo_parte_obj);
            }else{
                item.setCodigoParteObj("");
            }
            if ( grupo_sintoma_averia != null && !grupo_sintoma_averia.equals("") ){
                item.setGrupoSintomaAveria(grupo_sintoma_averia);
            }
            if ( codigo_sintoma_averia != null && !codigo_sintoma_averia.equals("") ){
                item.setCodigoSintomaAveria(codigo_sintoma_averia);
            }
            if ( texto_sintoma != null && !texto_sintoma.equals("") ){
                item.setTextoSintoma(texto_sintoma);
            }
            if ( texto_largo_sintoma != null && !texto_largo_sintoma.equals("") ){
                item.setTextoLargoSintoma(texto_largo_sintoma);
            }

            item.setActionCode(action_code);

            // esto deberia ir = "" o null
            item.setID("");

            // si las posiciones ya tienen causa. se modifica
            if ( notice.getNumeroClasificacionCausa() != null ){
                if( grupo_causa_averia != null && !grupo_causa_averia.equals("") ){
                    List<DtUpdateAviso.Item.Causa> listCausa = new ArrayList<DtUpdateAviso.Item.Causa>();
                    DtUpdateAviso.Item.Causa causa = new DtUpdateAviso.Item.Causa();
                    causa.setNumeroClasificacionCausa(numero_clasificacion_causa);
                    causa.setGrupoCausaAveria(grupo_causa_averia);
                    if ( codigo_causa_averia != null && !codigo_causa_averia.equals("") ){
                        causa.setCodigoCausaAveria(codigo_causa_averia);
                    }
                    if ( texto_causa != null && !texto_causa.equals("") ){
                        causa.setTextoCausa(texto_causa);
                    }else{
                        causa.setTextoCausa(".");
                    }
                    if ( texto_largo_causa != null && !texto_largo_causa.equals("") ){
                        causa.setTextoLargoCausa(texto_largo_causa);
                    }
                    causa.setID("");
                    causa.setActionCode(action_code);

                    listCausa.add(causa);
                    // The list is assigned directly to the public causa field, replacing whatever
                    // list the item held.
                    item.causa = listCausa;
                }
            }

            listItem.add(item);
            // The request ends up with exactly one item.
            request.item = listItem;

        }

        // Prints every field to standard output. Null strings print as "null", and dates are
        // formatted with IRMDNotice.dateFormatter.
        System.out.println(new StringBuilder().
                append("numero_aviso[").append(numero_aviso).append("]\n").
                append("descripcion_corto[").append(descripcion_corto).append("]\n").
                append("descripcion_largo[").append(descripcion_largo).append("]\n").
                append("ubicacion_tecnica[").append(ubicacion_tecnica).append("]\n").
                append("equipo[").append(equipo).append("]\n").
                append("conjunto[").append(conjunto).append("]\n").
                append("grupo_planificador[").append(grupo_planificador).append("]\n").
                append("centro_planificacion[").append(centro_planificacion).append("]\n").
                append("puesto_trabajo[").append(puesto_trabajo).append("]\n").
                append("centro_puesto_trabajo[").append(centro_puesto_trabajo).append("]\n").
                append("responsable[").append(responsable).append("]\n").
                append("autor_aviso[").append(autor_aviso).append("]\n").
                append("fecha_aviso[").append(notice.getFechaAviso() == null ? null : IRMDNotice.dateFormatter.format(notice.getFechaAviso())).append("]\n").
                append("fecha_inicio_aviso[").append(notice.getFechaInicioAveria() == null ? null : IRMDNotice.dateFormatter.format(notice.getFechaInicioAveria())).append("]\n").
                append("fecha_termino_aviso[").append(notice.getFechaTerminoAveria() == null ? null : IRMDNotice.dateFormatter.format(notice.getFechaTerminoAveria())).append("]\n").
                append("indicador_parada[").append(indicador_parada).append("]\n").
                append("\tnumero_clasificacion_posicion[").append(numero_clasificacion_posicion).append("]\n").
                append("\tgrupo_codigo_parte_obj[").append(grupo_codigo_parte_obj).append("]\n").
                append("\tcodigo_parte_obj[").append(codigo_parte_obj).append("]\n").
                append("\tgrupo_sintoma_averia[").append(grupo_sintoma_averia).append("]\n").
                append("\tcodigo_sintoma_averia[").append(codigo_sintoma_averia).append("]\n").
                append("\ttexto_sintoma[").append(texto_sintoma).append("]\n").
                append("\ttexto_largo_sintoma[").append(texto_largo_sintoma).append("]\n").
                append("\t\tnumero_clasificacion_causa[").append(numero_clasificacion_causa).append("]\n").
                append("\t\tgrupo_causa_averia[").append(grupo_causa_averia).append("]\n").
                append("\t\tcodigo_causa_averia[").append(codigo_causa_averia).append("]\n").
                append("\t\ttexto_causa[").append(texto_causa).append("]\n").
                append("\t\ttexto_largo_causa[").append(texto_largo_causa).append("]\n").toString());
        return request;
    }

    /**
     * Builds the flat Transporter used in Server mode from the same notice, with the same rules as
     * getDtReadAvisoFromNotice except where noted below. Dates are passed as plain Date values,
     * and no action code or ID is set.
     */
    private Transporter getTransporterFromNotice(IRMDNotice notice){
        String numero_aviso = notice.getNumeroAviso();
        String descripcion_corto = notice.getDescripcionCorto();
        String descripcion_largo = notice.getDescripcionLargo();
        String ubicacion_tecnica = notice.getUbicacionTecnica();

        // Puede estar vacio
        String equipo = notice.getEquipo();
        String conjunto = notice.getConjunto();
        String grupo_planificador = notice.getGrupoPlanificador();
        String centro_planificacion = notice.getCentroPlanificador();
        String puesto_trabajo = notice.getPuestoTrabajo();
        String centro_puesto_trabajo = notice.getCentroPuestoTrabajo();
        String responsable = notice.getResponsable();
        String autor_aviso = notice.getAutorAviso();
        String indicador_parada = notice.getIndicadorParada();

        // Solo se modifica cuando es item
        String numero_clasificacion_posicion = notice.getNumeroClasificacionPosicion();
        String grupo_codigo_parte_obj = notice.getGrupoCodigoParteObj();
        String codigo_parte_obj = notice.getCodigoParteObj();
        String grupo_sintoma_averia = notice.getGrupoSintomaAveria();
        String codigo_sintoma_averia = notice.getCodigoSintomaAveria();
        String texto_sintoma = notice.getTextoSintoma();
        String texto_largo_sintoma = notice.getTextoLargoSintoma();

        // Action code es para indicar si se borra y/o modifica.
        String action_code = "01";

        // aqui solo se podria modificar los siguientes 5 txt
        String numero_clasificacion_causa = notice.getNumeroClasificacionCausa();
        String grupo_causa_averia = notice.getGrupoCausaAveria();
        String codigo_causa_averia = notice.getCodigoCausaAveria();
        String texto_causa = notice.getTextoCausa();
        String texto_largo_causa = notice.getTextoLargoCausa();

        Transporter request = new Transporter();
        request.setNumeroAviso(numero_aviso);
        request.setDescripcionCorto(descripcion_corto);
        request.setDescripcionLargo(descripcion_largo);
        request.setUbicacionTecnica(ubicacion_tecnica);

        // Puede estar vacio
        if ( equipo != null && !equipo.equals("")  ){
            request.setEquipo(equipo);
        }
        if( conjunto != null && !conjunto.equals("") ){
            request.setConjunto(conjunto);
        }
        if ( grupo_planificador != null && !grupo_planificador.equals("") ){
            request.setGrupoPlanificador(grupo_planificador);
        }
        if ( centro_planificacion != null && !centro_planificacion.equals("") ){
            request.setCentroPlanificador(centro_planificacion);
        }
        if ( puesto_trabajo != null && !puesto_trabajo.equals("")  ){
            request.setPuestoTrabajo(puesto_trabajo);
        }
        if ( centro_puesto_trabajo != null && !centro_puesto_trabajo.equals("") ){
            request.setCentroPuestoTrabajo(centro_puesto_trabajo);
        }
        // Unlike the StandAlone request, a missing responsable is sent here as an empty string
        // instead of being left unset.
        if ( responsable != null && !responsable.equals("") ){
            request.setResponsable(responsable);
        }else{
            request.setResponsable("");
        }
        if ( autor_aviso != null && !autor_aviso.equals("") ){
            request.setAutorAviso(autor_aviso);
        }
        if ( indicador_parada != null && !indicador_parada.equals("") ){
            request.setIndicadorParada(indicador_parada);
        }else{
            request.setIndicadorParada("false");
        }

        // Dates are copied as they are, nulls included, without any calendar conversion.
        request.setFechaAviso(notice.getFechaAviso());
        request.setFechaInicioAveria(notice.getFechaInicioAveria());
        request.setFechaTerminoAveria(notice.getFechaTerminoAveria());

        // Solo si corresponde a una posicion (item)
        if ( notice.getNumeroClasificacionPosicion() != null ){
            request.setNumeroClasificacionPosicion(numero_clasificacion_posicion);

            if ( grupo_codigo_parte_obj != null && !grupo_codigo_parte_obj.equals("") ){
                request.setGrupoCodigoParteObj(grupo_codigo_parte_obj);
            }else{
                request.setGrupoCodigoParteObj("");
            }
            if ( codigo_parte_obj != null && !codigo_parte_obj.equals("") ){
                request.setCodigoParteObj(codigo_parte_obj);
            }else{
                request.setCodigoParteObj("");
            }
            if ( grupo_sintoma_averia != null && !grupo_sintoma_averia.equals("") ){
                request.setGrupoSintomaAveria(grupo_sintoma_averia);
            }
            if ( codigo_sintoma_averia != null && !codigo_sintoma_averia.equals("") ){
                request.setCodigoSintomaAveria(codigo_sintoma_averia);
            }
            if ( texto_sintoma != null && !texto_sintoma.equals("") ){
                request.setTextoSintoma(texto_sintoma);
            }
            if ( texto_largo_sintoma != null && !texto_largo_sintoma.equals("") ){
                request.setTextoLargoSintoma(texto_largo_sintoma);
            }

            // si las posiciones ya tienen causa. se modifica
            if ( notice.getNumeroClasificacionCausa() != null ){
                if( grupo_causa_averia != null && !grupo_causa_averia.equals("") ){
                    request.setNumeroClasificacionCausa(numero_clasificacion_causa);
                    request.setGrupoCausaAveria(grupo_causa_averia);
                    if ( codigo_causa_averia != null && !codigo_causa_averia.equals("") ){
                        request.setCodigoCausaAveria(codigo_causa_averia);
                    }
                    if ( texto_causa != null && !texto_causa.equals("") ){
                        request.setTextoCausa(texto_causa);
                    }else{
                        request.setTextoCausa(".");
                    }
                    if ( texto_largo_causa != null && !texto_largo_causa.equals("") ){
                        request.setTextoLargoCausa(texto_largo_causa);
                    }
                }
            }
        }

        // The same standard-output dump as in the StandAlone builder, listing each value of the
        // request being sent.
        System.out.println(new StringBuilder().
                append("numero_aviso[").append(numero_aviso).append("]\n").
                append("descripcion_corto[").append(descripcion_corto).append("]\n").
                append("descripcion_largo[").append(descripcion_largo).append("]\n").
                append("ubicacion_tecnica[").append(ubicacion_tecnica).append("]\n").
                append("equipo[").append(equipo).append("]\n").
                append("conjunto[").append(conjunto).append("]\n").
                append("grupo_planificador[").append(grupo_planificador).append("]\n").
                append("centro_planificacion[").append(centro_planificacion).append("]\n").
                append("puesto_trabajo[").append(puesto_trabajo).append("]\n").
                append("centro_puesto_trabajo[").append(centro_puesto_trabajo).append("]\n").
                append("responsable[").append(responsable).append("]\n").
                append("autor_aviso[").append(autor_aviso).append("]\n").
                append("fecha_aviso[").append(notice.getFechaAviso() == null ? null : IRMDNotice.dateFormatter.format(notice.getFechaAviso())).append("]\n").
                append("fecha_inicio_aviso[").append(notice.getFechaInicioAveria() == null ? null : IRMDNotice.dateFormatter.format(notice.getFechaInicioAveria())).append("]\n").
                append("fecha_termino_aviso[").append(notice.getFechaTerminoAveria() == null ? null : IRMDNotice.dateFormatter.format(notice.getFechaTerminoAveria())).append("]\n").
                append("indicador_parada[").append(indicador_parada).append("]\n").
                append("\tnumero_clasificacion_posicion[").append(numero_clasificacion_posicion).append("]\n").
                append("\tgrupo_codigo_parte_obj[").append(grupo_codigo_parte_obj).append("]\n").
                append("\tcodigo_parte_obj[").append(codigo_parte_obj).append("]\n").
                append("\tgrupo_sintoma_averia[").append(grupo_sintoma_averia).append("]\n").
                append("\tcodigo_sintoma_averia[").append(codigo_sintoma_averia).append("]\n").
                append("\ttexto_sintoma[").append(texto_sintoma).append("]\n").
                append("\ttexto_largo_sintoma[").append(texto_largo_sintoma).append("]\n").
                append("\t\tnumero_clasificacion_causa[").append(numero_clasificacion_causa).append("]\n").
                append("\t\tgrupo_causa_averia[").append(grupo_causa_averia).append("]\n").
                append("\t\tcodigo_causa_averia[").append(codigo_causa_averia).append("]\n").
                append("\t\ttexto_causa[").append(texto_causa).append("]\n").
                append("\t\ttexto_largo_causa[").append(texto_largo_causa).append("]\n").toString());
        return request;
    }
}
