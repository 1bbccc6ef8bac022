/*
 * Passes maintenance notices between the application and SAP SOAP services for creating, listing,
 * reading and updating them. Each service method builds a fresh generated service object, takes
 * its HTTP port, casts it to BindingProvider, puts the caller's username and password into that
 * port's request context, and then makes one call whose response is returned unchanged. Two probe
 * methods check whether an HTTP endpoint answers with status 200. The update method does real
 * mapping: it copies Transporter values into a DtUpdateAviso, skips or defaults empty values,
 * converts dates through the shared calendar field, and nests one item with at most one cause. The
 * calendar and the constant BigInteger are the only state kept between calls, and the calls need
 * no particular order.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;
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
 * The container may hand any pooled instance to a call, so values left in instance fields, such as
 * the calendar below, carry over between calls served by the same instance.
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)

public class RmesDataSapBean implements IRmesDataSapLocal {

    // Inicializacion de variables
    private GregorianCalendar gregorianCalendar = new GregorianCalendar();
    /**
     * Holds the value 1 and is sent as the cause classification number in every update request;
     * the transporter's own cause number is only checked for null and never copied.
     */
    private final BigInteger bigInteger = new BigInteger("1");

    //Inicializacion de conexion de red para boolean
    @Override
    public boolean initConnection(String host, String port) throws Exception {

        // Any failure is thrown to the caller instead of giving false: a malformed host or port
        // makes new URL throw, and an unreachable host makes connect or getResponseCode throw.
        boolean isAvailable = false;
        // The URL has no path, so the probe requests the server root; a port such as "abc" gives
        // an invalid URL and throws.
        String urlStr = "http://" + host + ":" + port;
        System.out.println("Conectando a " + urlStr);
        URL url = new URL(urlStr);
        HttpURLConnection httpUrlConn = (HttpURLConnection) url.openConnection();
        // Asks the server not to keep the socket open, so each probe ends its own connection
        // instead of leaving a kept-alive one behind.
        httpUrlConn.setRequestProperty("Connection", "close");
        // Limits only the time spent opening the connection; no read timeout is set, so waiting
        // for the status line is bounded only by the server and the platform defaults.
        httpUrlConn.setConnectTimeout(10000);	// 10 seconds
        httpUrlConn.connect();

        // Only an exact 200 counts: 204, a 301 redirect or a 404 all return false, even though the
        // server did answer.
        isAvailable = (httpUrlConn.getResponseCode() == 200);
        if (isAvailable) {
            System.out.println("Conexion establecida: [" + host + ":" + port + "]");
        } else {
            System.out.println("No se pudo realizar la conexion");
        }

        return isAvailable;

    }

    //Prueba de realizar al conexion HttpUrlConnection
    @Override
    public boolean testConnection() {

        // Runs the same probe as initConnection against a fixed host and port, but catches
        // malformed-URL and I/O failures, logs them at SEVERE and returns false, so this method
        // never throws for those cases.
        boolean isAvailable = false;
        String host = "10.61.3.40";
        String port = "50800";
        // The status is printed only on success, and by then this initial value has been replaced
        // by the real status, so the printed code is 200.
        int code = -768;
        try {

            String urlStr = "http://" + host + ":" + port;
            System.out.println("Conectando a " + urlStr);
            URL url = new URL(urlStr);
            HttpURLConnection httpUrlConn = (HttpURLConnection) url.openConnection();
            httpUrlConn.setRequestProperty("Connection", "close");
            httpUrlConn.setConnectTimeout(10000);	// 10 seconds
            httpUrlConn.connect();
            code = httpUrlConn.getResponseCode();
            // The second getResponseCode reads the same response again and makes no new request,
            // so code and isAvailable always agree.
            isAvailable = (httpUrlConn.getResponseCode() == 200);

        } catch (MalformedURLException ex) {

            Logger.getLogger(RmesDataSapBean.class.getName()).log(Level.SEVERE, null, ex);

        } catch (IOException ex) {

            Logger.getLogger(RmesDataSapBean.class.getName()).log(Level.SEVERE, null, ex);

        }

        if (isAvailable) {
            System.out.println("Conexion establecida: [" + host + ":" + port + "]" + code);
        } else {
            System.out.println("No se pudo realizar la conexion");
        }

        return isAvailable;

    }

    //Crear un aviso con WS_CREAR_AVISO 
    @Override
    public MaintenanceRequestCreateConfirmationMessageSync createAdvice(DtCrearAviso dtca, String user, String password) throws Exception {

        System.out.println("entrando para crear el aviso");
        System.out.println("Web Service CREAR AVISO");
        System.out.println("_________________________________________________________________________________");

        // A new service object per call resolves the endpoint again each time; nothing is cached
        // in the bean between calls.
        BSRMESSIAvisoMantenimientoCreateOut serviceCrearAviso = new BSRMESSIAvisoMantenimientoCreateOut();

        SIAvisoMantenimientoCreateOut portCrearAviso = serviceCrearAviso.getHTTPPort();
        BindingProvider provCrearAviso = (BindingProvider) portCrearAviso;
        // These JAX-WS properties supply HTTP basic authentication for calls on this port only, so
        // other ports built elsewhere do not get these credentials.
        provCrearAviso.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, user);
        provCrearAviso.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);

        // A SOAP fault or transport error from the call reaches the caller through the throws
        // Exception clause; the response is not checked here.
        MaintenanceRequestCreateConfirmationMessageSync response = portCrearAviso.siAvisoMantenimientoCreateOut(dtca);
        return response;
    }

    //Listar avisos a traves del WS_LISTAR_AVISO
    @Override
    public DTListarAvisosResponse listAdviceResponse(DTListarAvisosRequest listarAvisoRequest, String user, String password) throws Exception {

        System.out.println("entrado para listar aviso");
        System.out.println("Web Service LISTAR AVISO");
        System.out.println("_________________________________________________________________________________");

        // Same pattern as createAdvice: new service, port, credentials in the request context, one
        // call, response returned as-is.
        BSRMESSIListarAvisos serviceOrder = new BSRMESSIListarAvisos();

        SIListarAvisos portOrder = serviceOrder.getHTTPPort();
        BindingProvider provOrder = (BindingProvider) portOrder;
        provOrder.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, user);
        provOrder.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);

        // The request object is passed through untouched, so any filtering it carries is decided
        // by the caller.
        DTListarAvisosResponse siListarAvisos = portOrder.siListarAvisos(listarAvisoRequest);

        return siListarAvisos;

    }

    //Leer avisos a traves del WS_LEER_AVISO
    @Override
    public DtReadAvisoRes readAdviceResponse(DtReadAviso readAvisoRequest, String user, String password) throws Exception {

        // The notice number is read before anything else, so a null request throws
        // NullPointerException before any service is built.
        System.out.println("Entrando a leer un aviso: " + readAvisoRequest.getNumeroAviso());
        System.out.println("Web Service LEER AVISO");
        System.out.println("_________________________________________________________________________________");
        BSRMESSIAvisoMantenimientoReadOut serviceAviso = new BSRMESSIAvisoMantenimientoReadOut();

        SIAvisoMantenimientoReadOut portAviso = serviceAviso.getHTTPPort();
        BindingProvider provAviso = (BindingProvider) portAviso;
        provAviso.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, user);
        provAviso.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);

        // Failures from the read call propagate to the caller unchanged.
        DtReadAvisoRes siAvisoMantenimientoReadOut = portAviso.siAvisoMantenimientoReadOut(readAvisoRequest);

        return siAvisoMantenimientoReadOut;

    }

    //Prueba de creacion de un aviso con datos fijos a traves del WS_CREAR_AVISO
    @Override
    public void updateAvisoWS() throws Exception {
		// Sends one fixed notice through the create operation, not the update operation, using
		// credentials written as literals instead of parameters.
		BSRMESSIAvisoMantenimientoCreateOut serviceCrearAviso = new BSRMESSIAvisoMantenimientoCreateOut();
		SIAvisoMantenimientoCreateOut port=serviceCrearAviso.getHTTPPort();
		
		BindingProvider prov=(BindingProvider) port;
		prov.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, "<SAP_USERNAME>");
		prov.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, "<SAP_PASSWORD>");
		
		System.out.println("Invoking siListarAvisos...");
	    
	    // Failure start and end dates and times are sent as null, so only the notice date and time
	    // are filled.
	    DtCrearAviso request=new DtCrearAviso();
	    request.setClaseDeAviso("M2");
	    request.setUbicacionTecnica("ANCO-CON-SAG-MSG ");
	    request.setGrupoPlanificador("R10");
	    request.setCentroPlanificacion("RT01");
	    request.setPuestoTrabajo("MA0RO432");
	    request.setCentroPuestoTrabajo("RT01");
	    request.setAutorAviso("admin");
	    request.setFechaAviso("2015-04-01");
	    request.setHoraAviso("T12:34:29");
	    request.setFechaInicioAveria(null);
	    request.setHoraInicioAveria(null);
	    request.setFechaTerminoAveria(null);
	    request.setHoraTerminoAveria(null);
	     
	    List<DtCrearAviso.Item> listItem = new ArrayList<DtCrearAviso.Item>();
	    
	    // The request carries exactly one item, and that item carries exactly one cause with
	    // classification number 1.
	    DtCrearAviso.Item item =new DtCrearAviso.Item();
	    item.setNumeroClasificacionPosicion("1");
	    
	    List<DtCrearAviso.Item.Causa> listCausa = new ArrayList<DtCrearAviso.Item.Causa>();
	    DtCrearAviso.Item.Causa causa = new DtCrearAviso.Item.Causa();
	    causa.setNumeroClasificacionCausa(new BigInteger("1"));
	    causa.setTextoCausa("some cause text");
	    
	    listCausa.add(causa);
	    
	    // The generated classes expose the list fields directly, so assigning replaces the list
	    // instead of adding to one.
	    item.causa=listCausa;
	    
	    listItem.add(item);
	    
	    request.item=listItem;
	    
	    MaintenanceRequestCreateConfirmationMessageSync response=null;
	    	// Everything after the request is built runs inside this try, so a thrown fault, or a
	    	// NullPointerException from a response without a maintenance request or ID, is printed
	    	// and swallowed; the method throws only if building the service or port fails.
	    	try{
	        	response=port.siAvisoMantenimientoCreateOut(request);
	        	System.out.println("response=" + response.getMaintenanceRequest().getID().getValue());
	        }catch(Exception ex){
	        	System.out.println("No se pudo realizar la conexion: " + ex.getMessage());
	        }
    }

    //Modificar aviso a traves del WS_MODIFICAR_AVISO
    @Override
    public MaintenanceRequestChangeConfirmationMessageSync updateAdvice(Transporter transporter, String user, String password) throws Exception {

        System.out.println("Entrando a modificar un aviso");
        System.out.println("Web Service MODIFICAR AVISO");
        System.out.println("_________________________________________________________________________________");

        // Unlike the other service methods, this one builds the request itself from the
        // Transporter fields, then logs every input and calls the update operation.
        BSRMESSIAvisoMantenimientoUpdateOut serviceModificar = new BSRMESSIAvisoMantenimientoUpdateOut();

        SIAvisoMantenimientoUpdateOut portModificar = serviceModificar.getHTTPPort();
        BindingProvider provModificar = (BindingProvider) portModificar;
        provModificar.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, user);
        provModificar.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);

        // Every transporter value is read once into a local and reused both to fill the request
        // and in the log dump below.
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

        // The same action code "01" is given to the item and to its cause.
        String action_code = "01";

        // Always the constant 1 from the field, whatever the transporter holds.
        BigInteger numero_clasificacion_causa = bigInteger;

        String grupo_causa_averia = transporter.getGrupoCausaAveria();

        String codigo_causa_averia = transporter.getCodigoCausaAveria();

        String texto_causa = transporter.getTextoCausa();

        String texto_largo_causa = transporter.getTextoLargoCausa();

        DtUpdateAviso request = new DtUpdateAviso(); // Objeto requerido para llamar pagina web para modificar aviso a SAP

        // These four values are copied without checks, so a null in the transporter stays null in
        // the request.
        request.setNumeroAviso(numero_aviso);
        request.setDescripcionCorto(descripcion_corto);
        request.setDescripcionLargo(descripcion_largo);
        request.setUbicacionTecnica(ubicacion_tecnica);

        // Optional fields follow one rule: they are set only when non-null and non-empty,
        // otherwise they keep the request's default; for example equipo "" leaves equipment unset.
        if (equipo != null && !equipo.equals("")) {

            request.setEquipo(equipo);

        }
        if (conjunto != null && !conjunto.equals("")) {

            request.setConjunto(conjunto);

        }
        if (grupo_planificador != null && !grupo_planificador.equals("")) {

            request.setGrupoPlanificador(grupo_planificador);

        }
        if (centro_planificacion != null && !centro_planificacion.equals("")) {

            request.setCentroPlanificacion(centro_planificacion);

        }
        if (puesto_trabajo != null && !puesto_trabajo.equals("")) {

            request.setPuestoTrabajo(puesto_trabajo);

        }
        if (centro_puesto_trabajo != null && !centro_puesto_trabajo.equals("")) {

            request.setCentroPuestoTrabajo(centro_puesto_trabajo);

        }
        // Unlike most fields, the person responsible is defaulted instead of omitted: null or ""
        // is sent as an empty string.
        if (responsable != null && !responsable.equals("")) {

            request.setResponsable(responsable);

        } else {

            request.setResponsable("");

        }
        if (autor_aviso != null && !autor_aviso.equals("")) {

            request.setAutorAviso(autor_aviso);

        }
        // The stop indicator defaults to the text "false" when missing or empty; any other text,
        // such as "X", is passed through as-is.
        if (indicador_parada != null && !indicador_parada.equals("")) {

            request.setIndicadorParada(indicador_parada);

        } else {

            request.setIndicadorParada("false");

        }

        // Reused for each of the three dates, each of which is optional and set on the request
        // only when present.
        XMLGregorianCalendar fechaHora=null; // La fecha a envar en el web service
                
        // One try covers all three conversions, so a DatatypeConfigurationException is logged and
        // swallowed, the dates not yet set stay absent, and the request is still sent.
        try {
        	
        	if(transporter.getFechaAviso() != null) {
        		gregorianCalendar.setTime(transporter.getFechaAviso());
        		fechaHora = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
        		// Clearing the time zone drops the UTC offset from the XML value, so the server
        		// gets local wall-clock time; a calendar reading 10:15 at UTC-3 is sent as 10:15
        		// with no offset suffix.
        		fechaHora.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
        		request.setFechahoraInicioAviso(fechaHora);
        	}
        	
    		if (transporter.getFechaInicioAveria() != null) {
    			gregorianCalendar.setTime(transporter.getFechaInicioAveria());
    			fechaHora = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
    			fechaHora.setTimezone(DatatypeConstants.FIELD_UNDEFINED);                
    			request.setFechahoraInicioAveria(fechaHora);
    		}
    		
    		if (transporter.getFechaTerminoAveria() != null) {
    			gregorianCalendar.setTime(transporter.getFechaTerminoAveria());
    			fechaHora = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);	
    			fechaHora.setTimezone(DatatypeConstants.FIELD_UNDEFINED);                
    			request.setFechahoraTerminoAveria(fechaHora);
            }
        }
        catch (DatatypeConfigurationException ex) {
            Logger.getLogger(RmesDataSapBean.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The item is built whenever the position number is non-null, so an empty string still
        // produces an item; when it is null the request carries no item list at all.
        if (transporter.getNumeroClasificacionPosicion() != null) {

            List<DtUpdateAviso.Item> listItem = new ArrayList<DtUpdateAviso.Item>();
            DtUpdateAviso.Item item = new DtUpdateAviso.Item();
            item.setNumeroClasificacionPosicion(numero_clasificacion_posicion);

            // The object part group and code are defaulted to "" when empty, while the symptom
            // fields below are simply left unset.
            if (grupo_codigo_parte_obj != null && !grupo_codigo_parte_obj.equals("")) {

                item.setGrupoCodigoParteObj(grupo_codigo_parte_obj);

            } else {

                item.setGrupoCodigoParteObj("");

            }
            if (codigo_parte_obj != null && !codigo_parte_obj.equals("")) {

                item.setCodigoParteObj(codigo_parte_obj);

            } else {

                item.setCodigoParteObj("");

            }
            if (grupo_sintoma_averia != null && !grupo_sintoma_averia.equals("")) {

                item.setGrupoSintomaAveria(grupo_sintoma_averia);

            }
            if (codigo_sintoma_averia != null && !codigo_sintoma_averia.equals("")) {

                item.setCodigoSintomaAveria(codigo_sintoma_averia);

            }
            if (texto_sintoma != null && !texto_sintoma.equals("")) {

                item.setTextoSintoma(texto_sintoma);

            }
            if (texto_largo_sintoma != null && !texto_largo_sintoma.equals("")) {

                item.setTextoLargoSintoma(texto_largo_sintoma);

            }

            // Every item built here gets action code "01" and an empty ID.
            item.setActionCode(action_code);
            item.setID("");

            // A cause is added only if the transporter has a cause classification number and a
            // non-empty cause group; otherwise the item's cause list is left unset.
            if (transporter.getNumeroClasificacionCausa() != null && grupo_causa_averia != null && !grupo_causa_averia.equals("")) {

                List<DtUpdateAviso.Item.Causa> listCausa = new ArrayList<DtUpdateAviso.Item.Causa>();
                DtUpdateAviso.Item.Causa causa = new DtUpdateAviso.Item.Causa();

                causa.setNumeroClasificacionCausa(numero_clasificacion_causa);
                causa.setGrupoCausaAveria(grupo_causa_averia);

                if (codigo_causa_averia != null && !codigo_causa_averia.equals("")) {

                    causa.setCodigoCausaAveria(codigo_causa_averia);

                }
                // An empty or missing cause text is sent as "." instead of being left out, so the
                // cause always carries some text.
                if (texto_causa != null && !texto_causa.equals("")) {

                    causa.setTextoCausa(texto_causa);

                } else {

                    causa.setTextoCausa(".");

                }
                if (texto_largo_causa != null && !texto_largo_causa.equals("")) {

                    causa.setTextoLargoCausa(texto_largo_causa);

                }

                // The cause gets an empty ID and the same action code as its item.
                causa.setID("");
                causa.setActionCode(action_code);
                listCausa.add(causa);

                item.causa = listCausa;

            }

            listItem.add(item);

            request.item = listItem;

        }

        // Dumps every input value before the call. The formatter is applied only to the dates
        // that are present.
        System.out.println(
                new StringBuilder()
                .append("numero_aviso[").append(numero_aviso).append("]").append("\n")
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
                .append("\t\ttexto_largo_causa[").append(texto_largo_causa).append("]").append("\n")
                .toString()
        );

        // Errors from the update call are thrown to the caller; the confirmation is returned
        // without inspection.
        MaintenanceRequestChangeConfirmationMessageSync siAvisoMantenimientoUpdateOut = portModificar.siAvisoMantenimientoUpdateOut(request);

        return siAvisoMantenimientoUpdateOut;

    }

    /**
     * Overload that takes three strings, unlike the variant that takes a DtReadAviso request.
     */
    @Override
    public String readAdviceResponse(String user, String password, String advice) throws Exception {
        BSRMESSIAvisoMantenimientoReadOut serviceAviso = new BSRMESSIAvisoMantenimientoReadOut();
        
        SIAvisoMantenimientoReadOut port = serviceAviso.getHTTPPort();
        String responseNick=null;
        
        BindingProvider provAviso = (BindingProvider) port;
        // Only the user name is printed; the password is masked as asterisks.
        System.out.println("user: " + user + " pass: ****");
        
        return null;
    }
}
