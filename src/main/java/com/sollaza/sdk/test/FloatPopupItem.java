/*
 * A text button whose click flips the static mute flag, then stops the background track or starts
 * it again through MainActivity, and finally redraws its label and opacity to match.
 */
package com.sollaza.sdk.test;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The popup's one item, the background-music switch. sound is true while the music is muted.
 */
public class FloatPopupItem extends TextView {
    /**
     * Static, so a popup rebuilt after FloatPopup.release keeps the mute state; the tests reset it
     * to false before each run.
     */
    public static boolean sound;

    public FloatPopupItem(final Context context) {
        super(context);
        setBackgroundResource(R.drawable.sound);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(24, 24, 24, 24);
        showState();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, so the branch below acts on the new state: true means
                // stop, false means play again.
                sound = !sound;
                if (sound) {
                    MainActivity.stop(context);
                } else {
                    MainActivity.play(context, R.raw.background);
                }
                showState();
            }
        });
    }

    private void showState() {
        setText(sound ? "静音" : "音乐");
        setAlpha(sound ? 0.5f : 1f);
    }
}
