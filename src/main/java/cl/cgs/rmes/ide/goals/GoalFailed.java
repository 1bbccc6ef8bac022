package cl.cgs.rmes.ide.goals;

/**
 * Esta clase es una auxiliar, que guarda informacion referente a una linea
 * (goal) que no puede ser cargada.
 */
public class GoalFailed {

	/**
	 * One line of an import file that could not be loaded, with its raw text fields and up to five
	 * failure causes.
	 */
	private int line;
	private String nombre;
	private String fecha_inicio;
	private String fecha_fin;
	private String value;

	private String[] causas = new String[5];

	/**
	 * dataline must have at least four elements: name, start date, end date and value, in that
	 * order.
	 */
	public GoalFailed(int line, String[] dataline) {

		this.line = line;
		nombre = dataline[0];
		fecha_inicio = dataline[1];
		fecha_fin = dataline[2];
		value = dataline[3];

		// Every cause starts empty rather than null, so unset slots can be shown directly.
		for (int i = 0; i < causas.length; i++) {
			causas[i] = "";
		}

	}

	public void setCausa(int index, String causa) {
		// index must be 0 to 4, or ArrayIndexOutOfBoundsException is thrown.
		this.causas[index] = causa;
	}

	/**
	 * Linea donde se encuentra el error
	 */
	public int getLine() {
		return line;
	}

	/**
	 * Nombre del objetivo
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * Fecha inicio del objetivo
	 */
	public String getFecha_inicio() {
		return fecha_inicio;
	}

	/**
	 * Fecha termino del objetivo
	 */
	public String getFecha_fin() {
		return fecha_fin;
	}

	/**
	 * Valor de la meta del objetivo
	 */
	public String getValue() {
		return value;
	}

	/**
	 * retorna un array con la causa del error
	 * */
	public String[] getCausas() {
		return causas;
	}

}
