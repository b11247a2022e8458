// Stand-in for the hyphenate chat SDK's EMTextMessageBody (not served by any registry): the text of a
// text message.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
