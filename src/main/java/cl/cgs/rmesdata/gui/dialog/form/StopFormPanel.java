/*
 * Two-column form holding the fields of a stop, shared by several stop dialogs. The constructor
 * finds the subsystem's SIMOCA catalogue through the data manager's chain. The type combo lists
 * the tuple types enabled in preferences; choosing a type refills the modes from the catalogue,
 * and choosing a mode refills the causes and symptoms. load copies a stop into the widgets, check
 * validates them and store writes them back. The date, cost, order, comment and system-stop
 * widgets exist only when full is true, so setDates, load, check, getInicio, getTermino and store
 * need a full form.
 */
package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;

import java.awt.GridLayout;
import java.util.Date;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

/**
 * Campos de una detencion usados por los dialogos de agregar, editar y autocompletar: el tipo,
 * el modo, la causa y el sintoma (del catalogo SIMOCA del equipo) y, en la forma completa, las
 * fechas, el costo, la orden, el comentario y si detiene el sistema.
 */
class StopFormPanel extends JPanel {

	/**
	 * Shared with the other dialogs so every date shows as day-month-year with 24-hour time.
	 */
	static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

	private final boolean full;
	private final String nickname;
	private final String catalogName;
	private final SimocaManagerNew simoca;

	private JSpinner spinnerInicio;
	private JSpinner spinnerTermino;
	private JCheckBox checkAbierta;
	private JTextField textCosto;
	private JTextField textOrden;
	private JTextField textComentario;
	private JCheckBox checkDetSistema;

	private final JComboBox comboTipo = new JComboBox();
	private final JComboBox comboModo = new JComboBox();
	private final JComboBox comboCausa = new JComboBox();
	private final JComboBox comboSintoma = new JComboBox();

	/**
	 * @param nickname equipo de la detencion
	 * @param full con fechas, costo, orden, comentario y detiene sistema
	 */
	StopFormPanel(String nickname, boolean full) {
		this.full = full;
		this.nickname = nickname;
		Chain chain = RMDDataManager.getInstance().getChain();
		// A missing chain, SIMOCA manager or catalogue leaves catalogName null, and the combos
		// then hold only the "not configured" entry.
		simoca = chain == null ? null : chain.getSimocaManager();
		CatalogRf catalog = simoca == null ? null : simoca.getCatalogFromSs(nickname);
		catalogName = catalog == null ? null : catalog.getName();
		initComponents();
	}

	boolean hasCatalogue() {
		return catalogName != null;
	}

	private void initComponents() {
		setLayout(new GridLayout(0, 2, 10, 6));
		if (full) {
			spinnerInicio = dateSpinner();
			spinnerTermino = dateSpinner();
			checkAbierta = new JCheckBox(Keys.get("Abierta"));
			textCosto = new JTextField("0.0");
			textOrden = new JTextField(Keys.NO_CONFIGURADO);
			textComentario = new JTextField(Keys.SIN_COMENTARIO);
			checkDetSistema = new JCheckBox(Keys.Detiene_Sistema, true);
			// Ticking "open" disables the end spinner, and getTermino then returns null whatever
			// the spinner shows.
			checkAbierta.addActionListener(e -> spinnerTermino.setEnabled(!checkAbierta.isSelected()));
			row(Keys.Fecha_Inicio_Parada, spinnerInicio);
			row(Keys.Fecha_Termino_Parada, spinnerTermino);
			row("", checkAbierta);
		}
		row(Keys.Tipo, comboTipo);
		row(Keys.Modo, comboModo);
		row(Keys.Causa, comboCausa);
		row(Keys.Sintoma, comboSintoma);
		if (full) {
			row(Keys.Costo, textCosto);
			row(Keys.Orden, textOrden);
			row(Keys.Comentario, textComentario);
			row("", checkDetSistema);
		}

		RMDPersistent preferences = RMDDataManager.getInstance().getData();
		Map<String, Boolean> mapTupleType = preferences.getMapTupleType();
		comboTipo.addItem(new Item(Keys.NO_CONFIGURADO, Keys.No_Configurar));
		for (TupleType tt : TupleType.values()) {
			// Only types whose preference value is exactly TRUE are listed; a missing key or FALSE
			// hides the type.
			if (Boolean.TRUE.equals(mapTupleType.get(tt.getName()))) {
				comboTipo.addItem(new Item(tt.getName(), tt.getFullName()));
			}
		}
		// The listeners are attached after the type items are added, so populating the list
		// triggers no mode refresh; the explicit fillModos call then seeds modes, causes and
		// symptoms once.
		comboTipo.addActionListener(e -> fillModos());
		comboModo.addActionListener(e -> fillCausasSintomas());
		fillModos();
	}

	private void row(String label, java.awt.Component component) {
		add(new JLabel(label));
		add(component);
	}

	private static JSpinner dateSpinner() {
		JSpinner spinner = new JSpinner(new SpinnerDateModel());
		spinner.setEditor(new JSpinner.DateEditor(spinner, DATE_FORMAT));
		return spinner;
	}

	/**
	 * Modos del catalogo del equipo que corresponden al tipo elegido.
	 */
	private void fillModos() {
		// Each refill starts with the "not configured" entry, so the combo is never left empty.
		comboModo.removeAllItems();
		comboModo.addItem(new Item(Keys.NO_CONFIGURADO, Keys.No_Configurar));
		TupleType tt = getTupleType();
		// Modes come from the catalogue for the chosen type; with no type chosen or no catalogue,
		// only "not configured" remains.
		if (tt != null && simoca != null && catalogName != null) {
			for (ISO fm : simoca.getListFm(tt, catalogName)) {
				comboModo.addItem(new Item(fm.getCode(), fm.getName()));
			}
		}
		// Called explicitly so the causes and symptoms always match the new mode list, even if no
		// mode event fires.
		fillCausasSintomas();
	}

	/**
	 * Causas y sintomas asociados al modo elegido en el equipo.
	 */
	private void fillCausasSintomas() {
		comboCausa.removeAllItems();
		comboSintoma.removeAllItems();
		comboCausa.addItem(new Item(Keys.NO_CONFIGURADO, Keys.No_Configurar));
		comboSintoma.addItem(new Item(Keys.NO_CONFIGURADO, Keys.No_Configurar));
		String modo = getModo();
		// Causes and symptoms are looked up by subsystem nickname and mode code, not by catalogue
		// name.
		if (simoca != null && !Keys.NO_CONFIGURADO.equals(modo)) {
			for (ISO cause : simoca.getCauses(nickname, modo)) {
				comboCausa.addItem(new Item(cause.getCode(), cause.getName()));
			}
			for (ISO symptom : simoca.getSymptoms(nickname, modo)) {
				comboSintoma.addItem(new Item(symptom.getCode(), symptom.getName()));
			}
		}
	}

	/**
	 * Selects the first item whose code matches; an unknown code leaves the current selection as
	 * it was.
	 */
	private static void select(JComboBox combo, String code) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (((Item) combo.getItemAt(i)).code.equals(code)) {
				combo.setSelectedIndex(i);
				return;
			}
		}
	}

	private static String code(JComboBox combo) {
		Item item = (Item) combo.getSelectedItem();
		// An empty combo reads as "not configured".
		return item == null ? Keys.NO_CONFIGURADO : item.code;
	}

	void setTupleType(TupleType tt) {
		select(comboTipo, tt == null ? Keys.NO_CONFIGURADO : tt.getName());
	}

	/**
	 * @return el tipo elegido, o null si no se configura
	 */
	TupleType getTupleType() {
		return TupleType.parse(code(comboTipo));
	}

	String getTipo() {
		return code(comboTipo);
	}

	String getModo() {
		return code(comboModo);
	}

	String getCausa() {
		return code(comboCausa);
	}

	String getSintoma() {
		return code(comboSintoma);
	}

	void setDates(Date inicio, Date termino) {
		spinnerInicio.setValue(inicio == null ? new Date() : inicio);
		// With no end the stop shows as open: the end spinner displays the start (or now when that
		// is null too) but is disabled. For example, setDates(start, null) ticks "open".
		spinnerTermino.setValue(termino == null ? (inicio == null ? new Date() : inicio) : termino);
		checkAbierta.setSelected(termino == null);
		spinnerTermino.setEnabled(termino != null);
	}

	/**
	 * Muestra los valores de la detencion.
	 */
	void load(IRMDStop stop) {
		setDates(stop.getFechaInicioDetencion(), stop.getFechaTerminoDetencion());
		// The type is selected first because changing it reloads the modes, and the mode comes
		// before cause and symptom because it reloads those lists; in another order the codes
		// would be looked up before their lists exist.
		select(comboTipo, stop.getTipoDetencion());
		select(comboModo, stop.getModoFalla());
		select(comboCausa, stop.getCausaFalla());
		select(comboSintoma, stop.getSintomaFalla());
		textCosto.setText(String.valueOf(stop.getCostoDetencion()));
		textOrden.setText(stop.getOrden());
		textComentario.setText(stop.getComentario());
		checkDetSistema.setSelected(stop.getDetieneSistema());
	}

	/**
	 * @return el mensaje del primer campo invalido, o null si los campos son validos
	 */
	String check() {
		// When the stop is closed its end must be strictly after its start, so an equal time
		// fails.
		if (!checkAbierta.isSelected() && !getTermino().after(getInicio())) {
			return Keys.Las_fechas_seleccionadas_son_inconsistentes;
		}
		try {
			// After trimming, the cost must parse as a Java double: "12.5" passes and "12,5"
			// fails, and the message shows the raw text.
			Double.parseDouble(textCosto.getText().trim());
		} catch (NumberFormatException e) {
			return Keys.MSG_ERROR_PARSER + textCosto.getText();
		}
		return null;
	}

	Date getInicio() {
		return (Date) spinnerInicio.getValue();
	}

	Date getTermino() {
		return checkAbierta.isSelected() ? null : (Date) spinnerTermino.getValue();
	}

	/**
	 * Guarda los valores en la detencion (ya revisados con {@link #check()}).
	 */
	void store(IRMDStop stop) {
		Date inicio = getInicio();
		Date termino = getTermino();
		stop.setFechaInicioDetencion(inicio);
		stop.setFechaTerminoDetencion(termino);
		// Duration is in milliseconds and is 0 when the stop is open; 10:00 to 10:30 gives
		// 1,800,000.
		stop.setDuracionDetencion(termino == null ? 0L : termino.getTime() - inicio.getTime());
		stop.setAbierta(termino == null);
		stop.setTipoDetencion(getTipo());
		stop.setModoFalla(getModo());
		stop.setCausaFalla(getCausa());
		stop.setSintomaFalla(getSintoma());
		// The cost is parsed again here, so store relies on check having passed.
		stop.setCostoDetencion(Double.parseDouble(textCosto.getText().trim()));
		stop.setOrden(textOrden.getText());
		stop.setComentario(textComentario.getText());
		stop.setDetieneSistema(checkDetSistema.isSelected());
		stop.updateUltimaModificacion(true);
	}

	/**
	 * Codigo con su nombre para mostrar en una lista.
	 */
	static class Item {
		final String code;
		final String name;

		Item(String code, String name) {
			this.code = code;
			this.name = name;
		}

		@Override
		public String toString() {
			// The "not configured" entry shows only its name; every other entry shows "code -
			// name".
			return code.equals(Keys.NO_CONFIGURADO) ? name : code + " - " + name;
		}
	}
}
