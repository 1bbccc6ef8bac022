/*
 * Renders each subsystem in a JList by its name and tints MultipleMachine entries light gray, or
 * red when the list given to the constructor held more than one of them. The constructor counts
 * the MultipleMachine entries once, and every later paint reads that count, so a new renderer is
 * needed if the list changes.
 */
package cl.cgs.confiabilidadcomparativa.gui;

import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.Subsystem;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Permite en el jlist lateral mostrar la alerta de que hay una máquina
 * con multiples modos de operación.
 */
public class SubsytemListCellRenderer extends DefaultListCellRenderer {

    /**
     * Number of MultipleMachine entries in the constructor's list. It stays 0 with the no-argument
     * constructor, so that renderer never paints red.
     */
    private int counter;

    public SubsytemListCellRenderer() {
    }

    public SubsytemListCellRenderer(List<Subsystem> ssList) {
        for (int i = 0; i < ssList.size(); i++) {
            Subsystem subsystem = ssList.get(i);
            if (subsystem instanceof MultipleMachine) {
                this.counter++;
            }
        }
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
                index, isSelected, cellHasFocus);
        Subsystem ss = (Subsystem) value;
        setText(ss.getName());
        if (ss instanceof MultipleMachine) {
            setBackground(Color.LIGHT_GRAY);
        }
        if (this.counter > 1 && ss instanceof MultipleMachine) {
            setBackground(Color.RED);
        }
        return label;
    }

}
