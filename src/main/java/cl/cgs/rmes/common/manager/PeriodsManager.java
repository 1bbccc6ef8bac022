/*
 * Manages named groups of time intervals. groupList fixes the order that every int group index
 * refers to, and mapGroups maps each name to its IntervalList; adds, removes and renames update
 * both, so each listed name is a key in the map. Operations check names, indices and intervals
 * through the check methods, which throw PeriodsManagerException with a message from
 * Utilities.getString. persist stores the map and the name list, and restore rebuilds the order
 * from the map's keys when the list cannot be read.
 */
package cl.cgs.rmes.common.manager;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.periods.models.IntervalList;
import cl.cgs.rmes.ide.periods.models.PeriodsManagerException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.comparator.IntervalComparator;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeriodsManager implements ODBPersistent, Serializable {

    static final long serialVersionUID = 1L;
    /**
     * Order of groups; every int group index in this class is a position in this list.
     */
    private List<String> groupList;
    private Map<String, IntervalList> mapGroups;

    /**
     * Fields stay null until restore or the String constructor sets them.
     */
    public PeriodsManager() {
    }

    public PeriodsManager(String dummy) {
        groupList = new ArrayList<String>();
        mapGroups = new HashMap<String, IntervalList>();
    }

    public List<String> getGroupList() {
        return groupList;
    }

    public List<IInterval> getPeriods(int groupIndex) throws
            PeriodsManagerException {
        checkGroupIndex(groupIndex);
        String groupName = groupList.get(groupIndex);
        return mapGroups.get(groupName).getListInterval();
    }

    /**
     * The name is validated and checked for duplicates before either collection changes, and the
     * new group goes last in the order.
     */
    public void addGroup(String groupName) throws PeriodsManagerException {
        checkValidGroupName(groupName);
        if (mapGroups.containsKey(groupName)) {
            throw new PeriodsManagerException(Utilities.getString(
                    "El_grupo_ya_existe"));
        }
        groupList.add(groupName);
        mapGroups.put(groupName, new IntervalList());
    }

    public void addGroup(String groupName, List<IInterval> intervals) throws
            PeriodsManagerException {
        checkValidGroupName(groupName);
        if (mapGroups.containsKey(groupName)) {
            throw new PeriodsManagerException(Utilities.getString(
                    "El_grupo_ya_existe"));
        }
        groupList.add(groupName);
        IntervalList intervalList = new IntervalList();
        // Each interval is duplicated, so the stored group holds the duplicates rather than the
        // caller's objects.
        for (IInterval intv : intervals) {
            intervalList.getListInterval().add(intv.duplicate());
        }
        mapGroups.put(groupName, intervalList);
    }

    public void removeGroup(int groupIndex) throws PeriodsManagerException {
        // Same bounds rule as checkGroupIndex: 0 to size - 1.
        if (groupIndex >= 0 && groupIndex < groupList.size()) {
            String groupName = groupList.get(groupIndex);
            groupList.remove(groupIndex);
            mapGroups.remove(groupName);
        } else {
            throw new PeriodsManagerException(Utilities.getString(
                    "Indice_fuera_de_rango") + ": " + groupIndex);
        }
    }

    public void editGroupName(int groupIndex, String newGroupName) throws
            PeriodsManagerException {
        checkGroupIndex(groupIndex);
        String oldName = groupList.get(groupIndex);
        // Keeping the same name returns early, because the duplicate check below would otherwise
        // reject it.
        if ((oldName.compareTo(newGroupName)) == 0) {
            return;
        }
        if (mapGroups.containsKey(newGroupName)) {
            throw new PeriodsManagerException(Utilities.getString(
                    "El_grupo_ya_existe"));
        }

        // Removing and then inserting at groupIndex keeps the group at the same position in the
        // order.
        groupList.remove(groupIndex);
        groupList.add(groupIndex, newGroupName);

        // The IntervalList object moves to the new key unchanged.
        IntervalList il = mapGroups.remove(oldName);
        mapGroups.put(newGroupName, il);
    }

    public void editGroupPeriods(int groupIndex, List<IInterval> intervals) throws
            PeriodsManagerException {
        checkGroupIndex(groupIndex);

        String groupName = groupList.get(groupIndex);

        // The group's previous IntervalList is replaced, and no validity or overlap check is run
        // on the new intervals.
        IntervalList intervalList = new IntervalList();
        intervalList.setListInterval(intervals);
        mapGroups.put(groupName, intervalList);
    }

    public int addPeriod(int groupIndex, IInterval interval) throws
            PeriodsManagerException {
        checkGroupIndex(groupIndex);
        checkInterval(interval);
        checkOverlapInGroup(groupIndex, interval);

        String groupName = groupList.get(groupIndex);

        IntervalList il = mapGroups.get(groupName);
        List<IInterval> intvList = il.getListInterval();
        // The interval is added at the end, not in time order, so the returned index is size - 1
        // until sort reorders the list.
        intvList.add(interval);

        return intvList.size() - 1;
    }

    public void removePeriod(int groupIndex, int intvIndex) throws
            PeriodsManagerException {
        checkIntvIndex(groupIndex, intvIndex);
        String groupName = groupList.get(groupIndex);

        IntervalList intvList = mapGroups.get(groupName);
        List<IInterval> listInterval = intvList.getListInterval();
        listInterval.remove(intvIndex);
    }

    public void editPeriod(int groupIndex, int intvIndex, IInterval intv) throws
            PeriodsManagerException {
        checkIntvIndex(groupIndex, intvIndex);
        String groupName = groupList.get(groupIndex);

        IntervalList intvList = mapGroups.get(groupName);
        List<IInterval> listInterval = intvList.getListInterval();
        // Removing and re-inserting at intvIndex replaces the interval in place, leaving the other
        // intervals' indices unchanged.
        listInterval.remove(intvIndex);
        listInterval.add(intvIndex, intv);
    }

    public IInterval getPeriod(int groupIndex, int intvIndex) throws
            PeriodsManagerException {
        checkIntvIndex(groupIndex, intvIndex);
        String groupName = groupList.get(groupIndex);

        IntervalList intvList = mapGroups.get(groupName);
        List<IInterval> listInterval = intvList.getListInterval();

        return listInterval.get(intvIndex);
    }

    public IInterval getDefaultInterval(int indexGroup) throws
            PeriodsManagerException {
        checkGroupIndex(indexGroup);
        String groupName = groupList.get(indexGroup);
        IntervalList il = mapGroups.get(groupName);
        List<IInterval> listInterval = il.getListInterval();
        // The suggestion is one hour from the end of the last interval in list order, which is the
        // latest interval only after sort. For example, a last interval ending at 10:00 gives
        // 10:00 to 11:00.
        if (!listInterval.isEmpty()) {
            int last = listInterval.size() - 1;
            IInterval intvLast = listInterval.get(last);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(intvLast.getToAsDate());
            Date from = calendar.getTime();
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            Date to = calendar.getTime();
            return IntervalFactory.create(from, to);
        } else {
            // An empty group gives one hour starting at the current time.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            Date from = calendar.getTime();
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            Date to = calendar.getTime();
            return IntervalFactory.create(from, to);
        }
    }

    public int indexOfGroup(String groupName) throws PeriodsManagerException {
        // The map lookup decides whether the group exists; indexOf then gives its position.
        if (mapGroups.containsKey(groupName)) {
            return groupList.indexOf(groupName);
        }
        throw new PeriodsManagerException(Utilities.getString(
                "Grupo_no_encontrado"));
    }

    public String getGroupName(int groupIndex) throws PeriodsManagerException {
        checkGroupIndex(groupIndex);
        return groupList.get(groupIndex);
    }

    public boolean checkOverlapInGroup(int groupIndex, IInterval interval) throws
            PeriodsManagerException {
        checkGroupIndex(groupIndex);
        String groupName = groupList.get(groupIndex);
        if (!mapGroups.containsKey(groupName)) {
            throw new PeriodsManagerException(Utilities.getString(
                    "Grupo_no_encontrado") + ": " + groupName);
        }

        checkInterval(interval);
        IntervalList il = mapGroups.get(groupName);
        List<IInterval> intvList = il.getListInterval();
        boolean overlap = false;
        // Stops at the first interval that IntervalUtilities.intersectDoNotIncludeBorder reports;
        // an empty group gives false.
        for (IInterval intv : intvList) {
            overlap = IntervalUtilities.intersectDoNotIncludeBorder(intv,
                    interval);
            if (overlap) {
                break;
            }
        }
        return overlap;
    }

    public void checkValidGroupName(String groupName) throws
            PeriodsManagerException {
        if (groupName == null || groupName.isEmpty()) {
            throw new PeriodsManagerException(Utilities.getString(
                    "Nombre_de_grupo_nulo_o_vacio"));
        }
    }

    public void checkInterval(IInterval interval) throws
            PeriodsManagerException {
        if (interval == null) {
            throw new PeriodsManagerException(Utilities.getString(
                    "Intervalo_nulo"));
        }
        Date from = interval.getFromAsDate();
        Date to = interval.getToAsDate();
        // Rejects a from after to and equal ends, so a zero-length interval such as 10:00 to 10:00
        // is refused.
        if (from.after(to) || from.compareTo(to) == 0) {
            throw new PeriodsManagerException(Utilities.getString(
                    "Intervalo_incorrecto"));
        }

    }

    public void checkGroupIndex(int groupIndex) throws PeriodsManagerException {
        if (groupIndex < 0 || groupIndex >= groupList.size()) {
            throw new PeriodsManagerException(Utilities.getString(
                    "Indice_fuera_de_rango") + ": " + groupIndex);
        }
    }

    public void checkIntvIndex(int groupIndex, int intvIndex) throws
            PeriodsManagerException {
        // The group index is validated before the group's list is read, and then intvIndex must
        // lie in 0 to the list size - 1.
        checkGroupIndex(groupIndex);
        String groupName = groupList.get(groupIndex);
        IntervalList intvList = mapGroups.get(groupName);
        List<IInterval> listInterval = intvList.getListInterval();
        if (intvIndex < 0 || intvIndex >= listInterval.size()) {
            throw new PeriodsManagerException(Utilities.getString(
                    "Indice_fuera_de_rango") + " [groupName]: " + intvIndex);
        }
    }

    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement element = odbc.createElement(getDescriptorName());

        element.addRefValueMap("mapGroups", mapGroups, odbc);
        // The name list is written alongside the map so that restore can recover the group order.
        element.addGroup("groupList", "name", groupList, odbc);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return "PeriodsManager";
    }

    @Override
    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        Map<String, IntervalList> table = new HashMap<String, IntervalList>();
        // The map is read first because the fallback below needs its keys.
        mapGroups = odbe.getRefValueMap("mapGroups", table, String.class, odbc);
        groupList = new ArrayList<String>();
        try{
            odbe.getGroup("groupList", groupList, String.class);
        }catch (ODBException e) {
            // no stored group order: fall back to the map's keys
            groupList.addAll(mapGroups.keySet());
        }
    }

    /**
     * Sorts each group's intervals with IntervalComparator. Indices obtained earlier, such as
     * those returned by addPeriod, may then point to different intervals.
     */
    public void sort() {
        for (String group : groupList) {
            IntervalList il = mapGroups.get(group);
            List<IInterval> listInterval = il.getListInterval();
            Collections.sort(listInterval, IntervalComparator.getInstance());
        }
    }

    public List<IInterval> getPeriods(String name) throws PeriodsManagerException {
        // An unknown name throws from indexOfGroup before any list is read.
        int indexOfGroup = indexOfGroup(name);
        return getPeriods(indexOfGroup);
    }
}
