// Stand-in for the 2D engine's SoundManager: holds the sounds by asset path.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager<Sound> {
}
