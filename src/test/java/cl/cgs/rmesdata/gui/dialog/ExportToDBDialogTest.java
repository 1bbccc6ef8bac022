/*
 * Checks that stops imported from a CSV source end up in the detenciones table of the MariaDB
 * server whose host, port, user and password are typed into the export dialog. The test clears
 * that day's rows, sets up the project, preferences and sources, and imports. It then opens the
 * dialog from the menu, fills its fields on the event thread, exports, dismisses the success
 * message and reads the table back.
 */
package cl.cgs.rmesdata.gui.dialog;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;

import org.junit.After;
import org.junit.Test;

/**
 * The imported stops exported to a database server (the RMESdata warehouse on MariaDB), whose
 * connection is given in the export dialog.
 */
public class ExportToDBDialogTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** Stops read from a CSV file; the server is set in the export dialog and gets the stops. */
    @Test
    public void exportWritesTheStopsToTheServerOfTheDialog() throws Exception {
        RmdIde.mariadb();
        // Same half-open day range as the final query, so rows left on the shared server by an
        // earlier run cannot join the result.
        RmdIde.sql("DELETE FROM detenciones WHERE fecha_hora_inicio >= '2021-03-01' AND fecha_hora_inicio < '2021-03-02'");
        RmdIde.project(1);
        RmdIde.preferences(RmdIde::csvCodes, RmdIde.nicks());
        // The expected end times come from start plus duration: 01:00 plus 1 gives 02:00, and
        // 05:00 plus 0,5 (comma decimal) gives 05:30.
        RmdIde.sources("2021-03-01 00:00", "2021-03-02 00:00", RmdIde.csv(
                "01/03/2021;01:00:00;1;MC;M;0;C1;-1;-1;Rodamiento;-1;1;false",
                "01/03/2021;05:00:00;0,5;MP;D;0;C1;-1;-1;-1;-1;1;false"));
        RmdIde.importStops();

        RmdIde.menu(Keys.get("A_servidor_de_Base_de_Datos") + "...");
        ExportToDBDialog d = (ExportToDBDialog) Ide.dialog(ExportToDBDialog.class, null);
        // Swing fields are set on the event thread; the lambda returns null because Ide.edt is
        // also used for lambdas that return a value.
        Ide.edt(() -> {
            d.getTextFieldMySQLHost().setText(RmdIde.host());
            d.getTextFieldMySQLPort().setText(RmdIde.port());
            d.getTextFieldMySQLUser().setText(RmdIde.USER);
            d.getTextFieldMySQLPassword().setText(RmdIde.PASSWORD);
            return null;
        });
        Ide.click(d, Keys.get("Exportar"));
        // The table is read only after the success message is answered.
        Ide.answer(Keys.get("Las_detenciones_se_guardaron_existosamente_servidor_RMESdata"), 0);

        // ORDER BY 2 sorts on the start time, so the 01:00 stop comes first.
        assertEquals(RmdIde.nick(0) + " 2021-03-01 01:00:00 2021-03-01 02:00:00 MCM 0\n"
                + RmdIde.nick(0) + " 2021-03-01 05:00:00 2021-03-01 05:30:00 MP 0",
                RmdIde.query("SELECT codigo_equipo, fecha_hora_inicio, fecha_hora_termino, tipo, validar FROM detenciones"
                        + " WHERE fecha_hora_inicio >= '2021-03-01' AND fecha_hora_inicio < '2021-03-02' ORDER BY 2"));
    }
}
