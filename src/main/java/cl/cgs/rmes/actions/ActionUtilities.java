/*
 * Static rule checks for adding, grouping, deleting, pasting and ungrouping subsystems, plus a
 * helper that resets impacts and minimum-to-work values on a parent. Each check reads child counts
 * from the model and compares them with the per-type limits of getMinChilds and getMaxChilds. A
 * check throws WorkspaceException with a message when a rule would break; returning normally means
 * the edit may go ahead. Other checks keep fraction nodes out of redundant, parallel or standby
 * groups and away from redundant-class nodes reached from a paste target. Only updateParent
 * changes the model.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.ISearchCriteria;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.main.WorkspaceException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import org.apache.log4j.Logger;

public class ActionUtilities {

	
	/**
	 * Verifica si se puede agregar una subsystem a un determinado padre 
	 * sin violar reglas.
	 * 
	 * @param parent
	 * @throws WorkspaceException
	 */
	public static void checkAddSerial(Subsystem parent) throws WorkspaceException {
		// Equipment is a leaf and may not hold children. Standby and stockpile parents are
		// rejected whatever their child count, and the stockpile message adds its two-children
		// rule.
		if( parent instanceof Equipment )
			throw new WorkspaceException( Utilities.getString("Bloque_no_puede_contener_hijos" )
			+ ": " + parent.getName());
		if( parent instanceof StandbyMachine ){
			throw new WorkspaceException( Utilities.getString("Padre_no_puede_contener_mas_hijos")
			+ ": " + parent.getName());
		}
		if( parent instanceof StockpileMachine ){
			throw new WorkspaceException( Utilities.getString("Padre_no_puede_contener_mas_hijos")
					+ ": " + parent.getName() 
					+ "\n" 
					+ Keys.get( "Un_nodo_Stockpile_debe_tener_siempre_y_solo_dos_nodos_hijos" ));
		}
		// A parallel parent refuses a new child once it has 3, the same cap as getMaxChilds;
		// linear, fraction and redundant parents pass this check with no limit.
		if( parent instanceof ParallelMachine && parent.getChilds().size() == 3 )
			throw new WorkspaceException( Utilities.getString("Padre_no_puede_contener_mas_hijos")
					+ ": " + parent.getName());
	}

	/**
	 * Verifica que se puede borrar 'removeCount' hijos de 'parent' sin 
	 * violar las reglas
	 * 
	 * @param parent
	 * @param removeCount
	 * @throws WorkspaceException
	 */
	public static void checkDelete(Subsystem parent, int removeCount) throws WorkspaceException {
		// Example: a redundant parent with 3 children and removeCount 2 would keep 1, below its
		// minimum of 2, so the delete is refused. Removing 1 keeps 2 and passes.
		int childCount = parent.getChilds().size();
		int min = getMinChilds( parent );
		if( childCount - removeCount < min ) {
			String minStr = Integer.toString( min );
			throw new WorkspaceException( Utilities.getString("Debe_mantenerse_un_minimo_de_hijos_para_el_padre") + " [" + minStr + "]" );
		}
	}

    /**
     * Checks grouping the nodes in ssList under the new group mm inside parent. Parent must exist
     * and not be Equipment. The list size must fit mm's own limits, and parent must still meet its
     * minimum once the n nodes are replaced by mm. A redundant-style mm may not wrap fractions.
     */
    public static void checkAddMultiple(Subsystem parent, MultipleMachine mm, List<Subsystem> ssList) throws WorkspaceException {
    	if( parent == null ) {
			throw new WorkspaceException ("Accion no posible en la raiz");
        }
		if( parent instanceof Equipment ) {
			throw new WorkspaceException ("Bloque no puede contener hijos: " + parent.getName());
		}
		if( ssList == null || ssList.isEmpty() )
			throw new WorkspaceException("Lista de elements nula o vacia");
		int n = ssList.size();
		int min = getMinChilds( mm );
		int max = getMaxChilds( mm );
		if( n < min || n > max ) {
			String minStr = Integer.toString( min );
			// A maximum above 3 can only be Integer.MAX_VALUE here, so it prints as INF; a
			// parallel mm given 4 nodes reports [2, 3]: 4.
			String maxStr = max > 3 ? "INF" : Integer.toString( max );
			throw new WorkspaceException( Utilities.getString("Cantidad_de_elementos_fuera_de_rango")
			+ " [" + minStr + ", " + maxStr + "]" 
					+ ": " + n );
		}
		int parentChildCount = parent.getChilds().size();
		// The n nodes leave parent and mm takes their place. A stockpile parent with 2 children
		// grouping both ends with 2 - 2 + 1 = 1, below its minimum of 2, and gets the "cannot hold
		// more children" message instead of the range message.
		int diff = parentChildCount - n + 1;
		int parentMin = getMinChilds( parent );
		if( diff < parentMin ) {
			String parentMinStr = Integer.toString( parentMin );
			String diffStr = Integer.toString( diff );
			if( parent instanceof StockpileMachine ) {
				throw new WorkspaceException( Utilities.getString("Padre_no_puede_contener_mas_hijos") + ": " + parent.getName() );
			} else {
				throw new WorkspaceException( Utilities.getString("Cantidad_de_elementos_minima_para_el_padre_fuera_de_rango")
				+ " [" + parentMinStr + "]" 
						+ ": " + diffStr );
			}
		}
		// mm is checked against the nodes it will wrap; a redundant, parallel or standby mm fails
		// if a fraction is found by searching any listed node.
		if( !checkRedundantRestrictions( mm, ssList ) ) {
			String i18nMsg = Keys.Esta_configuracion_no_puede_contener_Fraccionamientos_o_Equipos_Plantas;
			throw new WorkspaceException( i18nMsg );
		}
	}

	/**
	 * Pasting only adds children, so only the parent's maximum is checked, not its minimum.
	 */
	public static void checkPaste(Subsystem parent, List<Subsystem> ssList) throws WorkspaceException {
		if( parent instanceof Equipment )
			throw new WorkspaceException(Utilities.getString("Bloque_no_puede_contener_hijos")
			+ ": " + parent.getName());
		if( ssList == null || ssList.isEmpty() )
			throw new WorkspaceException("Lista de elements nula o vacia" );
		int n = ssList.size();
		int parentChildCount = parent.getChilds().size();
		// Example: a standby parent with 1 child pasting 2 nodes gives total 3, above its maximum
		// of 2, so the paste is refused.
		int total = parentChildCount + n;
		int parentMax = getMaxChilds( parent );
		if( total > parentMax ) {
			String maxStr = Integer.toString( parentMax );
			throw new WorkspaceException( Utilities.getString("Cantidad_de_elementos_maxima_para_el_padre_fuera_de_rango")
			+ " [" + maxStr + "]"
					+ ": " + total);
		}
		// Here the parent itself is the group whose type decides whether fractions may come in; an
		// Equipment parent has already been refused above.
		if( !checkRedundantRestrictions( parent, ssList ) ) {
			String i18nMsg = Keys.Esta_configuracion_no_puede_contener_Fraccionamientos_o_Equipos_Plantas;
			throw new WorkspaceException( i18nMsg );
		}
		// Se comprueban los padres solamente si hay algun fraccionamiento dentro de la lista
		boolean fractionFound = false;
		for( Subsystem ss : ssList )
			if( ss.getMesNodeType().isFraction() ) {
				fractionFound = true;
				break;
			}
		// Only a pasted node whose own type is a fraction triggers the bottom-up check started at
		// parent; the loop stops at the first one found.
		if( fractionFound )
			checkParentsToAllowFraction( parent );
	}

	public static void checkUngroup(Subsystem parent, Subsystem mm) throws WorkspaceException {
		int n = mm.getChilds().size();
		int parentChildCount = parent.getChilds().size();
		// Ungrouping removes mm and moves its children to parent. A parallel parent with 2
		// children ungrouping a node with 3 children gets 2 + 3 - 1 = 4, above 3, so it is
		// refused.
		int toAdd = parentChildCount + n - 1;
		int parentMax = getMaxChilds( parent );
		if( toAdd > parentMax ) {
			String parentMaxStr = Integer.toString( parentMax );
			String toAddStr = Integer.toString( toAdd );
			throw new WorkspaceException( Utilities.getString("Cantidad_de_elementos_maxima_para_el_padre_fuera_de_rango")
			+ " [" + parentMaxStr + "]"
					+ ": " + toAddStr );
		}
	}

	/**
	 * Linear, fraction and stockpile groups accept any list. Equipment accepts none. Redundant,
	 * parallel and standby accept only lists with no fraction inside. Any other class throws an
	 * unchecked exception.
	 */
	private static boolean checkRedundantRestrictions(Subsystem mc, List<Subsystem> ssList) {
		if( mc instanceof LinearMachine || mc instanceof FractionMachine 
				|| mc instanceof StockpileMachine )
			return true;
		else if( mc instanceof Equipment )
			return false;
		else if( mc instanceof RedundantMachine || mc instanceof ParallelMachine 
				|| mc instanceof StandbyMachine )
			return !containsFraction( ssList );
		else
			throw new RuntimeException( "Tipo de MachineCollector no soportado: " + mc.getClass().getSimpleName() );
	}

	/**
	 * Stops at the first listed subsystem whose search finds a fraction; an empty list gives
	 * false.
	 */
	private static boolean containsFraction(List<Subsystem> ssList) {
		boolean containsFraction = false;
		for( Subsystem ss : ssList ) {
			containsFraction = checkChildrenForFractionMachines( ss );
			if( containsFraction )
				break;
		}
		return containsFraction;
	}

	private static boolean checkChildrenForFractionMachines(Subsystem ss) {
		// Only the node type's isFraction flag is tested; a non-null result means some node
		// matched.
		Subsystem fractionOrEqPlant = ss.search( new ISearchCriteria() {
			public boolean isFound(Subsystem ss) {
				MesNodeType type = ss.getMesNodeType();
				return type.isFraction();
			}
		} );
		return fractionOrEqPlant != null;
	}

	/**
	 * default 's son:
	 * -------------------------
	 * Composite...............min=1   max=infinity
	 * Linear, Fraction........min=1   max=infinity
	 * Redundant...............min=2   max=infinity
	 * Parallel................min=2   max=3
	 * StandBi.................min=2   max=2 
	 * Stockpile...............min=2   max=2
	 * Equipment...............min=0   max=0
	 *
	 * @param mc
	 * @return cantidad minima de hijos
	 */
	public static int getMinChilds(Subsystem mc) {
		// The root gets at least 1 child whatever its node type, and getMaxChilds gives it no
		// upper limit.
		if( mc.isRoot() )
			return 1;
		Subsystem ss = mc;
		MesNodeType type = ss.getMesNodeType();
		// Any node type not in this switch throws a RuntimeException with no message, not a
		// WorkspaceException.
		switch( type ) {
			case REDUNDANT:
				return 2;
			case PARALLEL:
				return 2;
			case FRACTION:
				return 1;
			case LINEAR:
				return 1;
			case STANDBY:
				return 2;
			case STOCKPILE:
				return 2;
			case EQUIPMENT:
				return 0;
			default:
				throw new RuntimeException();
		}
	}

	/**
	 * Integer.MAX_VALUE means no limit. checkAddMultiple prints any maximum above 3 as INF, and
	 * checkPaste compares child totals against it.
	 */
	public static int getMaxChilds(Subsystem mc) {
		if( mc.isRoot() )
			return Integer.MAX_VALUE;
		Subsystem ss = mc;
		MesNodeType type = ss.getMesNodeType();
		switch( type ) {
			case REDUNDANT:
				return Integer.MAX_VALUE;
			case PARALLEL:
				return 3;
			case FRACTION:
				return Integer.MAX_VALUE;
			case LINEAR:
				return Integer.MAX_VALUE;
			case STANDBY:
				return 2;
			case STOCKPILE:
				return 2;
			case EQUIPMENT:
				return 0;
			default:
				throw new RuntimeException();
		}
	}

	// Metodo para actualizar un nodo padre.
	public static void updateParent(Subsystem parent) {
		// Fraction parents get impacts from setDefaultImpacts. Redundant parents leave their
		// children's impacts as they are. Every other parent has each child's impact reset to 1.0.
		if( parent instanceof FractionMachine ) {
			FractionMachine fm = (FractionMachine) parent;
			// Hay que asignar impactos a sus hijos
			fm.setDefaultImpacts();
			// Hay que validar la cantidad minima para trabajar
			int count = fm.getChildCount();
			int minToWork = fm.getMinToWork();
			// minToWork is clamped down to the current child count, so a minToWork of 3 with 2
			// children becomes 2; a lower value is kept.
			if( minToWork > count )
				fm.setMinToWork( count );
		}
		else if( parent instanceof RedundantMachine ) {
			RedundantMachine redundant = (RedundantMachine) parent;
			int count = redundant.getChildCount();
			int minToWork = redundant.getMinToWork();
			if( minToWork > count )
				redundant.setMinToWork( count );
		} else {
			// hay que asignar impactos a sus hijos
			List<Subsystem> ssList = parent.getChilds();
			for( Subsystem ss : ssList )
				ss.setImpact( 1.0 );
		}
	}

	/**
	 * Throws if the visit met any redundant-class node, with the same message used for the
	 * fraction rule in checkAddMultiple and checkPaste.
	 */
	public static void checkParentsToAllowFraction(Subsystem ss) throws WorkspaceException {
		CheckForParallelStandByRedundantVisitor visitor = new CheckForParallelStandByRedundantVisitor();
		ss.bottomUpVisit( visitor );
		if( visitor.isRedudantFound() ) {
			String msg = Keys.Esta_configuracion_no_puede_contener_Fraccionamientos_o_Equipos_Plantas;
			throw new WorkspaceException ( msg );
		}
	}

	/**
	 * Only records whether a redundant-class node was seen. The flag is never reset, so each
	 * instance serves one visit.
	 */
	private static class CheckForParallelStandByRedundantVisitor implements IMesNodeVisitor<Subsystem> {

		private static Logger logger = Logger.getLogger( CheckForParallelStandByRedundantVisitor.class );
		private boolean redundantFound = false;

		public CheckForParallelStandByRedundantVisitor() {};

		public boolean isRedudantFound() {
			return redundantFound;
		}

		public void visit(Subsystem ss) {
			// Sets the flag and logs the node at debug level; later nodes cannot clear it.
			if( ss.getMesNodeType().isRedundantClass() ) {
				redundantFound = true;
				logger.debug( "Se encontr\u00f3 un parent no compatible: " + ss.getName() + "(nick: " + ss.getNickname() + ") - " + ss.getClass() );
			}
		}
	}
}
