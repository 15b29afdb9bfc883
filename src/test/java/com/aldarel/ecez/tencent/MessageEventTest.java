package com.aldarel.ecez.tencent;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static org.junit.Assert.assertEquals;

/**
 * 登录后收到的新消息经 MessageEvent 交给它的观察者（如通知栏提醒 PushUtil）
 */
@RunWith(RobolectricTestRunner.class)
public class MessageEventTest {

    @Test
    public void newMessageReachesObservers() {
        final List<Object> received = new ArrayList<>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                received.add(data);
            }
        };
        MessageEvent.getInstance().addObserver(observer);
        TIMManager.getInstance().login("member1", "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });

        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("您的订单已完成");
        msg.addElement(elem);
        TIMManager.deliver("service1", "member1", msg);

        assertEquals(1, received.size());
        Message message = MessageFactory.getMessage((TIMMessage) received.get(0));
        assertEquals("service1", message.getSender());
        assertEquals("您的订单已完成", message.getSummary());
        MessageEvent.getInstance().deleteObserver(observer);
        TIMManager.getInstance().logout(null);
    }
}
