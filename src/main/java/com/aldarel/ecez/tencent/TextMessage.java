/*
 * A text message built either from a received IM message or by copying a draft's elements into a
 * new, empty message.
 */
package com.aldarel.ecez.tencent;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

/**
 * 文本消息
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        super(message);
    }

    /**
     * 由草稿生成消息
     */
    public TextMessage(TIMMessageDraft draft) {
        super(new TIMMessage());
        for (TIMElem elem : draft.getElems()) {
            // Elements are added in draft order, so the summary keeps that order.
            message.addElement(elem);
        }
    }

    /**
     * 摘要为各文本元素拼接
     */
    @Override
    public String getSummary() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            // Non-text elements are skipped. For example, text "a", then an image, then text "b"
            // gives "ab".
            if (message.getElement(i) instanceof TIMTextElem) {
                result.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        return result.toString();
    }
}
