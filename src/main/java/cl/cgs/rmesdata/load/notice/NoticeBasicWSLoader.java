/*
 * Sends every notice held in a map of per-key notice lists to an SAP maintenance-request web
 * service, one call per notice, and writes the returned notice number back onto the notice and
 * onto its linked stop or novelty. loadData walks the map and, for each notice, calls
 * wsCrearAviso. That method fills one reused DtCrearAviso request from the notice, then either
 * calls the generated service port through createAdvice or hands the request to a BeanCliente,
 * depending on a connection mode read once at construction. Each outcome adds a line to a text
 * report, and successes add to a count; both are returned together. The request object and the
 * cause number are instance state rebuilt in place on every call, so one instance handles one
 * notice at a time.
 */
package cl.cgs.rmesdata.load.notice;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.BSRMESSIAvisoMantenimientoCreateOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.DtCrearAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.Log;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.LogItem;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.MaintenanceRequestCreateConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.MaintenanceRequestID;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.SIAvisoMantenimientoCreateOut;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.server.BeanCliente;
import cl.cgs.rmesdata.datasource.sap.wsdl.andina.SAPWSSource;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.ws.BindingProvider;

/**
 * Loader bound to source code 6. Notices are not stored anywhere here; loading means creating them
 * remotely and updating the in-memory objects with the resulting number.
 */
public class NoticeBasicWSLoader implements INoticeLoader{

	/**
	 * Plugin logger; loadData writes the whole accumulated report to it at debug level once all
	 * notices are processed.
	 */
	private static final PluginLogger log = PluginServices.getLogger(NoticeBasicWSLoader.class);
	
	
	protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Nineteen is exactly the length of text produced by the pattern above, four-digit year
	 * through seconds.
	 */
	protected final int DATETIME_LENGTH = 19;

	protected ISource source;
	protected StopPropertiesManager properties;
	/**
	 * Keyed groups of notices; only the list values are visited by loadData, and the keys are
	 * never read.
	 */
	protected Map<String,List<IRMDNotice>> noticeMap;
	
	private List<Integer> importedIndexes;
	
	// PROPIEDADES DE LA DATA
	protected final String SCHEMA_NAME = StopPropertiesManager.getValue(this.getSourceCode(),"SCHEMA_NAME");
	/**
	 * These initializers run before the constructor body and each call getSourceCode(), which
	 * returns 6 here. Because the call is virtual, a subclass override would run before that
	 * subclass's own fields are initialized.
	 */
	protected final String TABLE_NAME = StopPropertiesManager.getValue(this.getSourceCode(),"TABLE_NAME");
	
	/**
	 * Column names looked up per key from the stop properties of this source code; each is
	 * resolved once when the instance is created.
	 */
	protected final String FIELD_FECHA_INICIO =          StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_FECHA_INICIO");
	protected final String FIELD_FECHA_TERMINO =         StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_FECHA_TERMINO");
	protected final String FIELD_DURACION =              StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_DURACION");
	protected final String FIELD_CODIGO_EQUIPO =         StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_CODIGO_EQUIPO");
	protected final String FIELD_DESTINO_FINAL =         StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_DESTINO_FINAL");
	protected final String FIELD_COSTO =                 StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_COSTO");
	protected final String FIELD_TIPO =                  StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_TIPO");
	protected final String FIELD_SINTOMA =               StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_SINTOMA");
	protected final String FIELD_MODO =                  StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_MODO");
	protected final String FIELD_CAUSA =                 StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_CAUSA");
	protected final String FIELD_ORDEN =                 StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_ORDEN");
	protected final String FIELD_DETIENE_SISTEMA =       StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_DETIENE_SISTEMA");
	protected final String FIELD_COMENTARIO =            StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_COMENTARIO");
	protected final String FIELD_ID =                 StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_ID");
	protected final String FIELD_CODIGO_DETENCION =      StopPropertiesManager.getValue(this.getSourceCode(),"FIELD_CODIGO_DETENCION");

	
	// OBJETOS WEB SERVICE
	private BSRMESSIAvisoMantenimientoCreateOut serviceCrearAviso;
	/**
	 * Replaced with a fresh service and port on every createAdvice call, so nothing from a
	 * previous call's binding is reused.
	 */
	private  SIAvisoMantenimientoCreateOut portCrearAviso;
	
	// Variables (Request)
	BigInteger bigIntCausa;
	/**
	 * Created once in the constructor and overwritten by wsCrearAviso for each notice; any
	 * property that call does not set would keep whatever it held from the previous notice.
	 */
	DtCrearAviso crearAvisoRequest;
        
    /**
     * Read once with the fixed code 6 rather than getSourceCode(); wsCrearAviso compares it with
     * Keys.StandAlone and Keys.Server to pick the transport.
     */
    private final String conectionMode = RMDPropertiesManager.getValue(6,"CONNECTION_MODE"); 
	
	
	/**
	 * Builds the loader around a source and the notices to send; the indexes list is only stored.
	 */
	public NoticeBasicWSLoader(ISource source, Map<String,List<IRMDNotice>> noticeMap, List<Integer> importedIndexes){
		
		this.source = source;
		
		// Properties manager keyed by this loader's source code, 6.
		this.properties = new StopPropertiesManager(getSourceCode());
		
		// The map is kept only for an SAPWSSource; any other source logs a severe message and
		// leaves noticeMap null until setData supplies one.
		if(source instanceof SAPWSSource){
			this.noticeMap = noticeMap;
		}
		else
			Logger.getLogger(NoticeBasicWSLoader.class.getName()).log(Level.SEVERE, null, "El argumento al NoticeBasicLoader debe ser SAPWSSource");
		
		this.importedIndexes = importedIndexes;
		
		// Classification number 1 for the single cause attached to every request; BigInteger is
		// immutable, so sharing one instance across requests is harmless.
		this.bigIntCausa = new BigInteger("1"); 
		this.crearAvisoRequest = new DtCrearAviso();
		
		
		
	}
	
	@Override
	public ISource getSource(){
		return this.source;
	}
	
	@Override
	public final void setSource(ISource source){
		
		this.source = source;
	}
	
	@Override
	public Map<String,List<IRMDNotice>> getData(){
		return this.noticeMap; 
    }

	/**
	 * Returns a two-element array: index 0 is the boxed count of notices that received an ID,
	 * index 1 is the multi-line report. A failure on one notice is recorded in the report and does
	 * not stop the loop.
	 */
	@Override
	public Object[] loadData() throws RMESMinFieldsException{
            
		// Counts responses that carried a non-null MaintenanceRequestID, incremented before the
		// number is checked for emptiness.
		int agregadas = 0;
		
		String msgDetalle = "";
		
		// One client is shared by every notice in this run; after each call its getException()
		// decides whether the response is examined at all.
		BeanCliente cliente = new BeanCliente();
                
                Set<Map.Entry<String, List<IRMDNotice>>> entrySet = noticeMap.entrySet();
                Iterator<Map.Entry<String, List<IRMDNotice>>> iMachine = entrySet.iterator();
                while (iMachine.hasNext()) {
                    List<IRMDNotice> list = iMachine.next().getValue();
                    
                    // Raw iterator, hence the cast to IRMDNotice on each element.
                    Iterator iNotice = list.listIterator(); 
					while (iNotice.hasNext()) {
                                                IRMDNotice notice = (IRMDNotice) iNotice.next();
                                                
                                                // Both stay empty for a notice with neither a stop
                                                // nor a novelty, and the report then shows empty
                                                // brackets for it.
                                                String codigoEquipo = "";
                                                String fechaInicio = ""; 
                                                
                                                // A stop takes precedence: if a notice has both, the
                                                // novelty's data is not used for the report.
                                                if(notice.hasStop()){
                                                    IRMDStop stop = notice.getStop();
                                                    codigoEquipo = stop.getCodigoEquipo();
                                                    // Each linked type formats its own start date with
                                                    // its own static formatter, so report dates follow
                                                    // that type's pattern.
                                                    fechaInicio = IRMDStop.dateFormatter.format( stop.getFechaInicioDetencion() );
                                                }
                                                else if(notice.hasNovelty()){
                                                    IRMDNovelty novelty = notice.getNovelty();
                                                    codigoEquipo = novelty.getCodigoEquipo();
                                                    fechaInicio = IRMDNovelty.dateFormatter.format( novelty.getFechaInicio() );
                                                }
                                                
                                                
                                                // Covers request building and the remote call. A
                                                // null response, which happens when the connection
                                                // mode matches neither known value, surfaces as an
                                                // exception here when it is dereferenced below.
                                                try{
                                                    // LLamada al Web Service que crea el aviso
                                                    MaintenanceRequestCreateConfirmationMessageSync response = wsCrearAviso(cliente,notice);
                                                    
                                                    // When the client recorded an exception, the
                                                    // response is not inspected; the notice is reported
                                                    // as not created along with the exception message.
                                                    if (cliente.getException() != null){ // Error en la serialización del aviso
                                                        Exception ex = cliente.getException();

                                                        String msg = 
                                                                    "Aviso NO Creado, Detención: [" + codigoEquipo + "] " 
                                                                    +"[" + fechaInicio + "]" 
                                                                    +"\n";



                                                            msgDetalle += msg;
                                                            msgDetalle += "\t- " +ex.getMessage() + "\n";

                                                    } else{ // Aviso serializado correctamente, SAP puede generar o NO el aviso

                                                            // Three outcomes are told apart: a maintenance
                                                            // request is present; otherwise a log is present;
                                                            // otherwise neither is present.
                                                            MaintenanceRequestCreateConfirmationMessageSync.MaintenanceRequest maintenanceRequest = response.getMaintenanceRequest();
                                                            Log logResponse = response.getLog();

                                                            boolean avisoCreado = false;

                                                            if(maintenanceRequest != null){

                                                                // Obtengo el numero de aviso creado
                                                                    MaintenanceRequestID maintenanceRequestID = maintenanceRequest.getID();

                                                                    // A request without an ID falls through with
                                                                    // avisoCreado still false and is reported by the
                                                                    // block further down.
                                                                    if(maintenanceRequestID != null){ // Aviso OK

                                                                            String numeroAviso = maintenanceRequestID.getValue();

                                                                            agregadas++;

                                                                            // An empty number still counts in agregadas but is
                                                                            // neither written back nor reported as created; it
                                                                            // ends in the not-created block.
                                                                            if(!numeroAviso.equals("")){
                                                                                avisoCreado = true;

                                                                                // ACTUALIZACION DE DETENCION YA CREA AVISO ( NUMERO AVISO Y FECHA ULTIMA ACTUALIZACION )
                                                                                notice.setNumeroAviso(numeroAviso);
                                                                                
                                                                                // The number is mirrored onto the linked object and
                                                                                // its last-modification stamp refreshed, with the
                                                                                // same stop-over-novelty precedence as above.
                                                                                if(notice.hasStop()){
                                                                                    IRMDStop stop = notice.getStop();
                                                                                    stop.setAviso(numeroAviso);
                                                                                    stop.updateUltimaModificacion(true);
                                                                                }
                                                                                else if(notice.hasNovelty()){
                                                                                    IRMDNovelty novelty = notice.getNovelty();
                                                                                    novelty.setAviso(numeroAviso);
                                                                                    novelty.updateUltimaModificacion(true);
                                                                                }
                                                                                    
                                                                                
                                                                                // Success line: the new notice number followed by
                                                                                // the equipment code and start date captured
                                                                                // earlier.
                                                                                String msg = "- Aviso Creado [" + numeroAviso +"], " + "Detención: [" + codigoEquipo + "] " + "["+ fechaInicio +"]" +"\n";
                                                                                msgDetalle += msg;
                                                                            }
                                                                    }

                                                            } else if(logResponse != null){

                                                                // Extraccion del log de errores
                                                                List<LogItem> listItem = logResponse.getItem();

                                                                // Every item in the log becomes its own report line.
                                                                // A log with a null item list adds nothing here,
                                                                // leaving only the not-created line below.
                                                                if(listItem != null){
                                                                    for(LogItem item : listItem) {
                                                                            String typeID = item.getTypeID();
                                                                            String severityCode = item.getSeverityCode();
                                                                            String note = item.getNote();
                                                                            String webURI = item.getWebURI();

                                                                             String msg = "- Problemas al crear el aviso: typeID["+ typeID+"] "
                                                                                            +"severityCode[" + severityCode + "] "
                                                                                            +"note[" + note + "] "
                                                                                            +"webURI[" + webURI + "]\n";
                                                                             msgDetalle += msg;
                                                                    }
                                                                }

                                                            } else {
                                                                String msg = "- Mensaje y Log Nulos: sin información de respuesta, Detencion ["+ codigoEquipo + "] "
                                                                                        + "["+ fechaInicio +"]" +"\n";
                                                                                msgDetalle+= msg;
                                                            }

                                                            // Reached for the log case, the empty-response case
                                                            // and an ID with an empty value, so a failure line
                                                            // follows any log lines already added.
                                                            if(!avisoCreado){ // Error en la llamada al web service

                                                                Exception ex = cliente.getException();
                                                                 String msg = "Aviso NO Creado, Detención: [" + codigoEquipo + "] "
                                                                            +"[" + fechaInicio + "]" 
                                                                            +"\n";
                                                                              msgDetalle += msg;
                                                                              if(ex != null){
                                                                                  msgDetalle += "\t- "+ ex.getMessage();
                                                                              }
                                                            }
                                                        }
                                                
                                                }
                                                catch(Exception ex){ // error en la lógica online de la clase (un error de clase) 
                                                    // Anything thrown while building, sending or reading
                                                    // the response lands here; the message is appended
                                                    // after the not-created line.
                                                    String msg = "Aviso NO Creado, Detención: [" + codigoEquipo + "] " 
                                                                            +"[" + fechaInicio + "]" 
                                                                            +"\n";
                                                                            msgDetalle += msg + ex.getMessage();
                                                            
                                                }
                                                
                                        }
		}
                
                // The full report is logged once, then returned in the same array as the count.
                log.debug(msgDetalle);
		return new Object[]{agregadas, msgDetalle};
	}
	
	@Override
	public int getSourceCode(){
		// Fixed code used by the field initializers and by the properties manager created in the
		// constructor.
		return 6;
	}

	@Override
	public void setData(Map<String, List<IRMDNotice>> noticeMap) {
		// Replaces the notices to send, with no source-type check, unlike the constructor.
		this.noticeMap = noticeMap;
	}

	@Override
	public void prepareData() throws Exception {}
        
        /**
         * Standalone transport. It builds a new service and port per call, sets the source's user
         * name and password on the port's request context through the standard JAX-WS
         * BindingProvider keys, and then invokes the operation synchronously. The cast relies on
         * JAX-WS port proxies implementing BindingProvider.
         */
        private MaintenanceRequestCreateConfirmationMessageSync createAdvice(final DtCrearAviso crearAvisoRequest) throws Exception{
            
            MaintenanceRequestCreateConfirmationMessageSync crearAvisoResponse;
            
            this.serviceCrearAviso = new BSRMESSIAvisoMantenimientoCreateOut();
            this.portCrearAviso = this.serviceCrearAviso.getHTTPPort();

            final BindingProvider provCrearAviso = (BindingProvider) this.portCrearAviso;
            provCrearAviso.getRequestContext().put( BindingProvider.USERNAME_PROPERTY, source.getUserName());
            provCrearAviso.getRequestContext().put( BindingProvider.PASSWORD_PROPERTY, source.getPassword());

	    // Blocking call; any fault the port raises propagates through wsCrearAviso to the catch in
	    // loadData.
	    crearAvisoResponse = this.portCrearAviso.siAvisoMantenimientoCreateOut(crearAvisoRequest);
            
            return crearAvisoResponse;
        }
        
	/**
	 * Copies one notice into the shared request object with a single item holding a single cause,
	 * prints the values, and sends it through the transport chosen by conectionMode. The result is
	 * null if the mode matches neither option.
	 */
	private MaintenanceRequestCreateConfirmationMessageSync wsCrearAviso (BeanCliente cliente, IRMDNotice notice) throws Exception{
            
            Calendar calendar = Calendar.getInstance();
            
            // The notice date and time are the moment the request is built, not any time taken
            // from the notice.
            Date fechaAviso = calendar.getTime();
            
            String clase_de_aviso = notice.getClaseAviso();
            String descripcion_corto = notice.getDescripcionCorto() ;
            String descripcion_largo = notice.getDescripcionLargo();
            String ubicacion_tecnica = notice.getUbicacionTecnica();
            // The equipment field is always sent empty.
            String equipo = "";
            String conjunto = ""; 
            String grupo_planificador = notice.getGrupoPlanificador();
            String centro_planificacion = notice.getCentroPlanificador();
            String puesto_trabajo = notice.getPuestoTrabajo(); 
            String centro_puesto_trabajo = notice.getCentroPuestoTrabajo();
            String responsable = ""; 
            String autor_aviso = notice.getAutorAviso();
            // Date and time come from one formatted string: the first ten characters become the
            // date, and characters 10 to 18 become the time, which therefore keeps whatever
            // separator sits at index 10. A formatted string shorter than 19 characters throws
            // StringIndexOutOfBoundsException, which is caught in loadData.
            String fecha_aviso = IRMDNotice.dateFormatter.format(fechaAviso).substring(0, 10);
            String hora_aviso =  IRMDNotice.dateFormatter.format(fechaAviso).substring(10, 19);
            // A null start or end date becomes empty date and time strings instead of failing; the
            // formatter is called twice for each date.
            String fecha_inicio_averia = notice.getFechaInicioAveria() == null ? "" :  IRMDNotice.dateFormatter.format( notice.getFechaInicioAveria()).substring(0, 10);
            String hora_inicio_averia = notice.getFechaInicioAveria() == null ? "" : IRMDNotice.dateFormatter.format( notice.getFechaInicioAveria()).substring(10, 19);
            String fecha_termino_averia = notice.getFechaTerminoAveria() == null ? "" : IRMDNotice.dateFormatter.format(notice.getFechaTerminoAveria()).substring(0, 10);
            String hora_termino_averia = notice.getFechaTerminoAveria() == null ? "" : IRMDNotice.dateFormatter.format(notice.getFechaTerminoAveria()).substring(10, 19);
            String indicador_parada = "";
            // Position number of the only item added below.
            String numero_clasificacion_posicion = "1";
            String grupo_codigo_parte_obj = notice.getGrupoCodigoParteObj();
            String codigo_parte_obj = notice.getCodigoParteObj(); 
            String grupo_sintoma_averia = notice.getGrupoSintomaAveria();
            String codigo_sintoma_averia = notice.getCodigoSintomaAveria();
            String texto_sintoma = "";
            String texto_largo_sintoma = "";
            BigInteger numero_clasificacion_causa = this.bigIntCausa ;
            String grupo_causa_averia = notice.getGrupoCausaAveria(); 
            String codigo_causa_averia = notice.getCodigoCausaAveria();
            // A single dot is sent as the cause text for every notice.
            String texto_causa = ".";
            String texto_largo_causa = "";
            
            
            // La Request
            this.crearAvisoRequest.setClaseDeAviso(clase_de_aviso);
            this.crearAvisoRequest.setDescripcionCorto(descripcion_corto);       
            this.crearAvisoRequest.setDescripcionLargo(descripcion_largo); 
            this.crearAvisoRequest.setUbicacionTecnica(ubicacion_tecnica); 
            
            this.crearAvisoRequest.setEquipo(equipo);
            
            this.crearAvisoRequest.setGrupoPlanificador(grupo_planificador); 
            this.crearAvisoRequest.setCentroPlanificacion(centro_planificacion);
            this.crearAvisoRequest.setPuestoTrabajo(puesto_trabajo); 
            this.crearAvisoRequest.setCentroPuestoTrabajo(centro_puesto_trabajo);
                        
            this.crearAvisoRequest.setAutorAviso(autor_aviso) ; 
            
            this.crearAvisoRequest.setFechaAviso(fecha_aviso); 
            this.crearAvisoRequest.setHoraAviso(hora_aviso); 
            
            
            this.crearAvisoRequest.setFechaInicioAveria(fecha_inicio_averia); 
            this.crearAvisoRequest.setHoraInicioAveria(hora_inicio_averia);
            
            this.crearAvisoRequest.setFechaTerminoAveria(fecha_termino_averia);
            this.crearAvisoRequest.setHoraTerminoAveria(hora_termino_averia); 
            
            // The stop indicator is sent as the literal string true for every notice; the
            // indicador_parada local is not used.
            this.crearAvisoRequest.setIndicadorParada("true"); // SI LLAMA DESDE AQUI ES SIEMPRE TRUE
            
            // A new list replaces the previous notice's items, so items never accumulate across
            // calls on the shared request.
            List<DtCrearAviso.Item> listItem = new ArrayList<>();
           
            DtCrearAviso.Item item = new DtCrearAviso.Item();
            item.setNumeroClasificacionPosicion(numero_clasificacion_posicion);
            item.setGrupoCodigoParteObj(grupo_codigo_parte_obj);
            item.setCodigoParteObj(codigo_parte_obj);
            item.setGrupoSintomaAveria(grupo_sintoma_averia);
            item.setCodigoSintomaAveria(codigo_sintoma_averia);
            
            List<DtCrearAviso.Item.Causa> listCausa = new ArrayList<>();

            // The one cause carries the shared number 1 plus the notice's cause group and code.
            DtCrearAviso.Item.Causa causa = new DtCrearAviso.Item.Causa();
            causa.setNumeroClasificacionCausa(numero_clasificacion_causa);
            causa.setGrupoCausaAveria(grupo_causa_averia);
            causa.setCodigoCausaAveria(codigo_causa_averia);
            causa.setTextoCausa(texto_causa);

            listCausa.add(causa);
            
            // Direct assignment replaces any cause list the item held.
            item.causa = listCausa;
            
            listItem.add(item);
            
            // Attaches the freshly built single-item list to the shared request.
            this.crearAvisoRequest.item = listItem;
            
            // Echoes every sent value to standard output before the call, independent of the
            // plugin logger.
            System.out.println( "clase_de_aviso[" + clase_de_aviso +"]"+"\n" +
								"descripcion_corto[" + descripcion_corto +"]"+"\n" +
								"descripcion_largo[" + descripcion_largo +"]"+"\n" +
								"ubicacion_tecnica[" + ubicacion_tecnica +"]"+"\n" +
								"grupo_planificador[" + grupo_planificador +"]"+"\n" +
								"centro_planificacion[" + centro_planificacion  +"]"+"\n" +
								"puesto_trabajo["+puesto_trabajo  +"]"+"\n" +
								"centro_puesto_trabajo["+centro_puesto_trabajo +"]"+"\n" +
								"autor_aviso["+autor_aviso +"]"+"\n" +
								"fecha_inicio_averia["+ fecha_inicio_averia+"]"+"\n" +
								"fecha_termino_averia["+ fecha_termino_averia+"]"+"\n" +
								"hora_inicio_averia["+hora_inicio_averia+"]"+"\n" +
								"hora_termino_averia["+hora_termino_averia+"]"+"\n" +
								"numero_clasificacion_posicion["+numero_clasificacion_posicion+"]"+"\n" +
								"grupo_codigo_parte_obj["+grupo_codigo_parte_obj+"]"+"\n" +
								"codigo_parte_obj["+ codigo_parte_obj+"]"+"\n" +
								"grupo_sintoma_averia["+grupo_sintoma_averia+"]"+"\n" +
								"codigo_sintoma_averia["+codigo_sintoma_averia+"]"+"\n" +
								"numero_clasificacion_causa["+numero_clasificacion_causa+"]"+"\n" +
								"grupo_causa_averia["+grupo_causa_averia+"]"+"\n" +
								"codigo_causa_averia["+codigo_causa_averia+"]"+"\n" +
		                                "texto_causa["+texto_causa+"]"+"\n");
            
            
            // Llamada al Web Service Crear Aviso
            MaintenanceRequestCreateConfirmationMessageSync crearAvisoResponse = null;
            
            // StandAlone calls the port directly with this loader's credentials; Server delegates
            // to the client, passing the same credentials. Any other mode sends nothing and
            // returns null.
            if(this.conectionMode.equals(Keys.StandAlone))
                crearAvisoResponse = this.createAdvice(crearAvisoRequest);
            else if(this.conectionMode.equals(Keys.Server))
                crearAvisoResponse = cliente.createAdvice( this.crearAvisoRequest, source.getUserName(), source.getPassword());
            
            
            // Returns null when no transport matched; loadData then fails on that null inside its
            // try block.
            return crearAvisoResponse;
            
	}

}
