/*
 * Holds a module's name and its label strings as plain mutable state, with no checks or copying in
 * the accessors.
 */
package device;

import behavior.statistics.TimeValue;

public class Module {
	String moduleName;
	String[] labels; // Each label is name/value

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	/**
	 * Always returns null, so any caller must handle a missing time value.
	 */
	public TimeValue getTimeValue() {
		return null;
	}
}
