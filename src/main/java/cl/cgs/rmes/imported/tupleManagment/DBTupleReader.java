/*
 * Loads maintenance tuples from a relational database. A DataBaseType constant holds the
 * connection settings and opens a JDBC connection. readTuples runs a fixed query on that
 * connection, and getFieldValues turns each row into a Tuple with date, duration, type, cost,
 * equipment, coding and impact. Connection and SQL failures both surface as TupleParseException.
 * The settings live on enum constants, so they must be set through the setters before connect is
 * called, and every holder of the same constant shares them.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBTupleReader {

    private transient DataBaseType dataBaseType;
    private transient List<Tuple> mantTuples;
    private transient List<TupleCost> costTuples;

    /**
     * Each constant fixes a JDBC URL prefix and a driver class. Host, port, database and
     * credentials are mutable fields set at runtime, with host starting as localhost and port
     * starting empty.
     */
    static public enum DataBaseType implements ODBPersistent {

        MYSQL("jdbc:mysql://", "com.mysql.jdbc.Driver"),
        POSTGRES("", ""),
        SQL_SERVER("jdbc:sqlserver://", "com.microsoft.sqlserver.jdbc.SQLServerDriver");
        private String stringConnection = "";
        private String driverName = "";
        private String host = "localhost";
        private String port = "";
        private String database = "";
        private String login;
        private String password;

        @Override
        public ODBElement persist(ODBContext ctx)
                throws ODBException {
            // Writes the database, host, login, password and connection prefix under the attribute
            // names from IAttributesDataBaseType.
            ODBElement element = ctx.createElement(getDescriptorName());
            element.setAttribute(IAttributesDataBaseType.DATA_BASE, database);
            element.setAttribute(IAttributesDataBaseType.HOST, host);
            element.setAttribute(IAttributesDataBaseType.LOGIN, login);
            element.setAttribute(IAttributesDataBaseType.PASSWORD, password);
            element.setAttribute(IAttributesDataBaseType.STRING_CONNECTION, stringConnection);
            return element;
        }

        @Override
        public String getDescriptorName() {
            return "DataBaseType";
        }

        @Override
        public void restore(ODBElement e, ODBContext ctx)
                throws ODBException {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        private DataBaseType(String StringConnection, String driverName) {
            this.stringConnection = StringConnection;
            this.driverName = driverName;
        }

        private String getStringConnection() {
            return stringConnection + host + ":" + port;
        }

        private String getDriverName() {
            return driverName;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setDatabase(String dataBase) {
            this.database = dataBase;
        }

        public String getDataBase() {
            return database;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public Connection connect() throws TupleReaderException {


            try {

                // Loads and registers the JDBC driver
                try {
                    // Loading the class lets the driver register with DriverManager. Failures here
                    // are only logged or printed, and the method still goes on to attempt the
                    // connection.
                    Class.forName(this.getDriverName()).newInstance();
                } catch (InstantiationException ex) {
                    Logger.getLogger(DBTupleReader.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(DBTupleReader.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }

            Connection conn = null;
            Properties plist = new Properties();
            plist.put("LogConsole", "True");
            plist.put("LogLevel", "5");

            try {
                String urlString = this.getStringConnection() + ";user=" + this.getLogin()
                        + ";password=" + this.getPassword() + ";";

                conn = DriverManager.getConnection(urlString, plist);
                return conn;

            } catch (SQLException ex) {
                // An SQLException is wrapped with a fixed message and kept as the cause.
                throw new TupleReaderException("No es posible coneactar a la base de datos", ex);
            }


        }

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Only stores the type; no connection is opened until readTuples.
     */
    public DBTupleReader(DataBaseType dataBaseType) throws TupleParseException {
        this.dataBaseType = dataBaseType;
    }

    public final List<Tuple> readTuples() throws TupleParseException {
        try {

            Connection conn = dataBaseType.connect();
            Statement stmt = conn.createStatement();
            // The query targets a single fixed view, and its column labels are the names read in
            // getFieldValues.
            ResultSet rs = stmt.executeQuery("select * from sep.dbo.view_rmes");
            return this.getFieldValues(rs);

        } catch (TupleReaderException ex) {
            // Both failure kinds are rethrown as TupleParseException carrying the message text
            // alone.
            throw new TupleParseException(ex.getMessage());
        } catch (SQLException ex) {
            throw new TupleParseException(ex.getMessage());
        }

    }

    private List<Tuple> getFieldValues(ResultSet rs) throws SQLException {
        List<Tuple> tuples = new ArrayList<>();
        while (rs.next()) {

            Date date = rs.getDate("Fecha");
            Time hora = rs.getTime("Hora");
            Double duration = rs.getDouble("Duracion");
            // The Date column gives local midnight, and Time.getTime() gives the time of day on
            // the epoch day in UTC, so the default zone offset is added back to recover wall-clock
            // time. E.g. in a zone at UTC-3, 08:00 gives 39,600,000 ms and an offset of
            // -10,800,000 ms, which adds 28,800,000 ms, or eight hours.
            Date newDate = new Date(date.getTime() + hora.getTime()
                    + TimeZone.getDefault().getOffset(hora.getTime()));
            // Duracion is multiplied by 3600 and truncated toward zero, e.g. 1.5 becomes 5400 and
            // 0.0001 becomes 0; a NULL column reads as 0.
            Long durInMills = new Double(duration*3600).longValue();

            Tuple tuple = new Tuple(newDate, durInMills);

            String tipo = rs.getString("Tipo");
            String gplan = rs.getString("GPlan");
            // Rows lacking Tipo or GPlan are dropped entirely rather than added with a partial
            // type.
            if (tipo != null && gplan != null) {
                tipo = tipo.trim();
                gplan = gplan.trim();
                // corrective maintenance types carry their plan group as a suffix
                tipo = (tipo.equals("MC")) ? (tipo + gplan) : tipo;
                tuple.setTupleType(TupleType.parse(tipo));
                // getDouble and getInt return 0 for SQL NULL, so a missing cost or impact becomes
                // 0.0 and a missing Detiene_Sistema counts as 0.
                Double cost = rs.getDouble("Costo");
                tuple.setCost(cost);
                String nickname = rs.getString("Equipo");
                tuple.setNickTuple(nickname);
                String sintoma = rs.getString("Sintoma");
                tuple.setSymptomId(sintoma);
                String modo = rs.getString("Modo");
                tuple.setFailureModeId(modo);
                String causa = rs.getString("Causa");
                tuple.setCauseId(causa);
                Double impact = rs.getDouble("Impacto");
                tuple.setImpact(impact);
                int detSistem = rs.getInt("Detiene_Sistema");
                // A stored 0 sets systemDetention to true and any other value sets it to false,
                // matching the inverted column that WorldCsvTypeManager writes.
                tuple.setSystemDetention(detSistem == 0 ? true : false);
                tuples.add(tuple);
            }
        }
        return tuples;
    }


}
