/*
 * Shows the signed-in user's shipping addresses from the server and refreshes the list after the
 * user edits or adds one. setHttp posts to the address endpoint and rebuilds the adapter's list
 * from the JSON "result" array. Tapping a row opens Address_detail with request code 1, and the
 * add button opens AddAddress with request code 2. When either returns a "success" extra, the list
 * is cleared and fetched again. If the server asks for a new token, GetUserInfo runs and then
 * retries setHttp once, limited by the static flag Constants_utils.isfirstHttp.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.refreshandmore.ListViewDataAdapter;
import com.aldarel.ecez.refreshandmore.MultiItemRowListAdapter;
import com.aldarel.ecez.refreshandmore.ViewHolderBase;
import com.aldarel.ecez.refreshandmore.ViewHolderCreator;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.DensityUtils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerAddress extends BaseActivity implements View.OnClickListener{

    /**
     * Holds the address list and the per-row view holder; every fetch clears it and fills it
     * again.
     */
    private ListViewDataAdapter<BeansChangeAddress> memberAdapterMethod=null;
    /**
     * Wraps memberAdapterMethod for the ListView; it is built in initView with 1 and a zero-dip
     * spacing value.
     */
    private MultiItemRowListAdapter memberAdapter=null;
    /**
     * The activity itself under a second name: mContext is used for the adapter, and context for
     * progress dialogs and toasts.
     */
    private Context mContext=this;
    private Context context=this;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.e_integralshop_manageraddr;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Every exit, including the title back button, returns RESULT_OK with success="success",
     * whatever happened on this screen.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra(
                "success", "success"));
        super.finish();
    }

    private void initView(){
        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick drops repeated taps that come too quickly, here and in the other
                // click handlers.
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        TextView textView= (TextView) findViewById(R.id.title_text);
        textView.setText("管理收货地址");

        // The creator builds one view holder per row; createView finds the row's widgets once, and
        // showData fills them for each item.
        memberAdapterMethod =new ListViewDataAdapter<BeansChangeAddress>(new ViewHolderCreator<BeansChangeAddress>() {
            @Override
            public ViewHolderBase<BeansChangeAddress> createViewHolder(int position) {
                return new ViewHolderBase<BeansChangeAddress>() {
                    private TextView name=null;
                    private TextView mobile=null;
                    private TextView defaultaddr=null;
                    private TextView addr=null;
                    private ImageView img=null;
                    private LinearLayout isca_item_layout=null;
                    private ImageView right=null;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.e_integralshop_changeaddr_item, null);
                        name= (TextView) ButterKnife.findById(convertView, R.id.isca_item_name);
                        mobile=(TextView) ButterKnife.findById(convertView, R.id.isca_item_mobile);
                        addr=(TextView) ButterKnife.findById(convertView, R.id.isca_item_addr);
                        img=(ImageView) ButterKnife.findById(convertView, R.id.isca_item_img);
                        right=(ImageView) ButterKnife.findById(convertView, R.id.isca_item_right);
                        isca_item_layout=(LinearLayout) ButterKnife.findById(convertView, R.id.isca_item_layout);
                        defaultaddr=(TextView) ButterKnife.findById(convertView, R.id.isca_item_defaultaddr);

                        return convertView;
                    }

                    @Override
                    public void showData(int position, BeansChangeAddress itemData) {

                        if(itemData!=null){
                            name.setText(itemData.getReceiver());
                            mobile.setText(itemData.getMobile());
                            // The zip code is appended in parentheses only when it is not empty.
                            // For example, province A, city B, address C and zip 100000 give "A B
                            // C(100000)", while an empty zip gives "A B C".
                            if("".equals(itemData.getZipCode())){
                                addr.setText(itemData.getProvince()+" "+itemData.getCity()+" "+itemData.getMailAddress());
                            }else{
                                addr.setText(itemData.getProvince()+" "+itemData.getCity()+" "+itemData.getMailAddress()+"("+itemData.getZipCode()+")");
                            }

                            // The value "0" marks the default address and shows its label; any
                            // other value hides the label but keeps its space (INVISIBLE, not
                            // GONE).
                            if("0".equals(itemData.getIsDefault())){
                                defaultaddr.setVisibility(View.VISIBLE);
                            }else{
                                defaultaddr.setVisibility(View.INVISIBLE);
                            }
                            img.setVisibility(View.GONE);
                            right.setVisibility(View.VISIBLE);
                            // The bean is stored as the row's tag on every showData call, so a
                            // recycled row's click reads the item it shows now.
                            isca_item_layout.setTag(itemData);
                            isca_item_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Constants_utils.isFastClick()) {
                                        return;
                                    }
                                    BeansChangeAddress be= (BeansChangeAddress) view.getTag();
                                    Bundle b=new Bundle();
                                    b.putSerializable("data",be);
                                    // Sends the tapped address under "data" with request code 1;
                                    // the result comes back in onActivityResult.
                                    readyGoForResult(Address_detail.class,1,b);
                                }
                            });
                        }
                    }
                };
            }
        });
        memberAdapter=new MultiItemRowListAdapter(mContext, memberAdapterMethod, 1, DensityUtils.dip2px(mContext, 0));
        fm_listView.setAdapter(memberAdapter);
        isca_item_addAddr.setOnClickListener(this);
        // Starts from an empty list and sets isfirstHttp to true, so the first fetch may be
        // retried once after a token refresh.
        memberAdapterMethod.getDataList().clear();
        Constants_utils.isfirstHttp=true;
        setHttp();
    }

    /**
     * Both views are filled by ManagerAddress_ViewBinding from the IDs listView and
     * isca_item_addAddr.
     */
    @BindView(R.id.listView)
    ListView fm_listView;
    @BindView(R.id.isca_item_addAddr)
    LinearLayout isca_item_addAddr;
    /**
     * Scratch list that collects the parsed addresses of one response; it is replaced before each
     * parse.
     */
    ArrayList<BeansChangeAddress> arrayList;

    /**
     * Only RESULT_OK results reload; request codes 1 and 2 take the same steps: clear the list,
     * allow one retry again, then fetch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String success = data.getStringExtra("success");
                    if ("success".equals(success)) {
                        memberAdapterMethod.getDataList().clear();
                        arrayList=new ArrayList<BeansChangeAddress>();
                        memberAdapterMethod.notifyDataSetChanged();
                        Constants_utils.isfirstHttp=true;
                        setHttp();
                    }
                    break;
                case 2:
                    String suc = data.getStringExtra("success");
                    if ("success".equals(suc)) {
                        memberAdapterMethod.getDataList().clear();
                        arrayList=new ArrayList<BeansChangeAddress>();
                        memberAdapterMethod.notifyDataSetChanged();
                        Constants_utils.isfirstHttp=true;
                        setHttp();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (Constants_utils.isFastClick()) {
            return;
        }
        // Only the add-address button is handled; any other ID is ignored.
        switch (view.getId()){
            case R.id.isca_item_addAddr:
                Bundle b=new Bundle();
                b.putString("source","ManagerAddress");
                // Tells AddAddress it was opened from this screen with "source", using request
                // code 2.
                readyGoForResult(AddAddress.class,2,b);
                break;
            default:
                break;
        }
    }

    /**
     * Volley tag for the address request, so a repeated fetch cancels the pending one, and
     * onDestroy can cancel it too.
     */
    private  String str_setHttp="MangerAddresssetHttp";
    private void setHttp(){
        // The progress dialog opened here is closed by each callback below.
        CustomProgress.getInstance(context).openprogress();
        RequestQueue requestQueue= RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_setHttp);
        Map<String, String> map = new HashMap<String, String>();
        // Built from an empty map, so the request body is an empty JSON object.
        JSONObject jsonObject = new JSONObject(map);
        RequestJsonManager.getInstance().post(str_setHttp, true, true, HttpConstant.ChangeAddress, jsonObject, new RequestJsonListener() {

            // Passes this request's tag name so that GetUserInfo knows which request to run again.
            @Override
            public void getSubmitToken(String e) {
                GetUserInfo("MangerAddresssetHttp");
            }

            @Override
            public void requestSuccess(JSONObject response) {
                //开始解析
                CustomProgress.getInstance(context).closeprogress();
                // The old rows are cleared before parsing starts, so a failed parse leaves the
                // list empty instead of stale.
                memberAdapterMethod.getDataList().clear();
                arrayList=new ArrayList<BeansChangeAddress>();
                memberAdapterMethod.notifyDataSetChanged();
                try {
                    String resultType = response.getString("resultType");
                    if ("SUCCESS".equals(resultType)) {
                        //保存本次token为下次做准备
                        SharedPreferencesUtils.putShareData("Submit_token", response.getString("token"));
                        JSONArray result = response.getJSONArray("result");
                        // A missing key in any element throws a JSONException and stops the loop.
                        // Rows parsed before that point are not shown, because addAll runs only
                        // after the whole loop finishes.
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jb = result.getJSONObject(i);
                            BeansChangeAddress beansCA = new BeansChangeAddress();
                            String province = jb.getString("province");
                            String city = jb.getString("city");
                            beansCA.setProvince(province);
                            beansCA.setCity(city);
                            beansCA.setReceiver(jb.getString("receiver"));
                            beansCA.setMobile(jb.getString("mobile"));
                            beansCA.setMailAddress(jb.getString("mailAddress"));
                            beansCA.setIsDefault(jb.getString("isDefault"));
                            beansCA.setZipCode(jb.getString("zipCode"));
                            beansCA.setAddressId(jb.getString("addressId"));
                            arrayList.add(beansCA);
                        }
                        memberAdapterMethod.getDataList().addAll(arrayList);
                        memberAdapterMethod.notifyDataSetChanged();
                    } else {
                        // A resultType other than SUCCESS shows the server's resultMessage and
                        // leaves the list empty.
                        ToastAlone.showToast((Activity) context,response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    ToastAlone.showToast((Activity) context,"解析异常", Constants_utils.times);
                }

            }

            // A failed request is treated as a lost session: open the login screen, clear the
            // stored user info and clear BaseAppManager.
            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context,json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            // A network or server error only shows its message; the list stays empty.
            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context,e, Constants_utils.times);
            }
        });
    }


    private  String str_GetUserInfo="MangerAddressGetUserInfo";
    /**
     * Calls the user-info endpoint and then decides whether to repeat the request named by
     * httptage.
     */
    private void GetUserInfo(final String httptage){
        RequestQueue requestQueue= RequestJsonManager.getVolley(getApplicationContext());
        requestQueue.cancelAll(str_GetUserInfo);
        JSONObject jsonObject = new JSONObject();
        RequestJsonManager.getInstance().post(str_GetUserInfo,true, false, HttpConstant.GetUserInfo, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    CustomProgress.getInstance(context).closeprogress();
                    // retry the original request only once
                    if(Constants_utils.isfirstHttp){
                        Constants_utils.isfirstHttp=false;
                        if("MangerAddresssetHttp".equals(httptage)){
                            setHttp();
                        }else {
                            ToastAlone.showToast((Activity) context,getResources().getString(R.string.generic_server_down), Constants_utils.times);
                        }
                    }else{
                        ToastAlone.showToast((Activity) context,getResources().getString(R.string.generic_server_down), Constants_utils.times);
                    }
                }catch (Exception e){

                }

            }
            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context,json, Constants_utils.times);

            }
            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context,e, Constants_utils.times);

            }
            // Another token request during this call just closes the dialog and does nothing more.
            @Override
            public void getSubmitToken(String e) {
                CustomProgress.getInstance(context).closeprogress();

            }

        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        RequestQueue requestQueue= RequestJsonManager.getVolley(getApplicationContext());
        // Cancels queued requests whose tag is this activity object.
        requestQueue.cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestQueue requestQueue= RequestJsonManager.getVolley(getApplicationContext());
        // Cancels both string-tagged requests so their callbacks do not reach a destroyed
        // activity.
        requestQueue.cancelAll(str_setHttp);
        requestQueue.cancelAll(str_GetUserInfo);
        if(fm_listView!=null){
            fm_listView.destroyDrawingCache();
        }
    }
}
