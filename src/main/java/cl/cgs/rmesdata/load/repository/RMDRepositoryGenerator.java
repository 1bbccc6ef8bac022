/*
 * Background task that stores extracted tuples in the chain's repositories after asking the user.
 * With no repositories, it creates one named DEFAULT_REPO_NAME, registers it and imports it into
 * the plant. If a repository is marked as used, it replaces that one with a new filled repository;
 * otherwise it only tells the user to activate one. After a save with a main panel attached, the
 * panel saves its dates and enables the stop import components. For an administrator, it then
 * offers to upload the plant to the server.
 */
package cl.cgs.rmesdata.load.repository;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.RepositoryExtended;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.server.URLSuite;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.cgs.rmes.utilities.historic.TupleListUtilities;
import cl.cgs.rmesdata.gui.RMDMainPanel;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JOptionPane;

public class RMDRepositoryGenerator extends IndeterminateMesTask {

    public static final String DEFAULT_REPO_NAME = "Repositorio_RMESdata";

    /**
     * May be null, as in main; then the post-save panel step and the upload are skipped.
     */
    private RMDMainPanel parent;

    /**
     * Tuples keyed by string, in the shape RMDRepositoryExtractor produces; passed to
     * fillAndReprocess.
     */
    private Map<String, List<Tuple>> tupleMap;

    private Chain chain;

    private boolean status = true;

    public RMDRepositoryGenerator(Map<String, List<Tuple>> tupleMap, Chain chain, RMDMainPanel parent) {
        this.tupleMap = tupleMap;
        this.chain = chain;
        this.parent = parent;
    }

    @Override
    public void run() {

        // Set only after a confirmed save; it gates the panel update and the upload at the end of
        // run.
        boolean newRepoEnabled = false;

        IRepository repoInUse = null;
        IRepositoryManager repositoryManager = chain.getRepositoryManager();
        List<IRepository> repositories = repositoryManager.getRepositories();
        // The new repository is built up front for both save branches but is filled only after the
        // user confirms.
        RepositoryExtended newRepo = new RepositoryExtended(DEFAULT_REPO_NAME);

        if (repositories.isEmpty()) {

            // Mensaje de advertencia al usuario que desea guardar en el Repositorio
            int confirm = JOptionPane.showConfirmDialog(null, RMDRepositoryLoader.MSG_REPOSITORIO_VACIO,
                    Keys.get("Guardar_en_el_repositorio"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            // On NO nothing is saved and newRepoEnabled stays false.
            if (confirm == JOptionPane.YES_OPTION) {

                // Creación del Repositorio 
                // Se guardan las detenciones extraídas en dicho repositorio
                newRepo.fillAndReprocess(tupleMap, chain);

                // Actualización de Repositorios dentro de RMES Data
                repositoryManager.addRepository(newRepo);

                // Se guardan las detenciones en la planta On-Line
                IRepository iRepo = newRepo;
                // The new repository is registered with the manager before it is imported into the
                // plant.
                repositoryManager.importToPlant(iRepo, chain);
                newRepoEnabled = true;

            }

        } else {

            // The loop has no break, so if several repositories report isUsed, the last one in
            // list order is the one replaced.
            for (IRepository rep : repositories) {
                if (rep.isUsed()) {
                    repoInUse = rep;
                }
            }

            if (repoInUse != null) {

                // Mensaje de advertencia al usuario que desea guardar en el Repositorio
                String MSG_REPOSITORIO_ACTIVO = RMDRepositoryLoader.MSG_REPOSITORIO_ACTIVO_1 + "\"" + repoInUse.getAlias() + "\". " + RMDRepositoryLoader.MSG_REPOSITORIO_ACTIVO_2;
                // The prompt quotes the alias of the repository that is about to be replaced.
                int confirm = JOptionPane.showConfirmDialog(null, MSG_REPOSITORIO_ACTIVO,
                        Keys.get("Guardar_en_el_repositorio"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                if (confirm == JOptionPane.YES_OPTION) {

                    // Se guardan las detenciones extraídas en dicho repositorio
                    newRepo.fillAndReprocess(tupleMap, chain);

                    // Actualización de Repositorios dentro de RMES Data
                    repositoryManager.replace(repoInUse, newRepo, chain);
                    // Here replace swaps the used repository for the new one; unlike the
                    // empty-list branch, this method makes no importToPlant call.
                    newRepoEnabled = true;

                }

            } else {

                //Mensaje de advertencia que debe activar un repositiorio antes de realizar las exportaciones
                JOptionPane.showMessageDialog(null, RMDRepositoryLoader.MSG_REPOSITORIO_INACTIVO,
                        Keys.get("Guardar_en_el_repositorio"), JOptionPane.INFORMATION_MESSAGE);

            }

        }

        // Si se guarda el repositorio, entonces se habilitan las fechas, campo de datos y se sube RMESserver
        if (parent != null && newRepoEnabled) {
            parent.saveFechas();
            parent.setEnabledImportStopsComponents(true);

            // The server upload is offered only when the credential manager reports an
            // administrator session.
            if (RMDCredentialManager.runningAdministrador()) {
                uploadPlanta();
            }

        }

    }

    /**
     * Reads host, port and providerURL from the server properties and asks the user to confirm. It
     * then uploads the project of the chain's workspace. Only the provider URL is passed to the
     * exporter, and the info dialog reports whether uploadPlanta returned true.
     */
    private void uploadPlanta() {

        Properties serverProp = ConfigServer.getServerProperties();

        URLSuite url = new URLSuite();
        url.setHost(serverProp.getProperty("host"));
        url.setPort(serverProp.getProperty("port"));
        url.setProviderURL(serverProp.getProperty("providerURL"));

        int save = ModalSuite.showYesNoDialog(null,
                Keys.get("Esta_seguro_que_desea_exportar_la_planta"), "Guardar Cambios");

        if (save == JOptionPane.YES_OPTION) {

            Workspace ws = chain.getWorkspace();

            PlantExporterUtilities p = new PlantExporterUtilities(
                    ws,
                    this.getClass().getClassLoader(),
                    url.getProviderURL());

            boolean export = p.uploadPlanta(ws.getProject());

            if (export) {

                ModalSuite.showInfo(null, Keys.get("Planta_exportada_correctamente"));

            } else {

                ModalSuite.showInfo(null, Keys.get("Error_subiendo_la_planta"));

            }

        }

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        // Manual check: a chain with one equipment "eq" and two tuples of types MCM and MP whose
        // intervals overlap, the second starting and ending twelve hours after the first.
        Chain chain = new Chain("chain");
        Equipment eq = new Equipment("eq");
        chain.getRootSubsystem().addSubsystem(eq);

        List<Tuple> list = new ArrayList<>();

        Date from = DateUtilities.parse("01/01/2000, 00:00:00");
        Date to = DateUtilities.parse("02/01/2000, 00:00:00");

        Tuple tuple = new Tuple(from, to);
        tuple.setTupleType(TupleType.MCM);

        list.add(tuple);

        from = DateUtilities.parse("01/01/2000, 12:00:00");
        to = DateUtilities.parse("02/01/2000, 12:00:00");

        tuple = new Tuple(from, to);
        tuple.setTupleType(TupleType.MP);

        list.add(tuple);

        Map<String, List<Tuple>> map = new HashMap<>();
        map.put("eq", list);

        // A null parent runs only the repository step; run executes on the calling thread, and the
        // equipment's tuples are printed afterwards.
        RMDRepositoryGenerator test = new RMDRepositoryGenerator(map, chain, null);

        test.run();

        TupleListUtilities.printList(eq.getTuples());

    }

}
