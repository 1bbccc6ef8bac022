package cl.cgs.rmes.resources;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.DisplayData;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.values.LanguageValue;
import cl.cgs.rmes.utilities.RmesException;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.SubsytemDateRangeVisitor;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.components.exception.ExceptionDialog;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmes.utilities.components.task.IndeterminateTaskProgressDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Recursos comunes de la aplicacion: textos del idioma configurado, dialogos de mensajes, tamanos
 * de ventanas, datos de la version en ejecucion y utilidades de archivos, arboles de subsistemas y
 * tipos de tuplas.
 */
public class Utilities {

    private static final transient Logger log = Logger.getLogger(Utilities.class);

    /**
     * Paquete de textos: cl/cgs/rmes/resources/&lt;idioma&gt;.properties, con el nombre de archivo
     * del idioma configurado.
     */
    private static final String BUNDLE_PATH = "cl.cgs.rmes.resources.";

    private static ResourceBundle bundle;
    private static boolean loadingBundle = false;

    private Utilities() {
    }

    // ------------------------------------------------------------------------------------------
    // Textos

    /**
     * El texto de la llave en el paquete de textos del idioma configurado. Una llave que no esta
     * en el paquete se devuelve tal cual.
     */
    public static String getString(String key) {
        try {
            return getBundle().getString(key);
        } catch (MissingResourceException ex) {
            log.debug("Llave sin texto: " + key);
            return key;
        }
    }

    /**
     * Se lee una vez, con el idioma de la configuracion; si ese idioma no tiene paquete se usa el
     * espanol. Mientras se lee la configuracion se usa el espanol, sin guardarlo.
     */
    private static synchronized ResourceBundle getBundle() {
        if (bundle != null) {
            return bundle;
        }
        String defaultName = BUNDLE_PATH + LanguageValue.ESPANHOL.getFilename();
        if (loadingBundle) {
            return ResourceBundle.getBundle(defaultName);
        }
        loadingBundle = true;
        try {
            LanguageValue language = Configuration.getInstance().getLanguage();
            bundle = ResourceBundle.getBundle(BUNDLE_PATH + language.getFilename());
        } catch (MissingResourceException ex) {
            log.warn("Idioma sin textos, se usa " + defaultName);
            bundle = ResourceBundle.getBundle(defaultName);
        } finally {
            loadingBundle = false;
        }
        return bundle;
    }

    // ------------------------------------------------------------------------------------------
    // Version en ejecucion

    public static String getActualFlavorShortName() {
        return MainConfig.getInstance().getActualFlavor().getShortName();
    }

    public static String getAppUpperVersion() {
        return MainConfig.getInstance().getAppUpperVersion();
    }

    public static String getAppLowerVersion() {
        return MainConfig.getInstance().getAppLowerVersion();
    }

    public static String getAppMinorVersion() {
        return MainConfig.getInstance().getAppMinorVersion();
    }

    public static String getAppInnerVersion() {
        return MainConfig.getInstance().getAppInnerVersion();
    }

    public static boolean isAuthorizationRequired() {
        return MainConfig.getInstance().isAuthorizationRequired();
    }

    private static Flavor flavor() {
        return MainConfig.getInstance().getActualFlavor();
    }

    public static boolean runningAndina() {
        return flavor().isAndina();
    }

    public static boolean runningAntamina() {
        return flavor().isAntamina();
    }

    public static boolean runningCentinela() {
        return flavor() == Flavor.Centinela;
    }

    public static boolean runningCentinela_Muelle() {
        return flavor() == Flavor.Centinela_muelle;
    }

    public static boolean runningEscondida() {
        return flavor() == Flavor.Escondida;
    }

    public static boolean runningEnterpriseChuqui() {
        return flavor().isEnterpriseChuqui();
    }

    @SuppressWarnings("deprecation")
    public static boolean runningColoso() {
        return flavor() == Flavor.Coloso;
    }

    @SuppressWarnings("deprecation")
    public static boolean runningCodelco() {
        return flavor().isCodelco();
    }

    @SuppressWarnings("deprecation")
    public static boolean runningSiderar() {
        return flavor().isSiderar();
    }

    @SuppressWarnings("deprecation")
    public static boolean runningLomasBayas() {
        return flavor().isLomasBayas();
    }

    /**
     * No hay {@link Flavor} para Collahuasi, asi que siempre es falso.
     */
    public static boolean runningCollahuasi() {
        return false;
    }

    /**
     * No hay {@link Flavor} para Codelco DMH, asi que siempre es falso.
     */
    public static boolean runningCodelcoDMH() {
        return false;
    }

    /**
     * No hay {@link Flavor} para Codelco Corporativo, asi que siempre es falso.
     */
    public static boolean runningCodelcoCorporativo() {
        return false;
    }

    /**
     * No hay {@link Flavor} para Candelaria, asi que siempre es falso.
     */
    public static boolean runningCandelaria() {
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // Look and feel y dialogos

    /**
     * Carga el look and feel de Windows; donde no esta disponible se carga el multiplataforma.
     */
    public static void loadLookAndFeel() {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception ex) {
            try {
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            } catch (Exception ex1) {
                throw new RuntimeException("No fue posible cargar L&F por defecto de la plataforma", ex1);
            }
        }
    }

    public static void showInfo(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, msg, getString("Informacion"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Informacion en un texto que se puede seleccionar y copiar.
     */
    public static void showInfoCopyable(Window parent, String msg) {
        JTextArea text = new JTextArea(msg);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setColumns(50);
        text.setRows(Math.min(20, Math.max(3, msg.split("\n").length + 1)));
        JOptionPane.showMessageDialog(parent, new JScrollPane(text), getString("Informacion"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showWarn(Component parent, String msg) {
        showWarn(parent, msg, getString("Advertencia"));
    }

    public static void showWarn(Component parent, String msg, String title) {
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.WARNING_MESSAGE);
    }

    public static void showError(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, msg, getString("Error"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * El mensaje de la excepcion como error.
     */
    public static void showError(Component parent, Exception ex) {
        log.error(ex.getMessage(), ex);
        showError(parent, ex.getMessage());
    }

    /**
     * La excepcion completa, con su traza, en el dialogo de excepciones.
     */
    public static void showException(Component parent, Throwable ex) {
        log.error(ex.getClass().getSimpleName(), ex);
        ExceptionDialog dialog = new ExceptionDialog(UtilitiesGUI.findWindow(parent), ex);
        dialog.showMe();
    }

    /**
     * @return JOptionPane.YES_OPTION, NO_OPTION o CLOSED_OPTION
     */
    public static int showYesNoQuestion(Component parent, String msg) {
        return JOptionPane.showConfirmDialog(parent, msg, getString("Confirmar"), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * @param message texto o componente que se muestra
     * @return true solo si se eligio Aceptar
     */
    public static boolean showOkCancel(Component parent, Object message, String title) {
        int option = JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        return option == JOptionPane.OK_OPTION;
    }

    /**
     * Si el archivo existe pregunta si se reemplaza.
     *
     * @return true si el archivo no existe o se acepto reemplazarlo
     */
    public static boolean showReplaceFile(Window parent, File file) {
        if (!file.exists()) {
            return true;
        }
        int option = JOptionPane.showConfirmDialog(parent,
                getString("El_archivo_ya_existe") + ": " + file.getName() + "\n" + getString("Desea_reemplazarlo?"),
                getString("Confirmar"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        return option == JOptionPane.YES_OPTION;
    }

    /**
     * Corre la tarea mostrando el dialogo de espera; vuelve cuando la tarea termino.
     */
    public static void runIndeterminateTask(Component parent, IndeterminateMesTask task) {
        IndeterminateTaskProgressDialog dialog = new IndeterminateTaskProgressDialog(parent, task,
                getString("Realizando_tarea_por_favor_espere"));
        task.setDialog(dialog);
        dialog.showMe();
    }

    /**
     * Same as {@link #runIndeterminateTask(Component, IndeterminateMesTask)} for the tasks of
     * cl.cgs.rmes.utilities.task, whose dialog can stop the task.
     */
    public static void runIndeterminateTask(Component parent, cl.cgs.rmes.utilities.task.IndeterminateMesTask task) {
        cl.cgs.rmes.utilities.task.IndeterminateTaskProgressDialog dialog =
                new cl.cgs.rmes.utilities.task.IndeterminateTaskProgressDialog(UtilitiesGUI.findWindow(parent), task);
        dialog.showMe();
    }

    /**
     * Corre el worker mostrando el dialogo de espera; vuelve cuando el worker termino.
     */
    public static void runIndeterminateTask(Component parent, SwingWorker worker) {
        runIndeterminateTask(parent, worker, getString("Realizando_tarea_por_favor_espere"));
    }

    /**
     * @param msg el texto que muestra el dialogo de espera
     */
    public static void runIndeterminateTask(Component parent, SwingWorker worker, String msg) {
        IndeterminateTaskProgressDialog dialog = new IndeterminateTaskProgressDialog(parent, worker, msg);
        dialog.showMe();
    }

    /**
     * Corre la tarea en el hilo de eventos: directamente si ya se esta en el, si no esperando a
     * que termine alli.
     */
    public static void invokeInEDTIfNeeded(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(ex);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException(ex.getCause());
        }
    }

    // ------------------------------------------------------------------------------------------
    // Componentes y tamanos

    /**
     * El tamano pedido, reducido a la fraccion dada de la pantalla cuando no cabe; por ejemplo
     * 350x160 con 0.8 y 0.8 queda en a lo mas el 80% del ancho y del alto de la pantalla.
     */
    public static Dimension adjustSize(int width, int height, double widthFraction, double heightFraction) {
        Rectangle screen = getScreen();
        int w = (int) Math.min(width, screen.width * widthFraction);
        int h = (int) Math.min(height, screen.height * heightFraction);
        return new Dimension(w, h);
    }

    /**
     * La fraccion dada del area util de la pantalla.
     */
    public static Dimension getRelativeSizeFromScreen(double widthFraction, double heightFraction) {
        Rectangle screen = getScreen();
        return new Dimension((int) (screen.width * widthFraction), (int) (screen.height * heightFraction));
    }

    private static Rectangle getScreen() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }

    public static Dimension get1280x680() {
        return new Dimension(1280, 680);
    }

    public static Dimension get1024x720() {
        return new Dimension(1024, 720);
    }

    /**
     * Tamano que cabe tambien en pantallas pequenas: 1024x700, reducido a la pantalla si no cabe.
     */
    public static Dimension getCompatibilitySize() {
        return adjustSize(1024, 700, 1.0, 1.0);
    }

    public static Dimension getLargeSizeForPluginDialog() {
        return getRelativeSizeFromScreen(0.9, 0.9);
    }

    public static Dimension getStandardSizeForPlugin() {
        return getRelativeSizeFromScreen(0.8, 0.8);
    }

    public static Dimension getSmallSizeForPlugin() {
        return getRelativeSizeFromScreen(0.5, 0.5);
    }

    public static void setFrameDefaultSize(JFrame frame) {
        frame.setSize(getLargeSizeForPluginDialog());
    }

    public static void centerOnScreen(Window window) {
        window.setLocationRelativeTo(null);
    }

    /**
     * La tecla ESCAPE cierra la ventana.
     */
    public static void registerCloseKey(final Window window) {
        UtilitiesGUI.registerCloseKey(window, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                window.dispose();
            }
        });
    }

    /**
     * La tabla se muestra con la altura justa para todas sus filas.
     */
    public static void adjustTableHeight(JTable table) {
        int height = table.getRowHeight() * table.getRowCount();
        table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredSize().width, height));
        updateComponent(table);
    }

    /**
     * Vuelve a distribuir y pintar el componente.
     */
    public static void updateComponent(Component component) {
        component.invalidate();
        component.validate();
        component.repaint();
    }

    /**
     * El color de fondo para el componente y todos sus descendientes.
     */
    public static void setRecursiveBackground(JComponent component, Color color) {
        component.setBackground(color);
        for (Component child : component.getComponents()) {
            if (child instanceof JComponent) {
                setRecursiveBackground((JComponent) child, color);
            }
        }
    }

    /**
     * El titulo del borde del componente; si no tiene borde con titulo se le pone uno.
     */
    public static void setTitledBorderText(JComponent component, String text) {
        Border border = component.getBorder();
        if (border instanceof TitledBorder) {
            ((TitledBorder) border).setTitle(text);
        } else {
            component.setBorder(new TitledBorder(text));
        }
        component.repaint();
    }

    public static boolean isLeftMouseButtonDoubleClick(MouseEvent e) {
        return SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2;
    }

    // ------------------------------------------------------------------------------------------
    // Archivos

    /**
     * El archivo con la extension dada (sin punto); si su nombre no la tiene se le agrega.
     */
    public static File getExportableFile(File file, String extension) {
        if (file.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
            return file;
        }
        return new File(file.getParentFile(), file.getName() + "." + extension);
    }

    /**
     * La extension del archivo en minusculas y sin punto; "" si no tiene.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * Falla si el nombre no sirve como nombre de archivo: vacio o con alguno de \ / : * ? " &lt; &gt; |
     */
    public static void checkFilename(String name) throws RmesException {
        if (name == null || name.trim().isEmpty()) {
            throw new RmesException(getString("Nombre_de_archivo_vacio"));
        }
        if (Pattern.compile("[\\\\/:*?\"<>|]").matcher(name).find()) {
            throw new RmesException(getString("Nombre_de_archivo_invalido") + ": " + name);
        }
    }

    public static JSONObject readJson(File file) throws RmesException {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new JSONObject(text);
        } catch (IOException ex) {
            throw new RmesException("Error al leer " + file.getAbsolutePath(), ex);
        } catch (RuntimeException ex) {
            throw new RmesException("JSON invalido en " + file.getAbsolutePath(), ex);
        }
    }

    public static void writeJson(File file, JSONObject json) throws RmesException {
        try {
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            throw new RmesException("Error al escribir " + file.getAbsolutePath(), ex);
        }
    }

    /**
     * Cierra sin lanzar excepciones; null se ignora.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ex) {
            log.error("Error al cerrar", ex);
        }
    }

    public static String getLineSeparator() {
        return System.getProperty("line.separator");
    }

    /**
     * Los campos de una linea separados por el separador dado, una expresion regular (por ejemplo
     * "\\." para los puntos); los campos vacios se conservan, por ejemplo ";;;;" da cinco campos
     * vacios. La forma con un caracter lo toma tal cual.
     */
    public static String[] getFieldValues(String line, String separator) {
        return line.split(separator, -1);
    }

    public static String[] getFieldValues(String line, char separator) {
        return line.split(Pattern.quote(String.valueOf(separator)), -1);
    }

    // ------------------------------------------------------------------------------------------
    // Textos y colecciones

    /**
     * La traza completa de la excepcion, con sus causas.
     */
    public static String getAllStackTrace(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static boolean stringContainsText(String text, String search, boolean caseSensitive) {
        if (caseSensitive) {
            return text.contains(search);
        }
        return text.toLowerCase().contains(search.toLowerCase());
    }

    /**
     * Lanza una RuntimeException con el mensaje cuando la condicion es verdadera.
     */
    public static void throwsRunEx(boolean condition, String msg) {
        if (condition) {
            throw new RuntimeException(msg);
        }
    }

    @SafeVarargs
    public static <T> List<T> createArrayList(T... elements) {
        return new ArrayList<T>(Arrays.asList(elements));
    }

    /**
     * Los elementos del segundo conjunto que no estan en el primero (el primero se filtra), por
     * ejemplo los tipos de disponibilidad sin los del tiempo posible.
     */
    public static Set<String> leftFilter(Set<String> left, Set<String> right) {
        Set<String> result = new HashSet<String>(right);
        result.removeAll(left);
        return result;
    }

    /**
     * El prefijo seguido del primer numero, desde 1, que da un nombre que no esta en la lista.
     */
    public static String getDefaultName(String prefix, List<String> names) {
        int i = 1;
        while (names.contains(prefix + i)) {
            i++;
        }
        return prefix + i;
    }

    /**
     * Same as {@link #getDefaultName(String, List)} with the names the getter gives for the
     * objects.
     */
    public static <T> String getDefaultName(String prefix, List<T> objects, StringGetter<T> getter) {
        List<String> names = new ArrayList<String>();
        for (T obj : objects) {
            names.add(getter.getString(obj));
        }
        return getDefaultName(prefix, names);
    }

    /**
     * Un nick nuevo, el prefijo y un numero, que ningun subsistema del espacio de trabajo usa.
     */
    public static String getDefaultNicknameForSubsystem(String prefix, Workspace ws) {
        List<String> nicks = new ArrayList<String>();
        for (Subsystem ss : getSubsystemList(ws.getChain())) {
            nicks.add(ss.getNickname());
        }
        return getDefaultName(prefix, nicks);
    }

    /**
     * Nombre y parametros de la distribucion, por ejemplo "Weibull(alfa=1,000; beta=2,000)".
     */
    public static String createDistributionFullDescription(ARmesDistribution dist) {
        String[] names = dist.getOrdererParameterNames();
        double[] values = dist.getParameters();
        StringBuilder sb = new StringBuilder(dist.getName()).append("(");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append("; ");
            }
            sb.append(i < names.length ? names[i] : "p" + i).append("=").append(RmesNumberFormat.format(3, values[i]));
        }
        return sb.append(")").toString();
    }

    // ------------------------------------------------------------------------------------------
    // Subsistemas e intervalos

    /**
     * El sistema al que pertenece el subsistema, el de la raiz de su arbol; null si la raiz no
     * tiene sistema.
     */
    public static Chain findChain(Subsystem ss) {
        Subsystem root = ss;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return root instanceof LinearMachine ? ((LinearMachine) root).getChain() : null;
    }

    /**
     * Todos los subsistemas del sistema, desde la raiz, en preorden.
     */
    public static List<Subsystem> getSubsystemList(Chain chain) {
        return getSubsystemList(chain.getRootSubsystem());
    }

    /**
     * El subsistema y todos sus descendientes, en preorden.
     */
    public static List<Subsystem> getSubsystemList(Subsystem ss) {
        final List<Subsystem> list = new ArrayList<Subsystem>();
        ss.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                list.add(node);
            }
        });
        return list;
    }

    /**
     * Desde el inicio de la primera tupla hasta el fin de la ultima del subsistema y sus
     * descendientes; null si ninguno tiene tuplas.
     */
    public static IInterval getDataInterval(Subsystem ss) {
        SubsytemDateRangeVisitor visitor = new SubsytemDateRangeVisitor();
        ss.preOrden(visitor);
        Date[] limits = visitor.getGlobalLimits();
        return limits == null ? null : new Interval(limits[0], limits[1]);
    }

    /**
     * El intervalo de datos del subsistema o, si no tiene datos, el intervalo por defecto.
     */
    public static IInterval getDataIntervalOrDefault(Subsystem ss) {
        IInterval interval = getDataInterval(ss);
        return interval != null ? interval : getDefaultInterval();
    }

    /**
     * El ultimo anho, hasta ahora.
     */
    public static IInterval getDefaultInterval() {
        Calendar cal = Calendar.getInstance();
        Date to = cal.getTime();
        cal.add(Calendar.YEAR, -1);
        return new Interval(cal.getTime(), to);
    }

    /**
     * La posicion por defecto de un subsistema nuevo en el diagrama: el punto de insercion actual
     * y el tamano por defecto.
     */
    public static DisplayData defaultDisplayData(Subsystem ss) {
        return new DisplayData();
    }

    // ------------------------------------------------------------------------------------------
    // Tipos de tuplas

    public static Set<TupleType> getAllTupleTypes() {
        return new HashSet<TupleType>(EnumSet.allOf(TupleType.class));
    }

    /**
     * Los tipos de mantencion correctiva.
     */
    public static Set<TupleType> getMcTupleTypes() {
        Set<TupleType> types = new HashSet<TupleType>();
        for (TupleType tt : TupleType.values()) {
            if (tt.isMc()) {
                types.add(tt);
            }
        }
        return types;
    }

    /**
     * Los tipos de mantencion correctiva y la preventiva.
     */
    public static Set<TupleType> getMcMpTupleTypes() {
        Set<TupleType> types = getMcTupleTypes();
        types.add(TupleType.MP);
        return types;
    }
}
