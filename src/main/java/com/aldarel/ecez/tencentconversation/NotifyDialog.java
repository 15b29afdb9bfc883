/*
 * Shows a one-button dialog by adding itself to the fragment manager with the given title and OK
 * listener. Both are kept only in fields, not in fragment arguments, so a copy restored after the
 * page is recreated has them null. onCreate uses that null listener to spot a restored copy and
 * remove it at once.
 */
package com.aldarel.ecez.tencentconversation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 只有一个确定按钮的提示框
 */
public class NotifyDialog extends DialogFragment {
    private final String TAG = "NotifyDialog";
    private String title;
    /**
     * Also serves as the marker for a fresh instance: only show sets it.
     */
    private DialogInterface.OnClickListener okListener;

    public void show(String title, FragmentManager fragmentManager, DialogInterface.OnClickListener okListener) {
        this.title = title;
        this.okListener = okListener;
        // 所在页面不在前台 (状态已保存) 时也加上, 回到该页面时显示
        fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面重建时恢复的提示框没有内容和回调, 不再显示; 重建的页面重新登录时会再提示
        if (okListener == null) {
            // Turning off showsDialog first keeps onCreateDialog from building an empty dialog for
            // the restored copy.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(title)
                .setPositiveButton(android.R.string.ok, okListener);
        return builder.create();
    }
}
