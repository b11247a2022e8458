// Stand-in for the hyphenate chat SDK's EMChatManager (not served by any registry). No chat server
// exists here: messages sent are kept in memory, one conversation per user, and never delivered.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).add(message);
    }
}
