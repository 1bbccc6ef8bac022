/*
 * Fills an EffectivenessReport with the OEE or FPN layout. Each public entry point first parses
 * the model string from the effectiveness configuration and lets the parsed model write itself
 * into the report. If parsing throws EffectivenessDefaultModelParserException, it prints the error
 * to stderr and rebuilds the layout from the four metric type sets instead. The fallback builders
 * interleave KPI headers with types moved from the report's temp list to its report list. They use
 * rightJoin so that each band gets only the types the previous set did not already hold.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.cgs.rmes.calculators.oee.configurator.EffectivenessDefaultModel;
import cl.cgs.rmes.calculators.oee.configurator.EffectivenessDefaultModelParser;
import cl.cgs.rmes.calculators.oee.configurator.EffectivenessDefaultModelParserException;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationEffectiveness;
import cl.cgs.rmes.properties.ConfigurationMetricTypes;
import cl.cgs.rmes.utilities.Keys;

import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers only; every method takes the report to fill and the configuration to read.
 */
public final class EffectivenessReportUtils {

    /**
     * Only the parser exception triggers the type-based fallback; any other exception from parse
     * or toReport reaches the caller.
     */
    public static void configureOee(EffectivenessReport report, Configuration conf) {
        ConfigurationEffectiveness confEff = conf.getConfigurationEffectiveness();
        String oeeModelStr = confEff.getOeeModel();
        EffectivenessDefaultModelParser parser = new EffectivenessDefaultModelParser();
        try {
            // The "OEE" label is passed to the parser together with the configured model text; a
            // failure here skips getModel and toReport.
            parser.parse("OEE", oeeModelStr);
            EffectivenessDefaultModel model = parser.getModel();
            model.toReport(report);
        } catch (EffectivenessDefaultModelParserException ex) {
            System.err.println("Error al obtener configuracion OEE: " + ex.getMessage());
            System.err.println("Cargando configuracion via tipos ");
            configureOeeOld(report, conf);
        }
    }


    /**
     * Type-based layout for OEE, also used as the fallback of configureOee; each name in the
     * metric sets is looked up with getType and moved as returned.
     */
    public static void configureOeeOld(EffectivenessReport report, Configuration conf) {

        ConfigurationMetricTypes cmt = conf.getConfigurationMetric().getConfigurationMetricTypes();

        Set<String> effCalendarTypes = cmt.getEffectiveCalendarTypes();
        Set<String> possibleTypes = cmt.getPossibleTypes();
        Set<String> availTypes = cmt.getAvailTypes();
        Set<String> usageTypes = cmt.getUsageTypes();

        Set<String> types1 = effCalendarTypes;
        // Each band keeps only the types new to it. With effective calendar {A}, possible {A,B},
        // available {A,B,C} and usage {A,B,C,D}, the bands are {A}, {B}, {C} and {D}.
        Set<String> types2 = rightJoin(effCalendarTypes, possibleTypes);
        Set<String> types3 = rightJoin(possibleTypes, availTypes);
        Set<String> types4 = rightJoin(availTypes, usageTypes);

        // Each KPI is added before its band's types are moved from the temp list to the report
        // list, and the same order repeats for every band below.
        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Calendario")));
        for (String name : types1) {
            EffectivenessType type = report.getType(name);
            // Removing from the temp list before adding to the report list keeps a type from
            // sitting in both lists.
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Calendario Efectivo")));
        for (String name : types2) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        EffectivenessKpi kpiPossibletime = new EffectivenessKpi(Keys.get2("Tiempo Posible"));
        report.addKpi(kpiPossibletime);
        for (String name : types3) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        // Only under the Centinela flavor does the fourth KPI get the relative-availability title;
        // configureOeeCentinelaOld always uses the plain one.
        String title = 
            MainConfig.getInstance().getActualFlavor().isCentinela()
                ? Keys.get2("Tiempo Disponible Relativo") 
                : Keys.get2("Tiempo Disponible");
        report.addKpi(new EffectivenessKpi(title));
        for (String name : types4) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Efectivo de Produccion")));
        // PPR is a fixed short name, not one of the configured sets, and it is moved only when the
        // report has a type by that name.
        EffectivenessType pprType = report.getType("PPR");
        if (pprType != null) {
            report.getTempElements().remove(pprType);
            report.getReportElements().add(pprType);
        }

        report.addVar(new EffectivenessVar(Keys.get("Calidad")));
        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Equivalente de Produccion")));
        // Rendimiento goes to the temp list, not the report list, unlike Calidad, which is added
        // through addVar.
        report.getTempElements().add(new EffectivenessVar(Keys.get("Rendimiento")));

        // The possible-time KPI, not the calendar one, is marked as first for OEE; FPN marks
        // calendar time instead.
        report.setFirstKpi(kpiPossibletime);
    }

    /**
     * Same parse-then-fallback flow as configureOee, with its own error message and the Centinela
     * fallback.
     */
    public static void configureOeeCentinela(EffectivenessReport report, Configuration conf) {

        ConfigurationEffectiveness confEff = conf.getConfigurationEffectiveness();
        String oeeModelStr = confEff.getOeeModel();
        EffectivenessDefaultModelParser parser = new EffectivenessDefaultModelParser();
        try {
            parser.parse("OEE", oeeModelStr);
            EffectivenessDefaultModel model = parser.getModel();
            model.toReport(report);
        } catch (EffectivenessDefaultModelParserException ex) {

            System.err.println("Error al obtener configuracion OEE Centinela: " + ex.getMessage());
            System.err.println("Cargando configuracion via tipos");
            configureOeeCentinelaOld(report, conf);
        }

    }

    /**
     * Builds the same bands and KPIs as configureOeeOld, except that the available-time KPI title
     * never depends on the flavor.
     */
    private static void configureOeeCentinelaOld(EffectivenessReport report, Configuration conf) {

        ConfigurationMetricTypes cmt = conf.getConfigurationMetric().getConfigurationMetricTypes();

        Set<String> effCalendarTypes = cmt.getEffectiveCalendarTypes();
        Set<String> possibleTypes = cmt.getPossibleTypes();
        Set<String> availTypes = cmt.getAvailTypes();
        Set<String> usageTypes = cmt.getUsageTypes();

        Set<String> types1 = effCalendarTypes;
        Set<String> types2 = rightJoin(effCalendarTypes, possibleTypes);
        Set<String> types3 = rightJoin(possibleTypes, availTypes);
        Set<String> types4 = rightJoin(availTypes, usageTypes);

        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Calendario")));
        for (String name : types1) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Calendario Efectivo")));
        for (String name : types2) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        EffectivenessKpi kpiPossibletime = new EffectivenessKpi(Keys.get2("Tiempo Posible"));
        report.addKpi(kpiPossibletime);

        for (String name : types3) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Disponible")));
        for (String name : types4) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Efectivo de Produccion")));
        EffectivenessType pprType = report.getType("PPR");
        if (pprType != null) {
            report.getTempElements().remove(pprType);
            report.getReportElements().add(pprType);
        }

        report.addVar(new EffectivenessVar(Keys.get("Calidad")));
        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Equivalente de Produccion")));
        report.getTempElements().add(new EffectivenessVar(Keys.get("Rendimiento")));

        report.setFirstKpi(kpiPossibletime);
    }

    /**
     * REPORT: Efectividad: FPN
     */
    public static void configureFpn(EffectivenessReport report, Configuration conf) {
        // FPN reads its own model string but falls back to the same four type sets as OEE.
        String fpnModelStr = conf.getConfigurationEffectiveness().getFpnModel();
        EffectivenessDefaultModelParser parser = new EffectivenessDefaultModelParser();
        try {
        	parser.parse("FPN", fpnModelStr);
        	EffectivenessDefaultModel model = parser.getModel();
        	model.toReport(report);
        } catch(EffectivenessDefaultModelParserException ex){
        	System.err.println("Error al obtener configuracion FPN: " + ex.getMessage());
            System.err.println("Cargando configuracion via tipos");
            configureFpnOld(report, conf);
        }
    }
    
    
    /**
     * Same bands as the OEE fallback; the calendar-time KPI is kept in a variable so it can be
     * marked first at the end.
     */
    private static void configureFpnOld(EffectivenessReport report, Configuration conf) {

        ConfigurationMetricTypes cmt = conf.getConfigurationMetric().getConfigurationMetricTypes();

        Set<String> effCalendarTypes = cmt.getEffectiveCalendarTypes();
        Set<String> possibleTypes = cmt.getPossibleTypes();
        Set<String> availTypes = cmt.getAvailTypes();
        Set<String> usageTypes = cmt.getUsageTypes();

        Set<String> types1 = effCalendarTypes;
        Set<String> types2 = rightJoin(effCalendarTypes, possibleTypes);
        Set<String> types3 = rightJoin(possibleTypes, availTypes);
        Set<String> types4 = rightJoin(availTypes, usageTypes);

        EffectivenessKpi kpiCalendarTime = new EffectivenessKpi(Keys.get2("Tiempo Calendario"));

        report.addKpi(kpiCalendarTime);
        for (String name : types1) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Calendario Efectivo")));
        for (String name : types2) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Posible")));
        for (String name : types3) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Disponible")));
        for (String name : types4) {
            EffectivenessType type = report.getType(name);
            report.getTempElements().remove(type);
            report.getReportElements().add(type);
        }

        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Efectivo de Produccion")));
        EffectivenessType pprType = report.getType("PPR");
        if (pprType != null) {
            report.getTempElements().remove(pprType);
            report.getReportElements().add(pprType);
        }

        report.addVar(new EffectivenessVar(Keys.get("Calidad")));
        report.addKpi(new EffectivenessKpi(Keys.get2("Tiempo Equivalente de Produccion")));
        report.getTempElements().add(new EffectivenessVar(Keys.get("Rendimiento")));

        // Marking calendar time as first is what sets FPN apart from the OEE layouts, which start
        // at possible time.
        report.setFirstKpi(kpiCalendarTime);
    }

    /**
     * Returns the elements of second that are not in first, as a new HashSet whose iteration order
     * need not match the input; first is only read. For first {A,B} and second {B,C,D} the result
     * is {C,D}, and an empty second gives an empty set.
     */
    private static Set<String> rightJoin(Set<String> first, Set<String> second) {
        Set<String> intersection = new HashSet<String>();
        for (String item : second) {
            if (!first.contains(item))
                intersection.add(item);
        }
        return intersection;
    }
}
