// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the stand-in player never fails, so no reason is named).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    ;
}
