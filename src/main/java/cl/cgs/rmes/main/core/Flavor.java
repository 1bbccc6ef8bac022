/*
 * Lists the sites the application can be configured for, each carrying a numeric id, a short name
 * and a display description. getCustomDir turns the short name into a directory prefix, and create
 * maps a short name back to its constant by scanning values(). The non-deprecated is* predicates
 * each test identity against a single constant, while the deprecated ones return false regardless
 * of the constant.
 */
package cl.cgs.rmes.main.core;

import java.io.File;

/**
 * Lista de empresas que pueden tener una configuración especial 
 * 
 */

public enum Flavor {

	/**
	 * Arguments are id, short name, then description; only the short name is used for lookup and
	 * directory paths.
	 */
	Andina(26, "Andina", "Andina"), 
	Antamina(23,"Antamina","Antamina"),
	Cambiaso(13, "Cambiaso", "Cambiaso"),
	Centinela(25,"Centinela","Centinela"),
	Centinela_muelle(28,"Centinela_muelle","Centinela Muelle"),
	Chinalco(24,"Chinalco","Chinalco"),
	Chuqui(27,"Chuqui","Chuqui"), 
	Cgs(16, "Cgs", "CGS"),
	Demo(8, "Demo", "Demo"), 
	ElAbra(15,"ElAbra","El Abra"),
	Escondida(21, "Escondida", "Escondida"),
	Transelec(29,"Transelec","Transelec"),
	Training(30,"Training","Training"),
	Enterprise_Chuqui(31,"Enterprise_Chuqui","Enterprise_Chuqui"),
	Collahuasi(32,"Collahuasi","Collahuasi"),
	Codelco_DMH(33,"Codelco_DMH","Codelco DMH"),
	Escondida_Planta(34,"Escondida_Planta","Escondida Planta"),
	Esperanza(35,"Esperanza","Esperanza"),
	@Deprecated Coloso(22, "Coloso", "Coloso"), 
	@Deprecated Xstrata(10, "Xstrata", "Xstrata"); 
	
	
	private final int id;
	private final String shortName;
	private final String description;

	Flavor(int id, String shortName, String longName) {
		this.id = id;
		this.shortName = shortName;
		// The third argument becomes the description, e.g. "Centinela Muelle" for
		// Centinela_muelle, while its short name keeps the underscore.
		this.description = longName;
	}	
	
	/**
	 * Retorna la descripción de la mina
	 * 
	 * @return descripción de la mina.
	 */
	public String getDescription() {
		return description; 
	}
	
	/**
	 * Retorna el nombre corto de la mina 
	 *  
	 * @return nombre corto de la mina, el cual coincide con el nombre del directorio 
	 */
	public String getShortName() {
		return shortName;		
	}

	public String getCustomDir() {
		// Appends the platform separator, so Centinela_muelle gives "Centinela_muelle/" on
		// Unix-like systems, ready to prefix a file name.
		return shortName + File.separator;
	}
	
	/**
	 * Returns false for every constant, including the deprecated ones.
	 */
	@Deprecated
	public boolean isCodelco() {
		return false;		
	}

	@Deprecated
	public boolean isXstrata() {
		return false;
	}
	
	public boolean isAntamina() {
		return this == Antamina;
	}
	
	public boolean isAndina() {
		return this == Andina;
	}
	
	public boolean isChuqui() {
		return this == Chuqui;
	}
	
	public boolean isEnterpriseChuqui() {
		return this == Enterprise_Chuqui;
	}

	public boolean isElabra() {
		return this == Flavor.ElAbra;
	}
	
	@Deprecated
	public boolean isSiderar() {
		return false;
	}
	
	@Deprecated
	public boolean isLomasBayas() {
		return false;
	}
	
	@Deprecated
	public boolean isTrial() {
		return false;
	}
	
	public boolean isChinalco() {
		return this == Chinalco;
	}

	public boolean isEscondida() {
		return this == Escondida;
	}

	public boolean isCentinela() {
		return this == Centinela;
	}

	public boolean isCentinelaMuelle() {
		return this == Centinela_muelle;
	}

	public boolean isCollahuasi() {
		return this == Collahuasi;
	}

	public boolean isColoso() {
		return this == Coloso;
	}
	
	public static Flavor create(String flavorName) {
		Flavor[] values = Flavor.values();
		for (Flavor f : values) {
			String fshortName = f.getShortName(); 
			// Exact, case-sensitive match: "andina" matches nothing and reaches the exception
			// below, and a null flavorName throws NullPointerException here.
			if (fshortName.compareTo(flavorName) == 0) {
				return f;
			}
		}
		// Unchecked, so callers need not declare it; an unknown name always ends here.
		throw new RuntimeException("Flavor no encontrado: " + flavorName);	
	}
}
