// Stand-in for the Tencent IM SDK (com.tencent.imsdk): custom element (bytes, e.g. the JSON of a notice).
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
