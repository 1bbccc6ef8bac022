/*
 * Installs a Swing look and feel and then overrides a set of UIManager defaults: colours, fonts,
 * borders and sizes. The system Windows look and feel is tried first, and the cross-platform one
 * is used if that fails. The defaults are set after the look and feel, so they override its own
 * values. Components read these defaults when their UI is created, so the method should run before
 * the windows are built. TextFieldUI is mapped to a class name, which Swing loads by name when it
 * creates a text field UI.
 */
package cl.cgs.suitermes.gui.uimanager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class RMESLookAndFeel {

public static void setRMESLookAndFeel() {
	// Throws an unchecked RuntimeException only if both the Windows and the cross-platform look
	// and feel fail to load; callers need no catch.
	try {
	    // Intentar recuperar windows lf
	    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
	    try {
		// Recuperar LAF multiplataforma
		String lf = UIManager.getCrossPlatformLookAndFeelClassName();
		UIManager.setLookAndFeel(lf);
	    } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex1) {
		throw new RuntimeException("No fue posible cargar L&F por defecto de la plataforma");
	    }
	}

	 // Fondos blancos
        UIManager.put("Panel.background", Color.WHITE);
        // Later puts of the same key replace earlier ones; Label.background and Panel.background
        // are set more than once and end up white either way.
        UIManager.put("ToolBar.background", Color.WHITE);        
        UIManager.put("Button.background", Color.WHITE);
        UIManager.put("Table.background", Color.WHITE);
        UIManager.put("Viewport.background", Color.WHITE);
        UIManager.put("TabbedPane.background", Color.WHITE);
        UIManager.put("SplitPane.background", Color.WHITE);
        UIManager.put("ScrollPane.background", Color.WHITE);
        UIManager.put("InternalFrame.background", Color.WHITE);
        UIManager.put("CheckBox.background", Color.WHITE);
        UIManager.put("Label.background", Color.WHITE);
        UIManager.put("RadioButton.background", Color.WHITE);
        UIManager.put("Desktop.background", Color.WHITE);
        UIManager.put("Label.background", Color.WHITE);        
        // An empty border removes the look and feel's frame around split panes.
        UIManager.put("SplitPane.border", BorderFactory.createEmptyBorder());
       
        // Color de celdas en tabla
        Color colorTable = new Color(232, 232, 232);
        // Light grey grid lines between table cells.
        UIManager.put("Table.gridColor", colorTable);
                      
        // Tooltips
        UIManager.put("ToolTip.background", new Color(51, 51, 51));
        UIManager.put("ToolTip.foreground", new Color(184, 184, 184));
        // Tooltips use small bold light text on a dark grey background.
        UIManager.put("ToolTip.font", new Font("Tahoma", Font.BOLD, 10));
        Insets buttonMargin = new Insets(5, 5, 5, 5);
        // Leaves 5 pixels of padding on every side of the tooltip text instead of a drawn border.
        UIManager.put("ToolTip.border", new EmptyBorder(buttonMargin));        
        // One dark grey, shared below by labels, check boxes, radio buttons and buttons.
        Color colorFont = new Color(65, 65, 65);
        
        // Fuentes en componentes
	UIManager.put("Label.foreground", colorFont);
	UIManager.put("CheckBox.foreground", colorFont);
	UIManager.put("RadioButton.foreground", colorFont);
	UIManager.put("Button.foreground", colorFont);
        UIManager.put("TitledBorder.font", new Font("Tahoma", Font.BOLD, 11));
        UIManager.put("Tree.font", new Font("Tahoma", Font.PLAIN, 11));        
        UIManager.put("Tree.textForeground", new Color(65, 65, 65));
        UIManager.put("Tree.selectionForeground",  Color.white);
        // Tree selection uses the same blue as the combo box selection set below.
        UIManager.put("Tree.selectionBackground",  new Color(0,168,230));
        UIManager.put("Tree.selectionBorderColor",  new Color(0,168,230));
          
        // Fixed height for every tree row, in pixels.
        UIManager.put("Tree.rowHeight",  20);
        
        // Borde de TitledBorder y seleccion en ComboBox
        UIManager.put("TitledBorder.border", new LineBorder(Color.white, 1));
        UIManager.put("ComboBox.selectionBackground", new Color(0,168,230));
        
        //TextField height size
        UIManager.put("TextFieldUI", "cl.cgs.suitermes.gui.uimanager.RMESJtextFieldUI");

	// Fondos de OptionPane y paneles
	UIManager.put("OptionPane.background", Color.white);
	// Sets Panel.background again, to the same white as above.
	UIManager.put("Panel.background", Color.white);

        //JProgressBar colors
	UIManager.put("ProgressBar.background", Color.ORANGE);
	// Progress bar colours are set for both the bar and the text drawn over it.
	UIManager.put("ProgressBar.foreground", Color.BLUE);
	UIManager.put("ProgressBar.selectionBackground", Color.RED);
	UIManager.put("ProgressBar.selectionForeground", Color.GREEN);

}
}
