/*
 * Shows a reports window whose Plugins menu groups the registered plugins into fixed categories;
 * choosing one shows the panel that plugin publishes in the center area, under its name.
 * Construction runs initComponents, which creates the panels and menubar, then initValues, which
 * groups plugins by toolbar location, sorts each group by name and builds one menu item per
 * plugin. Plugins that implement PluginInterfaceExtras supply their own report action, all built
 * against one shared MainReportsContextImpl; any other plugin gets an action that only shows a
 * message about the missing interface. A main method loads a workspace from a file and opens the
 * window on its own.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginInitializer;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginInterfaceExtras;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MainReportsFrame extends JFrame {

    /**
     * Each row pairs a toolbar-location key with its localized submenu label, and row order sets
     * submenu order. Plugins whose location matches no key are grouped in menuToPlugin but are
     * never added to a menu.
     */
    private static final String[][] PLUGIN_MENUS = {
        {"historic", Keys.get("Historicos")},
        {"auto", Keys.get("Automaticos")},
        {"probabilistic", Keys.get("Probabilisticos")},
        {"system", Keys.get("Sistema")},
        {"simulation", Keys.get("Simulacion")},
        {"others", Keys.get("Otros")},};

    private MainReportsContext context;
    private ImageIcon notLinkedIcon;
    /**
     * Maps a location key to the plugins that declared it; it is filled once in initValues.
     */
    private Map<String, List<Plugin>> menuToPlugin;
    private MainReportsContextImpl pluginContext;

    /**
     * Creates a new instance of MainReportsFrame
     */
    public MainReportsFrame(MainReportsContext context) {
        super(Keys.Reportes);

        this.context = context;
        // initComponents must run first: initValues adds to menubar, and its listeners write to
        // labelPluginTitle and panelCenter.
        initComponents();
        initValues();
    }

    private void initValues() {
        // The look-and-feel warning icon is cast to ImageIcon and scaled to 16x16 for the items of
        // unlinked plugins.
        ImageIcon icon = (ImageIcon) UIManager.getIcon("OptionPane.warningIcon");
        notLinkedIcon = new ImageIcon(getScaledImage(icon.getImage(), 16, 16));

        menuToPlugin = new HashMap<String, java.util.List<Plugin>>();
        List<Plugin> plugins = context.getPlugins();
        for (Plugin p : plugins) {
            String menuLocation = p.getInstance().getToolbarLocation();
            // A null or empty location falls back to "others", so a plugin that returns "" lands
            // in the Otros submenu.
            menuLocation = (menuLocation == null || menuLocation.isEmpty()) ? "others" : menuLocation;

            // A group list is created the first time a location is seen; later plugins with that
            // location are appended to it.
            List<Plugin> list = menuToPlugin.get(menuLocation);
            if (list == null) {
                list = new ArrayList<Plugin>();
                menuToPlugin.put(menuLocation, list);
            }
            list.add(p);
        }

        // A single context bound to this frame and the workspace is passed to every plugin action.
        pluginContext = new MainReportsContextImpl(this, context.getWorkspace());

        JMenu menuPlugins = new JMenu(Keys.get("Plugins"));
        // Every category gets a submenu, including ones with no plugins, which stay empty.
        for (int i = 0; i < PLUGIN_MENUS.length; i++) {
            JMenu menu = new JMenu(PLUGIN_MENUS[i][1]);
            List<Plugin> list = menuToPlugin.get(PLUGIN_MENUS[i][0]);
            if (list != null) {
                // Sorts the group in place by plugin name with String.compareTo, which is
                // case-sensitive, so "Zeta" comes before "alpha".
                Collections.sort(list, new PluginComparator());
                for (Plugin p : list) {
                    PluginInterface pi = p.getInstance();
                    if (pi instanceof PluginInterfaceExtras) {
                        PluginInterfaceExtras pie = (PluginInterfaceExtras) pi;
                        Action action = pie.getReportAction(pluginContext);
                        // The plugin name replaces the action's name and both icons are cleared,
                        // so the menu item shows text only.
                        action.putValue(Action.NAME, pi.getName());
                        action.putValue(Action.SMALL_ICON, null);
                        action.putValue(Action.LARGE_ICON_KEY, null);

                        // Action setea la propiedad del panel de este nuevo comando ejecutado
                        action.addPropertyChangeListener(new PropertyChangeListener() {

                            // Every property change of the action reaches this listener, and its
                            // new value is cast to JPanel. The putValue calls above run before the
                            // listener is added, so their String and null values never reach it.
                            @Override
                            public void propertyChange(PropertyChangeEvent evt) {
                                // El panel de este comando...
                                JPanel panel = (JPanel) evt.getNewValue();
                                // Nombre del plugin
                                String pluginTitle = pi.getName();
                                // Eseteamos el titulo
                                labelPluginTitle.setText(pluginTitle);
                                // Seteamos el nuevo panel
                                System.out.println(pi.getClass());
                                // The previous panel is removed before the new one is added.
                                // updateUI resets the panel's UI delegate, which also revalidates
                                // and repaints it, so the new content appears.
                                panelCenter.removeAll();
                                panelCenter.add(panel);
                                panelCenter.updateUI();
                            }
                        });

                        menu.add(new JMenuItem(action));
                    } else {
                        // Plugins without the extras interface still get a menu item; it only
                        // reports the problem when chosen.
                        menu.add(new JMenuItem(new PluginNotLinkedAction(pi)));
                    }
                }
            }
            menuPlugins.add(menu);
        }
        menubar.add(menuPlugins);
    }

    public void showMe() {
        // The fixed 1320x760 size replaces the size that pack() set; a null reference centers the
        // window on screen.
        setSize(1320, 760);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Orders plugins by the name their instance reports, the same name shown on the menu item.
     */
    private class PluginComparator implements Comparator<Plugin> {

        @Override
        public int compare(Plugin o1, Plugin o2) {
            return o1.getInstance().getName().compareTo(o2.getInstance().getName());
        }
    }

    private class PluginNotLinkedAction extends AbstractAction {

        private PluginInterface pi;

        public PluginNotLinkedAction(PluginInterface pi) {
            this.pi = pi;
            // The small menu icon is the 16x16 scaled copy, while the large icon key gets the
            // unscaled warning icon.
            putValue(Action.NAME, pi.getName());
            putValue(Action.SMALL_ICON, notLinkedIcon);
            putValue(Action.LARGE_ICON_KEY, UIManager.getIcon("OptionPane.warningIcon"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
            // The message gives the plugin name, and its class name in a text field so that it can
            // be selected and copied.
            panel.add(new JLabel("Plugin no enlazado con interfaz 'PluginInterfaceExtras': " + pi.getName()));
            panel.add(new JTextField(pi.getClass().getName(), 10));
            JOptionPane.showMessageDialog(null, panel);
        }
    }

    /**
     * Draws the whole source image into a new w by h ARGB buffer with bilinear interpolation,
     * without keeping the aspect ratio; a 32x24 icon becomes 16x16. The null observer means the
     * source must already be loaded.
     */
    private Image getScaledImage(Image srcImg, int w, int h) {
        BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = resizedImg.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(srcImg, 0, 0, w, h, null);
        g2.dispose();

        return resizedImg;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelHeader = new JPanel();
        labelPluginTitle = new JLabel();
        panelCenter = new JPanel();
        menubar = new JMenuBar();
        menuFile = new JMenu();
        menuTools = new JMenu();
        jMenuItem1 = new JMenuItem();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Header and center are stacked vertically; the header's maximum height of 30 pixels
        // leaves extra vertical space to the center panel.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        panelHeader.setMaximumSize(new Dimension(32767, 30));
        panelHeader.setMinimumSize(new Dimension(10, 30));
        panelHeader.setPreferredSize(new Dimension(10, 30));
        panelHeader.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelPluginTitle.setFont(new Font("Tahoma", Font.BOLD, 14));
        panelHeader.add(labelPluginTitle);

        getContentPane().add(panelHeader);

        // Plugin panels are laid out horizontally, and each selection replaces the single child.
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        getContentPane().add(panelCenter);

        menuFile.setText("<Archivo>");
        menubar.add(menuFile);

        menuTools.setText("<Herramientas>");

        jMenuItem1.setText("<Calcular>");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        menuTools.add(jMenuItem1);

        menubar.add(menuTools);

        // The same menubar later gets the Plugins menu from initValues, after Archivo and
        // Herramientas.
        setJMenuBar(menubar);

        pack();
    }//GEN-END:initComponents

    private void jMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
      
        
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    // <editor-fold defaultstate="collapsed" desc=" Variables declaration ">//GEN-BEGIN:variables
    private JMenuItem jMenuItem1;
    private JLabel labelPluginTitle;
    private JMenu menuFile;
    private JMenu menuTools;
    private JMenuBar menubar;
    private JPanel panelCenter;
    private JPanel panelHeader;
    // End of variables declaration//GEN-END:variables

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // Nimbus is chosen only if it is installed. Failures are logged and startup continues,
            // and Utilities.loadLookAndFeel in run applies its own choice afterwards.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainReportsFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainReportsFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainReportsFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainReportsFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                Utilities.loadLookAndFeel();

                try {
                    // The workspace is loaded from a fixed file; a null result shows the
                    // no-workspace warning and no window.
                    File file = new File("/home/jdoe/rmes-files/000/planta_chica_world_v6.rmes");
                    Workspace ws = StorageOdb.getInstance().createWorkspace(file);

                    if (ws != null) {
                        // Plugins are initialized only once a workspace exists, then the
                        // registered list is read from PluginCentral and passed in with the
                        // workspace.
                        PluginInitializer.initPlugins();
                        List<Plugin> plugins = PluginCentral.getInstance().getRegisteredPlugins();

                        MainReportsContext context = new MainReportsContext(ws, plugins);
                        MainReportsFrame frame = new MainReportsFrame(context);
                        frame.showMe();
                    } else {
                        Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
                    }
                } catch (Exception ex) {
                    // Any exception while loading or building is printed, and its message is shown
                    // as a warning dialog.
                    ex.printStackTrace();
                    Utilities.showWarn(null, ex.getMessage());
                }
            }
        });
    }
}
