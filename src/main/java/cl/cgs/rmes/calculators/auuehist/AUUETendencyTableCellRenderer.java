/*
 * Shows the trend column of a Swing table as an arrow image instead of text. Each call first
 * clears the icon and text, because the renderer component is reused from cell to cell. Any column
 * other than index 1 is then returned blank. In the trend column, a null value shows "-", and an
 * Integer of -1, 0 or 1 picks "down", "center" or "up". So a value of 1 loads tendency_up.png from
 * the "report" folder under the configured image path.
 */
package cl.cgs.rmes.calculators.auuehist;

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
import javax.swing.table.DefaultTableCellRenderer;

public class AUUETendencyTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        JLabel cmp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        cmp.setIcon(null);
        cmp.setText("");

        cmp.setBorder(RmesTableCellRendererUtils.getCellBorder(hasFocus, false));

        if (column != 1) {
            // 1 es la columna de tendencia
            return cmp;
        }

        if (value == null) {
            cmp.setText("-");
            return cmp;
        }

        // The value must be an Integer here; a value of any other type fails this cast.
        int val = (Integer) value;
        String direction = "";
        switch (val) {
            case -1:
                direction = "down";
                break;
            case 0:
                direction = "center";
                break;
            case 1:
                direction = "up";
                break;
        }

        String fileName = "tendency_" + direction + ".png";
        String imgPath = MainConfig.getInstance().getImgPath();
        String resourcePath = imgPath + "report" + File.separator + fileName;
        File file = null;
        try {
            file = new File(resourcePath);
            BufferedImage img = ImageIO.read(file);
            cmp.setIcon(new ImageIcon(img));
        } catch (IOException ex) {
            if (file != null) {
                System.err.println("Archivo de imagen no encontrado: " + file.getAbsolutePath());
            }
        }

        cmp.setHorizontalAlignment(SwingConstants.CENTER);

        return cmp;

    }

}
