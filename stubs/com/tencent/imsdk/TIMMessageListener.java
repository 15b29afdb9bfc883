// Stand-in for the Tencent IM SDK (com.tencent.imsdk): listener of new messages (TIMManager.addMessageListener).
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
