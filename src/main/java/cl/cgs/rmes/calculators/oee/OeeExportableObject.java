/*
 * Takes an OeeResultData and a duration in hours, reads its losses once, and derives a fixed chain
 * of time buckets that the getters expose unchanged. Each stage subtracts one loss from the stage
 * before it, from calendar time down to effective production time. Performance and quality losses
 * are then applied as fractions of what remains.
 */
package cl.cgs.rmes.calculators.oee;

/**
 * Objeto con las perdidas y tiempos calculados a partir de un OeeResultData.
 *
 */

@Deprecated
public class OeeExportableObject
{
	private OeeResultData resultData;
	
	private double ddl;
	private double dce;
	private double cp;
	private double mpo;
	private double mc;
	private double mp;
	
	private double od;
	private double odnp;
	
	private double performance;
	private double ppp;
	private double quality;
	private double instantCapacity;
	
	private double donp;
	private double detDo;
	
	private final double tiempoCalendario;
	private final double pppLoss;
	private final double disponibleLoss;
	private final double posibleLoss;
	private final double effectiveLoss;

	private final double tiempoCalEfectivo;
	private final double tiempoPosible;
	private final double tiempoDisponible;
	private final double tiempoEfectivoProduccion;
	private final double tiempoRendimiento;
	private final double tiempoCalidad;
	private final double tiempoEquivProd;

	/**
	* Constructor de la clase
	*
	* @param durInHours
	* @param resultData
	*/
	OeeExportableObject(double durInHours, OeeResultData resultData)
	{
		this.resultData = resultData;		
		// Writes the duration into the passed result object, so the change is visible to every
		// other holder of it; getTotalTime below reads it back.
		this.resultData.setTotalTime(durInHours);
		
		// Each field is a tuple loss read by a fixed index, so changing an index silently moves a
		// value to another field.
		mp  = resultData.getTupleLoss(3);
		mc  = resultData.getTupleLoss(4);
		mpo = resultData.getTupleLoss(8);
		cp  = resultData.getTupleLoss(7);
		dce = resultData.getTupleLoss(0);
		ddl = resultData.getTupleLoss(2);

		detDo = resultData.getTupleLoss(5);
		donp  = resultData.getTupleLoss(6);

		od = resultData.getTupleLoss(9);
		odnp = resultData.getTupleLoss(10);

		ppp = resultData.getTupleLoss(1);
		
		// Tiempos
		tiempoCalendario = resultData.getTotalTime();
		pppLoss       = resultData.getPppLoss();
		posibleLoss   = resultData.getPosibleLoss();
		disponibleLoss= resultData.getDisponibleLoss();
		effectiveLoss = resultData.getEfectiveLoss();
		
		// Example: a total of 720 with losses ppp 20, posible 50, disponible 30 and effective 20
		// gives 700, 650, 620 and 600 hours.
		tiempoCalEfectivo = tiempoCalendario - pppLoss; 
		tiempoPosible     = tiempoCalEfectivo - posibleLoss;
		tiempoDisponible  = tiempoPosible - disponibleLoss;
		tiempoEfectivoProduccion = tiempoDisponible - effectiveLoss;
		
		// The rendimiento loss is a fraction of effective production time; with 600 hours and 0.1
		// this gives 60.
		tiempoRendimiento = resultData.getRendimientoLoss() * tiempoEfectivoProduccion;
		// The quality loss applies only to the time left after the rendimiento loss: 0.05 of 540
		// gives 27.
		tiempoCalidad	  = resultData.getCalidadLoss() * (tiempoEfectivoProduccion - tiempoRendimiento);
		
		// Continuing the example, equivalent production time is 600 - 27 - 60 = 513.
		tiempoEquivProd  = tiempoEfectivoProduccion - tiempoCalidad - tiempoRendimiento;

		// Valores calculados
		instantCapacity = resultData.getFmmodel().getInstantCapacity();
	}

	public OeeResultData getResultData()
	{
		return resultData;
	}

	public double getTiempoCalendario()
	{
		return tiempoCalendario;
	}

	public double getPppLoss()
	{
		return pppLoss;
	}

	public double getPosibleLoss()
	{
		return posibleLoss;
	}

	public double getDisponibleLoss()
	{
		return disponibleLoss;
	}

	public double getEffectiveLoss() 
	{
		return effectiveLoss;
	}

	public double getTiempoCalEfectivo()
	{
		return tiempoCalEfectivo;
	}

	public double getTiempoPosible()
	{
		return tiempoPosible;
	}

	public double getTiempoDisponible()
	{
		return tiempoDisponible;
	}

	public double getTiempoEfectivoProduccion()
	{
		return tiempoEfectivoProduccion;
	}
	
	public double getTiempoRendimiento()
	{
		return tiempoRendimiento;
	}

	public double getTiempoCalidad()
	{
		return tiempoCalidad;
	}

	public double gettEquivProd()
	{
		return tiempoEquivProd;
	}
	
	public double getDdl()
	{
		return ddl;
	}

	public double getDce()
	{
		return dce;
	}

	public double getCp()
	{
		return cp;
	}

	public double getMpo()
	{
		return mpo;
	}

	public double getMc()
	{
		return mc;
	}

	public double getMp()
	{
		return mp;
	}	

	public double getOd() {
		return od;
	}
	
	public double getOdnp() {
		return odnp;
	}
	

	public double getPerformance()
	{
		return performance;
	}
	

	public double getPpp()
	{
		return ppp;
	}
	
	public double getQuality()
	{
		return quality;
	}
	

	public double getInstantCapacity()
	{
		return instantCapacity;
	}

	public double getDonp() {
		return donp;
	}

	public double getDetDo() {
		return detDo;
	}
}
