/*
 * Tests a round trip with the warehouse: rows are inserted for the first equipment's nickname,
 * Validar imports those of the period, one is deleted in the stop table, Guardar detenciones
 * writes the table back and a query checks what remains.
 */
package cl.cgs.rmesdata.datasource.warehouse.stops;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Stops of the RMESdata warehouse (database rmesdata on MariaDB, table detenciones) imported in
 * RMESdata ("Validar...") and saved back ("Guardar detenciones").
 */
public class WarehouseStopBasicExtractorTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /**
     * Covers two days while the import period is one, so the check also sees the 2021-04-02 row
     * that is not imported.
     */
    private static final String PERIOD = " WHERE fecha_hora_inicio >= '2021-04-01' AND fecha_hora_inicio < '2021-04-03'";

    /** The stored stops of the period come back; saved, the one deleted in the table goes away. */
    @Test
    public void validateImportsTheStoredStopsAndSavingWritesThemBack() throws Exception {
        RmdIde.mariadb();
        RmdIde.project(1);
        // Here duracion is in milliseconds: 3600000 is one hour and 1800000 half an hour.
        RmdIde.sql("DELETE FROM detenciones" + PERIOD,
                "INSERT INTO detenciones (fecha_hora_inicio, fecha_hora_termino, duracion, codigo_equipo, tipo, causa)"
                        + " VALUES ('2021-04-01 01:00', '2021-04-01 02:00', 3600000, '" + RmdIde.nick(0) + "', 'MCM', 'Rodamiento'),"
                        + " ('2021-04-01 05:00', '2021-04-01 05:30', 1800000, '" + RmdIde.nick(0) + "', 'MP', NULL),"
                        + " ('2021-04-02 05:00', '2021-04-02 05:30', 1800000, '" + RmdIde.nick(0) + "', 'MP', NULL)");
        RmdIde.preferences(RmdIde::csvCodes, RmdIde.nicks());
        RmdIde.sources("2021-04-01 00:00", "2021-04-02 00:00", RmdIde::warehouse);

        Ide.click(RmdIde.main, Keys.get("Validar") + "...");
        Ide.answer(Keys.get("Desea_continuar"), 0);
        assertEquals("Se importaron exitosamente 2 detenciones", Ide.answer("", 0).split(" \\| ")[1]);
        assertEquals(Arrays.asList("01-04 01:00 01-04 02:00 MCM", "01-04 05:00 01-04 05:30 MP"),
                RmdIde.rows(RmdIde.show(0)));

        // Deletes row 1, the 05:00 MP stop; after saving, the 01:00 stop and the 2021-04-02 row
        // outside the period remain, and the NULL cause reads back as "null".
        RmdIde.popup(RmdIde.show(0), Keys.get("Eliminar"), 1);
        Ide.click(RmdIde.main, Keys.get("Guardar_detenciones"));
        Ide.answer(Keys.get("Las_detenciones_se_guardaron_existosamente_servidor_RMESdata"), 0);
        assertEquals("2021-04-01 01:00:00 MCM Rodamiento\n2021-04-02 05:00:00 MP null", RmdIde.query(
                "SELECT fecha_hora_inicio, tipo, causa FROM detenciones" + PERIOD + " ORDER BY 1"));
    }
}
