/*
 * Holds one historical stop event as an Interval plus attributes, and keeps its original start and
 * duration apart from the current interval. The constructors seed those originals from the
 * interval, while the duration setters change only the end. The tuple can be copied, or saved in
 * three forms: bytes, ODB element attributes, and a single '|'-separated line. Each form's writer
 * and reader go through the fields in the same order. Any field added to one side must also be
 * added to the matching side and to copyAttributesTo.
 */
package cl.cgs.rmes.imported;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.Copyable;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistentSerial;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Un evento hist&oacute;rico (detenci&oacute;n) de un equipo: intervalo de tiempo (en segundos
 * RmesDate), tipo de tiempo, costo, impacto, modo de falla, s&iacute;ntoma, causa, orden y
 * comentario. Guarda tambi&eacute;n la fecha y duraci&oacute;n originales, que no cambian cuando
 * la tupla es cortada.
 */
public class Tuple extends Interval implements IMesData, ODBPersistentSerial, Copyable,
        IAttributesImportedTuple, IAttributesImpactImportedTuple {

    static final long serialVersionUID = 1L;

    /**
     * Valor de un identificador (modo de falla, s&iacute;ntoma, causa, orden) no informado.
     */
    public static final String NO_ID = "-1";

    /**
     * Separador de campos de la forma serial (una l&iacute;nea por tupla).
     */
    private static final char SERIAL_SEPARATOR = '|';

    /**
     * The original start (RmesDate seconds) and original duration in seconds. The int and interval
     * constructors set them, the no-arg constructor leaves them at 0, and setDuration and
     * setDurInSecs never touch them.
     */
    private int orDate;
    private int originalDurInSecs;
    /**
     * These defaults match the fallbacks restore uses for missing attributes, so a new tuple and
     * one restored from an empty element agree.
     */
    private double cost = 0d;
    private TupleType tupleType = TupleType.MCM;
    private String nickTuple = "";
    private String order = NO_ID;
    private double impact = 1d;
    private String symptomId = NO_ID;
    private String failureModeId = NO_ID;
    private String causeId = NO_ID;
    private boolean systemDetention = true;
    private String comment = "";

    public Tuple() {
        super();
    }

    /**
     * @param from inicio de la tupla.
     * @param durInMills duraci&oacute;n en milisegundos.
     */
    public Tuple(Date from, long durInMills) {
        // The end is the start's epoch millis plus the duration. The Date pair constructor then
        // derives the originals from the converted interval.
        this(from, new Date(from.getTime() + durInMills));
    }

    public Tuple(Date from, Date to) {
        super(from, to);
        // Read back from the interval after super has converted the dates, so orDate is in the
        // same second units as getFrom().
        this.orDate = getFrom();
        this.originalDurInSecs = getDurInSecs();
    }

    /**
     * @param from inicio en segundos RmesDate.
     * @param durInSecs duraci&oacute;n en segundos.
     */
    public Tuple(int from, int durInSecs) {
        // The end is start plus duration. For example, from 1000 with 60 seconds gives to 1060,
        // orDate 1000 and originalDurInSecs 60.
        super(from, from + durInSecs);
        this.orDate = from;
        this.originalDurInSecs = durInSecs;
    }

    public Tuple(IInterval interval) {
        // Only the start and duration are taken from the interval. Every other attribute keeps its
        // field default.
        this(interval.getFrom(), interval.getDurInSecs());
    }

    // **************************************************************************
    // Fechas y duraciones
    // **************************************************************************

    /**
     * Fecha de inicio de la tupla.
     */
    public Date getDate() {
        return getFromAsDate();
    }

    /**
     * Cambia la duraci&oacute;n manteniendo el inicio.
     */
    public void setDuration(long durInMills) {
        // The start stays fixed and only the end moves, so the original start and duration keep
        // describing the tuple before it was cut.
        setTo(getFrom() + DurationUtil.millisToSec(durInMills));
    }

    public void setDurInSecs(int durInSecs) {
        setTo(getFrom() + durInSecs);
    }

    public int getOrDate() {
        return orDate;
    }

    public void setOrDate(int orDate) {
        this.orDate = orDate;
    }

    public Date getOrDateAsDate() {
        return RmesDateManager.toDate(orDate);
    }

    public void setOrDateAsDate(Date orDate) {
        this.orDate = RmesDateManager.toDateInt(orDate);
    }

    /**
     * Duraci&oacute;n original en milisegundos.
     */
    public long getOriginalDuration() {
        // The original duration is stored in seconds, so this converts it to millis, and
        // setOriginalDuration converts back.
        return DurationUtil.secsToMillis(originalDurInSecs);
    }

    public void setOriginalDuration(long durInMills) {
        this.originalDurInSecs = DurationUtil.millisToSec(durInMills);
    }

    public int getOriginalDurInSecs() {
        return originalDurInSecs;
    }

    public void setOriginalDurInSecs(int originalDurInSecs) {
        this.originalDurInSecs = originalDurInSecs;
    }

    // **************************************************************************
    // Atributos
    // **************************************************************************

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public TupleType getTupleType() {
        return tupleType;
    }

    public void setTupleType(TupleType tupleType) {
        this.tupleType = tupleType;
    }

    @Override
    public MesTupleType getMesTupleType() {
        // A null tuple type gives null instead of failing.
        return tupleType == null ? null : tupleType.getMesTupleType();
    }

    public String getNickTuple() {
        return nickTuple;
    }

    public void setNickTuple(String nickTuple) {
        this.nickTuple = nickTuple;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @Override
    public double getImpact() {
        return impact;
    }

    public void setImpact(double impact) {
        this.impact = impact;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    @Override
    public String getFailureModeId() {
        return failureModeId;
    }

    public void setFailureModeId(String failureModeId) {
        this.failureModeId = failureModeId;
    }

    public String getCauseId() {
        return causeId;
    }

    public void setCauseId(String causeId) {
        this.causeId = causeId;
    }

    @Override
    public boolean getSystemDetention() {
        return systemDetention;
    }

    public void setSystemDetention(boolean systemDetention) {
        this.systemDetention = systemDetention;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Toma el s&iacute;ntoma le&iacute;do de un archivo; un valor vac&iacute;o queda como
     * {@link #NO_ID}.
     */
    public void parseFailureModeSymptom(String symptom) {
        this.symptomId = parseId(symptom);
    }

    public void parseFailureMode(String failureMode) {
        this.failureModeId = parseId(failureMode);
    }

    public void parseFailureModeCause(String cause) {
        this.causeId = parseId(cause);
    }

    /**
     * Trims the value, so null, empty or blank input becomes NO_ID. For example, "  12 " gives
     * "12" and "   " gives "-1".
     */
    private static String parseId(String value) {
        if (value == null) {
            return NO_ID;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? NO_ID : trimmed;
    }

    // **************************************************************************
    // Copia
    // **************************************************************************

    @Override
    public Tuple duplicate() {
        // The constructor sets the originals to the current interval. copyAttributesTo then
        // replaces them with this tuple's originals. Without that step, a duplicate of a cut tuple
        // would treat the cut interval as its original.
        Tuple t = new Tuple(getFrom(), getDurInSecs());
        t.setName(getName());
        copyAttributesTo(t);
        return t;
    }

    private void copyAttributesTo(Tuple t) {
        // Each field is assigned directly, so the copy holds the same String and TupleType
        // references as this tuple.
        t.orDate = orDate;
        t.originalDurInSecs = originalDurInSecs;
        t.cost = cost;
        t.tupleType = tupleType;
        t.nickTuple = nickTuple;
        t.order = order;
        t.impact = impact;
        t.symptomId = symptomId;
        t.failureModeId = failureModeId;
        t.causeId = causeId;
        t.systemDetention = systemDetention;
        t.comment = comment;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to duplicate, so clone and duplicate give the same copy with the same copied
        // fields.
        return duplicate();
    }

    // **************************************************************************
    // Forma binaria
    // **************************************************************************

    /**
     * Convierte la tupla a bytes; {@link #fromBytes(byte[])} hace lo inverso.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
        // Layout: four ints (from, to, original start, original duration), two doubles, a boolean,
        // then seven strings. fromBytes reads them back in exactly this order.
        out.writeInt(getFrom());
        out.writeInt(getTo());
        out.writeInt(orDate);
        out.writeInt(originalDurInSecs);
        out.writeDouble(cost);
        out.writeDouble(impact);
        out.writeBoolean(systemDetention);
        // The tuple type is written by its name and read back through TupleType.parse. A null type
        // is kept as null through the string flag.
        writeStr(out, tupleType == null ? null : tupleType.name());
        writeStr(out, nickTuple);
        writeStr(out, order);
        writeStr(out, symptomId);
        writeStr(out, failureModeId);
        writeStr(out, causeId);
        writeStr(out, comment);
        // Closing flushes the data stream into baos before the array is taken.
        out.close();
        return baos.toByteArray();
    }

    public void fromBytes(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        // The reads mirror the order in toBytes. An array that is too short makes DataInputStream
        // throw EOFException partway through, after some fields are already set.
        setFrom(in.readInt());
        setTo(in.readInt());
        orDate = in.readInt();
        originalDurInSecs = in.readInt();
        cost = in.readDouble();
        impact = in.readDouble();
        systemDetention = in.readBoolean();
        String tt = readStr(in);
        tupleType = tt == null ? null : TupleType.parse(tt);
        nickTuple = readStr(in);
        order = readStr(in);
        symptomId = readStr(in);
        failureModeId = readStr(in);
        causeId = readStr(in);
        comment = readStr(in);
        in.close();
    }

    private static void writeStr(DataOutputStream out, String s) throws IOException {
        // A presence flag comes before each string, so null and "" stay distinct. writeUTF fails
        // with UTFDataFormatException if a string encodes to more than 65535 bytes.
        out.writeBoolean(s != null);
        if (s != null) {
            out.writeUTF(s);
        }
    }

    private static String readStr(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }

    // **************************************************************************
    // Persistencia
    // **************************************************************************

    @Override
    public String getDescriptorName() {
        return "Tuple";
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        // Both starts are stored as converted longs and both durations as seconds. The original
        // duration uses the literal key "originalDuration".
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute(DATE, RmesDateManager.toDateLong(getFrom()));
        e.setAttribute(DURATION, getDurInSecs());
        e.setAttribute(ORIGINAL_DATE, RmesDateManager.toDateLong(orDate));
        e.setAttribute("originalDuration", originalDurInSecs);
        e.setAttribute(COST, cost);
        // A null type writes no attribute, and restore then falls back to MCM, so a null type
        // comes back as MCM in this form.
        if (tupleType != null) {
            e.setAttribute(TUPLE_TYPE, tupleType.name());
        }
        e.setAttribute(SYSTEM_DETENTION, systemDetention);
        e.setAttribute(IMPACT, impact);
        setText(e, NICK_TUPLE, nickTuple);
        setText(e, ORDER, order);
        setText(e, FAILURE_MODE_SYMPTOM, symptomId);
        setText(e, FAILURE_MODE, failureModeId);
        setText(e, FAILURE_MODE_CAUSE, causeId);
        setText(e, NOTICE, comment);
        return e;
    }

    /**
     * A null text writes no attribute, so restore gives it its default: NO_ID for the ids and ""
     * for the nick and comment.
     */
    private static void setText(ODBElement e, String key, String value) {
        if (value != null) {
            e.setAttribute(key, value);
        }
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // The start is set before the end, which is computed from it. A missing original start
        // falls back to the restored start and a missing original duration to the restored
        // duration, so elements without originals treat the current interval as original.
        int from = RmesDateManager.toDateInt(e.getAttributeAsLong(DATE, RmesDateManager.toDateLong(0)));
        setFrom(from);
        setTo(from + e.getAttributeAsInt(DURATION, 0));
        orDate = RmesDateManager.toDateInt(e.getAttributeAsLong(ORIGINAL_DATE, RmesDateManager.toDateLong(from)));
        originalDurInSecs = e.getAttributeAsInt("originalDuration", getDurInSecs());
        cost = e.getAttributeAsDouble(COST, 0d);
        tupleType = TupleType.parse(e.getAttribute(TUPLE_TYPE, TupleType.MCM.name()));
        systemDetention = e.getAttributeAsBoolean(SYSTEM_DETENTION, true);
        impact = e.getAttributeAsDouble(IMPACT, 1d);
        nickTuple = e.getAttribute(NICK_TUPLE, "");
        order = e.getAttribute(ORDER, NO_ID);
        symptomId = e.getAttribute(FAILURE_MODE_SYMPTOM, NO_ID);
        failureModeId = e.getAttribute(FAILURE_MODE, NO_ID);
        causeId = e.getAttribute(FAILURE_MODE_CAUSE, NO_ID);
        comment = e.getAttribute(NOTICE, "");
    }

    /**
     * Forma serial: una l&iacute;nea con los campos separados por '|'. Los textos se escriben
     * escapados, de modo que un separador o un salto de l&iacute;nea dentro de ellos no rompe la
     * l&iacute;nea; un texto nulo se escribe como campo vac&iacute;o sin marca.
     */
    @Override
    public String persistSerial(ODBContext context) throws ODBException {
        // Fields go in index order 0 to 13, matching the positions restoreSerial reads.
        StringBuilder sb = new StringBuilder();
        sb.append(getFrom()).append(SERIAL_SEPARATOR);
        sb.append(getTo()).append(SERIAL_SEPARATOR);
        sb.append(orDate).append(SERIAL_SEPARATOR);
        sb.append(originalDurInSecs).append(SERIAL_SEPARATOR);
        sb.append(cost).append(SERIAL_SEPARATOR);
        sb.append(impact).append(SERIAL_SEPARATOR);
        // The boolean is written as '1' or '0'. On restore, any field other than "1" reads as
        // false.
        sb.append(systemDetention ? '1' : '0').append(SERIAL_SEPARATOR);
        // appendText returns the builder so the separator can be chained. A null text appends
        // nothing and leaves an empty field.
        appendText(sb, tupleType == null ? null : tupleType.name()).append(SERIAL_SEPARATOR);
        appendText(sb, nickTuple).append(SERIAL_SEPARATOR);
        appendText(sb, order).append(SERIAL_SEPARATOR);
        appendText(sb, symptomId).append(SERIAL_SEPARATOR);
        appendText(sb, failureModeId).append(SERIAL_SEPARATOR);
        appendText(sb, causeId).append(SERIAL_SEPARATOR);
        // The last field has no trailing separator, so 14 fields give 13 separators.
        appendText(sb, comment);
        return sb.toString();
    }

    @Override
    public void restoreSerial(String data, ODBContext context) throws ODBException {
        String[] f = splitSerial(data);
        // A line with a missing or extra unescaped separator splits into a different count and is
        // rejected before any field is assigned.
        if (f.length != 14) {
            throw new ODBException("Tupla serial mal formada: " + data);
        }
        try {
            setFrom(Integer.parseInt(f[0]));
            setTo(Integer.parseInt(f[1]));
            orDate = Integer.parseInt(f[2]);
            originalDurInSecs = Integer.parseInt(f[3]);
            cost = Double.parseDouble(f[4]);
            impact = Double.parseDouble(f[5]);
            systemDetention = "1".equals(f[6]);
        } catch (NumberFormatException ex) {
            throw new ODBException("Tupla serial mal formada: " + data, ex);
        }
        // Text fields are decoded only after every numeric field parsed.
        String tt = readText(f[7]);
        tupleType = tt == null ? null : TupleType.parse(tt);
        nickTuple = readText(f[8]);
        order = readText(f[9]);
        symptomId = readText(f[10]);
        failureModeId = readText(f[11]);
        causeId = readText(f[12]);
        comment = readText(f[13]);
    }

    /**
     * Un texto no nulo se escribe precedido de '=' y con '\', '|' y los saltos de l&iacute;nea
     * escapados.
     */
    private static StringBuilder appendText(StringBuilder sb, String s) {
        if (s == null) {
            return sb;
        }
        // The '=' marker separates an empty text (field "=") from null (empty field). For example,
        // "a|b" is written as "=a\pb".
        sb.append('=');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case SERIAL_SEPARATOR:
                    sb.append("\\p");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb;
    }

    private static String readText(String field) {
        // An empty field is null. Decoding starts at index 1 to skip the '=' marker. After a
        // backslash, 'p', 'n' and 'r' become '|', newline and carriage return, and any other
        // character, including a second backslash, stands for itself. A lone backslash at the end
        // is kept as it is.
        if (field.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder(field.length());
        for (int i = 1; i < field.length(); i++) {
            char c = field.charAt(i);
            if (c == '\\' && i + 1 < field.length()) {
                char n = field.charAt(++i);
                sb.append(n == 'p' ? SERIAL_SEPARATOR : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Parte la l&iacute;nea en los separadores no escapados.
     */
    private static String[] splitSerial(String data) {
        // Fields keep their escape sequences here, and readText decodes them later.
        java.util.List<String> fields = new java.util.ArrayList<String>(14);
        int start = 0;
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            // The character after a backslash is skipped so it cannot start or end a field. For
            // example, the comment "a\" is written as "=a\\". If a separator followed, the second
            // backslash would otherwise be read as escaping it.
            if (c == '\\') {
                i++;
            } else if (c == SERIAL_SEPARATOR) {
                fields.add(data.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last separator is always added, so n separators give n+1 fields, and
        // an empty line gives one empty field.
        fields.add(data.substring(start));
        return fields.toArray(new String[fields.size()]);
    }

    @Override
    public String toString() {
        return super.toString() + "| Type: " + (tupleType == null ? null : tupleType.name())
                + "| Nick: " + nickTuple + "| FM: " + failureModeId;
    }
}
