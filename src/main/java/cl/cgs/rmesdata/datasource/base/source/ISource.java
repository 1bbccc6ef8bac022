/*
 * Defines the contract every data source fulfils, plus shared constants that name and number the
 * sources. A source is persisted through ODBPersistent, carries host, port, user and password, and
 * opens and releases its link through initConnection, closeConnection and resetDataSource. It also
 * copies its settings to and from an RMDSourcesDialog. The CODE_ values identify sources during
 * code translation; for example, the CSV extractor maps a CODE_CSV equipment code to CODE_RMES.
 */
package cl.cgs.rmesdata.datasource.base.source;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.garvonix.odb.core.ODBPersistent;

public interface ISource extends ODBPersistent {

	static final String PERSISTENT_NAME = "RMDPersistent";
	static final int NUMBER_OF_SOURCES = 10;
	//<editor-fold desc="[ Labels ]">
	static final String LABEL_RMES = "RMES";
	static final String LABEL_PISYSTEM = "PISystem";
	static final String LABEL_MYSQL = "MySQL";
	static final String LABEL_DISPATCH = "Dispatch";
	static final String LABEL_ELLIPSE = "Ellipse";
	static final String LABEL_SAP = "SAP";
	static final String LABEL_SQLSERVER = Keys.SQLServer;
	static final String LABEL_ALMACEN_RMESDATA = Keys.Almacen_RMESdata;
	static final String LABEL_WAREHOUSE = "ServidorRMESdata";
	static final String LABEL_WAREHOUSE_MYSQL = LABEL_WAREHOUSE + Keys.MySQL;
	static final String LABEL_WAREHOUSE_SQLSERVER = LABEL_WAREHOUSE + Keys.SQLServer;
	static final String LABEL_CSV = "CSV";
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="[ Labels: Simulation ]">
	static final String LABEL_SIMPISYSTEM = LABEL_PISYSTEM + "_SIM";
	static final String LABEL_SIMSAP = LABEL_SAP + "_SIM";
	static final String LABEL_SIMPISYSTEM_VISIBLE = LABEL_PISYSTEM;
	static final String LABEL_SIMSAP_VISIBLE = LABEL_SAP;
	//</editor-fold>

	//<editor-fold desc="[ Codes ]">
	static final int CODE_RMES = 0,
			CODE_PISYSTEM = 1,
			CODE_MYSQL = 2,
			CODE_SQLSERVER = 3,
			CODE_DISPATCH = 4,
			CODE_ELLIPSE = 5,
			CODE_SAP = 6,
			CODE_CSV = 7,
			CODE_SIMPISYSTEM = 8,
			CODE_SIMSAP = 9,
			CODE_WAREHOUSE = 10;
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="[ Tag Indicators ]">
	static final int TAG_PI_PERFORMANCE = 1;
	static final int TAG_PI_ACUMULATED = 2;

	/**
	 * The production tags form two separate scales, so TAG_PRODUCTION_PRIMARIA and
	 * TAG_PRODUCTION_INSTANT share the value 1 and must be read in their own context.
	 */
	static final int TAG_PRODUCTION_PRIMARIA = 1,
			TAG_PRODUCTION_SECUNDARIA = 2,
			TAG_PRODUCTION_NOMBRE = 3;

	static final int TAG_PRODUCTION_INSTANT = 1,
			TAG_PRODUCTION_ACUMULATED = 2;

	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="[ Methods: Getters & Setters ]">
	public String getHost();

	public void setHost(String host);

	public void setPort(String host);

	public String getPort();

	public String getUserName();

	public void setUserName(String username);

	public String getPassword();

	public void setPassword(String pass);
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="[ Methods ]">

	public void initConnection() throws Exception;

	public boolean isSuccessfullyConnected();

	public void resetDataSource();

	public void closeConnection();

	public void clearDataParameters();

	public boolean setParametersFromDialog(RMDSourcesDialog dialog);

	public void setParametersToDialog(RMDSourcesDialog dialog);

	//</editor-fold>
}
