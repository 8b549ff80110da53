package pelnerel.game.panic.ninja;

/**
 * Useful constant to determine debug/release builds.
 */
public final class BuildConfig {
	public final static boolean DEBUG = true;
}
