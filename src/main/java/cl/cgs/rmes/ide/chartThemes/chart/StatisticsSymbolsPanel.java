/*
 * Builds a modeless dialog showing a three-row legend, each row a filled colored circle followed
 * by a localized text from Utilities.getString. The constructor runs a fixed sequence:
 * initComponents creates the scroll area and close button, initI18NResources relabels the button,
 * and initValues loads the three texts and then calls updateForm, which assembles the legend rows
 * inside panelScroll. The legend panel is kept in a field so getLegendPanel can hand it out, and a
 * small private icon class draws each circle.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class StatisticsSymbolsPanel extends javax.swing.JDialog {

    private JPanel panelLegend;
    private String textRed;
    private String textYellow;
    private String textGreen;

    /**
     * The call order matters: initI18NResources uses buttonClose and updateForm adds to
     * panelScroll, both created in initComponents, and updateForm reads the three text fields that
     * initValues sets just before calling it.
     */
    StatisticsSymbolsPanel(Window parent) {
	super(parent, Utilities.getString("Simbologia"), ModalityType.MODELESS);
	initComponents();
	initI18NResources();
	initValues();
	// Sizing after the pack in initComponents replaces the packed size with a fixed 500 by 175;
	// passing null centers the dialog on the screen.
	setSize(500, 175);
	setLocationRelativeTo(null);
    }

    private void initI18NResources() {
	buttonClose.setText(Utilities.getString("Cerrar"));
    }

    private void initValues() {
	textRed = Utilities.getString("Periodo_sin_detenciones_por_falla");
	textYellow = Utilities.getString("Periodo_con_una_sola_detencion_por_falla");
	textGreen = Utilities.getString("Periodo_con_dos_o_mas_detenciones_por_falla");
	updateForm();
    }

    /**
     * Each call builds a fresh legend panel and adds it to panelScroll; it is called once, from
     * initValues. Rows are added green, yellow, red, which is their top-to-bottom order in the
     * three-row grid.
     */
    private void updateForm() {
	panelLegend = new JPanel();
	panelLegend.setLayout(new GridLayout(3, 0));
	JPanel panelGreen = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel panelYellow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel panelRed = new JPanel(new FlowLayout(FlowLayout.LEFT));
	panelGreen.setBackground(Color.WHITE);
	panelYellow.setBackground(Color.WHITE);
	panelRed.setBackground(Color.WHITE);

	Icon iconRed = new ColorIcon(20, Color.red);
	// The yellow and green shades are parsed from hexadecimal RGB strings, while red uses the
	// standard AWT red.
	Icon iconYellow = new ColorIcon(20, new Color(Integer.parseInt("ecc802", 16)));
	Icon iconGreen = new ColorIcon(20, new Color(Integer.parseInt("246622", 16)));
	JLabel labelIconRed = new JLabel(iconRed, JLabel.LEFT);
	JLabel labelTxtRed = new JLabel(textRed, JLabel.LEADING);
	JLabel labelIconYellow = new JLabel(iconYellow, JLabel.LEFT);
	JLabel labelTxtYellow = new JLabel(textYellow, JLabel.LEADING);
	JLabel labelIconGreen = new JLabel(iconGreen, JLabel.LEFT);
	JLabel labelTxtGreen = new JLabel(textGreen, JLabel.LEADING);

	labelTxtGreen.setVerticalAlignment(SwingConstants.TOP);
	panelGreen.add(labelIconGreen);
	panelGreen.add(labelTxtGreen);
	panelYellow.add(labelIconYellow);
	panelYellow.add(labelTxtYellow);
	panelRed.add(labelIconRed);
	panelRed.add(labelTxtRed);

	panelLegend.add(panelGreen);
	panelLegend.add(panelYellow);
	panelLegend.add(panelRed);
	panelLegend.setBackground(Color.WHITE);
	panelScroll.add(panelLegend);
    }

    /**
     * Returns the same panel that already sits inside panelScroll; adding it to another container
     * moves it out of this dialog, since a Swing component has a single parent.
     */
    public JPanel getLegendPanel() {
	return panelLegend;
    }

    /**
     * Paints an antialiased solid circle of diameter size at the given position; width and height
     * both report size, so each label reserves a square for it.
     */
    private static class ColorIcon implements Icon {

	private int size;
	private Color color;

	public ColorIcon(int size, Color color) {
	    this.size = size;
	    this.color = color;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
	    Graphics2D g2d = (Graphics2D) g;
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    g2d.setColor(color);
	    g2d.fillOval(x, y, size, size);
	}

	@Override
	public int getIconWidth() {
	    return size;
	}

	@Override
	public int getIconHeight() {
	    return size;
	}
    }

    private void initComponents() {

	scroll = new javax.swing.JScrollPane();
	panelScroll = new javax.swing.JPanel();
	jPanel2 = new javax.swing.JPanel();
	buttonClose = new javax.swing.JButton();

	// Closing from the window frame disposes the dialog, while the close button only hides it,
	// leaving it ready to be shown again.
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

	panelScroll.setBackground(new java.awt.Color(255, 255, 255));
	panelScroll.setName("buscar"); // NOI18N
	panelScroll.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
	scroll.setViewportView(panelScroll);

	getContentPane().add(scroll, java.awt.BorderLayout.CENTER);

	jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

	// This text is replaced by initI18NResources, which the constructor runs right after
	// initComponents.
	buttonClose.setText("<Cerrar>");
	buttonClose.addActionListener(new java.awt.event.ActionListener() {
	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		buttonCloseActionPerformed(evt);
	    }
	});
	jPanel2.add(buttonClose);

	getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

	pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
	setVisible(false);
    }

    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel panelScroll;
    private javax.swing.JScrollPane scroll;
}
