/*
 * Fills the eight @BindView fields of Address_detail by looking up each id under a root view and
 * checking its class, and sets them back to null on unbind. Utils.findRequiredViewAsType throws if
 * a view is missing or has the wrong type, so a layout change shows up as soon as the binding is
 * created.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class Address_detail_ViewBinding implements Unbinder {
    private Address_detail target;

    @UiThread
    public Address_detail_ViewBinding(Address_detail target) {
        // Uses the window's decor view as the root, so every id must be in the activity's inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Address_detail_ViewBinding(Address_detail target, View source) {
        this.target = target;

        target.addr_name = Utils.findRequiredViewAsType(source, R.id.addr_name, "field 'addr_name'", EditText.class);
        target.addr_mobile = Utils.findRequiredViewAsType(source, R.id.addr_mobile, "field 'addr_mobile'", EditText.class);
        target.addr_address = Utils.findRequiredViewAsType(source, R.id.addr_address, "field 'addr_address'", EditText.class);
        target.addr_mail = Utils.findRequiredViewAsType(source, R.id.addr_mail, "field 'addr_mail'", EditText.class);
        target.addr_deleteaddr = Utils.findRequiredViewAsType(source, R.id.addr_deleteaddr, "field 'addr_deleteaddr'", LinearLayout.class);
        target.addr_ok = Utils.findRequiredViewAsType(source, R.id.addr_ok, "field 'addr_ok'", TextView.class);
        target.addaddr_province = Utils.findRequiredViewAsType(source, R.id.addaddr_province, "field 'addaddr_province'", TextView.class);
        target.addaddr_city = Utils.findRequiredViewAsType(source, R.id.addaddr_city, "field 'addaddr_city'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Address_detail target = this.target;
        // target is nulled by the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addr_name = null;
        target.addr_mobile = null;
        target.addr_address = null;
        target.addr_mail = null;
        target.addr_deleteaddr = null;
        target.addr_ok = null;
        target.addaddr_province = null;
        target.addaddr_city = null;
    }
}
