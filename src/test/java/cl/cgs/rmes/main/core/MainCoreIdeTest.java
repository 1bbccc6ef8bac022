/*
 * Starts the IDE in-process and checks what comes up. The main window must be showing with a title
 * starting "RMES ", and the nine top menus must appear in a fixed order. Chosen action classes
 * must sit in their menus. Every jar in the working folder's plugins/ must be registered, and a
 * plug-in with a menu location must have its action under the reports menu. Menu contents are read
 * on the event dispatch thread: assertIn matches the top menu by label, and collect descends
 * through its submenus.
 */
package cl.cgs.rmes.main.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.actions.AboutAction;
import cl.cgs.rmes.actions.CopyAction;
import cl.cgs.rmes.actions.ExitAction;
import cl.cgs.rmes.actions.MakeEquipmentAction;
import cl.cgs.rmes.actions.MakeLinearAction;
import cl.cgs.rmes.actions.SystemPropsAction;
import cl.cgs.rmes.actions.util.SettingsDialogAction;
import cl.cgs.rmes.ide.main.MainFrame;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.storage.StorageCreateAction;
import cl.cgs.rmes.storage.StorageOpenAction;
import cl.cgs.rmes.storage.StorageSaveAction;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Component;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarFile;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * The IDE's start as the README gives it (MainCore with no arguments, in the working folder): the
 * main window comes up with its menus and their actions, and every plug-in jar that the build put
 * in plugins/ is loaded and has its menu entry.
 */
public class MainCoreIdeTest {

    @Test
    public void startShowsTheMainWindowWithItsMenusAndThePlugins() throws Exception {
        // Gives back the main frame, which the menu checks below read from.
        MainFrame frame = Ide.start();

        // Both reads run on the event dispatch thread, like every other Swing access in this test.
        assertTrue(Ide.edt(() -> frame.isShowing() && frame.getTitle().startsWith("RMES ")));
        List<String> menus = Ide.edt(() -> {
            List<String> names = new ArrayList<>();
            JMenuBar bar = frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                names.add(bar.getMenu(i).getText());
            }
            return names;
        });
        // Labels are resolved through Keys.get in a fixed order, so adding, removing or reordering
        // a top menu fails this check.
        assertEquals(Arrays.asList(Keys.get("Archivo"), Keys.get("Edicion"), Keys.get("Diagrama"),
                Keys.get("Propiedades"), Keys.get("Analisis"), Keys.get("Reportes"), Keys.get("Configuracion"),
                Keys.get("Ventana"), Keys.get("Ayuda")), menus);

        // Items are matched by the class of their Action, not by label. Each class must appear at
        // least once, in the menu itself or in any of its submenus.
        assertIn(frame, Keys.get("Archivo"), StorageCreateAction.class, StorageOpenAction.class,
                StorageSaveAction.class, ExitAction.class);
        assertIn(frame, Keys.get("Edicion"), CopyAction.class);
        assertIn(frame, Keys.get("Diagrama"), MakeEquipmentAction.class, MakeLinearAction.class);
        assertIn(frame, Keys.get("Propiedades"), SystemPropsAction.class);
        assertIn(frame, Keys.get("Configuracion"), SettingsDialogAction.class);
        assertIn(frame, Keys.get("Ayuda"), AboutAction.class);

        // Every plug-in jar of the working folder is registered, with the main class its
        // plugin.properties names; "mes.login" is among them (the start requires it).
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        // "plugins" is resolved against the working directory, so the test must run from a folder
        // where the build placed plug-in jars.
        assertTrue("no plug-in jars in " + new File("plugins").getAbsolutePath(), jars != null && jars.length > 0);
        List<Plugin> plugins = PluginCentral.getInstance().getRegisteredPlugins();
        // The login plug-in is checked by its key on its own, apart from the jar loop below.
        assertTrue(PluginCentral.getInstance().checkPlugin("mes.login"));
        for (File jar : jars) {
            Properties props = new Properties();
            // Each jar is expected to carry META-INF/plugin.properties, whose plugin.mainClass
            // names the class the loader must have instantiated.
            try (JarFile jf = new JarFile(jar); InputStream in = jf.getInputStream(jf.getJarEntry("META-INF/plugin.properties"))) {
                props.load(in);
            }
            String mainClass = props.getProperty("plugin.mainClass");
            Plugin loaded = null;
            for (Plugin plugin : plugins) {
                // Matching is by class name of the registered instance. If several instances
                // match, the last one found is kept.
                if (plugin.getInstance().getClass().getName().equals(mainClass)) {
                    loaded = plugin;
                }
            }
            assertTrue(jar.getName() + ": " + mainClass + " not loaded", loaded != null);

            // A plug-in with a menu location has its action under the reports menu.
            PluginInterface pi = loaded.getInstance();
            String location = pi.getMenuLocation();
            // A null or empty location means no action is requested. The reports menu is only
            // checked when the plug-in does give back an action.
            Action action = location == null || location.isEmpty() ? null : pi.getMenuAction(frame.createContext());
            if (action != null) {
                assertIn(frame, Keys.get("Reportes"), action.getClass());
            }
        }
    }

    /** The menu with the label holds (in it or its submenus) an item of each action class. */
    private static void assertIn(MainFrame frame, String menu, Class<?>... actions) throws Exception {
        List<Class<?>> found = Ide.edt(() -> {
            List<Class<?>> list = new ArrayList<>();
            JMenuBar bar = frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                if (menu.equals(bar.getMenu(i).getText())) {
                    // Every top menu with this label is collected, so two menus sharing one label
                    // would be searched together.
                    collect(bar.getMenu(i), list);
                }
            }
            return list;
        });
        for (Class<?> action : actions) {
            boolean in = false;
            for (Class<?> c : found) {
                in |= c.getName().equals(action.getName());
            }
            assertTrue(menu + " has no " + action.getSimpleName() + ": " + found, in);
        }
    }

    /**
     * Recurses into submenus. Items without an Action, and components that are not menu items such
     * as separators, are skipped.
     */
    private static void collect(JMenu menu, List<Class<?>> list) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenu) {
                collect((JMenu) c, list);
            } else if (c instanceof JMenuItem && ((JMenuItem) c).getAction() != null) {
                list.add(((JMenuItem) c).getAction().getClass());
            }
        }
    }
}
