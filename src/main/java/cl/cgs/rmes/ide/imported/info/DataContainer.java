package cl.cgs.rmes.ide.imported.info;

import java.util.List;

/**
 * La clase DataContainer contiene una lista de 
 * números y un nombre que la representa. Está clase
 * es usada para mostrar listas de datos en cualquier
 * instante.
 */

public class DataContainer {

    /**
     * Package-level fields; the same list is shown later, so changes to it after construction
     * appear in the dialog.
     */
    List<Double> dataList;
    String name;

    DataContainer(List<Double> dataList, String name){
        this.dataList = dataList;
        this.name = name;
    };

    public List<Double> getDataList() {
        return dataList;
    }

    public String getName(){
        return name;
    };
};
