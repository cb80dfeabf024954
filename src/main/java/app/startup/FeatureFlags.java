/*
 * Process-wide switches kept in private static fields and read through static getters. None has a
 * setter except telemetryEnabled, so every other flag keeps its initial value: ads, cloud sync,
 * premium, telemetry and crash reporting start true, the rest false.
 */
package app.startup;

public class FeatureFlags {

	private static boolean mainFeatureEnabled;
	private static boolean adsShown = true;
	private static boolean offlineMode;
	private static boolean exportEnabled;
	private static boolean cloudSyncEnabled = true;
	private static boolean premiumUnlocked = true;
	private static boolean telemetryEnabled = true;
	private static boolean betaFeatures;
	private static boolean debugLogging;
	private static boolean tutorialShown;
	private static boolean crashReportingEnabled = true;

	public static boolean isMainFeatureEnabled() {
		return mainFeatureEnabled;
	}

	public static boolean isPremiumUnlocked() {
		return premiumUnlocked;
	}

	public static boolean isAdsShown() {
		return adsShown;
	}

	public static boolean isTutorialShown() {
		return tutorialShown;
	}

	public static boolean isCloudSyncEnabled() {
		return cloudSyncEnabled;
	}

	public static boolean isOfflineMode() {
		return offlineMode;
	}

	public static boolean isExportEnabled() {
		return exportEnabled;
	}

	public static boolean isBetaFeatures() {
		return betaFeatures;
	}

	public static boolean isDebugLogging() {
		return debugLogging;
	}

	/**
	 * Writes the only flag that can change at runtime.
	 */
	public static void setTelemetryEnabled(boolean telemetryEnabled) {
		FeatureFlags.telemetryEnabled = telemetryEnabled;
	}

	public static boolean isCrashReportingEnabled() {
		return crashReportingEnabled;
	}
}
