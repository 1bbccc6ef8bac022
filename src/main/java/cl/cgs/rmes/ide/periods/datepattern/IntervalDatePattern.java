/*
 * Holds one DatePattern plus two flags saying whether the from and to ends of an interval are
 * selected, renders them as one text, and can copy itself.
 */
package cl.cgs.rmes.ide.periods.datepattern;

public class IntervalDatePattern {

    /**
     * Starts as day, month number and two-digit year with no time part, with both ends selected.
     */
    private DatePattern pattern = new DatePattern("dd", "MM", "yy", "", "", "");
    private boolean fromSelected = true;
    private boolean toSelected = true;

    /**
     * @return the pattern
     */
    public DatePattern getPattern() {
        return pattern;
    }

    /**
     * @param pattern the pattern to set
     */
    public void setPattern(DatePattern pattern) {
        this.pattern = pattern;
    }

    /**
     * @return the fromSelected
     */
    public boolean isFromSelected() {
        return fromSelected;
    }

    /**
     * @param fromSelected the fromSelected to set
     */
    public void setFromSelected(boolean fromSelected) {
        this.fromSelected = fromSelected;
    }

    /**
     * @return the toSelected
     */
    public boolean isToSelected() {
        return toSelected;
    }

    /**
     * @param toSelected the toSelected to set
     */
    public void setToSelected(boolean toSelected) {
        this.toSelected = toSelected;
    }
    
    public String format(){
        StringBuilder sb = new StringBuilder();
        // Each selected end appends the pattern text followed by the three-character separator.
        if( fromSelected ){
           sb.append(pattern.format());
           sb.append(" - ");
        }
        if( toSelected ){
           pattern.format();
           sb.append(pattern.format());
           sb.append(" - ");
        }
        // The three guarded deletions strip the trailing separator; with pattern text P, both ends
        // selected gives P - P, only one gives P, and neither leaves an empty builder, where the
        // length checks keep deleteCharAt from throwing.
        if( sb.length() > 0 ) sb.deleteCharAt(sb.length()-1);
        if( sb.length() > 0 ) sb.deleteCharAt(sb.length()-1);
        if( sb.length() > 0 ) sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }
    
    public IntervalDatePattern duplicate(){
        // The copy refers to the same DatePattern object, so any change made to that object shows
        // in both instances; only the two flags are copied by value.
        IntervalDatePattern idp = new IntervalDatePattern();
        idp.setPattern(pattern);
        idp.setFromSelected(fromSelected);
        idp.setToSelected(toSelected);
        return idp;
    }
}
