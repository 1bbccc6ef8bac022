package cl.cgs.rmes.main;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Flujo que entrega a {@link MainOutput} cada línea que se escribe en él.
 */
public class MainOutputStream extends OutputStream {

	private final MainOutput output;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	public MainOutputStream(MainOutput output) {
		this.output = output;
	}

	@Override
	public synchronized void write(int b) {
		if (b == '\n') {
			// Bytes are decoded once per full line with the default charset, so multibyte
			// characters stay whole; an unterminated tail is never delivered.
			output.add(line.toString());
			line.reset();
		} else if (b != '\r') {
			line.write(b);
		}
	}
}
