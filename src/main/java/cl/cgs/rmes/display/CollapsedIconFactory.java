/*
 * Chooses a collapsed-display icon by the display's runtime class and loads it from the icons
 * folder at the classpath root.
 */
package cl.cgs.rmes.display;

import javax.swing.ImageIcon;

public class CollapsedIconFactory {

    public ImageIcon getIcon(CollapsedMachineDisplay cmd) {

        String imageName = "";

        // instanceof also matches subclasses, so the first matching branch wins. Equipment,
        // stockpile and plain CollapsedMachineDisplay instances match no branch.
        if (cmd instanceof CollapsedFractionMachineDisplay) {
            imageName = "Collapsed_Fraction.gif";
        } else if (cmd instanceof CollapsedStandbyMachineDisplay) {
            imageName = "Collapsed_Standby.gif";
        } else if (cmd instanceof CollapsedLinearMachineDisplay) {
            imageName = "Collapsed_Linear.gif";
        } else if (cmd instanceof CollapsedRedundantMachineDisplay) {
            imageName = "Collapsed_Redundant.gif";
        } else if (cmd instanceof CollapsedParallelMachineDisplay) {
            imageName = "Collapsed_Parallel.gif";
        }

        // An unmatched display class gives a null icon.
        if (imageName.isEmpty()) {
            return null;
        }

        // The leading slash resolves the name from the classpath root, for example
        // /icons/Collapsed_Linear.gif.
        return new ImageIcon(getClass().getResource("/icons/" + imageName));
    }
}
