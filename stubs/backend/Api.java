// Stand-in for the app's backend server: one area of its endpoints. Each area lives in its own file
// and registers its paths in routes(); BackendServer.AREAS lists the areas.
package backend;

public interface Api {

    /** 登记本区域的路径: server.route(path, needToken, needSubmitToken, handler) */
    void routes(BackendServer server);

    /**
     * Answers one call. The return value goes out as the envelope's "result" (a Gson tree, a bean or
     * null), or as it is when it is a BackendServer.Raw (a page, a picture, a file). Throwing
     * Call.Fail answers with its resultType and message.
     */
    interface Handler {
        Object handle(Call c) throws Exception;
    }
}
