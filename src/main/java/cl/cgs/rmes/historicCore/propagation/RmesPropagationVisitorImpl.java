package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCore.util.FailureComparatorFractionConsume;
import cl.cgs.rmes.historicCore.util.PropagationUtils;
import cl.cgs.rmes.historicCore.util.TupleFilterDefault;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class RmesPropagationVisitorImpl implements RmesPropagationVisitor, PropagationConstants {

	private Configuration configuration;

	private IInterval chunkInterval;

	private TupleFilter tupleFilter;

	private List<RmesPropagationChunkProcessor> processors;

	// Debido a que no quiero andar pasando el nodo y el intervalo de tiempo
	// como parametros en las llamadas
	// a métodos auxiliares por simpleza
	private IMesNode nodeAux;

	private double overcapacity;

	private int failBreakCount;

	private RmesPropagationData importedDataAux, machineDataAux;

	private RmesPropagationHelperDataImporter dataImporterHelper;

	private RmesPropagationHelperLinear linearHelper;

	private RmesPropagationHelperRedundant redundantHelper;

	private RmesPropagationHelperStockpile stockpileHelper;

	private final Map<IMesNode, RmesPropagationData> cache;

	public RmesPropagationVisitorImpl(Configuration conf) {
		this.configuration = conf;
		this.cache = new HashMap<IMesNode, RmesPropagationData>();
		this.processors = new ArrayList<RmesPropagationChunkProcessor>();
		this.tupleFilter = new TupleFilterDefault();
		this.dataImporterHelper = new RmesPropagationHelperDataImporterDefault();
		this.linearHelper = new RmesPropagationHelperLinearV0(conf);
		this.redundantHelper = new RmesPropagationHelperRedundantV0();
		this.stockpileHelper = new RmesPropagationHelperStockpile();
	}

	@Override
	public void setChunkInterval(IInterval chunkInterval) {
		this.chunkInterval = chunkInterval;
	}

	@Override
	public void setTupleFilter(TupleFilter tupleFilter) {
		this.tupleFilter = tupleFilter;
	}

	@Override
	public void addProcessors(RmesPropagationChunkProcessor... processors) {
		this.processors.addAll(Arrays.asList(processors));
	}
	
	@Override
	public void addProcessors(List<RmesPropagationChunkProcessor> processors) {
		this.processors.addAll(processors);
	}

	@Override
	public List<RmesPropagationChunkProcessor> getProcessors() {
		return processors;
	}

	public RmesPropagationHelperLinear getLinearHelper() {
		return linearHelper;
	}

	@Override
	public void setLinearHelper(RmesPropagationHelperLinear linearHelper) {
		this.linearHelper = linearHelper;
	}

	public RmesPropagationHelperRedundant getRedundantHelper() {
		return redundantHelper;
	}

	@Override
	public void setRedundantHelper(RmesPropagationHelperRedundant redundantHelper) {
		this.redundantHelper = redundantHelper;
	}

	@Override
	public RmesPropagationHelperStockpile getStockpileHelper() {
		return stockpileHelper;
	}

	@Override
	public void setDataImporterHelper(RmesPropagationHelperDataImporter dataImporterHelper) {
		this.dataImporterHelper = dataImporterHelper;
	}

	@Override
	public void visit(IMesNode node) throws VisitException {
		this.nodeAux = node;

		// Obtiene la capacidad de sobrecarga en caso de manejarse
		this.overcapacity = PropagationUtils.getFractionOvercapacity(this.nodeAux);

		// Determina la cantidad de fallas requeridas para que una maquina
		// redundante sea inoperativa
		this.failBreakCount = PropagationUtils.getRedundantFailBreakCountNoEx(this.nodeAux);

		// Creamos un propagationData para importar las fallas (si las hay)
		// derivadas de
		// los tags disponibles desde los datos importados
		this.importedDataAux = new RmesPropagationData();

		// Determina las fallas importadas para un nodo (si las hay)
		this.dataImporterHelper.setNode(this.nodeAux);
		this.dataImporterHelper.setInterval(this.chunkInterval);
		this.dataImporterHelper.setFilter(this.tupleFilter);
		this.dataImporterHelper.processImportedData(this.importedDataAux);

		/*
		 * Si el nodo corresponde a un equipo, se usan solo sus datos almacenados. Si no, entonces los datos
		 * se computan en base a los hijos de la maquina.
		 */
		if (this.nodeAux.getMesNodeType().isEquipment()) {
			this.putCache(this.nodeAux, this.importedDataAux);
		}
		else {

			// Creamos un propagationData para almacenar las fallas de la maquina
			this.machineDataAux = new RmesPropagationData();

			// Calculo las fallas de la maquina
			this.processMachine();

			// Agrego al cache el nodo procesado y los datos asociados
			this.putCache(this.nodeAux, this.machineDataAux);
		}

		// Se procesan los datos del nodo (o maquina) usando una secuencia de procesadores
		for (RmesPropagationChunkProcessor processor : this.processors) {
			// Processors run in the order they were added. They see the data just cached for this
			// node, before its parent evicts it.
			processor.processChunk(node, this.getCache(node), this.chunkInterval);
		}
	}

	private void processMachine() {
		TreeSet<Integer> dates = new TreeSet<Integer>();

		// Cargo las fechas involucradas con las fallas importadas
		this.fillDates(dates, this.importedDataAux);

		for (IMesNode child : this.nodeAux.getChilds()) {
			this.fillDates(dates, this.getCache(child));
		}

		// Si mi PropagationData local tiene mas de una marca de tiempo, entonces
		// la primera falla esta marcada por la primera marca de tiempo
		// y la 2nda por la 2nda marca de tiempo, etc..
		if (dates.size() > 1) {
			Iterator<Integer> itDates = dates.iterator();
			int from = itDates.next();
			// El intervalo de la falla "to" sera desde las marcas de tiempo asociadas a esta
			while (itDates.hasNext()) {
				int to = (int) itDates.next();

				// Proceso el intervalo y agrego la falla agrupada respectiva al cache
				// local de la maquina para fechas "from" (inclusive) a "to" (exclusivo)
				MesNodeType type = this.nodeAux.getMesNodeType();
				if (type.isRedundantClass()) {
					this.processRedundant(from, to);
				}
				else if (type.isFraction()) {
					this.processFraction(from, to);
				}
				else if (type.isLinear()) {
					this.processLinear(from, to);
				}
				else if (type.isStockpile()) {
					this.processStockpile(from, to);
				}
				// La respuesta al intervalo queda almacenada en "machineDataAux"
				from = to;
			}

			// Toda la maquina debe tener informacion a traves del tiempo, es decir, las fallas de
			// sus hijos deben cubrir todo el rango de tiempo del visitado,
			// si la maquina es un stockpile entonces puede suceder que los hijos finalicen su propagacion antes
			// de tiempo, en ese caso se debe rellenar los datos.
			this.stockpileHelper.fillStockpile(this.nodeAux, from, this.chunkInterval.getTo());
		}

		// Como la maquina sera el nuevo nodo que se manipulara por lo cual
		// sera visitado por su padre, podemos liberar
		// los recursos de los hijos ocupados por el cache
		// (ya que no los vamos a volver a usar)
		for (IMesNode child : this.nodeAux.getChilds()) {
			this.removeCache(child);
		}
	}

	private void processRedundant(int from, int to) {
		// Si no hay fallas importadas, se acumulan en un RmesFailureComposite
		// las fallas de los hijos, es posible que compartan codigos identicos, en tal caso
		// solo hay que reemplazar las unidades de estas fallas por las unidades en comun
		// OJO: Es importante notar que las fallas de los hijos pueden distinguirse por
		// algun codigo en particular en su codigo de identificacion

		RmesFailureComposite cfFromNode = this.importedDataAux.create(from, to);
		if (cfFromNode != null) {
			this.machineDataAux.add(cfFromNode);
			return;
		}

		int childCount = this.nodeAux.getChilds().size();
		List<RmesFailureComposite> units = new ArrayList<RmesFailureComposite>(childCount);
		// Obtengo las fallas para cada hijo de la maquina
		for (int i = 0; i < childCount; i++) {
			IMesNode child = this.nodeAux.getChilds().get(i);
			RmesPropagationData cache = this.getCache(child);
			RmesFailureComposite cf = cache.create(from, to);
			// Only children that report a failure for this interval are counted toward
			// failBreakCount.
			if (cf != null){
				units.add(cf);
			}
		}

		int failCount = units.size();

		// The machine fails only when at least failBreakCount children fail in the same interval.
		// With three children and a count of 2, one failing child leaves this interval with no
		// failure.
		if (failCount >= this.failBreakCount) {
			RmesFailureComposite fail = this.redundantHelper.process(units, this.nodeAux, this.failBreakCount);
			this.machineDataAux.add(fail);
		}
	}

	/*
	 * Las fracciones en esta implementacion muestran su capacidad real, por lo tanto se puede
	 * observar no solo la falla, sino tambien el impacto que representa por si misma.
	 */
	private void processFraction(int from, int to) {
		RmesFailureComposite cfFromNode = this.importedDataAux.create(from, to);
		if (cfFromNode != null) {
			this.machineDataAux.add(cfFromNode);
			return;
		}

		RmesFailureComposite cfFraction = new RmesFailureComposite(from, to);

		List<? extends IMesNode> childs = this.nodeAux.getChilds();
		for (IMesNode child : childs) {
			RmesPropagationData cacheData = this.getCache(child);

			// Obtenemos las fallas del hijo propagadas desde sus hijos
			RmesFailureComposite failFromChild = cacheData.create(from, to, child.getImpact());

			// Children with no failure, or with a failure that has no units, add nothing to the
			// fraction failure.
			if (failFromChild == null || failFromChild.getUnits().isEmpty()) {
				// Si el hijo no padece fallas, entonces no tiene mayor importancia,
				// podemos simplemente continuar con el proximo hijo.
			}
			else {
				 cfFraction.addUnits(failFromChild.getUnits());
			}
		}

		// No se tiene capacidad de sobrecarga
		if (this.overcapacity <= 0) {
			this.machineDataAux.add(cfFraction);
			return;
		}

		FractionProcessorType ftp = this.configuration.getConfigurationPropagation().getFractionProcessorType();

		// Son 2 modelos para el procesado de capacidad de sobrecarga, se usa el configurado.
		if (ftp == FractionProcessorType.PONDERATE) {
			// Overcapacity is subtracted from the total impact. With impact 0.7 and overcapacity
			// 0.3 the failure is reduced to 0.4. A remainder at or below 1e-05 drops the failure
			// for this interval.
			double oldImpact = cfFraction.getImpact();
			double value = (oldImpact - this.overcapacity);
			value = value <= 0 ? 0 : value;
			if (value > 1e-05) {
				cfFraction.reduceImpact(value, oldImpact);
				this.machineDataAux.add(cfFraction);
			}
		}
		else {
			if (ftp == FractionProcessorType.CONSUME) {
				List<RmesFailureUnit> units = cfFraction.getUnits();
				Collections.sort(units, FailureComparatorFractionConsume.getInstance());
				// Units are consumed in the comparator's order: each impact is taken from the
				// overcapacity until it runs out. With overcapacity 0.5 and impacts 0.2, 0.4: the
				// first is absorbed and removed (stack 0.3), the second leaves stack -0.1, so it
				// stays with impact 0.1 and the loop stops. A unit that brings the stack to
				// exactly 0 is removed too.
				double stack = this.overcapacity;
				for (Iterator<RmesFailureUnit> iterator = units.iterator(); iterator.hasNext();) {
					RmesFailureUnit fail = iterator.next();
					double impact = fail.getImpact();
					stack -= impact;
					if (stack > 0) {
						iterator.remove();
					}
					else {
						if (Math.abs(stack) > 0) {
							fail.setImpact(Math.abs(stack));
						}
						else {
							iterator.remove();
						}
						break;
					}
				}

				// If every unit was absorbed by the overcapacity, no failure is recorded for this
				// interval.
				if (units.size() > 0) {
					this.machineDataAux.add(cfFraction);
				}
			}
			else {
				// Any processor type other than PONDERATE or CONSUME stops the whole visit with an
				// unchecked exception.
				throw new RuntimeException("Tipo de procesador para fraccionamiento no soportado");
			}
		}
	}

	private void processLinear(int from, int to) {
		RmesFailureComposite cfFromNode = this.importedDataAux.create(from, to);
		if (cfFromNode != null) {
			this.machineDataAux.add(cfFromNode);
			return;
		}

		int n = this.nodeAux.getChildCount();
		List<RmesFailureComposite> fails = new ArrayList<RmesFailureComposite>(n);

		for (int i = 0; i < n; i++) {
			IMesNode child = this.nodeAux.getChilds().get(i);
			RmesPropagationData data = this.getCache(child);
			RmesFailureComposite cf = data.create(from, to);
			if (cf != null) {
				fails.add(cf);
			}
		}
		// A linear machine fails in an interval only if at least one child fails in it.
		if (fails.size() > 0) {
			RmesFailureComposite fail = this.linearHelper.process(fails, this.nodeAux);
			this.machineDataAux.add(fail);
		}
	}

	/**
	 * Los hijos de un Stockpile necesariamente son maquinas y tambien clases de Stockpile pero no subsistemas
	 * (Subsystem). Por lo tanto es la propia maquina Stockpile quien debe manejar ella misma la logica de las
	 * fallas a traves del tiempo.
	 */
	private void processStockpile(int from, int to) {
		Stockpile sp = (Stockpile) this.nodeAux;

		RmesFailureComposite cfFromNode = this.importedDataAux.create(from, to);
		if (cfFromNode != null) {
			this.stockpileHelper.updateStockpile(sp, cfFromNode, this.machineDataAux);
			return;
		}

		// The stockpile is read as having exactly two children: the child at the up index and the
		// child at the other index (0 or 1).
		int up = sp.getUpSubsystemIndex();
		int dw = 1 - sp.getUpSubsystemIndex();

		IMesNode childUp = this.nodeAux.getChilds().get(up);
		RmesFailureComposite failUp = this.getCache(childUp).create(from, to);

		IMesNode childDown = this.nodeAux.getChilds().get(dw);
		RmesFailureComposite failDown = this.getCache(childDown).create(from, to);

		// Only when neither side fails in the interval is the stockpile filled for that interval.
		if (failUp == null && failDown == null) {
			// Wet y Dry se encuentran OK al mismo tiempo
			this.stockpileHelper.fillStockpile(sp, from, to);
		}
		else {
			this.stockpileHelper.updateStockpile(sp, failUp, failDown, this.machineDataAux);
		}
	}

	private void putCache(IMesNode node, RmesPropagationData data) {
		this.cache.put(node, data);
	}

	public RmesPropagationData getCache(IMesNode node) {
		return this.cache.get(node);
	}

	private RmesPropagationData removeCache(IMesNode node) {
		return this.cache.remove(node);
	}
	
	@Override 
	public void clearCache(){
		this.cache.clear();
	}

	/**
	 * Both ends of every failure are added. The TreeSet keeps them sorted and drops duplicates
	 * shared by several children.
	 */
	private void fillDates(TreeSet<Integer> dates, RmesPropagationData data) {
		Iterator<RmesFailureComposite> itFails = data.getFailures().iterator();
		while (itFails.hasNext()) {
			RmesFailureComposite fail = itFails.next();
			dates.add(fail.getFrom());
			dates.add(fail.getTo());
		}
	}
}
