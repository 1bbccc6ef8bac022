/* Stand-in for the SAP PI web services (avisos de mantenimiento: crear, leer, modificar, listar): a small SAP that keeps its notices in memory and answers the program's JAX-WS clients over HTTP. */
package standin.sap;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

/**
 * The notices, by number, in the shape SAP reads them back; each service publishes at
 * http://127.0.0.1:port/ under the name its client appends to the host and port of SAPCredentials.
 * The generated request and answer types carry only the members RMES calls, so their other fields
 * are reached by name.
 */
public class SAPStandIn {

    private final Map<String, DtReadAvisoRes> avisos = new LinkedHashMap<>();
    private final List<Endpoint> endpoints = new ArrayList<>();
    private long ultimo = 10000000L;

    /** Publishes the four services on a free port of this machine and gives the port back. */
    public int start() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        String base = "http://127.0.0.1:" + port + "/";
        endpoints.add(Endpoint.publish(base + "BS_RMES_SI_AvisoMantenimientoCreate_Out", new AvisoCreate(this)));
        endpoints.add(Endpoint.publish(base + "BS_RMES_SI_AvisoMantenimientoRead_Out", new AvisoRead(this)));
        endpoints.add(Endpoint.publish(base + "BS_RMES_SI_AvisoMantenimientoUpdate_Out", new AvisoUpdate(this)));
        endpoints.add(Endpoint.publish(base + "BS_RMES_SI_ListarAvisos", new ListarAvisos(this)));
        return port;
    }

    public void stop() {
        for (Endpoint e : endpoints) {
            e.stop();
        }
        endpoints.clear();
    }

    /** Keeps a new notice under the next number, which it gives back. */
    synchronized String keep(DtReadAvisoRes aviso) {
        String numero = String.valueOf(++ultimo);
        set(aviso, "numeroAviso", numero);
        avisos.put(numero, aviso);
        return numero;
    }

    synchronized DtReadAvisoRes aviso(String numero) {
        return numero == null ? null : avisos.get(numero);
    }

    /**
     * Copies onto to each field of from that to has too and that from gives (not null, not empty);
     * a list element by element, the kept elements changed and the new ones added.
     */
    static synchronized <T> T merge(Object from, T to) {
        try {
            for (Field f : from.getClass().getDeclaredFields()) {
                Field t = Modifier.isStatic(f.getModifiers()) ? null : field(to.getClass(), f.getName());
                Object v = get(from, f.getName());
                if (t == null || v == null || "".equals(v)) {
                    continue;
                }
                if (v instanceof List) {
                    Class<?> e = (Class<?>) ((ParameterizedType) t.getGenericType()).getActualTypeArguments()[0];
                    @SuppressWarnings("unchecked")
                    List<Object> kept = (List<Object>) get(to, t.getName());
                    if (kept == null) {
                        kept = new ArrayList<>();
                        set(to, t.getName(), kept);
                    }
                    List<?> given = (List<?>) v;
                    for (int i = 0; i < given.size(); i++) {
                        if (i == kept.size()) {
                            kept.add(e.getDeclaredConstructor().newInstance());
                        }
                        merge(given.get(i), kept.get(i));
                    }
                } else if (t.getType().isInstance(v)) {
                    set(to, t.getName(), v);
                }
            }
            return to;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * A date and a time as SAP gets them ("yyyy-MM-dd", "HH:mm:ss", the time may keep the separator
     * before it), or null when not given.
     */
    static XMLGregorianCalendar when(Object fecha, Object hora) throws Exception {
        if (fecha == null || fecha.toString().trim().isEmpty()) {
            return null;
        }
        String h = hora == null || hora.toString().trim().isEmpty() ? "00:00:00" : hora.toString().trim().replaceFirst("^T", "");
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(fecha.toString().trim() + "T" + h);
    }

    static Object get(Object o, String name) {
        try {
            Field f = field(o.getClass(), name);
            return f == null ? null : f.get(o);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static <T> T set(T o, String name, Object value) {
        try {
            field(o.getClass(), name).set(o, value);
            return o;
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static Field field(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException ex) {
            return null;
        }
    }
}
