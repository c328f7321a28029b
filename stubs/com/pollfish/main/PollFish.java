// Stand-in for the PollFish survey SDK, which no registry serves: it only logs the call.
package com.pollfish.main;

import android.app.Activity;
import android.util.Log;

import com.pollfish.constants.Position;

public class PollFish {
    public static void init(Activity activity, String apiKey, Position position, int padding) {
        Log.d("PollFish", "survey stand-in started for " + activity.getClass().getSimpleName() + " at " + position);
    }
}
