package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.csv.CSVSource;
import cl.cgs.rmesdata.datasource.csv.stops.CSVStopBasicExtractor;
import cl.cgs.rmesdata.datasource.dispatch.DispatchSource;
import cl.cgs.rmesdata.datasource.dispatch.stops.DispatchStopBasicExtractor;
import cl.cgs.rmesdata.datasource.ellipse.EllipseSource;
import cl.cgs.rmesdata.datasource.ellipse.stops.EllipseStopExtraExtractor;
import cl.cgs.rmesdata.datasource.mysql.MySQLSource;
import cl.cgs.rmesdata.datasource.mysql.stops.MySQLStopBasicExtractor;
import cl.cgs.rmesdata.datasource.pisystem.PISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PIStopBasicExtractor;
import cl.cgs.rmesdata.datasource.sap.wsdl.andina.SAPWSSource;
import cl.cgs.rmesdata.datasource.sap.wsdl.andina.SAPWSStopExtraExtractor;
import cl.cgs.rmesdata.datasource.sim_pisystem.SimPISource;
import cl.cgs.rmesdata.datasource.sim_pisystem.SimPIStopBasicExtractor;
import cl.cgs.rmesdata.datasource.sim_sap.SimSAPSource;
import cl.cgs.rmesdata.datasource.sim_sap.SimSAPStopExtraExtractor;
import cl.cgs.rmesdata.datasource.sqlserver.SQLServerSource;
import cl.cgs.rmesdata.datasource.sqlserver.stops.SQLServerStopBasicExtractor;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.stops.WarehouseStopBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSourceList;

import java.util.List;
import java.util.Map;

/**
 * esta clase implementa el patrón de diseño Factory Method y construye un
 * objeto de la interfaz IStopExtractor determinado por la fuente de datos
 * indicada.
 *
 * @see IStopExtractor
 * @see CSVStopBasicExtractor
 * @see DispatchStopBasicExtractor
 * @see EllipseStopExtraExtractor
 * @see MySQLStopBasicExtractor
 * @see PIStopBasicExtractor
 * @see SAPWSStopExtraExtractor
 * @see SimPIStopBasicExtractor
 * @see SimSAPStopExtraExtractor
 * @see SQLServerStopBasicExtractor
 * @see WarehouseStopBasicExtractor
 */
public class StopExtractorFactory {

    /**
     * Crea un extractor de detenciones que corresponde a la fuente indicada.
     *
     * @param source Fuente de la que se extrae.
     * @param configuration Objeto con la configuración de RMESData.
     * @return Extractor de detenciones según el tipo de fuente.
     */
    public static IStopExtractor create(ISource source, RMDConfiguration configuration) {
        // Filters and subsystems are passed only to the basic extractors; the extra extractors
        // receive just their FieldSource.
        Map<String, Double> filters = configuration.getFilters();
        FieldSourceList fieldSourceList = configuration.getFieldSources();
        List<RMDSubsystem> subsystems = configuration.getSubsystems();

        // Cada tipo de fuente usa su propia posición en la lista de campos fuente.
        if (source instanceof PISource) {
            // The position in fieldSourceList is fixed per source type, from 1 to 9, and no
            // position is read for WarehouseSource. Reordering the configured list changes which
            // fields each source receives.
            FieldSource fieldSource = fieldSourceList.get(1);
            return new PIStopBasicExtractor(source, subsystems, filters, fieldSource);
        } else if (source instanceof MySQLSource) {
            FieldSource fieldSource = fieldSourceList.get(2);
            return new MySQLStopBasicExtractor(source, subsystems, filters, fieldSource);
        } else if (source instanceof SQLServerSource) {
            FieldSource fieldSource = fieldSourceList.get(3);
            return new SQLServerStopBasicExtractor(source, subsystems, filters, fieldSource);
        } else if (source instanceof DispatchSource) {
            FieldSource fieldSource = fieldSourceList.get(4);
            return new DispatchStopBasicExtractor(source, subsystems, filters, fieldSource);
        } else if (source instanceof EllipseSource) {
            FieldSource fieldSource = fieldSourceList.get(5);
            return new EllipseStopExtraExtractor(source, fieldSource);
        } else if (source instanceof SAPWSSource) {
            FieldSource fieldSource = fieldSourceList.get(6);
            return new SAPWSStopExtraExtractor(source, fieldSource);
        } else if (source instanceof CSVSource) {
            FieldSource fieldSource = fieldSourceList.get(7);
            return new CSVStopBasicExtractor(source, subsystems, filters, fieldSource);
        } else if (source instanceof SimPISource) {
            FieldSource fieldSource = fieldSourceList.get(8);
            return new SimPIStopBasicExtractor(source, subsystems, filters, fieldSource);
        } else if (source instanceof SimSAPSource) {
            FieldSource fieldSource = fieldSourceList.get(9);
            return new SimSAPStopExtraExtractor(source, fieldSource);
        } else if (source instanceof WarehouseSource) {
            // The warehouse extractor is given a null FieldSource, so it must not dereference it.
            return new WarehouseStopBasicExtractor(source, subsystems, filters, null);
        }

        // An unrecognized source type yields null instead of an exception, so callers must check
        // the result.
        return null;
    }
}
