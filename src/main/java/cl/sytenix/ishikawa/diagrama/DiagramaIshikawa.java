/*
 * Paints a fishbone diagram: a gray box at the right holds the wrapped effect text, a thick spine
 * runs to it, and each ambito gets a slanted bone, the first half above the spine and the rest
 * below. Each paint regroups the characteristics into an ordered map with getCausesByAmbito, then
 * lays out bones and cause lines from the panel's current size, fitting text with clip and
 * drawWrapped. The list is kept by reference, so changes made to it show on the next repaint.
 */
package cl.sytenix.ishikawa.diagrama;

import cl.sytenix.ishikawa.to.Caracteristicas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Dibuja el diagrama de Ishikawa (espina de pescado): el efecto en la cabeza, una espina por
 * ambito (las M) y, sobre cada espina, sus causas directas con su causa raiz. Se dibuja desde la
 * lista de caracteristicas que recibe, de modo que los cambios en ellas se ven al repintar.
 */
public class DiagramaIshikawa extends JPanel {

    /**
     * Ambitos del diagrama, en el orden en que se dibujan sus espinas.
     */
    public static final String[] AMBITOS = {"Máquina", "Método", "Mano de Obra", "Materia Prima", "Medio Ambiente"};

    private final String efecto;
    private final List<Caracteristicas> caracteristicas;

    public DiagramaIshikawa(String efecto, List<Caracteristicas> caracteristicas) {
        this.efecto = efecto;
        this.caracteristicas = caracteristicas;
        setBackground(Color.WHITE);
        setPreferredSize(new Dimension(800, 340));
    }

    public String getEfecto() {
        return efecto;
    }

    public List<Caracteristicas> getCaracteristicas() {
        return caracteristicas;
    }

    /**
     * Causas de cada ambito: los ambitos fijos primero y luego los que traigan las caracteristicas;
     * cada causa es "directa (raiz)".
     */
    private Map<String, List<String>> getCausesByAmbito() {
        // A LinkedHashMap keeps the five fixed ambitos first, in AMBITOS order and drawn even with
        // no causes, then any other ambitos in the order they first appear; characteristics with a
        // blank ambito are skipped.
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (String ambito : AMBITOS) {
            map.put(ambito, new ArrayList<String>());
        }
        for (Caracteristicas c : caracteristicas) {
            String ambito = c.getAmbito();
            if (ambito == null || ambito.trim().isEmpty()) {
                continue;
            }
            List<String> causes = map.get(ambito);
            if (causes == null) {
                causes = new ArrayList<>();
                map.put(ambito, causes);
            }
            // For example, direct cause "Wear" with root "Leak" gives "Wear (Leak)"; an entry with
            // neither text is dropped just below.
            String text = c.getCausaDirecta() == null ? "" : c.getCausaDirecta();
            if (c.getCausaRaiz() != null && !c.getCausaRaiz().trim().isEmpty()) {
                text += " (" + c.getCausaRaiz() + ")";
            }
            if (!text.trim().isEmpty()) {
                causes.add(text);
            }
        }
        return map;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = getWidth();
        int h = getHeight();
        int margin = 10;
        // The head is at least 120 px wide, else a sixth of the width: at 800 px wide it is 133,
        // so the spine ends at 800 - 10 - 133 = 657.
        int headWidth = Math.max(120, w / 6);
        int spineY = h / 2;
        int spineStart = margin;
        int spineEnd = w - margin - headWidth;

        Font font = new Font("Dialog", Font.PLAIN, 10);
        Font bold = new Font("Dialog", Font.BOLD, 11);

        // Cabeza: el efecto.
        g2.setColor(new Color(240, 240, 240));
        g2.fillRect(spineEnd, spineY - 30, headWidth, 60);
        g2.setColor(Color.BLACK);
        g2.drawRect(spineEnd, spineY - 30, headWidth, 60);
        g2.setFont(bold);
        drawWrapped(g2, efecto == null ? "" : efecto, spineEnd + 5, spineY - 15, headWidth - 10);

        // Espina central.
        g2.setStroke(new BasicStroke(3f));
        g2.drawLine(spineStart, spineY, spineEnd, spineY);
        g2.setStroke(new BasicStroke(1.5f));

        Map<String, List<String>> map = getCausesByAmbito();
        List<String> ambitos = new ArrayList<>(map.keySet());
        // An odd count puts the extra bone on top: five ambitos give three above and two below.
        int nTop = (ambitos.size() + 1) / 2;
        int nBottom = ambitos.size() - nTop;
        int boneHeight = spineY - 30;
        for (int i = 0; i < ambitos.size(); i++) {
            boolean top = i < nTop;
            int index = top ? i : i - nTop;
            int count = top ? nTop : nBottom;
            // Each side splits the spine into equal slots, each bone meeting it a quarter slot
            // before its slot ends: at 800 by 340, the first of three top bones gets slot 215,
            // meets the spine at x 172 and, leaning left by half of 140, ends at 102, 25.
            int slot = (spineEnd - spineStart) / Math.max(1, count);
            int xSpine = spineStart + slot * (index + 1) - slot / 4;
            int xEnd = xSpine - boneHeight / 2;
            int yEnd = top ? 25 : h - 25;
            g2.setColor(Color.DARK_GRAY);
            g2.drawLine(xEnd, yEnd, xSpine, spineY);

            String ambito = ambitos.get(i);
            g2.setFont(bold);
            g2.setColor(new Color(3, 104, 180));
            int labelY = top ? yEnd - 8 : yEnd + 16;
            g2.drawString(ambito, Math.max(2, xEnd - 20), labelY);

            // Causas: lineas horizontales sobre la espina del ambito.
            g2.setFont(font);
            g2.setColor(Color.BLACK);
            List<String> causes = map.get(ambito);
            int n = causes.size();
            for (int j = 0; j < n; j++) {
                // Causes are spaced evenly along the bone and never at its ends: two causes land
                // at 1/3 and 2/3 of the way from the outer end.
                double t = (j + 1.0) / (n + 1.0);
                int yc = (int) (yEnd + (spineY - yEnd) * t);
                int xc = (int) (xEnd + (xSpine - xEnd) * t);
                FontMetrics fm = g2.getFontMetrics();
                String text = causes.get(j);
                // The line under a cause ends at the bone and is as wide as its text, capped at
                // the larger of 40 and slot - 20 px; longer text is clipped to that width.
                int textWidth = Math.min(fm.stringWidth(text), Math.max(40, slot - 20));
                g2.drawLine(xc - textWidth, yc, xc, yc);
                g2.drawString(clip(fm, text, textWidth), xc - textWidth, yc - 2);
            }
        }
        // Disposes the copy made by g.create, so the stroke, font and antialiasing set here never
        // reach the caller's Graphics.
        g2.dispose();
    }

    /**
     * Drops trailing characters until the text plus "..." fits; it stops at one character, so at a
     * very small width the result can still be wider.
     */
    private static String clip(FontMetrics fm, String text, int width) {
        if (fm.stringWidth(text) <= width) {
            return text;
        }
        String s = text;
        while (s.length() > 1 && fm.stringWidth(s + "...") > width) {
            s = s.substring(0, s.length() - 1);
        }
        return s + "...";
    }

    /**
     * Greedy wrap on spaces from baseline y: a word starts a new line when it would pass width,
     * and a single longer word is drawn whole on its own line.
     */
    private static void drawWrapped(Graphics2D g2, String text, int x, int y, int width) {
        FontMetrics fm = g2.getFontMetrics();
        StringBuilder line = new StringBuilder();
        int yLine = y;
        for (String word : text.split(" ")) {
            if (line.length() > 0 && fm.stringWidth(line + " " + word) > width) {
                g2.drawString(line.toString(), x, yLine);
                yLine += fm.getHeight();
                line = new StringBuilder();
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        g2.drawString(line.toString(), x, yLine);
    }
}
