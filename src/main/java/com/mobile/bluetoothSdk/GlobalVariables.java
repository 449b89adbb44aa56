/*
 * Holds seven process-wide string values in static fields, each read and replaced through its own
 * static getter and setter, so every caller in the process sees whichever value was set last.
 */
package com.mobile.bluetoothSdk;

public class GlobalVariables {
	
	
	/**
	 * Each field starts as an empty string, so a getter returns "" rather than null until its
	 * setter runs; setters store the argument as given, null included.
	 */
	private static String firmware = "";
	private static String PAPER = "";
	private static String PLATEN = "";
	private static String BLUETOOTH = "";	
	private static String Battery = "";
	private static String Current = "";
	private static String ASSIGNED = "";
	
	public static String getFirmware() {
		return firmware;
	}
	public static void setFirmware(String firmware) {
		GlobalVariables.firmware = firmware;
	}
	public static String getPAPER() {
		return PAPER;
	}
	public static void setPAPER(String pAPER) {
		PAPER = pAPER;
	}
	public static String getPLATEN() {
		return PLATEN;
	}
	public static void setPLATEN(String pLATEN) {
		PLATEN = pLATEN;
	}
	public static String getBLUETOOTH() {
		return BLUETOOTH;
	}
	public static void setBLUETOOTH(String bLUETOOTH) {
		BLUETOOTH = bLUETOOTH;
	}
	public static String getBattery() {
		return Battery;
	}
	public static void setBattery(String battery) {
		Battery = battery;
	}
	public static String getCurrent() {
		return Current;
	}
	public static void setCurrent(String current) {
		Current = current;
	}
	public static String getASSIGNED() {
		return ASSIGNED;
	}
	public static void setASSIGNED(String aSSIGNED) {
		ASSIGNED = aSSIGNED;
	}
	
	
	

}
