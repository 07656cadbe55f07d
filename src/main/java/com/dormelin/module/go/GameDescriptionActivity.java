/*
 * Shows the current game's story in a single fragment. onCreate attaches the fragment once, and
 * onStart fills the fragment's text from the GameInfo held by GameDataStore and hides its progress
 * bar.
 */
package com.dormelin.module.go;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormelin.DBManager.GameDataStore;
import com.dormelin.JavaBean.game.GameInfo;
import com.dormelin.ble.R;
import com.dormelin.module.base.AutoLayoutBaseActivity;
import com.dormelin.module.go.fragment.GameDescriptionFragment;

/**
 * The game's background story (menu item 0 of the game host): GameDescriptionFragment shows the
 * story that the loading screen stored (GameInfo).
 */
public class GameDescriptionActivity extends AutoLayoutBaseActivity {
    private GameDescriptionFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_description);
        // After the activity is recreated, the fragment manager already holds the fragment, so it
        // is reused rather than added a second time.
        fragment = (GameDescriptionFragment) getSupportFragmentManager().findFragmentById(R.id.fl_game_description);
        if (fragment == null) {
            fragment = new GameDescriptionFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_game_description, fragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        View view = fragment.getView();
        // While the fragment has no view yet, neither the text nor the progress bar is touched.
        if (view == null) return;
        GameInfo info = GameDataStore.getInstance().getGameInfo();
        ((TextView) view.findViewById(R.id.tv_game_info)).setText(info != null ? info.getStory() : "");
        view.findViewById(R.id.pb_game_info).setVisibility(View.GONE);
    }
}
