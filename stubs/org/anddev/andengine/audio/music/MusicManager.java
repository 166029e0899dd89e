// Stand-in for the 2D engine's MusicManager: holds the musics by asset path.
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
}
