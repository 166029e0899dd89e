/*
 * Fixed tuning numbers for gameplay: lives, level progression, point and power-up caps, physics
 * strength tiers, platform speeds, and the thresholds and string ids for achievements and
 * leaderboards.
 */
package org.ixrilor.game.roll.utils;

public interface Setting {
    public static final int DEFAULT_LIFE = 3;
    public static final float TIME_UPDATE = 0.1f;
    public static final int MAX_PLATFORM_STEP = 20;
    /**
     * Starting levels for the three difficulties rise by three per step (5, 8, 11), and each stays
     * below MAX_LEVEL of 16.
     */
    public static final int EASY_MODE_FIRST_LEVEL = 5;
    public static final int MEDIUM_MODE_FIRST_LEVEL = 8;
    public static final int HARD_MODE_FIRST_LEVEL = 11;
    public static final int POINT_TO_NEXT_LEVEL = 1000;
    public static final int MAX_LEVEL = 16;
    /**
     * The four caps for lives and timed power-ups here all share the value 9.
     */
    public static final int MAX_EXTRA_LIFE = 9;
    public static final int MAX_MULTIPLE_TIME = 9;
    public static final int MAX_CRUMBLE_TIME = 9;
    public static final int MAX_SPEEDDOWN_TIME = 9;
    /**
     * At 100, POINT_TO_HAVE_BOX is a tenth of POINT_TO_NEXT_LEVEL at 1000.
     */
    public static final int POINT_TO_HAVE_BOX = 100;

    /**
     * These are 0-based indexes 0 to 4, five in all, the same count as the entries in
     * EXTRA_POINTS.
     */
    public static final int POINT_COEFFICIENT_X1 = 0;
    public static final int POINT_COEFFICIENT_X2 = 1;
    public static final int POINT_COEFFICIENT_X3 = 2;
    public static final int POINT_COEFFICIENT_X4 = 3;
    public static final int POINT_COEFFICIENT_X5 = 4;

    /************** Setting for level *************/
    public static final float NORMAL_FRICTION = 0.5f;
    public static final float STRONG_FRICTION = 0.7f;
    public static final float WEAK_FRICTION = 0.3f;
    public static final float SUPER_STRONG_FRICTION = 1.0f;

    /**
     * Gravity tiers 10, 20, 30, 40 and the wind tiers 1 to 4 below each rise in the same weak,
     * normal, strong, super strong order as the friction values 0.3, 0.5, 0.7, 1.0 above.
     */
    public static final int NORMAL_GRAVITY = 20;
    public static final int STRONG_GRAVITY = 30;
    public static final int WEAK_GRAVITY = 10;
    public static final int SUPER_STRONG_GRAVITY = 40;

    public static final int NORMAL_WIND = 2;
    public static final int STRONG_WIND = 3;
    public static final int WEAK_WIND = 1;
    public static final int SUPER_STRONG_WIND = 4;

    /**
     * Sixteen entries, the same count as MAX_LEVEL, written in hex and strictly increasing from
     * first to last.
     */
    public static final int[] PLATFORM_VELOCITYS = {0x40, 0x43, 0x47, 0x4b, 0x50, 0x55, 0x5b, 0x62,
            0x6b, 0x74, 0x80, 0x8e, 0xa0, 0xb7, 0xd5, 0x103};
    /**
     * Five bonus amounts in steps of 100, from 100 up to 500.
     */
    public static final int[] EXTRA_POINTS = {100, 200, 300, 400, 500};

    /******************* Setting for achievements **************************/
    public static final int ACHIEVE_STONE_PRO = 1000;
    /**
     * This string is the id for the threshold just above it. Each achievement below follows the
     * same pattern of an int threshold followed by its string id, and the values 1000, 5000 and
     * 10000 repeat across different ids.
     */
    public static final String ACHIEVE_STONE_PRO_ID = "992622";
    public static final int ACHIEVE_STONE_EXPERT = 5000;
    public static final String ACHIEVE_STONE_EXPERT_ID = "992632";
    public static final int ACHIEVE_STONE_MASTER = 10000;
    public static final String ACHIEVE_STONE_MASTER_ID = "992642";
    public static final int ACHIEVE_ROOK = 5000;
    public static final String ACHIEVE_ROOK_ID = "992602";
    public static final int ACHIEVE_KING = 10000;
    public static final String ACHIEVE_KING_ID = "992612";
    public static final int ACHIEVE_PAWN = 1000;
    public static final String ACHIEVE_PAWN_ID = "992592";
    public static final int ACHIEVE_BEGINNING = 1000;
    public static final String ACHIEVE_BEGINNING_ID = "992652";

    public static final int ACHIEVE_DIE_HARD = 2000;
    public static final String ACHIEVE_DIE_HARD_ID = "992552";
    public static final int ACHIEVE_IMMORTAL = 5000;
    public static final String ACHIEVE_IMMORTAL_ID = "992562";
    public static final int ACHIEVE_SURVIVOR = 1000;
    public static final String ACHIEVE_SURVIVOR_ID = "992542";
    public static final int ACHIEVE_BRING_EM_ON = 5000;
    public static final String ACHIEVE_BRING_EM_ON_ID = "992662";
    public static final int ACHIEVE_REMEMBER_THE_NAME = 10000;
    public static final String ACHIEVE_REMEMBER_THE_NAME_ID = "992672";

    /**
     * Thresholds in this last group are smaller, from 2 to 500, and are not in ascending order.
     */
    public static final int ACHIEVE_BRONZE = 100;
    public static final String ACHIEVE_BRONZE_ID = "992412";
    public static final int ACHIEVE_IRON = 500;
    public static final String ACHIEVE_IRON_ID = "992422";
    public static final int ACHIEVE_HARDSTONE = 10;
    public static final String ACHIEVE_HARDSTONE_ID = "992402";
    public static final int ACHIEVE_BON_COURAGE = 2;
    public static final String ACHIEVE_BON_COURAGE_ID = "992582";
    public static final int ACHIEVE_FALLING = 10;
    public static final String ACHIEVE_FALLING_ID = "992452";
    public static final int ACHIEVE_LOOK = 50;
    public static final String ACHIEVE_LOOK_ID = "992462";
    public static final int ACHIEVE_STYLE = 200;
    public static final String ACHIEVE_STYLE_ID = "992482";

    /************************* Leaderboard ids ************************/
    public static final String LEADERBOARD_EASY_ID = "756206";
    /**
     * There is one leaderboard id for each of the three difficulties named by LEVEL_EASY,
     * LEVEL_MEDIUM and LEVEL_HARD.
     */
    public static final String LEADERBOARD_MEDIUM_ID = "757666";
    public static final String LEADERBOARD_HARD_ID = "757676";
}
