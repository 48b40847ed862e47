package hec.dssgui.plugins.usgs;

/**
 * The plug-in's entry as the host program knows it. Its package holds the plug-in's shared
 * settings (proxy and service address).
 */
public final class UsgsControlPlugin {
	private UsgsControlPlugin() {
	}
}
