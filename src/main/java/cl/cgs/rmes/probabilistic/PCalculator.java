/*
 * Builds a probabilistic tree that mirrors a chain's subsystem tree and answers reliability,
 * availability, production and cost queries per subsystem. The constructor creates one PSubsystem
 * per Subsystem, loads each one's parameters from imported history or user input, links the nodes,
 * and then runs ProbabilisticVisitor through postOrden on the root. Afterwards every query looks
 * up the node that matches the Subsystem in a map and delegates to it. Chain-level costs combine
 * the root's availability with chain data and configuration.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentMeanTimesType;
import cl.cgs.rmes.common.Investment;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.properties.Configuration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PCalculator {

  private final Chain chain;
  /**
   * Filled during construction for the root and every node reached through getChilds; all getters
   * depend on this map to find a subsystem's node.
   */
  private final Map<Subsystem, PSubsystem> ssToPss = new HashMap<Subsystem, PSubsystem>();
  private final PLinear pssRoot;

  /**
   * Order matters here: every node is created, parameterised and linked before the visitor runs,
   * so the visitor sees complete parameters across the whole tree. The root is always a PLinear
   * built with the flag true, whatever its own node type.
   */
  public PCalculator(Chain chain) throws ProbabilisticException {
    this.chain = chain;
    Subsystem ssRoot = this.chain.getRootSubsystem();
    pssRoot = new PLinear(ssRoot, true);
    ssToPss.put(ssRoot, pssRoot);
    // procesar el nodo
    processNode(ssRoot, pssRoot);
    // recursivamente crear los hijos y procesar
    recursiveCreate(ssRoot, pssRoot);
    // calculate
    pssRoot.postOrden(new ProbabilisticVisitor());
  }

  /**
   * Equipment nodes are leaves and end the recursion. For every other node, each child is mapped
   * and processed before it is attached, and then its own children are built.
   */
  private void recursiveCreate(Subsystem ss, PSubsystem pss) throws ProbabilisticException {
    if (!ss.isEquipment()) {
      List<Subsystem> ssList = ss.getChilds();
      for (Subsystem child : ssList) {
        PSubsystem pchild = createNode(child);
        ssToPss.put(child, pchild);
        processNode(child, pchild);
        pss.addChild(pchild);
        recursiveCreate(child, pchild);
      }
    }
  }

  /**
   * Chooses the probabilistic class from the subsystem's MesNodeType. An unlisted type throws
   * RuntimeException, and a null type makes the enum switch throw NullPointerException.
   */
  private PSubsystem createNode(Subsystem ss) {
    MesNodeType type = ss.getMesNodeType();
    switch (type) {
      case EQUIPMENT:
        return new PEquipment(ss);
      case FRACTION:
        return new PFractionRf(ss);
      case LINEAR:
        return new PLinear(ss, false);
      case PARALLEL:
        return new PParallel(ss);
      case REDUNDANT:
        return new PRedundant(ss);
      case STANDBY:
        return new PStandby(ss);
      case STOCKPILE:
        return new PStockpile(ss);
      default:
        throw new RuntimeException("Tipo desconocido o no valido: " + type);
    }
  }

  /**
   * Procesa el nodo realizando el seteo de los parametros segun la data
   * historica importada o los datos ingresados por el usuario
   *
   * @param ss {@link Subsystem}
   * @param pss {@link PSubsystem}
   */
  private void processNode(Subsystem ss, PSubsystem pss) {
    pss.setImpact(ss.getImpact());
    IHistoricData hd = ss.getImportedData();
    
    // For equipment, the created node is a PEquipment, so both casts hold. The imported-data flag
    // decides whether the parameters come from history or from user input.
    if (ss.isEquipment()) {
      Equipment eq = (Equipment) ss;
      PEquipment peq = (PEquipment) pss;
      if(eq.isImportedDataSelected()){
        // setting data importada
        peq.setDistribution(hd.getDistribution());
        peq.setMtbf(hd.getMtbf());
        peq.setMttr(hd.getMttr());
        peq.setMtti(hd.getMtti());
        peq.setOperationTime(hd.getOperationTime());
        peq.setCr(hd.getCR());
      }else{
        // setting data del usuario para el caso de analisis probabilistico
        // algunos valores pueden estar en 0
        // calcular lambda a partir de los datos del usuario
        double mtbf = eq.getUserMtbf();
        // Lambda is the reciprocal of the user MTBF: for example, an MTBF of 200 gives 0.005. An
        // MTBF of 0 gives Infinity under double division.
        double lambda = 1./mtbf;
        // asignar propiedades - distribuciones
        EquipmentMeanTimesType type = eq.getUserMeanTimesType(); 
        // For the direct mean-times type, the failure distribution is exponential with that
        // lambda; otherwise the user's own TBF distribution is used.
        ARmesDistribution dist = (type.isDirect())? new RmesExponential(lambda) : eq.getUserTbfDist();
        peq.setDistribution(dist);
        peq.setMtbf(mtbf);
        peq.setMttr(eq.getUserMttr());
        peq.setMtti(eq.getUserMtti());
        peq.setOperationTime(eq.getUserOperationTime());
        peq.setCr(eq.getUserMaintenanceCost());
      }
    } else {
      // tipo PMultipleMachine
      PMultipleMachine pmm = (PMultipleMachine) pss;
      // existe o no data?    
      List<Tuple> tuples = hd.getTuples();
      if (tuples == null || tuples.isEmpty()) {
        // sin data historica: valores en 0
        pmm.setDataExists(false);
        pmm.setMtbfFromData(0);
        pmm.setMttrFromData(0);
        pmm.setMttiFromData(0);
      } else {
        pmm.setDataExists(true);
        pmm.setMtbfFromData(hd.getMtbfHist());
        pmm.setMttrFromData(hd.getMttrHist());
        pmm.setMttiFromData(hd.getMttiHist());
      }
      
      // es PFraction o PRedundant?
      int minToWork = ss.getMinToWork();
      if(pss instanceof PFraction){
        PFraction pfrac = (PFraction)pss;
        pfrac.setMinToWork(minToWork);
      }else if(pss instanceof PRedundant){
        PRedundant pRed = (PRedundant) pss;
        pRed.setMinToWork(minToWork);
        // otros valores
        RedundantMachine rm = (RedundantMachine)ss;
        pRed.setConfiguration(rm.getConfiguration());
        pRed.setReparaible(rm.getReparaible());
      }

      // These branches test the Subsystem type and cast the node to the matching probabilistic
      // class, which relies on createNode having paired them.
      if (ss instanceof StockpileMachine) {
        StockpileMachine sp = (StockpileMachine) ss;
        PStockpile psp = (PStockpile) pss;
        psp.setUpIndex(sp.getUpSubsystemIndex());
      } else if (ss instanceof ParallelMachine) {
        ParallelMachine pm = (ParallelMachine) ss;
        PParallel pp = (PParallel) pss;
        pp.setReparaible(pm.getReparaible());
      } else if (ss instanceof StandbyMachine) {
        StandbyMachine sm = (StandbyMachine) ss;
        PStandby ps = (PStandby) pss;
        ps.setReparaible(sm.getReparaible());
      }
    }
  }

  public PSubsystem getRoot() {
    return pssRoot;
  }

  public Chain getChain() {
    return chain;
  }

  public PSubsystem getPSubsystem(Subsystem ss) {
    return ssToPss.get(ss);
  }

  ////////////////// GETTERS A PREGUNTAS  /////////////////////////
  public double getMtbf(Subsystem ss) {
    // Like most getters, this assumes the subsystem belongs to this chain; an unknown one leaves
    // pss null and the call throws NullPointerException.
    PSubsystem pss = ssToPss.get(ss);
    return pss.getMtbf();
  }

  /**
   * Unlike the other getters, it returns 0 for a subsystem with no node instead of failing.
   */
  public double getLambda(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    if(pss==null){
      return 0;
    }
    return pss.getLambda();
  }

  public double getMttr(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getMttr();
  }

  public double getMtti(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getMtti();
  }

  public double getAvailability(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getAvailability();
  }

  public double getAvailabilityMtti(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getMttiAvailability();
  }

  public double getReliability(Subsystem ss, double t) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getReliability(t);
  }

  public double getReliability(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getReliability();
  }

  public double getReliabilityLowerBound(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    // The reliability bounds are the node's t0 and tf values.
    return pss.getT0();
  }

  public double getReliabilityUpperBound(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getTf();
  }

  public double getCompleteReliability(Subsystem ss, double t) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getCompleteReliability(t);
  }

  public double getCompleteReliability(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getCompleteReliability();
  }

  public double getAnnualProduction(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    // Production scales with the chain's productivity, which is passed into the node's own
    // computation.
    double chainProductivity = chain.getProductivity();
    return pss.getAnnualProduction(chainProductivity);
  }

  public double getOperationTime(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getOperationTime();
  }

  public double getMaintenanceCost(Subsystem ss) {
    PSubsystem pss = ssToPss.get(ss);
    return pss.getMaintenanceCost();
  }

  /**
   * The global cost is the probabilistic failure cost plus the investment quote: for example, 1000
   * plus 250 gives 1250.
   */
  public double getChainGlobalCost() {
    double inef = getChainProbFailureCost();
    Investment investmentData = chain.getInvestmentData();
    double quote = investmentData.getQuote();
    return inef + quote;
  }

  public double getChainProbFailureCost() {
    // costo de falla de la cadena segun la disponibilidad de la raiz
    double avail = getAvailability(chain.getRootSubsystem());
    double hours = Configuration.getInstance().getAnnualOpHours();
    double fc = chain.getChainFailureCost(avail, hours);
    return fc;
  }
  
  public double getChainAnnualProduction() {
    Subsystem ssRoot = chain.getRootSubsystem();
    return getAnnualProduction(ssRoot);
  }

  public Map<Subsystem, Double> createAllAvailMap() {
    // Walks the subsystem tree with preOrden and records each visited subsystem's availability.
    // Any visited subsystem without a node in ssToPss would throw NullPointerException inside
    // getAvailability.
    final Map<Subsystem, Double> availMap = new HashMap<Subsystem, Double>();
    Subsystem ssRoot = chain.getRootSubsystem();
    // recorrido pre-orden por toda la cadena, cada nodo reporta su disponibilidad al mapa.
    ssRoot.preOrden(new IMesNodeVisitor<Subsystem>() {
      @Override
      public void visit(Subsystem ss) {
        double avail = PCalculator.this.getAvailability(ss);
        availMap.put(ss, avail);
      }
    });
    return availMap;
  }
}
