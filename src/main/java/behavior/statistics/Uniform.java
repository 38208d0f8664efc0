/*
 * Draws uniform values between inf and sup for Integer, Float or Boolean bounds. The type of inf
 * picks the branch, and any other type returns null.
 */
package behavior.statistics;

public class Uniform<T> extends Distribution {
	T inf;
	T sup;
	
	public Uniform(T inf, T sup) {
		this.inf = inf;
		this.sup = sup;
	}
	
	@SuppressWarnings("unchecked")
	public T getNextValue() {
		T result = null;
		if (inf instanceof Integer) {
			int delta = (Integer) sup - (Integer) inf;
			// The Integer range includes inf but excludes sup, so 5 and 8 yield 5, 6 or 7. nextInt
			// requires sup to be greater than inf.
			int x = (Integer) inf + rnd.nextInt(delta);
			result =  (T)  new Integer(x);
		}
		else if (inf instanceof Float) {
			float delta = (Float) sup - (Float) inf;			
			float x = (Float) inf + rnd.nextFloat()*delta;
			result =  (T)  new Float(x);
		}
		else if(inf instanceof Boolean) {
			// The Boolean branch ignores the bounds.
			boolean x = rnd.nextBoolean();
			result =  (T)  new Boolean(x);
		}
		return result;
	}
}
