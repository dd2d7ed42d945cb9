/*
 * Binds three views of MainNewActivity's layout to its fields by id and clears them again in
 * unbind. Each lookup throws if the id is missing or the view has another type.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ggxiaozhi.store.livingroom.R;

public class MainNewActivity_ViewBinding implements Unbinder {
  private MainNewActivity target;

  public MainNewActivity_ViewBinding(MainNewActivity target, View source) {
    this.target = target;

    target.mHorizontalGridView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mHorizontalGridView'", HorizontalGridView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewPage, "field 'mViewPager'", ViewPager.class);
    target.mIvNetwork = Utils.findRequiredViewAsType(source, R.id.iv_network, "field 'mIvNetwork'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainNewActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first keeps the binding from holding the activity after unbind.
    this.target = null;

    target.mHorizontalGridView = null;
    target.mViewPager = null;
    target.mIvNetwork = null;
  }
}
