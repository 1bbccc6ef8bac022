/*
 * Static argument guards that throw IllegalArgumentException with a fixed or given message, plus a
 * console print helper.
 */
package cl.cgs.rmes.utilities;

public class Verifier {

    public static void check(boolean condition,String msg){
        // Throws when the condition is true, so callers pass the bad case, as checkNull does with
        // value==null.
        if(condition)
            throw new IllegalArgumentException(msg);
    }

    public static void checkNull(Object value){
        check(value==null,"argumento nulo");
    }

    public static void checkClassStrict(Object v1,Class<?> aClass){
        // Needs exact class equality, so a subclass instance fails here but passes
        // checkClassInstance. A null v1 throws NullPointerException.
        check(v1.getClass()!=aClass,"La clase del objecto debe ser "+aClass.getName());
    }

    public static void checkClassInstance(Object v1,Class<?> aClass){
        check(!aClass.isAssignableFrom(v1.getClass()),"La clase del objecto debe ser instancia de "+aClass.getName());
    }

    public static void printMessage(String message){
        System.out.println(message);
    }


}
