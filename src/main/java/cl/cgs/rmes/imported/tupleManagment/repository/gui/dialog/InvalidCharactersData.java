/*
 * Scans a repository's processed tuples for failure mode, cause and symptom IDs that hold accented
 * letters or characters outside an allowed set. The constructor runs the scan once, so all results
 * are ready when it returns: the tuples with at least one bad field, a count of bad fields and, in
 * one mode, three maps from offending values to row numbers. The flag picks the source list and
 * the check variant. When true, temporary tuples are scanned and the maps stay empty; when false,
 * all tuples are scanned and the maps are filled.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InvalidCharactersData {

    /**
     * Offending failure mode IDs mapped to their list position plus 2; a value seen again
     * overwrites the earlier number with the later one.
     */
    private HashMap<String, Integer> charFailureId = new HashMap<>();
    /**
     * Same mapping for cause IDs.
     */
    private HashMap<String, Integer> charCauseId = new HashMap<>();
    /**
     * Same mapping for symptom IDs.
     */
    private HashMap<String, Integer> charSymptom = new HashMap<>();

    /**
     * Each tuple with at least one bad field, added once however many of its fields fail;
     * duplicate detection uses List.contains and so depends on Tuple's equals.
     */
    private List<Tuple> conflictTuples = new ArrayList<>();
    private final boolean invalidCharacters;
    private final BasicRepositoryData brData;
    /**
     * Counts bad fields, not tuples: a tuple whose cause and symptom both fail adds 2 here but
     * appears once in conflictTuples.
     */
    private int cellsInConflict;

    public InvalidCharactersData(BasicRepositoryData brData, boolean invalidCharacters) {
        cellsInConflict = 0;
        this.brData = brData;
        this.invalidCharacters = invalidCharacters;
        createCharacterInvalidList(this.brData, this.invalidCharacters);
    }

   
    /**
     * Runs all three checks on every tuple in list order, passing the list position so the
     * map-filling variants can record it. A later check still runs after an earlier one fails, so
     * every bad cell is counted.
     */
    private void createCharacterInvalidList(BasicRepositoryData brData, boolean invalidCharactersIsActive) {
          if(invalidCharactersIsActive){
         List<Tuple> tuplas = brData.getProcessedRepository().getTempTuplas();
        for (int i = 0; i < tuplas.size(); i++) {
            Tuple tuple = tuplas.get(i);
            if (checkStringFailureId2(tuple.getFailureModeId(), i)) {
                if (!conflictTuples.contains(tuple)) {
                    conflictTuples.add(tuple);
                }
                cellsInConflict++;
            }
            if (checkStringCause2(tuple.getCauseId(), i)) {
                if (!conflictTuples.contains(tuple)) {
                    conflictTuples.add(tuple);
                }
                cellsInConflict++;
            }
            if (checkStringSymtomId2(tuple.getSymptomId(), i)) {
                if (!conflictTuples.contains(tuple)) {
                    conflictTuples.add(tuple);
                }
                cellsInConflict++;
            }
        }
          }else{
            List<Tuple> tuplas = brData.getProcessedRepository().getAllTuples();
        for (int i = 0; i < tuplas.size(); i++) {
            Tuple tuple = tuplas.get(i);
            if (checkStringFailureId(tuple.getFailureModeId(), i)) {
                if (!conflictTuples.contains(tuple)) {
                    conflictTuples.add(tuple);
                }
                cellsInConflict++;
            }
            if (checkStringCause(tuple.getCauseId(), i)) {
                if (!conflictTuples.contains(tuple)) {
                    conflictTuples.add(tuple);
                }
                cellsInConflict++;
            }
            if (checkStringSymtomId(tuple.getSymptomId(), i)) {
                if (!conflictTuples.contains(tuple)) {
                    conflictTuples.add(tuple);
                }
                cellsInConflict++;
            }
        }
          }
      
    }

    /**
     * Number of bad fields found by the constructor's scan; zero when nothing failed or the
     * scanned list was empty.
     */
    public int getCellsInConflictCounter(){
        return cellsInConflict;
    }




    /**
     * Returns true if the value contains a character changed by the accent mapping or one outside
     * the allowed set, and records nothing. A null value throws NullPointerException at the first
     * replace call.
     */
    public boolean checkStringFailureId2(String input, int index) {
        index = index + 2;
        boolean conflict = false;
        final String stringOriginal = input;
        // Reemplaza caracteres especiales.
        String tildes = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇü";
        // Each character of the first string is replaced by the character at the same position in
        // the second, so both strings must keep the same length.
        String normalizados = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcCu";
        for (int i = 0; i < tildes.length(); i++) {
            input = input.replace(tildes.charAt(i), normalizados.charAt(i));
        }
        if (!stringOriginal.equals(input)) {
            conflict = true;
        }
        // Reemplaza todos caracteres que no estén en la lista.
        String output = input.replaceAll("[^A-Za-z0-9 \\-,\\.\\(\\)\\_\\/\\?\\@]", "");
        if (!input.equals(output)) {
            conflict = true;
        }
        return conflict;
    }

 /**
  * Same test as checkStringFailureId2, applied to cause IDs.
  */
 public boolean checkStringCause2(String input, int index) {
        index = index + 2;
        boolean conflict = false;
        final String stringOriginal = input;
        // Reemplaza caracteres especiales.
        String tildes = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇü";
        String normalizados = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcCu";
        for (int i = 0; i < tildes.length(); i++) {
            input = input.replace(tildes.charAt(i), normalizados.charAt(i));
        }
        if (!stringOriginal.equals(input)) {
            conflict = true;
        }
        // Reemplaza todos caracteres que no estén en la lista.
        String output = input.replaceAll("[^A-Za-z0-9 \\-,\\.\\(\\)\\_\\/\\?\\@]", "");
        if (!input.equals(output)) {
            conflict = true;
        }
        return conflict;
    }

   /**
    * Same test as checkStringFailureId2, applied to symptom IDs.
    */
   public boolean checkStringSymtomId2(String input, int index) {
        index = index + 2;
        boolean conflict = false;
        final String stringOriginal = input;
        // Reemplaza caracteres especiales.
        String tildes = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇü";
        String normalizados = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcCu";
        for (int i = 0; i < tildes.length(); i++) {
            input = input.replace(tildes.charAt(i), normalizados.charAt(i));
        }
        if (!stringOriginal.equals(input)) {
            conflict = true;
        }
        // Reemplaza todos caracteres que no estén en la lista.
        String output = input.replaceAll("[^A-Za-z0-9 \\-,\\.\\(\\)\\_\\/\\?\\@]", "");
        if (!input.equals(output)) {
            conflict = true;
        }
        return conflict;
    }



    public boolean checkStringFailureId(String input, int index) {
        // The stored row number is the list position plus 2; for example, the tuple at position 0
        // is recorded as 2.
        index = index + 2;
        boolean conflict = false;
        final String stringOriginal = input;
        // Reemplaza caracteres especiales.
        String tildes = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇü";
        String normalizados = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcCu";
        for (int i = 0; i < tildes.length(); i++) {
            input = input.replace(tildes.charAt(i), normalizados.charAt(i));
        }
        if (!stringOriginal.equals(input)) {
            // The key here is the value as read, before accent normalization.
            getCharFailureId().put(stringOriginal, index);
            conflict = true;
        }
        // Reemplaza todos caracteres que no estén en la lista.
        String output = input.replaceAll("[^A-Za-z0-9 \\-,\\.\\(\\)\\_\\/\\?\\@]", "");
        if (!input.equals(output)) {
            // Here the key is the normalized value, so "Válvula#1" is stored twice: once as read,
            // and once as "Valvula#1", both with the same number.
            getCharFailureId().put(input, index);
            conflict = true;
        }
        return conflict;
    }

 /**
  * Same checks as checkStringFailureId, recording into the cause map.
  */
 public boolean checkStringCause(String input, int index) {
        index = index + 2;
        boolean conflict = false;
        final String stringOriginal = input;
        // Reemplaza caracteres especiales.
        String tildes = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇü";
        String normalizados = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcCu";
        for (int i = 0; i < tildes.length(); i++) {
            input = input.replace(tildes.charAt(i), normalizados.charAt(i));
        }
        if (!stringOriginal.equals(input)) {
            getCharCauseId().put(stringOriginal, index);
            conflict = true;
        }
        // Reemplaza todos caracteres que no estén en la lista.
        String output = input.replaceAll("[^A-Za-z0-9 \\-,\\.\\(\\)\\_\\/\\?\\@]", "");
        if (!input.equals(output)) {
            getCharCauseId().put(input, index);
            conflict = true;
        }
        return conflict;
    }

    /**
     * Same checks as checkStringFailureId, recording into the symptom map.
     */
    public boolean checkStringSymtomId(String input, int index) {
        index = index + 2;
        boolean conflict = false;
        final String stringOriginal = input;
        // Reemplaza caracteres especiales.
        String tildes = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇü";
        String normalizados = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcCu";
        for (int i = 0; i < tildes.length(); i++) {
            input = input.replace(tildes.charAt(i), normalizados.charAt(i));
        }
        if (!stringOriginal.equals(input)) {
            getCharSymptom().put(stringOriginal, index);
            conflict = true;
        }
        // Reemplaza todos caracteres que no estén en la lista.
        String output = input.replaceAll("[^A-Za-z0-9 \\-,\\.\\(\\)\\_\\/\\?\\@]", "");
        if (!input.equals(output)) {
            getCharSymptom().put(input, index);
            conflict = true;
        }
        return conflict;
    }

    

    /**
     * Returns the field itself, so changes made by a caller alter this object's results.
     */
    public HashMap<String, Integer> getCharFailureId() {
        return charFailureId;
    }

    public HashMap<String, Integer> getCharCauseId() {
        return charCauseId;
    }

    public HashMap<String, Integer> getCharSymptom() {
        return charSymptom;
    }

    public List<Tuple> getConflictTuples() {
        return conflictTuples;
    }

   

}
