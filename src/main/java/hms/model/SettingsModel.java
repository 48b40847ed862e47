/*
 * Keeps every program setting in a field whose preferences key has the same name: the constructor
 * reads each key with a default, and store writes the same keys back, so the two lists must stay
 * in step. Nothing reaches the preferences until store runs, and store does not flush. The two
 * static lookups translate between the fixed colours and their localized names through parallel
 * arrays, falling back to black both ways.
 */
package hms.model;

import hms.Messages;
import hms.model.data.DataStore;

import java.awt.Color;
import java.text.DecimalFormatSymbols;
import java.util.prefs.Preferences;

/**
 * The program settings (Tools > Program Settings). A new model holds the settings saved in the
 * user's preferences, or the defaults; the setters change only this model, and store writes it
 * back (SaveSettingsCommand does that and applies it).
 */
public class SettingsModel {
	/** The 12 colours a message level can take, with the message keys of their names. */
	private static final String[] COLOR_KEYS = { "Color_Black", "Color_Blue", "Color_Cyan",
			"Color_DarkGray", "Color_Gray", "Color_Green", "Color_LightGray", "Color_Magenta",
			"Color_Orange", "Color_Pink", "Color_Red", "Color_Yellow" };
	/**
	 * Parallel to COLOR_KEYS: entry i of each names the same colour, so a new colour goes into
	 * both arrays at the same index; entry 0, black, is the fallback of both lookups.
	 */
	private static final Color[] COLORS = { Color.BLACK, Color.BLUE, Color.CYAN,
			Color.DARK_GRAY, Color.GRAY, Color.GREEN, Color.LIGHT_GRAY, Color.MAGENTA,
			Color.ORANGE, Color.PINK, Color.RED, Color.YELLOW };

	/**
	 * Booleans default in the constructor; warnMethod, warnDelete and checkResults start true, the
	 * rest false.
	 */
	private boolean warnMethod;
	private boolean warnDelete;
	private boolean openLastProject;
	private boolean autoCloseProgress;
	private boolean resultsFloat;
	private boolean alwaysCompute;
	private boolean checkResults;
	private boolean minimizeMemory;
	private boolean noteSound;
	private boolean warningSound;
	private boolean errorSound;
	private int tooltipRunMode;
	/**
	 * Only 1 is a comma when applied; SaveSettingsCommand.apply treats every other code, 2
	 * included, as a period.
	 */
	private int decimalSeparator;
	private int flowDigits;
	private int volumeDigits;
	private int elevationDigits;
	private int areaDigits;
	private int depthDigits;
	private int tempDigits;
	private int concDigits;
	private int loadDigits;
	private String projectDirectory;
	/**
	 * Colours are persisted as packed RGB ints, not by name.
	 */
	private Color noteColor;
	private Color warningColor;
	private Color errorColor;

	/** The settings are the program's, not the project's: the store is not read for them. */
	public SettingsModel(DataStore store) {
		// Each get returns the stored value, or the default given when the key is missing or its
		// text cannot be parsed as that type.
		Preferences p = node();
		warnMethod = p.getBoolean("warnMethod", true);
		warnDelete = p.getBoolean("warnDelete", true);
		openLastProject = p.getBoolean("openLastProject", false);
		autoCloseProgress = p.getBoolean("autoCloseProgress", false);
		resultsFloat = p.getBoolean("resultsFloat", false);
		alwaysCompute = p.getBoolean("alwaysCompute", false);
		checkResults = p.getBoolean("checkResults", true);
		minimizeMemory = p.getBoolean("minimizeMemory", false);
		noteSound = p.getBoolean("noteSound", false);
		warningSound = p.getBoolean("warningSound", false);
		errorSound = p.getBoolean("errorSound", false);
		// A stored value is taken as is, with no check that it lies in 3 to 5.
		tooltipRunMode = p.getInt("tooltipRunMode", 4);
		// the locale's separator until one is chosen: 1 = comma, 2 = period
		int localSeparator = new DecimalFormatSymbols().getDecimalSeparator() == ',' ? 1 : 2;
		// For example, a German locale gives ',' so localSeparator is 1, and a US locale gives '.'
		// so it is 2; a value saved earlier wins over either.
		decimalSeparator = p.getInt("decimalSeparator", localSeparator);
		flowDigits = p.getInt("flowDigits", 2);
		volumeDigits = p.getInt("volumeDigits", 2);
		elevationDigits = p.getInt("elevationDigits", 2);
		areaDigits = p.getInt("areaDigits", 2);
		depthDigits = p.getInt("depthDigits", 2);
		tempDigits = p.getInt("tempDigits", 1);
		concDigits = p.getInt("concDigits", 3);
		loadDigits = p.getInt("loadDigits", 2);
		// Defaults to the user's home directory, from the JVM property.
		projectDirectory = p.get("projectDirectory", System.getProperty("user.home"));
		// new Color(int) ignores the alpha byte that getRGB stored, so every loaded colour is
		// opaque.
		noteColor = new Color(p.getInt("noteColor", Color.BLACK.getRGB()));
		warningColor = new Color(p.getInt("warningColor", Color.ORANGE.getRGB()));
		errorColor = new Color(p.getInt("errorColor", Color.RED.getRGB()));
	}

	/** The preferences node that holds the settings. */
	public static Preferences node() {
		// Relative to the user root; the node is created the first time it is asked for, so this
		// never returns null.
		return Preferences.userRoot().node("hms/settings");
	}

	/** Writes every setting into the preferences node. */
	public void store(Preferences p) {
		// Writes to the node passed in, which need not be node(); changes stay pending until the
		// caller flushes, as SaveSettingsCommand does.
		p.putBoolean("warnMethod", warnMethod);
		p.putBoolean("warnDelete", warnDelete);
		p.putBoolean("openLastProject", openLastProject);
		p.putBoolean("autoCloseProgress", autoCloseProgress);
		p.putBoolean("resultsFloat", resultsFloat);
		p.putBoolean("alwaysCompute", alwaysCompute);
		p.putBoolean("checkResults", checkResults);
		p.putBoolean("minimizeMemory", minimizeMemory);
		p.putBoolean("noteSound", noteSound);
		p.putBoolean("warningSound", warningSound);
		p.putBoolean("errorSound", errorSound);
		p.putInt("tooltipRunMode", tooltipRunMode);
		p.putInt("decimalSeparator", decimalSeparator);
		p.putInt("flowDigits", flowDigits);
		p.putInt("volumeDigits", volumeDigits);
		p.putInt("elevationDigits", elevationDigits);
		p.putInt("areaDigits", areaDigits);
		p.putInt("depthDigits", depthDigits);
		p.putInt("tempDigits", tempDigits);
		p.putInt("concDigits", concDigits);
		p.putInt("loadDigits", loadDigits);
		// Preferences.put rejects a null value, so projectDirectory must be non-null here, and so
		// must the three colours below.
		p.put("projectDirectory", projectDirectory);
		p.putInt("noteColor", noteColor.getRGB());
		p.putInt("warningColor", warningColor.getRGB());
		p.putInt("errorColor", errorColor.getRGB());
	}

	/** The localized name of one of the 12 colours; black for any other colour. */
	public static String getColorName(Color color) {
		// Color.equals compares packed RGB values, so new Color(255, 200, 0) matches ORANGE and
		// yields its localized name; a colour outside the list, such as (1, 2, 3), is named black.
		for (int i = 0; i < COLORS.length; i++) {
			if (COLORS[i].equals(color))
				return Messages.getString(COLOR_KEYS[i]);
		}
		return Messages.getString(COLOR_KEYS[0]);
	}

	/** The colour of a localized colour name; black for an unknown name. */
	public static Color getColor(String name) {
		// Matches the text returned by Messages for the current locale, so a name from another
		// locale, or a misspelt one, gives black.
		for (int i = 0; i < COLOR_KEYS.length; i++) {
			if (Messages.getString(COLOR_KEYS[i]).equals(name))
				return COLORS[i];
		}
		return COLORS[0];
	}

	public boolean isWarnMethod() { return warnMethod; }
	public void setWarnMethod(boolean b) { warnMethod = b; }
	public boolean isWarnDelete() { return warnDelete; }
	public void setWarnDelete(boolean b) { warnDelete = b; }
	public boolean isOpenLastProject() { return openLastProject; }
	public void setOpenLastProject(boolean b) { openLastProject = b; }
	public boolean isAutoCloseProgress() { return autoCloseProgress; }
	public void setAutoCloseProgress(boolean b) { autoCloseProgress = b; }
	public boolean isResultsFloat() { return resultsFloat; }
	public void setResultsFloat(boolean b) { resultsFloat = b; }
	public boolean isAlwaysCompute() { return alwaysCompute; }
	public void setAlwaysCompute(boolean b) { alwaysCompute = b; }
	public boolean isCheckResults() { return checkResults; }
	public void setCheckResults(boolean b) { checkResults = b; }
	public boolean isMinimizeMemory() { return minimizeMemory; }
	public void setMinimizeMemory(boolean b) { minimizeMemory = b; }
	public boolean isNoteSound() { return noteSound; }
	public void setNoteSound(boolean b) { noteSound = b; }
	public boolean isWarningSound() { return warningSound; }
	public void setWarningSound(boolean b) { warningSound = b; }
	public boolean isErrorSound() { return errorSound; }
	public void setErrorSound(boolean b) { errorSound = b; }
	/** 3 = no compute tooltips, 4 = run descriptions, 5 = run components. */
	public int getTooltipRunMode() { return tooltipRunMode; }
	/**
	 * Like the other setters, stores the value unchecked; the digit setters likewise accept
	 * negatives.
	 */
	public void setTooltipRunMode(int mode) { tooltipRunMode = mode; }
	/** 1 = comma, 2 = period. */
	public int getDecimalSeparator() { return decimalSeparator; }
	public void setDecimalSeparator(int code) { decimalSeparator = code; }
	public int getFlowDigits() { return flowDigits; }
	public void setFlowDigits(int n) { flowDigits = n; }
	public int getVolumeDigits() { return volumeDigits; }
	public void setVolumeDigits(int n) { volumeDigits = n; }
	public int getElevationDigits() { return elevationDigits; }
	public void setElevationDigits(int n) { elevationDigits = n; }
	public int getAreaDigits() { return areaDigits; }
	public void setAreaDigits(int n) { areaDigits = n; }
	public int getDepthDigits() { return depthDigits; }
	public void setDepthDigits(int n) { depthDigits = n; }
	public int getTempDigits() { return tempDigits; }
	public void setTempDigits(int n) { tempDigits = n; }
	public int getConcDigits() { return concDigits; }
	public void setConcDigits(int n) { concDigits = n; }
	public int getLoadDigits() { return loadDigits; }
	public void setLoadDigits(int n) { loadDigits = n; }
	public String getProjectDirectory() { return projectDirectory; }
	/**
	 * A null here makes a later store fail.
	 */
	public void setProjectDirectory(String dir) { projectDirectory = dir; }
	public Color getNoteColor() { return noteColor; }
	public void setNoteColor(Color c) { noteColor = c; }
	public Color getWarningColor() { return warningColor; }
	public void setWarningColor(Color c) { warningColor = c; }
	public Color getErrorColor() { return errorColor; }
	public void setErrorColor(Color c) { errorColor = c; }
}
