package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for EaseUI's one-to-one chat screen, built in code (no resources): a list of the
 * conversation's messages, an input and a send button. The peer comes from the "userId" argument;
 * sending stores the text in EMClient's chat manager and shows it. Views carry the tags
 * {@link #TAG_LIST}, {@link #TAG_INPUT} and {@link #TAG_SEND} so tests can find them.
 */
public class EaseChatFragment extends Fragment {

    public static final String TAG_LIST = "ease_chat_list";
    public static final String TAG_INPUT = "ease_chat_input";
    public static final String TAG_SEND = "ease_chat_send";

    protected Bundle fragmentArgs;
    protected String toChatUsername;
    protected ListView listView;
    protected EditText inputView;
    protected Button sendButton;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setTag(TAG_LIST);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        inputView = new EditText(context);
        inputView.setTag(TAG_INPUT);
        bar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setTag(TAG_SEND);
        sendButton.setText("发送");
        bar.addView(sendButton);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentArgs = getArguments();
        // Only the "userId" argument is read. Unlike EaseUI, which also reads a chat type argument
        // for group and chat room screens, every screen here is one-to-one.
        toChatUsername = fragmentArgs != null ? fragmentArgs.getString("userId") : null;
        setUpView();
    }

    /** Fills the list and wires the send button; subclasses may extend it. */
    protected void setUpView() {
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    inputView.setText("");
                    sendTextMessage(content);
                }
            }
        });
        refreshMessages();
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    /** Reloads the list from the conversation with toChatUsername. */
    protected void refreshMessages() {
        adapter.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                adapter.add((message.isOutgoing() ? "我" : toChatUsername) + ": " + message.getText());
            }
        }
    }
}
