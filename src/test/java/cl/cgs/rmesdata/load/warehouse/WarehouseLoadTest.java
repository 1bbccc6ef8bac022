/*
 * Checks that the warehouse loaders of the novelty and performance factories insert the rows given
 * per nick and delete the rows whose ids are listed as removed. The test seeds one old row in each
 * table and connects the sources for one day. For each kind it then builds a loader, prepares it,
 * loads it and reads the table back through SQL.
 */
package cl.cgs.rmesdata.load.warehouse;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.load.warehouse.novelty.INoveltyLoader;
import cl.cgs.rmesdata.load.warehouse.novelty.NoveltyBasicLoaderFactory;
import cl.cgs.rmesdata.load.warehouse.performance.IPerformanceLoader;
import cl.cgs.rmesdata.load.warehouse.performance.PerformanceBasicLoaderFactory;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * Saving RMESdata's novelties and performance losses in the warehouse (MariaDB, tables novedades
 * and rendimientos), as the panel's "Guardar" does after the stops: the loaders of the factories,
 * on the warehouse the sources dialog connected.
 */
public class WarehouseLoadTest {

    /**
     * Runs after each test, whether it passed or failed, so RmdIde.close is reached even when an
     * assertion stops the test early.
     */
    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** The new row of each is inserted, the imported one missing from the grid is deleted. */
    @Test
    public void newRowsAreInsertedAndTheRemovedImportedOnesDeleted() throws Exception {
        RmdIde.mariadb();
        RmdIde.project(1);
        String nick = RmdIde.nick(0);
        // Clears both tables for this nick first, so the later reads see only the rows this test
        // writes; both old rows get the cause 'Vieja' so their ids can be looked up.
        RmdIde.sql("DELETE FROM novedades WHERE codigo_equipo = '" + nick + "'",
                "DELETE FROM rendimientos WHERE codigo_equipo = '" + nick + "'",
                "INSERT INTO novedades (fecha_inicio, codigo_equipo, causa) VALUES ('2021-05-01 01:00', '" + nick + "', 'Vieja')",
                "INSERT INTO rendimientos (fecha_hora_inicio, codigo_equipo, causa) VALUES ('2021-05-01 01:00', '" + nick + "', 'Vieja')");
        // The old row's id is the one later passed to the factory as removed from the grid, so the
        // loader has to delete that row.
        int oldNovelty = Integer.parseInt(RmdIde.query("SELECT id FROM novedades WHERE causa = 'Vieja'"));
        int oldPerformance = Integer.parseInt(RmdIde.query("SELECT id FROM rendimientos WHERE causa = 'Vieja'"));
        // The period covers all of 2021-05-01, which holds the old rows (01:00) and the new ones
        // (03:00, and 04:00 to 06:00).
        RmdIde.sources("2021-05-01 00:00", "2021-05-02 00:00", RmdIde::warehouse);
        // The warehouse source is taken from the data manager's map under its label, where the
        // sources call above leaves it.
        ISource warehouse = RMDDataManager.getInstance().getData().getMapDataSource().get(ISource.LABEL_WAREHOUSE_MYSQL);

        RMDNovelty novelty = new RMDNovelty(RmdIde.at("2021-05-01 03:00"), nick);
        novelty.setCausa("Derrame");
        Map<String, List<IRMDNovelty>> novelties = Collections.singletonMap(nick, Arrays.asList(novelty));
        INoveltyLoader noveltyWriter = NoveltyBasicLoaderFactory.create(warehouse, novelties, Arrays.asList(oldNovelty));
        // The loader is prepared before it loads; loadData then gives back three counts, compared
        // through their Arrays.toString text.
        noveltyWriter.prepareData();
        assertEquals("[1, 0, 1]", Arrays.toString(noveltyWriter.loadData()));
        // The query joins the columns with a space; a single row with the new start and cause
        // shows the insert took place and the 'Vieja' row is gone.
        assertEquals("2021-05-01 03:00:00 Derrame", RmdIde.query(
                "SELECT fecha_inicio, causa FROM novedades WHERE codigo_equipo = '" + nick + "'"));

        RMDPerformance performance = new RMDPerformance(nick, RmdIde.at("2021-05-01 04:00"), RmdIde.at("2021-05-01 06:00"));
        performance.setRendimiento(80);
        performance.setCausa("Carga");
        Map<String, List<IRMDPerformance>> performances = Collections.singletonMap(nick, Arrays.asList(performance));
        IPerformanceLoader performanceWriter = PerformanceBasicLoaderFactory.create(warehouse, performances, Arrays.asList(oldPerformance));
        performanceWriter.prepareData();
        assertEquals("[1, 0, 1]", Arrays.toString(performanceWriter.loadData()));
        // The performance value set as 80 reads back from the rendimientos column as 80.0.
        assertEquals("2021-05-01 04:00:00 2021-05-01 06:00:00 80.0 Carga", RmdIde.query(
                "SELECT fecha_hora_inicio, fecha_hora_termino, rendimiento, causa FROM rendimientos WHERE codigo_equipo = '" + nick + "'"));
    }
}
