/*
 * Shows the expiration date and the remaining days of the license in an information box.
 * LicenseUtils supplies the license and the day count. Any LicenseException raised while reading
 * them becomes a warning box plus a log entry instead of propagating. The NAME value is looked up
 * through Keys on every getValue call, while the label passed to the constructor comes from
 * Utilities.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.LicenseUtils;

import com.garvonix.licensegenerator.exception.LicenseException;
import com.garvonix.licensegenerator.xmllicense.XMLStaticLicense;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

import org.apache.log4j.Logger;

public class LicenseInfoAction extends AbstractAction {

    private static final Logger log = Logger.getLogger(LicenseInfoAction.class);
    private static final transient String name = Utilities.getString("Licencia");
    private static final transient Icon icon = IconManagerFactory.getIconManager(0).getIcon("license.png");

    public LicenseInfoAction() {
        super(name, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            XMLStaticLicense license = LicenseUtils.getLicense();
            int days = LicenseUtils.getLeftDays(license);
            String msg = "";
            // Counts above one use the plural sentence with the number; any other count falls to
            // the fixed singular text, so a count of 1 reads Queda 1 dia.
            if (days > 1) {
                msg = "Fecha de expiracion: " + license.getExpiration() + ".\n" +
                        "Quedan " + days + " dias de licencia.";
            } else {
                msg = "Fecha de expiracion: " + license.getExpiration() + ".\n" +
                        "Queda 1 dia de licencia.";
            }
            Utilities.showInfo(null, msg);
        } catch (LicenseException ex) {
            // The cause's message is preferred when a cause exists; otherwise the exception's own
            // message is used. The same text goes to the warning box and to the log.
            Throwable cause = ex.getCause();
            if (cause != null) {
                Utilities.showWarn(null, Keys.get("Error_al_leer_licencia") + ": \n" + ex.getCause().getMessage());
                log.error(Keys.get("Error_al_leer_licencia") + ": \n" + ex.getCause().getMessage());
            } else {
                Utilities.showWarn(null, Keys.get("Error_al_leer_licencia") + ": \n" + ex.getMessage());
                log.error(Keys.get("Error_al_leer_licencia") + ": \n" + ex.getMessage());
            }

        }
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.NAME)) {
            return Keys.get("Licencia");
        }
        return super.getValue(key);
    }
}
