/*
 * Derives reliability, MTBF, MTTR, MTTI, availability and maintenance cost for a subsystem made of
 * several child machines. It works from the child values, optional maintenance data and, in
 * repairable cases, a birth-death Markov model. calculate() samples the reliability function first
 * and sets mtbf before the steps that read it. Subclasses fill n, k, m, nstates, r, mu,
 * lambdaRates and muRates with one of the two rate setters before calling the steady-state and
 * root methods. The roots found there drive getReparaibleReliability.
 */
package cl.cgs.rmes.probabilistic;

import Jama.Matrix;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.probabilisticCore.core.SymbolicMatrix;

import org.jscience.mathematics.function.Polynomial;
import org.jscience.mathematics.function.Term;
import org.jscience.mathematics.function.Variable;
import org.jscience.mathematics.number.Real;

public abstract class PMultipleMachine extends PSubsystem {



    //Model parameters
    protected int n;
    protected int k;
    protected int m;
    /**
     * Array index i counts failed units, and the rate and probability arrays each hold nstates + 1
     * entries.
     */
    protected int nstates;
    protected double[] lambdaRates;
    protected double[] muRates;
    /**
     * muRates[i] is i·mu up to i = r and r·mu beyond it; both rate setters fix r at 1.
     */
    protected int r;
    protected double mu;
    protected double[] roots;
    //Local variables
    protected boolean setted = false;
    protected double[] steadyStateProbability;
    protected double gamma;

    //Items to aproximate
    protected PDiscreteRFunction reliabilityFunction;
    protected PMultipleMachineAuxiliarRFunction auxiliarRFunction =
            new PMultipleMachineAuxiliarRFunction(this);
    protected PMultipleMachineEstimatedRFunction estimatedRFunction = new PMultipleMachineEstimatedRFunction(this);

    // Items to know if maintenance data exists
    protected boolean dataExists;
    /**
     * The three FromData values are merged into mtbf, mttr and mtti only while dataExists is true.
     */
    protected double mtbfFromData;
    protected double mttrFromData;
    protected double mttiFromData;



    abstract double getAuxiliarReliability(double t);
    abstract double getRealMtbf();
    abstract double getRealMttr();
    abstract double getRealMtti();
    

    public PMultipleMachine(Subsystem ss) {
        super(ss);    
    }

    @Override
    public boolean isRoot() {
      return false;
    }

    @Override
    public boolean isEquipment() {
         return false;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    public boolean isDataExists() {
        return dataExists;
    }

    void setDataExists(boolean dataExists) {
        this.dataExists = dataExists;
    }

    public double getMtbfFromData() {
        return mtbfFromData;
    }

    void setMtbfFromData(double mtbfFromData) {
        this.mtbfFromData = mtbfFromData;
    }

    public double getMttrFromData() {
        return mttrFromData;
    }

    void setMttrFromData(double mttrFromData) {
        this.mttrFromData = mttrFromData;
    }

    public double getMttiFromData() {
        return mttiFromData;
    }

    public void setMttiFromData(double mttiFromData) {
        this.mttiFromData = mttiFromData;
    }



    public PMultipleMachineEstimatedRFunction getEstimatedRFunction() {
        return estimatedRFunction;
    }



    @Override
    public void calculate() {
        // calculateMtbf must run before the operation-time, MTTR and MTTI steps, which read it,
        // and both availabilities need mtbf plus the mttr or mtti already set.
        calculateRFunction();
        calculateMtbf();
        calculateOperationTime();
        calculateMttr();
        calculateMtti();
        calculateAvailability();
        calculateMttiAvailability();
        calculateMaintenanceCost();
    }
    
    
        @Override
     void calculateRFunction(){
         reliabilityFunction = new PDiscreteRFunction(t0,auxiliarRFunction);
         tf = reliabilityFunction.getTf();
     }
  
     @Override
     void calculateMtbf(){
         // Failure rates add, so 1/mtbf = 1/cMtbf + 1/mtbfFromData; a non-positive MTBF adds no
         // rate, and mtbf falls back to 1 if both are non-positive. For example, 100 and 400 give
         // 0.01 + 0.0025 = 0.0125, so mtbf = 80.
         double cMtbf = getRealMtbf();
         if (isDataExists()) {
             double v1 = (cMtbf > 0) ? 1/cMtbf:0;
             double v2 = (mtbfFromData > 0) ? 1/mtbfFromData:0;
             double den = v1 + v2;
             mtbf = (den > 0)? 1/den: 1;
         } else {
            mtbf = cMtbf;
         }
     }

     /**
      * Takes the mean child failure rate; the rate arrays and the non-repairable reliability use
      * this one rate for every unit.
      */
     protected double getChildrenLambda() {
        double [] lambda = new double[getChildCount()];
        for(int i=0;i<getChildCount();i++) {
            lambda[i] = children.get(i).getLambda();
        }
        return MathUtilities.mean(lambda);
    }

     protected double getMinMttr() {
         double mttr = Double.MAX_VALUE;
        for(int i=0;i<getChildCount();i++) {
            mttr = Math.min(mttr, children.get(i).getMttr());
        }
        return mttr;
    }
  

     @Override
     void calculateOperationTime(){
         ot = mtbf/2;
     }

     @Override
     void calculateMttr() {
         // Each source adds mttr/mtbf, a source without a positive MTBF adds nothing, and the sum
         // is scaled by getMtbf(). A child with MTBF 100 and MTTR 5 plus data with MTBF 400 and
         // MTTR 8 give 0.05 + 0.02 = 0.07, which times an MTBF of 80 gives 5.6.
         if (isDataExists()) {
            double sum =0;
            for(PSubsystem ssChild:children) {
                sum += (ssChild.getMtbf() >0)?ssChild.getMttr()*(1/ssChild.getMtbf()):0;
            }
            sum += (mtbfFromData >0)?mttrFromData*(1/mtbfFromData):0;
            mttr = sum*getMtbf();
        } else {
            mttr = getRealMttr();
        }
    }

     @Override
     void calculateMtti() {
          if (isDataExists()) {
            double sum =0;
            for(PSubsystem ssChild:children) {
                sum += (ssChild.getMtbf() >0)?ssChild.getMtti()*(1/ssChild.getMtbf()):0;
            }
            sum += (mtbfFromData >0)?mttiFromData*(1/mtbfFromData):0;
            mtti = sum*getMtbf();
        } else {
            mtti = getRealMtti();
        }
    }


     @Override
     void calculateAvailability(){
         // The 0/0 case counts as fully available; otherwise mtbf 80 and mttr 5.6 give 80/85.6 ≈
         // 0.935.
         if( (mtbf==0)&&(mttr==0) ){
             availability = 1;
         }
         else{
             availability = mtbf/(mtbf+mttr);
         }
     }

    @Override
    void calculateMttiAvailability(){
        if( (mtbf==0)&&(mtti==0) ){
            mttiAvailability = 1;
        }
        else{
            mttiAvailability = mtbf/(mtbf+mtti);
        }
    }

     @Override
     void calculateMaintenanceCost() {
        double sum = 0;
        for (PSubsystem pss : children) {
             sum += pss.getMaintenanceCost();
        }
        maintenanceCost = sum;
    }

    @Override
    public double getReliability(double t) {
         // calculateRFunction must have run first, since that is what builds reliabilityFunction.
         return reliabilityFunction.getReliability(t);
    }

    public PDiscreteRFunction getReliabilityFunction() {
        return reliabilityFunction;
    }

    /**
     * Any n ≤ 1, negatives included, returns 1, and large n overflows the double to infinity.
     */
    protected double factorial(int n) {
        if (n <= 1) {
            return 1.0;
        } else {
            return n * factorial(n-1);
        }

    }

    /**
     * Builds det(sI + T) symbolically, with T tridiagonal from lambdaRates and muRates, and takes
     * its roots as the eigenvalues of the companion matrix. Only the diagonal of Jama's D is read,
     * which holds the real eigenvalues or the real parts of complex ones.
     */
    protected final void setRootsOfPolynomial() {
        // create a symbolic variable
        Variable<Real> svar = new Variable.Local("s");
        //Create polynomials
        Polynomial<Real> s = Polynomial.valueOf(Real.ONE, svar);

      
        //Create Matrix of polynomials
        SymbolicMatrix D1 = new SymbolicMatrix(nstates, nstates);

        //Create symbolic matrix
        for(int i = 0; i < nstates; i++) {
            for(int j = 0; j < nstates; j++) {
                // Two states give [[s+λ0+μ0, −μ1], [−λ0, s+λ1+μ1]], whose determinant is s² +
                // (λ0+μ0+λ1+μ1)s + (λ0+μ0)(λ1+μ1) − λ0μ1.
                Polynomial<Real> polynomial = Polynomial.valueOf(Real.ZERO, svar);
                if (i == j) 
                    polynomial = s.plus(Real.valueOf(lambdaRates[i])).plus(Real.valueOf(muRates[i]));
                if (i == j + 1 ) 
                    polynomial = Polynomial.valueOf(Real.valueOf(lambdaRates[i-1]), Term.ONE).times(Real.valueOf(-1));
                if (i + 1 == j ) 
                    polynomial = Polynomial.valueOf(Real.valueOf(muRates[j]), Term.ONE).times(Real.valueOf(-1));
                D1.set(i, j, polynomial);
            }
        }

        //Get determinant
        Polynomial<Real> detD = D1.getDeterminant();

        //Contruct companion matrix
        Matrix companionMatrix = new Matrix(nstates, nstates);
        for(int i = 0; i < nstates; i++) {
            for(int j = 0; j < nstates; j++) {
                // The last column holds the negated determinant coefficients of s^0..s^(n-1); a
                // missing coefficient counts as 0. The leading s^n term is monic, so it is left out.
                if (j == nstates - 1) {
                    Real value = detD.getCoefficient(Term.valueOf(svar, i));
                    double coef = (value == null)? 0.0: value.doubleValue();
                    companionMatrix.set(i, j, -coef);
                }
                // The subdiagonal ones, together with the monic leading term, make this matrix's
                // characteristic polynomial equal detD, so its eigenvalues are the roots of detD.
                if (i == j + 1 ) companionMatrix.set(i, j, 1);
            }
        }

        //Get matrix of solutions
        Matrix solutionsMatrix = companionMatrix.eig().getD();
        roots = new double[nstates];
        for(int i = 0; i < solutionsMatrix.getRowDimension(); i++) {
            roots[i] = solutionsMatrix.get(i, i);
        }

    }
    
      protected void setColdsteadyStateProbability() {
         steadyStateProbability = new double[nstates+1];
         gamma = getChildrenLambda()/mu;
         double lambda_factor = 1;
         double mu_factor = 1;
         double sum = 0;

         //Calculate Constant
        for (int  i = 0; i < nstates; i++) {
            // The μ index starts at 1 because state 0 is left only by a failure, never by a
            // repair.
            lambda_factor *= lambdaRates[i];
            mu_factor *= muRates[i+1];
            sum += (lambda_factor/mu_factor);
        }
        //Set ss probability for 0 state
         steadyStateProbability[0] = Math.pow(1+sum, -1);
        //Calculate the other state probabilities
         int min_r_m = Math.min(r, m);
         // The four ranges of i relative to r and m cover every i up to n + m, and each range
         // picks its own closed form.
         int max_r_m = Math.max(r, m);
         for (int  i = 1; i <= nstates; i++) {
             if (i <= min_r_m) {
                 // With r = 1 this range covers state 1 only, giving p1 = nγ·p0.
                 steadyStateProbability[i] = (Math.pow(n, i)/factorial(i))*Math.pow(gamma, i)*steadyStateProbability[0];
             }
             else if ((r < i) && (i <= m)) {
                 steadyStateProbability[i] = (Math.pow(n, i)/(Math.pow(r, i-r)*factorial(r)))*Math.pow(gamma, i)*steadyStateProbability[0];
             }
              else if ((m < i) && (i <= r)) {
                 steadyStateProbability[i] = (Math.pow(n, m)*Math.pow(gamma, i)*factorial(n)/(factorial(n+m-i)*factorial(i)))*steadyStateProbability[0];
             }
              else if ((max_r_m< i) && (i <= n+m)) {
                 steadyStateProbability[i] = (1/(Math.pow(r, i-r)*factorial(r)))*Math.pow(n, m)*Math.pow(gamma, i)*factorial(n)/factorial(n+m-i)*steadyStateProbability[0];
             }
         }
    }
      
       protected void setsteadyStateProbability() {
         steadyStateProbability = new double[nstates+1];
         double lambda_factor = 1;
         double mu_factor = 1;
         double sum = 0;

         //Calculate Constant
        for (int  i = 0; i < nstates; i++) {
            lambda_factor *= lambdaRates[i];
            mu_factor *= muRates[i+1];
            sum += (lambda_factor/mu_factor);
        }
        //Set ss probability for 0 state
         steadyStateProbability[0] = Math.pow(1+sum, -1);
         // The products restart so each ratio is stored: p(i+1) = p0·λ0…λi/μ1…μ(i+1). One state
         // with λ0 = 0.02 and μ1 = 0.5 gives a sum of 0.04, so p0 ≈ 0.962 and p1 ≈ 0.038.
         lambda_factor = 1;
         mu_factor = 1;
           //Calculate the other state probabilities
        for (int  i = 0; i < nstates; i++) {
            lambda_factor *= lambdaRates[i];
            mu_factor *= muRates[i+1];
            steadyStateProbability[i+1] = (lambda_factor/mu_factor)*steadyStateProbability[0];
        }
    }
       
    
       /**
        * Reliability of a repairable system, built from the roots of the
        * characteristic polynomial.
        * @param t time
        * @return the reliability at time t
        */
     protected double getReparaibleReliability(double t) {
         // R(t) = 1 − Σj Cj(e^(rj·t) − 1), where Cj = Πi≠j ri / Πi≠j (rj − ri), so the roots must
         // be distinct. At t = 0 every exponential term vanishes, giving R = 1.
         double R_s = 1;
         for (int j = 0; j < nstates; j++) {
             double numerator = 1;
             double denominator = 1;
             for (int i = 0; i < nstates; i++) {
                 if (i != j ) {
                     numerator *= roots[i];
                     denominator *= (roots[j] - roots[i]);
                 }
             }
            double C_j = numerator/denominator;
             R_s -= C_j*(Math.exp(roots[j]*t) - 1);
         }
         // An odd number of states mirrors the value about 1, and t = 0 still gives 1.
         if (nstates % 2 != 0) {
             R_s = 2 - R_s;
         }
        return R_s;
    }

  /**
   * Reliability of a non-repairable k-out-of-n system.
   * @param t time
   * @return the reliability at time t
   */
     protected double getNoReparaibleReliability(double t) {
        // R(t) = e^(−kλt)·Σ(j=0..n−k) (kλt)^j/j!, built term by term. With k = 1, n = 2, λ = 0.01
        // and t = 100, kλt = 1 and R = e^(−1)·2 ≈ 0.736.
        double klt = k*getChildrenLambda()*t;
        double numerator = 1;
        double denominator = 1;
        double R_s = 1;
        for (int j = 1; j < n-k+1; j++) {
            numerator *= klt;
            denominator *= j;
            R_s += numerator/denominator;
        }
        R_s = Math.exp(-klt)*R_s;
        return R_s;
    }

     /**
      * n and k both take the minimum number needed, m counts the extra children, and nstates = m +
      * 1. Three children with two needed give lambdaRates = [2λ, 2λ, λ] and muRates = [0, mu, mu].
      */
     protected void setColdFailureAndRepairRates() {
        n = getMinToWork();
        k = getMinToWork();
        m = getChildCount() - getMinToWork();
        nstates = n + m - k + 1;
        r = 1;
        mu = getMttr() > 0 ? 1/getMttr() : 1;

        lambdaRates = new double[nstates+1];
        muRates = new double[nstates+1];

        for(int i=0;i<nstates+1;i++){
            if( i <= m){
                lambdaRates[i] = n*getChildrenLambda();
            }else if((m<i)&&(i<=n+m)){
                lambdaRates[i] = (n+m-i)*getChildrenLambda();
            } else{
                lambdaRates[i] = 0;
            }

            if( i <= r){
                muRates[i] = i*mu;
            }else{
                muRates[i] = r*mu;
            }

        }//for
    }// setColdFailureAndRepairRates

     /**
      * n is the child count and nstates = n − k + 1. Two children with k = 1, λ = 0.01 and mu =
      * 0.5 give lambdaRates = [0.02, 0.01, 0] and muRates = [0, 0.5, 0.5].
      */
     protected void setFailureAndRepairRates() {
        n = getChildCount();
        k = getMinToWork();
        nstates = n - k + 1;
        r = 1;
        mu = getMttr() > 0 ? 1/getMttr() : 1;

        lambdaRates = new double[nstates+1];
        muRates = new double[nstates+1];
        if ((1 <= r) && (r <= nstates)) {
            for(int i=0; i <=nstates; i++) {
                lambdaRates[i] = (n-i)*getChildrenLambda();
                if (i <= r) muRates[i] = i*mu;
                if ((r < i) && (i <= nstates)) muRates[i] = r*mu;
            }
        }
    }


}
