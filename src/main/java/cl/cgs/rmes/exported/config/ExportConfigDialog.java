package cl.cgs.rmes.exported.config;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

/**
 * Dialogo de configuración de la exportación de información desde RMES a diferentes formatos, esta configuración
 * puede ser utilizada para configurar la salida de los datos. Sobre todo al exportar a PDF en sus diferentes estilos.
 * También puede ser utilizado para intervenir la salida de especial de algunos componentes como las tablas de especial
 * mecánico, porque permite incluir ciertas propiedades propias del reporte.
 *
 */
public class ExportConfigDialog extends JDialog {
	// Flag de aceptar / cancelar configuración
	private boolean isOk = false;
        // Propiedad orientacion del PDF
	private boolean isVertical;
        // Incluye logos
        private boolean hasLogo;
        // Utiliza el template en el top del PDF
        private boolean hasVertImg;
	
	private JRadioButton radioVert;
	private JRadioButton radioHor;
        
        private JRadioButton radioLogo;
	private JRadioButton radioNoLogo;


        private JRadioButton radioImg;
	private JRadioButton radioNoImg;
	
	private JPanel paneOrientacion;
        private JPanel paneLogo;
        private JPanel paneImg;

	private Dimension dim;


    private JButton buttonAccept;
    private JButton buttonCancel;
    private JPanel buttonPanel;
    private JPanel defaultPanel;
    private JPanel mainPanel;
    private JPanel optionalPanel;

	/**
	 * Creates new form ExportConfigDialog
	 */
	public ExportConfigDialog(Window parent) {
                // The default dialog shows the orientation and logo options but not the template
                // image option.
                this(parent, true, true, false);
	}

	public ExportConfigDialog(Window parent, boolean orientacion, boolean logo, boolean img) {
		// Application modal, so showMe() blocks until the dialog is closed and results can be read
		// right after it.
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		// initComponents must run first because initResources sets text on the buttons it creates.
		initComponents();
		this.initResources();
                // Panels are added in this fixed order, which is the order they appear top to
                // bottom.
                if(orientacion){
                    addPanelOrientacion();
                }
                if(logo){
                    addPanelLogo();
                }
                if(img){
                    addPanelVertImg();
                }
	}

	private void initResources() {
		// The icon is loaded from the classpath; if the resource is absent getResource returns
		// null and the ImageIcon constructor fails.
		this.setIconImage(new ImageIcon(this.getClass().getResource("/icons/16x16/mes.png")).getImage());
		this.setTitle(Keys.Configuracion);
		this.buttonAccept.setText(Keys.Aceptar);
		this.buttonCancel.setText(Keys.Cancelar); 
		// Agrega radios
		this.radioVert = new JRadioButton(Keys.Vertical);
		this.radioHor = new JRadioButton(Keys.Horizontal);
		ButtonGroup groupOrient = new ButtonGroup();
		groupOrient.add(this.radioVert);
		groupOrient.add(this.radioHor);
		// Defaults are vertical, with logo and with template image; isVertical, hasLogo and
		// hasVertImg stay false until Accept is pressed.
		this.radioVert.setSelected(true);
                
		// Para Logo
		this.radioLogo = new JRadioButton(Keys.Si);
		this.radioNoLogo = new JRadioButton(Keys.No);
		ButtonGroup groupLogo = new ButtonGroup();
		groupLogo.add(this.radioLogo);
		groupLogo.add(this.radioNoLogo);
		this.radioLogo.setSelected(true);

                // Para images
		this.radioImg = new JRadioButton(Keys.Si);
		this.radioNoImg = new JRadioButton(Keys.No);
		ButtonGroup GroupImg = new ButtonGroup();
		GroupImg.add(this.radioImg);
		GroupImg.add(this.radioNoImg);
		this.radioImg.setSelected(true);
                
	}
	/**
	 * Muestra el dialogo de configuración con una determinada cantidad de información (depende del la cantidad de datos
	 * en el panel opcional)
	 */
	public void showMe() {
		// 420x170 is used unless getOptionalPanel supplied a size before showing.
		this.setSize(this.dim == null ? new Dimension(420, 170) : this.dim);
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	public void disableOrientation() {
	}
	private void addPanelOrientacion(){
		paneOrientacion = new JPanel();
		paneOrientacion.setLayout( new GridLayout(1, 3) );
		JPanel paneOrName = new JPanel();
		paneOrName.setLayout( new FlowLayout(FlowLayout.LEFT) );
		JLabel labOrientacionName = new JLabel("<html><b>"+Keys.Orientacion+"</b></hmtl>");
		paneOrName.add(labOrientacionName);
		JPanel paneOrVert = new JPanel();
		paneOrVert.setLayout( new FlowLayout(FlowLayout.LEFT) );
		paneOrVert.add(radioVert);
		JPanel paneOrHor = new JPanel();
		paneOrHor.setLayout( new FlowLayout(FlowLayout.LEFT) );
		paneOrHor.add(radioHor);

		paneOrientacion.add(paneOrName);
		paneOrientacion.add(paneOrVert);
		paneOrientacion.add(paneOrHor);

		defaultPanel.add(paneOrientacion);
	}

	/**
	 * Agrega el panel con la configuración para incluir el logotipo de RMES.
	 */
	private void addPanelLogo() {
		paneLogo = new JPanel();

		paneLogo.setLayout( new GridLayout(1, 3) );
		JPanel paneOrName = new JPanel();
		paneOrName.setLayout( new FlowLayout(FlowLayout.LEFT) );
		JLabel labLogo = new JLabel("<html><b>"+Keys.get("Incluir_Logos")+"</b></hmtl>");
		paneOrName.add(labLogo);
		JPanel paneLogoYes = new JPanel();
		paneLogoYes.setLayout( new FlowLayout(FlowLayout.LEFT) );
		paneLogoYes.add(radioLogo);
		JPanel paneLogoNo = new JPanel();
		paneLogoNo.setLayout( new FlowLayout(FlowLayout.LEFT) );
		paneLogoNo.add(radioNoLogo);

		paneLogo.add(paneOrName);
		paneLogo.add(paneLogoYes);
		paneLogo.add(paneLogoNo);

                defaultPanel.add(paneLogo);

	}

        private void addPanelVertImg() {
                this.paneImg = new JPanel();
                this.paneImg.setLayout(new GridLayout(1, 3));
                JPanel paneOrName = new JPanel();
                paneOrName.setLayout(new FlowLayout(FlowLayout.LEFT));
                JLabel labImg = new JLabel("<html><b>"+Keys.get("Incluir_Template")+"</b></hmtl>");
                paneOrName.add(labImg);
                JPanel paneImgYes = new JPanel();
                paneImgYes.setLayout(new FlowLayout(FlowLayout.LEFT));
                paneImgYes.add(this.radioImg);
                JPanel paneImgNo = new JPanel();
                paneImgNo.setLayout(new FlowLayout(FlowLayout.LEFT));
                paneImgNo.add(this.radioNoImg);

                paneImg.add(paneOrName);
                paneImg.add(paneImgYes);
                paneImg.add(paneImgNo);

                // The template choice starts disabled and is only enabled once Horizontal is
                // picked, matching the default vertical selection.
                radioImg.setEnabled(false);
                radioNoImg.setEnabled(false);

                defaultPanel.add(this.paneImg);


                radioVert.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        radioImg.setEnabled(false);
                        radioNoImg.setEnabled(false);
                    }
                });

                radioHor.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        radioImg.setEnabled(true);
                        radioNoImg.setEnabled(true);
                    }
                });

        }


	/**
	 * Indica si el usuario eligió Aceptar (true) o Cancelar (false);
	 * @return Si se seleccionó Aceptar (true) o Cancelar (false)
	 */
	public boolean isOk() {
		return this.isOk;
	}
	/**
	 * Indica si el PDF se debe generar en sentido vertical o horizontal, si true entonces vertical.
	 * @return true sentido vertical o false sentido horizontal
	 */
	public boolean isVertical() {
		return this.isVertical;
	}
        /**
         * Indica si el PDF contiene los logos de RMES
         * @return   si se debe o no incluir el logo en el PDF
         */
        public boolean hasLogo(){
            return this.hasLogo;
        }
        /**
         * Indica si el PDF contiene el templete de informe en el top para las paginas
         * @return si contiene o no el emncabezado del template
         */
        public boolean hasVertImg(){
            return this.hasVertImg;
        }
	/**
	 * Obtiene el panel que contendra la información opcional en el PDF depende del plugin.
	 * @return panel que contiene los datos opcionales del PDF
	 */
	public JPanel getOptionalPanel(Dimension dim) {
		// Storing the size here makes showMe use it, so callers should request the optional panel
		// before showing the dialog.
		this.dim = dim;
		return this.optionalPanel;
	}
	/**
	 * Obtiene los String a incluir en el archivo PDF como información complementaria, dentro se incluyen los datos no tan
	 * simples con lo es el título, subtítulo y descripción, están incluidos su campo en el panel opcional.
	 * @return texto a escribir en el encabezado del PDF
	 */
	public String[] getColosoTitles(String title){
		// Without an optional panel the given title and the localized default subtitle and
		// description are returned.
		String[] headers = {title, Keys.get("pdfSubtitle"), Keys.get("pdfDescription")};
		if(this.optionalPanel.getComponents().length == 0){
			return headers;
		}else{
			// Assumes the first component placed in the optional panel is a PdfColosoTitlePanel;
			// any other type throws ClassCastException.
			PdfColosoTitlePanel headerPanel = (PdfColosoTitlePanel)this.optionalPanel.getComponent(0);
			headers[0] = headerPanel.getTitle1();
			headers[1] = headerPanel.getTitle2();
			headers[2] = headerPanel.getTitle3();
		}
		return headers;
	}

    public void setNoRmesLogo(){
        this.radioLogo.setEnabled(false);
        this.radioNoLogo.setEnabled(false);

        // Adds listeners on top of any already registered, so the logo choice is enabled only
        // after Horizontal is chosen.
        radioVert.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                radioLogo.setEnabled(false);
                radioNoLogo.setEnabled(false);
            }
        });

        radioHor.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                radioLogo.setEnabled(true);
                radioNoLogo.setEnabled(true);
            }
        });
    }

    private void initComponents() {

        this.mainPanel = new JPanel();
        this.defaultPanel = new JPanel();
        this.optionalPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.buttonAccept = new JButton();
        this.buttonCancel = new JButton();

        // Cancel or closing the window leaves isOk false.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        this.mainPanel.setLayout(new BoxLayout(this.mainPanel, BoxLayout.Y_AXIS));

        this.defaultPanel.setLayout(new BoxLayout(this.defaultPanel, BoxLayout.Y_AXIS));
        this.mainPanel.add(this.defaultPanel);

        this.optionalPanel.setLayout(new BoxLayout(this.optionalPanel, BoxLayout.Y_AXIS));
        this.mainPanel.add(this.optionalPanel);

        getContentPane().add(this.mainPanel, BorderLayout.CENTER);

        this.buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        this.buttonAccept.setText("<Aceptar>");
        this.buttonAccept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAcceptActionPerformed(evt);
            }
        });
        this.buttonPanel.add(this.buttonAccept);

        this.buttonCancel.setText("<Cancelar>");
        this.buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        this.buttonPanel.add(this.buttonCancel);

        getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);

        pack();
    }


    private void buttonCancelActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void buttonAcceptActionPerformed(ActionEvent evt) {
        // Choices are copied only here, so the getters report the defaults (false) after Cancel.
        isOk = true;
        isVertical = radioVert.isSelected();
        hasLogo = radioLogo.isSelected();
        hasVertImg = radioImg.isSelected();
        dispose();
    }

}
