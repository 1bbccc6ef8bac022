package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorDetention;
import cl.cgs.rmes.historicCore.util.PropagationUtils;
import cl.cgs.rmes.historicCore.util.TupleFilterDefault;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManagerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class RmesPropagationVisitorComplete implements RmesPropagationVisitor, PropagationConstants {

	private Configuration conf;

	private IInterval chunkInterval;

	private TupleFilter tupleFilter;

	private List<RmesPropagationChunkProcessor> processors;

	// Debido a que no quiero andar pasando el nodo y el intervalo de tiempo
	// como parametros en las llamadas
	// a métodos auxiliares por simpleza
	private IMesNode nodeAux;

	private int failBreakCount;

	private RmesPropagationData importedDataAux, machineDataAux;

	private RmesPropagationHelperDataImporter dataImporterHelper;

	private final RmesPropagationHelperStockpile stockpileHelper;

	private final Map<IMesNode, RmesPropagationData> cache;

	public RmesPropagationVisitorComplete() {
		this(Configuration.getInstance());
	}

	public RmesPropagationVisitorComplete(Configuration conf) {
		this.conf = conf;
		this.cache = new HashMap<IMesNode, RmesPropagationData>();
		this.processors = new ArrayList<RmesPropagationChunkProcessor>();
		this.tupleFilter = new TupleFilterDefault();
		this.dataImporterHelper = new RmesPropagationHelperDataImporterDefault();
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
		return this.processors;
	}

	/**
	 * This visitor does not use linear or redundant helpers. The getters return null and the
	 * setters ignore their argument.
	 */
	public RmesPropagationHelperLinear getLinearHelper() {
		return null;
	}

	@Override
	public void setLinearHelper(RmesPropagationHelperLinear linearHelper) {

	}

	public RmesPropagationHelperRedundant getRedundantHelper() {
		return null;
	}

	@Override
	public void setRedundantHelper(RmesPropagationHelperRedundant redundantHelper) {

	}

	@Override
	public RmesPropagationHelperStockpile getStockpileHelper() {
		return this.stockpileHelper;
	}

	@Override
	public void setDataImporterHelper(RmesPropagationHelperDataImporter dataImporterHelper) {
		this.dataImporterHelper = dataImporterHelper;
	}

	@Override
	public void visit(IMesNode node) throws VisitException {
		this.nodeAux = node;

		// Determina la cantidad de fallas requeridas para que una maquina
		// redundante sea inoperativa
		this.failBreakCount = PropagationUtils.getRedundantFailBreakCountNoEx(this.nodeAux);

		// Creamos un propagationData para importar las fallas (si las hay)
		// derivadas de
		// los tags disponibles desde los datos importados
		this.importedDataAux = new RmesPropagationData();

		// Determina las fallas importadas para un nodo (si las hay)
		this.dataImporterHelper.setNode(node);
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
			// Processors run in the order they were added, on the data just cached for this node.
			processor.processChunk(node, this.getCache(this.nodeAux), this.chunkInterval);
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
		// When the node's own imported data covers the interval, that data replaces the
		// computation from the children.
		RmesFailureComposite cfFromNode = this.importedDataAux.create(from, to);
		if (cfFromNode != null) {
			this.machineDataAux.add(cfFromNode);
			return;
		}

		int childCount = this.nodeAux.getChilds().size();
		List<RmesFailureComposite> failsFromChildren = new ArrayList<RmesFailureComposite>(childCount);
		// Obtengo las fallas para cada hijo de la maquina
		for (int i = 0; i < childCount; i++) {
			IMesNode child = this.nodeAux.getChilds().get(i);
			RmesPropagationData data = this.getCache(child);
			RmesFailureComposite failFromChild = data.create(from, to);
			// Children with no failure, or with an empty failure, are not counted toward
			// failBreakCount.
			if (failFromChild != null && !failFromChild.isEmpty()) {
				failsFromChildren.add(failFromChild);
			}
		}

		// The machine failure is the union of the failing children's failures, and it is recorded
		// only when at least failBreakCount children fail in the interval.
		if (failsFromChildren.size() >= this.failBreakCount) {
			RmesFailureComposite fail = new RmesFailureComposite(from, to);

			for (RmesFailureComposite failFromChildren : failsFromChildren) {
				// TODO: Identificar al padre de la falla
				fail.addUnits(failFromChildren);
			}
			this.machineDataAux.add(fail);
		}
	}

	private void processFraction(int from, int to) {
		RmesFailureComposite cfFromNode = this.importedDataAux.create(from, to);
		if (cfFromNode != null) {
			this.machineDataAux.add(cfFromNode);
			return;
		}

		RmesFailureComposite fail = new RmesFailureComposite(from, to);

		List<? extends IMesNode> childs = this.nodeAux.getChilds();
		for (IMesNode child : childs) {
			RmesPropagationData data = this.getCache(child);

			// Obtenemos las fallas del hijo propagadas desde sus hijos
			RmesFailureComposite failFromChild = data.create(from, to, child.getImpact());

			// Las fallas del hijo son agregadas a la falla del nodo,
			// notar que las fallas de cada nodo pueden estar compuestas de subfallas hasta
			// llegar a las fallas primitivas que
			// se llaman indices
			fail.addUnits(failFromChild);

		}
		this.machineDataAux.add(fail);
	}

	private void processLinear(int from, int to) {
		RmesFailureComposite cfFromNode = this.importedDataAux.create(from, to);
		if (cfFromNode != null) {
			this.machineDataAux.add(cfFromNode);
			return;
		}

		// TODO: Mejorar con sub fallas y no hijos de un solo nivel general

		RmesFailureComposite fail = new RmesFailureComposite(from, to);

		List<? extends IMesNode> childs = this.nodeAux.getChilds();
		for (IMesNode child : childs) {
			RmesPropagationData data = this.getCache(child);

			// Obtenemos las fallas del hijo propagadas desde sus hijos
			RmesFailureComposite failFromChild = data.create(from, to, child.getImpact());

			// Las fallas del hijo son agregadas a la falla del nodo, notar que las fallas
			// de cada
			// nodo pueden estar compuestas de subfallas hasta
			// llegar a las fallas que no se componen, conocidas como fallas primitivas
			fail.addUnits(failFromChild);

		}
		this.machineDataAux.add(fail);
	}

	/**
	 * Los hijos de un Stockpile necesariamente son maquinas y tambien clases de Stockpile pero no subsistemas
	 * (Subsystem). Por lo tanto es la propia maquina Stockpile quien debe manejar ella misma la logica de las
	 * fallas a traves del tiempo.
	 */
	private void processStockpile(int from, int to) {
		Stockpile sp = (Stockpile) this.nodeAux;

		RmesFailureComposite failFromNode = this.importedDataAux.create(from, to);
		if (failFromNode != null) {
			this.stockpileHelper.updateStockpile(sp, failFromNode, this.machineDataAux);
			return;
		}

		int up = sp.getUpSubsystemIndex();
		// This expects two children, with an up index of 0 or 1. The down child is the other one.
		int dw = 1 - sp.getUpSubsystemIndex();

		IMesNode childUp = this.nodeAux.getChilds().get(up);
		RmesFailureComposite failUp = this.getCache(childUp).create(from, to);

		IMesNode childDown = this.nodeAux.getChilds().get(dw);
		RmesFailureComposite failDown = this.getCache(childDown).create(from, to);

		// Only when neither side fails is the interval filled for the stockpile.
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
	 * Both ends of each failure are added. The TreeSet keeps the dates sorted and without repeats.
	 */
	private void fillDates(TreeSet<Integer> dates, RmesPropagationData data) {
		Iterator<RmesFailureComposite> itFails = data.getFailures().iterator();
		while (itFails.hasNext()) {
			RmesFailureComposite fail = itFails.next();
			dates.add(fail.getFrom());
			dates.add(fail.getTo());
		}
	}

	//DEBUG
	public static void main(String[] args) {
		try {
			RmesProject project = StorageManagerUtils.openProject("flota_camiones");
			Workspace ws = project.getWorkspace();
			Subsystem ssRoot = ws.getChain().getRootSubsystem();
			IInterval interval = Utilities.getDataInterval(ssRoot);
			RmesPropagationChunkProcessorDetention pdetention = new RmesPropagationChunkProcessorDetention(ssRoot);
			
			RmesPropagationVisitorComplete visitor = new RmesPropagationVisitorComplete();
			visitor.addProcessors(pdetention);
			
			RmesPropagation propagation = new RmesPropagation();
			propagation.setVisitor(visitor);
			propagation.propagate(ssRoot, interval);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
