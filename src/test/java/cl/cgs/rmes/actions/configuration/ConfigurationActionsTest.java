/*
 * Drives the Settings menu actions through the running IDE. Each test fires a menu action, finds
 * and edits its dialog with the Ide helpers, and closes it. It then awaits the Fired handle so the
 * action has finished before the stored result is read. The result is checked in the Configuration
 * singleton and conf/conf.properties, the chain's periods manager, the goals loaded back for the
 * chain, the chain's subsystem lists, or its failure-mode catalog. Tests that change global
 * settings or the flavor put back the earlier values in finally blocks, so later tests start from
 * the same state.
 */
package cl.cgs.rmes.actions.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.goals.GoalsDataLoaderException;
import cl.cgs.rmes.ide.goals.GoalsDataLoaderV2;
import cl.cgs.rmes.ide.goals.RmesGoalManagerDialog;
import cl.cgs.rmes.ide.goals.RmesGoalManagerLoader;
import cl.cgs.rmes.ide.listReportSelector.ide.ListAdminDialog;
import cl.cgs.rmes.ide.main.settings.SettingsDialog;
import cl.cgs.rmes.ide.periods.periodssetter.PeriodsSetterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationMetricOperation;
import cl.cgs.rmes.properties.commons.RmesPropertyInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.form.RmesTextField;

import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Settings menu: general settings, periods, goals, lists of subsystems and failure catalogs,
 * each changed in its dialog and checked where the program keeps it.
 */
public class ConfigurationActionsTest {

    /**
     * The IDE is started once for the class, and every test works inside it.
     */
    @BeforeClass
    public static void startIde() throws Exception {
        Ide.start();
    }

    /**
     * Closing every dialog after each test keeps one left open by a failed test from being found
     * by Ide.dialog in the next test.
     */
    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    @Test
    public void generalSettingsAreKeptInTheSettingsFile() throws Exception {
        // The width before the test; it is compared after the refused value and restored at the
        // end.
        int width = Configuration.getInstance().getConfigurationGeneral().getExcelCellWidth();
        Ide.Fired settings = Ide.menu(ActionConfigurationGeneral.class);
        JDialog d = Ide.dialog(SettingsDialog.class, null);
        Container tab = (Container) Ide.find(d, JTabbedPane.class).getComponentAt(0);
        List<RmesTextField> general = Ide.all(tab, RmesTextField.class);
        // The cell-width field is the fourth text field of the first tab, so adding or reordering
        // fields ahead of it breaks this lookup.
        RmesTextField cellWidth = general.get(3);
        // Out of [0, 200] the field goes back to its value.
        Ide.type(cellWidth, "500");
        Ide.commit(cellWidth);
        // After the refused 500, the field must show the width read before the dialog opened.
        assertEquals(Integer.toString(width), cellWidth.getText());
        Ide.type(cellWidth, "120");
        Ide.commit(cellWidth);
        Ide.click(d, Keys.Aceptar);
        // Waiting for the action ensures the dialog has applied and stored its values before they
        // are read.
        settings.await();
        try {
            assertEquals(120, Configuration.getInstance().getConfigurationGeneral().getExcelCellWidth());
            // Reading the file checks that the value reached disk, not only the in-memory
            // singleton; the path is relative to the working directory.
            String file = new String(Files.readAllBytes(new File("conf/conf.properties").toPath()), StandardCharsets.UTF_8);
            assertTrue(file.contains("<general.excel.cell.width>120</general.excel.cell.width>"));
        } finally {
            // Restores the earlier width and stores it again, so conf/conf.properties holds the
            // earlier value again.
            Configuration.getInstance().getConfigurationGeneral().setExcelCellWidth(width);
            Configuration.getInstance().storeProperties();
        }
    }

    @Test
    public void theGlobalDefaultWithNoFlavorShowsTheDefaults() throws Exception {
        Ide.Fired settings = Ide.menu(ActionConfigurationGeneral.class);
        JDialog d = Ide.dialog(SettingsDialog.class, null);
        Container tab = (Container) Ide.find(d, JTabbedPane.class).getComponentAt(0);
        RmesTextField cellWidth = Ide.all(tab, RmesTextField.class).get(3);
        Ide.type(cellWidth, "120");
        Ide.commit(cellWidth);
        // With no flavor set, the global default must fall back to the built-in values; the flavor
        // it replaces is kept and put back in finally.
        Flavor flavor = setFlavor(null);
        try {
            Ide.click(d, Keys.get("Defecto_Global"));
            // Option 0 accepts that the changes in all sections are lost.
            Ide.answer(Keys.get("Se_perderan_los_cambios_realizados_en_todas_las_secciones"), 0);
            // 80 is the default width of an Excel cell.
            assertEquals("80", cellWidth.getText());
        } finally {
            setFlavor(flavor);
        }
        Ide.click(d, Keys.Cerrar);
        settings.await();
    }

    @Test
    public void theMetricDefaultWithNoFlavorShowsTheDefaults() throws Exception {
        Ide.Fired settings = Ide.menu(ActionConfigurationGeneral.class);
        JDialog d = Ide.dialog(SettingsDialog.class, null);
        JTabbedPane tabs = Ide.find(d, JTabbedPane.class);
        // The tab is changed on the event thread, where Swing components must be changed.
        Ide.edt(() -> {
            tabs.setSelectedIndex(SettingsDialog.TAB_METRIC);
            return null;
        });
        // The threshold is the first text field found in the metric tab.
        RmesTextField threshold = Ide.find((Container) tabs.getComponentAt(SettingsDialog.TAB_METRIC), RmesTextField.class);
        Ide.type(threshold, "1");
        Ide.commit(threshold);
        Flavor flavor = setFlavor(null);
        try {
            Ide.click(d, Keys.Defecto);
            Ide.answer(Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual"), 0);
            // The expected text is built from a new ConfigurationMetricOperation and formatted
            // with the property's own UI converter, so the check does not depend on the number
            // format.
            RmesPropertyInterface byDefault = new ConfigurationMetricOperation().get("metric.ope.threshold");
            assertEquals(byDefault.getConverterUi().format(byDefault.getValue()), threshold.getText());
        } finally {
            setFlavor(flavor);
        }
        // an edit made after the default is the one kept
        double was = Configuration.getInstance().getConfigurationMetric().getConfigurationMetricOperation().getThreshold();
        Ide.type(threshold, "1");
        Ide.commit(threshold);
        Ide.click(d, Keys.Aceptar);
        settings.await();
        try {
            // A delta of 0 asks for exactly 1, the value typed after the default was applied.
            assertEquals(1, Configuration.getInstance().getConfigurationMetric().getConfigurationMetricOperation().getThreshold(), 0);
        } finally {
            Configuration.getInstance().getConfigurationMetric().getConfigurationMetricOperation().setThreshold(was);
            Configuration.getInstance().storeProperties();
        }
    }

    /** Sets the current flavor, null for none, and gives back the one it replaces. */
    private static Flavor setFlavor(Flavor flavor) throws Exception {
        // actual_flavor is private, so it is reached by reflection; renaming it in MainConfig
        // makes this throw NoSuchFieldException.
        Field field = MainConfig.class.getDeclaredField("actual_flavor");
        field.setAccessible(true);
        Flavor was = (Flavor) field.get(MainConfig.getInstance());
        field.set(MainConfig.getInstance(), flavor);
        return was;
    }

    @Test
    public void periodsAreAddedToAGroupWithinTheDataOfThePlant() throws Exception {
        Workspace ws = Ide.newProject("Periodos");
        Subsystem e = Ide.blocks(1).get(0);
        // One failure stop of the block, starting at 02:00 and lasting 2 hours, gives the plant
        // data that the new period starts from.
        TinyPlant.stops(ws, e.getNickname() + " MC-M 02:00 2");
        Ide.Fired periods = Ide.menu(ActionConfigurationPeriods.class);
        JDialog d = Ide.dialog(PeriodsSetterDialog.class, null);
        // The first "+" button adds a group; its form is the dialog with a Cancelar button, and
        // its first field takes the name.
        Ide.click(d, "+", 0);
        JDialog group = Ide.dialog(JDialog.class, Keys.Cancelar);
        Ide.type(group, 0, "Turnos");
        Ide.click(group, Keys.Aceptar);
        // The second "+" adds a period to the group; its form, found by its Desde label, is
        // accepted as it opens.
        Ide.click(d, "+", 1);
        Ide.click(Ide.dialog(JDialog.class, Keys.Desde), Keys.Aceptar);
        Ide.click(d, Keys.Cerrar);
        periods.await();

        PeriodsManager manager = ws.getChain().getPeriodsManager();
        assertEquals("Turnos", manager.getGroupList().get(0));
        // The first period starts with the data and lasts one hour.
        assertEquals(TinyPlant.day().getFrom() + 2 * 3600, manager.getPeriods(0).get(0).getFrom());
        assertEquals(3600, manager.getPeriods(0).get(0).getDurInSecs());
    }

    @Test
    public void goalsAreAddedAndSavedWithThePlant() throws Exception {
        Chain chain = Ide.newProject("Metas").getChain();
        Ide.Fired goals = Ide.menu(ActionConfigurationGoals.class);
        JDialog d = Ide.dialog(RmesGoalManagerDialog.class, null);
        Ide.click(d, Keys.Agregar, 0);
        JDialog name = Ide.dialog(JDialog.class, Keys.get("Nueva_meta"));
        Ide.type(name, 0, "Disponibilidad 2008");
        Ide.click(name, Keys.Aceptar);
        // Option 0 chooses the first goal type offered.
        Ide.answer(Keys.get("Seleccione_el_tipo_de_meta_a_ingresar"), 0);
        Ide.click(d, Keys.Guardar);
        Ide.answer(Keys.get("Datos_guardados"), 0);
        Ide.click(d, Keys.Cerrar);
        goals.await();

        // A new loader reads the goals back from the chain, which shows that they were saved and
        // are not only held by the dialog.
        List<Goal> saved = new RmesGoalManagerLoader().loadGoals(chain).getGoals();
        assertEquals(1, saved.size());
        assertEquals("Disponibilidad 2008", saved.get(0).getName());
    }

    @Test
    public void aBlankLineInAGoalsFileIsReportedAsAnImportError() throws Exception {
        // The header is CSV_FORMAT joined with semicolons, followed by one valid goal row and then
        // an empty last line.
        File file = TinyPlant.csv(String.join(";", GoalsDataLoaderV2.CSV_FORMAT),
                "Disponibilidad 2008;01-01-2008 00:00:00;02-01-2008 00:00:00;0.9;0", "");
        try {
            new GoalsDataLoaderV2().importGoals(file, "UTF-8");
            // Reaching this line means the blank line was taken as data, so the test fails.
            fail("the blank line was accepted");
        } catch (GoalsDataLoaderException expected) {
            // The import dialog shows this message; any other exception escapes it.
        }
    }

    @Test
    public void listsOfSubsystemsAreSavedInThePlant() throws Exception {
        Chain chain = Ide.newProject("Listas").getChain();
        // Three blocks, of which only the first two go into the list.
        List<Subsystem> b = Ide.blocks(3);
        Ide.Fired lists = Ide.menu(ActionConfigurationListSelector.class);
        JDialog d = Ide.dialog(ListAdminDialog.class, null);
        Ide.edt(() -> {
            ((TTSsModel) Ide.find(d, JTable.class).getModel()).select(b.subList(0, 2));
            return null;
        });
        Ide.click(d, Keys.Crear);
        JDialog name = Ide.dialog(JDialog.class, Utilities.getString("Nueva_lista"));
        Ide.type(name, 0, "Chancado");
        Ide.click(name, Keys.Aceptar);
        Ide.click(d, Keys.Guardar);
        Ide.answer(Keys.get("Datos_guardados"), 0);
        Ide.click(d, Keys.Cerrar);
        lists.await();

        assertEquals("Chancado", chain.getListOfSubsystems().get(0).getNameOfList());
        // The list must hold exactly the first two blocks, in that order.
        assertEquals(b.subList(0, 2), chain.getListOfSubsystems().get(0).getData());
    }

    @Test
    public void aListUpdatedButNotSavedKeepsItsSubsystems() throws Exception {
        Chain chain = Ide.newProject("ListasSinGuardar").getChain();
        List<Subsystem> b = Ide.blocks(3);
        Ide.Fired lists = Ide.menu(ActionConfigurationListSelector.class);
        JDialog d = Ide.dialog(ListAdminDialog.class, null);
        TTSsModel tree = (TTSsModel) Ide.find(d, JTable.class).getModel();
        Ide.edt(() -> {
            tree.select(b.subList(0, 2));
            return null;
        });
        Ide.click(d, Keys.Crear);
        JDialog name = Ide.dialog(JDialog.class, Utilities.getString("Nueva_lista"));
        Ide.type(name, 0, "Chancado");
        Ide.click(name, Keys.Aceptar);
        Ide.click(d, Keys.Guardar);
        Ide.answer(Keys.get("Datos_guardados"), 0);
        // The list stays selected; it is updated to the third block, and the change is not saved.
        Ide.edt(() -> {
            tree.select(b.subList(2, 3));
            return null;
        });
        Ide.click(d, Utilities.getString("Actualizar_Lista"));
        Ide.answer(Utilities.getString("Se_ha_actualizado_correctamente_la_Lista"), 0);
        Ide.click(d, Keys.Cerrar);
        // Option 1 declines to save, so the update to the third block must be dropped.
        Ide.answer(Utilities.getString("¿Desea_guardar_todos_los_cambios_realizados?"), 1);
        lists.await();

        // The list still holds the first two blocks it was saved with.
        assertEquals(b.subList(0, 2), chain.getListOfSubsystems().get(0).getData());
    }

    @Test
    public void failureModesAreImportedIntoTheCatalogFromCsv() throws Exception {
        Chain chain = Ide.newProject("Catalogos").getChain();
        // Two catalog lines; the second has a third column and must still be imported, with its
        // name taken from the second column.
        File csv = TinyPlant.csv("FM01;Rodamiento trabado", "FM02;Correa cortada;MCE");
        Ide.Fired catalogs = Ide.menu(ActionConfigurationSimoca.class);
        JDialog d = Ide.dialog(SimocaCatalogsDialog.class, null);
        Ide.click(d, Keys.Importar, 0);
        Ide.choose(csv);
        Ide.answer(Keys.Archivo_importado_correctamente, 0);
        Ide.click(d, Keys.Cerrar);
        catalogs.await();

        List<ISO> modes = chain.getSimocaManager().getListFailureModes();
        assertEquals(2, modes.size());
        // Index 1 is the second CSV line, so the import keeps the file's order.
        assertEquals("Correa cortada", modes.get(1).getName());
    }
}
