/*
 * Connects MineFragment to its inflated layout: finds the recycler, the bottom bar, and the
 * uninstall and settings buttons with their icons and labels, and assigns them to the fragment's
 * fields. Button clicks go through debouncing listeners to onUnInstallClick and onSetClick. Only
 * the two button views are kept here, so unbind can remove their listeners after nulling every
 * fragment field; a second unbind throws.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ggxiaozhi.store.livingroom.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MineFragment target;

  private View btnUninstallView;
  private View btnSetView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing any of these ids fails here rather than
    // leaving a null field for the fragment to use later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mine_bottom_box = Utils.findRequiredViewAsType(source, R.id.mine_bottom_box, "field 'mine_bottom_box'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_uninstall, "field 'btn_uninstall' and method 'onUnInstallClick'");
    target.btn_uninstall = Utils.castView(view, R.id.btn_uninstall, "field 'btn_uninstall'", RelativeLayout.class);
    btnUninstallView = view;
    // Debouncing drops a rapid repeat click, so one press starts at most one uninstall screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnInstallClick();
      }
    });
    target.uninstall_img = Utils.findRequiredViewAsType(source, R.id.uninstall_img, "field 'uninstall_img'", ImageView.class);
    target.uninstall_text = Utils.findRequiredViewAsType(source, R.id.uninstall_text, "field 'uninstall_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'btn_set' and method 'onSetClick'");
    target.btn_set = Utils.castView(view, R.id.btn_set, "field 'btn_set'", RelativeLayout.class);
    btnSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetClick();
      }
    });
    target.set_img = Utils.findRequiredViewAsType(source, R.id.set_img, "field 'set_img'", ImageView.class);
    target.set_text = Utils.findRequiredViewAsType(source, R.id.set_text, "field 'set_text'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Guards against unbinding twice, which would otherwise dereference the already-nulled button
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mine_bottom_box = null;
    target.btn_uninstall = null;
    target.uninstall_img = null;
    target.uninstall_text = null;
    target.btn_set = null;
    target.set_img = null;
    target.set_text = null;

    // Listeners are removed only after the fragment's fields are nulled; the views themselves are
    // held here until this point.
    btnUninstallView.setOnClickListener(null);
    btnUninstallView = null;
    btnSetView.setOnClickListener(null);
    btnSetView = null;
  }
}
