/*
 * Holds the impact per failure type for one time slice, taken from a failure list, and turns it
 * back into failures. A slice is set with reset, then filled from one list or accumulated from
 * other scopes, optionally rescaled, and finally read with toFail or toComposite. A fill only
 * counts a failure that covers the whole slice, so callers cut slices at failure boundaries first.
 * The next reset or fill overwrites the impact slots and count, so one instance can be reused for
 * every slice.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.propagationRf.FailureSearchComparator;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Scope {
    //Orden de registro.
    private int orDate;
    //Instante de inicio del scope.
    private int from;
    //Instante de fin del scope.
    private int to;
    //Listado con el impacto por tipo para el scope.
    private int[] impactIntArray;

    //Cantidad de fallas.
    private int failCount;

    /**
     * searchKey carries only the slice start, so the binary search locates failures by their
     * start.
     */
    private final FailureSearchComparator searchComparator = new FailureSearchComparator();
    private final IFailure searchKey = new FailureUnitScope();

    public Scope() {
        int n = FailureType.values().length;
        // One slot per FailureType, indexed by ordinal.
        impactIntArray = new int[n];
        failCount = 0;
    }


    public void reset( int from , int to ) {
        this.from = from;
        this.to = to;
        clear();
    }

    /*
     * Cantidad de fallas activas durante el scope.
     */
    public int getFailCount() {
        return failCount;
    }
    /*
     * Limpiar para recibir nuevo integer.
     */
    public void clear() {
        // orDate is not cleared here; it keeps the value from the last fill that matched.
        for ( int i=0 ; i < impactIntArray.length ; i++ ) {
            impactIntArray[i] = 0;
        }
        failCount = 0;
    }

    /*
     * Rellenar por importedData
     * Cada arreglo esta relacionado con el codigo de la falla.
     * Y corresponde al impacto acumulado del integer.
     * Y la cantidad de fallas activas.
     */
    public void fill( PropagationDataInterface data ) {
        fill( data , 1.0 );
    }
    /**
     * Assumes the list is sorted by start. Picks the failure with the greatest start not after the
     * slice start; if it covers the whole slice, each of its elements sets its type's slot to
     * impact times rate, truncated, and adds one to the count. A later element of the same type
     * overwrites that slot but still counts.
     */
    public void fill( PropagationDataInterface data , double rate ) {
        clear();

        List<IFailure> failList = data.getFailures();
        if ( failList.isEmpty() ) {
            return;
        }

        // A slice that starts before the first failure has nothing to match.
        int min = failList.get(0).getFrom();
        if (from < min) {
            return;
        }

        // Buscar con el binaryseach.

        searchKey.setFrom( from );
        int index = Collections.binarySearch( failList , searchKey , searchComparator );
        IFailure fail;
        // A miss returns minus the insertion point minus one, and stepping back one gives the last
        // failure starting before from. Example: starts 0, 100 and 250 with from 120 give -3,
        // insertion point 2, index 1.
        if ( index < 0 ) {
            // Un paso hacia atras.
            index = -index - 1;
            index--;
            fail = failList.get( index );
        } else {
            fail = failList.get( index );
        }

        // Obtenida la falla con que se intersecta , verificar intervalo.
        int intersect = IntervalUtilities.intersectDuration(
                from, to , fail.getFrom(), fail.getTo() );

        // Example: slice [120,150] inside failure [100,200] overlaps 30 = 150 - 120 and is taken;
        // a failure ending at 140 overlaps only 20, and the scope stays empty.
        if ( intersect ==  (to - from) ) {
            orDate = fail.getOrDate();
            int count = fail.getElementCount();
            for ( int i=0; i < count ; i++ ) {
                IFailure element = fail.getElementAt(i);
                FailureType type = element.getType();
                int impactInt = element.getImpactInt();

                impactIntArray[ type.ordinal() ] = (int) (impactInt * rate);
                failCount++;
            }
        }

    }

    public double getImpactInt( int typeIndex ) {
        return impactIntArray[ typeIndex ];
    }
    /*
     * Acumula el integer contenido en scope.
     */
    public void accumulate( Scope scope ) {
        // Adds slot by slot but leaves failCount untouched; call updateFailCount afterwards.
        for ( int i=0 ; i < impactIntArray.length ; i++ ) {
            impactIntArray[i] += scope.impactIntArray[i];
        }
    }

    /**
     * Counts types with positive impact, not source failures.
     */
    public void updateFailCount() {
        failCount = 0;
        for ( int i=0 ; i < impactIntArray.length ; i++ ) {
            failCount += (impactIntArray[i] > 0 ? 1 : 0);
        }
    }

    /*
     * Impacto total integer en el paso.
     */
    public int getImpactInt() {
        int impactInt = 0;
        for (int i = 0; i < impactIntArray.length; i++) {
            impactInt += impactIntArray[i];
        }
        return impactInt;
    }

    /**
     * Scales every slot proportionally toward the new total; zero or less clears all slots, and a
     * value not below the current total throws. failCount is not changed, and truncation can leave
     * the sum short: slots 100 and 200 set to 250 become 83 and 166.
     */
    public void setImpactInt(int impactToSetInt) {
        if ( impactToSetInt <= 0 ) {
            for (int i = 0; i < impactIntArray.length; i++) {
                impactIntArray[ i ] = 0;
            }
            return;
        }

        int actualImpactInt = getImpactInt();

        if (impactToSetInt >= actualImpactInt) {
            throw new RuntimeException(String.format("El impacto a setear' %s' debe ser menor al impacto actual '%s'",
                                                            impactToSetInt, actualImpactInt));
        }

        for (int i = 0; i < impactIntArray.length; i++) {
            double rate = (double) impactIntArray[i] / (double) actualImpactInt;
            int newImpInt = (int) (impactToSetInt * rate);
            impactIntArray [i] = newImpInt;
        }
    }

    /*
     * Entrega una falla que acumula todo el integer contenido en Scope.
     */
    public IFailure toFail() {
        // Sin fallas.
        if ( failCount == 0 ) {
            return null;
        }

        // Una sola falla.
        if ( failCount == 1) {
            // With one failure counted, the unit takes the first non-zero slot; every failure
            // produced spans the slice and carries orDate.
            FailureUnitScope unit = new FailureUnitScope();

            unit.setOrDate(orDate);
            unit.setFrom(from);
            unit.setTo(to);
            for (int i = 0; i < impactIntArray.length; i++) {
                if ( impactIntArray[i] == 0) {
                    continue;
                }
                unit.setType( FailureType.values()[i] );
                unit.setImpactInt( impactIntArray[i] );
                break;
            }
            return unit;
        }

        // Fallas compuestas.
        CompositeFailureScope composite = new CompositeFailureScope();


        // Each non-zero slot becomes its own unit in FailureType order; negative slots are
        // included here, unlike in toComposite.
        for (int i = 0; i < impactIntArray.length; i++) {
            if ( impactIntArray[i] == 0) {
                continue;
            }
            FailureUnitScope unit = new FailureUnitScope();

            unit.setOrDate( orDate );
            unit.setFrom(from);
            unit.setTo(to);
            unit.setType( FailureType.values()[i] );
            unit.setImpactInt( impactIntArray[i] );
            composite.addElement( unit );
        }
        return composite;
    }

    /*
     * Entrega una falla que acumula todo el integer contenido en Scope.
     */
    public ICompositeFailure toComposite() {

        // Built regardless of failCount, using FailureUnit elements and only positive slots, so it
        // can be empty.
        CompositeFailureScope composite = new CompositeFailureScope();

        for (int i = 0; i < impactIntArray.length; i++) {
            if ( impactIntArray[i] == 0 || impactIntArray[i] < 0 ) {
                continue;
            }

            FailureUnit unit = new FailureUnit( null );
            unit.setOrDate( orDate );
            unit.setFrom(from);
            unit.setTo(to);
            unit.setType( FailureType.values()[i] );
            unit.setImpactInt( impactIntArray[i] );
            composite.addElement( unit );
        }
        return composite;
    }

    public Date getFromAsDate() {
        return RmesDateManager.toDate(from);
    }
    public Date getToAsDate() {
        return RmesDateManager.toDate(to);
    }

    /**
     * Slice length, passed as seconds, converted to hours.
     */
    public double getDurInHours() {
        return DurationUtil.getSecsToHours(to - from);
    }
}
