/*
 * String names of the event distributions: periodic, uniform and exponential.
 */
package json;

public class JSONEventDistribution {
	public static final String PERIODIC 	= "periodic";
	public static final String UNIFORM 		= "uniform";
	public static final String EXPONENTIAL 	= "exponential";
}
