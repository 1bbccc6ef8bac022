package cl.cgs.rmesdata.extract.replacements;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.data.replace.IRMDReplace;

import java.util.List;
import java.util.Map;

/**
 * Interfaz que contiene los metodos necesarios para obtener la data de las fuentes de datos.
 *
 */
public interface IReplaceExtractor {

    /**
     * This code selects the property set that names the schema, table and fields.
     */
    public int getSourceCode();

    public ISource getSource();

    public void setSource(ISource source);

    public Map<String, List<IRMDReplace>> getData();

    public void setData(Map<String, List<IRMDReplace>> data);
}
