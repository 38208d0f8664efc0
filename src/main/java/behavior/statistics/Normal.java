/*
 * Draws normally distributed values around avg with spread std, returned as the same type as avg.
 */
package behavior.statistics;

public class Normal<T> extends Distribution {
	T avg;
	T std;
	
	/**
	 * Takes std first, then avg.
	 */
	public Normal(T std, T avg) {
		this.avg = avg;
		this.std = std;
	}
	
	@SuppressWarnings("unchecked")
	public T getNextValue() {
		T result = null;
		// For Integer parameters the sample is computed in floating point and then truncated: avg
		// 10, std 2 and a gaussian draw of 0.8 give 11.6, which becomes 11. Any type other than
		// Integer or Float returns null.
		if (avg instanceof Integer) {
			float mu = (Integer) avg, sigma = (Integer) std;
			double x = mu + sigma * rnd.nextGaussian();
			result =  (T)  new Integer((int) x);	
		}
		else if (avg instanceof Float) {
			float mu = (Float) avg, sigma = (Float) std;
			double x = mu + sigma * rnd.nextGaussian();
			result =  (T)  new Float((float) x);
		}

		return result;
	}
}
