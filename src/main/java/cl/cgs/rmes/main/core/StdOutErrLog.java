package cl.cgs.rmes.main.core;

import java.io.PrintStream;

import org.apache.log4j.Logger;

/**
 * Envía también al log lo que se escribe en la salida estándar y en la de errores.
 */
public class StdOutErrLog {

	private static final Logger logger = Logger.getLogger(StdOutErrLog.class);

	public static void tieSystemOutAndErrToLog() {
		System.setOut(createLoggingProxy(System.out, false));
		System.setErr(createLoggingProxy(System.err, true));
	}

	private static PrintStream createLoggingProxy(final PrintStream realPrintStream, final boolean error) {
		return new PrintStream(realPrintStream) {
			@Override
			public void print(final String string) {
				realPrintStream.print(string);
				if (error) {
					logger.error(string);
				} else {
					logger.info(string);
				}
			}
		};
	}
}
