/*
 * Holds a task's result object, which is set once in the constructor and read back through
 * getResult.
 */
package cl.cgs.rmes.utilities.components.task;

public class RmesDoneEvent  {
    
    
    private Object result;
    
    public RmesDoneEvent(Object result) {
        this.result = result;
    }
    
    
    public Object getResult() {
        return result;
    }
    
    
    
}
