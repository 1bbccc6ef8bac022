/*
 * Finds the jar files in a directory, reads each jar's META-INF/module.properties to get the
 * module.mainClass name, then loads and instantiates that class as an IModule and registers it by
 * its getId(). getAction later looks a module up by that id, gives it the shared SuiteContext and
 * returns its action, so loadModules must run first.
 */
package cl.cgs.lib.suitermes.util.modules;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.engine.log.ILogger;
import cl.cgs.lib.suitermes.util.log.UtilServiceLog;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.AbstractAction;

/**
 * Clase include para módulos y plugins
 *
 */
public class ModuleMainController {

    private final transient static ILogger LOG = UtilServiceLog.getLogger(ModuleMainController.class);

    private final SuiteContext suiteContext;
    /**
     * Keyed by each module's getId(); a later jar whose module has the same id replaces the
     * earlier one.
     */
    private final Map<String, IModule> modules;

    public ModuleMainController(SuiteContext suiteContext) {
        this.suiteContext = suiteContext;
        modules = new HashMap<>();
    }

    /**
     * Este método carga los módulos que se encuentran en el directorio indicado
     *
     * @param modulesDirectory
     * @throws ModuleException
     */
    public final void loadModules(String modulesDirectory) throws ModuleException {
        File dir = new File(modulesDirectory);
        if (!dir.exists()) {
            throw new ModuleException("directory " + dir.getAbsolutePath() + " not found");
        }
        if (!dir.isDirectory()) {
            throw new ModuleException("path " + dir.getAbsolutePath() + " must be a directory");
        }

        // JarFilter keeps only regular files whose name ends in ".jar"; for example "a.jar" is
        // kept, while a directory named "x.jar" is dropped.
        File[] jars = dir.listFiles(new JarFilter());
        ClassLoader sysLoader = ClassLoader.getSystemClassLoader();
        for (File f : jars) {
            try {
                JarFile jar = new JarFile(f);
                if (jar == null) {
                    throw new ModuleException("Unable to load file " + f.getAbsolutePath());
                }
                JarEntry propsEntry = jar.getJarEntry("META-INF/module.properties");
                InputStream is = jar.getInputStream(propsEntry);
                Properties props = new Properties();
                props.load(is);
                String moduleClassName = props.getProperty("module.mainClass");
                URL[] urls = {f.toURI().toURL()};
                // Each jar gets its own loader whose parent is the system class loader, so one
                // module jar's classes are not visible to another module through this loader.
                URLClassLoader classLoader = new URLClassLoader(urls, sysLoader);
                try {
                    Class clazz = classLoader.loadClass(moduleClassName);
                    // newInstance needs an accessible no-argument constructor; a main class that
                    // does not implement IModule fails here with a ClassCastException, which is
                    // not wrapped.
                    IModule module = (IModule) clazz.newInstance();
                    modules.put(module.getId(), module);
                } catch (ClassNotFoundException ex) {
                    throw new ModuleException("Unable to load file " + f.getAbsolutePath(), ex);
                }
            } catch (IOException | InstantiationException | IllegalAccessException ex) {
                // The first jar that fails stops the loop; modules registered from earlier jars
                // stay in the map.
                throw new ModuleException("Unable to load file " + f.getAbsolutePath(), ex);
            }
        }
    }

    /**
     * Devuelve la acción del módulo
     *
     * @param key {@link String}
     * @return {@link AbstractAction}
     */
    public final AbstractAction getAction(String key) {

        IModule module = modules.get(key);
        if (module != null) {
            // The context is set on every lookup, just before the action is requested.
            module.setSuiteContext(suiteContext);
            return module.getActionModule();
        }
        LOG.info("No se encuentra el modulo " + key);
        // Returned when the key matches no loaded module id.
        return null;
    }

    private static class JarFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            // The suffix check is case-sensitive, so "MOD.JAR" is rejected.
            return pathname.isFile() && pathname.getName().endsWith(".jar");
        }
    }
}
