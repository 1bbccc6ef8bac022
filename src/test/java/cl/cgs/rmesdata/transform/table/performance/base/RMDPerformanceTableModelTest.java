package cl.cgs.rmesdata.transform.table.performance.base;

import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Editing the performance losses of a block in their table. */
public class RMDPerformanceTableModelTest {

    /** A loss whose end, the last field it lacked, is typed in is complete, so it is validated. */
    @Test
    public void aLossCompletedByAnEditIsValidated() {
        Chain chain = new Chain("Planta");
        RMDDataManager.getInstance().init(chain);
        Map<String, List<IRMDPerformance>> map = new HashMap<>();
        map.put("Planta", new ArrayList<IRMDPerformance>());
        map.get("Planta").add(new RMDPerformance("Planta", new Date(0), null));
        RMDPerformanceTableModel model = new RMDPerformanceTableModel(map, chain.getRootSubsystem());

        model.setValueAt("01-01-2020 10:00:00", 0, RMDPerformance.INDEX_FECHA_TERMINO);
        model.validateAllSelected();
        assertTrue(model.getRow(0).isValidada());
    }
}
