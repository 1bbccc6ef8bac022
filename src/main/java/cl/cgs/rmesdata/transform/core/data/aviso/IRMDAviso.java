/*
 * Declares the contract for a notification record of 21 string fields, each reachable through its
 * own getter and setter, by a numeric position or by a text label. INDEX_* constants give
 * positions 0 to 20, and LABEL_* constants give the matching labels so callers can address fields
 * generically. KEY_* constants are a separate set of string keys.
 */
package cl.cgs.rmesdata.transform.core.data.aviso;

public interface IRMDAviso {

    /**
     * INDEX_* values run from 0 through 20 with no gaps, so NUMBER_OF_FIELDS is one past the
     * highest index and fits an array holding every field.
     */
    int NUMBER_OF_FIELDS = 21;
    int INDEX_NOTIFICATION_NO = 0;
    int INDEX_NOTIFICATION_TYPE = 1;
    int INDEX_DS = 2;
    int INDEX_TECN_LOC = 3;
    int INDEX_PLAN_GROUP = 4;
    int INDEX_CENTER = 5;
    int INDEX_WORK_POST = 6;
    int INDEX_NOTIFICATION_AUTHOR = 7;
    int INDEX_NOTIFICATION_DATE = 8;
    int INDEX_NOTIFICATION_TIME = 9;
    int INDEX_NOTIFICATION_ITEM = 10;
    int INDEX_GROUP_CO_OBJ_PART = 11;
    int INDEX_OBJ_PART_CODE = 12;
    int INDEX_DS_PART_OBJ = 13;
    int INDEX_SYMPTOM_CO_GROUP = 14;
    int INDEX_SYMPTOM_CO = 15;
    int INDEX_SYMPTOM_DS = 16;
    int INDEX_GRUOP_CO_CAUSE = 17;
    int INDEX_CAUSE_CO = 18;
    int INDEX_CAUSE_DS = 19;
    int INDEX_OT_NO = 20;
    
    /**
     * KEY_* constants are string keys rather than field positions, and none of them has an INDEX_*
     * counterpart.
     */
    final String KEY_SCHEMA = "SCHEMA";
    final String KEY_TABLE_READ = "TABLE_READ";
    final String KEY_TABLE_WRITE = "TABLE_WRITE";
    
    final String KEY_TABLE_OT = "TABLE_OT";
    final String KEY_FIELD_NOTIFICATION_NO = "FIELD_NOTIFICATION_NO";
    final String KEY_FIELD_OT_NO = "FIELD_OT_NO";
    final String KEY_FIELD_OT_COSTO = "FIELD_OT_COSTO";
    
    /**
     * Each label pairs with the INDEX_* constant of the same suffix, for example LABEL_CAUSE_CO
     * with INDEX_CAUSE_CO at position 18.
     */
    final String LABEL_NOTIFICATION_NO = "notification_no";
    final String LABEL_NOTIFICATION_TYPE = "notification_type";
    final String LABEL_DS = "ds";
    final String LABEL_TECN_LOC = "tecn_loc";
    final String LABEL_PLAN_GROUP = "plan_group";
    final String LABEL_CENTER = "center";
    final String LABEL_WORK_POST = "work_post";
    final String LABEL_NOTIFICATION_AUTHOR = "notification_author";
    final String LABEL_NOTIFICATION_DATE = "notification_date";
    final String LABEL_NOTIFICATION_TIME = "notification_time";
    final String LABEL_NOTIFICATION_ITEM = "notification_item";
    final String LABEL_GROUP_CO_OBJ_PART = "group_co_obj_part";
    final String LABEL_OBJ_PART_CODE = "obj_part_code";
    final String LABEL_DS_PART_OBJ = "ds_part_obj";
    final String LABEL_SYMPTOM_CO_GROUP = "symptom_co_group";
    final String LABEL_SYMPTOM_CO = "symptom_co";
    final String LABEL_SYMPTOM_DS = "symptom_ds";
    final String LABEL_GRUOP_CO_CAUSE = "gruop_co_cause";
    final String LABEL_CAUSE_CO = "cause_co";
    final String LABEL_CAUSE_DS = "cause_ds";
    final String LABEL_OT_NO = "ot_no";
    /**
     * This label has no INDEX_* partner, so NUMBER_OF_FIELDS does not count it.
     */
    final String LABEL_OT_COSTO = "real_cost";

    /**
     * Accessors follow the index order, with one String getter and setter pair per field.
     */
    String getNotificationNo();

    void setNotificationNo(String notificationNo);

    String getNotificationType();

    void setNotificationType(String notificationType);

    String getDs();

    void setDs(String ds);

    String getTecnLoc();

    void setTecnLoc(String tecnLoc);

    String getPlanGroup();

    void setPlanGroup(String planGroup);

    String getCenter();

    void setCenter(String center);

    String getWorkPost();

    void setWorkPost(String workPost);

    String getNotificationAuthor();

    void setNotificationAuthor(String notificationAuthor);

    String getNotificationDate();

    void setNotificationDate(String notificationDate);

    String getNotificationTime();

    void setNotificationTime(String notificationTime);

    String getNotificationItem();

    void setNotificationItem(String notificationItem);

    String getGroupCoObjPart();

    void setGroupCoObjPart(String groupCoObjPart);

    String getObjPartCode();

    void setObjPartCode(String objPartCode);

    String getDsPartObj();

    void setDsPartObj(String dsPartObj);

    String getSymptomCoGroup();

    void setSymptomCoGroup(String symptomCoGroup);

    String getSymptomCo();

    void setSymptomCo(String symptomCo);

    String getSymptomDs();

    void setSymptomDs(String symptomDs);

    String getGruopCoCause();

    void setGruopCoCause(String gruopCoCause);

    String getCauseCo();

    void setCauseCo(String causeCo);

    String getCauseDs();

    void setCauseDs(String causeDs);

    String getOtNo();

    void setOtNo(String otNo);

    /**
     * Takes one of the INDEX_* positions above, in the range 0 to NUMBER_OF_FIELDS minus 1.
     */
    String getValueFromIndex(int index);
    
    /**
     * Takes one of the LABEL_* strings, which include real_cost alongside the 21 indexed fields.
     */
    String getValueByLabel(String label);
}
