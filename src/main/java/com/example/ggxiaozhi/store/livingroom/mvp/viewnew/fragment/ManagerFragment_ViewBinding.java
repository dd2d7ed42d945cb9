/*
 * Wires ManagerFragment's views from an inflated layout. The constructor looks up the wave view,
 * four RelativeLayout buttons and the version TextView by id and assigns them to the fragment's
 * fields. Each button gets a debouncing click listener that calls the fragment's single OnBtnClick
 * handler. The button views are also kept here so unbind can detach those listeners; unbind must
 * run at most once, and afterwards the fragment's bound fields are null.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.view.widget.MyWaveView;

public class ManagerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ManagerFragment target;

  /**
   * Held only so unbind can remove the click listener again; the fragment's own field is nulled
   * separately.
   */
  private View btnSpeedView;
  private View btnUninstallView;
  private View btnDownloadCenterView;
  private View btnFeedbackView;

  public ManagerFragment_ViewBinding(final ManagerFragment target, View source) {
    this.target = target;

    View view;
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'waveView'", MyWaveView.class);
    // Required lookup: if the id is absent from source, the lookup fails with this description
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btn_speed' and method 'OnBtnClick'");
    target.btn_speed = Utils.castView(view, R.id.btn_speed, "field 'btn_speed'", RelativeLayout.class);
    btnSpeedView = view;
    // All four buttons call the same no-argument OnBtnClick, so the handler gets no sign of which
    // button fired from this call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_uninstall, "field 'btn_uninstall' and method 'OnBtnClick'");
    target.btn_uninstall = Utils.castView(view, R.id.btn_uninstall, "field 'btn_uninstall'", RelativeLayout.class);
    btnUninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download_center, "field 'btn_download_center' and method 'OnBtnClick'");
    target.btn_download_center = Utils.castView(view, R.id.btn_download_center, "field 'btn_download_center'", RelativeLayout.class);
    btnDownloadCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btn_feedback' and method 'OnBtnClick'");
    target.btn_feedback = Utils.castView(view, R.id.btn_feedback, "field 'btn_feedback'", RelativeLayout.class);
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick();
      }
    });
    target.version_text = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'version_text'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagerFragment target = this.target;
    // Fails fast on a repeated unbind rather than silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveView = null;
    target.btn_speed = null;
    target.btn_uninstall = null;
    target.btn_download_center = null;
    target.btn_feedback = null;
    target.version_text = null;

    // Clearing the listeners stops these views from holding anonymous listeners that reference the
    // fragment after unbinding.
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
    btnUninstallView.setOnClickListener(null);
    btnUninstallView = null;
    btnDownloadCenterView.setOnClickListener(null);
    btnDownloadCenterView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
  }
}
