/*
 * Exports a subsystem's propagation results to an Excel sheet, with one column per interval
 * between consecutive event dates. writeToExcel writes a label column, then for each interval
 * resets one shared Scope and fills it from the parent and then from each child. After each fill,
 * writeScope writes a vertical block of cells and returns the next free row. The blocks stack
 * parent first, each followed by a blank row.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.FailureTypeUtils;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.util.PropagationUtils;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public final class ScopeUtils {

	
	/**
	 * Errors while creating or writing the workbook are printed, not rethrown, and a workbook that
	 * was created is closed in every case.
	 */
	public static void writeToExcel(ISsPropagator propagator, Subsystem parent, File file) {

		WritableWorkbook wb = null;

		String[] values = FailureTypeUtils.getTypesStr();

		try {
			WorkbookSettings ws = new WorkbookSettings();
		    ws.setLocale(Locale.getDefault());
		    
			wb = Workbook.createWorkbook(file, ws);
			WritableSheet sheet = wb.createSheet("propagacion", 0);
			
			int col = 0, row = 0;
			WritableCellFormat dateFormat = new WritableCellFormat(new DateFormat("dd/MM/yy HH:mm:ss"));
			dateFormat.setShrinkToFit(true);

			Scope scope = new Scope();
			TreeSet<Integer> dates = new TreeSet<>();
			// The TreeSet keeps the dates sorted and drops duplicates, so consecutive entries
			// bound the intervals; e.g. dates {100, 200, 350} give column 1 for [100, 200] and
			// column 2 for [200, 350].
			PropagationUtils.fillDates(dates, propagator.getData(parent, 0));
			for (Subsystem child : parent.getChilds()) {
				PropagationUtils.fillDates(dates, propagator.getData(child, 0));
			}

			// With one date or none there is no interval, so nothing is added to the sheet, but
			// the workbook is still written.
			if (dates.size() > 1) {

				Iterator<Integer> itDates = dates.iterator();
				// The first date only opens the first interval; each later date closes one
				// interval and opens the next.
				int from = itDates.next();
				sheet.addCell(new Label(col, row++, "Nombre"));
				sheet.addCell(new Label(col, row++, "Desde"));
				sheet.addCell(new Label(col, row++, "Hasta"));
				sheet.addCell(new Label(col, row++, "Duracion"));
				
				// Writes one label row per failure type string and then a blank row; the rows that
				// writeScope fills must line up with this block.
				for (int i = 0; i < values.length; i++) {
					sheet.addCell(new Label(col, row, values[i]));
					row++;
				}
				row++;
				
				// Label blocks are repeated for each child in the same order the data loop visits
				// the children.
				for (IMesNode child : parent.getChilds()) {
					sheet.addCell(new Label(col, row++, "Nombre"));
					sheet.addCell(new Label(col, row++, "Desde"));
					sheet.addCell(new Label(col, row++, "Hasta"));
					sheet.addCell(new Label(col, row++, "Duracion"));
					for (int i = 0; i < values.length; i++) {
						sheet.addCell(new Label(col, row++, values[i]));
					}
					row++;
				}
				
				col = 1;
				while (itDates.hasNext()) {
					int to = itDates.next();
					// Each interval restarts at row 0 so that its column lines up with the label
					// column.
					row = 0;
					scope.reset(from, to);
					scope.fill(propagator.getData(parent, 0));
					row = writeScope(col, row, parent.getName(), scope, sheet, dateFormat, values);
					row++;

					for (Subsystem child : parent.getChilds()) {
						scope.reset(from, to);
						// Under a FRACTION parent a child's data is scaled by the child's impact;
						// otherwise the factor 1 leaves it unchanged.
						scope.fill(propagator.getData(child, 0), parent.getMesNodeType() == MesNodeType.FRACTION ? child.getImpact() : 1d);
						row = writeScope(col, row, child.getName(), scope, sheet, dateFormat, values);
						row++;
					}
					// The end of this interval becomes the start of the next, so the columns cover
					// contiguous intervals.
					from = to;
					col++;
				}
			}
			wb.write();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (WriteException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (wb != null) {
					wb.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (WriteException ex) {
				ex.printStackTrace();
			}
		}
		

	}

	// $TODO Adicionar scope a subsistemas por debajo del mismo. En el excel, usar fondo de color (celeste?) para subsistemas y divisiones
	private static int writeScope(int col, int row, String name, Scope scope, WritableSheet sheet, WritableCellFormat dateFormat, String[] values) throws WriteException {
		int r = row;
		// The name is written only in the first data column, beside the labels; later columns
		// leave that row blank.
		if(col == 1) {
			sheet.addCell(new Label(col, r, name));
		}
		r++;
		sheet.addCell(new DateTime(col, r, scope.getFromAsDate(), dateFormat));
		r++;
		sheet.addCell(new DateTime(col, r, scope.getToAsDate(), dateFormat));
		r++;
		sheet.addCell(new jxl.write.Number(col, r, scope.getDurInHours()));
		r++;
		FailureType[] fts = FailureType.values();

		double mcAcum = 0d;
		int indexNoMc = 0;
		// Leading failure types flagged as MC are summed into one cell; the loop stops at the
		// first non-MC type and records its index.
		for (int j = 0; j < fts.length; j++) {
			if (!fts[j].isMc()) {
				indexNoMc = j;
				break;
			}
			mcAcum += scope.getImpactInt(j);
		}
		// Dividing by one million turns the integer impact sum into a fraction; e.g. 250000 +
		// 500000 gives 0.75.
		mcAcum = mcAcum / 1000000d;
		sheet.addCell(new jxl.write.Number(col, r, mcAcum));
		r++;
		// Each remaining type gets its own row, starting at the first non-MC index.
		for (int j = indexNoMc; j < fts.length; j++) {
			double impact = scope.getImpactInt(j) / 1000000d;
			sheet.addCell(new jxl.write.Number(col, r, impact));
			r++;
		}
		// Returns the row after the last cell written; the caller adds one more row as the blank
		// separator.
		return r;
	}

}
