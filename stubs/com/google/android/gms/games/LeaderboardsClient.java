// Stand-in for Google Play Games Services: each player's best score per leaderboard is kept in
// this device's SharedPreferences file "play_games_stand_in"; nothing is fetched.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class LeaderboardsClient {
    /** Intent extra of getAllLeaderboardsIntent(): a Bundle of leaderboard id to best score (long). */
    public static final String EXTRA_BEST_SCORES = "leaderboards";

    private final SharedPreferences prefs;
    private final String prefix;

    LeaderboardsClient(Context context, String playerId) {
        prefs = context.getSharedPreferences(AchievementsClient.PREFS, Context.MODE_PRIVATE);
        prefix = "score:" + playerId + ":";
    }

    public Task<Void> submitScoreImmediate(String leaderboardId, long score) {
        String key = prefix + leaderboardId;
        if (!prefs.contains(key) || prefs.getLong(key, 0) < score) {
            prefs.edit().putLong(key, score).apply();
            Log.i("LeaderboardsClient", key + " best " + score);
        }
        return Tasks.forResult(null);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        Bundle best = new Bundle();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                best.putLong(e.getKey().substring(prefix.length()), (Long) e.getValue());
            }
        }
        return Tasks.forResult(new Intent("battleship.standin.LEADERBOARDS")
                .putExtra(EXTRA_BEST_SCORES, best));
    }
}
