/*
 * Builds Swing actions for one plugin from class names, loading each class through the plugin's
 * own class loader. getAction passes the name to createAction, which tries three constructor forms
 * in a fixed order. Any result is wrapped in a WrapperAction that carries the same loader and the
 * plugin key, so the action later runs with that loader as context loader. Failures are printed
 * rather than thrown and end in a null action, and the one context factory is shared by every
 * action this object creates.
 */
package cl.cgs.rmes.ide.reports.toolbarManager;

import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Action;

import org.apache.log4j.Logger;

public class ActionFactoryPlugin implements IActionFactory
{
    private final static Logger LOG = Logger.getLogger(ActionFactoryPlugin.class);

    private final Plugin plugin;
    private final PluginContextFactory factory;
    /**
     * Read once from the plugin instance; used both to load action classes and, through
     * WrapperAction, as the context loader when they run.
     */
    private final ClassLoader classLoader;

    public ActionFactoryPlugin(Plugin plugin, PluginContextFactory factory)
    {
        this.plugin = plugin;
        this.factory = factory;
        this.classLoader = plugin.getInstance().getClassLoader();
    }

    public Action getAction(String stringAction)
    {
        if (stringAction == null)
        {
            // A null name gets only this message on stderr and a null result.
            System.err.println("Plugin '" + plugin.getInstance().getName() + "' sin accion para suite");
            return null;
        }
        Action pluginAction = createAction(stringAction);

        // If createAction failed, null is returned instead of a wrapper around a null action.
        if (pluginAction == null)
        {
            return null;
        }
        // The key lets callers tell which plugin owns the action through getPluginKey.
        return new WrapperAction(pluginAction, classLoader, plugin.getInstance().getKey());
    }

    /**
     * Loads the class, then tries constructors in turn: (PluginContextFactory), then
     * (PluginContext, ClassLoader), then (PluginContext), and returns the first instance made.
     * Each failed attempt prints a line to stdout and moves on, and null comes back when all three
     * fail. For example, a class with only a PluginContext constructor prints two "constructor no
     * encontrado" lines and is then built on the third try. Exceptions outside the caught types,
     * such as a ClassCastException when the class is not an Action, reach the caller.
     */
    @SuppressWarnings("unchecked")
    private Action createAction(String stringAction)
    {
        Class clazz = null;
        try
        {
            // Only a missing class is caught here, and it is logged through log4j, unlike the
            // constructor failures below.
            clazz = classLoader.loadClass(stringAction);
        } catch (ClassNotFoundException ex)
        {
            LOG.error(String.format("'%s': clase no encontrada", stringAction));
            clazz = null;
        }
        if (clazz == null)
        {
            return null;
        }
        try
        {
            Constructor cons = clazz.getConstructor(PluginContextFactory.class);
            // Passes the shared factory itself, so the action can create its own contexts.
            return (Action) cons.newInstance(factory);
        } catch (NoSuchMethodException ex)
        {
            System.out.println(String.format("'%s(%s)': constructor no encontrado", stringAction, "PluginContextFactory"));
        } catch (SecurityException ex)
        {
            System.out.println(String.format("'%s(%s)': sin permiso de acceso al constructor", stringAction, "PluginContextFactory"));
        } catch (InstantiationException ex)
        {
            System.out.println(String.format("'%s(%s)': no se pudo instaciar", stringAction, "PluginContextFactory"));
        } catch (IllegalAccessException ex)
        {
            System.out.println(String.format("'%s(%s)': acceso ilegal al instanciar", stringAction, "PluginContextFactory"));
        } catch (IllegalArgumentException ex)
        {
            System.out.println(String.format("'%s(%s)': argumento(s) incorrecto al instaciar", stringAction,
                    "PluginContextFactory"));
        } catch (InvocationTargetException ex)
        {
            // A constructor that throws is reported with its cause's message, and the next
            // constructor form is still tried.
            System.out.println(String.format("'%s(%s)': error interno al instanciar ('%s')", stringAction,
                    "PluginContextFactory", ex.getCause().getMessage()));
        }
        try
        {
            // A fresh context is made before the constructor lookup, so one is created on this
            // attempt even when the constructor is absent; the third attempt makes another.
            PluginContext ctx = factory.createContext();
            Constructor cons = clazz.getConstructor(PluginContext.class, ClassLoader.class);
            return (Action) cons.newInstance(ctx, classLoader);
        } catch (NoSuchMethodException ex)
        {
            System.out.println(String.format("'%s(%s)': constructor no encontrado", stringAction, "PluginContext, ClassLoader"));
        } catch (SecurityException ex)
        {
            System.out.println(String.format("'%s(%s)': sin permiso de acceso al constructor", stringAction,
                    "PluginContext, ClassLoader"));
        } catch (InstantiationException ex)
        {
            System.out.println(String.format("'%s(%s)': no se pudo instaciar", stringAction, "PluginContext, ClassLoader"));
        } catch (IllegalAccessException ex)
        {
            System.out.println(String.format("'%s(%s)': acceso ilegal al instanciar", stringAction, "PluginContext, ClassLoader"));
        } catch (IllegalArgumentException ex)
        {
            System.out.println(String.format("'%s(%s)': argumento(s) incorrecto al instaciar", stringAction,
                    "PluginContext, ClassLoader"));
        } catch (InvocationTargetException ex)
        {
            System.out.println(String.format("'%s(%s)': error interno al instanciar ('%s')", stringAction,
                    "PluginContext, ClassLoader", ex.getCause().getMessage()));
        }
        try
        {
            PluginContext ctx = factory.createContext();
            Constructor cons = clazz.getConstructor(PluginContext.class);
            return (Action) cons.newInstance(ctx);
        } catch (NoSuchMethodException ex)
        {
            System.out.println(String.format("'%s(%s)': constructor no encontrado", stringAction, "PluginContext"));
        } catch (SecurityException ex)
        {
            System.out.println(String.format("'%s(%s)': sin permiso de acceso al constructor", stringAction, "PluginContext"));
        } catch (InstantiationException ex)
        {
            System.out.println(String.format("'%s(%s)': no se pudo instaciar", stringAction, "PluginContext"));
        } catch (IllegalAccessException ex)
        {
            System.out.println(String.format("'%s(%s)': acceso ilegal al instanciar", stringAction, "PluginContext"));
        } catch (IllegalArgumentException ex)
        {
            System.out.println(String.format("'%s(%s)': argumento(s) incorrecto al instaciar", stringAction, "PluginContext"));
        } catch (InvocationTargetException ex)
        {
            System.out.println(String.format("'%s(%s)': error interno al instanciar ('%s')", stringAction, "PluginContext",
                    ex.getCause().getMessage()));
        }
        // Reached only when no constructor form produced an instance.
        return null;
    }
}
