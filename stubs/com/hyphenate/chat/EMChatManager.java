package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat manager: conversations live in memory only, keyed by the
 * peer's user name. Sending just stores the message.
 */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    public void loadAllConversations() {
    }

    /** A copy of the conversation map, in order of creation. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** The conversation with this peer, or null when there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public void sendMessage(EMMessage message) {
        saveMessage(message);
    }

    /** Stores a message in its conversation, creating it if needed (tests seed chats this way). */
    public synchronized void saveMessage(EMMessage message) {
        String id = message.conversationId();
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        conversation.add(message);
    }

    /** Test hook: forgets every conversation. */
    public synchronized void clearForTest() {
        conversations.clear();
    }
}
