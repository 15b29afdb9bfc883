/*
 * Looks up each of AddAddress's seven views by id under a root view, checks its type, and assigns
 * it to the matching field; unbind sets those fields back to null. The one-argument constructor
 * uses the activity window's decor view as the root.
 */
package com.aldarel.ecez.ui.IntegralShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldarel.ecez.R;

public class AddAddress_ViewBinding implements Unbinder {
  private AddAddress target;

  @UiThread
  public AddAddress_ViewBinding(AddAddress target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddress_ViewBinding(AddAddress target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view is
    // not of the given class.
    target.addaddr_name = Utils.findRequiredViewAsType(source, R.id.addaddr_name, "field 'addaddr_name'", EditText.class);
    target.addaddr_mobile = Utils.findRequiredViewAsType(source, R.id.addaddr_mobile, "field 'addaddr_mobile'", EditText.class);
    target.addaddr_address = Utils.findRequiredViewAsType(source, R.id.addaddr_address, "field 'addaddr_address'", EditText.class);
    target.addaddr_mail = Utils.findRequiredViewAsType(source, R.id.addaddr_mail, "field 'addaddr_mail'", EditText.class);
    target.addaddr_ok = Utils.findRequiredViewAsType(source, R.id.addaddr_ok, "field 'addaddr_ok'", TextView.class);
    target.addaddr_province = Utils.findRequiredViewAsType(source, R.id.addaddr_province, "field 'addaddr_province'", TextView.class);
    target.addaddr_city = Utils.findRequiredViewAsType(source, R.id.addaddr_city, "field 'addaddr_city'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddress target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addaddr_name = null;
    target.addaddr_mobile = null;
    target.addaddr_address = null;
    target.addaddr_mail = null;
    target.addaddr_ok = null;
    target.addaddr_province = null;
    target.addaddr_city = null;
  }
}
