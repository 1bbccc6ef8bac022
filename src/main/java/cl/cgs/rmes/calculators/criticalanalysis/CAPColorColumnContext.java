/*
 * Contract for reading and storing a subsystem's display color.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Subsystem;

import java.awt.Color;

public interface CAPColorColumnContext {
    public Color getColor(Subsystem obj);
    public void setColor(Subsystem obj, Color newColor);
}
