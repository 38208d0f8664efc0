/*
 * String values for a time definition, equal to JsonConstant's absolute and relative constants.
 */
package json;

public class JSONTimeDefinition {
	public static final String ABSOLUTE 	= "absolute";
	public static final String RELATIVE 	= "relative";
}
