// Stand-in for the 2D engine's IBackground: what a scene shows behind its entities; nothing is drawn here.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
