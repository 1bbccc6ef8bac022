/*
 * Stateless EJB that reaches a SAP system over HTTP, either by probing whether the server answers
 * or by calling generated JAX-WS clients that create, list, read and modify maintenance notices
 * (avisos). The two probe methods open a plain HTTP connection and report availability only when
 * the status is 200. Each web-service method builds a new service and port on every call, attaches
 * the caller's username and password to that port's request context, invokes one operation and
 * returns its result. updateAdvice does the most work: it copies a Transporter into a
 * DtUpdateAviso, leaves out or defaults blank optional values, turns dates into XML calendars
 * without a time zone, and nests at most one item with at most one cause. The gregorianCalendar
 * and bigInteger fields are kept on the instance and reused by updateAdvice on every call.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.constantes.SAPCredentials;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.BSRMESSIAvisoMantenimientoCreateOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.DtCrearAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.MaintenanceRequestCreateConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.SIAvisoMantenimientoCreateOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.BSRMESSIAvisoMantenimientoReadOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.SIAvisoMantenimientoReadOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.BSRMESSIListarAvisos;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosRequest;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosResponse;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.SIListarAvisos;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.BSRMESSIAvisoMantenimientoUpdateOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.DtUpdateAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.MaintenanceRequestChangeConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.SIAvisoMantenimientoUpdateOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.Transporter;

import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.BindingProvider;

/**
 * The container manages transactions, but no code here opens a transactional resource; the work is
 * remote HTTP and SOAP calls, and their failures surface as exceptions, not rollbacks.
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class RmesDataSapBean implements IRmesDataSapLocal {
    
    /**
     * Class-wide logger for progress messages. The catch blocks below write through
     * java.util.logging directly instead.
     */
    private static final transient ILogger LOG = new LoggerWrapper(RmesDataSapBean.class);
    //variables para modificar el aviso
    private final GregorianCalendar gregorianCalendar = new GregorianCalendar();
    /**
     * Constant 1, sent as the cause classification number on every update. The transporter's own
     * value is only checked for null.
     */
    private final BigInteger bigInteger = new BigInteger("1");

    @Override
    public boolean initConnection(String host, String port) throws Exception {

        String urlStr = "http://" + host + ":" + port; 
        
        LOG.info("Conectando a " + urlStr);
        URL url = new URL(urlStr);
        
        HttpURLConnection httpUrlConn = (HttpURLConnection) url.openConnection();
        
        // Asks the server to close the socket after replying, so the probe does not leave a
        // keep-alive connection open.
        httpUrlConn.setRequestProperty("Connection","close");
        
        // 10 * 1000 ms = 10 seconds. This bounds only connection setup; no read timeout is set, so
        // waiting for the response uses the platform default.
        httpUrlConn.setConnectTimeout(10 * 1000);
        
        httpUrlConn.connect();

        // getResponseCode sends the default GET and reads the status line. Any code other than
        // 200, such as 401 or 500, or -1 for a reply that is not valid HTTP, counts as
        // unavailable.
        boolean isAvailable = (httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK); 
       
        if (isAvailable) {
            LOG.info("Conexion establecida: [" + host + ":" + port + "]" );
        } else {
            LOG.info("No se pudo realizar la conexion");
        }
        return isAvailable;
    }

    //Esta es una prueba para testear conexion con SAP
    @Override
    public boolean testConnection() {
                    // Same probe as initConnection, but host and port come from SAPCredentials and
                    // errors are swallowed, so the result is simply false on failure.
                    String host= SAPCredentials.getHost(); 
                    String port = SAPCredentials.getPort() ; 
        boolean isAvailable = false;
        // Sentinel for "no status read". The success log below needs a real 200, so the code
        // printed there is always 200.
        int code = -768;
        try {
            String urlStr = "http://" + host + ":" + port;
                   LOG.info("Conectando a " + urlStr);
            URL url = new URL(urlStr);
            HttpURLConnection httpUrlConn = (HttpURLConnection) url.openConnection();
            httpUrlConn.setRequestProperty("Connection", "close");
            httpUrlConn.setConnectTimeout(10 * 1000);
            
            httpUrlConn.connect();
            code= httpUrlConn.getResponseCode();
            
            // The second getResponseCode returns the status already read by the first call; it
            // does not send a new request.
            isAvailable= (httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK); 
        } catch (MalformedURLException ex) {
            // MalformedURLException extends IOException, so it must be caught first. Both branches
            // log at SEVERE with no message and fall through with isAvailable still false.
            Logger.getLogger(RmesDataSapBean.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(RmesDataSapBean.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (isAvailable) {
            LOG.info("Conexion establecida: [" + host + ":" + port + "]"+code);
        } else {
            LOG.info("No se pudo realizar la conexion");
        }
        return isAvailable;

    }

    @Override
    public MaintenanceRequestCreateConfirmationMessageSync createAdvice(DtCrearAviso dtca, String user, String password) throws Exception {
        LOG.info("entrando para crear el aviso");
        LOG.info("Web Service CREAR AVISO");
        LOG.info("_________________________________________________________________________________");
        
        BSRMESSIAvisoMantenimientoCreateOut serviceCrearAviso = new BSRMESSIAvisoMantenimientoCreateOut();
        SIAvisoMantenimientoCreateOut portCrearAviso = serviceCrearAviso.getHTTPPort();
       
        // Putting the standard username and password properties into the request context makes the
        // JAX-WS runtime send HTTP basic authentication with the call.
        BindingProvider provCrearAviso = (BindingProvider) portCrearAviso;
        provCrearAviso.getRequestContext().put(javax.xml.ws.BindingProvider.USERNAME_PROPERTY, user);
        provCrearAviso.getRequestContext().put(javax.xml.ws.BindingProvider.PASSWORD_PROPERTY, password);
      
        MaintenanceRequestCreateConfirmationMessageSync response;
    response = portCrearAviso.siAvisoMantenimientoCreateOut(dtca);
           return response;
            
    }

    @Override
    public DTListarAvisosResponse listAdviceResponse(DTListarAvisosRequest listarAvisoRequest,String user, String password) throws Exception{
         LOG.info("entrado para listar aviso");
         LOG.info("Web Service LISTAR AVISO");
         LOG.info("_________________________________________________________________________________");
         BSRMESSIListarAvisos serviceOrder;
         SIListarAvisos portOrder;
         BindingProvider provOrder;
         serviceOrder = new BSRMESSIListarAvisos();
         portOrder = serviceOrder.getHTTPPort();
         provOrder = (BindingProvider) portOrder;
         provOrder.getRequestContext().put(javax.xml.ws.BindingProvider.USERNAME_PROPERTY, user);
         provOrder.getRequestContext().put(javax.xml.ws.BindingProvider.PASSWORD_PROPERTY, password);
         DTListarAvisosResponse siListarAvisos = portOrder.siListarAvisos(listarAvisoRequest);
       return siListarAvisos;
    }

    @Override
    public DtReadAvisoRes readAdviceResponse(DtReadAviso readAvisoRequest,String user, String password) throws Exception {
        LOG.info("Entrando a leer un aviso: "+readAvisoRequest.getNumeroAviso());
        LOG.info("Web Service LEER AVISO");
        LOG.info("_________________________________________________________________________________");
        BSRMESSIAvisoMantenimientoReadOut serviceAviso = new BSRMESSIAvisoMantenimientoReadOut();
        LOG.info("Llamando a:"+serviceAviso.getServiceName());
        LOG.info("Puerto: "+serviceAviso.getHTTPPort());
        
        // The port actually used for the call; the one logged above comes from a separate
        // getHTTPPort call.
        SIAvisoMantenimientoReadOut portAviso = serviceAviso.getHTTPPort();
        BindingProvider provAviso = (BindingProvider) portAviso;
        provAviso.getRequestContext().put(javax.xml.ws.BindingProvider.USERNAME_PROPERTY, user);
        provAviso.getRequestContext().put(javax.xml.ws.BindingProvider.PASSWORD_PROPERTY, password);
        LOG.info("Conectando con user: "+user);
        LOG.info("Extrayendo: "+readAvisoRequest.getNumeroAviso());
        DtReadAvisoRes siAvisoMantenimientoReadOut = portAviso.siAvisoMantenimientoReadOut(readAvisoRequest);
        return siAvisoMantenimientoReadOut;
    }

    
         @Override
       public void updateAvisoWS() throws Exception {
        
        BSRMESSIAvisoMantenimientoCreateOut serviceCrearAviso = new BSRMESSIAvisoMantenimientoCreateOut();
        SIAvisoMantenimientoCreateOut port = serviceCrearAviso.getHTTPPort();
        BindingProvider prov = (BindingProvider) port;
        prov.getRequestContext().put(javax.xml.ws.BindingProvider.USERNAME_PROPERTY, "<SAP_USER>");
        prov.getRequestContext().put(javax.xml.ws.BindingProvider.PASSWORD_PROPERTY, "<SAP_PASSWORD>");
        
        LOG.info("Invoking siListarAvisos...");
        DtCrearAviso request = new DtCrearAviso();

        request.setClaseDeAviso("M2");
        request.setUbicacionTecnica("ANCO-CON-SAG-MSG ");
        request.setGrupoPlanificador("R10");
        request.setCentroPlanificacion("RT01");
        request.setPuestoTrabajo("MA0RO432");
        request.setCentroPuestoTrabajo("RT01");
        request.setAutorAviso("admin");
        // Date and time go as separate strings, with the time carrying a leading "T".
        request.setFechaAviso("2015-04-01");
        request.setHoraAviso("T12:34:29");
        // Failure start and end are set explicitly to null, so no failure interval is sent.
        request.setFechaInicioAveria(null);
        request.setHoraInicioAveria(null);
        request.setFechaTerminoAveria(null);
        request.setHoraTerminoAveria(null);

        // One item with one cause, each numbered 1. The lists are assigned straight to public
        // fields, not through setters.
        List<DtCrearAviso.Item> listItem = new ArrayList<>();
        DtCrearAviso.Item item = new DtCrearAviso.Item();

        item.setNumeroClasificacionPosicion("1");

        List<DtCrearAviso.Item.Causa> listCausa = new ArrayList<>();
        DtCrearAviso.Item.Causa causa = new DtCrearAviso.Item.Causa();
        causa.setNumeroClasificacionCausa(new BigInteger("1"));
        causa.setTextoCausa("some cause text");
        listCausa.add(causa);

        item.causa = listCausa;
        listItem.add(item);

        request.item = listItem;
        
        MaintenanceRequestCreateConfirmationMessageSync response = null;
        try {
            response = port.siAvisoMantenimientoCreateOut(request);
            // A null response, maintenance request or ID raises NullPointerException here. It is
            // caught below and logged with the same "no connection" message as a transport error.
            LOG.info("response=" + response.getMaintenanceRequest().getID().getValue() );
        } catch (Exception ex) {
            LOG.info("No se pudo realizar la conexion: "+ex.getMessage());
        }
             
    }

    @Override
    public MaintenanceRequestChangeConfirmationMessageSync updateAdvice(Transporter transporter, String user, String password) throws Exception {
         LOG.info("Entrando a modificar un aviso");
        LOG.info("Web Service MODIFICAR AVISO");
        LOG.info("_________________________________________________________________________________");
        
        BSRMESSIAvisoMantenimientoUpdateOut serviceModificar = new BSRMESSIAvisoMantenimientoUpdateOut();
        SIAvisoMantenimientoUpdateOut portModificar = serviceModificar.getHTTPPort();
        BindingProvider provModificar = (BindingProvider) portModificar;
         
       provModificar.getRequestContext().put(javax.xml.ws.BindingProvider.USERNAME_PROPERTY, user);
       provModificar.getRequestContext().put(javax.xml.ws.BindingProvider.PASSWORD_PROPERTY, password);
           
          String numero_aviso = transporter.getNumeroAviso(); 
        String descripcion_corto = transporter.getDescripcionCorto();
        String descripcion_largo = transporter.getDescripcionLargo();
        String ubicacion_tecnica = transporter.getUbicacionTecnica();
        String equipo = transporter.getEquipo();
        String conjunto = transporter.getConjunto();
        String grupo_planificador = transporter.getGrupoPlanificador();
        String centro_planificacion = transporter.getCentroPlanificador();
        String puesto_trabajo = transporter.getPuestoTrabajo();
        String centro_puesto_trabajo = transporter.getCentroPuestoTrabajo();
        String responsable = transporter.getResponsable();
        String autor_aviso = transporter.getAutorAviso();
        String indicador_parada = transporter.getIndicadorParada();
        String numero_clasificacion_posicion = transporter.getNumeroClasificacionPosicion();
        String grupo_codigo_parte_obj = transporter.getGrupoCodigoParteObj();
        String codigo_parte_obj = transporter.getCodigoParteObj();
        String grupo_sintoma_averia = transporter.getGrupoSintomaAveria();
        String codigo_sintoma_averia = transporter.getCodigoSintomaAveria();
        String texto_sintoma = transporter.getTextoSintoma();
        String texto_largo_sintoma = transporter.getTextoLargoSintoma();
        // "01" is sent as the action code on both the item and its cause.
        String action_code="01";
        BigInteger numero_clasificacion_causa =  bigInteger;
        String grupo_causa_averia = transporter.getGrupoCausaAveria();
        String codigo_causa_averia = transporter.getCodigoCausaAveria();
        String texto_causa = transporter.getTextoCausa();
        String texto_largo_causa = transporter.getTextoLargoCausa();
      
        DtUpdateAviso request = new DtUpdateAviso();
        
        // These four fields are copied as they are, even when null or empty; only the later fields
        // are filtered.
        request.setNumeroAviso(numero_aviso);
        request.setDescripcionCorto(descripcion_corto);
        request.setDescripcionLargo(descripcion_largo);
        request.setUbicacionTecnica(ubicacion_tecnica);
        // The rule for optional fields: the setter is called only for a non-null, non-empty value.
        // Otherwise the request field keeps whatever default DtUpdateAviso gives it.
        if(equipo!=null && !equipo.equals("")) request.setEquipo(equipo);
        if(conjunto!=null && !conjunto.equals("")) request.setConjunto(conjunto);
        if(grupo_planificador!=null && !grupo_planificador.equals("")) request.setGrupoPlanificador(grupo_planificador);
        if(centro_planificacion!=null && !centro_planificacion.equals("")) request.setCentroPlanificacion(centro_planificacion);
        if(puesto_trabajo!=null && !puesto_trabajo.equals("")) request.setPuestoTrabajo(puesto_trabajo);
        if(centro_puesto_trabajo!=null && !centro_puesto_trabajo.equals("")) request.setCentroPuestoTrabajo(centro_puesto_trabajo);
        // Unlike the other optional fields, a blank responsable is sent as an explicit empty
        // string, so null and "" both become "".
        if(responsable!=null && !responsable.equals("")) request.setResponsable(responsable);
            else request.setResponsable("");
        if(autor_aviso!=null && !autor_aviso.equals("")) request.setAutorAviso(autor_aviso);
        // A blank stop indicator becomes the string "false". For example, null or "" sends
        // "false", while "X" sends "X".
        if(indicador_parada!=null && !indicador_parada.equals("")) request.setIndicadorParada(indicador_parada);
            else request.setIndicadorParada("false");

        XMLGregorianCalendar fechaHora = null;

        // Each non-null date is loaded into the shared calendar and converted to a fresh
        // XMLGregorianCalendar. Its time zone is then cleared, so it serializes as a local
        // date-time with no offset. The request fields therefore never share one calendar object.
        try {

             if(transporter.getFechaAviso()!=null){ 
                gregorianCalendar.setTime(transporter.getFechaAviso()); 
                fechaHora = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
                fechaHora.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
                request.setFechahoraInicioAviso(fechaHora);
            }
            if(transporter.getFechaInicioAveria()!=null){
                gregorianCalendar.setTime(transporter.getFechaInicioAveria()); 
                fechaHora = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
                fechaHora.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
                request.setFechahoraInicioAveria(fechaHora);
            }
            if(transporter.getFechaTerminoAveria()!=null){
                gregorianCalendar.setTime(transporter.getFechaTerminoAveria()); 
                fechaHora = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
                fechaHora.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
                request.setFechahoraTerminoAveria(fechaHora);
            }

        } catch (DatatypeConfigurationException ex) {
            // If no DatatypeFactory can be created, the first newInstance fails, the error is
            // logged, and the request is still sent with no dates set.
            Logger.getLogger(RmesDataSapBean.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // The item is built only when the classification position is non-null. An empty string
        // still creates one.
        if(transporter.getNumeroClasificacionPosicion()!=null){	

            List<DtUpdateAviso.Item> listItem = new ArrayList<>();
            DtUpdateAviso.Item item =  new DtUpdateAviso.Item();
             		
            item.setNumeroClasificacionPosicion(numero_clasificacion_posicion);
                // Part-object group and code fall back to "" when blank, while the four symptom
                // fields below are simply left out.
                if(grupo_codigo_parte_obj!=null && !grupo_codigo_parte_obj.equals("")) item.setGrupoCodigoParteObj(grupo_codigo_parte_obj);
                    else item.setGrupoCodigoParteObj("");
                if(codigo_parte_obj!=null && !codigo_parte_obj.equals("")) item.setCodigoParteObj(codigo_parte_obj);
                    else item.setCodigoParteObj("");
                if(grupo_sintoma_averia!=null && !grupo_sintoma_averia.equals("")) item.setGrupoSintomaAveria(grupo_sintoma_averia);
                if(codigo_sintoma_averia!=null && !codigo_sintoma_averia.equals("")) item.setCodigoSintomaAveria(codigo_sintoma_averia);
                if(texto_sintoma!=null && !texto_sintoma.equals("")) item.setTextoSintoma(texto_sintoma);
                if(texto_largo_sintoma!=null && !texto_largo_sintoma.equals("")) item.setTextoLargoSintoma(texto_largo_sintoma);
            
            
            item.setActionCode(action_code);	
            // The item ID is always sent as an empty string.
            item.setID("");
         
            
            // A cause is attached only when the transporter's cause number is non-null and the
            // cause group is non-blank. Otherwise the item is sent with no cause list assigned.
            if(transporter.getNumeroClasificacionCausa()!=null && 
                    (grupo_causa_averia!=null && !grupo_causa_averia.equals(""))){

                List<DtUpdateAviso.Item.Causa> listCausa = new ArrayList<>();
                DtUpdateAviso.Item.Causa causa =  new DtUpdateAviso.Item.Causa();

                causa.setNumeroClasificacionCausa(numero_clasificacion_causa);
                    causa.setGrupoCausaAveria(grupo_causa_averia);
                    if(codigo_causa_averia!=null && !codigo_causa_averia.equals("")) causa.setCodigoCausaAveria(codigo_causa_averia);
                    if(texto_causa!=null && !texto_causa.equals("")) causa.setTextoCausa(texto_causa);
                        else causa.setTextoCausa(".");
                    if(texto_largo_causa!=null && !texto_largo_causa.equals("")) causa.setTextoLargoCausa(texto_largo_causa);
                causa.setID("");
                causa.setActionCode(action_code);

                listCausa.add(causa);
                item.causa = listCausa;
            }
            listItem.add(item);
            request.item = listItem ;
        }
        // Logs the raw transporter values, not what is sent. For example, a null indicador_parada
        // is logged as "[null]" while "false" goes in the request. Dates are formatted with
        // Transporter.dateFormatter, and a missing date prints as "null".
        LOG.info(
            new StringBuilder().append("numero_aviso[").append(numero_aviso).append("]").append("\n")
                .append("descripcion_corto[").append(descripcion_corto).append("]").append("\n")
                .append("descripcion_largo[").append(descripcion_largo).append("]").append("\n")
                .append("ubicacion_tecnica[").append(ubicacion_tecnica).append("]").append("\n")
                .append("equipo[").append(equipo).append("]").append("\n")
                .append("conjunto[").append(conjunto).append("]").append("\n")
                .append("grupo_planificador[").append(grupo_planificador).append("]").append("\n")
                .append("centro_planificacion[").append(centro_planificacion).append("]").append("\n")
                .append("puesto_trabajo[").append(puesto_trabajo).append("]").append("\n")
                .append("centro_puesto_trabajo[").append(centro_puesto_trabajo).append("]").append("\n")
                .append("responsable[").append(responsable).append("]").append("\n")
                .append("autor_aviso[").append(autor_aviso).append("]").append("\n")
                .append("fecha_aviso[").append(transporter.getFechaAviso() == null ? null : Transporter.dateFormatter.format(transporter.getFechaAviso())).append("]").append("\n")
                .append("fecha_inicio_aviso[").append(transporter.getFechaInicioAveria() == null ? null : Transporter.dateFormatter.format(transporter.getFechaInicioAveria())).append("]").append("\n")
                .append("fecha_termino_aviso[").append(transporter.getFechaTerminoAveria() == null ? null : Transporter.dateFormatter.format(transporter.getFechaTerminoAveria())).append("]").append("\n")
                .append("indicador_parada[").append(indicador_parada).append("]").append("\n")
                .append("\tnumero_clasificacion_posicion[").append(numero_clasificacion_posicion).append("]").append("\n")
                .append("\tgrupo_codigo_parte_obj[").append(grupo_codigo_parte_obj).append("]").append("\n")
                .append("\tcodigo_parte_obj[").append(codigo_parte_obj).append("]").append("\n")
                .append("\tgrupo_sintoma_averia[").append(grupo_sintoma_averia).append("]").append("\n")
                .append("\tcodigo_sintoma_averia[").append(codigo_sintoma_averia).append("]").append("\n")
                .append("\ttexto_sintoma[").append(texto_sintoma).append("]").append("\n")
                .append("\ttexto_largo_sintoma[").append(texto_largo_sintoma).append("]").append("\n")
                .append("\t\tnumero_clasificacion_causa[").append(numero_clasificacion_causa).append("]").append("\n")
                .append("\t\tgrupo_causa_averia[").append(grupo_causa_averia).append("]").append("\n")
                .append("\t\tcodigo_causa_averia[").append(codigo_causa_averia).append("]").append("\n")
                .append("\t\ttexto_causa[").append(texto_causa).append("]").append("\n")
                .append("\t\ttexto_largo_causa[").append(texto_largo_causa).append("]").append("\n").toString()
        );
         	// The confirmation is returned as received; SOAP faults and transport errors propagate
         	// to the caller.
         	MaintenanceRequestChangeConfirmationMessageSync siAvisoMantenimientoUpdateOut = portModificar.siAvisoMantenimientoUpdateOut(request);
                return siAvisoMantenimientoUpdateOut;
    }

    @Override
    public String readAdviceResponse(String user, String password, String advice) throws Exception {
        BSRMESSIAvisoMantenimientoReadOut serviceAviso = new BSRMESSIAvisoMantenimientoReadOut();
        SIAvisoMantenimientoReadOut port = serviceAviso.getHTTPPort();
        
        String responseNick = null;
          BindingProvider provAviso = (BindingProvider) port;
        provAviso.getRequestContext().put(javax.xml.ws.BindingProvider.USERNAME_PROPERTY, user);
        provAviso.getRequestContext().put(javax.xml.ws.BindingProvider.PASSWORD_PROPERTY, password);
        LOG.info("Invoking siAvisoMantenimientoReadOut...");
        DtReadAviso readAviso = new DtReadAviso();
        // advice is placed into the request unchecked, so null or empty numbers go to SAP as they
        // are.
        readAviso.setNumeroAviso(advice);

        DtReadAvisoRes readAvisoResponse = port.siAvisoMantenimientoReadOut(readAviso);
        LOG.info("siAvisoMantenimientoReadOut.result.getUbicacionTecnica=" + 
                    readAvisoResponse.getUbicacionTecnica());
        responseNick= readAvisoResponse.getUbicacionTecnica();
        return responseNick;
    }
   
}
