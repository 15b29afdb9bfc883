/*
 * Shows a three-page swipeable intro, each page built from the image and caption at the same index
 * of two arrays. A start button is shown only while the last page is selected. Tapping it, unless
 * isFastClick reports a repeat, stores the isGuide flag in shared preferences and opens the home
 * or login screen depending on login state. All views and listeners are set up in
 * initViewsAndEvents; the other two hooks only supply the layout and an empty extras handler.
 */
package com.aldarel.ecez;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.SPSave_Current;

/**
 * 引导页: 首次安装时由 WelcomeActivity 打开, 翻到最后一页点"立即体验"后记下 isGuide,
 * 再像 WelcomeActivity 一样去首页或登录页。
 */
public class GuideActivity extends BaseActivity {

    /** 每页的图片和文字 */
    private int[] pics = {R.mipmap.icon_bitmap_lc, R.mipmap.icon_balance, R.mipmap.welcome};
    /**
     * Read by the same index as pics, and the pager count comes from pics.length, so this array
     * needs at least as many entries or instantiateItem fails on the extra page.
     */
    private String[] texts = {"附近气站 一键导航", "在线购气 余额支付", "扫码加气 积分好礼"};

    /**
     * Kept as a field so both the page listener and the click handler can reach it after setup.
     */
    private TextView guide_start;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViewsAndEvents() {
        ViewPager guide_viewpager = (ViewPager) findViewById(R.id.guide_viewpager);
        guide_start = (TextView) findViewById(R.id.guide_start);
        // Pages are inflated when the pager asks for them and removed when it drops them; the
        // adapter keeps no pages of its own.
        guide_viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // attachToRoot is false so that the page is added explicitly below, while
                // container still lets the item's layout params resolve.
                View page = LayoutInflater.from(GuideActivity.this).inflate(R.layout.e_guide_item, container, false);
                ((ImageView) page.findViewById(R.id.guide_img)).setImageResource(pics[position]);
                ((TextView) page.findViewById(R.id.guide_text)).setText(texts[position]);
                // The pager expects instantiateItem to attach the view; without this line the page
                // would never appear.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // object is the view returned by instantiateItem, so this undoes its addView.
                container.removeView((View) object);
            }
        });
        // 只有最后一页显示"立即体验"
        guide_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pictures only position 2 shows the button, and swiping back hides it
                // again. ViewPager does not report the first page at start, so the button's state
                // before any swipe comes from the layout.
                guide_start.setVisibility(position == pics.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        guide_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns before anything is saved, so a rejected tap leaves no trace.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                // 看过引导页, WelcomeActivity 以后不再打开这里
                SPSave_Current.getSPSave_Current(getApplicationContext()).setSP("isGuide", "1");
                // The flag is already saved at this point, so it is stored whichever screen
                // follows.
                if (Constants_utils.isLogin()) {
                    readyGoThenKill(HomeActivity.class);
                } else {
                    readyGoThenKill(Login_Activity.class);
                }
            }
        });
    }
}
