package cl.cgs.rmes.main;

import java.io.PrintStream;

/**
 * Envuelve una salida estándar: lo escrito sigue llegando a ella y cada línea completa se agrega
 * además a {@link MainOutput}, para mostrarla en la consola del sistema.
 */
public class MainOuputWrapper extends PrintStream {

	private final MainOutput output;
	private final StringBuilder line = new StringBuilder();

	public MainOuputWrapper(PrintStream out, MainOutput output) {
		super(out, true);
		this.output = output;
	}

	@Override
	public synchronized void write(byte[] buf, int off, int len) {
		super.write(buf, off, len);
		// Each call is decoded alone with the default charset, so a multibyte character split
		// across writes arrives garbled.
		collect(new String(buf, off, len));
	}

	@Override
	public synchronized void write(int b) {
		super.write(b);
		collect(String.valueOf((char) b));
	}

	private void collect(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Text after the last '\n' waits in line until another newline arrives.
			if (c == '\n') {
				output.add(line.toString());
				line.setLength(0);
			} else if (c != '\r') {
				line.append(c);
			}
		}
	}
}
