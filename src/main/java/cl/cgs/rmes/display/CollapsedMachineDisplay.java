/*
 * Base panel for a subsystem's collapsed view. It stores the subsystem, builds the inherited
 * components titled with the subsystem name, sets a white background and then calls configure.
 * Subclasses override configure to add an icon. Because configure is called from this constructor,
 * overrides run before the subclass constructor body, so they can rely only on state set up in
 * this class.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

import java.awt.Color;

import org.apache.log4j.Logger;

public class CollapsedMachineDisplay extends MachineDisplay {

    static transient Logger logger = Logger.getLogger(
            CollapsedMachineDisplay.class.getName());
    private Subsystem subsystem;
    /**
     * Initialised before this constructor's body runs, so getIconFactory is already usable when
     * overridden configure methods run from the constructor.
     */
    private CollapsedIconFactory iconFactory = new CollapsedIconFactory();

    public CollapsedMachineDisplay(
            final Subsystem ss, final DisplayInterfaceModel model) {

        super(model);
        subsystem = ss;
        initComponents();
        setBackground(Color.white);
        configure();
    }

    public Subsystem getSubsystem() {

        return subsystem;
    }

    public CollapsedIconFactory getIconFactory() {
        return iconFactory;
    }

    public void configure() {

        setMachineTitle(subsystem.getName());
    }

    private void initComponents() {

        super.initComponents(subsystem.getName());
        updateUI();
    }

    @Override
    public void setBackground(Color color) {
        super.setBackground(color);
    }
}
