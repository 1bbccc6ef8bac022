/*
 * Holds the body data of one exported report as seven lists: the stops, performances, novelties
 * and production entries that go into it, plus a top list for each of the first three kinds. Each
 * field starts as an empty ArrayList, so a getter returns an empty list rather than null unless a
 * setter was given null.
 */
package cl.cgs.rmesdata.load.pdf.report;

import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.util.ArrayList;
import java.util.List;

/**
 * Datos del cuerpo de un informe de RMESData: las detenciones, rendimientos, novedades y
 * variables de produccion que entran al informe y los tops de cada uno.
 */
public class RMDPdfInformeData {

    /**
     * Setters keep the list they are given, not a copy, so later changes to that list show up
     * here. RMDPdfReportSelector.export sets only the three filtered lists; production and the
     * three top lists stay empty.
     */
    private List<IRMDStop> fstops = new ArrayList<>();
    private List<IRMDPerformance> fperformances = new ArrayList<>();
    private List<IRMDNovelty> fnoveltys = new ArrayList<>();
    private List<RMDProduction> fproduction = new ArrayList<>();
    private List<IRMDStop> topStops = new ArrayList<>();
    private List<IRMDPerformance> topPerformances = new ArrayList<>();
    private List<IRMDNovelty> topNoveltys = new ArrayList<>();

    public List<IRMDStop> getFstops() {
        return fstops;
    }

    public void setFstops(List<IRMDStop> fstops) {
        this.fstops = fstops;
    }

    public List<IRMDPerformance> getFperformances() {
        return fperformances;
    }

    public void setFperformances(List<IRMDPerformance> fperformances) {
        this.fperformances = fperformances;
    }

    public List<IRMDNovelty> getFnoveltys() {
        return fnoveltys;
    }

    public void setFnoveltys(List<IRMDNovelty> fnoveltys) {
        this.fnoveltys = fnoveltys;
    }

    public List<RMDProduction> getFproduction() {
        return fproduction;
    }

    public void setFproduction(List<RMDProduction> fproduction) {
        this.fproduction = fproduction;
    }

    public List<IRMDStop> getTopStops() {
        return topStops;
    }

    public void setTopStops(List<IRMDStop> topStops) {
        this.topStops = topStops;
    }

    public List<IRMDPerformance> getTopPerformances() {
        return topPerformances;
    }

    public void setTopPerformances(List<IRMDPerformance> topPerformances) {
        this.topPerformances = topPerformances;
    }

    public List<IRMDNovelty> getTopNoveltys() {
        return topNoveltys;
    }

    public void setTopNoveltys(List<IRMDNovelty> topNoveltys) {
        this.topNoveltys = topNoveltys;
    }
}
