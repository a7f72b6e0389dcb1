/*
 * One process-wide instance, reached through getInstance, that every screen reads and writes. It
 * holds layout scaling from the stored screen size, avatars, the last round's results, handler
 * message codes, reward-routing flags and the static ad objects. Cards are "colour_value" strings
 * that cardColor and cardValue split at the underscore. find scans a hand for the first match
 * under the wild rule, and every robot move helper reuses it. showRewardedAd routes a reward by
 * clearing the first set flag and messaging that screen's handler.
 */
package app.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.zenleren.uno.Dashboard;
import com.zenleren.uno.Luckyspin;
import com.zenleren.uno.Magic_bonus;
import com.zenleren.uno.Win_lose;
import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import java.util.List;
import java.util.Locale;

import app.core.model.PlayerResult;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The one game state every screen shares: screen size, typefaces, avatars, round results, the
 * handler message codes, the card rules the robots play by and the ads.
 */
public class GameManager {

    /**
     * Built on the first getInstance call and kept from then on, so every screen sees the same
     * fields.
     */
    private static GameManager instance;

    /**
     * Static; the two load methods do nothing while these are null.
     */
    public static InterstitialAd interstitialAd;
    public static RewardedAd rewardedAd;

    /**
     * The deck: one 0, two of each 1-9, draw-two, stop and reverse per colour, and four of each
     * wild. Wilds carry a colour too, so every card reads "colour_value".
     */
    public static final String[] CARDS = {
            "r_0", "r_1", "r_1", "r_2", "r_2", "r_3", "r_3", "r_4", "r_4", "r_5", "r_5", "r_6", "r_6", "r_7", "r_7", "r_8", "r_8", "r_9", "r_9", "r_p2", "r_p2", "r_stop", "r_stop", "r_rev", "r_rev",
            "g_0", "g_1", "g_1", "g_2", "g_2", "g_3", "g_3", "g_4", "g_4", "g_5", "g_5", "g_6", "g_6", "g_7", "g_7", "g_8", "g_8", "g_9", "g_9", "g_p2", "g_p2", "g_stop", "g_stop", "g_rev", "g_rev",
            "y_0", "y_1", "y_1", "y_2", "y_2", "y_3", "y_3", "y_4", "y_4", "y_5", "y_5", "y_6", "y_6", "y_7", "y_7", "y_8", "y_8", "y_9", "y_9", "y_p2", "y_p2", "y_stop", "y_stop", "y_rev", "y_rev",
            "b_0", "b_1", "b_1", "b_2", "b_2", "b_3", "b_3", "b_4", "b_4", "b_5", "b_5", "b_6", "b_6", "b_7", "b_7", "b_8", "b_8", "b_9", "b_9", "b_p2", "b_p2", "b_stop", "b_stop", "b_rev", "b_rev",
            "r_change", "g_change", "y_change", "b_change", "r_p4", "g_p4", "y_p4", "b_p4"};

    public int screenWidth;
    public int screenHeight;
    public Typeface typeface;
    public Typeface boldTypeface;

    /** Avatar frames (drawable ids) and pictures (drawable names), at the same positions. */
    public int[] avatarFrames = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6};
    /**
     * Both arrays hold six entries, so any avatar index must lie from 0 to 5. Dashboard looks the
     * name up as a drawable at run time.
     */
    public String[] avatarNames = {"avatar_1", "avatar_2", "avatar_3", "avatar_4", "avatar_5", "avatar_6"};
    /** The selected avatar's flag is set; one per avatar. */
    public boolean[] avatarSelected = new boolean[avatarFrames.length];

    /** The last round's results, self first, for Winner. */
    public List<PlayerResult> results;
    /** Seat that won the last round; it opens the next one. */
    public int lastWinner;
    /** Set when the rating prompt is due. */
    public boolean showRate;

    /** Handler message codes. */
    public int typeNextRound = 1;
    /**
     * Each code must differ from the others, since a receiving handler tells messages apart only
     * by the what value. showRewardedAd sends typeRewardEarned.
     */
    public int typeResetTable = 2;
    public int typeShowResult = 3;
    public int typeNextBonus = 4;
    public int typeRewardEarned = 5;
    public int typeResetBoard = 6;

    /** Which screen asked for the rewarded ad: Luckyspin, Free_reward, Magic_bonus, Win_lose. */
    public boolean rewardForLuckyspin;
    public boolean rewardForFreeReward;
    public boolean rewardForMagicBonus;
    public boolean rewardForWinLose;
    /** While set, Win_lose may show an interstitial. */
    public boolean interstitialAllowed;
    /**
     * Dashboard.onCreate sets this from the calendar, and streakIndex from the DB_COLLECT_COUNT
     * preference, before the daily bonus screen can open.
     */
    public int dayOfYear;
    public int streakIndex;
    public int todayIndex;

    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /** Requests an interstitial, unless ads were removed in the Store. */
    public void loadInterstitialAd() {
        // The preference defaults to true, so ads load until the "ad" key is written as false.
        if (interstitialAd != null && PreferenceManager.prefs.getBoolean("ad", true)) {
            interstitialAd.loadAd();
        }
    }

    /** Makes sure an interstitial is ready for the end of the round. */
    public void updateState() {
        // Skips the request while an ad is already loaded, so calling this often does not stack up
        // loads.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            loadInterstitialAd();
        }
    }

    public void loadRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.loadAd();
        }
    }

    /**
     * Shows the rewarded ad. The reward goes to the handler of the screen whose flag is set; the
     * flag is cleared.
     */
    public void showRewardedAd(Activity activity) {
        rewardedAd.show(activity, new Runnable() {
            @Override
            public void run() {
                // the next ad is asked for at once, as the interstitial's listener does
                loadRewardedAd();
                // The flags are tested in a fixed order, and only the first set one is cleared and
                // served. If two were set, the other stays set for the next reward, and with none
                // set no handler gets a message.
                Handler target = null;
                if (rewardForLuckyspin) {
                    rewardForLuckyspin = false;
                    target = Luckyspin.handler;
                } else if (rewardForFreeReward) {
                    rewardForFreeReward = false;
                    target = Dashboard.handler;
                } else if (rewardForMagicBonus) {
                    rewardForMagicBonus = false;
                    target = Magic_bonus.handler;
                } else if (rewardForWinLose) {
                    rewardForWinLose = false;
                    target = Win_lose.handler;
                }
                if (target != null) {
                    target.sendEmptyMessage(typeRewardEarned);
                }
            }
        });
    }

    public boolean isNetworkConnected(Activity activity) {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, which counts as offline
        // here.
        return info != null && info.isConnected();
    }

    /** Chip amounts with thousands separators, e.g. 3000000 → "3,000,000". */
    public String formatNumber(long number) {
        // Locale.US fixes the separator to a comma, whatever the device locale.
        return String.format(Locale.US, "%,d", number);
    }

    /** Music stream volume as a fraction of its maximum, for SoundPool. */
    public float getVolumeRatio(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The float cast comes before the division; with int division, any volume below the
        // maximum would give 0. Volume 7 of 15 gives about 0.47.
        return (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** True while the app is not in front: animations are then skipped. */
    public boolean skipAnimations(Context context) {
        // getMyMemoryState fills info for this process. Any importance other than foreground, such
        // as visible or cached, counts as not in front.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Design pixels (1280 x 720) to screen pixels. */
    public int scaledWidth(int x) {
        // Multiplies before dividing to keep integer precision: on a 1920-wide screen, 640 becomes
        // 640 * 1920 / 1280 = 960.
        return x * screenWidth / 1280;
    }

    public int scaledHeight(int y) {
        // Same for height against 720: 360 on a 1080-high screen gives 540.
        return y * screenHeight / 720;
    }

    /** "r_5" → "5", "g_p2" → "p2", "b_change" → "change". */
    public String cardValue(String card) {
        // Takes everything after the first underscore. A string with no underscore comes back
        // whole, because indexOf gives -1 and substring starts at 0.
        return card.substring(card.indexOf('_') + 1);
    }

    /** "r_5" → "r". */
    public String cardColor(String card) {
        // Takes everything before the first underscore. The card must contain one, or substring is
        // given -1 and throws.
        return card.substring(0, card.indexOf('_'));
    }

    /**
     * Index of the first card of the colour and value given (null: any), or -1. Wild cards are
     * found only when wild is set, other cards only when it is not.
     */
    private int find(List<String> hand, String color, String value, boolean wild) {
        // A linear scan, so the lowest index wins when a hand holds duplicates.
        for (int i = 0; i < hand.size(); i++) {
            String card = hand.get(i);
            // Wild status comes from the value alone, so "r_p4" and "b_p4" both count as wild even
            // though they carry colours.
            boolean isWildCard = cardValue(card).equals("change") || cardValue(card).equals("p4");
            if (isWildCard == wild && (color == null || cardColor(card).equals(color)) && (value == null || cardValue(card).equals(value))) {
                return i;
            }
        }
        return -1;
    }

    /** An action card of that value goes on the top card's colour or on the same action. */
    private int actionIndex(List<String> hand, String top, String value) {
        // Top "g_5" with value "p2" finds only g_p2. Top "r_p2" with value "p2" drops the colour
        // and finds any non-wild p2.
        return find(hand, cardValue(top).equals(value) ? null : cardColor(top), value, false);
    }

    public boolean hasDrawFour(List<String> hand) {
        return drawFourIndex(hand) >= 0;
    }

    public int drawFourIndex(List<String> hand) {
        return find(hand, null, "p4", true);
    }

    /** A robot's wild goes on the pile with the colour it was dealt with. */
    public String drawFourCard(List<String> hand) {
        // Needs a p4 card in hand: with none, the index is -1 and get throws, so check hasDrawFour
        // first. wildCard needs hasWild the same way.
        return hand.get(drawFourIndex(hand));
    }

    public boolean hasWild(List<String> hand) {
        return wildIndex(hand) >= 0;
    }

    public int wildIndex(List<String> hand) {
        return find(hand, null, "change", true);
    }

    public String wildCard(List<String> hand) {
        return hand.get(wildIndex(hand));
    }

    public boolean canPlayDrawTwo(List<String> hand, String top) {
        return drawTwoIndex(hand, top) >= 0;
    }

    public int drawTwoIndex(List<String> hand, String top) {
        return actionIndex(hand, top, "p2");
    }

    public boolean canPlayStop(List<String> hand, String top) {
        return stopIndex(hand, top) >= 0;
    }

    public int stopIndex(List<String> hand, String top) {
        return actionIndex(hand, top, "stop");
    }

    public boolean canPlayReverse(List<String> hand, String top) {
        return reverseIndex(hand, top) >= 0;
    }

    public int reverseIndex(List<String> hand, String top) {
        return actionIndex(hand, top, "rev");
    }

    public boolean hasColorMatch(List<String> hand, String top) {
        return colorMatchIndex(hand, top) >= 0;
    }

    public int colorMatchIndex(List<String> hand, String top) {
        // Wilds are skipped, so with top "y_3", the hand ["y_change", "y_7"] matches at index 1,
        // not 0.
        return find(hand, cardColor(top), null, false);
    }

    public boolean hasValueMatch(List<String> hand, String top) {
        return valueMatchIndex(hand, top) >= 0;
    }

    public int valueMatchIndex(List<String> hand, String top) {
        // Because wilds are skipped, a top of "b_change" or "r_p4" never yields a value match. Top
        // "r_stop" finds "g_stop".
        return find(hand, null, cardValue(top), false);
    }
}
