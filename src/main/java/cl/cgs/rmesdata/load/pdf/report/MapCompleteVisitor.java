package cl.cgs.rmesdata.load.pdf.report;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;

import java.util.List;
import java.util.Map;

/**
 * Recorre la planta: deja cada subsistema en el mapa por su nickname y cuenta las detenciones
 * activas de la tabla y cuantas estan completas.
 */
public class MapCompleteVisitor implements IMesNodeVisitor<IMesNode> {

    /** Status of a stop with every required field. */
    private static final int STATUS_COMPLETE = 4;

    private final Map<String, Subsystem> mapSs;
    private final Map<String, List<IRMDStop>> mapStops;
    private int totales = 0;
    private int completas = 0;

    /**
     * @param mapSs mapa que se llena con los subsistemas
     * @param stopTableModel tabla de detenciones
     * @param minFields campos minimos con que se calculo el estado de las detenciones
     */
    public MapCompleteVisitor(Map<String, Subsystem> mapSs, RMDStopTableModel stopTableModel, List<Boolean> minFields) {
        this.mapSs = mapSs;
        this.mapStops = stopTableModel.getMapRData();
    }

    @Override
    public void visit(IMesNode node) {
        // Other node types are skipped: only subsystems are mapped and counted.
        if (!(node instanceof Subsystem)) {
            return;
        }
        Subsystem ss = (Subsystem) node;
        // A later subsystem with the same nickname replaces the earlier one in the map.
        mapSs.put(ss.getNickname(), ss);
        // Only stops filed under a visited subsystem's nickname are counted; stops under any other
        // key are ignored.
        List<IRMDStop> stops = mapStops.get(ss.getNickname());
        if (stops != null) {
            for (IRMDStop stop : stops) {
                // Inactive stops count toward neither number, so completas never exceeds totales.
                if (stop.isActiva()) {
                    // Counters only grow, so a second traversal with the same visitor counts every
                    // stop twice.
                    totales++;
                    if (stop.getStatus() == STATUS_COMPLETE) {
                        completas++;
                    }
                }
            }
        }
    }

    public int getTotales() {
        return totales;
    }

    public int getCompletas() {
        return completas;
    }
}
