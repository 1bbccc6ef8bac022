package cl.cgs.rmesdata.load.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceSQLServer;
import cl.cgs.rmesdata.load.warehouse.informe.IReportLoader;
import cl.cgs.rmesdata.load.warehouse.informe.ReportBasicLoaderFactory;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.historic.IRMDHistoricNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.historic.RMDHistoricNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.historic.IRMDHistoricPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.historic.RMDHistoricPerformance;
import cl.cgs.rmesdata.transform.core.data.report.RMDReport;
import cl.cgs.rmesdata.transform.core.data.report.RMDReportProduction;
import cl.cgs.rmesdata.transform.core.data.stops.historic.IRMDHistoricStop;
import cl.cgs.rmesdata.transform.core.data.stops.historic.RMDHistoricStop;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import standin.sqlserver.SQLServerStandIn;

/**
 * Saving the shift report (informe de turno) in the warehouse as its dialog does: the loader of
 * ReportBasicLoaderFactory on the SQL Server warehouse (tables informes and informes_detenciones,
 * _rendimientos, _novedades), the SQL Server being the stand-in of stubs/ on the test MariaDB.
 */
public class ShiftReportLoadTest {

    private static final String PLANTA = "Planta_Informe";
    private static final String TURNO = "01-05-2021 A";

    private WarehouseSource warehouse;

    @After
    public void close() {
        // The warehouse is null when the test failed before connecting.
        if (warehouse != null) {
            warehouse.closeConnection();
        }
    }

    /** A new report is inserted with its annex; saved again (confirmed), it replaces the old one. */
    @Test
    public void theReportIsSavedWithItsAnnexAndReplaced() throws Exception {
        RmdIde.mariadb();
        // Removing the plant's report first makes checkIfExists start false.
        RmdIde.sql("DELETE FROM informes WHERE planta = '" + PLANTA + "'");
        warehouse = standInWarehouse();
        IReportLoader loader = ReportBasicLoaderFactory.create(warehouse);

        RMDReport informe = report("Sin incidentes", 11, 21, 31);
        assertFalse(loader.checkIfExists(informe));
        loader.saveData(informe);
        String id = RmdIde.query("SELECT id FROM informes WHERE planta = '" + PLANTA + "'");
        // The production variable is stored as one field with ¬ separators. The top columns hold
        // the ids 11, 21 and 31.
        assertEquals("01-05-2021 A ana 2021-05-01 20:15:00 Sin incidentes Ventilacion ok Sin fuego Mineral¬120.5¬P"
                + " Normal 11 21 31", RmdIde.query("SELECT turno, usuario, fecha_creacion, seguridad_general,"
                + " seguridad_ventilacion, seguridad_incendios, variables_produccion, notas_produccion, top_detenciones,"
                + " top_rendimientos, top_novedades FROM informes WHERE planta = '" + PLANTA + "'"));
        assertEquals(annex(id, 11, 21, 31), annex(id));

        // the dialog, when the user confirms, cleans the plant's shift and saves it again
        RMDReport again = report("Derrame", 12, 22, 32);
        // A report exists for the same plant and shift whatever its content.
        assertTrue(loader.checkIfExists(again));
        // cleanReport removes the old report before saving. The query by plant below expects a
        // single id.
        loader.cleanReport(again);
        loader.saveData(again);
        String newId = RmdIde.query("SELECT id FROM informes WHERE planta = '" + PLANTA + "'");
        assertEquals("Derrame", RmdIde.query("SELECT seguridad_general FROM informes WHERE planta = '" + PLANTA + "'"));
        assertEquals(annex(newId, 12, 22, 32), annex(newId));
        // The old id keeps no annex rows, so each table gives "-".
        assertEquals(id + " - - -", annex(id));
    }

    /** The SQL Server warehouse of the sources dialog, its driver the stand-in, on the test MariaDB. */
    private static WarehouseSource standInWarehouse() throws Exception {
        WarehouseSourceSQLServer source = new WarehouseSourceSQLServer() {
            {
                driverName = SQLServerStandIn.class.getName();
                urlPrefix = SQLServerStandIn.PREFIX;
                setUrl(urlPrefix + RmdIde.host() + ":" + RmdIde.port());
            }
        };
        source.setUserName(RmdIde.USER);
        source.setPassword(RmdIde.PASSWORD);
        // Opens the connection that close() releases.
        source.initConnection();
        return source;
    }

    /** The report of the plant's shift; the top lists and the annex hold the stop, loss and novelty. */
    private static RMDReport report(String seguridad, int stop, int performance, int novelty) {
        RMDReport informe = new RMDReport(PLANTA, TURNO, "ana", RmdIde.at("2021-05-01 20:15"));
        informe.setSeguridadGeneral(seguridad);
        informe.setSeguridadVentilacion("Ventilacion ok");
        informe.setSeguridadIncendios("Sin fuego");
        informe.setVariablesProduccion(Arrays.asList(new RMDReportProduction("Mineral", 120.5, true)));
        informe.setNotasProduccion("Normal");
        List<IRMDHistoricStop> stops = Collections.singletonList(new RMDHistoricStop(stop, true, null, null, null,
                "Equipo_1", null, null, null, null, null, null, null, null, false, null, null, true, null, true));
        RMDPerformance loss = new RMDPerformance("Equipo_1");
        loss.setId(performance);
        List<IRMDHistoricPerformance> losses = Collections.singletonList(new RMDHistoricPerformance(loss));
        RMDNovelty novel = new RMDNovelty();
        novel.setId(novelty);
        List<IRMDHistoricNovelty> novelties = Collections.singletonList(new RMDHistoricNovelty(novel));
        // The same single-element lists serve as the top lists and the annex, so each id appears
        // in both.
        informe.setTop3Stop(stops);
        informe.setTop3Perf(losses);
        informe.setTop3Nov(novelties);
        informe.setAnexStops(stops);
        informe.setAnexPerformance(losses);
        informe.setAnexNovelty(novelties);
        return informe;
    }

    /** The ids of the annex of the report, as the annex tables hold them ("-" when none). */
    private static String annex(String id) throws Exception {
        // The query gives an empty string when a table has no row for the report.
        return id + " " + or(RmdIde.query("SELECT id_detencion FROM informes_detenciones WHERE id_informe = " + id))
                + " " + or(RmdIde.query("SELECT id_rendimiento FROM informes_rendimientos WHERE id_informe = " + id))
                + " " + or(RmdIde.query("SELECT id_novedad FROM informes_novedades WHERE id_informe = " + id));
    }

    private static String annex(String id, int stop, int performance, int novelty) {
        return id + " " + stop + " " + performance + " " + novelty;
    }

    private static String or(String ids) {
        return ids.isEmpty() ? "-" : ids;
    }
}
