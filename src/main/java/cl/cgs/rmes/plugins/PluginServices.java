package cl.cgs.rmes.plugins;

import cl.cgs.rmes.main.Snapshooter;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.Component;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Shared helpers offered to plugins: loggers, snapshots, icons and i18n.
 */
public class PluginServices 
{
    private static PluginServices singleton;
    private Snapshooter shooter;
    private PluginServices()
    {
        shooter = new Snapshooter();
    }
    public static PluginServices getInstance()
    {
        // Lazy creation without synchronization; calls are expected from one thread, or two
        // instances may be created.
        if (singleton == null)
            singleton = new PluginServices();
        return singleton;
    }
    
    /**
     * Each call returns a new wrapper; nothing is cached.
     */
    public static PluginLogger getLogger (String name)
    {
        return new Log4jWrapper(name);
    }
    
    public static PluginLogger getLogger (Class clazz)
    {
        return new Log4jWrapper(clazz);
    }
	
    public void snapshot (Component c)
    {
        shooter.snapshot(c);
    }

    private ImageIcon snapshotIcon=null;
    /**
     * Load the icon for snapshot opeartions,
     * from the classpath resource /icons/camera.gif
     * @return icon for snapshot services.
     */
    public ImageIcon getSnapshotIcon() 
    {
        // The icon is loaded on first use and cached afterwards.
        if (snapshotIcon == null)
            snapshotIcon=new ImageIcon(getClass().getResource("/icons/camera.gif"));
       return snapshotIcon;
    }

    /**
     * Gets i18n {@link String} from a resource key.
     * @param key
     * @param plugin not used
     * @return
     */
    public String getString (String key, String plugin)
    {
        // The plugin argument is ignored; keys are resolved from the application's own resources.
        return Utilities.getString (key);
    }
    
    /**
     * Lookups and Loads an {@link Icon} into RAM, designed
     * for {@link JTree} rendering. Internally calls to {@link IconManagerFactory}
     * @param pathToIcon configurated path
     * @param name configurated name
     * @return the icon
     */
    public Icon getIcon (String pathToIcon, String name, Class klass)
    {
        return IconManagerFactory.getIconManager().getIcon(pathToIcon, name, klass);
    }
    /**
     * Lookups and Loads an {@link Icon} into RAM, designed
     * for mainly for {@link JTree} rendering. Internally calls to {@link IconManagerFactory}
     * @param pathToIcon configurated path
     * @param name configurated name
     * @return the icon or null
     */
    public Icon getIconSuite (String pathToIcon, String name, Class klass)
    {
        return IconManagerFactory.getIconManager().getIconSuite(pathToIcon, name, klass);
    }
	public void centerOnScreen(Window window) {
		Utilities.centerOnScreen(window);
		
	}

}
