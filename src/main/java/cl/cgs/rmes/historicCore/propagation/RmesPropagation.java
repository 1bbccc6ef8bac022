package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.listeners.model.RmesListener;
import cl.cgs.rmes.utilities.listeners.model.RmesListenerManager;

/**
 * Clase para ejecutar la propagación de fallas en una planta. El método propagate necesita del
 * nodo inicial desde el cual visitará en post_orden y el intervalo (desde-hasta) define el periodo de
 * tiempo que se calculará la propagación.
 *
 */
public class RmesPropagation {

  /**
   * Runs failure propagation over a plant tree, one time chunk at a time.
   */
  private Configuration conf;
  private RmesPropagationVisitor visitor;
  private RmesListenerManager manager = new RmesListenerManager();

  public RmesPropagation() {
    this(Configuration.getInstance());
  }

  public RmesPropagation(Configuration conf) {
    this.conf = conf;
    this.visitor = new RmesPropagationVisitorImpl(conf);
  }

  public final RmesPropagationVisitor getVisitor() {
    return visitor;
  }

  public final void setVisitor(RmesPropagationVisitor visitor) {
    this.visitor = visitor;
  }

  /**
   * Ejecuta secuencialmente todo el proceso de propagación de fallas en una planta, por lo que es
   * un método que podría demorar minutos en ejecutarse.
   */
  public void propagate(IMesNode root, IInterval interval) throws RmesPropagationException {
    propagate(root, interval, new RmesPropagationInput(), new RmesPropagationChunkProcessor[0]);
  }

  /**
   * Ejecuta secuencialmente todo el proceso de propagación de fallas en una planta, por lo que es
   * un método que podría demorar minutos en ejecutarse.
   */
  public void propagate(IMesNode root, IInterval interval, RmesPropagationChunkProcessor... processors) throws RmesPropagationException {
    propagate(root, interval, new RmesPropagationInput(), processors);
  }

  /**
   * Ejecuta secuencialmente todo el proceso de propagación de fallas en una planta, por lo que es
   * un método que podría demorar minutos en ejecutarse.
   */
  public void propagate(IMesNode root, IInterval interval, RmesPropagationInput input) throws RmesPropagationException {
    propagate(root, interval, input, new RmesPropagationChunkProcessor[0]);
  }

  /**
   * Ejecuta secuencialmente todo el proceso de propagación de fallas en una planta; al terminar
   * cada uno de los chunks que componen la propagación se notifica a los listeners registrados
   * con el chunk como parámetro.
   */
  public void propagate(IMesNode root, IInterval interval, RmesPropagationInput input, RmesPropagationChunkProcessor... processors) throws RmesPropagationException {
    long mark = System.currentTimeMillis();
    // Processors are added to the visitor on every call. Reusing the same instance may therefore
    // accumulate them.
    visitor.addProcessors(processors);

    // Runs before any chunk is visited, so an invalid tree fails before work starts.
    RmesPropagationUtils.checkRedundant(root);

    IInterval[] chunks = RmesPropagationUtils.createChunks(interval, input);

    System.out.println(String.format("<> Propagacion iniciada, Planta '%s', Chunks: '%s'", root.getName(), chunks.length));
    // The stockpile helper is initialised once per call, not once per chunk, so its state carries
    // across chunks.
    visitor.getStockpileHelper().init(root);
    try {
      for (IInterval intv : chunks) {
        // The chunk interval must be set before the post-order visit, because every node is
        // processed against it.
        visitor.setChunkInterval(intv);
        root.postOrdenSafe(visitor);
        // The cache is cleared between chunks so data from one chunk does not leak into the next.
        // Listeners are only notified after this.
        visitor.clearCache();
        fireChunkFinished(intv);
      }

    } catch (VisitException ex) {
      // The first visit failure stops the remaining chunks. Chunks already finished have already
      // been reported to listeners.
      throw new RmesPropagationException(ex);
    }
    double time = (System.currentTimeMillis() - mark) / 1000.0;

    System.out.println(String.format("<> Propagacion terminada, Tiempo '%s [s]' ", time));

  }




  private void fireChunkFinished(IInterval chunk) {
    manager.fire(RmesPropagation.this, "chunk.finished", chunk);
  }

  /**
   * Listeners receive the finished chunk interval after each chunk.
   */
  public void addChunkFinishedListener(RmesListener listener) {
    manager.addListener("chunk.finished", listener);
  }
}
