/*
 * A dialog listing recommended store apps in a horizontal row. Each item shows its name and icon
 * and grows while focused. Choosing one closes the dialog and then either launches the app, if
 * AppInfoUtils finds it installed, or opens a DownLoadDialog for it.
 */
package com.example.ggxiaozhi.store.livingroom.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;
import com.example.ggxiaozhi.store.livingroom.utils.AppInfoUtils;
import com.example.ggxiaozhi.store.livingroom.utils.UIUtils;
import com.zhxu.recyclerview.adapter.CommonAdapter;
import com.zhxu.recyclerview.adapter.MultiItemTypeAdapter;
import com.zhxu.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The store's recommended apps at start; picking one opens it when installed, else its download
 * dialog.
 */
public class RecommendAppDialog extends Dialog {

    public RecommendAppDialog(Activity activity, List<WebDhBean.WebDh> apps) {
        super(activity);
        setContentView(R.layout.dialog_recommend);
        // convert runs once per item bound and fills the name and loads the icon through Glide.
        CommonAdapter<WebDhBean.WebDh> adapter = new CommonAdapter<WebDhBean.WebDh>(activity, R.layout.item_recommend_app) {
            @Override
            protected void convert(ViewHolder holder, WebDhBean.WebDh app, int position) {
                holder.setText(R.id.recommend_app_name, app.getName());
                Glide.with(activity).load(app.getTup()).into((ImageView) holder.itemView.findViewById(R.id.recommend_app_icon));
            }
        };
        adapter.addDataAll(apps);
        // Each item is scaled through UIUtils.setFocusAnimator, so UIUtils.init must already have
        // run.
        adapter.setOnItemFocusListener((item, holder, data, pos, hasFocus) -> UIUtils.setFocusAnimator(item, hasFocus));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                WebDhBean.WebDh app = (WebDhBean.WebDh) data;
                // The dialog is dismissed before the next screen is opened, so the two never show
                // at the same time.
                dismiss();
                // getInstalledPackage gives null when the package is missing, which sends the
                // choice to the download dialog.
                if (AppInfoUtils.getInstalledPackage(activity, app.getPackagename()) != null) {
                    AppInfoUtils.openApplication(activity, app.getPackagename());
                } else {
                    new DownLoadDialog(activity, app).show();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        RecyclerView recycler = findViewById(R.id.recommend_recycler);
        // A horizontal layout manager gives one row, which D-pad Left and Right move through.
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(adapter);
    }
}
