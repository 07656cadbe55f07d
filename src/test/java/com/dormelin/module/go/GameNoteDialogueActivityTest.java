package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dormelin.MainLooperWait;
import com.dormelin.ble.R;
import com.dormelin.eventbus.game.GameNoteMessage;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.util.AppConfig;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game's private notes with bob: one store with the chat's notes, so they go both ways. */
@RunWith(RobolectricTestRunner.class)
public class GameNoteDialogueActivityTest {

    @Test
    public void aNoteGoesBothWays() throws Exception {
        try (GamePlayer game = new GamePlayer()) {
            game.bob("send_note_message", "{toUserId:'" + game.userId + "',messageContent:'hi from the chat'}");
            Activity map = game.open(Activity.class, null);
            GameUtils.openNoteDialogue(map, game.bobId, "", "bob@example.com");
            GameNoteDialogueActivity notes = game.open(GameNoteDialogueActivity.class, shadowOf(map).getNextStartedActivity());
            MainLooperWait.await(() -> notes.messages.size() == 1, 300);
            assertEquals("hi from the chat", notes.messages.get(0).getPhone());
            // A note from someone else, as the socket hands it on: not this chat's, so the Me tab's indicator hears of it.
            EventBus.getDefault().post(new GameNoteMessage("{userId:'77',toUserId:'" + game.userId + "',messageContent:'hi'}"));
            List<Intent> sent = shadowOf(game.app).getBroadcastIntents();
            assertEquals(AppConfig.NEW_INFO_ACTION, sent.get(sent.size() - 1).getAction());
            assertEquals(1, notes.messages.size());

            notes.inputEdit.setText("  ");
            notes.sendButton.performClick();
            assertEquals(notes.getString(R.string.myinformation_note_note_send_null), ShadowToast.getTextOfLatestToast());
            notes.inputEdit.setText("hello bob");
            Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
            notes.sendButton.performClick();
            MainLooperWait.await(() -> notes.messages.size() == 2, 300);

            JsonObject chat = game.bob("get_note_messages", "{fromUserId:'" + game.userId + "'}");
            assertEquals("hello bob", chat.getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject()
                    .get("messageContent").getAsString());
        }
    }
}
