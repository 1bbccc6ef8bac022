/*
 * Checks the CSV export of the stops: the two imported stops are marked included, exported through
 * the menu and the file chooser to a temporary file, and the file is read back as UTF-8 and
 * compared line by line with the expected header and rows.
 */
package cl.cgs.rmesdata.load.csv;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The imported stops exported as a CSV file (Archivo > Exportar > Detenciones > como archivo...). */
public class RMDCSVStopsExporterTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** One line an included stop after the header, in RMES's stops layout and its times. */
    @Test
    public void exportWritesALineForEachStop() throws Exception {
        RmdIde.csvStops(1,
                "01/01/2020;01:00:00;1;MC;M;0;C1;-1;-1;Rodamiento;-1;1;false",
                "01/01/2020;05:00:00;0,5;MP;D;0;C1;-1;-1;-1;-1;1;false");
        // Incluir is applied to rows 0 and 1 of the first shown table, which marks both stops as
        // included.
        RmdIde.popup(RmdIde.show(0), Keys.get("Incluir"), 0, 1);
        // Only the temporary name is kept; the file is deleted so the export creates it, and
        // deleteOnExit removes it when the run ends.
        File file = File.createTempFile("stops", ".csv");
        file.delete();
        file.deleteOnExit();

        RmdIde.menu(Keys.get("como_archivo") + "...");
        Ide.choose(file);
        Ide.answer(Keys.Archivo_exportado_correctamente, 0);
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // The expected rows are rewritten in the export's form: 01/01/2020 becomes 01-01-2020, 0,5
        // becomes 0,5000, MC with M becomes MCM, and C1 becomes the plant's first nick.
        assertEquals(Arrays.asList("Fecha;Hora;Duracion;Tipo;GPlan;Costo;Equipo;Sintoma;Modo de Falla;Causa;Orden;Impacto;"
                + "Det. Sistema;Comentario;Tiempo Administrativo;Tiempo de Apoyo Logistico;Tiempo de Ejecucion",
                "01-01-2020;01:00:00;1,0000;MCM;M;0,00;" + RmdIde.nick(0)
                        + ";-1;-1;Rodamiento;No configurado;1,0000;0;Sin comentario;0,0000;0,0000;0,0000",
                "01-01-2020;05:00:00;0,5000;MP;D;0,00;" + RmdIde.nick(0)
                        + ";-1;-1;-1;No configurado;1,0000;0;Sin comentario;0,0000;0,0000;0,0000"), lines);
    }
}
