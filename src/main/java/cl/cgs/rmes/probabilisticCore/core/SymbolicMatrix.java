/*
 * Holds a grid of polynomials in the variable s with real coefficients, stored as one Vector per
 * row, and computes its determinant by summing signed products over the index arrays that
 * PermutationsGenerator yields. The determinant uses the row count as the dimension, so it is
 * meaningful only for a square grid. removeRow and removeColumn shrink the grid in place and keep
 * the stored counts in step.
 */
package cl.cgs.rmes.probabilisticCore.core;

import java.util.Vector;

import org.jscience.mathematics.function.Polynomial;
import org.jscience.mathematics.function.Term;
import org.jscience.mathematics.function.Variable;
import org.jscience.mathematics.number.Real;

/**
 *
 * Matriz simbolica
 * El método getdeterminant() entrega el determinante de la
 * matriz simbolica.
 * 
 *
 */
public class SymbolicMatrix {
    
    private int rows;
    private int columns;
    private Vector<Vector<Polynomial<Real>>> Matrix;
    

    /**
     * setSize fills each row with null entries, so every cell read by getDeterminant must first be
     * given a value through set.
     */
    public SymbolicMatrix(int m, int n) {
        
        rows = m;
        columns = n;
        Matrix = new Vector<Vector <Polynomial<Real>>>(rows);
        for (int i = 0 ; i < rows ; i++) {
            Matrix.add(new Vector(columns));
            Matrix.get(i).setSize(columns);
        }
    }   
    
  
    /**
     * Calcula el determinante de la matriz simbolica.
     * El resultado es un polinomio
     * @return
     */
    
    public Polynomial<Real> getDeterminant() {
        
        PermutationsGenerator p = new PermutationsGenerator(getDimension());
        // The sum starts as the zero polynomial and each permutation's term is added to it.
        Polynomial polynomial = Polynomial.valueOf(Real.ZERO,new Variable.Local("s"));
        
        while (p.hasMore()) {
            
            int [] indexs = p.getNext();
             int sign;
                if (p.getPermutations() % 2 == 0)
                    sign = 1;
                else
                    sign = -1;
            // Each term starts as the constant +1 or -1 and is multiplied by one cell per row, row
            // i taking column indexs[i].
            Polynomial polynomial_factor = Polynomial.valueOf(Real.valueOf(sign),Term.ONE);
            
            for (int i = 0 ; i < indexs.length ; i++) {
                
               polynomial_factor = polynomial_factor.times(get(i,indexs[i]));
               
            }
            polynomial = polynomial.plus(polynomial_factor);
            
        }
        
        return polynomial;
    }

    
    public Polynomial<Real> get (int i , int j) {
        
        return Matrix.get(i).get(j);

    }

    public void set (int i , int j , Polynomial<Real> polynomial) {
        
        Matrix.get(i).setElementAt(polynomial, j);

    }
    public int getRows() {
		return rows;
	}

	public int getColumns() {
		return columns;
	}
	
	/**
	 * Decrementing rows keeps getDimension and removeColumn in step with the shorter list.
	 */
	public void removeRow(int i) {
	 
		Matrix.remove(i);
		rows--;
	}
	
	/**
	 * Column j is removed from every remaining row so that all rows keep the same length.
	 */
	public void removeColumn(int j) {
		
		for(int i =0;i<rows;i++)
			Matrix.get(i).remove(j);
		columns--;
	}

	public int getDimension() {
		return rows;
	}

	
	
}
