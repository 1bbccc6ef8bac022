/*
 * Builds a Tuple from each CSV row and adds it through OverlapFilter, so getTuples holds a list
 * sorted by IITDateComparator in which overlapping stoppages have been merged. This reader
 * produces no BasicTuples and reports no conflicts.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.filter.IITDateComparator;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Lector de detenciones que asegura que estas no tengan traslape,
 * si en algun momento existen dos detenciones que se traslapan se hace merge.
 */
@Deprecated
public class OverlapTupleReader extends ACsvReader {
	private List<Tuple> tuples;
	private Comparator<Tuple> comparator;

	
	public OverlapTupleReader(File file) throws TupleReaderException {
		super(file);
	}

	/**
	 * Creates the list and the comparator. Both stay null until this runs, so it must come before
	 * any readLine call.
	 */
	protected void initValues() {
		tuples = new ArrayList<>();
		comparator = IITDateComparator.getInstance();
	}
	
	@Override
	public void readLine(int lineNumber, String[] values,
			CsvType csvType, Tiposconf tc) throws TupleReaderException {
		try{
			Tuple iit = new Tuple(
					csvType.getDate(values), csvType.getDurInMills(values));
			iit.setTupleType(csvType.getTupleType(values, tc));
			iit.setCost(csvType.getCost(values));

            iit.setNickTuple(csvType.getNick(values));
            
			iit.parseFailureModeSymptom(csvType.getSintoma(values));
			iit.parseFailureMode(csvType.getModoFalla(values));
			iit.parseFailureModeCause(csvType.getCausa(values));
            iit.setOrder(csvType.getOrden(values));
            iit.setImpact(csvType.getImpact(values));
            iit.setSystemDetention(csvType.getDetention(values));
            
			// The merge flag is ignored: either the tuple itself or its merged replacements end up
			// in tuples.
			OverlapFilter.addTuple(iit, tuples, comparator);
		}catch (TupleGetterException ex) {
			throw new TupleReaderException(ex.getMessage(), file, ex);
		}
	}
	
	public List<Tuple> getTuples() {
		return tuples;
	}

	@Override
	public List<BasicTuple> getNoConflictTuples() {
		return null;
	}
	
	@Override
	public List<BasicTuple> getConflictTuples() {
		return null;
	}	
	
	@Override
	public boolean hasConflicts() {
		return false;
	}

}
