/*
 * Runs a task on a new thread whose context class loader is the given loader. By default it waits
 * for the thread to end and rethrows any error the task reports; with doJoin false it returns at
 * once and checks for no error.
 */
package cl.cgs.rmes.plugins;

public class PluginContextCLRunner 
{
    public static void runWithContextCL (PluginContextCLRunnable runnable, ClassLoader cloader) throws PluginException
    {
        runWithContextCL(runnable, cloader, true);
    }
    public static void runWithContextCL (PluginContextCLRunnable runnable, ClassLoader cloader, boolean doJoin) throws PluginException
    {
        Thread thread = new Thread (runnable);
        thread.setContextClassLoader(cloader);
        thread.start();
        if (doJoin)
        {
            try {
                thread.join();
            } catch (InterruptedException ex) {
                throw new PluginException("Error while running with context CL",ex);
            }
            PluginException error = runnable.getErrorOnJoin();
            if (error != null)
                throw error;
        }
    }
}
