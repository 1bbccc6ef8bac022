/*
 * Registry that maps each target class to the Parser that turns text into it; parse looks up a
 * parser by exact class and returns null when none is registered.
 */
package cl.cgs.rmes.converter.formaters;

import java.util.HashMap;
import java.util.Map;

public class FormatterManager {

    private Map<Class<? extends Object>,Parser<? extends Object>> formaters;

    /**
     * The map is created lazily here, so at least one registration must come before any parse
     * call; registering the same class again replaces the earlier parser.
     */
    public <T> void registerFormater(Class<T> type, Parser<T> formatter){
        if(formaters == null){
            formaters = new HashMap<>();
        }
        formaters.put(type, formatter);
    }


    public <T> T parse(Class<T> type, String value) {

        if(formaters.containsKey(type)){
            Parser<T> formatter = (Parser<T>) formaters.get(type);
            return formatter.parse(value);
        }
        return null;
    }
}
