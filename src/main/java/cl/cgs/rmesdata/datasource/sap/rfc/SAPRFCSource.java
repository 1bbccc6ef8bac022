/*
 * Holds the connection and query settings for an SAP RFC data source and opens or closes a JCo
 * client from them. The settings come from three places: constructor defaults, an ODB element via
 * restore, or the sources dialog via setParametersFromDialog. They go back out through persist and
 * setParametersToDialog. initConnection must run before getSapClient returns a usable client, and
 * extractors read that client together with repositorio, funcion and tablaSalida. The client
 * itself is never persisted, only the settings used to create it.
 */
package cl.cgs.rmesdata.datasource.sap.rfc;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import com.sap.mw.jco.JCO;

public class SAPRFCSource implements ISource {
	/**
	 * Stays null until initConnection succeeds, and initConnection sets it back to null on any
	 * failure.
	 */
	private JCO.Client sapClient;
	private String idCliente;
	private String nroSistema;
	private String lenguaje;
	private String repositorio;
	private String funcion;
	private String tablaSalida;
	private String host;
	private String userName;
	private String password;

	/**
	 * Gives defaults for client, system number, language, user, password and host, while
	 * repositorio, funcion and tablaSalida stay null until restore or the dialog fills them.
	 */
	public SAPRFCSource() {
		super();
		idCliente = "100";
		nroSistema = "01";
		lenguaje = "EN";
		userName = "RFC_USER";
		password = "PASSWORD_PLACEHOLDER";
		host = "/H/203.0.113.10/H/192.168.10.250";
	}

	@Override
	public void initConnection() {
		// Any exception from creating or connecting the client is swallowed, so a failed login
		// shows up only as isSuccessfullyConnected returning false.
		try {
			sapClient = JCO.createClient(idCliente, userName, password,
					lenguaje, host, nroSistema);
			sapClient.connect();
			System.out.println("Conectado a SAP: " + userName);
		} catch (Exception e) {
			sapClient = null;
		}
	}

	@Override
	public boolean isSuccessfullyConnected() {
		// Checks only that a client object exists, not that it is alive, and closeConnection
		// leaves the reference in place.
		return sapClient != null;
	}

	@Override
	public void closeConnection() {
		// The isAlive check makes repeated calls harmless once the session has already dropped.
		if (sapClient != null && sapClient.isAlive()) {
			sapClient.disconnect();
			System.out.println("Desconectado de SAP: " + userName);
		}
	}

	/**
	 * The attribute keys here must stay identical to the ones read in restore, or saved settings
	 * reload as the restore defaults.
	 */
	public ODBElement persist(ODBContext odbc) throws ODBException {
		ODBElement e = odbc.createElement(getDescriptorName());
		e.setAttribute("cliente", idCliente);
		e.setAttribute("nroSistema", nroSistema);
		e.setAttribute("lenguaje", lenguaje);
		e.setAttribute("repositorio", repositorio);
		e.setAttribute("funcion", funcion);
		e.setAttribute("tablaSalida", tablaSalida);
		e.setAttribute("host", host);
		e.setAttribute("userName", userName);
		e.setAttribute("password", password);
		return e;
	}

	@Override
	public String getDescriptorName() {
		return "SAP";
	}

	public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
		// Each missing attribute is read with an empty-string default, so no field here is left
		// null by a restore.
		idCliente = odbe.getAttribute("cliente", "");
		nroSistema = odbe.getAttribute("nroSistema", "");
		lenguaje = odbe.getAttribute("lenguaje", "");
		repositorio = odbe.getAttribute("repositorio", "");
		funcion = odbe.getAttribute("funcion", "");
		tablaSalida = odbe.getAttribute("tablaSalida", "");
		host = odbe.getAttribute("host", "");
		userName = odbe.getAttribute("userName", "");
		password = odbe.getAttribute("password", "");
	}

	@Override
	public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
		// Fields are copied only when the SAP checkbox is ticked, so an unticked dialog leaves the
		// previous settings untouched.
		if (dialog.getCheckBoxSAP().isSelected()) {
			setIdCliente(dialog.getTextFieldSAPCliente().getText());
			setUserName(dialog.getTextFieldSAPUsuario().getText());
			setPassword(dialog.getTextFieldSAPPassword().getText());
			setHost(dialog.getTextFieldSAPHost().getText());
			setNroSistema(dialog.getTextFieldSAPNroSistema().getText());
			setLenguaje(dialog.getTextFieldSAPLenguaje().getText());
			setRepositorio(dialog.getTextFieldSAPRepositorio().getText());
			setFuncion(dialog.getTextFieldSAPFuncion().getText());
			setTablaSalida(dialog.getTextFieldSAPTablaSalida().getText());
		}
		// The return value tells the caller whether the SAP source is enabled, independent of what
		// the text fields hold.
		return dialog.getCheckBoxSAP().isSelected();
	}

	@Override
	public void setParametersToDialog(RMDSourcesDialog dialog) {
		// Writes every field, null ones included, without consulting the checkbox.
		dialog.getTextFieldSAPCliente().setText(idCliente);
		dialog.getTextFieldSAPUsuario().setText(userName);
		dialog.getTextFieldSAPPassword().setText(password);
		dialog.getTextFieldSAPHost().setText(host);
		dialog.getTextFieldSAPNroSistema().setText(nroSistema);
		dialog.getTextFieldSAPLenguaje().setText(lenguaje);
		dialog.getTextFieldSAPRepositorio().setText(repositorio);
		dialog.getTextFieldSAPFuncion().setText(funcion);
		dialog.getTextFieldSAPTablaSalida().setText(tablaSalida);
	}

	// Getters/Setters
	public JCO.Client getSapClient() {
		return sapClient;
	}

	public void setSapClient(JCO.Client sapClient) {
		this.sapClient = sapClient;
	}

	public String getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}

	public String getNroSistema() {
		return nroSistema;
	}

	public void setNroSistema(String nroSistema) {
		this.nroSistema = nroSistema;
	}

	public String getLenguaje() {
		return lenguaje;
	}

	public void setLenguaje(String lenguaje) {
		this.lenguaje = lenguaje;
	}

	public String getRepositorio() {
		return repositorio;
	}

	public void setRepositorio(String repositorio) {
		this.repositorio = repositorio;
	}

	public String getFuncion() {
		return funcion;
	}

	public void setFuncion(String funcion) {
		this.funcion = funcion;
	}

	public String getTablaSalida() {
		return tablaSalida;
	}

	public void setTablaSalida(String tablaSalida) {
		this.tablaSalida = tablaSalida;
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public void setHost(String host) {
		this.host = host;
	}

	@Override
	public String getPort() {
		// The port is not stored separately for this source, so this always returns null and
		// setPort discards its argument.
		return null;
	}

	@Override
	public void setPort(String port) {

	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void resetDataSource() {		
		// Only ends the SAP session and keeps all parameters, unlike clearDataParameters.
		closeConnection();
	}

	@Override
	public void clearDataParameters() {
		// Drops the client reference without calling disconnect, so a live session should be
		// closed with closeConnection before this.
		setHost(null);
		setIdCliente(null);
		setFuncion(null);
		setLenguaje(null);
		setNroSistema(null);
		setPort(null);
		setSapClient(null);
		setTablaSalida(null);
		setUserName(null);
		setPassword(null);
	}

}
