/*
 * Shows a modal legend dialog with three rows, each pairing filled colored circles with a
 * localized text: one green circle, one red circle and a dark-to-light run of three grays. The
 * constructor first builds the empty window, then sets the localized button text, then loads the
 * texts and builds the legend panel into the scrolling area. showMe sizes the dialog, centres it
 * and displays it, blocking the application's other windows until it is closed.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NelsonAalenCustomLeyend extends javax.swing.JDialog {

	private JPanel panelLegend;
	private String textRed;
	private String textYellow;
	private String textGreen;
	private String textGrayScale;
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel panelScroll;
    private javax.swing.JScrollPane scroll;
    
    
    public NelsonAalenCustomLeyend(java.awt.Window parent) {
        // Because the dialog is APPLICATION_MODAL, setVisible in showMe blocks until the dialog is
        // disposed.
        super(parent, Utilities.getString("Simbologia"), java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        // initComponents must run first, because initI18NResources needs buttonClose and
        // initValues ends in updateForm, which adds into panelScroll.
        initComponents();
        initI18NResources();
        initValues();
    }
    private void initI18NResources(){
        buttonClose.setText(Utilities.getString("Cerrar"));
    }
    public void showMe(){
    	// This fixed size replaces the one pack chose in initComponents, and passing null centres
    	// the dialog on the screen.
    	setSize(500,175);
    	setLocationRelativeTo(null);
        setVisible(true);
    }
    private void initValues() {
    	this.textRed	=	Utilities.getString("Contorno_rojo_detiene_el_nodo");
    	this.textGreen	=	Utilities.getString("Contorno_verde_no_detiene_el_nodo");
    	this.textGrayScale	=	Utilities.getString("Escala_de_Gris_interior_duracion");
    	
    	// The texts must be read before updateForm, because the labels take their text when they
    	// are created.
    	updateForm();
	}
    
    private void updateForm() {
		// panel de leyenda
    	this.panelLegend = new JPanel();
		// With zero columns the row count sets the layout: three rows, one per legend panel, in a
		// single column.
		panelLegend.setLayout(new GridLayout(3, 0));
		
		// paneles de cada leyenda
		JPanel panelGreen =	new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panelRed =	new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panelGrayScale =	new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		panelGreen.setBackground(Color.WHITE);
		panelRed.setBackground(Color.WHITE);
		
		
		// iconos de cada leyenda
		ColorIcon iconRed = new ColorIcon(20, Color.red);
		// The six hex digits are parsed as a 0xRRGGBB value, which Color(int) treats as fully
		// opaque.
		ColorIcon iconGreen = new ColorIcon(20, new Color(Integer.parseInt("246622", 16)));
		ColorIcon iconGrayScaleLight = new ColorIcon(20, Color.LIGHT_GRAY);
		ColorIcon iconGrayScaleMid = new ColorIcon(20, Color.GRAY);
		ColorIcon iconGrayScaleDark = new ColorIcon(20, Color.DARK_GRAY);
		
		
		// pasan los iconos a etiquetas para ponerlas en el panel
		JLabel labelIconRed	=	new JLabel(iconRed, JLabel.LEFT);
		JLabel labelTxtRed	=	new JLabel(textRed, JLabel.LEADING);
		JLabel labelIconGreen	=	new JLabel(iconGreen, JLabel.LEFT);
		JLabel labelTxtGreen	=	new JLabel(textGreen, JLabel.LEADING);
		JLabel labelIconGSLight = new JLabel(iconGrayScaleLight, JLabel.LEFT);
		JLabel labelIconGSMid = new JLabel(iconGrayScaleMid, JLabel.LEFT);
		JLabel labelIconGSDark = new JLabel(iconGrayScaleDark, JLabel.LEFT);
		JLabel labelTxtGrayScale = new JLabel(textGrayScale, JLabel.LEADING);

		labelTxtGreen.setVerticalAlignment(JLabel.TOP);

		
		// agregar etiquetas a cada panel
		panelGreen.add(labelIconGreen);
		panelGreen.add(labelTxtGreen);
		panelRed.add(labelIconRed);
		panelRed.add(labelTxtRed);
		// The circles run from dark to light, ahead of the shared gray-scale text.
		panelGrayScale.add(labelIconGSDark);
		panelGrayScale.add(labelIconGSMid);
		panelGrayScale.add(labelIconGSLight);
		panelGrayScale.add(labelTxtGrayScale);

		
		// agregar cada panel a leyenda
		panelLegend.add(panelGreen);
		panelLegend.add(panelRed);
		panelLegend.add(panelGrayScale);

		
		// agregar el panel de leyenda
		// al panel con scroll
		panelLegend.setBackground(Color.WHITE);
		// The legend sits inside the scroll pane's left-aligned flow panel.
		panelScroll.add(panelLegend);
		
	}
	public JPanel getLegendPanel(){
		// The returned panel is already inside panelScroll. A Swing component can have only one
		// parent, so adding it to another container moves it out of this dialog.
		return panelLegend;
	}
    
    /**
	 * Clase para facilitar el trabajo con los indicadores y la creacion de
	 * los iconos.
	 */

	private static class ColorIcon implements Icon {
		private int size;
		private Color color;

		/**
		 * Constructor de la clase, inicializa los atributos
		 */
		public ColorIcon(int size, Color color) {
			this.size = size;
			this.color = color;
		}

		/**
		 * Metodo implementado de la interface {@link Icon}, pinta un circulo relleno
		 * del color del icono.
		 */
		public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {
			java.awt.Graphics2D g2d = (java.awt.Graphics2D) g;
			// Antialiasing smooths the circle's edge and is set on the graphics object passed in.
			g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setColor(this.color);
			g2d.fillOval(x, y, this.size, this.size);
			
		}

		/**
		 * Metodos implementados de la interface {@link Icon}
		 */
		public int getIconWidth() {
			return this.size;
		}
		public int getIconHeight() {
			return this.size;
		}
	}
    
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        this.scroll = new javax.swing.JScrollPane();
        this.panelScroll = new javax.swing.JPanel();
        this.jPanel2 = new javax.swing.JPanel();
        this.buttonClose = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, the same as the close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        this.panelScroll.setBackground(new java.awt.Color(255, 255, 255));
        this.panelScroll.setName("buscar");
        this.panelScroll.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        this.scroll.setViewportView(this.panelScroll);

        getContentPane().add(this.scroll, java.awt.BorderLayout.CENTER);

        this.jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // This placeholder text is replaced by initI18NResources.
        this.buttonClose.setText("<Cerrar>");
        this.buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        this.jPanel2.add(this.buttonClose);

        getContentPane().add(this.jPanel2, java.awt.BorderLayout.SOUTH);

        // pack sizes the window to its contents, and showMe later overrides that size.
        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

}
