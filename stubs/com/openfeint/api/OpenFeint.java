// Stand-in for the gaming network's sign-in: nobody signs in here, unless a test's own call does.
package com.openfeint.api;

public class OpenFeint {

	private static boolean sUserLoggedIn;

	public static boolean isUserLoggedIn() {
		return sUserLoggedIn;
	}

	/**
	 * Only a test calls this; the game has no way to sign in.
	 */
	public static void setUserLoggedIn(final boolean pUserLoggedIn) {
		sUserLoggedIn = pUserLoggedIn;
	}
}
