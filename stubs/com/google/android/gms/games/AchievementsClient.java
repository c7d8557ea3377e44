// Stand-in for Google Play Games Services: unlocked achievements are kept per player in this
// device's SharedPreferences file "play_games_stand_in"; nothing is fetched.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * Unlocks stay on this device and are logged once per id, unlike Play Games, which reports them to
 * its servers and whose achievements Intent opens its own screen.
 */
public class AchievementsClient {
    /** Intent extra of getAchievementsIntent(): the unlocked ids, sorted (ArrayList<String>). */
    public static final String EXTRA_UNLOCKED = "achievements";
    static final String PREFS = "play_games_stand_in";

    private final SharedPreferences prefs;
    private final String key;

    AchievementsClient(Context context, String playerId) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        key = "achievements:" + playerId;
    }

    public void unlock(String achievementId) {
        Set<String> unlocked = unlocked();
        if (unlocked.add(achievementId)) {
            prefs.edit().putStringSet(key, unlocked).apply();
            Log.i("AchievementsClient", key + " unlocked " + achievementId);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("battleship.standin.ACHIEVEMENTS")
                .putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<>(unlocked())));
    }

    private Set<String> unlocked() {
        return new TreeSet<>(prefs.getStringSet(key, Collections.<String>emptySet()));
    }
}
