/*
 * Base panel that keeps its location, background and size in step with a DisplayInterfaceData
 * object created by the model. updateDisplayData copies panel state into the data, and setData
 * copies the data back onto the panel.
 */
package cl.cgs.rmes.display;

import javax.swing.JPanel;

/**
 * This Class is defines common attributes for display all editor options
 */
public class Display extends JPanel {

    private final DisplayInterfaceModel model;
    private DisplayInterfaceData data;

    public Display(DisplayInterfaceModel model) {
        this.model = model;
        // The model must be non-null; createData is called once, when the panel is built.
        data = this.model.createData();
    }

    public DisplayInterfaceModel getModel() {
        return model;
    }

    public void updateDisplayData() {
        data.setLocation(this.getLocation());
        data.setBackgroundColor(this.getBackground());
        data.setSize(getSize());
    }

    public DisplayInterfaceData getData() {
        return data;
    }

    public void setData(final DisplayInterfaceData dd) {
        data = dd;
        // A null argument stores null and leaves the panel's geometry unchanged, after which
        // updateDisplayData cannot run until non-null data is set again.
        if (dd != null) {
            this.setLocation(dd.getLocation());
            setBackground(dd.getBackgroundColor());
            setSize(dd.getSize());
        }
    }
}
