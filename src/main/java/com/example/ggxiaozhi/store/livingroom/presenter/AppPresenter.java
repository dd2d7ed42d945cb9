/*
 * Leanback presenter that draws each WebDh item as an app tile and marks it installed when a
 * package on the device has the same package name and the same version name. onCreateViewHolder
 * inflates the tile once per recycled view and caches its child views in ViewHolder.
 * onBindViewHolder fills those views for each item and attaches focus and click handlers. The
 * box's tag ("1" for installed, "0" otherwise) is the state the three share: binding writes it,
 * the focus handler reads it to restore the unfocused background, and the click handler passes it
 * to OnAppClickListener.
 */
package com.example.ggxiaozhi.store.livingroom.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.bean.AppInfo;
import com.example.ggxiaozhi.store.livingroom.bean.WebDhBean;
import com.example.ggxiaozhi.store.livingroom.utils.AppInfoUtils;

import java.util.List;

public class AppPresenter extends Presenter {

    /**
     * May be null; both callbacks check it before calling, so a null listener silently disables
     * focus and click notifications.
     */
    private OnAppClickListener mlistener;
    private Context mContext;

    public AppPresenter(Context context, OnAppClickListener listener) {
        this.mContext = context;
        this.mlistener = listener;
    }


    /**
     * Holds the tile's child views so that each rebind skips findViewById.
     */
    public static class ViewHolder extends Presenter.ViewHolder {
        private ConstraintLayout manager_app_box;
        private TextView is_install;
        private ImageView manager_app_icon;
        private TextView manager_app_name;
        private RatingBar manager_app_score;
        private LinearLayout app_box;
        private TextView app_size;
        private TextView app_download_num;


        ViewHolder(View view) {
            super(view);

            manager_app_box = view.findViewById(R.id.manager_app_box);
            is_install = view.findViewById(R.id.is_install);
            manager_app_icon = view.findViewById(R.id.manager_app_icon);
            manager_app_name = view.findViewById(R.id.manager_app_name);
            manager_app_score = view.findViewById(R.id.manager_app_score);
            app_box = view.findViewById(R.id.app_box);
            app_size = view.findViewById(R.id.app_size);
            app_download_num = view.findViewById(R.id.app_download_num);
        }
    }

    /**
     * Create a new view.
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_manager_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        // Items of any other type are skipped, so the recycled view keeps whatever it last showed.
        if (item instanceof WebDhBean.WebDh) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final WebDhBean.WebDh webDh = (WebDhBean.WebDh) item;
            List<AppInfo> appInfos = AppInfoUtils.getAppInfos(mContext);
            if (appInfos != null && appInfos.size() > 0) {
                // Every pass first resets the not-installed look, so the tile ends installed only
                // when a package with an equal versionName matches and the loop breaks. A package
                // with the same name but a different version keeps the default look. With a null
                // or empty list, this block leaves background, tag and badge untouched.
                for (AppInfo appInfo : appInfos) {
                    holder.manager_app_box.setBackgroundResource(R.mipmap.iconbg3);
                    holder.is_install.setVisibility(View.GONE);
                    holder.manager_app_box.setTag("0");
                    if (appInfo.getPackageName().equals(webDh.getPackagename())) {
                        if (appInfo.getVersionName().equals(webDh.getVersion())) {
                            holder.manager_app_box.setBackgroundResource(R.mipmap.iconbg1);
                            holder.is_install.setVisibility(View.VISIBLE);
                            holder.manager_app_box.setTag("1");
                            break;
                        }
                    }
                }
            }

            Glide.with(mContext).load(webDh.getTup()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.manager_app_icon);
            holder.manager_app_name.setText(webDh.getName());
            // The score is mapped onto the rating bar by dividing by 20: 100 becomes 5.0 stars and
            // 70 becomes 3.5.
            holder.manager_app_score.setRating((float) (webDh.getScore() / 20.0));
            holder.app_size.setText(webDh.getSize());
            String download = "";
            // Counts above 10000 are shown in units of 万 using integer division, so 25000 shows
            // "2万+" and exactly 10000 shows "10000".
            if (webDh.getDownload_num() > 10000) {
                download = webDh.getDownload_num() / 10000 + "万+";
            } else {
                download = webDh.getDownload_num() + "";
            }
            holder.app_download_num.setText(download);

            // Set again on every bind, which replaces the listener left by the item this recycled
            // view showed before.
            holder.manager_app_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        v.setBackground(mContext.getResources().getDrawable(R.mipmap.app_focus));
                    } else {
                        // The tag written during binding chooses the unfocused background, so an
                        // installed tile gets its installed look back after losing focus.
                        if (v.getTag() != null && v.getTag().toString().equals("1")) {
                            v.setBackground(mContext.getResources().getDrawable(R.mipmap.iconbg1));
                        } else {
                            v.setBackground(mContext.getResources().getDrawable(R.mipmap.iconbg3));
                        }
                    }
                    // OnAppFocus fires on both gaining and losing focus, and it does not say which
                    // one happened.
                    if (mlistener != null)
                        mlistener.OnAppFocus();
                }
            });

            // The tag is read when the click happens, not when binding, so the listener gets the
            // tile's current install flag.
            holder.manager_app_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistener != null)
                        mlistener.OnAppClick(webDh, holder.manager_app_box.getTag());
                }
            });

        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Callbacks for tile clicks, with the item and its install tag, and for focus changes.
     */
    public interface OnAppClickListener {
        void OnAppClick(WebDhBean.WebDh webDh, Object tag);

        void OnAppFocus();
    }
}
