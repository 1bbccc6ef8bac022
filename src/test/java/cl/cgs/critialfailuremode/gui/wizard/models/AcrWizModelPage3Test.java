package cl.cgs.critialfailuremode.gui.wizard.models;

import static org.junit.Assert.assertEquals;

import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.garvonix.odb.binary.ODBBinaryStorage;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SMART objective table of page 3 of the ACR wizard. */
public class AcrWizModelPage3Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Without a subsystem, the typed function and the failure mode come back after a save and a load. */
    @Test
    public void rowsWithoutSubsystemSurviveSaveAndLoad() throws Exception {
        AcrWizardContext context = new AcrWizardContext(new CriticalFailureMode("Sello roto"));
        AcrWizModelPage3 model = new AcrWizModelPage3(null, context);
        model.setValueAt("Bombear agua", 0, 1);
        context.setPage3_tableModel(model);
        File dir = tmp.newFolder("acr");
        new ODBBinaryStorage().persist(dir, context, "acr");

        AcrWizModelPage3 loaded = ((AcrWizardContext) new ODBBinaryStorage().restore(dir, "acr")).getPage3_tableModel();
        assertEquals("Bombear agua", loaded.getValueAt(0, 1));
        assertEquals("Sello roto", loaded.getValueAt(1, 1));
    }
}
