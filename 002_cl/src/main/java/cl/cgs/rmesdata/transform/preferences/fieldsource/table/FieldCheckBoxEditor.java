package cl.cgs.rmesdata.transform.preferences.fieldsource.table;

/* SKELETON */
public class FieldCheckBoxEditor {
}
