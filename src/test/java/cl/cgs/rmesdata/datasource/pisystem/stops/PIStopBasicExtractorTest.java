/*
 * Tests PI import: each test writes events straight into piarchive.picomp2 over JDBC, gives the
 * first equipment its PI tag, ticks PI in the sources dialog with the SQL DAS address and server
 * name, imports and reads the stop table. The credentials reach the PI connection through system
 * properties, since the dialog steps set only address and server. The last test sets an address
 * with no reachable server and checks the error message that Accept raises.
 */
package cl.cgs.rmesdata.datasource.pisystem.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.gui.dialog.form.InformationMessageDialog;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

/**
 * Stops from a PI System source (run/stop events of its tags in piarchive..picomp2), imported in
 * RMESdata; PI is the stand-in driver of stubs/ (com.osisoft.jdbc) on the test MariaDB.
 */
public class PIStopBasicExtractorTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** Events are paired from the last run before the period, so a stop open at its start is kept whole. */
    @Test
    public void importPairsTheEventsOfEachTag() throws Exception {
        RmdIde.mariadb();
        // These properties carry the user and password; the dialog below is given no credentials
        // for PI.
        System.setProperty("pisql.user", RmdIde.USER);
        System.setProperty("pisql.password", RmdIde.PASSWORD);
        // Try-with-resources closes the statement and connection before the import reads the same
        // rows.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://" + RmdIde.host() + ":" + RmdIde.port() + "/piarchive",
                RmdIde.USER, RmdIde.PASSWORD); Statement s = c.createStatement()) {
            s.execute("DELETE FROM picomp2 WHERE tag LIKE 'PI%'");
            // Worked example: the period starts 2021-07-01 00:00; the last run before it is at
            // 20:00, the stop at 22:00 pairs with the run at 01:00, giving "30-06 22:00 01-07
            // 01:00", then 05:00-05:30 and 09:00-09:10.
            s.execute("INSERT INTO picomp2 VALUES ('PI1','2021-06-30 20:00',1),('PI1','2021-06-30 22:00',0),('PI1','2021-07-01 01:00',1),"
                    + "('PI1','2021-07-01 05:00',0),('PI1','2021-07-01 05:30',1),('PI1','2021-07-01 09:00',0),"
                    + "('PI1','2021-07-01 09:10',1)");
        }
        RmdIde.project(1);
        RmdIde.preferences(null, RmdIde.nick(0) + ";PI1;;;;;");
        RmdIde.sources("2021-07-01 00:00", "2021-07-02 00:00", d -> {
            d.getCheckBoxPI().doClick(0);
            // Host and port go together in one field as "host:port".
            d.getTextFieldPISqlDAS().setText(RmdIde.host() + ":" + RmdIde.port());
            d.getTextFieldPIServer().setText("PI");
        });

        RmdIde.importStops();
        assertEquals(Arrays.asList("30-06 22:00 01-07 01:00 No configurado", "01-07 05:00 01-07 05:30 No configurado",
                "01-07 09:00 01-07 09:10 No configurado"), RmdIde.rows(RmdIde.show(0)));
    }

    /** A tag with only a stop and a run in the period gives that stop. */
    @Test
    public void aTagWithOneStopAndRunGivesThatStop() throws Exception {
        RmdIde.mariadb();
        System.setProperty("pisql.user", RmdIde.USER);
        System.setProperty("pisql.password", RmdIde.PASSWORD);
        try (Connection c = DriverManager.getConnection("jdbc:mysql://" + RmdIde.host() + ":" + RmdIde.port() + "/piarchive",
                RmdIde.USER, RmdIde.PASSWORD); Statement s = c.createStatement()) {
            s.execute("DELETE FROM picomp2 WHERE tag LIKE 'PS%'");
            s.execute("INSERT INTO picomp2 VALUES ('PS1','2021-07-01 03:00',0),('PS1','2021-07-01 04:00',1)");
        }
        RmdIde.project(1);
        RmdIde.preferences(null, RmdIde.nick(0) + ";PS1;;;;;");
        RmdIde.sources("2021-07-01 00:00", "2021-07-02 00:00", d -> {
            d.getCheckBoxPI().doClick(0);
            d.getTextFieldPISqlDAS().setText(RmdIde.host() + ":" + RmdIde.port());
            d.getTextFieldPIServer().setText("PI");
        });

        RmdIde.importStops();
        assertEquals(Arrays.asList("01-07 03:00 01-07 04:00 No configurado"), RmdIde.rows(RmdIde.show(0)));
    }

    /** When the PI server cannot be reached the sources dialog says which source failed, and stays open. */
    @Test
    public void anUnreachableServerIsReportedBySource() throws Exception {
        // No database is set up here, since the connection is expected to fail.
        RmdIde.project(1);
        RmdIde.menu(Keys.get("Configurar_origen_de_datos") + "...");
        RMDSourcesDialog d = (RMDSourcesDialog) Ide.dialog(RMDSourcesDialog.class, null);
        Ide.edt(() -> {
            d.getCheckBoxPI().doClick(0);
            // The test relies on no PI server answering at this address.
            d.getTextFieldPISqlDAS().setText("127.0.0.1:1");
            d.getTextFieldPIServer().setText("PI");
            return null;
        });
        Ide.click(d, Keys.get("Aceptar"));
        JDialog error = Ide.dialog(InformationMessageDialog.class, null);
        // The message is the text of the key followed directly by the source name "PISystem".
        assertTrue(Ide.edt(() -> Ide.texts(error)).contains(
                Keys.get("No_se_pudo_establecer_la_conexion_con_la_fuente_de_datos") + "PISystem"));
        // The error dialog is disposed on the event thread before checking that the sources dialog
        // is still showing.
        Ide.edt(() -> {
            error.dispose();
            return null;
        });
        assertTrue(Ide.edt(d::isShowing));
        // Cancel closes the sources dialog so it is not left open for the next test.
        Ide.click(d, Keys.get("Cancelar"));
    }
}
