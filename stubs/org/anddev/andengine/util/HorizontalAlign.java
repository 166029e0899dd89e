// Stand-in for the 2D engine's HorizontalAlign.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	CENTER
}
