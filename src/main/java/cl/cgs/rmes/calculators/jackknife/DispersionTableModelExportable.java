/*
 * Read-only Swing table over the series of a scatter dataset that are visible when the table is
 * built, one row per series. Each row reads only the series' first point as an (N, MTTR) pair. It
 * shows the name, the product N×MTTR, N, MTTR and the quadrant the point falls in relative to the
 * xMark/yMark lines. When disableLogN is set, the coordinates are taken as natural logarithms and
 * exponentiated before display.
 */
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYPoint;
import cl.cgs.rmes.ide.chartThemes.listener.SeriesTableI;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class DispersionTableModelExportable  extends AbstractTableModel implements SeriesTableI{

    private final MesXYDataset datasetChart;
    String[] columnNames;
    private final double xMark;
    private final double yMark;
    private boolean disableLogN = false;
    private final int DECIMALS = 2;
    /**
     * -1 means no cap. A non-negative value below the series count truncates the rows shown.
     */
    private int limitRows = -1;
    //se mantienen las series 
    private List<MesSeriesI> listSeries;
    
    /**
     * aggregByUser selects the first column header: failure mode when true, subsystem otherwise.
     * Every header is a localized string.
     */
    private void setHeaders(boolean aggregByUser) {
        columnNames = new String[5];
        if(aggregByUser)
            columnNames[0] = Utilities.getString("Modo_de_detencion");
        else
            columnNames[0] = Utilities.getString("Subsistema");            
        columnNames[1] = Utilities.getString("MTTR_x_N");
        columnNames[2] = Utilities.getString("N");
        columnNames[3] = Utilities.getString("MTTR");
        columnNames[4] = Utilities.getString("Cuadrante");
    }

    public DispersionTableModelExportable(MesXYDataset datasetChar,boolean useFailureHeader, boolean disabledLogn, double x, double y) {
        
        this.datasetChart = datasetChar;
        this.xMark = x;
        this.yMark = y;
        this.disableLogN = disabledLogn;
        //filtro serie visibles para el modelo de tabla
        filterDataset();
        setHeaders(useFailureHeader);
    }
    
    private void filterDataset(){
        listSeries = new ArrayList<MesSeriesI>();
        for (MesSeriesI serie : datasetChart.getSeries()) { 
            if(serie.isVisible()){
                listSeries.add(serie);
            }
        }
    }

    public void setLimitRows(int limitRows) {
        this.limitRows = limitRows;
    }

    public int getRowCount() {
        int rows = this.listSeries.size();
        // Example: with 10 visible series, limitRows 3 gives 3 rows, limitRows 0 gives 0 and
        // limitRows 20 gives 10.
        if(limitRows>-1 && limitRows<rows)
            return limitRows;
        return rows;
    }

    public int getColumnCount() {
        return this.columnNames.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return this.columnNames[columnIndex];
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        MesSeriesI serie = getSerie(rowIndex);
        // Only point 0 of each series is used, and it is cast to MesXYPoint.
        MesXYPoint point = (MesXYPoint) serie.getPoint(0);
        double pointX = point.getX();
        double pointY = point.getY();

        switch (columnIndex)
        {
         case 0: return serie.getName();
         case 1:
             {
                 // Example with disableLogN true: pointX = ln 4 and pointY = ln 2.5 give 4 × 2.5 =
                 // 10.00.
                 double n = disableLogN ? Math.exp(pointX) : pointX;
                 double mttr = disableLogN ? Math.exp(pointY) : pointY;
                 double value = n * mttr;
                 return RmesNumberFormat.format(DECIMALS, value);
             }

         // rint makes up for rounding loss in exp so counts stay whole, e.g. exp(ln 3) giving
         // 2.9999 or 3.0001 still shows 3.
         case 2: return disableLogN ? RmesNumberFormat.format(0, Math.rint(Math.exp(pointX))) : RmesNumberFormat.format(0, pointX);
         case 3:
         {
             double mttrValue = disableLogN ? Math.exp(pointY) : pointY;
             return RmesNumberFormat.format(DECIMALS, mttrValue);
         }
         case 4:
         {
             String cuadrante = "";
             // The quadrant test compares the raw coordinates, so in log mode the marks must be on
             // the same log scale as the points. A point lying exactly on a mark falls on the >=
             // side, which is AG or AG_CR for y and AG_CR or CR for x. A NaN coordinate matches no
             // branch and leaves an empty string.
             if (point.getX() < xMark && point.getY() >= yMark) {
                 cuadrante = Keys.get("AG");
             } else if (point.getX() >= xMark && point.getY() >= yMark) {
                 cuadrante = Keys.get("AG_CR");
             } else if (point.getX() < xMark && point.getY() < yMark) {
                 cuadrante = Keys.get("BC");
             } else if (point.getX() >= xMark && point.getY() < yMark) {
                 cuadrante = Keys.get("CR");
             }
             return cuadrante;
         }
         
         default:return "";

        }
         
    }


    @Override
    public Class getColumnClass(int columnIndex) {
        // Every value from getValueAt is already formatted text, so all columns report String.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public int getVisibleColumn() {
        return 4;
    }

    public int getLabelVisibleColumn() {
        return 5;
    }

    /**
     * Row index maps directly to the filtered visible-series list, not to the dataset's own series
     * indices.
     */
    public MesSeriesI getSerie(int rowIndex) {
        return this.listSeries.get(rowIndex);
    }

    public int getColorColumn() {
        return -1;
    }

    public int getPointsVisibleColumn() {
       return -1;
    }
}
