/*
 * Draws a grid of colored lines: vertical lines colored from a hue band around one color and
 * horizontal lines from a band around another, both built by ColorSpectrumFactory.createColors
 * with one color per line. The lines are drawn in paint after the normal panel painting.
 */
package cl.cgs.rmes.ide.chartThemes.color;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class SpectrumPanel extends JPanel {
    
    private int lines;
    private int margin = 10;
    private Color[] hcolors;
    private Color[] vcolors;
    
    
    public SpectrumPanel(Color hcolor, Color vcolor, float range, int lines) {
	super();
	this.lines = lines;
	
	this.hcolors = ColorSpectrumFactory.createColors(hcolor, lines);
	this.vcolors = ColorSpectrumFactory.createColors(vcolor, lines);
    }
    
    private void paintHLines(Graphics g) {
	int w = getWidth() - margin * 2;
	// Lines are spaced by an even share of the width inside the margins: for width 400, margin 10
	// and 10 lines, w = 380 and gap = 34, so x runs 44, 78, up to 350. Integer division leaves any
	// remainder at the far side.
	int gap = w / (lines + 1);
	int xi = margin;
	for (int i = 0 ; i < lines ; i++) {
	    xi+=gap;
	    paintHLine(g, i, xi);
	}
    }
    
    private void paintVLines(Graphics g) {
	int h = getHeight() - margin * 2;
	int gap = h / (lines + 1);
	int yi = margin;
	for (int i = 0 ; i < lines ; i++) {
	    yi+=gap;
	    paintVLine(g, i, yi);
	}
    }

    private void paintHLine(Graphics g, int i, int xi) {
	g.setColor(hcolors[i]);
	g.drawLine(xi, margin, xi, getHeight() - margin);
    }

    private void paintVLine(Graphics g, int i, int yi) {
	g.setColor(vcolors[i]);
	g.drawLine(margin, yi, getWidth() - margin, yi);
    }
    
    @Override
    public void paint(Graphics g) {
	// Runs first so the background is painted before the lines are drawn over it.
	super.paint(g);
	
	paintHLines(g);
	paintVLines(g);
    }
    
    public static void main(String[] args) {
	
	JFrame f = new JFrame();
	f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	f.setSize(new Dimension(400, 400));
	f.getContentPane().add(new SpectrumPanel(Color.blue, Color.orange, 0.2f, 10));
	f.setVisible(true);
    }

}
