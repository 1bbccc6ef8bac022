/*
 * Keeps the plugin's shared state in one lazily created instance. setContext must come before
 * init, which takes the main frame and the selected chain from the context. It then loads the
 * plugin data stored under "mes.histrmesdata" on the chain's root subsystem, or falls back to
 * HRMDData.loadDefault. getPluginData, getData, setData and savePluginData all depend on init
 * having run, and checked failures come back as RuntimeException.
 */
package cl.cgs.histrmesdata.main;

import cl.cgs.histrmesdata.plugin.HRMDData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginContext;

import java.awt.Frame;

public class HRMDDataManager {

   private static HRMDDataManager instance;
   private Chain chain;
   private Frame rmesMainForm;
   private HRMDPersistent data = new HRMDPersistent();
   private HRMDData pluginData;
   private ClassLoader classLoader;
   private PluginContext context;

   private HRMDDataManager() {
   }

   public static HRMDDataManager getInstance() {
      if (instance == null) {
         instance = new HRMDDataManager();
      }
      return instance;
   }

   public void init() {
      try {
         rmesMainForm = (Frame) context.getMainForm();
         chain = context.getSelectedChain();

         Subsystem root = chain.getRootSubsystem();
         pluginData = (HRMDData) root.getPluginData("mes.histrmesdata");
         // Nothing is stored yet for this chain, so defaults are used; they are written back only
         // when savePluginData is called.
         if (pluginData == null) {
            pluginData = HRMDData.loadDefault();
         }
      } catch (Exception ex) {
         throw new RuntimeException(ex);
      }
   }

   public Frame getRmesMainForm() {
      return rmesMainForm;
   }

   public Chain getChain() {
      return chain;
   }

   public HRMDData getPluginData() {
      return pluginData;
   }

   /**
    * Writes the current pluginData back under the same key that init read from.
    */
   public void savePluginData() {
      try {
         Subsystem ss = chain.getRootSubsystem();
         ss.putPluginData("mes.histrmesdata", pluginData);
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

   public HRMDPersistent getData() {
      return pluginData.getData();
   }

   /**
    * Fills the single HRMDPersistent held in data and hands it to pluginData. getData reads it
    * back through pluginData, not from this field.
    */
   public void setData(String host, String port, String user, String pass) {
      data.setHost(host);
      data.setPort(port);
      data.setUser(user);
      data.setPass(pass);
      pluginData.setData(data);
   }
}
