// Stand-in for the Tencent TLS account SDK (tencent.tls.platform): the member signed in.
package tencent.tls.platform;

public class TLSUserInfo {
    public String identifier;

    public TLSUserInfo(String identifier) {
        this.identifier = identifier;
    }
}
