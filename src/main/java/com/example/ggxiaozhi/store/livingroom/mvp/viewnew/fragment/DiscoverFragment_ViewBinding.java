/*
 * Binds DiscoverFragment's grid and loading view to its fields by id, throwing if either is
 * missing, and clears both in unbind.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.view.widget.DiscoverVerticalGridView;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.mVerticalGridView = Utils.findRequiredViewAsType(source, R.id.discover_recycler, "field 'mVerticalGridView'", DiscoverVerticalGridView.class);
    // Only existence is checked here; any view type is accepted.
    target.loading_box = Utils.findRequiredView(source, R.id.loading_box, "field 'loading_box'");
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes a second unbind throw IllegalStateException.
    this.target = null;

    target.mVerticalGridView = null;
    target.loading_box = null;
  }
}
