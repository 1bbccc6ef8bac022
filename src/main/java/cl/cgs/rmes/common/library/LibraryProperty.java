/*
 * Names each editable equipment property and gives it a display label; the constants are the keys
 * that LibraryPropertiesData.getValue and setValue switch on.
 */
package cl.cgs.rmes.common.library;

import cl.cgs.rmes.utilities.Keys;

public enum LibraryProperty {
    TAG_CGS(Keys.get("Tag_CGS")),
    EQ_TYPE(Keys.get("Tipo_de_Equipo")),
    BRAND(Keys.get("Marca")),
    MODEL(Keys.get("Modelo")),
    MANUFACTURE_YEAR(Keys.get("Anho_de_fabricacion")),
    ACQUISITION_YEAR(Keys.get("Anho_de_adquisicion")),
    CAPACITY(Keys.get("Capacidad_productiva")),
    POTENCY(Keys.get("Potencia")),
    ACQUISITION_COST(Keys.get("Costo_de_adquisicion")),
    ESTIMATED_ANNUAL_OPEX(Keys.get("OPEX_anual_estimado")),
    ACTUAL_VALUE(Keys.get("Valor_actual")),
    PROCESS_MATERIAL(Keys.get("Material_que_procesa")),
    LAST_YEAR_OVERHAUL(Keys.get("Anho_ultimo_overhaul")),
    OPERATION_ELEVATION(Keys.get("Altura_de_operacion")),
    CHORE(Keys.get("Faena")),
    OPERATION_CONDITION(Keys.get("Condicion_de_operacion"));

    /**
     * The label text is fetched through Keys.get once, when the enum constants are created.
     * getName returns it, unlike the built-in name(), which returns the constant identifier.
     */
    private String name;

    LibraryProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
