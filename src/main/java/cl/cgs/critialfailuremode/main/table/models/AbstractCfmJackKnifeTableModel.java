/*
 * Shared base for table models that list critical failure modes and read each mode's point from a
 * jackknife XY dataset. A row index picks a failure mode from the list, getSerie finds the dataset
 * series whose failure mode code equals that mode's id, and the first point of that series
 * supplies N (x), MTTR (y), a ranking index and a quadrant label. The markX and markY thresholds
 * set the quadrant borders. Column names come from columnNames, which a concrete model must fill
 * in.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.manager.AcrRiskManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCustomXYSerie;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYPoint;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class AbstractCfmJackKnifeTableModel extends AbstractTableModel{


	protected String columnNames[];
	/**
	 * Starts as an empty list, so a null list passed to the constructor leaves the model with zero
	 * rows.
	 */
	protected List<CriticalFailureMode> listCritialFailureModes = new java.util.ArrayList<CriticalFailureMode>();
	protected CriticalFailureManager manager;
	protected double markX=0, markY=0;
	protected MesXYDataset dataSet;
	/**
	 * Read once from the risk manager singleton when the model is built.
	 */
	public final boolean useRisk = AcrRiskManager.instance.useRisk();
	protected boolean showName = false;
	
	protected AbstractCfmJackKnifeTableModel(List<CriticalFailureMode> list,double markX, double markY, MesXYDataset dataSet,
			CriticalFailureManager manager){
		this.manager = manager;
		if (list != null)
			listCritialFailureModes = list;
		this.markX = markX;
		this.markY = markY;
		this.dataSet = dataSet;
	}
	
	public void showNames(boolean show){
		showName = show;
	}
	
	public List<CriticalFailureMode> getListBlocks(){
		return this.listCritialFailureModes;
	}
	
	/**
	 * Obtiene la serie del almacen de datos segun el codigo del modo de falla
	 */
	protected MesSeriesI getSerie(String id){
		// Linear scan over all series; each must be a JackKnifeCustomXYSerie whose object id is a
		// FailureModeRf, or the casts throw ClassCastException. The first series with a matching
		// code wins, and null is returned when none match.
		for (MesSeriesI serie:dataSet.getSeries()){
			JackKnifeCustomXYSerie jkSerie = (JackKnifeCustomXYSerie) serie;
			FailureModeRf fm = (FailureModeRf)jkSerie.getObjectId();
			
			if (fm.getCode().equals(id))
				return serie;
		}
		return null;
	}
	
	protected String getCuadrante(int rowIndex){
		String cuadrante="";
		try{
			// An empty string means no quadrant can be computed, because there is no dataset or a
			// threshold is zero; "-" below means the mode has no series or the row is out of
			// range.
			if (dataSet == null || markX == 0 || markY == 0)
				return cuadrante;
			else{
				CriticalFailureMode fm = listCritialFailureModes.get(rowIndex);
				MesSeriesI serie = getSerie(fm.getId());
				if (serie != null){
					MesXYPoint point = (MesXYPoint) serie.getPoint(0);
					// Points on a threshold count as the upper or right side. For example, with
					// markX 2 and markY 3, point (1, 4) gives "AG", (2, 3) gives "AG CR", (1, 2)
					// gives "BC" and (5, 1) gives "CR".
					if (point.getX() < markX && point.getY() >= markY)
						cuadrante = "AG";
					else if (point.getX() >= markX && point.getY() >= markY)
						cuadrante = "AG CR";
					else if (point.getX() < markX && point.getY() < markY)
						cuadrante = "BC";
					else{
						if (point.getX() >= markX && point.getY() < markY)
							cuadrante = "CR";
					}
				}else
					cuadrante = "-";
			}
		}catch(IndexOutOfBoundsException ex){
			cuadrante = "-";
		}
		return cuadrante;
	}
	
	protected double getRankingPositionMTTRxN(int rowIndex){
		try{
			if (dataSet == null)
				return 0;
			else{
				CriticalFailureMode fm = listCritialFailureModes.get(rowIndex);
				MesSeriesI serie = getSerie(fm.getId());
				if (serie != null){
					MesXYPoint point = (MesXYPoint) serie.getPoint(0);
					// Equal to exp(x + y) and always positive, so Math.abs leaves it unchanged;
					// for example x 0 and y 1 give about 2.718.
					double index = Math.exp(point.getX())*Math.exp(point.getY());
					return Math.abs(index);
				}else
					return 0;
			}
		}catch(IndexOutOfBoundsException ex){
			// An IndexOutOfBoundsException here returns 0, as does a missing dataset or series, so
			// these cases show 0 in the ranking.
			return 0;
		}
	}
	
	/**
	 * Returns the x coordinate of the mode's first point, or 0 when there is no dataset, series or
	 * row.
	 */
	protected double getN(int rowIndex){
		try{
			if (dataSet == null)
				return 0;
			else{
				CriticalFailureMode fm = listCritialFailureModes.get(rowIndex);
				MesSeriesI serie = getSerie(fm.getId());
				if (serie != null){
					MesXYPoint point = (MesXYPoint) serie.getPoint(0);
					double index = point.getX();
					return index;
				}else
					return 0;
			}
		}catch(IndexOutOfBoundsException ex){
			return 0;
		}
	}
	
	/**
	 * Returns the y coordinate of the mode's first point, with the same 0 fallbacks as getN.
	 */
	protected double getMTTR(int rowIndex){
		try{
			if (dataSet == null)
				return 0;
			else{
				CriticalFailureMode fm = listCritialFailureModes.get(rowIndex);
				MesSeriesI serie = getSerie(fm.getId());
				if (serie != null){
					MesXYPoint point = (MesXYPoint) serie.getPoint(0);
					double index = point.getY();
					return index;
				}else
					return 0;
			}
		}catch(IndexOutOfBoundsException ex){
			return 0;
		}
	}
	
	public String getColumnName(int column) {return columnNames[column];}
	public int getRowCount() {return listCritialFailureModes.size();}
	
}
