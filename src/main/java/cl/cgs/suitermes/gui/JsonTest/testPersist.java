/*
 * Converts between a JSON array of tree nodes and a Chain of Subsystem objects, in both
 * directions. Each node has an id, a parent id and a data.rmes block. The constructor parses the
 * array and builds one Subsystem per node through fillSs. fillSs also records the root id and each
 * node's parent id in shared fields. A second pass then hangs each child on its parent and wraps
 * the root in a Chain. export2RBD walks that chain and writes every subsystem back with the same
 * keys. An equipment's failure distribution is turned into text with toString and read back by
 * getDistribution.
 */
package cl.cgs.suitermes.gui.JsonTest;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.EquipmentMeanTimesType;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesDoubleWeibull;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class testPersist {

    /**
     * Set only by the constructor's second pass, when it meets the root id; export2RBD reads it
     * and throws NullPointerException if it is still null.
     */
    Chain chain;

    JSONParser jParser = new JSONParser();
    JSONArray jsonArr;
    Subsystem sparent = null;
    /**
     * Keeps ids in file order, since the HashMap below has no order; children are therefore
     * attached to a parent in the order they appear in the file.
     */
    List<String> idList = new ArrayList<>();
    Map<String, Subsystem> idToSs = new HashMap<>();
    Map<String, String> idToIdParent = new HashMap<>();
    /**
     * Id of the last node read whose parent is "#"; fillSs writes it during the first pass and the
     * constructor reads it in the second.
     */
    String root;

    public testPersist() {

        try {
            // The top-level JSON value must be an array; any other value makes the cast throw
            // ClassCastException, which the catch below does not handle.
            Object parsed = jParser.parse(new FileReader("C:/Users/user/Documents/desarrollo/products/suitermes/home/rbd_tree.json"));
            jsonArr = (JSONArray) parsed;

            //array de ids para recorrer el mapa en dos pasos
            //primero netear nodos con id --> ss
            //segundo: setear root a nodos y padres a hijos
            for (int i = 0; i < jsonArr.size(); i++) {

                Object item = jsonArr.get(i);

                JSONObject jObject = (JSONObject) item;
                // fillSs also fills root and idToIdParent, so every node must be read before any
                // parent is looked up; a child may come before its parent in the file.
                Subsystem ss = fillSs(jObject);

                //mapeo del id al objeto ss    
                String id = jObject.get("id").toString();
                // A repeated id is listed twice, but the map keeps only the later Subsystem, so
                // that object is visited twice in the second pass.
                idList.add(id);
                idToSs.put(id, ss);
            }

            //recorrido de objeto ya "nseteados"
            for (String id : idList) {
                //obtener subsystem a partir del id.
                Subsystem subsystem = idToSs.get(id);

                // Only the root becomes the Chain; every other node looks up its parent id from
                // fillSs, maps it to the parent Subsystem and is added to it as a child.
                if (id.equals(root)) {
                    chain = new Chain(subsystem);
                } else {
                    //obterner id de padre.
                    String idParent = idToIdParent.get(id);
                    //obtener objeto ss a partir del id de padre. 
                    Subsystem ssParent = idToSs.get(idParent);
                    //setear subsystem hijo a padre
                    ssParent.addSubsystem(subsystem);

                }
            }

        } catch (ParseException | IOException ex) {
            // Parse and read errors are only logged, so the object is still built, with chain left
            // null.
            Logger.getLogger(testPersist.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Builds one Subsystem from a node and records its parent link. The Subsystem class is chosen
     * by data.nodeType, and equipment also gets its reliability and cost fields. A missing "id",
     * "parent", "nodeType", "name", "nickname" or "alias" key makes toString throw
     * NullPointerException.
     */
    private Subsystem fillSs(JSONObject jObt) {

        /*
             Seteos de datos del json para rmes
         */
        Subsystem machine = null;

        String id = jObt.get("id").toString();
        String parent = jObt.get("parent").toString();

        JSONObject data = (JSONObject) jObt.get("data");
        // Any nodeType that matches none of the names below leaves machine null, so setImpact at
        // the end throws NullPointerException.
        String nodeType = data.get("nodeType").toString() != null ? data.get("nodeType").toString() : "";

        JSONObject rmes = (JSONObject) data.get("rmes");
        String name = rmes.get("name").toString();
        String nick = rmes.get("nickname").toString();

        // json-simple parses whole numbers as Long and others as Double, so impact is read
        // through Number.
        double impact = ((Number) rmes.get("impact")).doubleValue();
        String alias = rmes.get("alias").toString();

        //se debe "cachear" el objeto padre
        if (parent.equals("#")) {
            // "#" marks the root; its parent link is still stored below, but the constructor never
            // looks it up.
            root = id;
        }
        idToIdParent.put(id, parent);

        if (nodeType.equals("linear")) {
            machine = new LinearMachine(name, nick);
        } else if (nodeType.equals("fraction")) {
            machine = new FractionMachine(name, nick);

        } else if (nodeType.equals("parallel")) {
            machine = new ParallelMachine(name, nick);

        } else if (nodeType.equals("redundancy")) {
            machine = new RedundantMachine(name, nick);

        } else if (nodeType.equals("standby")) {
            machine = new StandbyMachine(name, nick);

        } else if (nodeType.equals("Stock_pile")) {
            machine = new StockpileMachine(name, nick);

        } else if (nodeType.equals("equipment")) {
            Equipment eq = new Equipment(name, nick);

            String mode;
            double mtbf;
            double mttr;
            double mtti;
            double uptime;
            String tbfDist;
            double mic;
            double capex;
            double opex;
            double opexVar;
            double scalIndex;
            double npc;

            //manual
            if (rmes.get("mode").equals("manual")) {
                // Any rmes mode other than "manual" reads the same fields from the "auto" block
                // instead. In both blocks mttr comes from the "mtbr" key and mtti from "mtbi",
                // matching the keys export2RBD writes.
                JSONObject manual = (JSONObject) rmes.get("manual");

                mode = manual.get("mode").toString();
                // Numeric fields are read through Number, as impact is.
                mtbf = ((Number) manual.get("mtbf")).doubleValue();
                mttr = ((Number) manual.get("mtbr")).doubleValue();
                mtti = ((Number) manual.get("mtbi")).doubleValue();
                uptime = ((Number) manual.get("uptime")).doubleValue();
                tbfDist = manual.get("tbfd").toString();
                mic = ((Number) manual.get("mic")).doubleValue();
                capex = ((Number) manual.get("capex")).doubleValue();
                opex = ((Number) manual.get("opex")).doubleValue();
                opexVar = ((Number) manual.get("opex_variable")).doubleValue();
                scalIndex = ((Number) manual.get("scaling_index")).doubleValue();
                npc = ((Number) manual.get("npc")).doubleValue();

                // The block read is kept on the equipment, so export2RBD can write the fields back
                // under the same block name.
                eq.setDataSourceType(EquipmentDataSourceType.MANUAL);
            } //auto   
            else {
                JSONObject auto = (JSONObject) rmes.get("auto");

                mode = auto.get("mode").toString();
                mtbf = ((Number) auto.get("mtbf")).doubleValue();
                mttr = ((Number) auto.get("mtbr")).doubleValue();
                mtti = ((Number) auto.get("mtbi")).doubleValue();
                uptime = ((Number) auto.get("uptime")).doubleValue();
                tbfDist = auto.get("tbfd").toString();
                mic = ((Number) auto.get("mic")).doubleValue();
                capex = ((Number) auto.get("capex")).doubleValue();
                opex = ((Number) auto.get("opex")).doubleValue();
                opexVar = ((Number) auto.get("opex_variable")).doubleValue();
                scalIndex = ((Number) auto.get("scaling_index")).doubleValue();
                npc = ((Number) auto.get("npc")).doubleValue();

                eq.setDataSourceType(EquipmentDataSourceType.DATA);
            }

            //seteos para ambo auto y manual
            if (mode.equals("direct")) {
                // Every mode other than "direct" gives DISTRIBUTION.
                eq.setUserMeanTimesType(EquipmentMeanTimesType.DIRECT);
            } else {
                eq.setUserMeanTimesType(EquipmentMeanTimesType.DISTRIBUTION);
            }

            eq.setUserMtbf(mtbf);
            eq.setUserMttr(mttr);
            eq.setUserMtti(mtti);
            eq.setUserMaintencaneCost(mic);
            eq.setUserCapex(capex);
            eq.setUserOpexFixed(opex);
            eq.setUserOperationTime(uptime);
            eq.setUserOpexVariable(opexVar);
            eq.setUserIndiceEscalamiento(scalIndex);
            eq.setUserCapacidadProductiva(npc);
            // getDistribution returns null for text it cannot read, and the equipment then stores
            // a null distribution.
            eq.setUserTbfDist(getDistribution(tbfDist));

            //alias
            eq.addAlias(alias);

            //update a machine
            machine = eq;
        }
        // Runs for every node type, equipment included, because eq was assigned to machine just
        // above.
        machine.setImpact(impact);

        return machine;
    }

    /**
     * Parses text of the form Name(values) with French number format, where a comma is the decimal
     * mark. For example, "Exp(21527,9445)" gives an exponential with 21527.9445. Double Weibull text
     * is read as its toString writes it, in the configured number format. Returns null for
     * "Weibull", for unknown names, and on parse errors.
     */
    private ARmesDistribution getDistribution(String dist) {

        // French format reads a comma as the decimal mark. parse reads the longest number at the
        // start of the string and ignores what follows.
        NumberFormat format = NumberFormat.getInstance(Locale.FRANCE);
        //obtener dist y valores
        String[] arr = dist.split("\\(");

        // Text without "(" leaves arr with one element, and arr[1] throws
        // ArrayIndexOutOfBoundsException, which is not caught.
        String name = arr[0];
        // Everything after the first "(" up to the next one, with the ")" characters removed; the
        // Double Weibull text has a single "(", so this keeps all of its parameters.
        String values = arr[1].replace(")", "");  // solo values:    1,0000 ;2,4000;850,0000
        System.out.println("solo values:    " + values);

        if (name.equals("Exp")) {
            try {
                Number n = format.parse(values);
                RmesExponential e = new RmesExponential(n.doubleValue());
                return e;
            } catch (java.text.ParseException ex) {
                Logger.getLogger(testPersist.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (name.equals("Weibull")) {
        } else if (name.equals("Wbl3P")) {

            // With the text from the comment above, the three parts are "1,0000 ", "2,4000" and
            // "850,0000". They give RmesWeibull3P(1.0, 2.4, 850.0).
            String[] values3P = values.split("\\;");  // solo values:    1,0000 ;2,4000;850,0000
            try {

                Number num1 = format.parse(values3P[0].replace(" ", ""));

                Number num2 = format.parse(values3P[1].replace(" ", ""));

                Number num3 = format.parse(values3P[2]);

                System.out.println("eberebr  " + num1 + "  " + num2 + "  " + num3);

                RmesWeibull3P r = new RmesWeibull3P(num1.doubleValue(), num2.doubleValue(), num3.doubleValue());
                return r;
            } catch (java.text.ParseException ex) {
                Logger.getLogger(testPersist.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else if (name.contains("Double")) {
            /*
             * solo values, as RmesDoubleWeibull.toString writes them (1/a, b, 1/c, d):
             * a:1.000,0000 b:1,50 c:1.000,0000 d:0,66
             */
            //de dejo [] por qué todos remueve todos los alfabicos minusculos.
            String[] valuesDwbl = values.split("[abcd]\\:"); //split con regular expression
            // Splitting "a:1.000,0000 b:1,50 c:1.000,0000 d:0,66" on the labels leaves the text
            // before "a:" at index 0, so the four parameters sit at indexes 1 to 4.
            try {
                double num1 = RmesNumberFormat.parse(valuesDwbl[1]);
                double num2 = RmesNumberFormat.parse(valuesDwbl[2]);
                double num3 = RmesNumberFormat.parse(valuesDwbl[3]);
                double num4 = RmesNumberFormat.parse(valuesDwbl[4]);

                System.out.println("eberebr double  " + num1 + "  " + num2 + "  " + num3 + "   " + num4);

                // Inverting the first and third values undoes the 1/a and 1/c form that toString
                // writes; for example 1000 becomes 0.001. A zero value gives Infinity, because
                // this is double division.
                RmesDoubleWeibull r = new RmesDoubleWeibull(1 / num1, num2, 1 / num3, num4);
                return r;

            } catch (java.text.ParseException ex) {
                Logger.getLogger(testPersist.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

        // Reached only when no branch returned a distribution; it prints the split pieces of the
        // text.
        for (int i = 0; i < arr.length; i++) {
            System.out.println("str: " + arr[i]);
        }

        return null;
    }

    /**
     * Needs chain to be set by a successful constructor run. The nodes are written in post order,
     * so each child comes before its parent; the constructor's two passes read that order back.
     */
    public JSONArray export2RBD() throws VisitException {

        JSONArray jArr = new JSONArray();

        Subsystem root = chain.getRootSubsystem();
        //recorrer la cadena 
        final List<Subsystem> ssList = new ArrayList<>();
        // The visitor only gathers the nodes, so the JSON is built in a separate loop over them.
        root.postOrdenSafe(new IMesNodeSafeVisitor<Subsystem>() {
            @Override
            public void visit(Subsystem ss) throws VisitException {
                ssList.add(ss);
            }
        });

        //armar el json.
        for (int i = 0; i < ssList.size(); i++) {
            Subsystem ss = ssList.get(i);
            //armar json

            //"id": ss.getNickname(),
            JSONObject jss = new JSONObject();
            // The id written is the nickname, and parent links below use the parent's nickname
            // too, so nicknames must be unique for the tree to be read back.
            jss.put("id", ss.getNickname());
            //"text": ss.getName(),
            jss.put("text", ss.getName());

            //parent
            if (ss.getParent() == null) {
                jss.put("parent", "#"); //nodo root
            } else {
                jss.put("parent", ss.getParent().getNickname());
            }

            // A subsystem of none of the classes tested below gets no nodeType key, and fillSs
            // then fails on it when the output is read again.
            JSONObject data = new JSONObject();
            /**
             * "nodeType": "linear", //"Stock_pile", //"fraction",
             * //"parallel"
             */
            if (ss instanceof LinearMachine) {
                data.put("nodeType", "linear");
            } else if (ss instanceof RedundantMachine) {
                data.put("nodeType", "redundancy");
            } else if (ss instanceof FractionMachine) {
                data.put("nodeType", "fraction");
            } else if (ss instanceof StandbyMachine) {
                data.put("nodeType", "standby");
            } else if (ss instanceof ParallelMachine) {
                data.put("nodeType", "parallel");
            } else if (ss instanceof StockpileMachine) {
                data.put("nodeType", "Stock_pile");
            } else if (ss instanceof Equipment) {
                // fillSs builds Equipment only from "equipment".
                data.put("nodeType", "equipment");
            }
            /**
             * "rmes": { "name": "Subsistema 1", "nickname": "Sub1",
             * "alias": "mySubsystem", "impact": 3,
             */

            JSONObject rmes = new JSONObject();

            rmes.put("name", ss.getName());
            rmes.put("nickname", ss.getNickname());
            rmes.put("alias", ss.getAlias());

            // Written for every node, matching fillSs, which reads impact for every node type.
            rmes.put("impact", ss.getImpact());

            if (ss.isEquipment()) {
                JSONObject manual = new JSONObject();
                Equipment eq = (Equipment) ss;

                // The fields are written under the block named by the mode, where the reader
                // looks for them.
                if (eq.getDataSourceType().equals(EquipmentDataSourceType.DATA)) {
                    rmes.put("mode", "auto");
                } else {
                    rmes.put("mode", "manual");
                }
                // fillSs maps any value other than "direct" back to DISTRIBUTION, so these two
                // strings survive a round trip.
                if (eq.getUserMeanTimesType().equals(EquipmentMeanTimesType.DIRECT)) {
                    manual.put("mode", "direct");
                } else {
                    manual.put("mode", "distribution");
                }

                manual.put("mtbf", eq.getUserMtbf());
                manual.put("mtbr", eq.getUserMttr());
                // Written as toString text for getDistribution to parse back; a null distribution
                // makes this call throw NullPointerException.
                manual.put("tbfd", eq.getUserTbfDist().toString());
                manual.put("mtbi", eq.getUserMtti());
                manual.put("uptime", eq.getUserOperationTime());
                manual.put("mic", eq.getUserMaintenanceCost());
                manual.put("capex", eq.getUserCapex());
                manual.put("opex", eq.getUserOpexFixed());
                manual.put("opex_variable", eq.getUserOpexVariable());
                manual.put("scaling_index", eq.getUserIndiceEscalamiento());
                manual.put("npc", eq.getUserCapacidadProductiva());

                rmes.put(eq.getDataSourceType().equals(EquipmentDataSourceType.DATA) ? "auto" : "manual", manual);
            }

            /**
             * "auto": { "tc": 8760, "mtbf": 180, "mtbs": 1, "mtbr": 0.5, "c":
             * 2, "rt": 1, "mic": 100000, "capex": 2000000, "opex": 10000,
             * "opex_variable": 2000, "nopc": 100000000, "scaling_index": 1 }
             */
            data.put("rmes", rmes);
            jss.put("data", data);
            // One object per subsystem, in post order.
            jArr.add(jss);

        }

        return jArr;
    }

    public static void main(String[] args) {

        // Only builds the tree from the file; the result is not used further.
        new testPersist();
    }

}
