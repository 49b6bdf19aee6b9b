/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: the body of a message. */
package com.easemob.chat;

public abstract class MessageBody {
}
