/*
 * Opens a preferences dialog for a chain and writes the edited configurations back to the plugin's
 * persisted data when the dialog signals a save. serve takes the chain from params, initializes
 * the shared data manager with it and loads the persisted object. It hides the map-coding section
 * and registers the save listener before showing the dialog.
 */
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RMDConfigurationService {
    
    public Map<String, Object> serve(Map<String, Object> params) 
    {
        try {
            Chain chain = (Chain)params.get("chain");
          //get data
            RMDDataManager rDataManager = RMDDataManager.getInstance(true);
            rDataManager.init(chain);
            RMDPersistent persistantData = rDataManager.getData();
            final RMDPreferencesDialog dialog = new RMDPreferencesDialog(null, chain);
            dialog.hideMapCoding();
            // Runs only for the EVT_SAVE property. It reuses the object loaded above, so each save
            // overwrites that object's configurations and persists the whole object again.
            dialog.addPropertyChangeListener("EVT_SAVE", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    persistantData.setConfigurations(dialog.getConfigurations());
                    rDataManager.setData(persistantData);
                    rDataManager.savePluginData();
                }
            });
            dialog.showMe();
            return null;
        } catch (Exception ex) {
            Logger.getLogger(RMDConfigurationService.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
