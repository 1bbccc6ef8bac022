package cl.cgs.rmesdata.load.warehouse.informe;

import cl.cgs.rmesdata.transform.core.data.report.RMDReport;

import java.sql.SQLException;

/**
 * Cargador de informes de turno en el almacen de RMESData.
 */
public interface IReportLoader {

    /**
     * @return si ya hay un informe guardado para la planta y el turno del informe
     */
    public boolean checkIfExists(RMDReport informe) throws SQLException;

    /**
     * Borra los informes guardados para la planta y el turno del informe.
     */
    public void cleanReport(RMDReport informe) throws SQLException;

    /**
     * Guarda el informe y sus anexos (las detenciones, rendimientos y novedades del turno).
     */
    public void saveData(RMDReport informe) throws SQLException;
}
