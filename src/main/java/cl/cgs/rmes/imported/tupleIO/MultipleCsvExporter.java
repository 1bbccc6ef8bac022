package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Clase para escribir todos las detenciones en un solo CSV desde muchos Iits, de muchos
 * Subsistemas. Se utiliza para exportar la RMES COMPLETA.
 */
public class MultipleCsvExporter {

	protected String fieldSeparator;
	
	protected String filename;

	private Map<Subsystem,List<Tuple>> ssToiitList;
	private List<Tuple> tuples;

    private RmesCsvExporterDurationFormat durationFormat = RmesCsvExporterUtils.DEFAULT_DURATION_FORMAT;
    
	/**
	 * Tuples grouped by subsystem; each line is formatted with that subsystem's nickname.
	 */
	public MultipleCsvExporter(String filename, Map<Subsystem,List<Tuple>> ssToiitList) {
        this.filename = filename;
        fieldSeparator = Configuration.getInstance().getFieldSeparator();
        this.ssToiitList = ssToiitList;
	}

	/**
	 * Flat tuple list; each line is formatted with its tuple's own nick.
	 */
	public MultipleCsvExporter(String filename, List<Tuple> ssToiitList) {
        this.filename = filename;
        fieldSeparator = Configuration.getInstance().getFieldSeparator();
        this.tuples = ssToiitList;
	}

    public RmesCsvExporterDurationFormat getDurationFormat() {
        return durationFormat;
    }

    public void setDurationFormat(RmesCsvExporterDurationFormat durationFormat) {
        this.durationFormat = durationFormat;
    }


	/**
	 * Exporta todas las detenciones de todos los Iit's a un
	 * solo archivo CSV. Segun la configuracion World o Codelco.
	 * @throws CsvExporterException
	 */
	public void export() throws CsvExporterException{
		if(Utilities.runningCodelco())
			export(CsvType.CODELCO);
		else
			export(CsvType.WORLD);
	}
	
	/**
	 * Exporta todas las detenciones de todos los Iit's a un
	 * solo archivo segun el formato del csvType.
	 * @param csvType
	 * @throws CsvExporterException
	 */
	public void export(CsvType csvType) throws CsvExporterException{
		// Absent or empty data is rejected before any file is created. With the map, the size
		// counts subsystems, so a map of empty lists passes and yields only the header line.
		if (isDataNull() || getDataSize() == 0 ) {
			throw new CsvExporterException(
					Utilities
							.getString("Sin_detenciones_para_exportar")
			);
		}else if (!isDataNull() && getDataSize() > 0) {
			// A missing file name reports the same message as missing data.
			if (filename == null || filename.equals("")) {
				throw new CsvExporterException(
						Utilities
								.getString("Sin_detenciones_para_exportar")
				);
			}

			// FileWriter replaces any existing file at filename. The header is written before the
			// tuples.
			try {
				FileWriter fw = new FileWriter(filename);
				BufferedWriter bw = new BufferedWriter(fw);
				PrintWriter out = new PrintWriter(bw);

				printHeader(out, csvType);
				
				printTuples(out, csvType);

				// Closing flushes the buffered writer, so the success dialog appears only after
				// the data is on disk.
				out.close();
				JOptionPane
						.showMessageDialog(
								null,
								Utilities
										.getString("Archivo_exportado_correctamente")
						);
			} catch (IOException e) {
				// The user is shown the error and the caller still receives the exception.
				JOptionPane
						.showMessageDialog(
								null,
								Utilities
										.getString("Error_al_exportar_archivo"),
								"Error", JOptionPane.ERROR_MESSAGE);
				throw new CsvExporterException(
						Utilities
								.getString("Error_al_exportar_archivo")
								+ e.getMessage()
				);
			}
		}
	}
	
	/**
	 * Exporta todas las detenciones al fichero dado segun el formato del csvType, sin mensajes al
	 * usuario (para uso sin interfaz); los errores llegan solo como excepcion.
	 * @param csvType
	 * @param file
	 * @throws CsvExporterException
	 */
	public void export(CsvType csvType, File file) throws CsvExporterException{
		if (isDataNull() || getDataSize() == 0 ) {
			throw new CsvExporterException(
					Utilities
							.getString("Sin_detenciones_para_exportar")
			);
		}
		try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file)))) {
			printHeader(out, csvType);
			printTuples(out, csvType);
		} catch (IOException e) {
			throw new CsvExporterException(
					Utilities
							.getString("Error_al_exportar_archivo")
							+ e.getMessage()
			);
		}
	}
	
	protected void printHeader(PrintWriter out, CsvType csvType) {
		//escribimos la linea de encabezado
		String toPrint = csvType.getCsvHeader();
		out.println(toPrint);
	}
	
	/**
	 * When both sources are set, only the subsystem map is written.
	 */
	protected void printTuples(PrintWriter out, CsvType csvType) {
		//escribimos las lineas de iit's, si todo lo anterior no hubiera sido exitoso
		//no deberia estar dentro de este metodo
		if (ssToiitList != null) {
			Set<Subsystem> keys = ssToiitList.keySet();
			Iterator<Subsystem> iterator = keys.iterator();
			while (iterator.hasNext()) {
				Subsystem ss = iterator.next();
				List<Tuple> data = ssToiitList.get(ss);
				for (Tuple tuple : data) {					
					String toPrint = csvType.format(tuple,
								ss.getNickname(),
								this.durationFormat
							);
					out.println(toPrint);
				}
			}
		} else if (tuples != null){
			for (Tuple tuple : tuples) {	
				String toPrint = csvType.format(tuple,tuple.getNickTuple(),
							this.durationFormat
						);
				out.println(toPrint);
			}			
		}

	}
	
	/**
	 * True only when neither the map nor the list was given.
	 */
	protected boolean isDataNull() {
		boolean retorno = true;
		if (ssToiitList != null) {
			retorno = false;
		} else if (tuples != null) {
			retorno = false;	
		}
		return retorno;
	}
	
	protected int getDataSize() {
		int retorno = 0;
		if (ssToiitList != null) {
			retorno = ssToiitList.size();
		} else if (tuples != null) {
			retorno = tuples.size();
		} 
		return retorno;
	}
}
