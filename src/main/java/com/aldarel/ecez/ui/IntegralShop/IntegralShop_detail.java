/*
 * Shows one product from the points shop and lets a logged-in user go on to exchange points for
 * it. On start the page is hidden while a detail request is posted with the productId from the
 * launching intent. A successful reply fills the whole page: the title with a delivery-mode icon,
 * the points cost, the struck-through market price, the introduction, the images and the comments.
 * The same reply also sets the delivery flags and stock counts that onClick and gotobuy read
 * later. When there are several images, setViewPager builds a looping carousel, and a Handler
 * advances it every three seconds. onResume rechecks the user's points against the cost, and
 * onDestroy cancels the request and drops the activity from AppManagerOneOrder.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.BeansNearGasStation;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.AppManagerOneOrder;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields filled by the detail reply (flags, stocks, cost, name, first image URL) are read later by
 * onClick, gotobuy and onResume, so they hold their defaults until that reply arrives.
 */
public class IntegralShop_detail extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity at construction and used for the progress dialog, image options and
     * toasts, which cast it back to Activity.
     */
    private Context context = IntegralShop_detail.this;

    @BindView(R.id.scrollView)
    ScrollView scrollView;//总布局
    @BindView(R.id.is_detail_okLayout)
    LinearLayout is_detail_okLayout;//兑换总布局
    @BindView(R.id.is_detail_integral)
    TextView is_detail_integral;//兑换积分
    @BindView(R.id.is_detail_suggestPrice)
    TextView is_detail_suggestPrice;//市场价
    @BindView(R.id.is_detail_haveConvert)
    TextView is_detail_haveConvert;//已兑换
    @BindView(R.id.is_detail_convert)
    TextView is_detail_convert;//兑换按钮
    @BindView(R.id.is_detail_title)
    TextView detail_title;//兑换商品名称

    @BindView(R.id.is_detail_inroduceLayout)
    LinearLayout is_detail_inroduceLayout;//商品介绍总布局
    @BindView(R.id.is_detail_introduce)
    TextView is_detail_introduce;//商品介绍详情

    @BindView(R.id.is_detail_evaluate)
    LinearLayout is_detail_evaluate;//评价总布局
    @BindView(R.id.is_detail_allevaluate)
    TextView is_detail_allevaluate;//全部评价按钮

    /**
     * Not bound by annotation; initView assigns it, and setViewPager later adds one dot view per
     * real image to it.
     */
    LinearLayout point;//小圆点
    @BindView(R.id.ngs_detail_viewpager)
    ViewPager viewpager;//轮播图
    @BindView(R.id.ngs_detail_viewpagerLayout)
    RelativeLayout ngs_detail_viewpagerLayout;
    @BindView(R.id.is_detail_userintegral)
    TextView is_detail_userintegral;

    private String titlename;//兑换商品名称
    private String viewpager_oneUrl;//第一张图片
    private String productId;//产品Id
    /**
     * These defaults never reach onClick on their own, because the convert button gets its
     * listener only inside the success branch, after the reply has set both flags.
     */
    private int isPickSelf = 1;//1 自提  0 不自提
    private int isPost = 0;   //1 快递 0 不快递
    private boolean isLogin = false;
    /**
     * Both stock counts fall back to 0 when the reply holds an empty string or a JSON null, so a
     * missing count blocks exchange.
     */
    private int productStock = 0;
    private int selfPickStock = 0;
    /**
     * Stays null until a successful reply; onResume checks for null so it doesn't parse a cost
     * that hasn't loaded yet.
     */
    String exchangeBouns = null;
    private ImageView ngs_detail_img = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_integralshop_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The product id is the only input to the detail request and is passed on to the review
        // list and order screens.
        productId = getIntent().getExtras().getString("productId");
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }


    private void initView() {
        // Looked up by id rather than bound; it shows the picture when the reply has exactly one
        // image.
        ngs_detail_img = (ImageView) findViewById(R.id.ngs_detail_img);
        // Both layouts stay hidden until a SUCCESS reply, so a failed or rejected request leaves
        // an empty page instead of blank fields.
        is_detail_okLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        // Registered here and removed in onDestroy, so the manager's list tracks this screen's
        // lifetime.
        AppManagerOneOrder.getInstance().addActivity(this);
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);//返回按钮
        goback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Repeated taps inside isFastClick's window are ignored, so a double tap can't
                // finish twice.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("商品详情");//标题显示为商品详情
        // Read once here; onResume reads it again so that a login done on another screen is seen
        // when the user returns.
        isLogin = Constants_utils.isLogin();

        is_detail_okLayout.setOnClickListener(this);
        is_detail_allevaluate.setOnClickListener(this);
        point = (LinearLayout) findViewById(R.id.home_viewpagerNumLayout);//轮播图小圆点布局

        // Every callback of the request below closes this progress dialog, so it doesn't stay on
        // screen whichever way the request ends.
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", productId);
        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged with str_initView, which onDestroy uses to cancel it. Field
        // initializers run at construction, so the tag is set before this call.
        RequestJsonManager.getInstance().post(str_initView, false, false, HttpConstant.IntegerShop_List_detail(), jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String s) {
                // Only closes the progress dialog; nothing from the token is used.
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject json) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    // Any resultType other than SUCCESS skips all page filling and shows the
                    // server's resultMessage.
                    String resultType = json.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        scrollView.setVisibility(View.VISIBLE);
                        is_detail_okLayout.setVisibility(View.VISIBLE);
                        JSONObject result = json.getJSONObject("result");

                        // getString returns the text "null" for a JSON null, so both the empty and
                        // "null" cases are tested before getInt. For example, productStock: null
                        // gives 0 rather than an exception.
                        String pro = result.getString("productStock");
                        if (!"".equals(pro) && pro != null && !"null".equals(pro)) {
                            productStock = result.getInt("productStock");
                        } else {
                            productStock = 0;
                        }
                        String selfP = result.getString("selfPickStock");
                        if (!"".equals(selfP) && !"null".equals(selfP) && selfP != null) {
                            selfPickStock = result.getInt("selfPickStock");
                        } else {
                            selfPickStock = 0;
                        }
                        // The plain name is kept in titlename for the order screen, because the
                        // title text may get an icon span added below.
                        detail_title.setText(result.getString("name"));
                        titlename = result.getString("name");
                        // The isPost/isPickSelf pairs 0/0, 0/1 and 1/0 each set both flags and add
                        // a title icon (style 1, 2 or 3). A 1/1 pair adds no icon and sets both
                        // flags to 1.
                        if ("0".equals(result.getString("isPost")) && "0".equals(result.getString("isPickSelf"))) {
                            // A space plus a placeholder character is appended to the name, and
                            // textViewaddImage swaps the placeholder for the icon. Style 1 here is
                            // the combined mail-and-pickup icon.
                            detail_title.setText(textViewaddImage(detail_title.getText().toString() + " ", 1));
                            isPost = 0;
                            isPickSelf = 0;
                        } else if ("0".equals(result.getString("isPost")) && "1".equals(result.getString("isPickSelf"))) {
                            isPost = 0;
                            isPickSelf = 1;
                            detail_title.setText(textViewaddImage(detail_title.getText().toString() + " ", 2));
                        } else if ("1".equals(result.getString("isPost")) && "0".equals(result.getString("isPickSelf"))) {
                            isPost = 1;
                            isPickSelf = 0;
                            detail_title.setText(textViewaddImage(detail_title.getText().toString() + " ", 3));
                        } else if ("1".equals(result.getString("isPost")) && "1".equals(result.getString("isPickSelf"))) {
                            isPost = 1;
                            isPickSelf = 1;
                        }
                        // Kept as a string because it is shown as is and later compared as an int
                        // against the stored user points.
                        exchangeBouns = result.getString("exchangeBouns");//兑换积分
                        is_detail_integral.setText(exchangeBouns);
                        // numberFormat2 formats the price before the prefix and yuan suffix are
                        // added. The strike-through flag on the paint marks it as the market
                        // price.
                        double suggestPrice = result.getDouble("suggestPrice");
                        String s1 = Constants_utils.numberFormat2(suggestPrice);
                        is_detail_suggestPrice.setText("市场价：" + s1 + "元");
                        is_detail_suggestPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线   添加删除线
                        is_detail_suggestPrice.setTextColor(getResources().getColor(R.color.base_msg_color));
                        is_detail_haveConvert.setText("已兑换：" + result.getString("accountOfChange") + "笔");

                        // An empty introduction hides the whole introduction section instead of
                        // showing an empty block.
                        String productIntro = result.getString("productIntro");
                        if ("".equals(productIntro)) {
                            is_detail_inroduceLayout.setVisibility(View.GONE);
                        } else {
                            is_detail_introduce.setText(productIntro);
                        }

                        // More than one image builds the looping carousel. Exactly one is shown in
                        // the fixed ImageView, and none leaves an empty first-image URL. In each
                        // case viewpager_oneUrl is the picture passed to the order screen.
                        JSONArray picList = result.getJSONArray("picList");
                        if (picList.length() > 1) {
                            viewpager_oneUrl = picList.getJSONObject(0).getString("picUrl");
                            setViewPager(picList);
                        } else if (picList.length() == 1) {
                            viewpager_oneUrl = picList.getJSONObject(0).getString("picUrl");
                            ngs_detail_img.setScaleType(ImageView.ScaleType.FIT_CENTER);

                            ImageLoader.getInstance().displayImage(picList.getJSONObject(0).getString("picUrl"), ngs_detail_img,
                                    ImageLoaderHelper.getInstance(context).getDisplayOptions(getResources().getDrawable(R.mipmap.e_icon_default_rectangle)));

                        } else {
                            viewpager_oneUrl = "";
                        }
                        // The server's total comment count, which can differ from how many
                        // comments came in commentList; it only decides whether the all-reviews
                        // button stays.
                        int commentCount = result.getInt("commentCount");
                        //评价
                        JSONArray commentList = result.getJSONArray("commentList");
                        // Each comment is inflated into its own row and appended to the evaluate
                        // layout. The last row hides its divider so there's no line below the
                        // final comment.
                        if (commentList.length() > 0) {
                            for (int i = 0; i < commentList.length(); i++) {
                                JSONObject jb = commentList.getJSONObject(i);
                                View view = LayoutInflater.from(IntegralShop_detail.this).inflate(R.layout.e_evaluate, null);
                                if (commentList.length() - 1 == i) {
                                    TextView line = (TextView) view.findViewById(R.id.evaluate_line);
                                    line.setVisibility(View.GONE);
                                }
                                ImageView img = (ImageView) view.findViewById(R.id.evaluate_userIcon);//用户头像
                                ImageLoader.getInstance().displayImage(jb.getString("memberPic"), img, ImageLoaderHelper.getInstance(IntegralShop_detail.this).getDisplayOptions(90));
                                TextView userMobile = (TextView) view.findViewById(R.id.evaluate_userMobile);//用户名
                                userMobile.setText(jb.getString("mobileNo"));
                                TextView content = (TextView) view.findViewById(R.id.evaluate_content);//评论详情
                                content.setText(jb.getString("comment"));
                                TextView time = (TextView) view.findViewById(R.id.evaluate_time);//评论日期
                                time.setText(jb.getString("createDatetime"));
                                ImageView start1 = (ImageView) view.findViewById(R.id.evaluate_start1);//星星
                                ImageView start2 = (ImageView) view.findViewById(R.id.evaluate_start2);//星星
                                ImageView start3 = (ImageView) view.findViewById(R.id.evaluate_start3);//星星
                                ImageView start4 = (ImageView) view.findViewById(R.id.evaluate_start4);//星星
                                ImageView start5 = (ImageView) view.findViewById(R.id.evaluate_start5);//星星
                                // All five stars are reset to the empty image first, so a grade
                                // outside 1 to 5 shows no filled stars.
                                start1.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
                                start2.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
                                start3.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
                                start4.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
                                start5.setBackgroundResource(R.mipmap.e_icon_startnormal_small);
                                // The cases have no break until case 1, so they fall through: a
                                // grade of 3 enters at case 3 and fills stars 3, 2 and 1.
                                switch (jb.getInt("rateGrade")) {
                                    case 5:
                                        start5.setBackgroundResource(R.mipmap.e_icon_startpress_small);
                                    case 4:
                                        start4.setBackgroundResource(R.mipmap.e_icon_startpress_small);
                                    case 3:
                                        start3.setBackgroundResource(R.mipmap.e_icon_startpress_small);
                                    case 2:
                                        start2.setBackgroundResource(R.mipmap.e_icon_startpress_small);
                                    case 1:
                                        start1.setBackgroundResource(R.mipmap.e_icon_startpress_small);
                                        break;
                                }
                                is_detail_evaluate.addView(view);
                            }
                            // With a total of one comment or none, the comment(s) already shown
                            // are the whole list, so the all-reviews button is hidden.
                            if (commentCount <= 1) {
                                is_detail_allevaluate.setVisibility(View.GONE);
                            }
                        } else {
                            is_detail_allevaluate.setVisibility(View.GONE);
                        }
                        // The user's points come from shared preferences, not from this reply, and
                        // are shown next to the cost.
                        int userIntegral = SharedPreferencesUtils.getIntShareData("userIntegral");
                        is_detail_userintegral.setText(userIntegral + "");
                        // The listener is attached first and then removed when points are short.
                        // Example: 80 stored points against a cost of 100 greys out the button,
                        // and taps do nothing.
                        is_detail_convert.setOnClickListener(IntegralShop_detail.this);

                        if (isLogin) {
                            if (userIntegral < Integer.parseInt(exchangeBouns)) {
                                is_detail_convert.setOnClickListener(null);
                                is_detail_convert.setBackgroundResource(R.drawable.e_x_ok_selectno);
                            }
                        }

                    } else {
                        ToastAlone.showToast((Activity) context, json.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    // A parse failure keeps whatever was already filled in before the bad field
                    // and shows a generic parse-error toast.
                    e.printStackTrace();
                    ToastAlone.showToast((Activity) context, "解析异常", Constants_utils.times);
                }

            }

            @Override
            public void requestFail(String s) {
                // A failed request sends the user to the login screen, clears the stored user data
                // and calls clear on BaseAppManager.
                CustomProgress.getInstance(context).closeprogress();
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, s, Constants_utils.times);
                Constants_utils.clearUserInfo();//清楚用户数据
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String s) {
                // An error only shows its message; the page stays hidden and the user stays on
                // this screen.
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, s, Constants_utils.times);
            }
        });
    }

    /**
     * str_initView tags the detail request so onDestroy can cancel it by this exact string.
     */
    private String TAG_LOG = IntegralShop_detail.class.getSimpleName();
    private String str_initView = TAG_LOG + "initView";
    /**
     * Holds one bean per real image. It stays null until setViewPager runs, and the carousel
     * handler and page listener read its size.
     */
    ArrayList<BeansNearGasStation> arrayList = null;

    /**
     * Builds a carousel with one padding page at each end so swiping past either end loops. Any
     * exception while building shows an image-data toast instead of crashing.
     */
    private void setViewPager(JSONArray picList) {
        try {
            ArrayList<View> views;
            views = new ArrayList<View>();
            LayoutInflater lf = LayoutInflater.from(context);
            arrayList = new ArrayList<BeansNearGasStation>();
            for (int i = 0; i < picList.length(); i++) {
                JSONObject jsonObject = picList.getJSONObject(i);
                BeansNearGasStation beansCA = new BeansNearGasStation();
                beansCA.setPicUrl(jsonObject.getString("picUrl"));
                arrayList.add(beansCA);
            }
            // Builds N+2 pages: page 0 copies the last image, and page N+1 copies the first. With
            // N=3 the pages are [p3, p1, p2, p3, p1].
            for (int i = 0; i < picList.length() + 2; i++) {

                final BeansNearGasStation beansCA;
                if (i == 0) {
                    beansCA = arrayList.get(arrayList.size() - 1);
                } else if (i == arrayList.size() + 1) {
                    beansCA = arrayList.get(0);
                } else {
                    beansCA = arrayList.get(i - 1);
                }

                View view = lf.inflate(R.layout.activity_welcome, null);
                ImageView imgWelcome = (ImageView) view.findViewById(R.id.imgWelcome);

                imgWelcome.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(beansCA.getPicUrl(), imgWelcome, ImageLoaderHelper.getInstance(context).getDisplayOptions(getResources().getDrawable(R.mipmap.e_icon_default_rectangle)));
                // A touch-down restarts the three-second timer, so the carousel waits a full
                // interval after the user touches it. The event is still passed to the view's own
                // handling.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                handler.removeCallbacks(runableViewPager);
                                handler.postDelayed(runableViewPager, 3000);
                                break;
                            default:
                                break;
                        }
                        return v.onTouchEvent(event);
                    }
                });

                views.add(view);
            }

            // Only N dots are made, one per real image; the padding pages get none.
            for (int i = 0; i < picList.length(); i++) {
                View inflate = lf.inflate(R.layout.e_home_point, null);
                View viewById = inflate.findViewById(R.id.point);
                views_point.add(viewById);
                point.addView(inflate);
            }

            PagerAdapter viewpagerAdapter;
            // The adapter serves the prebuilt views list by position, so the number of pages is
            // fixed once built.
            viewpagerAdapter = new PagerAdapter() {
                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public int getCount() {
                    return views.size();
                }

                @Override
                public void destroyItem(View container, int position, Object object) {
                    ((ViewPager) container).removeView(views.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(views.get(position));
                    return views.get(position);
                }

            };
            viewpager.setAdapter(viewpagerAdapter);
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    viewpager_num = position;
                    for (int i = 0; i < views_point.size(); i++) {
                        View view = views_point.get(i);
                        view.setBackgroundResource(R.drawable.e_x_point_white);
                        if ((position == 1 || position == views_point.size() + 1) && i == 0) {
                            view.setBackgroundResource(R.drawable.e_x_point_green);
                        } else if ((position == 0 || position == views_point.size()) && i == views_point.size() - 1) {
                            view.setBackgroundResource(R.drawable.e_x_point_green);
                        } else if (position == i + 1) {
                            view.setBackgroundResource(R.drawable.e_x_point_green);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    // State 0 is the idle state, so the jump happens only after the swipe settles.
                    // With N=3, landing on page 4 jumps without animation to 1, and landing on 0
                    // jumps to 3.
                    if (arg0 == 0) {
                        // Wrap around from the padding pages at either end
                        if (viewpager_num == arrayList.size() + 1) {
                            viewpager_num = 1;
                            viewpager.setCurrentItem(viewpager_num, false);
                        } else if (viewpager_num == 0) {
                            viewpager_num = arrayList.size();
                            viewpager.setCurrentItem(viewpager_num, false);

                        }
                    }
                }
            });
            // The auto-advance loop starts here, and the pager opens on page 1, the first real
            // image, with the padding copy to its left.
            handler.postDelayed(runableViewPager, 3000);
            viewpager.setCurrentItem(1);

        } catch (Exception e) {
            ToastAlone.showToast((Activity) context, "图片数据异常", Constants_utils.times);
        }
    }

    @Override
    protected void onResume() {
        // Runs on first show too, when exchangeBouns is still null, so the check waits for the
        // reply. This path can only disable the button; it never re-enables it.
        super.onResume();
        isLogin = Constants_utils.isLogin();
        int userIntegral = SharedPreferencesUtils.getIntShareData("userIntegral");
        is_detail_userintegral.setText(userIntegral + "");
        if (isLogin && exchangeBouns != null) {
            if (userIntegral < Integer.parseInt(exchangeBouns)) {
                is_detail_convert.setOnClickListener(null);
                is_detail_convert.setBackgroundResource(R.drawable.e_x_ok_selectno);
            }
        }
    }

    /**
     * The current carousel page, shared by the page listener and the auto-advance handler.
     */
    private int viewpager_num = 0;
    private ArrayList<String> viewpager_imgUrl = new ArrayList<String>();
    //定义小圆点
    ArrayList<View> views_point = new ArrayList<View>();
    /**
     * Posts message 2 rather than moving the pager directly, so the page change runs in
     * handleMessage.
     */
    private Runnable runableViewPager = new Runnable() {
        public void run() {
            handler.sendEmptyMessage(2);
        }
    };
    /**
     * Each message moves one page and schedules the next in three seconds. With N=3, page 3 goes
     * to 4, the copy of the first image, and the idle listener then resets to 1. Any value above 4
     * also wraps to 1.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                viewpager_num++;
                if (viewpager_num > arrayList.size() + 1) {
                    viewpager_num = 1;
                }
                handler.postDelayed(runableViewPager, 3000);
                viewpager.setCurrentItem(viewpager_num);
            }
        }
    };

    /**
     * The pending advance is removed so the loop stops posting to the pager once the screen is
     * closing.
     */
    @Override
    public void finish() {
        super.finish();
        handler.removeCallbacks(runableViewPager);
    }

    @Override
    public void onClick(View view) {
        if (Constants_utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.is_detail_convert://兑换

                if (isLogin) {
                    // A 0/1 pair is checked against productStock and a 1/0 pair against
                    // selfPickStock. The other pairs allow the exchange when either count is at
                    // least 1. Example: 1/1 with stocks 0 and 2 goes on to gotobuy.
                    if (isPost == 0 && isPickSelf == 1) {
                        if (productStock < 1) {
                            ToastAlone.showToast((Activity) context, "对不起您，商品暂时不能兑换", Constants_utils.times);
                        } else {
                            gotobuy();
                        }
                    } else if (isPost == 1 && isPickSelf == 0) {
                        if (selfPickStock < 1) {
                            ToastAlone.showToast((Activity) context, "对不起您，商品暂时不能兑换", Constants_utils.times);
                        } else {
                            gotobuy();
                        }

                    } else if (isPost == 0 && isPickSelf == 0) {
                        if (productStock < 1 && selfPickStock < 1) {
                            ToastAlone.showToast((Activity) context, "对不起您，商品暂时不能兑换", Constants_utils.times);
                        } else {
                            gotobuy();
                        }

                    } else {
                        if (productStock < 1 && selfPickStock < 1) {
                            ToastAlone.showToast((Activity) context, "对不起您，商品暂时不能兑换", Constants_utils.times);
                        } else {
                            gotobuy();
                        }
                    }
                } else {

                    // When not logged in, the user is sent to the login screen; onResume refreshes
                    // isLogin on return.
                    readyGo(Login_Activity.class);
                }
                break;
            case R.id.is_detail_allevaluate://全部评价
                // Opens the full review list for the same product id.
                Bundle bd = new Bundle();
                bd.putString("productId", productId);
                readyGo(AllEvaluate.class, bd);
                break;
        }
    }

    /**
     * Bundles the product details for Affirm_order. suggestPrice and integral are taken from the
     * shown text, so suggestPrice includes its prefix and yuan suffix.
     */
    private void gotobuy() {
        Bundle b = new Bundle();
        b.putString("suggestPrice", is_detail_suggestPrice.getText().toString());
        b.putString("integral", is_detail_integral.getText().toString());
        b.putString("name", titlename);
        b.putString("url", viewpager_oneUrl);
        b.putString("productId", productId);
        // isDelivery is 1 for the 0/1 pair, 2 for the 1/0 pair and 0 for any other pair.
        if (isPost == 0 && isPickSelf == 1) {
            b.putInt("isDelivery", 1);
        } else if (isPost == 1 && isPickSelf == 0) {
            b.putInt("isDelivery", 2);
        } else {
            b.putInt("isDelivery", 0);
        }
        b.putInt("selfPickStock", selfPickStock);
        b.putInt("productStock", productStock);
        readyGo(Affirm_order.class, b);
    }

    /**
     * 选择自提  邮寄
     */
    private SpannableString textViewaddImage(String s, int selecet) {
        // The appended "。" is only a placeholder; the span below covers that one last character.
        // Style 1 is the mail-and-pickup icon, style 2 the mail icon, and any other value the
        // pickup icon.
        String s1 = s + "。";
        SpannableString msp = new SpannableString(s1);
        Drawable drawable = null;
        if (selecet == 1) {
            drawable = getResources().getDrawable(R.mipmap.e_icon_youjiziti);
        } else if (selecet == 2) {
            drawable = getResources().getDrawable(R.mipmap.e_icon_youji);
        } else {
            drawable = getResources().getDrawable(R.mipmap.e_icon_ziti);
        }
        // An ImageSpan sizes itself from its drawable's bounds, so the bounds are set to the
        // drawable's own size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        // Replace the trailing placeholder character with the icon
        msp.setSpan(new ImageSpan(drawable), s1.length() - 1, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Leaves the pending detail request running while the screen is hidden, so it can still fill
     * the page. The request is cancelled in onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tagged request is cancelled so its callbacks don't update this screen's views after
        // it is destroyed.
        RequestQueue requestQueue = RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_initView);
        // Balances the addActivity call in initView.
        AppManagerOneOrder.getInstance().removeActivity(this);
        // Both views are null-checked before their drawing caches are released.
        if (viewpager != null) {
            viewpager.destroyDrawingCache();
        }
        if (is_detail_evaluate != null) {
            is_detail_evaluate.destroyDrawingCache();
        }
    }
}
