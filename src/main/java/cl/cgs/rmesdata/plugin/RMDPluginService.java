/*
 * Serves the plugin's only service, "srv_rmes_data", which imports stops from a warehouse database
 * over a time interval. It fills an import dialog with the requested dates and connection
 * parameters and shows it. If the user enables import, it runs a WarehouseStopBasicExtractor over
 * the interval chosen in the dialog. The result holds the final connection parameters and, when
 * any equipment has stops, the output of getData. It returns null when import is not enabled or
 * extraction fails, and throws for any other service name.
 */
package cl.cgs.rmesdata.plugin;

import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.stops.WarehouseStopBasicExtractor;
import cl.cgs.rmesdata.gui.dialog.ImportFromDBDialog;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;

import java.awt.Frame;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Servicios del plugin
 * 
 */
public class RMDPluginService implements IPluginService {
/**
 * 
 * servicio solicitado
 * @param service servicio
 * @param params parametros
 * @return respuesta
 */
    public Map<String, Object> serve(String service, Map<String, Object> params) {
        // compareTo returning 0 acts as equals here; a null service gives a NullPointerException.
        if (service.compareTo("srv_rmes_data") == 0) {
            // The dialog's owner is a new Frame, and the dialog is modal (second argument true).
            ImportFromDBDialog rmesDBDialog = new ImportFromDBDialog(new Frame(), true);
            // params must hold Date values under "from" and "to". A value of another type throws
            // ClassCastException, while a missing key just gives null.
            rmesDBDialog.setStartTimeStamp((Date) params.get("from"));
            rmesDBDialog.setEndTimeStamp((Date) params.get("to"));
            rmesDBDialog.refreshIntervalCalendar((Date)params.get("from"), (Date)params.get("to"), false);
        
            // The source belongs to the dialog. The connection values set on it are copied into
            // the dialog's fields by setParametersToDialog before it is shown.
            WarehouseSource wSource = rmesDBDialog.getOutputSource();

            // SETEAR PARAMETROS PARA EL DIALOGO, Y MOSTRAR
            wSource.setHost((String) params.get("host"));
            wSource.setPort((String) params.get("port"));
            wSource.setUserName((String) params.get("user"));
            wSource.setPassword((String) params.get("pass"));
            wSource.setParametersToDialog(rmesDBDialog);

            rmesDBDialog.showMe();

            // If the user leaves the dialog without enabling import, nothing is extracted and null
            // is returned.
            if(rmesDBDialog.isEnabledImport()) {
                // INTENTAR IMPORTAR
                try {
                    // The extractor gets the dialog's source plus an empty list, an empty map and
                    // null.
                    WarehouseStopBasicExtractor rdLoader = new WarehouseStopBasicExtractor(wSource,
                    new ArrayList<>(), new HashMap<>(), null);
                    // EXTRAER DATOS, TODOS LOS EQUIPOS Y TIEMPO TOTAL
                    Date startDate = rmesDBDialog.getStartTimeStamp();
                    Date endDate = rmesDBDialog.getEndTimeStamp();
                    rdLoader.extractData(startDate, endDate);

                    Map<String, Object> result = new HashMap<String, Object>();

                    // PARAMETROS SOLO DE DATABASE
                    wSource.setParametersFromDialog(rmesDBDialog);
                    String host = wSource.getHost();
                    String port = wSource.getPort();
                    String user = wSource.getUserName();
                    String password = wSource.getPassword();
                    result.put("host", host);
                    result.put("port", port);
                    result.put("user", user);
                    result.put("pass", password);

                    // EXTRAER DATA
                    Map<String, List<IRMDStop>> stopData = rdLoader.getData();

                    // CONSTURIR LISTA CON DETENCIONES PARA DEVOLVER
                    int totalDets = stopData.size();
                    // The size counts equipment keys, not single stops. When it is zero, the
                    // result has no "data" entry but still holds the connection values.
                    if(totalDets > 0) {
                        Map<String, List<Long[]>> data = getData(stopData);
                        result.put("data", data);
                        // AVISO DE ÉXITO
                        JOptionPane.showMessageDialog(rmesDBDialog,
                            Keys.get("Las_detenciones_se_importaron_exitosamente"));
                    }
                    else {
                        // AVISO DE SIN DETENCIONES IMPORTADAS
                        JOptionPane.showMessageDialog(rmesDBDialog,
                            Keys.get("No_se_importo_ninguna_detenci\u00f3n"), Keys.get("Precaucion")
                            , JOptionPane.WARNING_MESSAGE);
                    }
                    return result;
                }
                catch(SQLException | NoMappingException | FieldSourceException e) {
                    // ALGO FALLO EN LA CARGA, ENTONCES CANCELAR
                    JOptionPane.showMessageDialog(rmesDBDialog,
                        Keys.get("Error_al_importar_las_detenciones_desde_la_fuente")
                        + " " + "BD" + ": " + e.getMessage(),
                        Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                    // Only these three exception types are caught; any other exception reaches the
                    // caller.
                    return null;
                }
            }
            else return null;
        }
        else {
            throw new RuntimeException("Servicio no encontrado: " + service);
        }
    }

/**
 * 
 * Obtener un mapa con la estructura tipo detenciones extraida
 * @param stopData stopData
 * @return mapa de detenciones
 */
    private Map<String, List<Long[]>> getData(Map<String, List<IRMDStop>> stopData) {
        // Each equipment code maps to a list with one getTiemposMantenimiento array per stop, in
        // list order. For example, an equipment with three stops maps to a list of three Long[]
        // values.
        Map<String, List<Long[]>> data = new HashMap<String, List<Long[]>>();

        Set<Map.Entry<String, List<IRMDStop>>> set = stopData.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> it = set.iterator();

        while (it.hasNext()) {
            Map.Entry<String, List<IRMDStop>> entry = it.next();
            
            String codigoEquipo = entry.getKey();
            List<IRMDStop> stops = entry.getValue();

            List<Long[]> listmantTimes = new ArrayList<Long[]>();

            Iterator<IRMDStop> itStops = stops.listIterator();
            while (itStops.hasNext()) {
                IRMDStop stop = itStops.next();
                Long[] mantTimes = stop.getTiemposMantenimiento();
                listmantTimes.add(mantTimes);
            }
            data.put(codigoEquipo, listmantTimes);
        }
        return data;
    }    
}
