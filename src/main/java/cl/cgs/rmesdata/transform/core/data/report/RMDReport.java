/*
 * Collects one shift report for a plant: who created it and when, three safety texts, production
 * variables, production notes, and top-three and annex lists of stops, performance entries and
 * novelties. Lists are stored as compact strings. Production variables are joined with "@", each
 * one coded by RMDReportProduction as fields joined with "¬", and each top-three list becomes its
 * ids joined with "¬". getIdsFromString turns an id string back into integers, and
 * loadProductionVariablesFromCodedString reverses getProductionMapString. The list fields must be
 * set before the matching string method is called, because the loops read them directly.
 */
package cl.cgs.rmesdata.transform.core.data.report;

import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.core.data.novelty.historic.IRMDHistoricNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.historic.IRMDHistoricPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.historic.IRMDHistoricStop;
import cl.cgs.rmesdata.utilities.ShiftUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RMDReport {

    private String turno;
    private String planta;
    private String usuario;
    private Date fechaCreacion;
    private String SeguridadGeneral;
    private String SeguridadVentilacion;
    private String SeguridadIncendios;
    private List<RMDReportProduction> variablesProduccion;
    private String notasProduccion;
    private List<IRMDHistoricStop> top3Stop;
    private List<IRMDHistoricPerformance> top3Perf;
    private List<IRMDHistoricNovelty> top3Nov;

    private List<IRMDHistoricStop> anexStops;
    private List<IRMDHistoricPerformance> anexPerformance;
    private List<IRMDHistoricNovelty> anexNovelty;

    /**
     * Same character RMDReportProduction uses inside each code, so ids and production fields share
     * one delimiter; a name containing "¬" or "@" would split into extra fragments.
     */
    private final String SEPARATOR = "¬";
    /**
     * Separates whole production entries; it is only one character long, which is why the join
     * loop can strip its trailing copy with length() - 1.
     */
    private final String MAPSEPARATOR = "@";

    public RMDReport(String planta, String turno, String usuario, Date creacion) {
        this.planta = planta;
        this.turno = turno;
        this.usuario = usuario;
        this.fechaCreacion = creacion;
    }

    /**
     * Splits on "¬" and parses each piece; "3¬8¬5" gives [3, 8, 5].
     */
    public List<Integer> getIdsFromString(String codedString) {
        List<Integer> ids = new ArrayList<>();
        // Runs outside the try, so a null argument throws NullPointerException instead of
        // returning an empty list.
        String segmented[] = codedString.split(SEPARATOR);
        // The try wraps the whole loop, so the first piece that is not a number ends parsing:
        // "4¬7¬x¬9" gives [4, 7]. An empty string splits to [""] and gives an empty list.
        try {
            for (int i = 0; i < segmented.length; i++) {
                int id = Integer.parseInt(segmented[i]);
                ids.add(id);
            }
        } catch (Exception ex) {
        }
        return ids;
    }

    /**
     * Replaces any earlier list instead of appending to it. An empty string still yields one
     * entry, because "".split returns a single empty fragment.
     */
    public void loadProductionVariablesFromCodedString(String codedString) {
        this.variablesProduccion = new ArrayList<>();
        String[] fragments = codedString.split(MAPSEPARATOR);
        for (int i = 0; i < fragments.length; i++) {
            RMDReportProduction prod = new RMDReportProduction(fragments[i]);
            this.variablesProduccion.add(prod);
        }
    }

    /**
     * Joins each entry's getCoded() with "@": codes c1 and c2 give "c1@c2", which
     * loadProductionVariablesFromCodedString splits back into two entries.
     */
    public String getProductionMapString() {
        String code = "";
        for (RMDReportProduction prod : this.variablesProduccion) {
            code = code + prod.getCoded() + MAPSEPARATOR;
        }
        // Only strip when something was appended; an empty list returns "".
        if (!code.equals("")) {
            code = code.substring(0, code.length() - 1);
        }
        return code;
    }

    /**
     * Joins stop ids with "¬" in list order, so ids 3, 8 and 5 give "3¬8¬5", the form
     * getIdsFromString reads back.
     */
    public String getTopStopsString() {
        String topString = "";
        for (IRMDHistoricStop stop : this.top3Stop) {
            topString += stop.getId() + SEPARATOR;
        }
        return topString.equals("") ? topString : topString.substring(0, topString.length() - 1);
    }

    /**
     * Same scheme as getTopStopsString, applied to top3Perf.
     */
    public String getTopPerfString() {
        String topString = "";
        for (IRMDHistoricPerformance perf : this.top3Perf) {
            topString += perf.getId() + SEPARATOR;
        }
        return topString.equals("") ? topString : topString.substring(0, topString.length() - 1);
    }

    /**
     * Same scheme as getTopStopsString, applied to top3Nov.
     */
    public String getTopNovelString() {
        String topString = "";
        for (IRMDHistoricNovelty novel : this.top3Nov) {
            topString += novel.getId() + SEPARATOR;
        }
        return topString.equals("") ? topString : topString.substring(0, topString.length() - 1);
    }

    /**
     * Produces two fields, the production value then the type label, joined by "¬".
     */
    public String codeProduction(RMDProduction production) {
        String type = production.isPrimaria() ? RMDProduction.TYPE_PRIMARY : RMDProduction.TYPE_SECONDARY;
        String code = production.getProduccion() + SEPARATOR + type;
        return code;
    }

    public String getPlanta() {
        return planta;
    }

    public String getUsuario() {
        return usuario;
    }

    public Date getFechaCreacion() {
        return fechaCreacion;
    }

    /**
     * Formats the creation time with the formatter shared through ShiftUtilities.
     */
    public String getFechaCreacionString() {
        return ShiftUtilities.dateFullFormatter.format(this.fechaCreacion);
    }

    public String getSeguridadGeneral() {
        return SeguridadGeneral;
    }

    public void setSeguridadGeneral(String SeguridadGeneral) {
        this.SeguridadGeneral = SeguridadGeneral;
    }

    public String getSeguridadVentilacion() {
        return SeguridadVentilacion;
    }

    public void setSeguridadVentilacion(String SeguridadVentilacion) {
        this.SeguridadVentilacion = SeguridadVentilacion;
    }

    public String getSeguridadIncendios() {
        return SeguridadIncendios;
    }

    public void setSeguridadIncendios(String SeguridadIncendios) {
        this.SeguridadIncendios = SeguridadIncendios;
    }

    public List<RMDReportProduction> getVariablesProduccion() {
        return variablesProduccion;
    }

    public void setVariablesProduccion(List<RMDReportProduction> variablesProduccion) {
        this.variablesProduccion = variablesProduccion;
    }

    public String getNotasProduccion() {
        return notasProduccion;
    }

    public void setNotasProduccion(String notasProduccion) {
        this.notasProduccion = notasProduccion;
    }

    public List<IRMDHistoricStop> getTop3Stop() {
        return top3Stop;
    }

    public void setTop3Stop(List<IRMDHistoricStop> top3Stop) {
        this.top3Stop = top3Stop;
    }

    public List<IRMDHistoricPerformance> getTop3Perf() {
        return top3Perf;
    }

    public void setTop3Perf(List<IRMDHistoricPerformance> top3Perf) {
        this.top3Perf = top3Perf;
    }

    public List<IRMDHistoricNovelty> getTop3Nov() {
        return top3Nov;
    }

    public void setTop3Nov(List<IRMDHistoricNovelty> top3Nov) {
        this.top3Nov = top3Nov;
    }

    public List<IRMDHistoricStop> getAnexStops() {
        return anexStops;
    }

    public void setAnexStops(List<IRMDHistoricStop> anexStops) {
        this.anexStops = anexStops;
    }

    public List<IRMDHistoricPerformance> getAnexPerformance() {
        return anexPerformance;
    }

    public void setAnexPerformance(List<IRMDHistoricPerformance> anexPerformance) {
        this.anexPerformance = anexPerformance;
    }

    public List<IRMDHistoricNovelty> getAnexNovelty() {
        return anexNovelty;
    }

    public void setAnexNovelty(List<IRMDHistoricNovelty> anexNovelty) {
        this.anexNovelty = anexNovelty;
    }

    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

}
