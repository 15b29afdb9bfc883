/*
 * Shows a full-screen advert image read from a local file whose path is kept in shared
 * preferences. It closes after three seconds, when the skip text is tapped, or when it stops.
 * Tapping the image reads the stored advertState number and opens a matching screen: news detail
 * for 1, GasStation_detail for 2, IntegralShop_detail for 3, TheThreeAdvert for 4, or a browser
 * chooser for 5. Any other number opens nothing, and in every tap case the activity finishes
 * afterwards.
 */
package com.aldarel.ecez.ui.uihome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.IntegralShop.IntegralShop_detail;
import com.aldarel.ecez.ui.uiserver.NewsInfo_detail;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdvertActivity extends BaseActivity {

    @BindView(R.id.advertimg)
    ImageView advertimg;
    @BindView(R.id.adverttext)
    TextView adverttext;

    /**
     * Any message it receives ends the activity; the what value 1 sent by runnable is not
     * inspected.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AdvertActivity.this.finish();
        }
    };

    /**
     * Posted with a 3000 ms delay from initViewsAndEvents and removed in onStop and on skip, so
     * the timed close fires only while the advert is still showing.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Kept because inside the anonymous listeners, this refers to the listener and not the
     * activity.
     */
    private Context context = this;

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending timed close before finishing, so no queued runnable is left for a
        // finished activity.
        handler.removeCallbacks(runnable);
        finish();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.advertactivity;
    }

    String advertPicUrl = "";

    @Override
    protected void initViewsAndEvents() {

        handler.postDelayed(runnable, 3000);
        advertPicUrl = SharedPreferencesUtils.getShareData("advertPicUrl1");
        try {
            ImageLoader.getInstance().displayImage("file://" + advertPicUrl, advertimg, ImageLoaderHelper.getInstance(context).getDisplayOptions());
        } catch (Exception e) {
            e.printStackTrace();
        }
        advertimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick filters repeated taps; a filtered tap leaves the activity open and
                // the timer running.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                String advertState = SharedPreferencesUtils.getShareData("advertState");
                // advertState selects the target screen. For example, a stored 2 opens
                // GasStation_detail with advertId passed as stationId.
                int i = Integer.parseInt(advertState);
                Bundle b = new Bundle();
                if (i == 1) {
                    String advertNewsUrl = SharedPreferencesUtils.getShareData("advertNewsUrl");
                    String advertNewsTitle = SharedPreferencesUtils.getShareData("advertNewsTitle");
                    String advertNewsContent = SharedPreferencesUtils.getShareData("advertNewsContent");
                    String advertNewsPic = "";
                    String newsId = "";
                    try {
                        advertNewsPic = SharedPreferencesUtils.getShareData("advertNewsPic");
                        newsId = SharedPreferencesUtils.getShareData("newsId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SharedPreferencesUtils.getShareData("advertState");
                    // The news page opens only when a URL exists and is not the text null;
                    // otherwise the tap just closes the advert.
                    if (!TextUtils.isEmpty(advertNewsUrl) && !"null".equals(advertNewsUrl)) {
                        Intent intent = new Intent(context, NewsInfo_detail.class);
                        intent.putExtra("source", "banner资讯详情");
                        intent.putExtra("newsUrl", advertNewsUrl);
                        intent.putExtra("newsTitle", advertNewsTitle);
                        intent.putExtra("newsContent", advertNewsContent);
                        intent.putExtra("newsPic", advertNewsPic);
                        intent.putExtra("newsId", newsId);
                        startActivity(intent);
                    }
                } else if (i == 2) {
                    String advertId = SharedPreferencesUtils.getShareData("advertId");
                    b.putString("stationId", advertId);
                    Intent intent = new Intent(context, GasStation_detail.class);
                    intent.putExtras(b);
                    startActivity(intent);
                } else if (i == 3) {
                    String advertId = SharedPreferencesUtils.getShareData("advertId");
                    b.putString("productId", advertId);
                    Intent intent = new Intent(context, IntegralShop_detail.class);
                    intent.putExtras(b);
                    startActivity(intent);
                } else if (i == 4) {
                    readyGo(TheThreeAdvert.class);
                }else if(i == 5){
                    // Concatenating with an empty string turns a null preference into the text
                    // null, which the next check rejects along with an empty value.
                    String url = ""+SharedPreferencesUtils.getShareData("linkAddress");
                    if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                       Intent intent = new Intent();
                       intent.setAction("android.intent.action.VIEW");
                       Uri content_url = Uri.parse(url);
                       intent.setData(content_url);
                       // resolveActivity returns null when no app handles the VIEW intent. The
                       // chooser is started only otherwise, and if none exists a toast says there
                       // is no browser.
                       if(intent.resolveActivity(getPackageManager()) != null){
                           startActivity(Intent.createChooser(intent, "请选择浏览器"));
                       }else{
                           Constants_utils.myToast(context,"没有浏览器");
                       }
                   }
                }
                // Runs for every state, including unmatched ones, so a tap on the image always
                // ends the advert; onStop, which follows the finish, removes the delayed runnable.
                finish();
            }
        });
        adverttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                handler.removeCallbacks(runnable);
                finish();
            }
        });
    }
}
