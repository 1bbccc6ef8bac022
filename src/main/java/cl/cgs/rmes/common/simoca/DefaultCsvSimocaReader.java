package cl.cgs.rmes.common.simoca;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.StringUtils;
import cl.cgs.rmes.utilities.RmesCharsetUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Lee un archivo csv con pares de codigo y nombre para cargarlos en un simoca.
 */
public class DefaultCsvSimocaReader implements ISimocaReader
{

	/** The log. */
	private static Logger log = Logger.getLogger(DefaultCsvSimocaReader.class);

	/** The data readed. */
	private List<String[]> dataReaded;

	/** The file. */
	private File file;

	/** The field separator. */
	private static final String FIELD_SEPARATOR = ";";

	/** The charset. */
	private String CHARSET = "UTF-8";

	/**
	 * Instantiates a new default csv simoca reader.
	 * 
	 * @param file
	 *            the file
	 */
	public DefaultCsvSimocaReader(File file)
	{
		// A null charset makes the two-argument constructor keep the UTF-8 default.
		this(file, null);
	}

	/**
	 * Instantiates a new default csv simoca reader.
	 * 
	 * @param file
	 *            the file
	 * @param charset
	 *            the charset
	 */
	public DefaultCsvSimocaReader(File file, String charset)
	{
		// A null charset keeps the field's UTF-8 initial value. A name the platform does not
		// support is not checked here; it surfaces in read() as the "Codificación no soportada"
		// error.
		CHARSET = (charset != null ? charset : CHARSET);
		this.file = file;
		dataReaded = new LinkedList<String[]>();
	}

	/**
	 * Parses the line.
	 * 
	 * @param line
	 *            the line
	 * @return true, if successful
	 */
	private boolean parseLine(String line)
	{
		boolean flag = true;

		// StringTokenizer skips empty fields, so "A;;B" yields two tokens and a line with a blank
		// code or name shifts the next field into its place. Tokens past the second are ignored.
		StringTokenizer stk = new StringTokenizer(line, FIELD_SEPARATOR);
		// An empty line has zero tokens, so a blank line anywhere, including a trailing one, makes
		// read() fail.
		if (stk.countTokens() < 2)
		{
			flag = false;
		}
		else
		{
			String fmId = stk.nextToken();
			// Only the code is cleaned; the name is stored exactly as read.
			fmId = StringUtils.cleanString(fmId);
			String fmName = stk.nextToken();
			String[] data =
			{ fmId, fmName };
			// Rows already parsed stay in the list when a later line fails, and repeated read()
			// calls append to the same list.
			dataReaded.add(data);
		}

		return flag;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimocaReader#read
	 * ()
	 */
	@Override
	public void read() throws SimocaReaderException
	{
		BufferedReader reader = null;
		try
		{
			if (file != null)
			{
				InputStreamReader isr = new InputStreamReader(new FileInputStream(
						file), CHARSET);
				reader = new BufferedReader(isr);

				String line;
				// The first malformed line aborts the read with an exception.
				while ((line = reader.readLine()) != null)
				{
					if (!parseLine(line))
					{
						throw new SimocaReaderException(
								"Formato de archivo incorrecto");
					}
				}
			}
			else
			{
				throw new SimocaReaderException("Fichero nulo");
			}
		}
		catch (FileNotFoundException ex)
		{
			throw new SimocaReaderException(
					"Archivo no encontrado: " + file.getAbsolutePath());
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new SimocaReaderException("Codificaci\u00f3n no soportada");
		}
		catch (IOException ex)
		{
			throw new SimocaReaderException("Error de E/S");
		}
		finally
		{
			// The close error is thrown from finally, so it replaces any exception already raised
			// in the try block.
			try
			{
				if (reader != null)
				{
					reader.close();
				}
			}
			catch (IOException ex)
			{
				throw new SimocaReaderException(
						"No fue posible cerrar el archivo");
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimocaReader#getDataReaded
	 * ()
	 */
	@Override
	public List<String[]> getDataReaded()
	{
		return dataReaded;
	}

	/** The charset options. */
	public static String[] charsetOptions = RmesCharsetUtils.CHARSETS;

}
