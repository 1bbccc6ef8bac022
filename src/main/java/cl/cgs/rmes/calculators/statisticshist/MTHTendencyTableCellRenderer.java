/*
 * Renders the trend column of a table as an arrow image, reading a PNG from the configured image
 * folder on each call for column 1 and leaving every other column blank with a focus-aware border.
 * The cell value is expected to be an Integer of -1, 0 or 1, or null.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.table.RmesTableCellRendererUtils;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Clase que se encarga del renderizado de tendencia
 * 
 */
public class MTHTendencyTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        // The superclass returns the same reused label for every cell, so the icon and text it was
        // given for the previous cell are cleared before anything else.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);
        
        label.setIcon(null);
        label.setText("");
        Border border = RmesTableCellRendererUtils.getCellBorder(hasFocus, false);
        label.setBorder(border);
        // Only column 1 shows a trend; other columns return the blank, bordered label so their
        // value text is never shown.
        if(column != 1) return label;
        
        if(value == null){ label.setText("-"); return label; }
        
        // A non-null value that is not an Integer throws ClassCastException here, for example a
        // value of 1 selects "up" and so the file tendency_up.png.
        int val = (Integer) value;
        String direction = "";
        switch(val){
            case -1: direction = "down"; break;
            case 0: direction = "center"; break;
            case 1: direction = "up"; break;
        }
        
        String fileName = "tendency_" +direction+".png";
        // The path is the configured image path, then "report", then the separator and the file
        // name, so the image path must end with its own separator.
        fileName = MainConfig.getInstance().getImgPath() + "report" + File.separator+fileName;
        File file = null;
        try {
            file = new File(fileName); // Get resource
            BufferedImage img = ImageIO.read(file);
            ImageIcon icon = new ImageIcon(img);
            label.setIcon(icon);
        } catch (IOException ex) {
            if(file != null)
            System.err.println("Archivo de imagen no encontrado: "+file.getAbsolutePath());
        }
        
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }
}
