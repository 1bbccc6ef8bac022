/*
 * Reads the string array stored under "values" in the JSON object named typeName and wraps its
 * distinct strings in a TypeList.
 */
package cl.cgs.rmes.utilities.json;

import cl.cgs.rmes.properties.values.TypeList;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RMESUtilJson {

    public TypeList getTypeList(JSONObject jsonObjectTypes, String typeName) {
        String valueFieldName = "values";
        JSONObject jsonType = (JSONObject) jsonObjectTypes.get(typeName);
        JSONArray typesOptionalAllJsonArray = (JSONArray) jsonType.get(valueFieldName);
        Iterator<Object> it = typesOptionalAllJsonArray.iterator();
        // The set drops duplicates and keeps no order, so ["A","A","B"] yields a TypeList of two
        // strings.
        Set<String> typesSets = new HashSet<>();
        while (it.hasNext()) {
            String next = (String) it.next();
            typesSets.add(next);
        }
        TypeList typeList = new TypeList(typesSets);
        return typeList;
    }
}
