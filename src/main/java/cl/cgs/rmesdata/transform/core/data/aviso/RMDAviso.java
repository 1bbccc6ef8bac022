/*
 * Holds one notification record as 21 string fields and lets callers read them by getter, by a
 * position from 0 to 20, or by a snake_case label. getLabelFromIndex and getValueFromIndex use the
 * same numbering, so looping an index over 0..20 pairs every column name with its value.
 * getValueByLabel accepts the same label strings, so a label obtained from an index finds the same
 * field again. noticeToAviso is the way in from an IRMDNotice: it copies most fields across,
 * splits the notice timestamp into separate date and time strings, and leaves the item,
 * part-object text and OT number empty. The three formatters are static, so every instance and
 * every call shares the same objects.
 */
package cl.cgs.rmesdata.transform.core.data.aviso;

import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;

import java.text.SimpleDateFormat;

/**
 * Plain mutable holder; nothing validates the fields, so any of them may be null, which is the
 * case whenever a copied notice getter returns null.
 */
public class RMDAviso implements IRMDAviso {

    /**
     * Combined pattern; noticeToAviso uses only the separate date and time formatters below.
     */
    protected static final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Produces the date part written into notificationDate, as year-month-day with zero padding.
     */
    protected static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Produces the 24-hour time part written into notificationTime; for a timestamp at five past
     * two in the afternoon and nine seconds it gives "14:05:09".
     */
    protected static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("HH:mm:ss");

    private String notificationNo;
    private String notificationType;
    private String ds;
    private String tecnLoc;
    private String planGroup;
    private String center;
    private String workPost;
    private String notificationAuthor;
    /**
     * Kept as text rather than a Date; the value comes from DATE_FORMATTER in noticeToAviso, or is
     * "" when the notice had no date.
     */
    private String notificationDate;
    private String notificationTime;
    private String notificationItem;
    private String groupCoObjPart;
    private String objPartCode;
    private String dsPartObj;
    private String symptomCoGroup;
    private String symptomCo;
    private String symptomDs;
    private String gruopCoCause;
    private String causeCo;
    private String causeDs;
    private String otNo;

    /**
     * Arguments follow the same order as the index numbering, so the n-th parameter is what
     * getValueFromIndex(n) returns; 0 is notificationNo and 20 is otNo.
     */
    public RMDAviso(String notificationNo, String notificationType, String ds, String tecnLoc, String planGroup, String center, String workPost, String notificationAuthor, String notificationDate, String notificationTime, String notificationItem, String groupCoObjPart, String objPartCode, String dsPartObj, String symptomCoGroup, String symptomCo, String symptomDs, String gruopCoCause, String causeCo, String causeDs, String otNo) {
        this.notificationNo = notificationNo;
        this.notificationType = notificationType;
        this.ds = ds;
        this.tecnLoc = tecnLoc;
        this.planGroup = planGroup;
        this.center = center;
        this.workPost = workPost;
        this.notificationAuthor = notificationAuthor;
        this.notificationDate = notificationDate;
        this.notificationTime = notificationTime;
        this.notificationItem = notificationItem;
        this.groupCoObjPart = groupCoObjPart;
        this.objPartCode = objPartCode;
        this.dsPartObj = dsPartObj;
        this.symptomCoGroup = symptomCoGroup;
        this.symptomCo = symptomCo;
        this.symptomDs = symptomDs;
        this.gruopCoCause = gruopCoCause;
        this.causeCo = causeCo;
        this.causeDs = causeDs;
        this.otNo = otNo;
    }
    
    

    public String getNotificationNo() {
        return notificationNo;
    }

    public void setNotificationNo(String notificationNo) {
        this.notificationNo = notificationNo;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getTecnLoc() {
        return tecnLoc;
    }

    public void setTecnLoc(String tecnLoc) {
        this.tecnLoc = tecnLoc;
    }

    public String getPlanGroup() {
        return planGroup;
    }

    public void setPlanGroup(String planGroup) {
        this.planGroup = planGroup;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getWorkPost() {
        return workPost;
    }

    public void setWorkPost(String workPost) {
        this.workPost = workPost;
    }

    public String getNotificationAuthor() {
        return notificationAuthor;
    }

    public void setNotificationAuthor(String notificationAuthor) {
        this.notificationAuthor = notificationAuthor;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public String getNotificationItem() {
        return notificationItem;
    }

    public void setNotificationItem(String notificationItem) {
        this.notificationItem = notificationItem;
    }

    public String getGroupCoObjPart() {
        return groupCoObjPart;
    }

    public void setGroupCoObjPart(String groupCoObjPart) {
        this.groupCoObjPart = groupCoObjPart;
    }

    public String getObjPartCode() {
        return objPartCode;
    }

    public void setObjPartCode(String objPartCode) {
        this.objPartCode = objPartCode;
    }

    public String getDsPartObj() {
        return dsPartObj;
    }

    public void setDsPartObj(String dsPartObj) {
        this.dsPartObj = dsPartObj;
    }

    public String getSymptomCoGroup() {
        return symptomCoGroup;
    }

    public void setSymptomCoGroup(String symptomCoGroup) {
        this.symptomCoGroup = symptomCoGroup;
    }

    public String getSymptomCo() {
        return symptomCo;
    }

    public void setSymptomCo(String symptomCo) {
        this.symptomCo = symptomCo;
    }

    public String getSymptomDs() {
        return symptomDs;
    }

    public void setSymptomDs(String symptomDs) {
        this.symptomDs = symptomDs;
    }

    public String getCauseCo() {
        return causeCo;
    }

    public void setCauseCo(String causeCo) {
        this.causeCo = causeCo;
    }

    public String getCauseDs() {
        return causeDs;
    }

    public void setCauseDs(String causeDs) {
        this.causeDs = causeDs;
    }

    public String getOtNo() {
        return otNo;
    }

    public void setOtNo(String otNo) {
        this.otNo = otNo;
    }

    public String getGruopCoCause() {
        return gruopCoCause;
    }

    public void setGruopCoCause(String gruopCoCause) {
        this.gruopCoCause = gruopCoCause;
    }
    
    /**
     * Maps a column position to its label; any index outside 0..20, including negatives, falls
     * through every branch and yields "".
     */
    public static String getLabelFromIndex(int index){
        String label = "";
        // Index 10 is tested before 9, but each branch checks an exact value, so the order of
        // tests does not change any result.
        if(index==0)
            label = "notification_no";
        else if(index==1)
            label = "notification_type";
        else if(index==2)
            label = "ds";
        else if(index==3)
            label = "tecn_loc";
        else if(index==4)
            label = "plan_group";
        else if(index==5)
            label = "center";
        else if(index==6)
            label = "work_post";
        else if(index==7)
            label = "notification_author";
        else if(index==8)
            label = "notification_date";
        else if(index==10)
            label = "notification_item";
        else if(index==9)
            label = "notification_time";
        else if(index==11)
            label = "group_co_obj_part";
        else if(index==12)
            label = "obj_part_code";
        else if(index==13)
            label = "ds_part_obj";
        else if(index==14)
            label = "symptom_co_group";
        else if(index==15)
            label = "symptom_co";
        else if(index==16)
            label = "symptom_ds";
        else if(index==17)
            label = "gruop_co_cause";
        else if(index==18)
            label = "cause_co";
        else if(index==19)
            label = "cause_ds";
        else if(index==20)
            label = "ot_no";
        // For example, 17 returns "gruop_co_cause", the same spelling getValueByLabel expects, so
        // the two methods stay consistent.
        return label;
    }

    /**
     * Returns the field at the same position getLabelFromIndex names, so getValueFromIndex(3) is
     * the tecnLoc value, under label "tecn_loc".
     */
    public String getValueFromIndex(int index){
        // An out-of-range index keeps this "", but an in-range index can still return null when
        // that field is null.
        String value = "";
        if(index==0)
            value = notificationNo;
        else if(index==1)
            value = notificationType;
        else if(index==2)
            value = ds;
        else if(index==3)
            value = tecnLoc;
        else if(index==4)
            value = planGroup;
        else if(index==5)
            value = center;
        else if(index==6)
            value = workPost;
        else if(index==7)
            value = notificationAuthor;
        else if(index==8)
            value = notificationDate;
        else if(index==10)
            value = notificationItem;
        else if(index==9)
            value = notificationTime;
        else if(index==11)
            value = groupCoObjPart;
        else if(index==12)
            value = objPartCode;
        else if(index==13)
            value = dsPartObj;
        else if(index==14)
            value = symptomCoGroup;
        else if(index==15)
            value = symptomCo;
        else if(index==16)
            value = symptomDs;
        else if(index==17)
            value = gruopCoCause;
        else if(index==18)
            value = causeCo;
        else if(index==19)
            value = causeDs;
        else if(index==20)
            value = otNo;
        return value;
    }
    
    /**
     * Reverse lookup keyed by the labels of getLabelFromIndex; matching is exact and
     * case-sensitive, so "Center" does not match.
     */
    public String getValueByLabel(String label){
        String value = "";
        // A null label throws NullPointerException here, because equals is called on the label
        // itself.
        if(label.equals("notification_no"))
            value = notificationNo;
        else if(label.equals("notification_type"))
            value = notificationType;
        else if(label.equals("ds"))
            value = ds;
        else if(label.equals("tecn_loc"))
            value = tecnLoc;
        else if(label.equals("plan_group"))
            value = planGroup;
        else if(label.equals("center"))
            value = center;
        else if(label.equals("work_post"))
            value = workPost;
        else if(label.equals("notification_author"))
            value = notificationAuthor;
        else if(label.equals("notification_date"))
            value = notificationDate;
        else if(label.equals("notification_time"))
            value = notificationTime;
        else if(label.equals("notification_item"))
            value = notificationItem;
        else if(label.equals("group_co_obj_part"))
            value = groupCoObjPart;
        else if(label.equals("obj_part_code"))
            value = objPartCode;
        else if(label.equals("ds_part_obj"))
            value = dsPartObj;
        else if(label.equals("symptom_co_group"))
            value = symptomCoGroup;
        else if(label.equals("symptom_co"))
            value = symptomCo;
        else if(label.equals("symptom_ds"))
            value = symptomDs;
        else if(label.equals("gruop_co_cause"))
            value = gruopCoCause;
        else if(label.equals("cause_co"))
            value = causeCo;
        else if(label.equals("cause_ds"))
            value = causeDs;
        else if(label.equals("ot_no"))
            value = otNo;
        // Unknown labels return ""; known labels return the field as stored, which may be null.
        return value;
    }
    
    /**
     * A null notice throws NullPointerException at the first getter call; the result is always a
     * new RMDAviso built from the notice.
     */
    public static IRMDAviso noticeToAviso(IRMDNotice notice){
        String notificationNo = notice.getNumeroAviso();
        String notificationType = notice.getClaseAviso();
        String ds = notice.getDescripcionCorto();
        String tecnLoc = notice.getUbicacionTecnica();
        String planGroup = notice.getGrupoPlanificador();
        String center = notice.getCentroPlanificador();
        String workPost = notice.getCentroPuestoTrabajo();
        String notificationAuthor = notice.getAutorAviso();
        // These start as "" so that a notice without a timestamp still gives non-null date and
        // time strings.
        String notificationDate = "";
        String notificationTime = "";
        // The same timestamp is formatted twice, once as date and once as time, so the two fields
        // describe one instant.
        if(notice.getFechaAviso()!=null){
            notificationDate = DATE_FORMATTER.format(notice.getFechaAviso());
            notificationTime = TIME_FORMATTER.format(notice.getFechaAviso());
        }
        // The notice supplies no value for the item, the part-object description or the OT number,
        // so each is set to "".
        String notificationItem = "";
        String groupCoObjPart = notice.getGrupoCodigoParteObj();
        String objPartCode = notice.getCodigoParteObj();
        String dsPartObj = "";
        String symptomCoGroup = notice.getGrupoSintomaAveria();
        String symptomCo = notice.getCodigoSintomaAveria();
        String symptomDs = notice.getTextoSintoma();
        String gruopCoCause = notice.getGrupoCausaAveria();
        String causeCo = notice.getCodigoCausaAveria();
        String causeDs = notice.getTextoCausa();
        String otNo = "";
        // Arguments must stay in constructor order; swapping two of them would silently exchange
        // their values, because every parameter is a String.
        RMDAviso aviso = new RMDAviso(notificationNo, notificationType, ds, tecnLoc, planGroup, center, workPost, notificationAuthor, notificationDate, notificationTime, notificationItem, groupCoObjPart, objPartCode, dsPartObj, symptomCoGroup, symptomCo, symptomDs, gruopCoCause, causeCo, causeDs, otNo);
        return aviso;
    }

}
