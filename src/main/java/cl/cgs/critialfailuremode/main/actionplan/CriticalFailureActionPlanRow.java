/*
 * A row of a critical failure mode's action plan, stored and loaded through ODB by persist and
 * restore under the keys in IFieldCFAPRow. Editing goes through a buffer: setTempData copies the
 * six editable fields into a transient CfmRowTemporal, the *Temp accessors and getStatusTemp work
 * on that copy, and save writes it back to the real fields. So setTempData must run before any
 * *Temp call or save. getStatus turns avance and fechaTermino into a closed, late or on-time
 * label. compareTo puts rows flagged includeInAp ahead of the rest.
 */
package cl.cgs.critialfailuremode.main.actionplan;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.sytenix.ishikawa.to.Caracteristicas;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.Date;

public class CriticalFailureActionPlanRow implements ODBPersistent, Comparable<CriticalFailureActionPlanRow>{
	
	private String id;
	private Caracteristicas cc;
	/**
	 * Text fields start as "-" for a new row, but restore fills missing attributes with ""
	 * instead.
	 */
	private String causa = "-";
	private String accion = "-";
	private String responsable = "-";
	private String avisoSAP = "";
	private String OT = "";
	/**
	 * Both dates default to the moment the row is constructed, and restore uses the same fallback.
	 */
	private Date fechaInicio = new Date();
	private Date fechaTermino = new Date();
	/**
	 * A fraction of completion; getStatus treats only exactly 1.0 as closed, so 0.999 still counts
	 * as open.
	 */
	private double avance = 0.0;
	
	
	private CriticalFailureMode 		failureMode; 
	private CriticalFailureActionPlan 	actionPlanOwner;
	/**
	 * persist never writes this field and restore never reads it, so its value lasts only while
	 * the object is in memory.
	 */
	private CriticalFailureActionPlan 	actionPlanCloser;
	
	/**
	 * A transient flag that is not persisted; compareTo orders rows by it alone.
	 */
	private transient boolean 	includeInAp;
	
	/**
	 * Null until setTempData runs.
	 */
	private transient CfmRowTemporal dataTemp;
	
	/**
	 * Only getClone sets this to true.
	 */
	public transient boolean cloned = false;
	
	
	@Override
	public String toString() {
		return id;
	}
	
	/**
	 * Copies the identity and plan fields but resets avance to 0. It leaves actionPlanOwner,
	 * actionPlanCloser and includeInAp unset. The clone shares the same Caracteristicas and Date
	 * instances as this row, and is added to failureMode's row list, so failureMode must not be
	 * null.
	 */
	public CriticalFailureActionPlanRow getClone(){
		
		CriticalFailureActionPlanRow clone = new CriticalFailureActionPlanRow();
		clone.setId(id);
		clone.setCaracteristica(cc);
		clone.setCausa(causa);
		clone.setAccion(accion);
		clone.setResponsable(responsable);
		clone.setAvisoSAP(avisoSAP);
		clone.setOT(OT);
		clone.setFechaInicio(fechaInicio);
		clone.setFechaTermino(fechaTermino);
		clone.setFailureMode(failureMode);
		clone.setAvance(0);
		clone.cloned = true;
		failureMode.getListRows().add(clone);
		
		return clone;
		
	}
	
	public Caracteristicas getCaracteristica() {
		return cc;
	}

	public void setCaracteristica(Caracteristicas caracteristica) {
		this.cc = caracteristica;
	}

	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public CriticalFailureMode getFailureMode() {
		return failureMode;
	}


	public void setFailureMode(CriticalFailureMode failureMode) {
		this.failureMode = failureMode;
	}

	public String getCausa() {
		return causa;
	}


	public void setCausa(String causa) {
		this.causa = causa;
	}


	public String getAccion() {
		return accion;
	}


	public void setAccion(String accion) {
		this.accion = accion;
	}


	public String getResponsable() {
		return responsable;
	}


	public void setResponsable(String responsable) {
		this.responsable = responsable;
	}


	public String getAvisoSAP() {
		return avisoSAP;
	}


	public void setAvisoSAP(String avisoSAP) {
		this.avisoSAP = avisoSAP;
	}


	public String getOT() {
		return OT;
	}


	public void setOT(String oT) {
		OT = oT;
	}


	public Date getFechaInicio() {
		return fechaInicio;
	}


	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}


	public Date getFechaTermino() {
		return fechaTermino;
	}


	public void setFechaTermino(Date fechaTermino) {
		this.fechaTermino = fechaTermino;
	}


	public double getAvance() {
		return avance;
	}


	public void setAvance(double avance) {
		this.avance = avance;
	}

	public CriticalFailureActionPlan getActionPlanOwner() {
		return actionPlanOwner;
	}

	public void setActionPlanOwner(CriticalFailureActionPlan parentActionPlan) {
		this.actionPlanOwner = parentActionPlan;
	}

	public CriticalFailureActionPlan getActionPlanCloser() {
		return actionPlanCloser;
	}

	public void setActionPlanCloser(CriticalFailureActionPlan actionPlanCloser) {
		this.actionPlanCloser = actionPlanCloser;
	}

	public boolean isIncludeInAp() {
		return includeInAp;
	}

	public void setIncludeInAp(boolean includeInAp) {
		this.includeInAp = includeInAp;
	}

	/**
	 * Checks are made in order. avance == 1.0 wins over any date. Otherwise the day is truncated
	 * to midnight and compared with fechaTermino: strictly after means late, otherwise on time.
	 * For example, a date of the 10th at 15:30 becomes the 10th at 00:00; against a fechaTermino
	 * of the 10th at 00:00 it is not after, so the row is on time. A null fechaTermino yields "-".
	 */
	public String getStatus( Date date ){
		
		date = DateUtilities.setHourMinutesSecondsMilisToZero(date);
		
		if( this.avance == 1.0 )
			return RowStatus.Cerrado.getName();
		
		if( this.fechaTermino != null ){
			
			if( date.after( this.fechaTermino ) )
				return RowStatus.Atraso.getName();
			else
				return RowStatus.Atiempo.getName();
		}
		
		return "-";
		
	}
	
	/**
	 * Same rules as getStatus, but read from the edit buffer, so pending edits show before save.
	 * It throws NullPointerException if setTempData has not run.
	 */
	public String getStatusTemp( Date date ){
		
		date = DateUtilities.setHourMinutesSecondsMilisToZero(date);
		
		if( this.dataTemp.avance == 1.0 )
			return RowStatus.Cerrado.getName();
		
		if( this.dataTemp.fechaTermino != null ){
			
			if( date.after( this.dataTemp.fechaTermino ) )
				return RowStatus.Atraso.getName();
			else
				return RowStatus.Atiempo.getName();
		}
		
		return "-";
		
	}

	/**
	 * Writes every persistent field, storing failureMode, actionPlanOwner and cc as references
	 * resolved through ctx. actionPlanCloser and the transient fields are not stored.
	 */
	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		
		ODBElement element = ctx.createElement( getDescriptorName() );
		
		element.setAttribute( IFieldCFAPRow.ID, id );
		
		element.setReference( IFieldCFAPRow.FAILURE_MODE, failureMode, ctx );
		element.setReference( IFieldCFAPRow.ACTIONPLAN, actionPlanOwner, ctx );
		element.setAttribute( IFieldCFAPRow.CAUSA, causa  );
		element.setAttribute( IFieldCFAPRow.ACCION, accion );
		element.setAttribute( IFieldCFAPRow.RESPONSABLE, responsable );
		element.setAttribute( IFieldCFAPRow.AVISO_SAP, avisoSAP );
		element.setAttribute( IFieldCFAPRow.OT, OT);
		element.setAttribute( IFieldCFAPRow.FECHA_INICIO, fechaInicio);
		element.setAttribute( IFieldCFAPRow.FECHA_TERMINO, fechaTermino );
		element.setAttribute( IFieldCFAPRow.AVANCE, this.avance );
		element.setReference( IFieldCFAPRow.CARACTERISTICA, this.cc, ctx);
		
		return element;
	}

	@Override
	public String getDescriptorName() {
		return CriticalFailureActionPlanRow.class.getSimpleName();
	}

	/**
	 * Reads back the attributes persist writes. A missing string becomes "", a missing date
	 * becomes the current time, and a missing avance becomes 0.0. The saved edit buffer is not
	 * restored, so setTempData is needed again after loading.
	 */
	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		
		this.id 			= e.getAttribute( IFieldCFAPRow.ID, "" );
		this.failureMode 	= (CriticalFailureMode) e.getReference(IFieldCFAPRow.FAILURE_MODE, ctx, true );
		this.actionPlanOwner = (CriticalFailureActionPlan) e.getReference(IFieldCFAPRow.ACTIONPLAN, ctx, true );
		this.causa			= e.getAttribute( IFieldCFAPRow.CAUSA, "" );
		this.accion 		= e.getAttribute( IFieldCFAPRow.ACCION, "" );
		this.responsable 	= e.getAttribute( IFieldCFAPRow.RESPONSABLE, "" );
		this.avisoSAP 		= e.getAttribute( IFieldCFAPRow.AVISO_SAP, "" );
		this.OT 			= e.getAttribute( IFieldCFAPRow.OT, "" );
		this.fechaInicio 	= e.getAttributeAsDate(IFieldCFAPRow.FECHA_INICIO, new Date() );
		this.fechaTermino 	= e.getAttributeAsDate( IFieldCFAPRow.FECHA_TERMINO, new Date() );
		this.avance 		= e.getAttributeAsDouble( IFieldCFAPRow.AVANCE, 0.0 );
		this.cc				= (Caracteristicas) e.getReference(IFieldCFAPRow.CARACTERISTICA, ctx);
				
	}

	/**
	 * Display labels come from Utilities.getString once, when the enum is first initialized.
	 */
	private enum RowStatus{
		
		Atraso(Utilities.getString("Atraso")),
		Atiempo(Utilities.getString("A_tiempo")),
		Cerrado(Utilities.getString("Cerrado"));
		
		private String statusName;
		
		private RowStatus(String statusName) {
			this.statusName = statusName;
		}
		
		public String getName() {
			return this.statusName;
		}
		
		@Override
		public String toString() {
			return getName();
		}
		
	}

	/**
	 * Rows with includeInAp true sort before rows with it false, and rows with equal flags compare
	 * as 0. Sorting [false, true, false] gives [true, false, false], and a stable sort keeps the
	 * original order within each group.
	 */
	@Override
	public int compareTo(CriticalFailureActionPlanRow o) {
		
		if ( isIncludeInAp() && o.isIncludeInAp() )
			return 0;
		
		if ( !isIncludeInAp() && !o.isIncludeInAp() )
			return 0;
		
		if ( !isIncludeInAp() && o.isIncludeInAp() )
			return 1;			

		if ( isIncludeInAp() && !o.isIncludeInAp() )
			return -1;			
		
		return 0;
	}
	
	/**
	 * Pending values for responsable, avisoSAP, OT, both dates and avance. causa and accion are
	 * not buffered and are edited directly.
	 */
	private class CfmRowTemporal {
		
		//variables
		transient String 	responsable 	= "-";		
		transient String 	avisoSAP 		= "";
		transient String 	OT 				= ""; 	
		transient Date 		fechaInicio 	= new Date();
		transient Date 		fechaTermino 	= new Date();
		transient double 	avance 			= 0.0;
		
		
		// constructor
		CfmRowTemporal(){};
		
	} //--- CfmRowTemporal --//
	
	// ----- SHORTCUTS PARA EXTRAER DATOS TEMPORALES --- //
	
	public String getResponsableTemp() {
		// Each *Temp accessor dereferences dataTemp, so it throws NullPointerException until
		// setTempData has run.
		return dataTemp.responsable;
	}


	public void setResponsableTemp(String responsable) {
		this.dataTemp.responsable = responsable;
	}


	public String getAvisoSAPTemp() {
		return dataTemp.avisoSAP;
	}


	public void setAvisoSAPTemp(String avisoSAP) {
		this.dataTemp.avisoSAP = avisoSAP;
	}


	public String getOTTemp() {
		return dataTemp.OT;
	}


	public void setOTTemp(String oT) {
		this.dataTemp.OT = oT;
	}


	public Date getFechaInicioTemp() {
		return dataTemp.fechaInicio;
	}


	public void setFechaInicioTemp(Date fechaInicio) {
		this.dataTemp.fechaInicio = fechaInicio;
	}

	public Date getFechaTerminoTemp() {
		return dataTemp.fechaTermino;
	}


	public void setFechaTerminoTemp(Date fechaTermino) {
		this.dataTemp.fechaTermino = fechaTermino;
	}


	public double getAvanceTemp() {
		return dataTemp.avance;
	}


	public void setAvanceTemp(double avance) {
		this.dataTemp.avance = avance;
	}
	
	/**
	 * Copies the buffer into the real fields and throws if there is no buffer. dataTemp is kept
	 * afterwards, so calling save again reapplies the same values.
	 */
	public void save() {
		
		if( dataTemp != null ){
		
			setResponsable( dataTemp.responsable );		
			setAvisoSAP( dataTemp.avisoSAP );
			setOT(dataTemp.OT ); 	
			setFechaInicio( dataTemp.fechaInicio);
			setFechaTermino( dataTemp.fechaTermino ); 
			setAvance(dataTemp.avance);		
		}
		else{
			
			throw new RuntimeException("Fallo total de la existencia! guardando datos temporales inexistentes!");
		}	
	}
	
	/**
	 * Takes a fresh snapshot each time it is called, which discards any unsaved buffered edits.
	 * The dates are copied by reference, not duplicated.
	 */
	public void setTempData() {
		
		dataTemp = new CfmRowTemporal();
		dataTemp.responsable = getResponsable();
		dataTemp.avisoSAP = getAvisoSAP();
		dataTemp.OT = getOT();
		dataTemp.fechaInicio = getFechaInicio();
		dataTemp.fechaTermino = getFechaTermino();
		dataTemp.avance = getAvance();
	}

}
