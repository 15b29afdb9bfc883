/*
 * Lets the user submit a driving licence for review. A photo from the camera or gallery is kept as
 * Base64 in pic and sent for text recognition to prefill the name and licence number; it is then
 * uploaded with both fields. The current review status is fetched when the screen opens. All
 * clicks funnel through onClick, and network replies update the same views, with showState()
 * rendering whichever review state a reply reports. Uploads answered through getSubmitToken go to
 * GetUserInfo(), which reruns upload() at most once using the static isfirstHttp flag, and
 * onStop() cancels the tagged requests.
 */
package com.aldarel.ecez.ui.uimine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldarel.ecez.Login_Activity;
import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.utils.BaseAppManager;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.PhotoUtils;
import com.aldarel.ecez.utils.SharedPreferencesUtils;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;
import com.aldarel.ecez.voller.RequestListener;
import com.aldarel.ecez.voller.RequestManager;
import com.aldarel.ecez.voller.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾驶证认证 (积分页的 drivingLicense 链接打开, source "0"): 拍照或从相册选驾驶证照片,
 * 图像识别 (FACEADD_OCRDRIVER) 填姓名和驾驶证号, 提交 (ADD_RIVINGLICENSE) 后显示审核状态 (GetDriverLicence_state)。
 */
public class DrivingLicence_Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.demoLayout)
    LinearLayout demoLayout;
    @BindView(R.id.driver_close)
    ImageView driver_close;
    @BindView(R.id.sendup_img)
    TextView sendup_img;
    @BindView(R.id.driving_imgCamera)
    ImageView driving_imgCamera;
    @BindView(R.id.am_userIconImgLayout)
    LinearLayout am_userIconImgLayout;
    @BindView(R.id.am_userIconPotoLayout)
    LinearLayout am_userIconPotoLayout;
    @BindView(R.id.am_userIconselectLayout)
    LinearLayout am_userIconselectLayout;
    @BindView(R.id.am_userIconclearLayout)
    View am_userIconclearLayout;
    @BindView(R.id.am_userIconCancelLayout)
    TextView am_userIconCancelLayout;
    @BindView(R.id.sendupImg)
    TextView sendupImg;
    @BindView(R.id.driving_name)
    EditText driving_name;
    @BindView(R.id.am_nickName)
    EditText am_nickName;
    @BindView(R.id.backTextLayout)
    LinearLayout backTextLayout;
    @BindView(R.id.driving_info)
    TextView driving_info;
    @BindView(R.id.driving_infoimg)
    ImageView driving_infoimg;
    @BindView(R.id.backText)
    TextView backText;
    @BindView(R.id.drivetInfoLayoutline)
    View drivetInfoLayoutline;
    @BindView(R.id.drivetInfoLayout)
    LinearLayout drivetInfoLayout;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;

    /**
     * context is this activity itself; the casts to Activity in the toast calls rely on that.
     */
    private Context context = this;
    private String TAG_LOG = "DrivingLicence";
    /**
     * Each request kind gets its own tag built from TAG_LOG, so onStop() and GetUserInfo() can
     * cancel one kind without touching the others.
     */
    private String str_upload = TAG_LOG + "upload";
    private String str_state = TAG_LOG + "state";
    private String str_GetUserInfo = TAG_LOG + "GetUserInfo";
    private String str_ocr = TAG_LOG + "ocr";
    /** 驾驶证照片 (Base64), 未选照片时为空 */
    private String pic = "";

    @Override
    protected void getBundleExtras(Bundle extras) {
        //积分页传 source "0", 此页不区分来源
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_drivinglicence;
    }

    @Override
    protected void initViewsAndEvents() {
        // The back button is looked up directly rather than bound, but still routes through
        // onClick.
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText("驾驶证认证");
        text1.setText("请上传驾驶证正本照片, 自动识别姓名和驾驶证号");
        text2.setText("信息仅用于驾驶证认证, 审核通过后获得积分");
        // Every view in this array shares onClick; a view left out here would never react, even
        // though onClick has a case for it.
        View[] views = {driver_close, sendup_img, driving_imgCamera, am_userIconPotoLayout, am_userIconImgLayout,
                am_userIconclearLayout, am_userIconCancelLayout, sendupImg};
        for (View v : views) {
            v.setOnClickListener(this);
        }
        // The status query runs during view setup, so an already submitted licence is shown again
        // when the screen is built.
        getState();
    }

    @Override
    public void onClick(View view) {
        // Clicks that isFastClick flags are dropped before any case runs.
        if (Constants_utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.driver_close:
                demoLayout.setVisibility(View.GONE);
                break;
            case R.id.sendup_img:
            case R.id.driving_imgCamera:
                // The selection panel shown here is hidden again by each choice below, whether it
                // starts a capture, a gallery pick or nothing.
                am_userIconselectLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.am_userIconPotoLayout:
                am_userIconselectLayout.setVisibility(View.GONE);
                PhotoUtils.takePhoto(this);
                break;
            case R.id.am_userIconImgLayout:
                am_userIconselectLayout.setVisibility(View.GONE);
                PhotoUtils.pickPhoto(this);
                break;
            case R.id.am_userIconclearLayout:
            case R.id.am_userIconCancelLayout:
                am_userIconselectLayout.setVisibility(View.GONE);
                break;
            case R.id.sendupImg:
                // Checks run in the order photo, name, licence number, and only the first gap is
                // reported. For example, with a photo and a name but a blank number, the toast
                // asks for the licence number. Whitespace-only input counts as blank because of
                // trim().
                if (TextUtils.isEmpty(pic)) {
                    ToastAlone.showToast((Activity) context, "请上传驾驶证照片", Constants_utils.times);
                } else if (TextUtils.isEmpty(driving_name.getText().toString().trim())) {
                    ToastAlone.showToast((Activity) context, "姓名不能为空", Constants_utils.times);
                } else if (TextUtils.isEmpty(am_nickName.getText().toString().trim())) {
                    ToastAlone.showToast((Activity) context, "驾驶证号不能为空", Constants_utils.times);
                } else {
                    // Arming isfirstHttp here gives the token path in GetUserInfo() at most one
                    // automatic resubmit for this tap.
                    Constants_utils.isfirstHttp = true;
                    upload();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtils turns the request and result codes into a bitmap; a null result returns early
        // and leaves pic and the preview untouched.
        Bitmap bitmap = PhotoUtils.getBitmap(this, requestCode, resultCode, data);
        if (bitmap == null) {
            return;
        }
        driving_imgCamera.setImageBitmap(bitmap);
        demoLayout.setVisibility(View.GONE);
        // pic is replaced before recognition starts, so both ocr() and a later upload() send the
        // newest photo.
        pic = PhotoUtils.toBase64(bitmap);
        ocr();
    }

    /**
     * 图像识别驾驶证 (照片 Base64 以表单发给 FACEADD_OCRDRIVER), 识别出的姓名、驾驶证号填入输入框 (用户可改)
     */
    private void ocr() {
        CustomProgress.getInstance(context).openprogress();
        RequestParams params = new RequestParams();
        params.put("image_base64", pic);
        RequestManager.getInstance().post(HttpConstant.FACEADD_OCRDRIVER, str_ocr, params, new RequestListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    // Only the first element of the main array is read. The name is written only
                    // when non-empty, while license_number is written as returned, even if empty,
                    // replacing what the user typed.
                    JSONObject main = response.getJSONArray("main").getJSONObject(0);
                    if (!TextUtils.isEmpty(main.getString("name"))) {
                        driving_name.setText(main.getString("name"));
                    }
                    am_nickName.setText(main.getString("license_number"));
                } catch (JSONException e) {
                    // Parse errors reuse the failure path, so the progress dialog closes and the
                    // user is asked to fill the fields by hand.
                    requestFail(e.toString());
                }
            }

            @Override
            public void requestError(String errorMessage) {
                requestFail(errorMessage);
            }

            @Override
            public void requestFail(String failMessage) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, "识别失败,请手动填写", Constants_utils.times);
            }
        });
    }

    /**
     * 查询审核状态: licenceUploadState 1 已上传; licenceReviewState 1 审核中, 2 审核通过, 3 审核未通过
     */
    private void getState() {
        // No body fields are sent; the status is identified by the endpoint alone.
        RequestJsonManager.getInstance().post(str_state, true, false, HttpConstant.GetDriverLicence_state, new JSONObject(), new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                try {
                    if ("SUCCESS".equals(response.getString("resultType"))) {
                        JSONObject result = response.getJSONObject("result");
                        // Both states are cached before any view changes, so the stored values
                        // follow the latest reply even when no licence is uploaded.
                        SharedPreferencesUtils.putIntShareData("licenceUploadState", result.getInt("licenceUploadState"));
                        SharedPreferencesUtils.putIntShareData("licenceReviewState", result.getInt("licenceReviewState"));
                        // Only an uploaded licence refills the form; with licenceUploadState other
                        // than 1, the empty form and demo layout stay as they are.
                        if (result.getInt("licenceUploadState") == 1) {
                            driving_name.setText(result.getString("memberNameBase"));
                            am_nickName.setText(result.getString("drivingLicense"));
                            demoLayout.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(result.getString("drivingLicensePic"), driving_imgCamera);
                            showState(result.getInt("licenceReviewState"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String json) {
                // A failed status query is treated as a lost session: the login screen opens,
                // stored user info is cleared and BaseAppManager is cleared.
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {

            }
        });
    }

    /**
     * Any state other than 2 or 3 renders as under review; for example, a successful upload passes
     * 1 and lands in the last branch. backTextLayout is hidden first so a rejection hint from an
     * earlier call does not remain.
     */
    private void showState(int reviewState) {
        drivetInfoLayout.setVisibility(View.VISIBLE);
        drivetInfoLayoutline.setVisibility(View.VISIBLE);
        backTextLayout.setVisibility(View.GONE);
        if (reviewState == 2) {
            driving_info.setText("审核通过");
            driving_infoimg.setImageResource(R.mipmap.icon_completed);
        } else if (reviewState == 3) {
            driving_info.setText("审核未通过");
            driving_infoimg.setImageResource(R.mipmap.icon_canceled);
            backTextLayout.setVisibility(View.VISIBLE);
            backText.setText("请核对姓名、驾驶证号, 重新上传清晰的驾驶证照片");
        } else {
            driving_info.setText("审核中");
            driving_infoimg.setImageResource(R.mipmap.icon_verify);
        }
    }

    /**
     * 提交驾驶证: 姓名、驾驶证号、照片
     */
    private void upload() {
        CustomProgress.getInstance(context).openprogress();
        // Fields are trimmed the same way as in the onClick checks, so the values validated are
        // the values sent.
        Map<String, String> map = new HashMap<>();
        map.put("memberName", driving_name.getText().toString().trim());
        map.put("drivingLicense", am_nickName.getText().toString().trim());
        map.put("image", pic);
        // When the reply comes back through getSubmitToken, GetUserInfo() runs and the progress
        // dialog opened above stays up until one of its callbacks closes it.
        RequestJsonManager.getInstance().post(str_upload, true, true, HttpConstant.ADD_RIVINGLICENSE, new JSONObject(map), new RequestJsonListener() {
            @Override
            public void getSubmitToken(String e) {
                GetUserInfo();
            }

            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                try {
                    if ("SUCCESS".equals(response.getString("resultType"))) {
                        ToastAlone.showToast((Activity) context, "提交成功,请等待审核", Constants_utils.times);
                        // Both cached states are set to 1 locally so they match the under-review
                        // view without another status query.
                        SharedPreferencesUtils.putIntShareData("licenceUploadState", 1);
                        SharedPreferencesUtils.putIntShareData("licenceReviewState", 1);
                        showState(1);
                    } else {
                        // A non-SUCCESS reply shows the server's resultMessage and leaves the form
                        // as it is for correction.
                        ToastAlone.showToast((Activity) context, response.getString("resultMessage"), Constants_utils.times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                // Handled like a failed status query: login screen, cleared user info and cleared
                // BaseAppManager.
                readyGo(Login_Activity.class);
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
                Constants_utils.clearUserInfo();
                BaseAppManager.getInstance().clear();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }
        });
    }

    /**
     * 换 Submit_token 后重发一次提交
     */
    private void GetUserInfo() {
        // Any earlier request under this tag is cancelled before the new one is posted.
        RequestJsonManager.getInstance().cancelAll(str_GetUserInfo);
        RequestJsonManager.getInstance().post(str_GetUserInfo, true, false, HttpConstant.GetUserInfo, new JSONObject(), new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                CustomProgress.getInstance(context).closeprogress();
                // Worked case: a tap sets isfirstHttp to true, and upload() is answered through
                // getSubmitToken; this success then clears the flag and calls upload() again. If
                // that second upload is also answered through getSubmitToken, the flag is false,
                // so the server-down message shows instead of another retry.
                if (Constants_utils.isfirstHttp) {
                    Constants_utils.isfirstHttp = false;
                    upload();
                } else {
                    ToastAlone.showToast((Activity) context, getResources().getString(R.string.generic_server_down), Constants_utils.times);
                }
            }

            @Override
            public void requestFail(String json) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, json, Constants_utils.times);
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(context).closeprogress();
                ToastAlone.showToast((Activity) context, e, Constants_utils.times);
            }

            @Override
            public void getSubmitToken(String e) {
                // A token reply here only closes the dialog; no retry follows.
                CustomProgress.getInstance(context).closeprogress();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // All four request tags are cancelled and the progress dialog is closed when the screen
        // stops.
        RequestJsonManager.getInstance().cancelAll(str_state);
        RequestJsonManager.getInstance().cancelAll(str_upload);
        RequestJsonManager.getInstance().cancelAll(str_GetUserInfo);
        RequestManager.getInstance().cancelAll(str_ocr);
        CustomProgress.getInstance(context).closeprogress();
    }
}
