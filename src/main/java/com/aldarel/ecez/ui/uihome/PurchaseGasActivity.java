/*
 * Shows a list of stations fetched as JSON from a cloud table query, filtered to rows whose
 * support_charge is 1, and lets the user pick one. initViewsAndEvents sets up the list and starts
 * the request. The success callback parses the response, builds a fresh adapter and wires item
 * clicks and pull-to-refresh. Picking a row opens AddSteamActivity for a result, passing that
 * row's id and name. When that activity returns RESULT_OK, this one passes RESULT_OK back to its
 * own caller and closes.
 */
package com.aldarel.ecez.ui.uihome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldarel.ecez.R;
import com.aldarel.ecez.adaper.PurchaseGasAdapter;
import com.aldarel.ecez.module.baichuan.GasBean;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.FastJsonUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

public class PurchaseGasActivity extends BaseActivity {
    @BindView(R.id.recyclerview)   XRecyclerView recyclerview;
    @BindView(R.id.title_text)   TextView title_text;
    /**
     * Set to this activity before the first request; the callbacks use it for the progress dialog
     * and cast it to Activity for toasts.
     */
    private   Context  mContext;
    private GasBean gasBean;
    private ArrayList<GasBean.Datas> GasDates;
    private  PurchaseGasAdapter purchaseGasAdapter;

    @OnClick(R.id.back_image)
    void back() {
        finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_purchase_gas;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        title_text.setText("支持站点");
        mContext=this;
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setLoadingMoreProgressStyle(2);
        getPurchaseGas();

    }
    private void getPurchaseGas() {
              CustomProgress.getInstance(mContext).openprogress();
        JSONObject jsonObject = new JSONObject();
        // Only page 1 is fetched, with at most 100 rows, and no later page is ever requested.
        // 云图地址取设置 ecez.yuntuUrl, 默认高德云图
        String getPurchaseGas=System.getProperty("ecez.yuntuUrl", "http://yuntuapi.amap.com/")+"datamanage/data/list?tableid="+ Constants_utils.tableid+"&filter=support_charge:1&limit=100&page=1&key="+ Constants_utils.AK;
        RequestJsonManager.getInstance().get("getPurchaseGas", false, false, getPurchaseGas, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject result) {
                try {
                    // Closed before parsing, so the dialog goes away even if parsing fails below.
                    CustomProgress.getInstance(mContext).closeprogress();
                    gasBean =  FastJsonUtils.getPerson(result.toString(), GasBean.class);
                    // If getDatas returns a list other than an ArrayList, the cast throws and the
                    // catch reports it as a parse failure.
                    GasDates = (ArrayList<GasBean.Datas>)gasBean.getDatas();
                    purchaseGasAdapter=new PurchaseGasAdapter(mContext,GasDates);
                    purchaseGasAdapter.setOnItemClickListener(new PurchaseGasAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The click position is offset by one: position 1 reads the first
                            // station, and position 0 would give index -1 and throw.
                            GasBean.Datas GasData = GasDates.get(position-1);
                            Bundle bundle=new Bundle();
                            bundle.putString("gasBeanId",GasData.getBiz_id());
                            bundle.putString("gasBeanName",GasData.get_name());
                            readyGoForResult(AddSteamActivity.class, 1, bundle);
                        }
                    });
                    recyclerview.setAdapter(purchaseGasAdapter);
                    // A new listener is set on every successful load. onRefresh repeats the whole
                    // request, and the refresh indicator is ended right after getPurchaseGas
                    // returns, not inside the success callback.
                    recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                        @Override
                        public void onRefresh() {
                            getPurchaseGas();
                            recyclerview.refreshComplete();
                        }
                        @Override
                        public void onLoadMore() {
                            recyclerview.loadMoreComplete();

                        }
                    });
                } catch (Exception e) {
                    // Any exception in parsing or adapter setup ends here, leaving the previous
                    // adapter, if any, in place.
                    ToastAlone.showToast((Activity) mContext, "数据解析失败", Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String result) {
                // Each failure callback closes the progress dialog and shows the received text as
                // a toast.
                CustomProgress.getInstance(mContext).closeprogress();
                ToastAlone.showToast((Activity) mContext, result, Constants_utils.times);

            }

            @Override
            public void requestError(String volleyError) {
                CustomProgress.getInstance(mContext).closeprogress();
                ToastAlone.showToast((Activity) mContext, volleyError, Constants_utils.times);

            }

            @Override
            public void getSubmitToken(String SubmitToken) {
                // A submit token is handled like a failure: the dialog closes and the token string
                // is shown as a toast.
                CustomProgress.getInstance(mContext).closeprogress();
                ToastAlone.showToast((Activity) mContext, SubmitToken, Constants_utils.times);

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the request code passed to readyGoForResult on item click; other codes or
        // results leave this activity open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
