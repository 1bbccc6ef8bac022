/*
 * Stateless no-interface bean with a write path and a read path for tuples. The write path
 * replaces the stored tuple rows of a plant's chain. uploadTuplas checks permissions, finds the
 * plant, deletes every existing Tuplas row of its chain and persists one new row per transport
 * object, all in one container transaction. The read path walks a loaded Chain's subsystem tree in
 * preorder into a Subsystem-to-tuples map. It then renders MP/MC tuples either as hand-built JSON
 * text or as org.json arrays. The beans are stateless, so the injected collaborators are the only
 * state they share.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.Utilities;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Tuplas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import org.json.JSONArray;
import org.json.JSONObject;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
@LocalBean
public class TuplesManagmentBean {

    /**
     * JPA controller used by uploadTuplas to find the plant and to remove and persist tuple rows.
     */
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    /**
     * Supplies the permission level that uploadTuplas checks before touching any data.
     */
    @EJB
    private IUtilitiesLocal iutilities;
    /**
     * Loads a plant's Chain with its tuples for getTuplasMcJson; the interface declares
     * EngineRuntimeException for that load.
     */
    @EJB
    IRepositorioLocal  irepositorio ;

    public TuplesManagmentBean() {

    }

    /**
     * REQUIRED joins the caller's transaction or starts one, so the deletions and inserts below
     * run in the same transaction.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public boolean uploadTuplas(int idPlanta, List<EngineSsTuple> engineSsTupleList) throws EngineRuntimeException {
        // The permission check runs against the "Planta" node type, and any level under 3 is
        // rejected before the database is read; for example, level 2 throws here.
        if (iutilities.checkPermisosOnNode(idPlanta, "Planta") < 3) {
            throw new EngineRuntimeException("No tiene permisos para subir tuplas a la planta");
        }

        // Every exception inside this block, including the "La planta no existe" one, is wrapped
        // again as a new EngineRuntimeException with the original as its cause.
        try {
            Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);

            if (p == null) {
                throw new EngineRuntimeException("La planta no existe");
            }

            // Tuples hang off the plant's chain rather than the plant itself; a plant with no
            // chain fails here with a NullPointerException that the catch wraps.
            List<Tuplas> tuplasList = p.getIdChain().getTuplasList();

            // Existing rows are removed one by one by id, so an upload replaces the chain's whole
            // tuple set instead of merging into it; a null list skips the deletion.
            if (tuplasList != null) {
                for (Tuplas tupla : tuplasList) {
                    fcRmesEngineJpaControllerLocal.removeTuplas(tupla.getIdTupla());
                }
            }

            // An empty list leaves the chain with no tuples and still returns true.
            for (EngineSsTuple engineSsTuple : engineSsTupleList) {
                Tuplas tuplas = new Tuplas();
                tuplas.setCausa(engineSsTuple.getCausa());
                tuplas.setCosto(engineSsTuple.getCosto());
                tuplas.setDetSistema(engineSsTuple.getDetSistema());
                // BigInteger.valueOf takes a long, so the duration is widened to fit the entity
                // column.
                tuplas.setDuracion(BigInteger.valueOf(engineSsTuple.getDuracion()));
                tuplas.setSintoma(engineSsTuple.getSintoma());
                tuplas.setFechaHora(engineSsTuple.getFecha_hora());
                tuplas.setImpacto(engineSsTuple.getImpacto());
                tuplas.setMFalla(engineSsTuple.getMFalla());
                tuplas.setOrden(engineSsTuple.getOrden());
                tuplas.setTipo(engineSsTuple.getTipo());
                tuplas.setNickname(engineSsTuple.getNickname());
                // Each new row is linked to the same chain whose old rows were just deleted.
                tuplas.setIdChain(p.getIdChain());
                fcRmesEngineJpaControllerLocal.persist(tuplas);
            }

            // This is the only return; failures never come back as false, only as exceptions.
            return true;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Builds a JSON array text of {"subsystem":nickname,"tuples":[...]} objects, one per equipment
     * subsystem, and skips non-equipment subsystems entirely. The order follows HashMap iteration,
     * not tree order. With no equipment subsystem, the result is "[]", because the last character
     * is then '[' and nothing is trimmed.
     */
    public String getAlltuplesMcMp(Chain chain) {
        Map<Subsystem, List<Tuple>> tupleMap = getTupleMap(chain.getRootSubsystem());
        StringBuilder json = new StringBuilder();
        json.append("[");

        for (Map.Entry<Subsystem, List<Tuple>> entry : tupleMap.entrySet()) {
            Subsystem ss = entry.getKey();
            if (ss.isEquipment()) {

                json.append("{");
                List<Tuple> tuples = entry.getValue();
                json.append("\"subsystem\":");
                json.append("\"");
                json.append(ss.getNickname());
                json.append("\"");
                json.append(",");
                json.append("\"tuples\":");
                json.append("[");
                // getTupleJson returns an empty string when no tuple is MP or MC, which yields
                // "tuples":[] because '[' is not a comma.
                if (tuples.size() > 0) {
                    json.append(getTupleJson(tuples));
                }
                // quita la coma final de la ultima tupla, si la hay
                if (json.charAt(json.length() - 1) == ',') {
                    json.deleteCharAt(json.length() - 1);
                }
                json.append("]");
                json.append("},");
            }
        }
        // Drops the comma written after the last subsystem object, turning "[{...},{...}," into
        // "[{...},{...}".
        if (json.charAt(json.length() - 1) == ',') {
            json.deleteCharAt(json.length() - 1);
        }
        json.append("]");
        return json.toString();
    }

    /**
     * Produces the same text layout as getAlltuplesMcMp, but the map comes from
     * getTupleInRangeMap, using bounds parsed by Utilities.getFormattedDate.
     */
    public String getTuplesMcMp(Chain chain, String from, String to) {
        Date fromDate = Utilities.getFormattedDate(from);
        Date toDate = Utilities.getFormattedDate(to);
        Map<Subsystem, List<Tuple>> tupleMap = getTupleInRangeMap(chain.getRootSubsystem(), fromDate, toDate);

        StringBuilder json = new StringBuilder();
        json.append("[");

        for (Map.Entry<Subsystem, List<Tuple>> entry : tupleMap.entrySet()) {
            Subsystem ss = entry.getKey();
            if (ss.isEquipment()) {

                json.append("{");
                List<Tuple> tuples = entry.getValue();
                json.append("\"subsystem\":");
                json.append("\"");
                json.append(ss.getNickname());
                json.append("\"");
                json.append(",");
                json.append("\"tuples\":");
                json.append("[");
                if (tuples.size() > 0) {
                    json.append(getTupleJson(tuples));
                }
                // quita la coma final de la ultima tupla, si la hay
                if (json.charAt(json.length() - 1) == ',') {
                    json.deleteCharAt(json.length() - 1);
                }
                json.append("]");
                json.append("},");
            }
        }
        if (json.charAt(json.length() - 1) == ',') {
            json.deleteCharAt(json.length() - 1);
        }
        json.append("]");
        return json.toString();
    }

    /**
     * Returns object literals with a comma after each one and no enclosing brackets, for example
     * {"from":1000,"duration":60,"failuremode":"FM1","tupletype":...,"cost":2.5}, so callers must
     * add the brackets and trim the final comma. Tuples that are neither MP nor MC are skipped.
     * "from" is in epoch milliseconds.
     */
    public String getTupleJson(List<Tuple> tuples) {
        StringBuilder json = new StringBuilder();

        for (Tuple tuple : tuples) {
            MesTupleType mesTupleType = tuple.getMesTupleType();

            if (mesTupleType.isMp() || mesTupleType.isMc()) {

                json.append("{");

                Date fromTuple = tuple.getFromAsDate();

                json.append("\"from\":");
                json.append(fromTuple.getTime());
                json.append(",");

                json.append("\"duration\":");
                long duration = tuple.getDuration();
                json.append(duration);
                json.append(",");

                json.append("\"failuremode\":");
                String failureModeId = tuple.getFailureModeId();

                json.append("\"");
                json.append(failureModeId);
                json.append("\"");
                json.append(",");

                json.append("\"tupletype\":");
                json.append("\"");
                json.append(mesTupleType.getShortName());
                json.append("\"");
                json.append(",");

                // StringBuilder writes the double in Java's text form, so 10000000.0 appears as
                // 1.0E7, which is still a valid JSON number.
                double cost = tuple.getCost();
                json.append("\"cost\":");
                json.append(cost);
                json.append("},");
            }
            
        }

        return json.toString();
    }

    /**
     * Unlike getTupleJson, this keeps only MC tuples. It also lets org.json handle quoting and
     * separators, so callers need no trimming.
     */
    public JSONArray getTupleMcJson(List<Tuple> tuples) {

        JSONArray tuplesArray = new JSONArray();

        for (Tuple tuple : tuples) {

            MesTupleType mesTupleType = tuple.getMesTupleType();

            if (mesTupleType.isMc()) {

                System.out.println("hay del tipo mc");

                JSONObject tupleJson = new JSONObject();

                Date fromTuple = tuple.getFromAsDate();

                tupleJson.put("from", fromTuple.getTime());

                tupleJson.put("duration", tuple.getDuration());
                tupleJson.put("failuremode", tuple.getFailureModeId());
                tupleJson.put("tupletype", mesTupleType.getShortName());

                tupleJson.put("cost", tuple.getCost());

                tuplesArray.put(tupleJson);

            }

        }

        return tuplesArray;

    }

    /**
     * The visitor records each subsystem reached by preOrden with its tuple list. The keys sit in
     * a HashMap, so later iteration does not follow the preorder.
     */
    public Map<Subsystem, List<Tuple>> getTupleMap(Subsystem ssRoot) {
        final Map<Subsystem, List<Tuple>> mapSsToTuple = new HashMap<>();
        ssRoot.preOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem ss) {
                mapSsToTuple.put(ss, ss.getTuples());

            }

        });

        return mapSsToTuple;
    }

    public Map<Subsystem, List<Tuple>> getTupleInRangeMap(Subsystem ssRoot, final Date from, final Date to) {
        final Map<Subsystem, List<Tuple>> mapSsToTuple = new HashMap<>();
        ssRoot.preOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem ss) {

            }

        });

        return mapSsToTuple;
    }

    

    /**
     * Builds an array with one object per subsystem whose tuple list is non-empty, equipment or
     * not. The tuples field holds only MC tuples, so a subsystem with only MP tuples appears with
     * an empty array. The subsystem nickname is written under the key "subssytem" exactly as
     * spelled.
     */
    public JSONArray getTuplasMcJson(int idPlanta, String from, String to) {
        Chain chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);

        JSONArray dataSs = new JSONArray();

        Map<Subsystem, List<Tuple>> tupleMap;
        // The range map is used only when both bounds are given; if either one is null, every
        // tuple is considered.
        if (from != null && to != null) {
            Date fromDate = Utilities.getFormattedDate(from);
            Date toDate = Utilities.getFormattedDate(to);
            tupleMap = getTupleInRangeMap(chain.getRootSubsystem(), fromDate, toDate);
        } else {
            tupleMap = getTupleMap(chain.getRootSubsystem());
        }

        for (Map.Entry<Subsystem, List<Tuple>> entry : tupleMap.entrySet()) {
            List<Tuple> tupleList = entry.getValue();
            if (tupleList.size() > 0) {
                JSONObject ob = new JSONObject();
                ob.put("subssytem", entry.getKey().getNickname());
                ob.put("tuples", getTupleMcJson(tupleList));
                dataSs.put(ob);
            }
        }

        return dataSs;
    }

}
