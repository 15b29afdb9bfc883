/*
 * Shows one platform announcement. The publishId from the launching bundle is posted to the
 * announcement endpoint, and the JSON reply is built into an HTML page that the WebView renders.
 * In the reply, image placeholders in the body are swapped for sized img tags. Title, origin, date
 * and body are then wrapped with the shared head markup. Links tapped in the page are kept in the
 * same WebView, opened in the points-shop product screen or handed to an outside viewer. The back
 * key steps back through the WebView history first.
 */
package com.aldarel.ecez.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.IntegralShop.IntegralShop_detail;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 平台公告
 */

public class PlatForm_notice extends BaseActivity {

    /**
     * Announcement id sent as the request's only parameter; it stays "1" unless the launching
     * bundle gives a usable value.
     */
    private String publishId = "1";
    /**
     * Shared by the link client, the reply handler and the back-key handling.
     */
    WebView webview;
    /**
     * Host string matched against tapped URLs; only its "/news" and "/productid" paths are handled
     * inside the app.
     */
    private String urlBase = "news.shop.example";//域名
    /**
     * Held so the anonymous listeners can reach the activity; it is cast to Activity for toasts
     * and passed to the progress dialog helper.
     */
    private Context context=this;
    /**
     * Head markup put in front of every rendered announcement. It loads external stylesheet and
     * script files and sets up a page-side bridge. It also defines the styles for the share line,
     * the title heading and the news-from span that str_key and the reply handler produce.
     */
    private String str_head = "<head>\n" +
            "        <!-- 新 Bootstrap 核心 CSS 文件 -->\n" +
            "        <link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/bootstrap/3.3.5/css/bootstrap.min.css\">\n" +
            "            <!-- 可选的Bootstrap主题文件（一般不用引入）\n" +
            "             <link rel=\"stylesheet\" href=\"cdn.bootcss.com/bootstrap/3.3.5/css/bootstrap-theme.min.css\">\n" +
            "             -->\n" +
            "            <!-- jQuery文件。务必在bootstrap.min.js 之前引入 -->\n" +
            "            <script src=\"https://cdn.bootcss.com/jquery/1.11.3/jquery.min.js\"></script>\n" +
            "            <!-- 最新的 Bootstrap 核心 JavaScript 文件 -->\n" +
            "            <script src=\"https://cdn.bootcss.com/bootstrap/3.3.5/js/bootstrap.min.js\"></script>\n" +
            "            <script>\n" +
            "                // 这句是必须写的\n" +
            "                function connectWebViewJavascriptBridge(callback) {\n" +
            "                    if (window.WebViewJavascriptBridge) {\n" +
            "                        callback(WebViewJavascriptBridge)\n" +
            "                    } else {\n" +
            "                        document.addEventListener('WebViewJavascriptBridgeReady', function() {\n" +
            "                                                  callback(WebViewJavascriptBridge)\n" +
            "                                                  }, false)\n" +
            "                    }\n" +
            "                }\n" +
            "            // 这句是必须写的\n" +
            "            connectWebViewJavascriptBridge(function(bridge) {\n" +
            "                                           \n" +
            "                                           /* Init your app here */\n" +
            "                                           // 从OC  bridge.send 方法过来的 就会调用到这个方法\n" +
            "                                           bridge.init(function(message, responseCallback) {\n" +
            "                                                       \n" +
            "                                                       // alert('Received message: ' + message)\n" +
            "                                                       if (message.match(\"replaceimage\")) {\n" +
            "                                                       //先截取图片id\n" +
            "                                                       var index = message.indexOf(\",\")\n" +
            "                                                       var messagereplace = message.substring(0, index)\n" +
            "                                                       \n" +
            "                                                       //截取到本地图片的路径\n" +
            "                                                       var messagepath = message.substring(index + 1)\n" +
            "                                                       \n" +
            "                                                       messagereplace = messagereplace.replace(/replaceimage/, \"\")\n" +
            "                                                       element = document.getElementById(messagereplace)\n" +
            "                                                       \n" +
            "                                                       if (element.src.match(\"loading\")) {\n" +
            "                                                       \n" +
            "                                                       element.src = messagepath\n" +
            "                                                       }\n" +
            "                                                       }\n" +
            "                                                       if (responseCallback) {\n" +
            "                                                       responseCallback(\"send Right back atcha\")\n" +
            "                                                       }\n" +
            "                                                       })\n" +
            "                                           // 从oc通过Handler发送过来的就会调用这个函数\n" +
            "                                           bridge.registerHandler('testJavascriptHandler', function(data, responseCallback) {\n" +
            "                                                                  var responseData = {\n" +
            "                                                                  'Javascript Says': 'Right back atcha!'\n" +
            "                                                                  }\n" +
            "                                                                  alert('Received message: ' + data)\n" +
            "                                                                  if (responseCallback) {\n" +
            "                                                                  responseCallback(responseData)\n" +
            "                                                                  }\n" +
            "                                                                  })\n" +
            "                                           \n" +
            "                                           // TODO: 想做点什么在这边（connectWebViewJavascriptBridge函数里面）\n" +
            "                                           //send\n" +
            "                                           \n" +
            "                                           $('#shareFriend').click(function(){\n" +
            "                                               var data = {'shareType': 'friend'};\n" +
            "                                               bridge.send(data, function(responseData) {\n" +
            "                                                                               \n" +
            "                                               })\n" +
            "                                           });\n" +
            "                                           // call handler\n" +
            "                                          \n" +
            "                                           })\n" +
            "                </script>\n" +
            "<style>\n" +
            "                .share {\n" +
            "                    font-size: 16px;\n" +
            "                    text-align: center;\n" +
            "                    color: #ccc;\n" +
            "                    position: relative;\n" +
            "                    height: 40px;\n" +
            "                    line-height: 40px;\n" +
            "                }\n" +
            "            \n" +
            "            .share:after {\n" +
            "                position: absolute;\n" +
            "                content: \"\";\n" +
            "                width: 100%;\n" +
            "                border-top: 1px solid #ccc;\n" +
            "                top: 22px;\n" +
            "                left: 0;\n" +
            "                height: 1px;\n" +
            "            }\n" +
            "            \n" +
            "            .share span {\n" +
            "                background: #fff;\n" +
            "                z-index: 2;\n" +
            "                position: relative;\n" +
            "                padding: 0 14px;\n" +
            "            }\n" +
            ".row-fluid h4{font-family: 'SimHei';font-weight: 900;font-size:1.5em;}" +
            ".muted .news-from{margin: 0 2em 0 0}" +
            "            </style>\n" +
            "    </head>";

    @Override
    protected void getBundleExtras(Bundle extras) {
        publishId = extras.getString("publishId");
        // The literal text "null", an empty string and a missing value all fall back to "1";
        // calling equals on the constants avoids a null dereference, so the null test can safely
        // come last.
        if ("".equals(publishId) || "null".equals(publishId) || publishId == null) {
            publishId = "1";
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.platform_notice;
    }

    /**
     * Wires the title bar and WebView and only then fires the request; the WebView client is set
     * before any page is loaded so its load and link callbacks apply from the first render.
     */
    @Override
    protected void initViewsAndEvents() {
        //返回按钮
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        //按钮监听
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when Constants_utils.isFastClick reports a quick repeat tap, so
                // rapid taps do not repeat finish.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        //标题
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("平台公告");
        webview = (WebView) findViewById(R.id.webview);
        // JavaScript must be on both for the head scripts and for the handlers injected in
        // onPageFinished.
        webview.getSettings().setJavaScriptEnabled(true); //设置支持js
        webview.getSettings().setBuiltInZoomControls(false); //设置不支持缩放
        webview.getSettings().setPluginState(WebSettings.PluginState.ON); //设置允许调用插件
        //web页面点击 监听
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Runs after every finished load, since each new page drops handlers bound
                // earlier. It walks all img elements and binds the one with id shareWeixin to
                // window.imagelistner.shareweixin. The one with id shareFriend is bound to
                // window.imagelistner.shareWeixinFriend.
                webview.loadUrl("javascript:(function(obj){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++) " +
                        " { " +
                        "if(objs[i].id == 'shareWeixin')" +
                        "   {" +
                        "   " +
                        "   objs[i].onclick=function()" +
                        "     {" +
                        "         window.imagelistner.shareweixin();" +
                        "     }" +
                        " }else if(objs[i].id == 'shareFriend') " +
                        "   {" +
                        "   " +
                        "   objs[i].onclick=function()" +
                        "     {" +
                        "         window.imagelistner.shareWeixinFriend(); " +
                        "      }" +
                        "  }" +
                        "}" +
                        "})()");

            }

            // Always returns true, so the WebView never follows a link by itself and each branch
            // decides where it goes. The "/news" test comes first, so a URL matching both paths
            // stays in the WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果点击跳转到指定商品页面 则跳转到积分商城 否则跳转到浏览器
                if (url.contains(urlBase + "/news")) {
                    //不跳转
                    view.loadUrl(url);
                } else if (url.contains(urlBase + "/productid")) {
                    // Splitting on "productid=" must give exactly two parts. A URL ending
                    // "productid=42" yields the prefix and "42", and "42" becomes the productId
                    // extra. A URL with nothing after the marker splits into one part, because
                    // trailing empty strings are dropped, and shows the error toast instead.
                    String[] split = url.split("productid=");
                    if (split.length == 2 && split[1] != null && !"".equals(split[1])) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", split[1]);
                        Intent i = new Intent(PlatForm_notice.this, IntegralShop_detail.class);
                        i.putExtras(bundle);
                        startActivity(i);
                    } else {
                        ToastAlone.showToast((Activity) context,"商品信息错误", Constants_utils.times);
                    }
                } else {
                    // Any other link goes to the system as an ACTION_VIEW intent; this activity is
                    // not finished, so it is still there when the user returns.
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
                return true;
            }
        });


        // Sent only after the WebView is set up, because the reply handler writes into it.
        PlatForm();
    }

    //activity 请求操作 平台公告
    private void PlatForm() {
        // The progress dialog opened here is closed first thing in each of the four callbacks.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("publishId", publishId);
        // The request body is a JSON object with the single publishId field.
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("PlatForm", true, false, HttpConstant.PlatForm_notice, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    // getString throws when resultType is absent, which lands in the outer catch;
                    // any value other than SUCCESS leaves the WebView empty.
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        String str_body;
                        // result supplies the title, origin, date and body strings and the img
                        // array read below.
                        JSONObject result = response.getJSONObject("result");
                        StringBuilder sb = new StringBuilder();
                        sb.append("<html>");
                        sb.append(str_head);
                        sb.append("<body>");
                        str_body = result.getString("body");
                        // Each img entry carries a ref placeholder expected in the body, a src URL
                        // and a pixel size written as width*height.
                        JSONArray img = result.getJSONArray("img");

                        for (int i = 0; i < img.length(); i++) {
                            JSONObject jsonObject1 = img.getJSONObject(i);
                            String ref = jsonObject1.getString("ref");
                            String pixel = jsonObject1.getString("pixel");
                            // The asterisk is escaped because split takes a regular expression;
                            // "600*400" gives "600" and "400".
                            String[] split = pixel.split("\\*");
                            float picwidth;
                            float picheight;
                            float H_displayPixelsWidth;
                            try {

                                // Sizes are only computed for a two-part pixel value; other
                                // shapes, and numbers that fail to parse, fall through to a plain
                                // img tag with no size.
                                if (split.length == 2) {
                                    picwidth = Float.parseFloat(split[0]);
                                    picheight = Float.parseFloat(split[1]);
                                    // A ref missing from the body is skipped before any screen
                                    // metrics are read.
                                    if (!str_body.contains(ref))
                                        continue;
                                    DisplayMetrics displayMetrics = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                    //可见区域像素宽度
                                    float displayPixelsWidth = displayMetrics.widthPixels;
                                    //手机屏幕像素密度比例
                                    float scale = displayMetrics.density;
                                    //两边留白
                                    H_displayPixelsWidth = displayPixelsWidth - 15 * scale;
                                    //按比例计算的图片高度
                                    float H_displayPixelsWidth2 = H_displayPixelsWidth - 15 * scale;
                                    // The width is the screen width less 15 density-scaled pixels,
                                    // reduced by the same amount again. Height keeps the source
                                    // aspect ratio, and both are divided by density into CSS
                                    // pixels. Example: 1080 px at density 3 gives 1080-45=1035,
                                    // then 990; for "600*400" the height is 990/600*400=660. The
                                    // tag then gets width 330px and height 220px.
                                    float H_displayPixelsHeight = H_displayPixelsWidth2 / picwidth * picheight;
                                    // replace swaps every occurrence of ref, and src is
                                    // HTML-escaped before it goes inside the quoted attribute.
                                    str_body = str_body.replace(ref, "<img src=\"" + TextUtils.htmlEncode(jsonObject1.getString("src")) + "\" width=\"" + H_displayPixelsWidth2 / scale + "px\" height=\"" + H_displayPixelsHeight / scale + "px\" >");
                                } else {
                                    str_body = str_body.replace(ref, "<img src=\"" + TextUtils.htmlEncode(jsonObject1.getString("src")) + "\">");
                                }
                            } catch (Exception e) {
                                // Reached on a bad number or a missing field; the same plain tag
                                // is used. If getString throws again here, the exception reaches
                                // the outer catch and nothing is shown.
                                str_body = str_body.replace(ref, "<img src=\"" + TextUtils.htmlEncode(jsonObject1.getString("src")) + "\">");
                            }
                        }
                        // Title, origin and date are HTML-escaped before str_key places them in
                        // the heading and subheading. The body is inserted as given, so its own
                        // markup and the new img tags render.
                        String str1 = str_key(TextUtils.htmlEncode(result.getString("title")),
                                "<span class=\"news-from\">"+TextUtils.htmlEncode(result.getString("origin"))+"</span>"+      //来自
                                        "<span class=\"news-time\">"+TextUtils.htmlEncode(result.getString("date"))+"</span>",  //时间
                                str_body);
                        sb.append(str1);
                        sb.append("</body>");
                        sb.append("</html>");
                        // With a null base URL, relative links resolve against about:blank; the
                        // encoding argument tells the WebView the string is UTF-8.
                        webview.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
                    }
                } catch (Exception e) {
                    // A missing field or malformed entry ends the whole render here, leaving the
                    // page blank with only a logged stack trace.
                    e.printStackTrace();
                }
            }

            //请求失败时提示并返回登录页
            @Override
            public void requestFail(String s) {
                // A failed request is handled as a lost session: after the toast, stored user data
                // is cleared, Login_Activity is opened through readyGo, and BaseAppManager is
                // cleared.
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, s, Constants_utils.times);
                //清除用户信息
                Constants_utils.clearUserInfo();

                readyGo(Login_Activity.class);

                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String s) {
                // Errors only show the message; this screen stays open with an empty page.
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, s, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String submitToken) {
                // The submit token is not used here; this callback only dismisses the progress
                // dialog.
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    /**
     * Builds the page body from three pieces: str1 becomes the h4 heading, str2 the muted h5 line,
     * and str3 the paragraph content. The classes match the styles defined in str_head.
     */
    private String str_key(String str1, String str2, String str3) {
        String str = "<body>\n" +
                "        <div class=\"container-fluid\">\n" +
                "            <div class=\"row-fluid\">\n" +
                "                <h4>" + str1 + "</h4>\n" +
                "                <h5 class=\"muted\">" + str2 + "</h5>\n" +
                "            </div>\n" +
                "            <hr>\n" +
                "            <div class=\"row-fluid\">\n" +
                "                <p>" + str3 + "</p>\n" +
                "            </div>\n" +
                "        </div>\n" +
                "    </body>";
        return str;
    }

    //重写onKeyDown 网页可后退时返回键先后退网页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Links under the news path load inside this WebView, so back first steps through that
        // history and leaves the screen only once nothing is left to go back to.
        if((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
