/*
 * Picks the wrapper by the first element only. A message whose first element is text becomes a
 * TextMessage, and an empty message also yields null, so callers must check.
 */
package com.aldarel.ecez.tencent;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * 按消息内容生成对应的 Message; 不认识的消息返回 null (no notification for it)
 */
public class MessageFactory {

    public static Message getMessage(TIMMessage message) {
        if (message.getElementCount() > 0 && message.getElement(0) instanceof TIMTextElem) {
            return new TextMessage(message);
        }
        return null;
    }
}
