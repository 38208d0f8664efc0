/*
 * Models an emulated actuator as a current state plus named measures held as strings, both changed
 * by named actions. doAction looks up an action and, for state-oriented types, moves to the
 * action's post-state when the current state is an allowed pre-state. For value-oriented types it
 * then assigns or computes each targeted measure, and finally pushes the whole actuator to OM2M
 * through OM2MClient.
 */
package device;

import java.util.ArrayList;
import java.util.HashMap;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import beldalio.OM2MClient;

import json.JSONActuatorActionType;
import json.JSONActuatorTargetSettingMode;

public class Actuator extends Module{
	String context; // The context path of an actuator's emulator
	String initialState;
	String currentState;
	ArrayList<String> states;
	HashMap<String, String> measures = new HashMap<String, String>(); // Name, Value
	HashMap<String, Action> actions = new HashMap<String, Action>(); // Name, Action
	
	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getInitialState() {
		return initialState;
	}

	public void setInitialState(String initialState) {
		this.initialState = initialState;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	public ArrayList<String> getStates() {
		return states;
	}

	public void setStates(ArrayList<String> states) {
		this.states = states;
	}
	
	public HashMap<String, String> getMeasures() {
		return measures;
	}

	public void setMeasures(HashMap<String, String> measures) {
		this.measures = measures;
	}
	
	public HashMap<String, Action> getActions() {
		return actions;
	}

	public void setActions(HashMap<String, Action> actions) {
		this.actions = actions;
	}
	
	public Actuator() {
		this.states = new ArrayList<String>();
		}
	
	/**
	 * Precondition: actionName must be a key of actions. For VALUE_AND_STATE_ORIENTED both blocks
	 * run, with the state transition first. The OM2M update is sent even when nothing changed.
	 */
	public void doAction(String actionName) throws Exception {
		Action action = this.actions.get(actionName);
		
		// State-oriented action
		if (action.getType().equals(JSONActuatorActionType.STATE_ORIENTED) || action.getType().equals(JSONActuatorActionType.VALUE_AND_STATE_ORIENTED)) {
			// If the current state is not among the action's pre-states, the state stays as it is
			// and no error is raised.
			if (action.preStates.contains(this.currentState)) {
				this.currentState = action.postState;
				System.out.println(String.format("\n[%s] State = %s", this.getModuleName(), this.currentState));
			}
		}
		
		// Value-oriented action
		if (action.getType().equals(JSONActuatorActionType.VALUE_ORIENTED) || action.getType().equals(JSONActuatorActionType.VALUE_AND_STATE_ORIENTED)) {
			ArrayList<Target> targets = action.getTargets();
			
			for (Target target : targets) {
				// Targets that name a measure the actuator does not have are skipped, and modes
				// other than ASSIGN and COMPUTE change nothing.
				if (measures.containsKey(target.getName())) {
					// Assign mode
					if (target.getMode().equals(JSONActuatorTargetSettingMode.ASSIGN)) {
						// Assign mode stores the expression text itself as the new value, without
						// evaluating it.
						this.measures.put(target.getName(), target.getExpression());
						System.out.println(String.format("\n[%s] %s = %s", this.getModuleName(), target.getName(), target.getExpression()));
					}
					// Compute mode
					else if (target.getMode().equals(JSONActuatorTargetSettingMode.COMPUTE)) {
						// The expression may use the variable value, bound to the current measure
						// parsed as a float, and a non-numeric stored value makes Float.parseFloat
						// throw. Example: a measure of 20 with the expression value + 5 evaluates
						// to 25.0 and is stored as the string 25.0.
						Expression exp = new ExpressionBuilder(target.getExpression()).variable("value").build()
								.setVariable("value", Float.parseFloat(measures.get(target.getName())));
						String newValue = Double.toString(exp.evaluate());
						this.measures.put(target.getName(), newValue);
						System.out.println(String.format("\n[%s] %s = %s", this.getModuleName(), target.getName(), newValue));
					}
				}
			}
		}
		
		OM2MClient.sendActuatorDataInstance(this);
	}
	
	
}
