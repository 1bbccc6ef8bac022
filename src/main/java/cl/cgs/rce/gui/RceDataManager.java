/*
 * Holds the plugin's working state in one lazily created instance: the host main window, the
 * selected chain, and the RceData stored on that chain's root subsystem under the key "mes.rce".
 * setContext must be called before init, which reads the window and chain from the context and
 * then loads the stored data. Callers change the data through setData and write it back onto the
 * root subsystem with savePluginData.
 */
package cl.cgs.rce.gui;

import cl.cgs.rce.gui.db.ExtraFieldsMap;
import cl.cgs.rce.gui.db.PersistentMap;
import cl.cgs.rce.plugin.RceData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginContext;

import java.awt.Window;
import java.util.Map;

public class RceDataManager {
	
	private static RceDataManager instance;
	private Chain chain;
	private Window rmesMainForm;
	private PersistentMap data = new PersistentMap();
	private RceData pluginData;
	private ClassLoader classLoader;
	private PluginContext context;
	
	private RceDataManager () {}
	
	public static RceDataManager getInstance() {
		if (instance == null) {
			instance = new RceDataManager();
		}
		return instance;
	}

	public void init () {
		try {
			rmesMainForm = context.getMainForm();
			chain = context.getSelectedChain();

			Subsystem root = chain.getRootSubsystem();
			pluginData = (RceData) root.getPluginData("mes.rce");
			// Uses RceData.loadDefault() when the root subsystem has nothing stored under the key.
			if (pluginData == null) {
				pluginData = RceData.loadDefault();
			}
		} catch (Exception ex) {
			// Any failure here, including a context that was never set, is rethrown as an
			// unchecked RuntimeException wrapping the cause.
			throw new RuntimeException(ex);
		}
	}

	public Window getRmesMainForm() {
		return rmesMainForm;
	}
	
	public Chain getChain() {
		return chain;
	}
	
	public RceData getPluginData() {
		return pluginData;
	}

	public void savePluginData() {
		try {
			Subsystem ss = chain.getRootSubsystem();
			// Writes under the same key that init reads.
			ss.putPluginData("mes.rce", pluginData);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public void setContext(PluginContext context) {
		this.context = context;
	}

	public PersistentMap getData() {
		return pluginData.getData();
	}

	public void setData(Map<Integer, ExtraFieldsMap> objPersistent) {
		data.setObjPersistent(objPersistent);
		pluginData.setData(data);
	}
}
