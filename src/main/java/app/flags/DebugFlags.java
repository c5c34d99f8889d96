/*
 * Two global switches, verbose and tracing, both off at start.
 */
package app.flags;

public class DebugFlags {

	public static boolean verbose = false;

	public static boolean tracing = false;

}
