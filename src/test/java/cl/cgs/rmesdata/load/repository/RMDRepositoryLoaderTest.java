package cl.cgs.rmesdata.load.repository;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The included stops loaded into an RMES repository of the plant (Exportar > a repositorio RMES...). */
public class RMDRepositoryLoaderTest {

    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /** With no repository in the plant, a new one is made holding a tuple for each stop. */
    @Test
    public void exportMakesARepositoryWithTheStops() throws Exception {
        RmdIde.csvStops(1,
                "01/01/2020;01:00:00;1;MC;M;0;C1;-1;-1;Rodamiento;-1;1;false",
                "01/01/2020;05:00:00;0,5;MP;D;0;C1;-1;-1;-1;-1;1;false");
        // Both stops are included, so the repository receives two tuples.
        RmdIde.popup(RmdIde.show(0), Keys.get("Incluir"), 0, 1);

        RmdIde.menu(Keys.get("a_repositorio_RMES") + "...");
        // The plant has no repository, so the confirmation makes a new one.
        Ide.answer(RMDRepositoryLoader.MSG_REPOSITORIO_VACIO, 0);
        Ide.answer(Keys.Tuplas_importadas_correctamente_al_repositorio_RMES, 0);
        List<IRepository> repositories = Ide.workspace().getChain().getRepositoryManager().getRepositories();
        assertEquals(1, repositories.size());
        List<Tuple> tuples = repositories.get(0).getAllTuples();
        // To is From plus the duration in hours: 01:00 + 1 gives 02:00, and 05:00 + 0.5 gives
        // 05:30. Type MC with group M becomes MCM.
        assertEquals("[From: 01-01-2020, 01:00:00| To: 01-01-2020, 02:00:00| Dur: 1.0| Type: MCM| Nick: " + RmdIde.nick(0)
                + "| FM: -1, From: 01-01-2020, 05:00:00| To: 01-01-2020, 05:30:00| Dur: 0.5| Type: MP| Nick: "
                + RmdIde.nick(0) + "| FM: -1]", tuples.toString());
    }
}
