package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat manager: conversations live in memory only, apart for each
 * logged-in chat user and keyed by the peer's user name. Sending just stores the message.
 */
public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    EMChatManager() {
    }

    public void loadAllConversations() {
    }

    /** A copy of the conversation map, in order of creation. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(of(EMClient.getInstance().getCurrentUser()));
    }

    /** The conversation with this peer, or null when there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        return of(EMClient.getInstance().getCurrentUser()).get(username);
    }

    /** The conversations of one chat user (null: nobody logged in). */
    private Map<String, EMConversation> of(String owner) {
        Map<String, EMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        return own;
    }

    public void sendMessage(EMMessage message) {
        saveMessage(message);
    }

    /** Stores a message in its conversation, creating it if needed (tests seed chats this way). */
    public synchronized void saveMessage(EMMessage message) {
        String id = message.conversationId();
        Map<String, EMConversation> own = of(message.isOutgoing() ? message.getFrom() : message.getTo());
        EMConversation conversation = own.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            own.put(id, conversation);
        }
        conversation.add(message);
    }

    /** Test hook: forgets every conversation. */
    public synchronized void clearForTest() {
        conversations.clear();
    }
}
