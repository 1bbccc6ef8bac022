/*
 * Picks the stop extractor for a data source by testing its runtime type, and builds it from the
 * configuration's filters, subsystems and field sources. The first matching type wins. A source of
 * none of the listed types yields null, which callers must handle.
 */
package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.dispatch.DispatchSource;
import cl.cgs.rmesdata.datasource.dispatch.stops.DispatchStopBasicExtractor;
import cl.cgs.rmesdata.datasource.ellipse.EllipseSource;
import cl.cgs.rmesdata.datasource.ellipse.stops.EllipseStopExtraExtractor;
import cl.cgs.rmesdata.datasource.mysql.MySQLSource;
import cl.cgs.rmesdata.datasource.mysql.stops.MySQLStopBasicExtractor;
import cl.cgs.rmesdata.datasource.pisystem.PISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PIStopBasicExtractor;
import cl.cgs.rmesdata.datasource.sap.wsdl.SAPWSDLSource;
import cl.cgs.rmesdata.datasource.sap.wsdl.stops.SAPWSDLStopExtraExtractor;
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
 * Fabrica para crear los distintos {@link IStopExtractor}
 * 
 * 
 */
public class StopExtractorFactory {
    
    public static IStopExtractor create(ISource source, RMDConfiguration configuration) {
        
        // Filters and subsystems go only to the basic extractors; the Ellipse and SAP WSDL
        // extractors take just the source and its field source.
        Map<String, Double> filters = configuration.getFilters();
        FieldSourceList fieldSourceList = configuration.getFieldSources();
        List<RMDSubsystem> subsystems = configuration.getSubsystems();
        
        if (source instanceof PISource) {
            // Each source type reads its own field source at a fixed position in the list, from 1
            // for PI up to 6 for SAP WSDL, so reordering the list changes which settings each
            // extractor receives.
            FieldSource fieldSource = fieldSourceList.get(1); // 001
            return new PIStopBasicExtractor(source, subsystems, filters, fieldSource);
        }
        
        if (source instanceof MySQLSource) {
            FieldSource fieldSource = fieldSourceList.get(2); // 002
            return new MySQLStopBasicExtractor(source, subsystems, filters, fieldSource);
        }
        
        if (source instanceof SQLServerSource) {
            FieldSource fieldSource = fieldSourceList.get(3); // 003
            return new SQLServerStopBasicExtractor(source, subsystems, filters, fieldSource);
        }
        
        if (source instanceof DispatchSource) {
            FieldSource fieldSource = fieldSourceList.get(4); // 004
            return new DispatchStopBasicExtractor(source, subsystems, filters, fieldSource);
        }
        
        if (source instanceof EllipseSource) {
            FieldSource fieldSource = fieldSourceList.get(5); // 005
            return new EllipseStopExtraExtractor(source, fieldSource);
        }
        
        if (source instanceof SAPWSDLSource) {
            FieldSource fieldSource = fieldSourceList.get(6); // 006
            return new SAPWSDLStopExtraExtractor(source, fieldSource);
        }
        
        if (source instanceof WarehouseSource) {
            // No field source is looked up for the warehouse and it gets null. The basic
            // extractor's extractData accepts this because it checks the field source for null
            // before asking whether it is wrong.
            return new WarehouseStopBasicExtractor(source, subsystems, filters, null);
        }
        
        return null;
    }
}
