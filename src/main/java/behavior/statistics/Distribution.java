/*
 * Base random source holding one Random per instance; the base draw returns null.
 */
package behavior.statistics;

import java.util.Random;

public class Distribution {
	Random rnd = new Random();
	
	public Distribution() {
		
	}
	
	public Object getNextValue() { return null;}

}
