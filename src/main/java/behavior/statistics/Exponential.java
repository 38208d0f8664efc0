/*
 * Draws exponentially distributed values with the given rate, as an Integer or a Float depending
 * on isInteger.
 */
package behavior.statistics;

public class Exponential<T> extends Distribution {
	float rate;
	boolean isInteger;
	
	public Exponential(float rate, boolean isInteger) {
		this.rate = rate;
		this.isInteger = isInteger;
	}
	
	public T getNextValue() {
		T result = null;
		// Inverse transform: with rate 2 and a uniform draw of 0.5, x = ln 2 / 2 ≈ 0.347, which
		// integer mode truncates to 0.
		double x = -Math.log(rnd.nextFloat())*(1.0 / this.rate);
		if (this.isInteger) {
			result = (T) new Integer((int) x);
		}
		else {
			result =  (T)  new Float((float) x);
		}
    	return result;
	}
}
