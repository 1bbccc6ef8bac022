/*
 * Tests SQL Server import: rows go into the shared detenciones table, standIn("sqlserver", true)
 * is switched on before the project is opened, the fields source 3 gives are chosen and the
 * equipment's code is put in the fourth field of its code line. Then the source is ticked in the
 * sources dialog, stops are imported and the stop table is read. The close method switches standIn
 * off again after each test.
 */
package cl.cgs.rmesdata.datasource.sqlserver.stops;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Stops from an SQL Server source (a stops table), imported in RMESdata; the SQL Server is the
 * stand-in of stubs/ (standin.sqlserver) on the test MariaDB, named by the settings
 * sqlserver.DRIVER and sqlserver.URL_PREFIX.
 */
public class SQLServerStopBasicExtractorTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
        // Runs after RmdIde.close, so it is switched off even when an assertion failed.
        RmdIde.standIn("sqlserver", false);
    }

    /** The stops of the source's equipment codes in the period come with the fields it is set to give. */
    @Test
    public void importReadsTheStopsOfThePeriodFromTheServer() throws Exception {
        RmdIde.mariadb();
        // Worked example: the period ends 2021-05-02 00:00, so the row starting 2021-05-02 05:00
        // is left out and 2 of the 3 rows are imported.
        RmdIde.sql("DELETE FROM detenciones WHERE codigo_equipo LIKE 'SQ%'",
                "INSERT INTO detenciones (fecha_hora_inicio, fecha_hora_termino, duracion, codigo_equipo, tipo, causa)"
                        + " VALUES ('2021-05-01 01:00', '2021-05-01 02:00', 1, 'SQ1', 'MCM', 'Rodamiento'),"
                        + " ('2021-05-01 05:00', '2021-05-01 05:30', 0.5, 'SQ1', 'MP', NULL),"
                        + " ('2021-05-02 05:00', '2021-05-02 05:30', 0.5, 'SQ1', 'MP', NULL)");
        // Switched on after the rows are written and before the project and sources are set.
        RmdIde.standIn("sqlserver", true);
        RmdIde.project(1);
        // Tipo is among the fields given, so the rows end in MCM and MP rather than "No
        // configurado" as in sources without a type.
        RmdIde.preferences(RmdIde.fields(3, Keys.Codigo_Equipo_RMES, Keys.Fecha_Inicio_Parada, Keys.Fecha_Termino_Parada, Keys.Tipo),
                RmdIde.nick(0) + ";;;SQ1;;;");
        RmdIde.sources("2021-05-01 00:00", "2021-05-02 00:00", d -> {
            d.getCheckBoxSQLServer().doClick(0);
            d.getTextFieldSQLServerHost().setText(RmdIde.host());
            d.getTextFieldSQLServerPort().setText(RmdIde.port());
            d.getTextFieldSQLServerUser().setText(RmdIde.USER);
            d.getTextFieldSQLServerPassword().setText(RmdIde.PASSWORD);
        });

        assertEquals("Se importaron exitosamente 2 detenciones", RmdIde.importStops().split(" \\| ")[1]);
        assertEquals(Arrays.asList("01-05 01:00 01-05 02:00 MCM", "01-05 05:00 01-05 05:30 MP"), RmdIde.rows(RmdIde.show(0)));
    }

    /** The stop-halts-the-system column is kept as the source gives it. */
    @Test
    public void importKeepsWhetherTheStopHaltsTheSystem() throws Exception {
        RmdIde.mariadb();
        // Only SH rows are replaced; detiene_sistema is 1 for the first stop and 0 for the second.
        RmdIde.sql("DELETE FROM detenciones WHERE codigo_equipo LIKE 'SH%'",
                "INSERT INTO detenciones (fecha_hora_inicio, fecha_hora_termino, duracion, codigo_equipo, tipo, detiene_sistema)"
                        + " VALUES ('2021-05-01 01:00', '2021-05-01 02:00', 1, 'SH1', 'MCM', 1),"
                        + " ('2021-05-01 05:00', '2021-05-01 05:30', 0.5, 'SH1', 'MP', 0)");
        RmdIde.standIn("sqlserver", true);
        RmdIde.project(1);
        // Detiene_Sistema is added to the fields the source gives; without it the column would not
        // be read.
        RmdIde.preferences(RmdIde.fields(3, Keys.Codigo_Equipo_RMES, Keys.Fecha_Inicio_Parada, Keys.Fecha_Termino_Parada,
                Keys.Tipo, Keys.Detiene_Sistema), RmdIde.nick(0) + ";;;SH1;;;");
        RmdIde.sources("2021-05-01 00:00", "2021-05-02 00:00", d -> {
            d.getCheckBoxSQLServer().doClick(0);
            d.getTextFieldSQLServerHost().setText(RmdIde.host());
            d.getTextFieldSQLServerPort().setText(RmdIde.port());
            d.getTextFieldSQLServerUser().setText(RmdIde.USER);
            d.getTextFieldSQLServerPassword().setText(RmdIde.PASSWORD);
        });

        RmdIde.importStops();
        RMDStopTable table = RmdIde.show(0);
        // Rows are in start order, so row 0 is the 01:00 stop (1, true) and row 1 the 05:00 stop
        // (0, false).
        assertEquals(Arrays.asList(true, false), Arrays.asList(table.getRDataTableModel().getRow(0).getDetieneSistema(),
                table.getRDataTableModel().getRow(1).getDetieneSistema()));
    }
}
