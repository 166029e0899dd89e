package org.ixrilor.game.roll.utils;

/**
 * Shared ids and sizes. Several of them are used as indexes, so their numeric values matter.
 */
public interface Constant {
    /************** Ids link to server ************/
    public static final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";

    /************** Id apply for all moving box *************/
    public static final int BOX_EXTRA_LIFE_ID = 0;
    public static final int BOX_EXTRA_POINT_ID = 1;
    public static final int BOX_MULTIPLE_POINT_ID = 2;
    public static final int BOX_CRUMBLE_ID = 3;
    public static final int BOX_SLOWDOWN_ID = 4;

    /************** Id apply for material stuff *************/
    public static final int MATERIAL_STONE_ID = 0;
    public static final int MATERIAL_STEEL_ID = 1;
    public static final int MATERIAL_RUBBER_ID = 2;

    /************ Id apply for layer system ***********/
    public static final int LAYER_BACKGROUND = 0;
    /**
     * These are passed to Scene.getChild as child indexes. They must stay 0-based and follow the
     * order the layer entities are attached to the scene.
     */
    public static final int LAYER_FLATFORM = 1;
    public static final int LAYER_ITEM = 2;
    public static final int LAYER_SPIKE = 3;
    public static final int LAYER_STONE = 4;
    public static final int LAYER_SCORE = 5;

    /***************** Id Apply For Prefs*******************/
    public static final String PREFS_NAME = "RSRrefsFile";
    /**
     * These are the keys in the preferences file. Renaming one leaves the value already saved
     * under the old key unread.
     */
    public static final String PREF_HIGHSCORE_EASY = "HighscoreEasy";
    public static final String PREF_HIGHSCORE_MEDIUM = "HighscoreMedium";
    public static final String PREF_HIGHSCORE_HARD = "HighscoreHard";
    public static final String PREF_SINGLE_LIFE = "SingleLife";
    public static final String PREF_GREAT_FALLS = "GreatFalls";
    public static final String PREF_LIFES_WITHOUT_POINT = "LifesNoPoint";
    public static final String PREF_SPIKES_BREAK = "SpikesBreak";
    public static final String PREF_SOUND = "Sound";
    public static final String PREF_VIBRATION = "Vibration";
    public static final String PREF_THEME_ID = "ThemeId";

    /****************** Id Apply For levels **********************/
    public static final int LEVEL_EASY = 0;
    /**
     * These run 0 to 2 in the same order as the three mode and leaderboard constants in Setting.
     */
    public static final int LEVEL_MEDIUM = 1;
    public static final int LEVEL_HARD = 2;

    /*********************** Some special size *********************/
    public static final int DEFAULT_CAMERA_HEIGHT = 800;
    public static final int DEFAULT_CAMERA_WIDTH = 480;
}
