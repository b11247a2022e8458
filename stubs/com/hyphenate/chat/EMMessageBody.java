// Stand-in for the hyphenate chat SDK's EMMessageBody (not served by any registry): the content of a
// message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
