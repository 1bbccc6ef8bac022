/*
 * Persistable state of a display: location, size, background colour and title, which Display
 * writes in updateDisplayData and reads back in setData.
 */
package cl.cgs.rmes.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

public interface DisplayInterfaceData {

    void setLocation(Point p);
    void setBackgroundColor(Color c);
    void setSize(Dimension d);
    Point getLocation();
    Color getBackgroundColor();
    Dimension getSize();
    MachineDisplayTitle getMachineDisplayTitle();
    boolean isEmptyLocation();
    void setMachineDisplayTitle(MachineDisplayTitle machineDisplayTitle);
}
