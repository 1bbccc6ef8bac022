package cl.cgs.rmes.ide.color;

import java.awt.Color;
import java.awt.Window;

public class ColorChooser {

    /** Muestra el dialogo de selección de color.
     * @param parent Ventana padre
     * @return Color seleccionado
     */
    public static Color showColorChooseDialog(Window parent) {
        // The dialog is application-modal, so showMe returns only after the dialog has been
        // disposed.
        ColorChooserDialog dialog = new ColorChooserDialog(parent);
        dialog.showMe();
        
        // Null when the user cancels or closes the window instead of pressing the accept button.
        return dialog.getSelectedColor();
    }
    
    public static void main(String[] args){
        // Standalone entry point that prints the chosen color, or null when nothing was chosen.
        Color color = ColorChooser.showColorChooseDialog(null);
        System.out.println(color);
    }
    
}
