/*
 * Binds AppFragment's grid, refresh layout, empty-state layout and loading view to its fields by
 * id from the given root view; unbind clears them. Lookups throw if an id is missing or, except
 * for loading_box, has the wrong type.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.view.widget.DiscoverVerticalGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppFragment_ViewBinding implements Unbinder {
  private AppFragment target;

  public AppFragment_ViewBinding(AppFragment target, View source) {
    this.target = target;

    target.mVerticalGridView = Utils.findRequiredViewAsType(source, R.id.category_app_recycler_view, "field 'mVerticalGridView'", DiscoverVerticalGridView.class);
    target.category_app_refresh_view = Utils.findRequiredViewAsType(source, R.id.category_app_refresh_view, "field 'category_app_refresh_view'", SmartRefreshLayout.class);
    target.data_no = Utils.findRequiredViewAsType(source, R.id.data_no, "field 'data_no'", RelativeLayout.class);
    // loading_box is typed as a plain View, so any view type fits.
    target.loading_box = Utils.findRequiredView(source, R.id.loading_box, "field 'loading_box'");
  }

  @Override
  public void unbind() {
    AppFragment target = this.target;
    // Unbinding twice throws IllegalStateException; the target is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalGridView = null;
    target.category_app_refresh_view = null;
    target.data_no = null;
    target.loading_box = null;
  }
}
