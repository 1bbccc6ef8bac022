/*
 * Computes propagated failure data for a tree of MES nodes, one node per visit call. Each visit
 * first loads the node's own imported failures for the context interval. Equipment nodes store
 * that data as their result. Composite nodes split the interval at every date where their own data
 * or a child's data changes, and for each slice combine the children's failures according to the
 * node's type: redundant, fraction, linear or stockpile. Results go into the context cache, so
 * setContext must come before visit and children must be visited before their parents. The scopes
 * and the Aux fields carry state from step to step, so one instance handles one node at a time.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.util.FailureComparatorFractionConsume;
import cl.cgs.rmes.historicCore.util.FailureComparatorFractionConsumeV10;
import cl.cgs.rmes.historicCore.util.ImportedDataProcessor;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCore.util.PropagationUtils;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class PropagationVisitorScoped implements IMesNodeSafeVisitor<IMesNode> {

	private static final PluginLogger LOG = PluginServices.getLogger( PropagationVisitorScoped.class );

	protected PropagationContext context;

	/**
	 * The node being processed. visit sets it, and every process method reads it.
	 */
	protected IMesNode nodeAux;

	/**
	 * scope1 is reset and reused for each slice computation. scope2 holds one child's weighted
	 * contribution in fraction processing before it is accumulated into scope1.
	 */
	protected final Scope scope1 = new Scope();

	protected final Scope scope2 = new Scope();

	/**
	 * Imported failures of the current node. machineDataAux collects the result for composite
	 * nodes only.
	 */
	protected PropagationData importedDataAux;

	protected PropagationData machineDataAux;

	/**
	 * With option 0 the imported data is read without a tuple filter; any other value applies the
	 * context's filter. The option is also passed to every cache call.
	 */
	protected int option;

	protected final ImportedDataProcessor importedProcessor = new ImportedDataProcessor();

	protected PropagationVisitorScopedStockpileProcessorHelper stockpileHelper;

	protected PropagationVisitorScopedRedundantHelper redundantHelper;

	public PropagationVisitorScoped() {
		this.importedProcessor.setProvider( new FailureUnitProviderScope() );
		this.stockpileHelper = new PropagationVisitorScopedStockpileProcessorHelper();
		this.redundantHelper = new PropagationVisitorScopedRedundantHelperV0();
	}

	public void setContext( PropagationContext context ) {
		this.context = context;
	}

	public void setOption( int option ) {

		this.option = option;
	}

	@Override
	public void visit( IMesNode node ) throws VisitException {
		this.nodeAux = node;
		process( option == 0 ? null : this.context.getTupleFilter() );
	}

	protected void process( TupleFilter filter ) throws VisitException {
		// A fresh container on each visit keeps the previous node's data from mixing into this
		// one.
		this.importedDataAux = new PropagationData();
		this.importedProcessor.processImportedData( nodeAux, this.importedDataAux, this.context.getInterval(), filter );

		// Equipment nodes are leaves here, so their imported data is their whole result.
		if( nodeAux.getMesNodeType().isEquipment() ) {
			this.context.putCache( nodeAux, option, this.importedDataAux );
		} else {
			this.machineDataAux = new PropagationData();
			processMachine();
			this.context.putCache( nodeAux, option, this.machineDataAux );
		}
	}

	protected void processMachine() {
		processMachine( true );
	}

	protected void processMachine( boolean clearCache ) {
		// The sorted, duplicate-free dates become slice bounds. For example, own dates {10, 30}
		// and a child date {20} give slices 10-20 and 20-30. With fewer than two dates nothing is
		// added and the stockpile helper is not touched.
		TreeSet<Integer> dates = new TreeSet<>();
		PropagationUtils.fillDates( dates, importedDataAux );

		for( IMesNode child : nodeAux.getChilds() ) {
			// getCache throws if a child has not been visited and stored yet.
			PropagationUtils.fillDates( dates, this.context.getCache( child, option ) );
		}

		// PROCESOS DE UNIDADES COMPUESTAS
		if( dates.size() > 1 ) {
			Iterator<Integer> itDates = dates.iterator();
			int from = itDates.next();
			// The stockpile helper is reset from the interval start to the first date. After the
			// loop it is filled from the last date to the interval end, so the whole interval is
			// covered.
			this.stockpileHelper.reset( nodeAux, this.context.getInterval().getFrom(), from );
			while( itDates.hasNext() ) {
				int to = itDates.next();

				// The type checks run in this order, and the first match decides. A type that
				// matches none of them adds nothing for the slice.
				MesNodeType type = nodeAux.getMesNodeType();
				if( type.isRedundantClass() ) {
					processRedundant( from, to );
				} else if( type.isFraction() ) {
					processFraction( from, to );
				} else if( type.isLinear() ) {
					processLinear( from, to );
				} else if( type.isStockpile() ) {
					processStockpile( from, to );
				}

				// The end of this slice becomes the start of the next one, so the slices are
				// contiguous.
				from = to;
			}

			this.stockpileHelper.fillStockpile( nodeAux, from, this.context.getInterval().getTo() );
		}

		if( clearCache ) {
			for( IMesNode child : nodeAux.getChilds() ) {
				this.context.removeCache( child, option );
			}
		}
	}

	/**
	 * If the node itself has a failure in the slice, that failure is propagated and the children
	 * are ignored. Otherwise each child whose slice failure has positive impact counts as a failed
	 * unit. The helper picks one only when the count reaches fbc. For example, with 3 children and
	 * fbc 2, two failing children reach the helper, while a single failing child propagates
	 * nothing.
	 */
	protected void processRedundant( int from, int to ) {
		this.scope1.reset( from, to );
		this.scope1.fill( importedDataAux );
		if( this.scope1.getFailCount() > 0 ) { // SI EXISTE DETENCION EN LA EXTENDIDA SE PROPAGA
			IFailure fail = this.scope1.toFail();
			if( fail.getImpactInt() > 0 ) {
				this.machineDataAux.add( fail );
			}
			return;
		}

		int fbc = PropagationUtils.getRedundantFailBreakCount( nodeAux );
		int childCount = nodeAux.getChilds().size();
		List<IFailure> units = new ArrayList<>( childCount );
		for( int i = 0; i < childCount; i++ ) {
			IMesNode child = nodeAux.getChilds().get( i );

			this.scope1.reset( from, to );
			this.scope1.fill( context.getCache( child, option ) );
			if( this.scope1.getFailCount() > 0 ) {
				IFailure fail = this.scope1.toFail();
				if( fail.getImpactInt() > 0 ) {
					units.add( fail );
				}
			}
		}

		int failCount = units.size();
		if( failCount >= fbc ) {
			IFailure fSel = redundantHelper.process( units, failCount, fbc);
			if( fSel != null ) {
				// The selected failure's impact is overwritten with this fixed integer, whatever
				// value it had.
				fSel.setImpactInt( 1000000 );
				machineDataAux.add( fSel );
			}
		}
	}

	protected void processFraction( int from, int to ) {
		this.scope1.reset( from, to );
		this.scope1.fill( importedDataAux );

		if( this.scope1.getFailCount() > 0 ) { // SI EXISTE DETENCION EN LA EXTENDIDA SE PROPAGA
			IFailure fail = this.scope1.toFail();
			if( fail.getImpactInt() > 0 ) {
				this.machineDataAux.add( fail );
			}
			return;
		}

		// scope1 still holds the node's own data from the check above, so it must be cleared
		// before the children are accumulated into it.
		this.scope1.reset( from, to );

		List<? extends IMesNode> childs = nodeAux.getChilds();
		for( IMesNode child : childs ) {
			this.scope2.reset( from, to );
			// Each child's failures are weighted by that child's impact before being added into
			// the aggregate.
			this.scope2.fill( context.getCache( child, option ), child.getImpact() );
			this.scope1.accumulate( this.scope2 );
		}

		// The fail count is refreshed after all children are accumulated, so the checks below see
		// the combined state.
		this.scope1.updateFailCount();
		int overInt = PropagationUtils.getFractionOvercapacityInt( nodeAux );
		if( overInt <= 0 ) { // NO HAY OVER
			if( this.scope1.getFailCount() > 0 ) { // PROPAGAR IMPACTO AGREGADO
				IFailure fail = this.scope1.toFail();
				if( fail.getImpactInt() > 0 ) {
					this.machineDataAux.add( fail );
				}
			}
			return;
		}

		// EXISTE OVER
		FractionProcessorType ftp = this.context.getFractionProcessorType();
		// PONDERATE subtracts the overcapacity from the aggregated impact. For example, impact 700
		// with over 300 propagates 400, while impact 250 with over 300 clamps to 0 and adds
		// nothing.
		if( ftp == FractionProcessorType.PONDERATE ) {
			int impactInt = this.scope1.getImpactInt();
			int reduceImpInt = impactInt - overInt;
			reduceImpInt = reduceImpInt <= 0 ? 0 : reduceImpInt;
			if( reduceImpInt > 0 ) { // ACUMULAR FALLA CON IMPACTO DE REDUCCION
				this.scope1.setImpactInt( reduceImpInt );
				IFailure fail = this.scope1.toFail();
				if( fail.getImpactInt() > 0 ) {
					this.machineDataAux.getFailures().add( fail );
				}
			}
		} else // FractionProcessorType.CONSUME
		if( ftp == FractionProcessorType.CONSUME ){
			// CONSUME lets the overcapacity absorb whole units. A single surviving unit is added
			// on its own rather than wrapped in a composite.
			ICompositeFailure cfOfUnits = this.scope1.toComposite();
			processFractionConsume( cfOfUnits, overInt );
			if( cfOfUnits.getElementCount() > 0 ) {
				if( cfOfUnits.getElementCount() == 1 ) {
					machineDataAux.getFailures().add( cfOfUnits.getElementAt( 0 ) );
				} else {
					machineDataAux.getFailures().add( cfOfUnits );
				}
			}
		} else {	    		    			
    		// Any processor type other than PONDERATE or CONSUME stops the run.
    		throw new RuntimeException( "Tipo de procesador para fraccionamiento no soportado" );
		}
	}

	/**
	 * Sorts the units with the comparator for the configured propagation version, then subtracts
	 * each unit's impact from the remaining overcapacity. Fully absorbed units are removed, and
	 * the index stays put so the next unit is read at the same position. Example: over 500 and
	 * sorted impacts [200, 400, 300]. 500-200=300>0, so the first unit is removed. 300-400=-100,
	 * so the next unit keeps 100 and the loop stops, leaving the last unit unchanged. If the
	 * remainder hits exactly 0, that unit is removed and the loop stops.
	 */
	public final void processFractionConsume( ICompositeFailure cfOfUnits, final int overInt ) {
		PropagationVersion version = this.context.getConfiguration().getConfigurationPropagation().getPropagationVersion(); 
		if (version == PropagationVersion.V10) {
			cfOfUnits.sort( FailureComparatorFractionConsumeV10.getInstance() );			
		} else {
			cfOfUnits.sort( FailureComparatorFractionConsume.getInstance() );
		}

		int stackInt = overInt;
		int i = 0;
		while( i < cfOfUnits.getElementCount() ) {
			IFailure fail = cfOfUnits.getElementAt( i );
			int impactInt = fail.getImpactInt();
			stackInt = stackInt - impactInt;

			if( stackInt > 0 ) { // FALLA CONSUMIDA TOTALMENTE POR EL OVER
				cfOfUnits.removeElement( i );
				continue;
			}

			if( Math.abs( stackInt ) > 0 ) {  // QUEDA IMPACTO NO CONSUMIDO EN LA FALLA
				fail.setImpactInt( Math.abs( stackInt ) );

			} else  {
				cfOfUnits.removeElement( i );

			}
			break;
		}
	}

	/**
	 * If the node itself fails in the slice, that failure wins. Otherwise the children's
	 * positive-impact slice failures are collected, and the shared linear helper chooses what to
	 * propagate.
	 */
	protected void processLinear( int from, int to ) {
		this.scope1.reset( from, to );
		this.scope1.fill( importedDataAux );
		if( this.scope1.getFailCount() > 0 ) { // SI EXISTE DETENCION EN LA EXTENDIDA SE PROPAGA
			IFailure fail = this.scope1.toFail();
			if( fail.getImpactInt() > 0 ) {
				this.machineDataAux.add( fail );
			}
			return;
		}

		int n = nodeAux.getChildCount();
		List<IFailure> fails = new ArrayList<>( n );
		for (int i = 0; i < n; i++) {
			this.scope1.reset( from, to );
			IMesNode child2 = nodeAux.getChilds().get( i );
			this.scope1.fill( this.context.getCache( child2, option ) );
			if( this.scope1.getFailCount() > 0 ) {
				IFailure fail = this.scope1.toFail();
				if( fail.getImpactInt() > 0 ) {
					fails.add( fail );
				}

			}
		}

		// The helper instance is shared through the context, so its ODC flag and node are set
		// again before every call.
		this.context.getLinearHelper().setOdcActive( this.context.isOdcActive() );
		this.context.getLinearHelper().setNode( nodeAux );
		IFailure fSel = this.context.getLinearHelper().process( fails );
		if( fSel != null ) {
			machineDataAux.add( fSel );
		}
	}

	/**
	 * The cast assumes the node is a Stockpile. The child indexing assumes exactly two children,
	 * with up index 0 or 1: up 1 gives down 0, and up 0 gives down 1.
	 */
	protected void processStockpile( int from, int to ) {
		Stockpile sp = (Stockpile) nodeAux;

		this.scope1.reset( from, to );
		this.scope1.fill( this.importedDataAux );
		if( this.scope1.getFailCount() > 0 ) { // SI EXISTE DETENCION EN LA EXTENDIDA SE PROPAGA
			IFailure failFromSp = this.scope1.toFail();
			// The node's own failure goes through the stockpile helper instead of being added to
			// the result directly.
			this.stockpileHelper.updateStockpile( sp, failFromSp, this.machineDataAux );
			return;
		}

		int up = sp.getUpSubsystemIndex();
		int dw = 1 - sp.getUpSubsystemIndex();

		this.scope1.reset( from, to );
		IMesNode childUp = nodeAux.getChilds().get( up );
		this.scope1.fill( this.context.getCache( childUp, option ) );
		IFailure failUp = this.scope1.toFail();

		this.scope1.reset( from, to );
		IMesNode childDown = nodeAux.getChilds().get( dw );
		// The downstream child is filled with a fixed weight of 1.
		this.scope1.fill( this.context.getCache( childDown, option ), 1d );
		IFailure failDown = this.scope1.toFail();

		// toFail may return null for a side with no failure. When neither side fails, the slice is
		// only filled into the stockpile.
		if( failUp != null || failDown != null ) { // VERIFICAR INFLUENCIA EN STOCKPILE
			this.stockpileHelper.updateStockpile( sp, failUp, failDown, this.machineDataAux );

		} else {
			this.stockpileHelper.fillStockpile( sp, from, to );
		}
	}

}
