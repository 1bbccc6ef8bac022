package cl.cgs.rmesdata.load.repository;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSourceMySQL;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The tuples extracted from the warehouse, as the extraction counts them.
 */
public class RMDRepositoryExtractorTest {

    /** With the warehouse not connected nothing is extracted, and the count is zero. */
    @Test
    public void anUnconnectedWarehouseGivesNoTuples() {
        Map<String, ISource> sources = new HashMap<>();
        sources.put("W", new WarehouseSourceMySQL());
        RMDRepositoryExtractor extractor = new RMDRepositoryExtractor(new HashMap<String, RMDConfiguration>(), sources, "W");

        extractor.run();

        assertEquals(0, extractor.getTotalTuples());
    }
}
