/*
 * Puts a Wizard dialog on top of a WizardController. An anonymous Wizard subclass passes previous
 * and next navigation and finish straight to the controller. The dialog is then sized, centred on
 * screen and shown, and afterwards whether the wizard was not cancelled is written under "ok" in
 * the controller's data map.
 */
package cl.cgs.rmes.utilities.components.qdwizard;

import java.awt.Window;

public class SimpleWizard {
    
    private final Window window;
    private final String title;
    private final WizardController wcontroller;
    
    public SimpleWizard(Window window, String title, WizardController wcontroller) {
        this.window = window;
        this.title = title;
        this.wcontroller = wcontroller;
    }
    
    public void show() {
        // Default size 800 by 600.
        this.show(800,600);
    }
    
    public void show(int w, int h) {
        Wizard wizard = new Wizard(this.title, this.wcontroller, this.window) {
            @Override
            public Class<? extends Screen> getPreviousScreen(Class<? extends Screen> screen) {
                return wcontroller.getPreviousScreen(screen);
            }
            @Override
            public Class<? extends Screen> getNextScreen(Class<? extends Screen> screen) {
                return wcontroller.getNextScreen(screen);
            }
            @Override
            public void finish() {
                wcontroller.finish();
            }
        };
        wizard.getDialog().setSize(w,h);
        wizard.getDialog().setLocationRelativeTo(null);
        wizard.show();
        // Stores true when the wizard finished without being cancelled and false otherwise,
        // overwriting any earlier "ok" value.
        this.wcontroller.getData().put("ok", !wizard.wasCancelled());
    }
    
}
