package cl.cgs.rmesdata.transform.table.novelty.base;

import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Editing the novelties of a block in their table. */
public class RMDNoveltyTableModelTest {

    /** A novelty whose type, the last field it lacked, is typed in is complete, so it is validated. */
    @Test
    public void aNoveltyCompletedByAnEditIsValidated() {
        Chain chain = new Chain("Planta");
        RMDDataManager.getInstance().init(chain);
        Map<String, List<IRMDNovelty>> map = new HashMap<>();
        map.put("Planta", new ArrayList<IRMDNovelty>());
        map.get("Planta").add(new RMDNovelty(new Date(), "Planta"));
        RMDNoveltyTableModel model = new RMDNoveltyTableModel(map, chain.getRootSubsystem());

        model.setValueAt("MI", 0, NoveltyModeManager.getIndexFromKey(Keys.Tipo));
        model.validateAllSelected();
        assertTrue(model.getRow(0).isValidada());
    }
}
