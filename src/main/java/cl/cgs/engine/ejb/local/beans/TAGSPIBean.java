/*
 * Reads time-series values for one tag over a JDBC SQL driver, using server names from the system
 * properties rmes.pi.das and rmes.pi.server, which default to localhost. Each call opens its own
 * connection and runs a parameterised query over the table named in DB_NAME. Missing values are
 * replaced with zero, and the connection is closed in a finally block. One method returns
 * timestamped points plus a value array inside a report; the other returns only the value array.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.ITagPi;
import cl.cgs.engine.json.ReportTagJson;
import cl.cgs.engine.json.TAGJson;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateless;

@Stateless
public class TAGSPIBean implements ITagPi {

    /**
     * Read once when the class loads, so changing the system property later has no effect on
     * running code.
     */
    private static String PI_SQL_DAS_Name = System.getProperty("rmes.pi.das", "localhost");
    private static String PI_Server_Name = System.getProperty("rmes.pi.server", "localhost");
    private static String Dominio = "";
    private static String usuario = "pi_user";
    private static String password = "CHANGE_ME";
    /**
     * Concatenated into the query text, while the tag, times and step are bound as parameters.
     */
    private static String DB_NAME = "piarchive..piinterp2";

    @Override
    public ReportTagJson getValuesFromTags(String tag, String from, String to, String step) {
        ArrayList<TAGJson> tagList = new ArrayList<>();
        ReportTagJson report = new ReportTagJson();
        report.setTag(tag);
        // The formatter uses the JVM default time zone, so the times sent to the query are local
        // times.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // from and to arrive as epoch milliseconds in text; from must not be null, and the literal
        // text "null" or an empty string counts as no start.
        if (!from.equals("null") && !from.equals("")) {
            Date fromDate = new Date(Long.valueOf(from));
            from = formatter.format(fromDate);
        } else {
            // sin fecha de inicio: una hora antes de la fecha de termino
            Long fromLong = Long.valueOf(to) / 1000;
            fromLong = (fromLong - 60 * 60) * 1000;
            Date fromDate = new Date(fromLong);
            from = formatter.format(fromDate);
        }
        
        Date toDate = new Date(Long.valueOf(to));
        to = formatter.format(toDate);
        Connection con = null;

        try {
            String url = "jdbc:pisql://" + PI_SQL_DAS_Name + "/Data Source=" + PI_Server_Name
                    + "; Integrated Security=SSPI";
            String driver = "com.osisoft.jdbc.Driver";
            Properties plist = new Properties();
            String query = "SELECT tag, value,time FROM " + DB_NAME + " WHERE tag = ? and time between ? and ? and timestep = ?";
            Logger.getLogger(TAGSPIBean.class.getName()).log(Level.INFO, query, query);
            com.osisoft.jdbc.Driver.getInstance();
            con = DriverManager.getConnection(url, plist);
            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, tag);
            stmt.setString(2, from);
            stmt.setString(3, to);
            stmt.setString(4, step);
            con.getMetaData();
            ResultSet rs = stmt.executeQuery();
            ArrayList<Double> list = new ArrayList();
            while (rs.next()) {
                rs.getString(1);
                String value = rs.getString(2);
                String time = rs.getString(3);
                // A NULL column or the text "null" becomes 0, so gaps show up as zero readings
                // rather than being skipped; any other non-numeric text throws
                // NumberFormatException, which is not caught here.
                if(value == null || value.equals("null")){
                    value = "0";
                }
                list.add(Double.parseDouble(value));
                TAGJson TAGJson = new TAGJson(time, Double.parseDouble(value));
                tagList.add(TAGJson);
            }
            // The boxed list is copied into a primitive array in row order, matching the order of
            // the points in tagList.
            int size = list.size();
            double valuesArray[] = new double[size];
            for (int i = 0; i < size; i++) {
                valuesArray[i] = list.get(i);
            }
            report.setValueTags(valuesArray);

            rs.close();
            stmt.close();
            report.setData(tagList);
            // Status is set only here; after an SQLException the report still holds the tag but no
            // data, values or status.
            report.setStatus(Boolean.TRUE);
            return report;
        } catch (SQLException ex) {
            Logger.getLogger(TAGSPIBean.class.getName()).log(Level.SEVERE, null, ex);
            return report;
        } finally {
            // Closing the connection is attempted on every exit, and a failure to close is only
            // logged.
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TAGSPIBean.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
       
    }
    @Override
    public double[] getValuesArrayFromTags(String tag, String from, String to, String step) {
        // Starts empty, so a failed query returns a zero-length array rather than null.
        double valuesArray[] = {};
        Connection con = null;
        
        try {
            String url = "jdbc:pisql://" + PI_SQL_DAS_Name + "/Data Source=" + PI_Server_Name
                    + "; Integrated Security=SSPI";
            String driver = "com.osisoft.jdbc.Driver";
            Properties plist = new Properties();
            String query = "SELECT value FROM " + DB_NAME + " WHERE tag = ? and time between ? and ? and timestep = ?";
            Logger.getLogger(TAGSPIBean.class.getName()).log(Level.INFO, query, query);
            com.osisoft.jdbc.Driver.getInstance();
            con = DriverManager.getConnection(url, plist);
            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, tag);
            // Unlike getValuesFromTags, from and to are bound exactly as received, with no epoch
            // conversion and no default start.
            stmt.setString(2, from);
            stmt.setString(3, to);
            stmt.setString(4, step);
            con.getMetaData();
            ResultSet rs = stmt.executeQuery();
            ArrayList<Double> list = new ArrayList();
            while (rs.next()) {
                String value = rs.getString(1);
                if(value == null || value.equals("null")){
                    value = "0";
                }
                list.add(Double.parseDouble(value));
            }
            int size = list.size();
            valuesArray = new double[size];
            for (int i = 0; i < size; i++) {
                valuesArray[i] = list.get(i);
            }

            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(TAGSPIBean.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TAGSPIBean.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        
        return valuesArray;
    }
}
