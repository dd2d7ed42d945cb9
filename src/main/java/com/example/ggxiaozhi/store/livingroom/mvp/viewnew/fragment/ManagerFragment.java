/*
 * Builds the management screen: a version label, an animated wave view and four buttons. All four
 * buttons open the same alert dialog when clicked. The wave animation starts in onResume and is
 * cancelled in onPause. The back key is handled by an empty callback for as long as the view
 * exists, so it does nothing on this screen. fetchData does nothing, so this fragment loads no
 * data.
 */
package com.example.ggxiaozhi.store.livingroom.mvp.viewnew.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.base.BaseLazyLoadFragment;
import com.example.ggxiaozhi.store.livingroom.utils.UIUtils;
import com.example.ggxiaozhi.store.livingroom.view.widget.MyWaveView;
import com.example.ggxiaozhi.store.livingroom.view.widget.WaveHelper;

public class ManagerFragment extends BaseLazyLoadFragment {
    @BindView(R.id.wave)
    MyWaveView waveView;
    private WaveHelper mWaveHelper;
    @BindView(R.id.btn_speed)
    RelativeLayout btn_speed;
    @BindView(R.id.btn_feedback)
    RelativeLayout btn_feedback;
    @BindView(R.id.btn_uninstall)
    RelativeLayout btn_uninstall;
    @BindView(R.id.btn_download_center)
    RelativeLayout btn_download_center;
    @BindView(R.id.version_text)
    TextView version_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_manager_new, container, false);
        ButterKnife.bind(this,v);

        // The version shown is a fixed string, not read from the package.
        version_text.setText("版本号：" + "1.6.0");
        //水波纹
        waveView.setWaveColor(Color.parseColor("#40359D17"), Color.parseColor("#80359D17"));
        waveView.setBorder(0, Color.parseColor("#359D17"));
        // Created in onCreateView, which runs before onResume, so mWaveHelper exists when start is
        // first called.
        mWaveHelper = new WaveHelper(waveView);


        // The callback is enabled and tied to the view's lifecycle, so the back key is consumed
        // while the view exists, and the callback is removed along with the view.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(),
                new OnBackPressedCallback(true){
                    @Override
                    public void handleOnBackPressed() {
                        //nothing to do
                    }
                });
        // Each button grows or shrinks through UIUtils.setFocusAnimator and shows the highlight
        // box only while it has focus. The three listeners below do the same.
        btn_speed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                UIUtils.setFocusAnimator(v,hasFocus);
                if (hasFocus){
                    v.setBackground(getResources().getDrawable(R.drawable.bg_select_box));
                } else {
                    v.setBackground(null);
                }
            }
        });
        btn_uninstall.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                UIUtils.setFocusAnimator(v,hasFocus);
                if (hasFocus){
                    v.setBackground(getResources().getDrawable(R.drawable.bg_select_box));
                } else {
                    v.setBackground(null);
                }
            }
        });

        btn_download_center.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                UIUtils.setFocusAnimator(v,hasFocus);
                if (hasFocus){
                    v.setBackground(getResources().getDrawable(R.drawable.bg_select_box));
                } else {
                    v.setBackground(null);
                }
            }
        });

        btn_feedback.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                UIUtils.setFocusAnimator(v,hasFocus);
                if (hasFocus){
                    v.setBackground(getResources().getDrawable(R.drawable.bg_select_box));
                } else {
                    v.setBackground(null);
                }
            }
        });

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here and starting in onResume keeps the wave moving only while the fragment is
        // resumed.
        mWaveHelper.cancel();

    }
    @Override
    public void onResume() {
        super.onResume();
        mWaveHelper.start();

    }

    @OnClick({R.id.btn_speed, R.id.btn_uninstall, R.id.btn_download_center, R.id.btn_feedback})
    public void OnBtnClick(){

        View alertView = LayoutInflater.from(getContext()).inflate(R.layout.alert_str,null);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .create();
        dialog.setView(alertView);
        dialog.show();
        // Replaces the dialog window's default background with an empty drawable that has no
        // bitmap.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

    }

    @Override
    public void fetchData() {

    }
}
