/*
 * A modal dialog that reads one maintenance notice from a SAP web service by its number and shows
 * the notice's fields as a two-column, read-only table of labels and values. Pressing Enter in the
 * number field or clicking the view button runs visualizarAviso. That method parses the number and
 * then calls readNotice. readNotice sends the request either directly over SOAP (readAdvice) or
 * through BeanCliente, depending on the configured connection mode, and on success passes the
 * response to printTabularNotice. printTabularNotice writes into the shared fieldValues array,
 * which tableModelAviso reads next to fieldNames to draw each row. initComponents must run before
 * i18N, because i18N sets texts and the table model on components that initComponents creates.
 */
package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.BSRMESSIAvisoMantenimientoReadOut;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.SIAvisoMantenimientoReadOut;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.server.BeanCliente;
import cl.cgs.rmesdata.datasource.sap.wsdl.andina.SAPWSSource;
import cl.cgs.rmesdata.extract.stops.CheckConnectionsTask;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigInteger;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.BindingProvider;

public class VisualizeNoticeAux  extends javax.swing.JDialog {
	
    /**
     * Read once, when the dialog is built, from property group 6. readNotice compares it with
     * Keys.StandAlone and Keys.Server; any other value leaves the response null, so the "could not
     * read" message is shown.
     */
    private final String conectionMode = RMDPropertiesManager.getValue(6, "CONNECTION_MODE");
	private ISource source;
	private CheckConnectionsTask checkConnectionTask;
	private BSRMESSIAvisoMantenimientoReadOut serviceAviso;
	private SIAvisoMantenimientoReadOut portAviso;
	/**
	 * readNotice resets this to false on every call and sets it to true only when the response
	 * echoes a non-empty notice number.
	 */
	private boolean leerAviso = false;
	/**
	 * fieldNames and fieldValues are parallel arrays of 25 entries, and index i feeds row i of the
	 * table. Their length must match the 25 rows that tableModelAviso reports, or getValueAt goes
	 * out of bounds.
	 */
	private String[] fieldNames;
	private String[] fieldValues;
	private tableModelAviso model;
	private java.awt.Frame parent;
	private static final PluginLogger log = PluginServices
			.getLogger(VisualizeNoticeAux.class);
	
    /**
     * The source must be an SAPWSSource, or the cast below throws ClassCastException. The number
     * passed in only pre-fills the field; nothing is read until the user presses Enter or the view
     * button.
     */
    public VisualizeNoticeAux(java.awt.Frame parent,CheckConnectionsTask checkConnectionTask,ISource source,String numeroAviso) {
        super(parent, Keys.get("Visualizar_Aviso"), true);
        this.parent= parent;
        initComponents();
        i18N();
        this.source=(SAPWSSource)source;
        this.checkConnectionTask=checkConnectionTask;
        textFieldNroAviso.setText(numeroAviso);
    }
    /**
     * Fills the 25 row labels and creates fieldValues with every entry null, so value cells stay
     * empty until a notice has been read.
     */
    public void i18N(){
    	fieldNames = new String[25];
		fieldValues = new String[25];
    	fieldNames[0]=Keys.get("Descripcion_Corto");
    	fieldNames[1]=Keys.get("Descripcion_Largo");
    	fieldNames[2]=Keys.get("Ubicacion_Tecnica");
    	fieldNames[3]=Keys.get("Equipo");
    	fieldNames[4]=Keys.get("Conjunto");
    	fieldNames[5]=Keys.get("Grupo_Planificador");
    	fieldNames[6]=Keys.get("Centro_Planificacion");
    	fieldNames[7]=Keys.get("Puesto_Trabajo");
    	fieldNames[8]=Keys.get("Centro_Puesto_Trabajo");
    	fieldNames[9]=Keys.get("Autor_Aviso");
    	fieldNames[10]=Keys.get("FechaHora_Inicio_Aviso");
    	fieldNames[11]=Keys.get("FechaHora_Inicio_Averia");
    	fieldNames[12]=Keys.get("FechaHora_Termino_Averia");
    	fieldNames[13]=Keys.get("Numero_Clasificacion_Posicion");
    	fieldNames[14]=Keys.get("Grupo_Codigo_Parte_Objeto");
    	fieldNames[15]=Keys.get("Codigo_Parte_Objeto");
    	fieldNames[16]=Keys.get("Grupo_Sintoma_Averia");
    	fieldNames[17]=Keys.get("Codigo_Sintoma_Averia");
    	fieldNames[18]=Keys.get("Texto_Sintoma");
    	fieldNames[19]=Keys.get("Texto_Largo_Sintoma");
    	fieldNames[20]=Keys.get("Numero_Clasificacion_Causa");
    	fieldNames[21]=Keys.get("Grupo_Causa_Averia");
    	fieldNames[22]=Keys.get("Codigo_Causa_Averia");
    	fieldNames[23]=Keys.get("Texto_Causa");
    	fieldNames[24]=Keys.get("Texto_Largo_Causa");
    	
    	buttonVisualizar.setText(Keys.get("Ver_Aviso"));
    	buttonCerrar.setText(Keys.get("Cerrar"));
    	model = new tableModelAviso();
    	textFieldNroAviso.addKeyListener( new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {
		
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
				// The Enter key is checked on key release because AWT sets VK_ENTER only on
				// pressed and released events; keyTyped events carry VK_UNDEFINED.
				if(e.getKeyCode()==KeyEvent.VK_ENTER){
					visualizarAviso();
				}
			}
		});
    	tableFields.setModel(model);
    	// The header is hidden because tableModelAviso does not override getColumnName, so
    	// AbstractTableModel would show the default letter titles "A" and "B".
    	tableFields.getTableHeader().setVisible(false);
 
    	model.fireTableDataChanged();
    }
    /**
     * The dialog is modal, so setVisible blocks the caller until the dialog is closed. Passing
     * null to setLocationRelativeTo centres it on the screen.
     */
    public void showMe() {
    	setSize(Utilities.adjustSize(600,500,0.90,0.90));
        setLocationRelativeTo(null);
        setVisible(true);
    }
   
    /**
     * Returns the number from the last attempt whose text parsed as an integer. It is null before
     * any attempt, and after an attempt whose text did not parse.
     */
    public Integer getNroAviso() {
		return nroAviso;
	}

	/** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        panelNorth = new javax.swing.JPanel();
        textFieldNroAviso = new javax.swing.JTextField();
        buttonVisualizar = new javax.swing.JButton();
        panelCenter = new javax.swing.JPanel();
        jScrollPane = new javax.swing.JScrollPane();
        tableFields = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        buttonCerrar = new javax.swing.JButton();

        // Closing the window disposes the dialog, as the close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        panelNorth.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        panelNorth.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        textFieldNroAviso.setPreferredSize(new java.awt.Dimension(100, 20));
        panelNorth.add(textFieldNroAviso);

        buttonVisualizar.setText("<Visualizar>");
        buttonVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonVisualizarActionPerformed(evt);
            }
        });

        panelNorth.add(buttonVisualizar);

        getContentPane().add(panelNorth, java.awt.BorderLayout.PAGE_START);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));

        // This placeholder model is replaced by tableModelAviso in i18N, which runs right after
        // initComponents, so these four rows never reach the screen.
        tableFields.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane.setViewportView(tableFields);

        panelCenter.add(jScrollPane);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCerrar.setText("<Cerrar>");
        buttonCerrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCerrarActionPerformed(evt);
            }
        });

        panelButtons.add(buttonCerrar);

        getContentPane().add(panelButtons, java.awt.BorderLayout.PAGE_END);

        pack();
    }//GEN-END:initComponents

    private void buttonCerrarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCerrarActionPerformed
    	this.dispose();
    }//GEN-LAST:event_buttonCerrarActionPerformed

    private void buttonVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonVisualizarActionPerformed
    	visualizarAviso();
    }//GEN-LAST:event_buttonVisualizarActionPerformed
    private void clearAll(){
    	
    }
    /**
     * Integer.parseInt does not trim its input. For example, "123" gives 123, but " 123", "12a",
     * "" or any value above 2147483647 sets nroAviso to null, shows a warning and reads nothing.
     */
    private void visualizarAviso(){
    	clearAll();
    	String txt = textFieldNroAviso.getText(); 
    	try{
    		nroAviso = Integer.parseInt(txt);
    	}catch(NumberFormatException ex){
    		nroAviso = null;
    		JOptionPane.showMessageDialog(this, Keys.get("Debe_ingresar_un_numero_de_aviso_valido"), Keys.get("Informacion"), JOptionPane.WARNING_MESSAGE);
    	}
    	if(nroAviso!=null){
    		// The connection check is run again before every read, not only once when the dialog
    		// opens.
    		Utilities.runIndeterminateTask(null, checkConnectionTask);

    		IndeterminateMesTask procesarAvisoTask = new IndeterminateMesTask() {
    			public void run() {
    				setProgressMessage(Keys.get("Procesando_Aviso"));
	    			try {
	    				readNotice();
	    			} catch (Exception ex) {
	    				InformationMessageDialog dialog = new InformationMessageDialog(null,true,Keys.get("Error_al_procesar_los_avisos"),JOptionPane.INFORMATION_MESSAGE);
    					dialog.setWeight(450);
    					dialog.setLabel(Keys.get("Error_al_ejectuar_tarea"));
    					
	    				dialog.setMessageDetails(visualizeExeption.getMessage());
	    				ex.printStackTrace();
	    				dialog.showMe();
	    			}
    			}
    		};
    		// run() is called directly, so the read happens on this thread, and it finishes before
    		// the table refresh below.
    		procesarAvisoTask.run();

    		// The refresh runs even when the read failed. Because fieldValues is overwritten only
    		// on success, the table then still shows the previously read notice.
    		model.fireTableDataChanged();
    	}
    }
    private Exception visualizeExeption=null;
	private Integer nroAviso = null;
	/**
	 * Builds a request carrying nroAviso as text, so nroAviso must be non-null here. Exceptions
	 * from either path are caught and stored in visualizeExeption rather than thrown. A result
	 * counts as read only when the response echoes a non-empty notice number; otherwise the user
	 * is told, for example "…[123]".
	 */
	private boolean readNotice() {
		DtReadAvisoRes readAvisoResponse = null;
		BeanCliente cliente = new BeanCliente();
		DtReadAviso readAvisoRequest = new DtReadAviso();
		readAvisoRequest.setNumeroAviso(nroAviso.toString());
		String nroAvisoRes = null;
		try {
			// Standalone mode calls the SOAP port directly with the source's credentials. Server
			// mode hands the same request and credentials to BeanCliente.
			if (conectionMode.equals(Keys.StandAlone)) {
				readAvisoResponse = readAdvice(readAvisoRequest);
			} else if (conectionMode.equals(Keys.Server)) {
				readAvisoResponse = cliente.readAdvice(readAvisoRequest, source.getUserName(), source.getPassword());
			}
			
			if (readAvisoResponse != null) {
	
				nroAvisoRes = readAvisoResponse.getNumeroAviso();
				
			}
			// In server mode, errors are also collected through cliente.getException(). Such an
			// error is stored and logged, but success is still decided only by the echoed notice
			// number below.
			if (cliente.getException() != null) {
				Exception ex = cliente.getException();
				visualizeExeption = ex;
				log.debug(ex);
			}
	
		} catch (Exception ex) {
			visualizeExeption = ex;
			log.debug(ex);
			
		}
	
		leerAviso = false;
		// For example, a response whose numeroAviso is "" or null counts as a failure even if
		// other fields are filled.
		if (nroAvisoRes != null && !nroAvisoRes.equals("")) {
			leerAviso = true;
			printTabularNotice(readAvisoResponse);
		}else{
			JOptionPane.showMessageDialog(this,Keys.get("No_se_pudo_leer_el_Aviso")+"["+nroAviso+"]");
		}
		return leerAviso;
	}
    /**
     * Rows 0–12 come from the notice header. Dates are written as XMLGregorianCalendar's lexical
     * string, or "" when absent, while String fields are copied as they are and may be null, which
     * the table shows as empty. The parallel text report is built from the same values and
     * returned.
     */
    private String printTabularNotice(DtReadAvisoRes readAvisoResponse) {
		String str = "";
		String descripcionCorto = readAvisoResponse.getDescripcionCorto();
		String descripcionLargo = readAvisoResponse.getDescripcionLargo();
		String ubicacionTecnica = readAvisoResponse.getUbicacionTecnica();
		String equipo = readAvisoResponse.getEquipo();
		String conjunto = readAvisoResponse.getConjunto();
		String grupoPlanificador = readAvisoResponse.getGrupoPlanificador();
		String centroPlanificacion = readAvisoResponse
				.getCentroPlanificacion();
		String puestoTrabajo = readAvisoResponse.getPuestoTrabajo();
		String centroPuestoTrabajo = readAvisoResponse
				.getCentroPuestoTrabajo();
		String autorAviso = readAvisoResponse.getAutorAviso();
		XMLGregorianCalendar fechahoraInicioAviso = readAvisoResponse
				.getFechahoraInicioAviso();
		XMLGregorianCalendar fechahoraInicioAveria = readAvisoResponse
				.getFechahoraInicioAveria();
		XMLGregorianCalendar fechahoraTerminoAveria = readAvisoResponse
				.getFechahoraTerminoAveria();

		
		fieldValues[0]=descripcionCorto;
		fieldValues[1]=descripcionLargo;
		fieldValues[2]=ubicacionTecnica;
		fieldValues[3]=equipo;
		fieldValues[4]=conjunto;
		fieldValues[5]=grupoPlanificador;
		fieldValues[6]=	centroPlanificacion;
		fieldValues[7]=	puestoTrabajo;
		fieldValues[8]=centroPuestoTrabajo;
		fieldValues[9]=autorAviso;
		fieldValues[10]=(fechahoraInicioAviso!=null?fechahoraInicioAviso.toString():"");
		fieldValues[11]=	(fechahoraInicioAveria!=null?fechahoraInicioAveria.toString():"");
		fieldValues[12]=	(fechahoraTerminoAveria!=null?fechahoraTerminoAveria.toString():"");
		// Rows 13–24 are blanked first so that values from an earlier notice do not remain when
		// this response has no items or no causes.
		fieldValues[13]=	"";
		fieldValues[14]=	"";
		fieldValues[15]=	"";
		fieldValues[16]=	"";
		fieldValues[17]=	"";
		fieldValues[18]=	"";
		fieldValues[19]=	 "";
		fieldValues[20]=	 "";
		fieldValues[21]=	"";
		fieldValues[22]=	 "";
		fieldValues[23]=	 "";
		fieldValues[24]=	 "";

		
		 str = "Descripcion Corto:\t " + descripcionCorto + "\n"
							+ "Descripcion Largo:\t" + descripcionLargo + "\n"
							+ "Ubicacion Técnica:\t" + ubicacionTecnica + "\n"
							+ "Equipo:\t" + equipo + "\n" + "Conjunto:\t"
							+ conjunto + "\n" + "Grupo Planificador:\t"
							+ grupoPlanificador + "\n"
							+ "Centro Planificacion:\t" + centroPlanificacion
							+ "\n" + "Puesto Trabajo:\t" + puestoTrabajo + "\n"
							+ "Centro Puesto Trabajo:\t" + centroPuestoTrabajo
							+ "\n" + "Autor Aviso:\t" + autorAviso + "\n"
							+ "FechaHora Inicio Averia:\t"
							+ fechahoraInicioAveria + "\n"
							+ "FechaHora Término Averia:\t"
							+ fechahoraTerminoAveria + "\n"
							+ "FechaHora Inicio Averia:\t"
							+ fechahoraInicioAviso + "\n";
		// only the last item and its last cause are shown
		DtReadAvisoRes.Item item = null;
		DtReadAvisoRes.Item.Causa itemCausa = null;
		List<DtReadAvisoRes.Item> listItem = readAvisoResponse.getItem();
		if (listItem != null && !listItem.isEmpty()) {
			// Only the last item is shown. For example, with three items, index 2 is used and the
			// first two are ignored.
			item = readAvisoResponse.getItem().get(listItem.size() - 1);

			String numeroClasificacionPosicion = item
					.getNumeroClasificacionPosicion();
			String grupoCodigoParteObj = item.getGrupoCodigoParteObj();
			String codigoParteObj = item.getCodigoParteObj();
			String grupoSintomaAveria = item.getGrupoSintomaAveria();
			String codigoSintomaAveria = item.getCodigoSintomaAveria();
			String textoSintoma = item.getTextoSintoma();
			String textoLargoSintoma = item.getTextoLargoSintoma();
			
			fieldValues[13]=numeroClasificacionPosicion;
			fieldValues[14]=grupoCodigoParteObj;
			fieldValues[15]=codigoParteObj;
			fieldValues[16]=grupoSintomaAveria;
			fieldValues[17]=codigoSintomaAveria;
			fieldValues[18]=textoSintoma;
			fieldValues[19]=textoLargoSintoma;
			str += "\n"
					+ "Número Clasificacion Posicion:\t"
					+ numeroClasificacionPosicion
					+ "\n"
					+ "Grupo Codigo Parte Objeto:\t"
					+ grupoCodigoParteObj
					+ "\n"
					+ "Codigo Parte Objeto:\t"
					+ codigoParteObj
					+ "\n"
					+ "Grupo Sintoma Averia:\t"
					+ grupoSintomaAveria
					+ "\n"
					+ "Codigo Sintoma Averia:\t"
					+ codigoSintomaAveria
					+ "\n"
					+ "Texto Sintoma:\t"
					+ textoSintoma
					+ "\n"
					+ "Texto Largo Sintoma:\t"
					+ textoLargoSintoma + "\n";

			List<DtReadAvisoRes.Item.Causa> listCausa = item.getCausa();
			if (listCausa != null && !listCausa.isEmpty()) {
				// Likewise, only the last cause of that chosen item fills rows 20–24.
				itemCausa = item.getCausa().get(listCausa.size() - 1);

				BigInteger numeroClasificacionCausa = itemCausa
						.getNumeroClasificacionCausa();
				String grupoCausaAveria = itemCausa.getGrupoCausaAveria();
				String codigoCausaAveria = itemCausa.getCodigoCausaAveria();
				String textoCausa = itemCausa.getTextoCausa();
				String textoLargoCausa = itemCausa.getTextoLargoCausa();
				// The classification number arrives as a BigInteger and is turned into text, or ""
				// when absent.
				fieldValues[20]=(numeroClasificacionCausa!=null?numeroClasificacionCausa.toString():"");
				fieldValues[21]=grupoCausaAveria;
				fieldValues[22]=	codigoCausaAveria;
				fieldValues[23]=	textoCausa;
				fieldValues[24]=	textoLargoCausa;

				str += "\t" + "Numero Clasificacion Causa:\t"
						+ numeroClasificacionCausa + "\n" + "\t"
						+ "Grupo Causa Averia:\t" + grupoCausaAveria + "\n"
						+ "\t" + "Codigo Causa Averia:\t" + codigoCausaAveria
						+ "\n" + "\t" + "Texto Causa:\t" + textoCausa + "\n"
						+ "\t" + "Texto Largo Causa:\t" + textoLargoCausa
						+ "\n";
			}
		}
		
		return str;
    }
    /**
     * The model holds no data of its own: each cell is read live from the dialog's arrays. Anyone
     * who changes fieldValues must then call fireTableDataChanged for the table to repaint.
     */
    private class tableModelAviso extends AbstractTableModel{
    	
    	@Override
    	public int getRowCount(){
    		return 25;
    	}
    	@Override
    	public int getColumnCount(){
    		return 2;
    	}
    	public boolean isCellEditable(int row, int col){
    		return false;
    	}
    	public Object getValueAt(int rowIndex, int columnIndex){
    		switch(columnIndex){
	    		case 0:return fieldNames[rowIndex];
	    		case 1: return fieldValues[rowIndex];
	    		
	    		// With getColumnCount fixed at 2, only columns 0 and 1 are requested, so this
	    		// branch is not reached by the table.
	    		default: return "-";
    		}
    	}
    }
    /**
     * Creates a new service and port on every call and passes the source's user name and password
     * through the standard JAX-WS BindingProvider request context. Any failure propagates to
     * readNotice's catch.
     */
    private DtReadAvisoRes readAdvice(DtReadAviso readAvisoRequest) throws Exception {
		serviceAviso = new BSRMESSIAvisoMantenimientoReadOut();
		portAviso = serviceAviso.getHTTPPort();
		BindingProvider provAviso = (BindingProvider) portAviso;
		provAviso.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, source.getUserName());
		provAviso.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, source.getPassword());
		DtReadAvisoRes readAvisoResponse = portAviso.siAvisoMantenimientoReadOut(readAvisoRequest);
		return readAvisoResponse;
	}
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCerrar;
    private javax.swing.JButton buttonVisualizar;
    private javax.swing.JScrollPane jScrollPane;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelNorth;
    private javax.swing.JTable tableFields;
    private javax.swing.JTextField textFieldNroAviso;
    // End of variables declaration//GEN-END:variables
    
}
