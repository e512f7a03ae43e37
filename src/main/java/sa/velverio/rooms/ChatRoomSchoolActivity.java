/*
 * Shows the messages of a chat room, or of one message's thread, fetched through ChatService. Each
 * request is keyed by the room's tags joined with commas plus a parent message id. onCreate takes
 * the tags from the room extra first and the push model second, asks threadOf for the parent id,
 * then loads. Sending posts the text with the same key and reloads on success. While started, the
 * screen listens on the EventBus and reloads on every chat notification; subclasses change which
 * messages are shown only by overriding threadOf.
 */
package sa.velverio.rooms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.CodeResponse;
import sa.velverio.api.response.RoomResponse;
import sa.velverio.items.chat.NotificationChatModel;
import sa.velverio.pages.PagesService;
import sa.velverio.pages.RowsAdapter;
import sa.velverio.utilti.events.ChatNotificationEvent;

/**
 * A chat room: extra "tags" (RoomResponse), or "notif_model" from a chat push (naming the room by
 * its tags). Shows the messages, sends new ones, reloads on ChatNotificationEvent; a tap opens the
 * message's thread.
 */
public class ChatRoomSchoolActivity extends BaseLegacyActivity {

    /**
     * Kept as given so openThread can pass it on to the thread screen; it is null when the intent
     * carries no "tags" extra.
     */
    protected RoomResponse room;
    /** 0 for the room's messages, else the message whose thread is shown. */
    protected int parentMsgId;
    /**
     * Sent with every request. It stays null when neither the room nor the push has tags, and
     * ChatService's contract then falls back to the signed-in user's room.
     */
    private String tags;
    private ChatService service;
    private RecyclerView list;
    private EditText edMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_school);
        setSupportActionBar(findViewById(R.id.toolbar));
        room = (RoomResponse) getIntent().getSerializableExtra("tags");
        NotificationChatModel push = (NotificationChatModel) getIntent().getSerializableExtra("notif_model");
        // Must be decided before load runs, because every request carries parentMsgId.
        parentMsgId = threadOf(push);
        if (room != null && room.getTags() != null)
            tags = TextUtils.join(",", room.getTags());
        else if (push != null && push.getTags() != null)
            tags = TextUtils.join(",", push.getTags());
        setTitle(room != null ? room.getNameAr() : getString(R.string.screens_chat));
        list = findViewById(R.id.rv_items);
        list.setLayoutManager(new LinearLayoutManager(this));
        edMessage = findViewById(R.id.ed_message);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        service = PagesService.create(ChatService.class);
        load();
    }

    /** The room screen always shows the room itself. */
    protected int threadOf(NotificationChatModel model) {
        return 0;
    }

    private void load() {
        service.getMessages(LegacyApp.getToken(this), tags, parentMsgId, new Callback<ChatService.ChatMessage[]>() {
            @Override
            public void success(ChatService.ChatMessage[] messages, Response r) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                List<String> rows = new ArrayList<>();
                for (ChatService.ChatMessage m : messages)
                    rows.add(m.senderName + (m.date == null ? "" : "  " + m.date) + "\n" + m.message);
                findViewById(R.id.tv_no_data).setVisibility(messages.length == 0 ? View.VISIBLE : View.GONE);
                list.setAdapter(new RowsAdapter(rows, null, position -> openThread(messages[position])));
                // Scrolls to the last message so the newest one is in view. An empty list has no
                // last row, so it is skipped.
                if (messages.length > 0)
                    list.scrollToPosition(messages.length - 1);
            }

            @Override
            public void failure(RetrofitError error) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            }
        });
    }

    private void openThread(ChatService.ChatMessage message) {
        // Threads go only one level deep: inside a thread (parentMsgId not 0) a tap does nothing.
        if (parentMsgId != 0)
            return;
        Intent intent = new Intent(this, ChatDetailsActivity.class);
        intent.putExtra("tags", room);
        // Builds the push-shaped model the thread screen reads. ParentMsgId is the tapped message,
        // and Tags is the current tags split back into an array, or JSON null when there are none.
        // For example, tags "a,b" and message 7 give {"ParentMsgId":7,"Tags":["a","b"]}.
        intent.putExtra("notif_model", NotificationChatModel.toObject("{\"ParentMsgId\":" + message.id
                + ",\"Tags\":" + new Gson().toJson(tags == null ? null : tags.split(",")) + "}"));
        startActivity(intent);
    }

    private void send() {
        String text = edMessage.getText().toString().trim();
        if (text.isEmpty())
            return;
        // The button stays disabled until the reply or failure arrives, so a second tap cannot
        // send the same text again meanwhile.
        findViewById(R.id.btn_send).setEnabled(false);
        service.sendMessage(LegacyApp.getToken(this), tags, parentMsgId, text, new Callback<CodeResponse>() {
            @Override
            public void success(CodeResponse codeResponse, Response r) {
                findViewById(R.id.btn_send).setEnabled(true);
                // Only code 1 clears the input; otherwise the text is kept so the user can try
                // again.
                if (codeResponse.getCode() == 1) {
                    edMessage.setText("");
                    load();
                } else {
                    Toast.makeText(ChatRoomSchoolActivity.this, R.string.screens_not_sent, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                findViewById(R.id.btn_send).setEnabled(true);
                Toast.makeText(ChatRoomSchoolActivity.this, R.string.screens_not_sent, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration follows onStart/onStop, so notifications that arrive while the screen is
        // stopped cause no reload. After returning, only the next event reloads.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatNotification(ChatNotificationEvent event) {
        load();
    }
}
