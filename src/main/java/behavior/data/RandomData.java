/*
 * Produces sensor values by drawing from a distribution and turning each draw into text.
 */
package behavior.data;

import behavior.statistics.Distribution;

public class RandomData extends DataEmulation{
	Distribution distrib;

	public RandomData(Distribution distrib) {
		super(EmulationMode.RANDOM);
		this.distrib = distrib;
	}
	
	@Override
	public String getNextDataValue() {
		return this.distrib.getNextValue().toString();
	}
}
