package cl.cgs.rmesdata.datasource.ellipse.stops;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.table.replacements.base.RMDReplaceTable;

import org.junit.After;
import org.junit.Test;

/**
 * Ellipse (a MySQL database of work orders and component replacements): the stops read from another
 * source are complemented with the fields Ellipse gives, joined on the work order; and the
 * replacements of the equipment are imported. Ellipse's tab is not shown in the sources dialog;
 * the test ticks its (hidden) fields.
 */
public class EllipseStopExtraExtractorTest {

    /**
     * Each test closes RMESdata afterwards, so every test opens it again from scratch.
     */
    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** A CSV stop with the work order OT-7 takes its cause and cost from Ellipse's order OT-7. */
    @Test
    public void importComplementsTheStopsAndReadsTheReplacements() throws Exception {
        RmdIde.mariadb();
        // The Ellipse tables are emptied before inserting, so a rerun on the same database finds
        // only order OT-7 and one replacement. The replacement leaves its removal date and both
        // hour meters NULL.
        RmdIde.sql("CREATE TABLE IF NOT EXISTS ellipse_detenciones LIKE detenciones", "DELETE FROM ellipse_detenciones",
                "INSERT INTO ellipse_detenciones (codigo_equipo, orden, causa, costo) VALUES ('EL1', 'OT-7', 'Rodamiento', 150)",
                "CREATE TABLE IF NOT EXISTS ellipse_reemplazos (codigo_equipo VARCHAR(20), subcomponente_reemplazado VARCHAR(50),"
                        + " fecha_instalacion DATETIME, fecha_desmontaje DATETIME, horometro_instalacion DATETIME,"
                        + " horometro_desmontaje DATETIME, nro_serie_componente VARCHAR(20), costo_subcomponente DOUBLE)",
                "DELETE FROM ellipse_reemplazos",
                "INSERT INTO ellipse_reemplazos VALUES ('EL1', 'Motor', '2020-01-01 10:00', NULL, NULL, NULL, 'S-9', 900)");
        RmdIde.project(1);
        RmdIde.preferences(d -> {
            // C1 is the equipment code the CSV line below carries, so the CSV stop is matched to
            // this first equipment row.
            d.getTable().setValueAt("C1", 0, 7);
            // Orden is among the fields of both the CSV source and Ellipse (column 5, where EL1
            // sits in the row string), since the two are joined on it. Ellipse adds the cause and
            // cost.
            RmdIde.fields(7, Keys.Codigo_Equipo_RMES, Keys.Tipo, Keys.Orden).accept(d);
            RmdIde.fields(5, Keys.Orden, Keys.Causa, Keys.Costo).accept(d);
        }, RmdIde.nick(0) + ";;;;;EL1;");
        RmdIde.sources("2020-01-01 00:00", "2020-01-02 00:00", RmdIde.csv(
                "01/01/2020;01:00:00;1;MC;M;0;C1;-1;-1;-1;-1;OT-7;false").andThen(d -> {
                    // doClick(0) ticks the box with no press delay.
                    d.getCheckBoxEllipse().doClick(0);
                    d.getTextFieldEllipseHost().setText(RmdIde.host());
                    d.getTextFieldEllipsePort().setText(RmdIde.port());
                    d.getTextFieldEllipseUser().setText(RmdIde.USER);
                    d.getTextFieldEllipsePassword().setText(RmdIde.PASSWORD);
                }));
        RmdIde.importStops();
        IRMDStop stop = RmdIde.show(0).getRDataTableModel().getRow(0);
        // The cost stored as 150 comes back as the double 150.0.
        assertEquals("OT-7 Rodamiento 150.0", stop.getOrden() + " " + stop.getCausaFalla() + " " + stop.getCostoDetencion());

        RmdIde.menu(Keys.get("Reemplazos"));
        // Only the text after " | " in the answered message is checked.
        assertEquals("Se importaron exitosamente 1 reemplazos", Ide.answer("", 0).split(" \\| ")[1]);
        RmdIde.show(0);
        // The replacements table is read through Ide.edt, like the other Swing reads here.
        RMDReplaceTable replacements = Ide.edt(() -> Ide.find(RmdIde.main, RMDReplaceTable.class));
        assertEquals("Motor S-9 900.0", Ide.edt(() -> replacements.getRDataTableModel().getRow(0).getSubcomponente() + " "
                + replacements.getRDataTableModel().getRow(0).getNroSerieComponente() + " "
                + replacements.getRDataTableModel().getRow(0).getCostoSubcomponente()));
    }
}
