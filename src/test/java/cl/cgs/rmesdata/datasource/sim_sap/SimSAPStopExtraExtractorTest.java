package cl.cgs.rmesdata.datasource.sim_sap;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import org.junit.After;
import org.junit.Test;

/**
 * The simulated SAP (notices and orders in an SQL Server database, here the SQL Server stand-in of
 * stubs/ on the test MariaDB, table simsap_detenciones): the imported stops are complemented with
 * the fields it gives (Editar > Complementar). Its tab is not shown in the sources dialog; the test
 * ticks its (hidden) fields.
 */
public class SimSAPStopExtraExtractorTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
        // The simsap setting turned on in the test is turned off again after close, so other tests
        // run without it.
        RmdIde.standIn("simsap", false);
    }

    /** A stop whose order is in the simulated SAP takes the symptom and the cause given for that order. */
    @Test
    public void complementFillsTheStopsFromTheirNotices() throws Exception {
        RmdIde.mariadb();
        // The table is created like detenciones and emptied, so a rerun finds only order OT-9.
        RmdIde.sql("CREATE TABLE IF NOT EXISTS simsap_detenciones LIKE detenciones", "DELETE FROM simsap_detenciones",
                "INSERT INTO simsap_detenciones (codigo_equipo, orden, sintoma, causa) VALUES ('SS1', 'OT-9', 'Ruido', 'Desgaste')");
        RmdIde.standIn("simsap", true);
        RmdIde.project(1);
        RmdIde.preferences(d -> {
            d.getTable().setValueAt("C1", 0, 7);
            // C1 (column 7) ties the CSV stop to the equipment, and SS1 (column 9) ties it to the
            // simulated SAP. Both give Orden, which joins them.
            d.getTable().setValueAt("SS1", 0, 9);
            RmdIde.fields(7, Keys.Codigo_Equipo_RMES, Keys.Tipo, Keys.Orden).accept(d);
            RmdIde.fields(9, Keys.Orden, Keys.Sintoma, Keys.Causa).accept(d);
        }, RmdIde.nick(0));
        RmdIde.sources("2020-01-01 00:00", "2020-01-02 00:00", RmdIde.csv(
                "01/01/2020;01:00:00;1;MC;M;0;C1;-1;-1;-1;-1;OT-9;false").andThen(d -> {
                    d.getCheckBoxSimSAP().doClick(0);
                    d.getTextFieldSimSAPHost().setText(RmdIde.host());
                    d.getTextFieldSimSAPPort().setText(RmdIde.port());
                    d.getTextFieldSimSAPUser().setText(RmdIde.USER);
                    d.getTextFieldSimSAPPassword().setText(RmdIde.PASSWORD);
                }));
        // The import reads only the CSV stop. The SAP fields arrive with Complementar below.
        RmdIde.importStops();

        RmdIde.menu(Keys.get("Complementar"));
        // One stop, the one with order OT-9, is complemented.
        assertEquals("Se complementaron exitosamente 1 detenciones", Ide.answer("", 0).split(" \\| ")[1]);
        IRMDStop stop = RmdIde.show(0).getRDataTableModel().getRow(0);
        assertEquals("OT-9 Ruido Desgaste", stop.getOrden() + " " + stop.getSintomaFalla() + " " + stop.getCausaFalla());
    }
}
