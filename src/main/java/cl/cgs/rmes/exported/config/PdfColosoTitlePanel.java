/*
 * Panel that lets the user edit the three heading lines of a PDF report, stacked as label and
 * text-field rows. The constructor builds the rows, then fills labels and default texts from Keys
 * lookups. The getters return whatever the user has typed. ExportConfigDialog.getColosoTitles
 * casts the first component of its optional panel to this type and reads getTitle1 to getTitle3 as
 * the report headers.
 */
package cl.cgs.rmes.exported.config;

import cl.cgs.rmes.utilities.Keys;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Componente que define un modo de desplegar los string necesarios para configurar el encabezado
 * del PDF que imprime RMES.
 *
 */
public class PdfColosoTitlePanel extends JPanel {

        private JLabel labtitle1;
	private JLabel labtitle2;
	private JLabel labtitle3;
	private JPanel panelTitle1;
	private JPanel panelTitle2;
	private JPanel panelTitle3;
	private JTextField txtFielTitle1;
	private JTextField txtFielTitle2;
	private JTextField txtFielTitle3;

	/**
	 * Uses the Keys text for "Reporte_Periodico_Confiabilidad" as the default first title.
	 */
	public PdfColosoTitlePanel(){
		this(Keys.get("Reporte_Periodico_Confiabilidad"));
	}

	public PdfColosoTitlePanel(String excelName){
		// Must run before any line below, since the labels and fields are only created inside
		// initComponents; without it the setText calls would throw NullPointerException.
		initComponents();
		labtitle1.setText(Keys.get("Titulo_1")+": ");
		labtitle2.setText(Keys.get("Titulo_2")+": ");
                labtitle3.setText(Keys.get("Titulo_3")+": ");

		txtFielTitle1.setColumns(40);
		txtFielTitle2.setColumns(40);
                txtFielTitle3.setColumns(40);

                // The first title starts as the given name, and the other two start from fixed
                // Keys lookups. These replace the placeholder texts set in initComponents.
                txtFielTitle1.setText(excelName);
                txtFielTitle2.setText(Keys.get("Analisis_de_equipos_criticos"));
                txtFielTitle3.setText(Keys.get("SI_ANALYSIS_&_IMPROVEMENT_CH"));

		txtFielTitle1.setColumns(40);
		txtFielTitle2.setColumns(40);
                txtFielTitle3.setColumns(40);
	}

	/**
	 * Returns the field's current text, including any user edits, not the initial default.
	 */
	public String getTitle1(){
		return this.txtFielTitle1.getText();
	}

	public String getTitle2(){
		return this.txtFielTitle2.getText();
	}

        public String getTitle3(){
                return this.txtFielTitle3.getText();
        }

	/**
	 * Index 0 to 2 map to titles 1 to 3, and elements past the third are ignored. An array shorter
	 * than three throws ArrayIndexOutOfBoundsException after the earlier fields have already been
	 * set.
	 */
	public void setHeaders(String[] headers){
		txtFielTitle1.setText(headers[0]);
		txtFielTitle2.setText(headers[1]);
                txtFielTitle3.setText(headers[2]);
	}


	/**
	 * Each row is a left-aligned FlowLayout panel holding a label and its field, and the rows
	 * stack top to bottom in the order 1, 2, 3 under BoxLayout.Y_AXIS.
	 */
	private void initComponents() {
		this.panelTitle1 = new JPanel();
		this.labtitle1 = new JLabel();
		this.txtFielTitle1 = new JTextField();
		this.panelTitle2 = new JPanel();
                this.labtitle2 = new JLabel();
		this.txtFielTitle2 = new JTextField();
                this.panelTitle3 = new JPanel();
                this.labtitle3 = new JLabel();
		this.txtFielTitle3 = new JTextField();

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		this.panelTitle1.setLayout(new FlowLayout(FlowLayout.LEFT));

		this.labtitle1.setText("titulo1");
		this.panelTitle1.add(this.labtitle1);

		this.txtFielTitle1.setText("jTextField1");
		this.panelTitle1.add(this.txtFielTitle1);

		this.add(this.panelTitle1);

		this.panelTitle2.setLayout(new FlowLayout(FlowLayout.LEFT));

		this.labtitle2.setText("titulo2");
		this.panelTitle2.add(this.labtitle2);

		this.txtFielTitle2.setText("jTextField1");
		this.panelTitle2.add(this.txtFielTitle2);

		this.add(this.panelTitle2);

                this.panelTitle3.setLayout(new FlowLayout(FlowLayout.LEFT));

                this.labtitle3.setText("titulo3");
                this.panelTitle3.add(this.labtitle3);

                this.txtFielTitle3.setText("jTextField1");
                this.panelTitle3.add(this.txtFielTitle3);

                this.add(this.panelTitle3);
	}

}
