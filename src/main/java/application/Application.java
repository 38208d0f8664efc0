/*
 * Starts the emulated device from device.json in the working directory: it loads the file,
 * registers modules, subscribes actuators, then starts a SensorScheduler thread for the timed
 * sensors. When any sensor is fed by user input, a Swing window also opens. Its button passes the
 * selected sensor name and the typed text through a UserInputCallBack to that sensor's
 * UserInputData. Without the file, only a message is printed and nothing starts.
 */
package application;

import behavior.data.UserInputData;

import device.VirtualDevice;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Application {
	
	/**
	 * Builds and shows the input window. Any exception thrown by cb is printed, so a bad entry
	 * leaves the window usable.
	 */
	public static void showGUI(String[] sensorsNames, final UserInputCallBack cb)
	{
		JFrame frame = new JFrame("UserInput based sensors");
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    
	    final JLabel sensorLabel = new JLabel("Select sensor to feed : ");
	    final JComboBox<String> sensorsList = new JComboBox<String>(sensorsNames);
	    final JTextField valueText = new JTextField(10);
	    final JButton submitButton = new JButton("Set Sensor Value !");
	    submitButton.setActionCommand("click");
	    submitButton.addActionListener(new ActionListener() {							
			@Override
			public void actionPerformed(ActionEvent e) {
				// Matches the action command set on the button above.
				if (e.getActionCommand().equals("click"))
					try {
						cb.run(sensorsList.getSelectedItem().toString(), valueText.getText());
					} catch (Exception e1) {						
						e1.printStackTrace();
					}
			}
		});
	    
	    FlowLayout experimentLayout = new FlowLayout();
	    frame.setLayout(experimentLayout);
	    
	    frame.add(sensorLabel);
	    frame.add(sensorsList);
	    frame.add(valueText);
	    frame.add(submitButton);
	    frame.pack();
	    frame.setLocationRelativeTo(null);
	    frame.setVisible(true);
	}
	
	public static void main(String[] args) throws Exception {
		
		final VirtualDevice dev = new VirtualDevice();
		String fileName = "device.json";
		File file = new File(fileName);
		if (!file.exists()) {
			System.out.println("device.json not found ! ");
		}
		else {
			dev.loadFromFile(fileName);
			dev.registerModules();		
			dev.subscribeActuators();
			SensorScheduler scheduler = new SensorScheduler(dev.getSensors());
			scheduler.start();
			String[] uiSensors = dev.getUserInputSensorsNames();
			// The window opens only if at least one sensor takes user input.
			if (uiSensors.length > 0)
				showGUI(uiSensors, new UserInputCallBack() {					
					// Casts the named sensor's data to UserInputData. A sensor with other data
					// throws a ClassCastException here, which the button handler catches and
					// prints.
					@Override
					public void run(String sensorName, String sensorValue) {
						((UserInputData) dev.getSensor(sensorName).getData()).setNextDataValue(sensorName, sensorValue);
					}
				});
		}
			
	}

}
