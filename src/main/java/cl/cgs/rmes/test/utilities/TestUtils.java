/*
 * Builds fixtures for plant-reliability tests and prints diagnostic views of a plant tree. The
 * tuple helpers turn date strings into intervals through TestUtilities and wrap them as typed
 * Tuple records. load then stores such tuples in a new Repository named after a subsystem's
 * nickname, registers it with the chain's repository manager and recomputes that subsystem's
 * historic data. The factory helpers build each machine kind with its parameters set, and the
 * printing methods walk the subsystem tree in pre-order to write indented rows, per-type counts or
 * alias lists. The date helpers parse and format with fixed patterns, and prune delegates to
 * TestUtilsPrune.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.resources.Utilities;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestUtils {

	/**
	 * Both strings go unchanged to TestUtilities.createInterval, so they must follow the pattern
	 * that method parses.
	 */
	public static IInterval interval(String fromStr, String toStr) {
		return TestUtilities.createInterval(fromStr, toStr);
	}

	public static Tuple tuple(String fromStr, String toStr, TupleType tt) {
		IInterval interval = TestUtilities.createInterval(fromStr, toStr);
		Tuple tuple = new Tuple(interval);
		tuple.setTupleType(tt);

		return tuple;
	}

	/**
	 * Builds timestamps from a day plus whole hours: for a day text D with from "08" and to "10",
	 * the interval runs from "D 08:00:00" to "D 10:00:00", so each hour must be given exactly as
	 * it should appear before ":00:00".
	 */
	public static Tuple tuple(String day, String from, String to, TupleType tt) {
		final String fromStr = day + " " + from + ":00:00";
		final String toStr = day + " " + to + ":00:00";

		IInterval interval = TestUtilities.createInterval(fromStr, toStr);
		Tuple tuple = new Tuple(interval);
		tuple.setTupleType(tt);

		return tuple;
	}

	/**
	 * Same as the four-argument form, and also tags the tuple with the failure mode id mf.
	 */
	public static Tuple tuple(String day, String from, String to, TupleType tt, String mf) {
		final String fromStr = day + " " + from + ":00:00";
		final String toStr = day + " " + to + ":00:00";

		IInterval interval = TestUtilities.createInterval(fromStr, toStr);
		Tuple tuple = new Tuple(interval);
		tuple.setTupleType(tt);
		tuple.setFailureModeId(mf);

		return tuple;
	}

	/**
	 * Wraps a single tuple in a mutable list, the shape load(Subsystem, List, Chain) expects.
	 */
	public static List<Tuple> tupleList(String day, String from, String to, TupleType tt) {
		List<Tuple> tuples = new ArrayList<>();

		tuples.add(tuple(day, from, to, tt));

		return tuples;
	}

	public static List<Tuple> tupleList(String day, String from, String to, TupleType tt, String mf) {
		List<Tuple> tuples = new ArrayList<>();

		tuples.add(tuple(day, from, to, tt, mf));

		return tuples;
	}

	/**
	 * Copies the varargs into a list and delegates. Passing no tuples still loads an empty list,
	 * because the delegate skips only a null list.
	 */
	public static void load(Subsystem ss, Chain chain, Tuple... tuples) {
		List<Tuple> list = new ArrayList<>();
		for (final Tuple t : tuples) {
			list.add(t);
		}

		load(ss, list, chain);
	}

	/**
	 * A null list leaves the subsystem untouched. Otherwise the tuples receive the subsystem
	 * nickname before being stored under it, the repository is registered with the chain, and
	 * processTuples and setDistribution run before setRepository. For equipment, the data source
	 * becomes DATA, and the user MTBF and operation time are copied from the historic data just
	 * processed.
	 */
	public static void load(Subsystem ss, List<Tuple> tuples, Chain chain) {

		if (tuples != null) {
			final String nick = ss.getNickname();
			// Each call creates a new repository keyed by the nickname, so repeated calls add one
			// more repository to the manager every time.
			Repository aedb = new Repository(nick);

			TestUtilities.updateNickForTuples(tuples, nick);

			aedb.put(nick, tuples);
			IRepositoryManager repositoryManager = chain.getRepositoryManager();
			repositoryManager.addRepository(aedb);

			IHistoricData hd = ss.getImportedData();
			hd.processTuples();
			hd.setDistribution();
			hd.setRepository(aedb);

			if (ss.isEquipment()) {
				Equipment eq = (Equipment) ss;
				eq.setDataSourceType(EquipmentDataSourceType.DATA);

				double ot = hd.getOperationTime();

				eq.setUserMtbf(hd.getMtbf());
				eq.setUserOperationTime(ot);
			}
		}
	}

	public static Equipment createEquipment(String name) {
		return new Equipment(name);
	}

	public static Equipment createEquipment(String name, double impact) {
		Equipment eq = new Equipment(name);
		eq.setImpact(impact);
		return eq;
	}

	public static LinearMachine createLinear(String name) {
		return new LinearMachine(name);
	}

	public static RedundantMachine createRedundant(String name) {
		return new RedundantMachine(name);
	}

	/**
	 * minToWork is stored exactly as given; this helper does no range check.
	 */
	public static RedundantMachine createRedundant(String name, int minToWork) {
		RedundantMachine r = new RedundantMachine(name);
		r.setMinToWork(minToWork);
		return r;
	}

	/**
	 * All four stockpile parameters are copied as given, with no validation.
	 */
	public static StockpileMachine createStockpile(String name, double inStream, double outStream, double q0,
			double qmax) {

		StockpileMachine sp = new StockpileMachine(name);
		sp.setInStream(inStream);
		sp.setOutStream(outStream);
		sp.setQ0(q0);
		sp.setQMax(qmax);
		return sp;
	}

	/**
	 * The PrintWriter wraps System.out and is flushed rather than closed, so buffered output
	 * appears while standard output stays open.
	 */
	public static void printPlant(Workspace ws) throws VisitException {
		PrintWriter writer = new PrintWriter(System.out);
		printPlant(ws.getChain(), writer);

		writer.flush();
	}

	public static void printPlant(Chain chain) throws VisitException {
		PrintWriter writer = new PrintWriter(System.out);
		printPlant(chain, writer);

		writer.flush();
	}

	/**
	 * Makes two passes. The first pre-order walk records each subsystem's depth (root 0, child =
	 * parent + 1), which works because pre-order visits a parent before its children. The second
	 * walk writes one line per node, indented two spaces per level, with its name, nickname, node
	 * type, impact and minToWork separated by " | ".
	 */
	public static void printPlant(Chain chain, final Writer writer) throws VisitException {

		Subsystem ssRoot = chain.getRootSubsystem();

		final Map<Subsystem, Integer> ssToLevel = new HashMap<>();

		ssRoot.preOrden(new IMesNodeVisitor<Subsystem>() {

			@Override
			public void visit(Subsystem node) {
				// A node with no parent is the root and sits at depth 0.
				if (node.getParent() == null) {
					ssToLevel.put(node, 0);
				}
				else {
					int parentLevel = ssToLevel.get(node.getParent());
					ssToLevel.put(node, parentLevel + 1);
				}
			}
		});

		ssRoot.preOrdenSafe(new IMesNodeSafeVisitor<Subsystem>() {

			@Override
			public void visit(Subsystem node) throws VisitException {
				try {
					String tab = tab(ssToLevel.get(node));
					writer.append(tab);
					writer.append(node.getName());
					writer.append(" | ");
					writer.append(node.getNickname());
					writer.append(" | ");
					writer.append(node.getMesNodeType().toString());
					writer.append(" | ");
					writer.append(Double.toString(node.getImpact()));
					writer.append(" | ");
					writer.append(Double.toString(node.getImpact()));
					writer.append(" | ");
					writer.append(Integer.toString(node.getMinToWork()));
					writer.append("\n");
				} catch (IOException ex) {
					throw new VisitException(node, ex);
				}
			}
		});
	}

	/**
	 * Accepts null and swallows close failures, so it can be called unconditionally in cleanup
	 * code.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ex) {
				// ignore IOException
			}
		}
	}

	/**
	 * Counts nodes in one pre-order pass. Each node falls into at most one bucket, tested in the
	 * order equipment, linear, fraction, redundant, parallel, standby, so any other node type goes
	 * uncounted. The data interval is printed as dd/MM/yyyy HH:mm:ss, or left blank when
	 * getDataInterval returns null.
	 */
	public static void printStatistics(Workspace ws) {

		Chain chain = ws.getChain();
		Subsystem ssRoot = chain.getRootSubsystem();

		// An array lets the anonymous visitor update the counts; slots 0 to 5 follow the order of
		// the type checks below.
		final int counter[] = new int[6];

		ssRoot.preOrden(new IMesNodeVisitor() {

			@Override
			public void visit(IMesNode node) {

				MesNodeType type = node.getMesNodeType();

				if (type.isEquipment()) {
					counter[0] += 1;
				}
				else if (type.isLinear()) {
					counter[1] += 1;
				}
				else if (type.isFraction()) {
					counter[2] += 1;
				}
				else if (type.isRedundant()) {
					counter[3] += 1;
				}
				else if (type.isParallel()) {
					counter[4] += 1;
				}
				else if (type.isStandby()) {
					counter[5] += 1;
				}
			}
		});

		IInterval intv = Utilities.getDataInterval(ssRoot);

		String intvStr = "";

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

		if (intv != null) {
			String strFrom = sdf.format(intv.getFromAsDate());
			String strTo = sdf.format(intv.getToAsDate());

			intvStr = strFrom + " - " + strTo;
		}

		System.out.println("------------------------------------------------------------");
		System.out.println("Estadisticas Planta '" + ssRoot.getName() + "'");
		System.out.println("------------------------------------------------------------");
		System.out.println("Intv. Datos : " + intvStr);
		System.out.println("Nro Eqs     : " + counter[0]);
		System.out.println("Nro Lineas  : " + counter[1]);
		System.out.println("Nro Fracs   : " + counter[2]);
		System.out.println("Nro Reds    : " + counter[3]);
		System.out.println("Nro Pars    : " + counter[4]);
		System.out.println("Nro Stbs    : " + counter[5]);
		System.out.println("");
	}

	/**
	 * Collects the subsystems whose alias list is non-null and non-empty, in pre-order. It then
	 * prints their total and one line each, with the aliases inside brackets and a space after
	 * each alias.
	 */
	public static void printAliasses(Workspace ws) {

		Chain chain = ws.getChain();
		Subsystem ssRoot = chain.getRootSubsystem();

		final List<Subsystem> ssList = new ArrayList<>();

		ssRoot.preOrden(new IMesNodeVisitor<Subsystem>() {

			@Override
			public void visit(Subsystem node) {

				List<String> list = node.getAlias();

				if (list != null && !list.isEmpty()) {
					ssList.add(node);
				}
			}
		});

		Utilities.getDataInterval(ssRoot);
		
		System.out.println("------------------------------------------------------------");
		System.out.println("Subsustemas con aliases, Total '" + ssList.size() + "'");
		System.out.println("------------------------------------------------------------");
		
		for (Subsystem ss : ssList) {
			List<String> alias = ss.getAlias(); 
			
			StringBuilder sb = new StringBuilder();
			sb.append("[ ");
			
			for (String s : alias) {
				sb.append(s);
				sb.append(" ");
			}
			
			sb.append(" ]");
			
			System.out.println(ss.getName() + ": " + sb.toString());
		}
		
		System.out.println("");
	}

	/**
	 * Parses the pattern "dd-MM-yy, HH:mm:ss", e.g. "05-03-15, 14:30:00".
	 */
	public static Date toDate(String strDate) {
		return toDateWithFormat(strDate, "dd-MM-yy, HH:mm:ss");
	}

	public static String formatDate(Date date) {
		return formatDateWithFormat(date, "dd-MM-yy, HH:mm:ss");
	}

	/**
	 * Parses the slash pattern without a comma, e.g. "05/03/15 14:30:00".
	 */
	public static Date toDate2(String strDate) {
		return toDateWithFormat(strDate, "dd/MM/yy HH:mm:ss");
	}

	public static String formatDate2(Date date) {
		return formatDateWithFormat(date, "dd/MM/yy HH:mm:ss");
	}

	/**
	 * Creates a new formatter per call instead of sharing one, since SimpleDateFormat is not
	 * thread-safe. Unparseable input surfaces as an unchecked RuntimeException wrapping the
	 * ParseException.
	 */
	public static Date toDateWithFormat(String strDate, String strFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		try {
			return sdf.parse(strDate);
		} catch (ParseException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static String formatDateWithFormat(Date date, String strFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		return sdf.format(date);
	}

	/**
	 * Uses TEN_MINUTES as the default precision.
	 */
	public static void printDetentionsForADay(Chain chain, Date day) {
		printDetentionsForADay(chain, day, Precision.TEN_MINUTES);
	}

	public static void printDetentionsForADay(Chain chain, Date day, Precision precision) {
		PrintDetentionsForADay impl = new PrintDetentionsForADay(chain, day, precision);

		impl.print();
	}

	/**
	 * Returns two spaces per level: tab(3) gives six spaces, and zero or a negative n gives an
	 * empty string.
	 */
	public static String tab(int n) {

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < n; i++) {
			sb.append("  ");
		}

		return sb.toString();
	}

	public static Workspace prune(Subsystem ssSource, String wsPruneName, IInterval pruneDataInterval) {

		TestUtilsPrune prune = new TestUtilsPrune();

		return prune.prune(ssSource, wsPruneName, pruneDataInterval);
	}
}
