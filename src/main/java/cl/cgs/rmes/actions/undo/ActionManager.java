/*
 * Bounded undo and redo history for one workspace, keeping ActionRecord objects in two lists used
 * as stacks whose tail is the newest entry. Registering validates the record's name, pushes it on
 * the undo list and empties the redo list. Undoing moves the tail record to the redo list and
 * redoing moves it back; each returns the moved record for the caller to apply, or null when
 * nothing can move.
 */
package cl.cgs.rmes.actions.undo;

import java.util.LinkedList;

public class ActionManager {

    /**
     * Cap on the undo list. Registering clears redo and moves keep the total, so both lists
     * together never exceed five records.
     */
    public static final int STACK_SIZE = 5;
    public static final String ADD_SERIAL = "Agregar Bloque";
    public static final String ADD_MULTIPLE = "Agregar Configuracion";
    public static final String CHANGE_NAME = "Cambiar Nombre";
    public static final String CHANGE_NICK = "Cambiar Nick";
    public static final String CHANGE_NICK_CHAIN = "Cambiar Nick del Sistema";
    public static final String UNGROUP = "Desagrupar";
    public static final String DELETE = "Eliminar";
    public static final String PASTE = "Pegar";

    private LinkedList<ActionRecord> undoList;
    private LinkedList<ActionRecord> redoList;
    private boolean active = true;

    public ActionManager() {
        undoList = new LinkedList<>();
        redoList = new LinkedList<>();
    }

    public void registerAction(ActionRecord record){
        if(active) {
            checkRecord(record);
            undoList.addLast(record);
            redoList.clear();
            // Example: with five records stored, a sixth is appended and the oldest is dropped,
            // leaving five.
            if(undoList.size() > STACK_SIZE) undoList.removeFirst();
        }
    }

    /**
     * Throws an unchecked exception, before either list changes, for any name that is not one of
     * the eight constants above; matching is by exact string content.
     */
    private void checkRecord(ActionRecord record) {
        String[] actions = new String[]{
                ADD_SERIAL,
                ADD_MULTIPLE,
                CHANGE_NAME,
                CHANGE_NICK,
                CHANGE_NICK_CHAIN,
                UNGROUP,
                DELETE,
                PASTE
        };
        boolean found = false;
        String name = record.getName();
        for(int i=0; i<actions.length && !found; i++)
            if(name.compareTo(actions[i]) == 0) found = true;
        if(!found)
            throw new RuntimeException("Accion no registrada: " + name);
    }

    public ActionRecord dropLastUndoAction(){
        if(active && !undoList.isEmpty()) {
            ActionRecord record = undoList.removeLast();
            redoList.addLast(record);
            return record;
        } else {
            return null;
        }
    }

    public ActionRecord dropLastRedoAction(){
        if(active && !redoList.isEmpty()) {
            ActionRecord record = redoList.removeLast();
            undoList.addLast(record);
            return record;
        } else {
            return null;
        }
    }

}
