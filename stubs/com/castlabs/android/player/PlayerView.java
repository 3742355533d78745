// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.player;

import android.content.Context;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    private final PlayerController playerController;

    public PlayerView(Context context) {
        super(context);
        playerController = new PlayerController(context);
    }

    public PlayerController getPlayerController() {
        return playerController;
    }
}
