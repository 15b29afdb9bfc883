/*
 * Provides a loading dialog shared through a lazily created static instance. getInstance builds
 * the dialog with the first context passed in, and that context must be an Activity because the
 * constructor casts it. openprogress shows the dialog; closeprogress dismisses it and clears the
 * instance so the next getInstance builds a new one. onCreate inflates the layout and sizes the
 * window, and dismiss does nothing once the owning activity is finishing.
 */
package com.aldarel.ecez.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldarel.ecez.R;

public class CustomProgress extends Dialog {
    private static volatile CustomProgress instance = null;
    private Context ctx = null;
    private TextView tvMsg;
    private Activity mParentActivity;

    public CustomProgress(Context context) {
        super(context, R.style.MyLoadDialog);
        ctx = context;
        mParentActivity = (Activity) context;
    }

    public static CustomProgress getInstance(Context mContext) {
        // Double-checked locking on the volatile field creates at most one dialog at a time; later
        // calls ignore their context.
        if (instance == null) {
            synchronized (CustomProgress.class) {
                if (instance == null) {
                    instance = new CustomProgress(mContext);
                }
            }
        }
        return instance;
    }


    public void openprogress() {
        try {
            instance.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeprogress() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public void setMessage(CharSequence message) {
        // Null or empty text keeps the current message. tvMsg is set only in onCreate, which runs
        // when the dialog is first shown.
        if (message != null && message.length() > 0) {
            tvMsg.setText(message);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.loading_box, null);
        tvMsg = (TextView) ButterKnife.findById(view, R.id.loading_msg);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        getWindow().getAttributes().gravity = Gravity.CENTER;

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog takes half the display width, and the background is dimmed to 30%.
        lp.width = (int) (d.getWidth() * 0.5);
        lp.dimAmount = 0.3f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        if (mParentActivity != null && !mParentActivity.isFinishing()) {
            super.dismiss();
        }
    }

}
