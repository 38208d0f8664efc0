/*
 * String names of the two data distributions, uniform and normal.
 */
package json;

public class JSONDataDistribution {
	public static final String UNIFORM 	= "uniform";
	public static final String NORMAL 	= "normal";
}
