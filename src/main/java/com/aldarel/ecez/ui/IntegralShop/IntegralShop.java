/*
 * Shows a points-shop product grid, two items per row, with an ad banner above it and two filter
 * panels, one for category and one for points. On start, getAdvL loads the banner ads and initView
 * requests the filter options. When the options arrive, or are restored from SharedPreferences
 * after a network error, setTypeAndIntegral builds two-column rows of option TextViews and posts
 * runnable 100 ms later, which reaches handler and makes the first setHttpList call. setHttpList
 * pages by 10 using iDisplayStart and filters by name, typeId and integralId. Refresh and filter
 * clicks reset to page 0 and replace the list, while load-more advances the page and appends. The
 * option beans in array_type and array_integer keep references to their TextViews, so a click can
 * recolor every option in its group.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.BeansNearGasStation;
import com.aldarel.ecez.refreshandmore.ListViewDataAdapter;
import com.aldarel.ecez.refreshandmore.LoadMoreListView;
import com.aldarel.ecez.refreshandmore.MultiItemRowListAdapter;
import com.aldarel.ecez.refreshandmore.ViewHolderBase;
import com.aldarel.ecez.refreshandmore.ViewHolderCreator;
import com.aldarel.ecez.refreshandmore.XSwipeRefreshLayout;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.uihome.GasStation_detail;
import com.aldarel.ecez.ui.uihome.TheThreeAdvert;
import com.aldarel.ecez.ui.uiserver.NewsInfo_detail;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.DensityUtils;
import com.aldarel.ecez.utils.GlideImageLoader;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for load-more, pull-to-refresh and the filter-header clicks, so
 * onLoadMore, onRefresh and onClick below are those interface callbacks.
 */
public class IntegralShop extends BaseActivity implements LoadMoreListView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.listViewRefresh)
    XSwipeRefreshLayout fm_listViewRefresh;
    @BindView(R.id.listView)
    LoadMoreListView fm_listView;
    /**
     * memberAdapter only arranges the items of memberAdapterMethod into rows of 2 with 11dp
     * spacing; the data list that setHttpList clears and appends to lives in memberAdapterMethod.
     */
    private MultiItemRowListAdapter memberAdapter = null;
    private ListViewDataAdapter<BeansIntegralShop> memberAdapterMethod = null;
    /**
     * Filled in initView before the adapter is built; while it is still 0, createView leaves the
     * item image at its layout size instead of computing a square.
     */
    private int widthPixels = 0;

    private Context context = this;


    /**
     * Posted by setTypeAndIntegral with a 100 ms delay; it only sends message 1, so the first
     * product request starts after both filter panels have been filled.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the activity. Message 1 removes any still-pending post of runnable and then loads
     * the first product page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                handler.removeCallbacks(runnable);
                setHttpList();

            }
        }
    };
    private Context mContext = this;
    /**
     * Tag passed to RequestJsonManager for the filter-options request, in the same way
     * str_setHttpList tags the product-list request.
     */
    private String str_typeintegral = "integralshop_typeintegral";
    /**
     * Sent as the "name" field of the list request; every path in this class resets it to ""
     * before reloading.
     */
    private String name = "";
    /**
     * Both start at "0" and are replaced by the clicked option's productTypeId or bonusTypeId,
     * then sent as productGroupId and bounsType in setHttpList.
     */
    private String typeId = "0";//分类
    private String integralId = "0";//积分
    /**
     * A page index, not a row offset: setHttpList multiplies it by 10, so page 2 requests from row
     * 20. iTotalRecords keeps the total from the last successful response for the end-of-list
     * check.
     */
    private int iDisplayStart = 0;
    private int iTotalRecords = 0;
    /**
     * true makes the next successful response append to the list, false makes it replace the list;
     * requestError also reads it to decide whether to step the page back.
     */
    private boolean isOnLoadMore = false;
    /**
     * getAdvL fills arraylist and images in the same loop, so banner position i is the image at
     * images.get(i) and the ad data at arraylist.get(i).
     */
    ArrayList<BeansNearGasStation> arraylist = new ArrayList<BeansNearGasStation>();
    private ArrayList<String> images = new ArrayList<>();
    @BindView(R.id.find_viewpager)
    Banner find_viewpager;

    /**
     * Containers that setIntegerData and setTypeData add their inflated option rows to; looked up
     * with findViewById in initView.
     */
    LinearLayout integral, type;//存放筛选的积分和分类的布局
    //-------------------布局
    @BindView(R.id.typelayout)
    LinearLayout typelayout;//积分类型布局
    @BindView(R.id.ingtegralshop_typeclose)
    LinearLayout ingtegralshop_typeclose;//隐藏积分类型布局
    @BindView(R.id.integralLayout)
    LinearLayout integralLayout;//积分布局
    @BindView(R.id.ingtegralshop_integralclose)
    LinearLayout ingtegralshop_integralclose;//隐藏积分布局
    //--------------积分和类型箭头和文字--------------
    @BindView(R.id.integralshop_typeLayout)
    LinearLayout integralshop_typeLayout;//积分类型
    @BindView(R.id.integralshop_typetext)
    TextView integralshop_typetext;//积分类型文字
    @BindView(R.id.integralshop_typeimg)
    ImageView integralshop_typeimg;//积分类型箭头

    @BindView(R.id.integralshop_integralLayout)
    LinearLayout integralshop_integralLayout;//积分布局
    @BindView(R.id.integralshop_integraltext)
    TextView integralshop_integraltext;//积分文字
    @BindView(R.id.integralshop_integralimg)
    ImageView integralshop_integralimg;//积分箭头

    /**
     * Prefix used to build the request tag below.
     */
    private String TAG_LOG = "IntegralShop";//当前类名
    //---------------------------方法路径------------
    private String str_setHttpList = TAG_LOG + "setHttpList";//方法路径

    /**
     * Nothing is read from the launching intent.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_integralshop;
    }

    /**
     * The ad request is sent before initView wires the list and starts the filter request; the two
     * responses can arrive in either order, and each one only touches its own views.
     */
    @Override
    protected void initViewsAndEvents() {
        //获取轮播广告
        getAdvL();
        initView();
    }

    /**
     * Sizes the banner to the full display width and a height of width × 0.618…, truncated, so a
     * 1080 px display gives 667 px (667.49 cast to int). It then hands over the images list and
     * starts auto-play. Called after every successful ad response. The params are RelativeLayout
     * ones, so they have to match the banner's parent layout.
     */
    private void initadvertisongRotation() {
        try {
            WindowManager dm = getWindowManager();
            int iDisplayWidth = dm.getDefaultDisplay().getWidth();//获取宽度
            double d = iDisplayWidth * 0.61804697156983930778;
            int iViewpagerHeadImgHeigth = (int) d;//计算获取高度
            try {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iDisplayWidth, iViewpagerHeadImgHeigth);
                find_viewpager.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置指示物位置
        find_viewpager.setIndicatorGravity(6);
        find_viewpager.setImageLoader(new GlideImageLoader());
        // The same list object that getAdvL clears and refills, so the banner shows whatever the
        // last successful ad response contained.
        find_viewpager.setImages(images);
        //设置轮播效果
        find_viewpager.setBannerAnimation(Transformer.Default);
        find_viewpager.start();
    }


    /**
     * Wires the title bar, the two-column product adapter, the list and refresh listeners and the
     * filter headers. It then requests the filter options, whose callbacks lead to the first
     * product load, and installs the banner click routing.
     */
    private void initView() {
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isFastClick guard at the start of each click handler here drops a tap
                // whenever Constants_utils reports it as a fast click.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("积分商城");

        final LinearLayout title_rightLayout = (LinearLayout) findViewById(R.id.title_rightLayout);
        title_rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(IntegralShop.this, IntegralShop_Search.class));
            }
        });
        ImageView title_right = (ImageView) findViewById(R.id.title_right);
        title_right.setBackgroundResource(R.mipmap.e_icon_search);
        title_right.setVisibility(View.VISIBLE);


        // These two containers are looked up by hand rather than through @BindView, and must exist
        // before setTypeAndIntegral can add rows to them.
        integral = (LinearLayout) findViewById(R.id.integral);
        type = (LinearLayout) findViewById(R.id.type);
        //获得屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        //设置适配器
        memberAdapterMethod = new ListViewDataAdapter<BeansIntegralShop>(
                new ViewHolderCreator<BeansIntegralShop>() {

                    @Override
                    public ViewHolderBase<BeansIntegralShop> createViewHolder(int position) {
                        return new ViewHolderBase<BeansIntegralShop>() {
                            private TextView title = null;
                            private TextView referPrice = null;
                            private TextView itegralnum = null;
                            private ImageView img = null;
                            private RelativeLayout imgLayout = null;
                            private LinearLayout layout = null;

                            @Override
                            public View createView(LayoutInflater layoutInflater) {
                                View convertView = layoutInflater.inflate(R.layout.e_integralshop_item, null);
                                imgLayout = ButterKnife.findById(convertView, R.id.is_item_imgLayout);
                                title = ButterKnife.findById(convertView, R.id.is_item_title);
                                referPrice = ButterKnife.findById(convertView, R.id.is_item_referPrice);
                                itegralnum = ButterKnife.findById(convertView, R.id.is_item_itegralnum);
                                img = ButterKnife.findById(convertView, R.id.is_item_img);
                                layout = ButterKnife.findById(convertView, R.id.is_item_layout);

                                // Square side = (screen width − 3 × 11dp) / 2: two columns share
                                // the width minus three 11dp gaps (left, middle and right), the
                                // same spacing passed to MultiItemRowListAdapter. If 11dp converts
                                // to 33 px on a 1080 px screen, each image is (1080 − 99) / 2 =
                                // 490 px.
                                if (widthPixels != 0) {
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((widthPixels - DensityUtils.dip2px(mContext, 11) * 3) / 2, (widthPixels - DensityUtils.dip2px(mContext, 11) * 3) / 2);
                                    imgLayout.setLayoutParams(lp);
                                }
                                return convertView;
                            }

                            @Override
                            public void showData(int position, BeansIntegralShop itemData) {

                                //图片
                                ImageLoader.getInstance().displayImage(itemData.getPicUrl(), img, ImageLoaderHelper.getInstance(context).getDisplayOptions(getResources().getDrawable(R.mipmap.e_icon_default_square)));
                                title.setText(itemData.getName());
                                itegralnum.setText(itemData.getExchangeBouns());
                                referPrice.setText("市场参考价：" + itemData.getSuggestPrice() + "元");
                                // Storing the bean in the tag lets the click listener read the
                                // item currently bound to this reused view, instead of one
                                // captured when the listener was made.
                                layout.setTag(itemData);
                                layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (Constants_utils.isFastClick()) {
                                            return;
                                        }
                                        // Only the productId is passed to IntegralShop_detail.
                                        BeansIntegralShop bis = (BeansIntegralShop) view.getTag();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("productId", bis.getProductId());//产品id
                                        readyGo(IntegralShop_detail.class, bundle);
                                    }
                                });
                            }
                        };
                    }
                });

        // Two items per row, with the same 11dp gap that the image-size formula above subtracts.
        memberAdapter = new MultiItemRowListAdapter(mContext, memberAdapterMethod, 2, DensityUtils.dip2px(mContext, 11));
        fm_listView.setAdapter(memberAdapter);
        fm_listView.setOnLoadMoreListener(this);
        fm_listViewRefresh.setOnRefreshListener(this);
        integralshop_typeLayout.setOnClickListener(this);
        integralshop_integralLayout.setOnClickListener(this);
        ingtegralshop_integralclose.setOnClickListener(this);
        ingtegralshop_typeclose.setOnClickListener(this);
        //获取类型和积分数据
        CustomProgress.getInstance(context).openprogress();

        JSONObject jsonObject = new JSONObject();
        // The request body is an empty JSON object; the reply's "result" is expected to hold both
        // boundsList and productTypeList.
        RequestJsonManager.getInstance().post(str_typeintegral, false, false, HttpConstant.Integer_type, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String e) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        // The raw result is cached under "typeAndintegral" before the rows are
                        // built, so requestError can rebuild the filters later without the
                        // network.
                        JSONObject result = response.getJSONObject("result");
                        //存储类型和积分
                        SharedPreferencesUtils.putShareData("typeAndintegral", result.toString());
                        setTypeAndIntegral(result);
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times.intValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String e) {
                // On this failure the screen goes to Login_Activity, shows the message, clears the
                // stored user info and calls BaseAppManager.clear().
                CustomProgress.getInstance(context).closeprogress();
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                // Falls back to the last cached options. If the cached text does not parse, the
                // JSONException is caught, no filter rows are built and no product request is
                // scheduled from here. The error toast is shown either way.
                String typeAndintegral = SharedPreferencesUtils.getShareData("typeAndintegral");
                try {
                    JSONObject jsonObject = new JSONObject(typeAndintegral);
                    setTypeAndIntegral(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());
            }
        });


        //轮播点击事件
        find_viewpager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BeansNearGasStation tag = arraylist.get(position);
                int i = Integer.parseInt(tag.getState());//取出类型数据 1 资讯界面 2加油站详情 3积分详情 4广告网页 5浏览器
                Bundle b = new Bundle();
                if (i == 1) {//1所需的参数
                    // The news page opens only when newsUrl is non-empty and not the text "null".
                    // getAdvL builds these fields with "" + getString, and org.json returns "null"
                    // for a JSON null, so that text has to be rejected too.
                    if (!TextUtils.isEmpty(tag.getCngPrice())) {
                        if (!"null".equals(tag.getCngPrice())) {
                            //新闻详情界面
                            Intent intent = new Intent(IntegralShop.this, NewsInfo_detail.class);
                            intent.putExtra("source", "banner资讯详情");
                            intent.putExtra("newsPic", tag.getDervPrice0());
                            intent.putExtra("newsUrl", tag.getCngPrice());
                            intent.putExtra("newsTitle", tag.getCreateTime());
                            intent.putExtra("newsContent", tag.getUpdateTime());
                            intent.putExtra("newsId", tag.getIdOrName());
                            startActivity(intent);
                        }
                    }
                } else if (i == 2) {//2所需的参数
                    //加油站详情界面
                    b.putString("stationId", tag.getServiceItemId());
                    Intent intent = new Intent(IntegralShop.this, GasStation_detail.class);
                    intent.putExtras(b);
                    startActivity(intent);
                } else if (i == 3) {//3所需的参数
                    //积分详情页
                    b.putString("productId", tag.getServiceItemId());
                    Intent intent = new Intent(IntegralShop.this, IntegralShop_detail.class);
                    intent.putExtras(b);
                    startActivity(intent);
                } else if (i == 4) {
                    //web界面加载广告
                    SharedPreferencesUtils.putShareData("adTitle", tag.getAdTile());
                    SharedPreferencesUtils.putShareData("linkAddress", tag.getLinkAddress());
                    Intent intent = new Intent(IntegralShop.this, TheThreeAdvert.class);
                    intent.putExtras(b);
                    startActivity(intent);
                } else if (i == 5) {
                    //传递参数,加载浏览器
                    String url = tag.getLinkAddress() + "";
                    if (!TextUtils.isEmpty(url)) {
                        if (!"null".equals(url)) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            browserIntent.setData(content_url);
                            // resolveActivity returns null when no installed app handles
                            // ACTION_VIEW for this URI; in that case a toast is shown instead of
                            // starting the chooser.
                            if (browserIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(browserIntent, "请选择浏览器"));
                            } else {
                                Constants_utils.myToast(IntegralShop.this, "没有浏览器");
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Tapping a filter header toggles its panel. Opening one panel hides the other, turns its own
     * header text green with the pressed arrow, and resets the other header to gray; tapping an
     * already open header closes both panels.
     */
    @Override
    public void onClick(View view) {
        if (Constants_utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.integralshop_typeLayout://积分类型显示

                if (typelayout.getVisibility() == View.VISIBLE) {
                    closePopWindow();
                } else {
                    //文字的颜色
                    integralshop_typetext.setTextColor(getResources().getColor(R.color.green));
                    integralshop_integraltext.setTextColor(getResources().getColor(R.color.gray_text));

                    //箭头
                    integralshop_typeimg.setBackgroundResource(R.mipmap.e_icon_down_fullpress);
                    integralshop_integralimg.setBackgroundResource(R.mipmap.e_icon_down_fullnormal);

                    typelayout.setVisibility(View.VISIBLE);
                    integralLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.integralshop_integralLayout://积分显示
                if (integralLayout.getVisibility() == View.VISIBLE) {
                    closePopWindow();
                } else {
                    //文字的颜色
                    integralshop_typetext.setTextColor(getResources().getColor(R.color.gray_text));
                    integralshop_integraltext.setTextColor(getResources().getColor(R.color.green));
                    //箭头
                    integralshop_integralimg.setBackgroundResource(R.mipmap.e_icon_down_fullpress);
                    integralshop_typeimg.setBackgroundResource(R.mipmap.e_icon_down_fullnormal);
                    integralLayout.setVisibility(View.VISIBLE);
                    typelayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ingtegralshop_typeclose://隐藏类型界面
            case R.id.ingtegralshop_integralclose://隐藏积分界面
                closePopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Resets both headers to gray text with normal arrows and hides both panels. Called after
     * every option selection and from both close areas.
     */
    private void closePopWindow() {
        //文字的颜色
        integralshop_typetext.setTextColor(getResources().getColor(R.color.gray_text));
        integralshop_integraltext.setTextColor(getResources().getColor(R.color.gray_text));
        //箭头
        integralshop_integralimg.setBackgroundResource(R.mipmap.e_icon_down_fullnormal);
        integralshop_typeimg.setBackgroundResource(R.mipmap.e_icon_down_fullnormal);
        //布局
        integralLayout.setVisibility(View.GONE);
        typelayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilt on each setTypeAndIntegral call. Each bean also holds the TextView it is shown in,
     * and its isType flag tells setOnClickTextView which of the two lists to scan.
     */
    private ArrayList<BeansIntegralShop> array_integer;//积分对象集合
    private ArrayList<BeansIntegralShop> array_type;//类型对象集合


    /**
     * Reads the two option arrays into beans and builds rows only for non-empty arrays. It
     * schedules the first product load 100 ms later even if both arrays are empty. A missing key
     * throws JSONException before that post, so nothing is built and nothing is scheduled.
     */
    private void setTypeAndIntegral(JSONObject result) {

        try {

            JSONArray boundsList = result.getJSONArray("boundsList");
            JSONArray productTypeList = result.getJSONArray("productTypeList");

            array_integer = new ArrayList<BeansIntegralShop>();
            array_type = new ArrayList<BeansIntegralShop>();

            for (int i = 0; i < boundsList.length(); i++) {
                JSONObject jb = boundsList.getJSONObject(i);
                BeansIntegralShop beansI = new BeansIntegralShop();
                beansI.setBonusTypeValue(jb.getString("bonusTypeValue"));
                beansI.setBonusTypeId(jb.getString("bonusTypeId"));
                array_integer.add(beansI);
            }
            for (int i = 0; i < productTypeList.length(); i++) {
                JSONObject jb = productTypeList.getJSONObject(i);
                BeansIntegralShop beansT = new BeansIntegralShop();
                beansT.setTypeName(jb.getString("typeName"));
                beansT.setProductTypeId(jb.getString("productTypeId"));
                array_type.add(beansT);
            }
            if (boundsList.length() > 0) {
                //显示积分
                setIntegerData();
            }
            if (productTypeList.length() > 0) {
                //显示类型
                setTypeData();
            }
            handler.postDelayed(runnable, 100);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    //动态显示积分
    private void setIntegerData() {
        int a = 0;
        int lines;
        //判断行数
        if (array_integer.size() % 2 == 1) {
            lines = array_integer.size() / 2 + 1;
        } else {
            lines = array_integer.size() / 2;
        }
        for (int i = 0; i < lines; i++) {
            //取得布局
            View view = LayoutInflater.from(context).inflate(R.layout.e_integralshop_type, null);
            TextView typeOne = (TextView) view.findViewById(R.id.typeOne);
            TextView typeTwo = (TextView) view.findViewById(R.id.typeTwo);
            //判断是否到最后一行了
            if ((i + 1) == lines) {
                //最后一行，判断是一个还是两个
                typeOne.setText(array_integer.get(a).getBonusTypeValue());
                array_integer.get(a).setIntegralTextView(typeOne);
                array_integer.get(a).setIsType(false);//为false是积分
                // In the last-row branch i is 0 only when there are one or two options, so a
                // single-row layout still gets its first option highlighted.
                if (i == 0) {
                    typeOne.setTextColor(getResources().getColor(R.color.green));
                }
                setOnClickTextView(typeOne, array_integer.get(a));
                a++;
                if (array_integer.size() % 2 == 1) {
                    typeTwo.setVisibility(View.INVISIBLE);
                } else {
                    typeTwo.setText(array_integer.get(a).getBonusTypeValue());
                    setOnClickTextView(typeTwo, array_integer.get(a));

                    array_integer.get(a).setIntegralTextView(typeTwo);
                    array_integer.get(a).setIsType(false);
                }

            } else {
                // Full rows take two consecutive options, advancing a twice, so row i shows
                // options 2i and 2i + 1.
                typeOne.setText(array_integer.get(a).getBonusTypeValue());
                if (i == 0) {
                    typeOne.setTextColor(getResources().getColor(R.color.green));
                }

                setOnClickTextView(typeOne, array_integer.get(a));
                array_integer.get(a).setIntegralTextView(typeOne);
                array_integer.get(a).setIsType(false);
                a++;

                typeTwo.setText(array_integer.get(a).getBonusTypeValue());
                setOnClickTextView(typeTwo, array_integer.get(a));
                array_integer.get(a).setIntegralTextView(typeTwo);
                array_integer.get(a).setIsType(false);
                a++;
            }
            //添加view
            integral.addView(view);
        }
    }

    /**
     * Builds the category panel in the same way as setIntegerData, using typeName for the text,
     * setTypeTextView for the back-reference, and isType true so clicks update typeId instead of
     * integralId.
     */
    private void setTypeData() {
        int a = 0;
        int lines;
        //判断行数
        if (array_type.size() % 2 == 1) {
            lines = array_type.size() / 2 + 1;
        } else {
            lines = array_type.size() / 2;
        }
        for (int i = 0; i < lines; i++) {
            //取得布局
            View view = LayoutInflater.from(context).inflate(R.layout.e_integralshop_type, null);
            TextView typeOne = (TextView) view.findViewById(R.id.typeOne);
            TextView typeTwo = (TextView) view.findViewById(R.id.typeTwo);
            //判断是否到最后一行了
            if ((i + 1) == lines) {
                //最后一行，判断是一个还是两个
                typeOne.setText(array_type.get(a).getTypeName());
                if (i == 0) {
                    typeOne.setTextColor(getResources().getColor(R.color.green));
                }
                setOnClickTextView(typeOne, array_type.get(a));
                array_type.get(a).setTypeTextView(typeOne);
                array_type.get(a).setIsType(true);//为true是类型
                a++;

                if (array_type.size() % 2 == 1) {
                    typeTwo.setVisibility(View.INVISIBLE);
                } else {
                    typeTwo.setText(array_type.get(a).getTypeName());
                    setOnClickTextView(typeTwo, array_type.get(a));
                    array_type.get(a).setTypeTextView(typeTwo);
                    array_type.get(a).setIsType(true);
                    a++;
                }

            } else {
                typeOne.setText(array_type.get(a).getTypeName());
                if (i == 0) {
                    typeOne.setTextColor(getResources().getColor(R.color.green));
                }
                setOnClickTextView(typeOne, array_type.get(a));
                array_type.get(a).setTypeTextView(typeOne);
                array_type.get(a).setIsType(true);
                a++;

                typeTwo.setText(array_type.get(a).getTypeName());
                setOnClickTextView(typeTwo, array_type.get(a));

                array_type.get(a).setTypeTextView(typeTwo);
                array_type.get(a).setIsType(true);
                a++;
            }
            //添加view
            type.addView(view);
        }
    }


    /**
     * Every option TextView carries its bean as a tag. A click recolors its whole group by
     * comparing TextView references (the match turns green, the rest gray), copies the chosen text
     * into the header (or restores the default header label when the text is "全部"), stores the id,
     * resets paging and reloads.
     */
    private void setOnClickTextView(TextView text, BeansIntegralShop beans) {
        text.setTag(beans);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                BeansIntegralShop beansIS = (BeansIntegralShop) view.getTag();

                    if (beansIS.isType()) {
                        for (int i = 0; i < array_type.size(); i++) {
                            TextView typeTextView = array_type.get(i).getTypeTextView();
                            if (typeTextView.equals(beansIS.getTypeTextView())) {
                                String s = typeTextView.getText().toString();

                                if ("全部".equals(s)) {
                                    integralshop_typetext.setText("分类");
                                } else {
                                    integralshop_typetext.setText(s);

                                }
                                typeTextView.setTextColor(getResources().getColor(R.color.green));
                            } else {
                                typeTextView.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                        }
                        typeId = beansIS.getProductTypeId();
                    } else {
                        for (int i = 0; i < array_integer.size(); i++) {
                            TextView integralTextView = array_integer.get(i).getIntegralTextView();
                            if (integralTextView.equals(beansIS.getIntegralTextView())) {
                                String s = integralTextView.getText().toString();
                                if ("全部".equals(s)) {
                                    integralshop_integraltext.setText("积分");
                                } else {
                                    integralshop_integraltext.setText(s);
                                }
                                integralTextView.setTextColor(getResources().getColor(R.color.green));
                            } else {
                                integralTextView.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                        }
                        integralId = beansIS.getBonusTypeId();

                        // When the user is not logged in and the chosen bonusTypeId is "7", the
                        // login screen opens and the method returns before reloading or closing
                        // the panel. integralId already holds the new value at that point, so the
                        // next list request uses it.
                        boolean login = Constants_utils.isLogin();
                        if (!login) {
                            if ("7".equals(integralId)) {
                                startActivity(new Intent(IntegralShop.this, Login_Activity.class));
                                ToastAlone.showToast((Activity) context, "请先登陆", Constants_utils.times.intValue());
                                return;
                            }
                        }

                    }

                    // Same reset as onRefresh, except the refresh spinner is turned off, because
                    // only the progress dialog should show for a filter change.
                    fm_listViewRefresh.setRefreshing(false);
                    fm_listView.setCanLoadMore(true);
                    //刷新
                    name = "";
                    iDisplayStart = 0;
                    isOnLoadMore = false;
                    setHttpList();
                    closePopWindow();

            }
        });
    }

    /**
     * The page is advanced before the request and set to append; if the request errors,
     * requestError steps the page back so the next load-more asks for the same page again.
     */
    @Override
    public void onLoadMore() {
        fm_listViewRefresh.setRefreshing(false);
        iDisplayStart++;
        isOnLoadMore = true;
        setHttpList();
    }

    /**
     * Resets to page 0 in replace mode and re-enables load-more, since a shorter earlier result
     * may have switched it off.
     */
    @Override
    public void onRefresh() {
        fm_listViewRefresh.setRefreshing(true);
        fm_listView.setCanLoadMore(true);
        //刷新
        name = "";
        iDisplayStart = 0;
        isOnLoadMore = false;
        setHttpList();
    }

    /**
     * Builds the paged query from the shared filter state. The login flag passed as the first post
     * argument is true only when a user is logged in and integralId is "7". Each callback closes
     * the dialog and ends the refresh and load-more indicators.
     */
    private void setHttpList() {
        CustomProgress.getInstance(context).openprogress();
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("productGroupId", typeId);
        map.put("bounsType", integralId);
        // Offset = page × 10 with a fixed length of 10, so page 3 sends iDisplayStart "30" and
        // iDisplayLength "10".
        map.put("iDisplayStart", iDisplayStart * 10 + "");
        map.put("iDisplayLength", 10 + "");
        JSONObject jsonObject = new JSONObject(map);
        boolean login=false;
         if (Constants_utils.isLogin()) {
            if("7".equals(integralId)){
                login=true;
            }
        }
        RequestJsonManager.getInstance().post(str_setHttpList,login, false, HttpConstant.IntegerShop_List, jsonObject, new RequestJsonListener() {
            @Override
            public void getSubmitToken(String e) {
                CustomProgress.getInstance(context).closeprogress();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();

                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        iTotalRecords = response.getInt("iTotalRecords");
                        JSONObject result = response.getJSONObject("result");
                        JSONArray list = result.getJSONArray("list");

                        ArrayList<BeansIntegralShop> arraylist_integralshop = new ArrayList<BeansIntegralShop>();
                        // In replace mode the old items are cleared only once a SUCCESS reply
                        // arrives, so a failed or error reply leaves the current list on screen.
                        if (!isOnLoadMore) {
                            memberAdapterMethod.getDataList().clear();
                            memberAdapterMethod.notifyDataSetChanged();
                        }
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jb = list.getJSONObject(i);
                            BeansIntegralShop beansIS = new BeansIntegralShop();
                            beansIS.setPicUrl(jb.getString("picUrl"));
                            beansIS.setName(jb.getString("name"));
                            beansIS.setProductId(jb.getString("productId"));
                            beansIS.setExchangeBouns(jb.getString("exchangeBouns"));
                            // suggestPrice is read as a number and stored as the text produced by
                            // Constants_utils.numberFormat2, which showData puts into the
                            // reference-price line.
                            double suggestPrice = jb.getDouble("suggestPrice");
                            String s = Constants_utils.numberFormat2(suggestPrice);
                            beansIS.setSuggestPrice(s);
                            arraylist_integralshop.add(beansIS);
                        }
                        memberAdapterMethod.getDataList().addAll(arraylist_integralshop);
                        memberAdapterMethod.notifyDataSetChanged();

                        // The current page covers rows up to iDisplayStart × 10 + 10. With 25
                        // records, page 0 reaches 10 and page 1 reaches 20, so more pages remain;
                        // page 2 reaches 30 ≥ 25, so load-more is switched off.
                        if (iDisplayStart * 10 + 10 >= iTotalRecords) {
                            fm_listView.setCanLoadMore(false);
                        } else {
                            fm_listView.setCanLoadMore(true);
                        }
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times.intValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String e) {
                CustomProgress.getInstance(context).closeprogress();
                readyGo(Login_Activity.class);
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                fm_listViewRefresh.setRefreshing(false);
                fm_listView.onLoadMoreComplete();
                // Only load-more advanced the page, so only that case is stepped back; a refresh
                // or filter change already sits at page 0.
                if (isOnLoadMore) {
                    iDisplayStart--;
                }
                ToastAlone.showToast((Activity) context, e, Constants_utils.times.intValue());
            }
        });
    }

    /**
     * Requests the banner ads. When Constants_utils.MyCity is empty, a fixed default city name is
     * sent instead. No progress dialog is opened here, but the failure callbacks still close it
     * and stop the refresh spinner.
     */
    private void getAdvL() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("showType", "2");
        map.put("version", "3");
        if (TextUtil.isEmpty(Constants_utils.MyCity)) {
            map.put("cityName", "廊坊");
        } else {
            map.put("cityName", Constants_utils.MyCity);
        }
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post("getAdv", false, false, HttpConstant.Advertise_list, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        JSONArray result = response.getJSONArray("result");//result是广告列表
                        //清空数据
                        arraylist.clear();
                        images.clear();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jb = result.getJSONObject(i);
                            BeansNearGasStation beansCA = new BeansNearGasStation();
                            beansCA.setPicUrl(jb.getString("advertisePic"));//图片Url
                            beansCA.setServiceItemId(jb.getString("advertiseContentId"));//广告内容ID
                            beansCA.setState(jb.getString("advertiseType"));//广告类型
                            //新闻url+新闻标题+新闻摘要
                            beansCA.setCngPrice("" + jb.getString("newsUrl"));//新闻url
                            beansCA.setCreateTime("" + jb.getString("newsTitle"));//新闻标题
                            beansCA.setUpdateTime("" + jb.getString("newsAbstract"));//新闻摘要

                            //可选字段，缺失时忽略
                            try {
                                if (jb.has("newsPic")) beansCA.setDervPrice0("" + jb.getString("newsPic"));//新闻图片Url
                                if (jb.has("newsId")) beansCA.setIdOrName("" + jb.getString("newsId"));//新闻ID
                                if (jb.has("adTitle")) beansCA.setAdTile("" + jb.getString("adTitle"));//广告标题
                                if (jb.has("linkAddress")) beansCA.setLinkAddress("" + jb.getString("linkAddress"));//广告链接
                                if (jb.has("adTitle")) beansCA.setAdTile("" + jb.getString("adTitle"));//广告标题
                            } catch (Exception e) {
                            }


                            // Both lists grow together in the same iteration, which keeps banner
                            // positions and ad data aligned for the click handler.
                            images.add(beansCA.getPicUrl());
                            arraylist.add(beansCA);
                        }

                        initadvertisongRotation();
                    } else {
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times.intValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastAlone.showToast((Activity) context, "解析错误", Constants_utils.times.intValue());
                }
            }

            @Override
            public void requestFail(String e) {
                fm_listViewRefresh.setRefreshing(false);
                CustomProgress.getInstance(IntegralShop.this).closeprogress();
                ToastAlone.showToast(IntegralShop.this, e, Constants_utils.times.intValue());
            }

            @Override
            public void requestError(String e) {
                fm_listViewRefresh.setRefreshing(false);
                CustomProgress.getInstance(IntegralShop.this).closeprogress();
                ToastAlone.showToast(IntegralShop.this, e, Constants_utils.times.intValue());
            }

            @Override
            public void getSubmitToken(String e) {
                fm_listViewRefresh.setRefreshing(false);
                CustomProgress.getInstance(IntegralShop.this).closeprogress();
                ToastAlone.showToast(IntegralShop.this, e, Constants_utils.times.intValue());
            }
        });
    }

    /**
     * Removes the delayed runnable so the first load does not fire while the screen is paused. A
     * message 1 that the runnable has already sent is not removed by this call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }


    /**
     * Runs after the base teardown; the null check covers the case where the list view was never
     * bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fm_listView != null)
            fm_listView.destroyDrawingCache();//销毁缓存
    }

}
