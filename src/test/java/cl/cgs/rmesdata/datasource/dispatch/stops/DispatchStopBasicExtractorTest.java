package cl.cgs.rmesdata.datasource.dispatch.stops;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Stops from a Dispatch source (its stops table dispatch_detenciones, on SQL Server), imported in RMESdata; the server
 * is the SQL Server stand-in of stubs/ on the test MariaDB (settings dispatch.DRIVER, URL_PREFIX).
 */
public class DispatchStopBasicExtractorTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
        // The driver setting is process-wide, so it is switched back for the tests that follow.
        RmdIde.standIn("dispatch", false);
    }

    /** The stops of the equipment's Dispatch code in the period, but for those of reason 1. */
    @Test
    public void importReadsTheStopsOfThePeriodFromDispatch() throws Exception {
        // This skips the test when no MariaDB is given, before any table is touched.
        RmdIde.mariadb();
        // The table is emptied on every run. Only the two DS1 rows of reason 0 are expected; the
        // reason 1 row and the DS2 row are left out.
        RmdIde.sql("CREATE TABLE IF NOT EXISTS dispatch_detenciones (codigo_equipo VARCHAR(20), fecha_hora_inicio DATETIME,"
                        + " fecha_hora_termino DATETIME, tipo VARCHAR(20), reason INT)", "DELETE FROM dispatch_detenciones",
                "INSERT INTO dispatch_detenciones VALUES ('DS1', '2021-06-01 01:00', '2021-06-01 02:00', 'MCM', 0),"
                        + " ('DS1', '2021-06-01 03:00', '2021-06-01 04:00', 'MCM', 1),"
                        + " ('DS1', '2021-06-01 05:00', '2021-06-01 05:30', 'MP', 0),"
                        + " ('DS2', '2021-06-01 07:00', '2021-06-01 07:30', 'MP', 0)");
        // This is set before the sources are made, since only sources made afterwards use it.
        RmdIde.standIn("dispatch", true);
        RmdIde.project(1);
        // Column 4 of the field sources is Dispatch, the fifth code of the equipment codes line
        // below, DS1.
        RmdIde.preferences(RmdIde.fields(4, Keys.Codigo_Equipo_RMES, Keys.Fecha_Inicio_Parada, Keys.Fecha_Termino_Parada,
                Keys.Tipo),
                RmdIde.nick(0) + ";;;;DS1;;");
        RmdIde.sources("2021-06-01 00:00", "2021-06-02 00:00", d -> {
            d.getCheckBoxDispatch().doClick(0);
            d.getTextFieldDispatchHost().setText(RmdIde.host());
            d.getTextFieldDispatchPort().setText(RmdIde.port());
            d.getTextFieldDispatchUser().setText(RmdIde.USER);
            d.getTextFieldDispatchPassword().setText(RmdIde.PASSWORD);
        });

        assertEquals("Se importaron exitosamente 2 detenciones", RmdIde.importStops().split(" \\| ")[1]);
        assertEquals(Arrays.asList("01-06 01:00 01-06 02:00 No configurado", "01-06 05:00 01-06 05:30 No configurado"),
                RmdIde.rows(RmdIde.show(0)));
    }
}
