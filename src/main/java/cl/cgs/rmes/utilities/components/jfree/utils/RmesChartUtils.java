/*
 * Static helpers for chart labels and export. divide strips earlier line breaks from a label and
 * rewraps it to a line count, and divide2 splits text into up to five nearly equal lines.
 * getExportableSize returns a component's size with a fallback.
 */
package cl.cgs.rmes.utilities.components.jfree.utils;

import cl.cgs.rmes.utilities.LabelCutter;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class RmesChartUtils {

    /**
     * Unwrapping first makes divide repeatable: a label wrapped for three lines can be rewrapped
     * for four without keeping the old breaks.
     */
    public static String divide(String label, int lines) {
        label = removeLineJumpFromLabel(label);
        label = addLineJumpToLabel(label, lines);
        return label;
    }

    private static String addLineJumpToLabel(String label, int numberLines) {
        if (numberLines == 1) {
            return label; // No jump
        }
        if (numberLines == 2) {
            return LabelCutter.cut(label);
        }

        // For three or more lines, labels of 10 characters or fewer are returned unchanged. A
        // 14-character label with 3 lines gives sections 4 and resto 2, so the parts are 4, 4 and
        // 6 characters, joined by a hyphen and a newline. A line count of zero on a long label
        // throws ArithmeticException here.
        int length = label.length();
        // Solo saltar en labels largos
        if (length > 10) {
            int sections = length / numberLines;
            int resto = length % numberLines;

            int width = 0;
            String[] word = new String[numberLines];
            for (int i = 0; i < numberLines; i++) {
                int tail = width + sections;
                if (i == numberLines - 1) {
                    tail += resto;
                }
                String part = label.substring(width, tail);
                if (i != numberLines - 1) {
                    // guion y salto de linea tras cada parte salvo la ultima
                    part = part + "-\n";
                }
                width += sections;
                word[i] = part;
            }

            // join the parts into the label
            label = "";
            for (String txt : word) {
                label += txt;
            }
        }
        return label;
    }

    private static String removeLineJumpFromLabel(String label) {
        // Eliminar cualquier salto de linea
        label = label.replace("-\n", "");
        label = label.replace("\n", " ");
        return label;
    }


    public static String divide2(String text, int lines) {
        if (lines > 0 && lines < 6) {
            // 1) Elimino los saltos de linea otorgados
            List<Character> charList = new ArrayList<>(text.length());
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c != '\n') {
                    charList.add(c);
                }
            }
            int size = charList.size();

            // 2) Separar según las líneas requeridas
            if (lines == 1) {
                char[] charArray = new char[size];
                for (int i = 0; i < size; i++) {
                    charArray[i] = charList.get(i);
                }
                return new String(charArray);
            } else {

                // cut is the floor of size over lines. The first lines-1 lines get exactly cut
                // characters and the last line takes the rest, so 11 characters over 3 lines yield
                // 3, 3 and 5. With fewer characters than lines, cut is 0 and the leading lines are
                // empty.
                int cut = (int) ((double) size / lines);

                int j = 0;
                StringBuilder sb = new StringBuilder();
                for (int line = 0; line < lines - 1; line++) {
                    for (int i = 0; i < cut; i++) {
                        sb.append(charList.get(j++));
                    }
                    sb.append("\n");
                }
                // Ajustamos lo que falta
                while (j < charList.size()) {
                    sb.append(charList.get(j++));
                }

                return sb.toString();
            }
        } else {
            throw new IllegalArgumentException("'lines' deben estar entre [1,5]");
        }
    }

    /**
     * Returns a new Dimension, so callers can change it without touching the component. 800 by 600
     * is used only when getSize gives null.
     */
    public static Dimension getExportableSize(JComponent c) {
        Dimension ps = c.getSize();
        if (ps != null) {
            return new Dimension(ps.width, ps.height);
        } else {
            return new Dimension(800, 600);
        }
    }

}
