/*
 * Holds an action's name, its type, a list of pre-state strings, one post-state string and a list
 * of Target objects, each behind its own getter and setter; the lists are stored and returned as
 * given, not copied.
 */
package device;

import java.util.ArrayList;

public class Action {
	String name;
	String type;
	ArrayList<String> preStates;
	String postState;
	ArrayList<Target> targets;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<String> getPreStates() {
		return preStates;
	}

	public void setPreStates(ArrayList<String> preStates) {
		this.preStates = preStates;
	}

	public String getPostState() {
		return postState;
	}

	public void setPostState(String postState) {
		this.postState = postState;
	}

	public ArrayList<Target> getTargets() {
		return targets;
	}

	public void setTargets(ArrayList<Target> targets) {
		this.targets = targets;
	}
}
