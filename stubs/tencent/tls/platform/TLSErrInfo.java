// Stand-in for the Tencent TLS account SDK (tencent.tls.platform): error of a sign-in.
package tencent.tls.platform;

public class TLSErrInfo {
    public int ErrCode;
    public String Title;
    public String Msg;

    public TLSErrInfo(int errCode, String title, String msg) {
        ErrCode = errCode;
        Title = title;
        Msg = msg;
    }
}
