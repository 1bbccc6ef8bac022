/*
 * Discovers plugins packaged as JAR files in one directory and loads each through its own class
 * loader. Only plugins whose declared dependencies are present are kept, and they are published as
 * a process-wide singleton indexed by key. init must run before getInstance, which otherwise
 * throws. Loading reads META-INF/plugin.properties from every JAR into PGLoadData records, builds
 * one shared loader for all extra libraries plus one loader per plugin, and then instantiates each
 * plugin. When authorization is required, the login plugin is asked to authenticate, and the
 * process exits if it cannot.
 */
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.resources.Utilities;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PluginCentral {

    private static final PluginLogger LOG = PluginServices.getLogger(PluginCentral.class);
    /**
     * Null until init completes its loading; every later init replaces it.
     */
    private static PluginCentral singleton;
    /**
     * Plugins in load order after dependency filtering; getRegisteredPlugins returns this list
     * itself, not a copy.
     */
    private final List<Plugin> registeredPlugins;
    /**
     * Holds the same plugins keyed by getKey; keys are unique because indexPlugins rejects
     * duplicates.
     */
    private final Map<String, Plugin> indexedPlugins;

    /**
     * A failure while finding or indexing plugins propagates before singleton is assigned, so any
     * earlier instance stays in place.
     */
    public static void init(PluginsProperties props) throws PluginException {
        List<Plugin> pluginsFoud = findPlugins(props.getJarsPath());
        Map<String, Plugin> ht = indexPlugins(pluginsFoud);
        // Assigned before the login check, so getInstance already works while the login plugin's
        // service runs.
        singleton = new PluginCentral(pluginsFoud, ht);
        if (props.isAuthorizationRequired()) {
            Plugin pluginLogin = null;
            for (Plugin plugin : pluginsFoud) {
                String pluginKey = plugin.getInstance().getKey();
                // The login plugin is matched by the fixed key mes.login among the plugins that
                // passed the dependency check.
                boolean existsPluginLogin = pluginKey.equals("mes.login");// El login
                if (existsPluginLogin) {
                    pluginLogin = plugin;
                    break;
                }
            }
            if (pluginLogin == null) {// no existe el login
                Utilities.showError(null, "El sistema requiere el modulo de autentificación para iniciar");
                System.exit(0);
            }

            PluginInterface pi = pluginLogin.getInstance();
            // Calls the login service with key SHOW_LOGIN and no options; the result must hold a
            // Boolean under PARAM_AUTHORIZED, since unboxing a missing value throws
            // NullPointerException.
            Map<String, Object> mapService = pi.getPluginService().serve("SHOW_LOGIN", null);
            boolean authorization = (Boolean) mapService.get("PARAM_AUTHORIZED");
            if (!authorization) {
                Utilities.showInfo(null, "Sin autorización para el uso del sistema");
                System.exit(0);
            }
        }
    }

    public static PluginCentral getInstance() throws PluginException {
        if (singleton == null) {
            throw new PluginException("PluginCentral_not_initialized");
        }
        return singleton;
    }

    public List<Plugin> getRegisteredPlugins() {
        return registeredPlugins;
    }

    public boolean checkPlugin(String key) {
        return indexedPlugins.containsKey(key);
    }

    /**
     * An unknown key throws rather than returning null; checkPlugin answers the same question
     * without throwing.
     */
    public Plugin getPlugin(String key) throws PluginException {
        if (indexedPlugins.containsKey(key)) {
            return indexedPlugins.get(key);
        }
        throw new PluginException("Plugin_key_not_registered: " + key);
    }

    private PluginCentral(List<Plugin> rps, Map<String, Plugin> ht) {
        registeredPlugins = rps;
        indexedPlugins = ht;
    }

    /**
     * Every JAR must carry META-INF/plugin.properties, and any exception while reading one aborts
     * the whole load with a PluginException naming that file.
     */
    private static List<Plugin> findPlugins(String loc) throws PluginException {
        File dir = new File(loc);
        if (!dir.exists()) {
            throw new PluginException("directory " + dir.getAbsolutePath() + " not found");
        }

        if (!dir.isDirectory()) {
            throw new PluginException("path " + dir.getAbsolutePath() + " must be a directory");
        }

        // Iteration follows File.listFiles, which promises no particular order, and that order
        // carries into registeredPlugins.
        File[] jars = dir.listFiles(new JarFilter());
        LinkedList<PGLoadData> pgDatas = new LinkedList<>();

        for (File f : jars) { // for each JAR file
            try {
                JarFile jar = new JarFile(f);

                // Se obtienen todos los datos del plugin
                JarEntry propsEntry = jar.getJarEntry("META-INF/plugin.properties");
                InputStream is = jar.getInputStream(propsEntry);

                Properties props = new Properties();
                props.load(is);

                // Se prepara el data necesario para la instanciar el plugin
                PGLoadData pgData = new PGLoadData();
                //Se obtiene la clase main
                pgData.setMainClassName(props.getProperty("plugin.mainClass"));
                // Se obtiene el recibidor de parámetros
                pgData.setDataClassName(props.getProperty("plugin.dataClass"));
                // Se obtene el action. Es opcional
                pgData.setActionClassName(props.getProperty("plugin.actionClass"));

                // Set Category
                String category = props.getProperty("plugin.category");
                // A missing or empty plugin.category falls back to historic.
                pgData.setCategory((category == null || category.isEmpty()) ? PluginCategory.HISTORIC : category);

                //Se obtiene el Path del plugin
                pgData.setPath(f.toURI().toURL());

                // Se obtienen las librerias adicionales
                List<URL> pgLibUrlList = extractClassPath(f, props.getProperty("plugin.classPath"));
                // Null when plugin.classPath is absent or empty; createPluginsWithMixedCL skips
                // such entries.
                pgData.setClassPath(pgLibUrlList);

                // Agrego el plugin a la lista
                pgDatas.add(pgData);

            } catch (Exception ex) {
                throw new PluginException("Unable to load file " + f.getAbsolutePath(), ex);
            }
        }

        // obtengo los pgs
        List<Plugin> pgs = createPluginsWithMixedCL(pgDatas);

        // Filtering runs after every plugin is instantiated, so init has already been called on
        // plugins that are dropped here.
        pgs = checkPGsDependencies(pgs, true);
        return pgs;
    }

    /**
     * First gathers the keys of all plugins, then keeps a plugin only if every key in its
     * getPluginDependencies is among them; a null collection means no dependencies. Example: with
     * keys a and b, where b declares a and x, it records that b has an unmet dependency x and
     * returns only a. Errors are logged at info level, and only when verbose is true.
     */
    private static List<Plugin> checkPGsDependencies(List<Plugin> pgs, boolean verbose) {
        List<Plugin> validPlugins = new LinkedList();
        List<String> pgKeys = new LinkedList();
        for (Plugin plugin : pgs) {
            pgKeys.add(plugin.getInstance().getKey());
        }

        List<String> depErrors = new LinkedList();
        for (Plugin plugin : pgs) {
            String pgKey = plugin.getInstance().getKey();
            Collection<String> pgDeps = plugin.getInstance().getPluginDependencies();
            boolean validDeps = true;
            if (pgDeps != null) {
                for (String dep : pgDeps) {
                    if (!pgKeys.contains(dep)) {
                        depErrors.add(pgKey + " tiene una dependencia no cumplida: " + dep);
                        validDeps = false;
                    }
                }
            }

            if (validDeps) {
                validPlugins.add(plugin);
            }

        }
        if (verbose && !depErrors.isEmpty()) {
            LOG.info("Errores de dependecias:");
            for (String error : depErrors) {
                LOG.info(error);
            }
        }

        return validPlugins;
    }

    /**
     * Splits classPath on spaces and resolves each name in a lib folder beside the plugin JAR.
     * Example: /p/foo.jar with "x.jar y.jar" gives /p/lib/x.jar and /p/lib/y.jar. A name whose
     * file does not exist aborts with PluginException; null or empty input returns null, not an
     * empty list.
     */
    private static List<URL> extractClassPath(File pluginFile, String classPath) throws PluginException {
        if (classPath == null || classPath.isEmpty()) {
            return null;
        }

        LinkedList<URL> urlList = new LinkedList<>();
        StringTokenizer stk = new StringTokenizer(classPath, " ");
        while (stk.hasMoreTokens()) {
            String lib = stk.nextToken();
            String libPath = pluginFile.getParent() + File.separator + "lib" + File.separator + lib;
            File libFile = new File(libPath);
            if (!libFile.exists()) {
                throw new PluginException("No existe el archivo '" + lib + " (" + libFile + ")"
                        + "'. No se puede agregar al classpath de " + pluginFile.getName());
            }
            try {
                urlList.add(libFile.toURI().toURL());

            } catch (MalformedURLException ex) {
                throw new PluginException("Error al extraer biblioteca desde archivo " + libFile.getAbsolutePath() + ":" + ex.getMessage());
            }
            LOG.info(pluginFile.getName() + " - Jar agregado: " + libPath);
        }
        return urlList;
    }

    /**
     * The library URLs of all plugins go into one URLClassLoader whose parent is the system
     * loader. Each plugin then gets a loader holding only its own JAR, parented by that shared
     * loader. Plugins therefore share library classes, while one plugin's loader does not contain
     * another plugin's JAR. Plugin objects are appended to pgs in the order of pgDatas.
     */
    private static List<Plugin> createPluginsWithMixedCL(List<PGLoadData> pgDatas) throws PluginException {
        // The comparator makes the set drop URLs whose external forms hash alike, so a library
        // listed by several plugins is added once.
        Set<URL> libClassPath = new TreeSet<>(new URLComparator());
        for (PGLoadData pgData : pgDatas) {
            List<URL> classPath = pgData.getClassPath();
            if (classPath != null) {
                libClassPath.addAll(classPath);
            }
        }
        URLClassLoader libLoader = new URLClassLoader(libClassPath.toArray(new URL[0]), ClassLoader.getSystemClassLoader());
        List<Plugin> pgs = new LinkedList();

        for (PGLoadData pgData : pgDatas) {
            URLClassLoader pgLoader = new URLClassLoader(new URL[]{pgData.getPath()}, libLoader);

            MixedCLRunnable runnable = new MixedCLRunnable(pgData, pgLoader, pgs);
            // Passes pgLoader along with the runnable; a PluginException raised during run is kept
            // in the runnable and offered through getErrorOnJoin instead of being thrown here.
            PluginContextCLRunner.runWithContextCL(runnable, pgLoader);
        }

        return pgs;
    }

    /**
     * Orders URLs by the hash code of their external form, so equal hashes compare as equal.
     */
    private static class URLComparator implements Comparator<URL> {

        @Override
        public int compare(URL url1, URL url2) {
            return url1.toExternalForm().hashCode() - url2.toExternalForm().hashCode();
        }

    }

    /**
     * Loads one plugin's main and data classes through its own loader and appends the resulting
     * Plugin to the shared list, keeping any PluginException in error.
     */
    private static class MixedCLRunnable implements PluginContextCLRunnable {

        private final PGLoadData pgData;
        private final URLClassLoader pgLoader;
        private final List<Plugin> pgs;
        private PluginException error;

        public MixedCLRunnable(PGLoadData pgData, URLClassLoader pgLoader, List<Plugin> pgs) {
            this.pgData = pgData;
            this.pgLoader = pgLoader;
            this.pgs = pgs;
        }

        @Override
        public void run() {
            try {
                // Se obtiene la clase main del plugin
                LOG.info("Cargando: " + pgData.getMainClassName());
                Class mainClass = loadClass(pgData.getMainClassName(), pgLoader);
                // Se obtiene el recibidor de parámetros
                Class dataClass = loadClass(pgData.getDataClassName(), pgLoader);
                // Se obtiene el action
                String actionClassName = pgData.getActionClassName();

                String category = pgData.getCategory();
                // Without an action class the shorter constructor is used, so that Plugin's
                // category stays null even though PGLoadData defaulted it.
                if (actionClassName == null || actionClassName.isEmpty()) {
                    pgs.add(new Plugin(mainClass, dataClass, pgLoader));

                } else {
                    pgs.add(new Plugin(mainClass, dataClass, actionClassName, category, pgLoader));
                }

                // Cleared on success so getErrorOnJoin reports only this run's outcome.
                error = null;
            } catch (PluginException ex) {
                error = ex;
            }
        }

        @Override
        public PluginException getErrorOnJoin() {
            return error;
        }

    }

    /**
     * Holds what plugin.properties and the JAR location supply; filled in findPlugins and read
     * when plugins are created.
     */
    private static class PGLoadData {

        private String mainClassName;
        private String dataClassName;
        private String actionClassName;
        private String category;
        private URL path;
        private List<URL> classPathUrls;

        public PGLoadData() {
        }

        public String getDataClassName() {
            return dataClassName;
        }

        public void setDataClassName(String dataClassName) {
            this.dataClassName = dataClassName;
        }

        public String getMainClassName() {
            return mainClassName;
        }

        public void setMainClassName(String mainClassName) {
            this.mainClassName = mainClassName;
        }

        public void setPath(URL path) {
            this.path = path;
        }

        public URL getPath() {
            return path;
        }

        public void setClassPath(List<URL> classPath) {
            this.classPathUrls = classPath;
        }

        public List<URL> getClassPath() {
            return classPathUrls;
        }

        private void setActionClassName(String acn) {
            actionClassName = acn;
        }

        public String getActionClassName() {
            return actionClassName;
        }

        private void setCategory(String cat) {
            this.category = cat;
        }

        private String getCategory() {
            return this.category;
        }

    }

    /**
     * Builds the key map in list order; a repeated key aborts with PluginException, so two plugins
     * sharing a key stop init entirely.
     */
    private static Map<String, Plugin> indexPlugins(List<Plugin> pgs) throws PluginException {
        Map<String, Plugin> ht = new HashMap();
        for (Plugin p : pgs) {
            PluginInterface pi = p.getInstance();
            String key = pi.getKey();

            if (ht.containsKey(key)) {
                throw new PluginException("Plugin key '" + key + "'duplicated");
            }
            LOG.info("Plugin key '" + key  + "' registered");
            ht.put(key, p);

        }
        return ht;
    }

    /**
     * Accepts regular files whose names end in .jar, matched case-sensitively, so a name ending in
     * .JAR is skipped.
     */
    private static class JarFilter implements FileFilter {

        public JarFilter() {
        }

        @Override
        public boolean accept(File pathname) {
            return pathname.isFile() && pathname.getName().endsWith(".jar");
        }
    }

    /**
     * Loads through the given plugin loader and logs the class name as an error before wrapping
     * ClassNotFoundException.
     */
    private static Class loadClass(String name, ClassLoader cloader) throws PluginException {
        Class clazz;
        try {
            clazz = cloader.loadClass(name);
        } catch (ClassNotFoundException ex) {
            LOG.error("No se ha podido cargar la clase : " + name);
            throw new PluginException("No se ha podido cargar la clase : " + name, ex);
        }
        return clazz;
    }

    /**
     * Resolves with Class.forName through this class's own loader rather than a plugin loader, and
     * reports a missing class as Invalid plugin.
     */
    private static Class loadClass(String name) throws PluginException {
        Class clazz;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new PluginException("Invalid plugin", ex);
        }
        return clazz;
    }

    /**
     * Looks the plugin up by key, throwing if it is not registered, then builds a new data object
     * from sdata.
     */
    public PluginData createPluginData(String key, String sdata) throws PluginException {
        Plugin pg = getPlugin(key);
        return pg.createDataObject(sdata);
    }

}
