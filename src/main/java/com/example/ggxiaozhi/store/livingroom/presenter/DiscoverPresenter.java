/*
 * Leanback presenter that draws each WebDh item as a discover tile showing icon, name, star rating
 * and function text, and marks it installed when an on-device package has the same package name
 * and version name. onCreateViewHolder inflates and caches the views, and onBindViewHolder fills
 * them per item. The box's tag ("1" installed, "0" not) links binding to the focus handler, which
 * restores the matching background, and to the click handler, which forwards it to
 * OnDiscoverClickListener.
 */
package com.example.ggxiaozhi.store.livingroom.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class DiscoverPresenter extends Presenter {

    /**
     * May be null; the click handler checks it before calling. Focus changes are never reported to
     * it.
     */
    private OnDiscoverClickListener mlistener;
    private Context mContext;

    public DiscoverPresenter(Context context, OnDiscoverClickListener listener) {
        this.mContext = context;
        this.mlistener = listener;
    }


    public static class ViewHolder extends Presenter.ViewHolder {

        private ConstraintLayout discover_app_box;
        private TextView is_install;
        private ImageView discover_app_icon;
        private TextView discover_app_name;
        private RatingBar discover_app_score;
        private TextView discover_app_des;


        ViewHolder(View view) {
            super(view);
            discover_app_box = view.findViewById(R.id.discover_app_box);
            is_install = view.findViewById(R.id.is_install);
            discover_app_icon = view.findViewById(R.id.discover_app_icon);
            discover_app_name = view.findViewById(R.id.discover_app_name);
            discover_app_score = view.findViewById(R.id.discover_app_score);
            discover_app_des = view.findViewById(R.id.discover_app_des);
        }
    }

    /**
     * Create a new view.
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_discover_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        // Items that are not WebDh are ignored, and the view keeps its previous content.
        if (item instanceof WebDhBean.WebDh) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final WebDhBean.WebDh webDh = (WebDhBean.WebDh) item;
            List<AppInfo> appInfos = AppInfoUtils.getAppInfos(mContext);
            if (appInfos != null && appInfos.size() > 0) {
                // Each pass resets the not-installed look, and the loop stops only on a package
                // whose name and versionName both match. So a different installed version counts
                // as not installed. A null or empty list leaves the background, tag and badge
                // exactly as the recycled view had them.
                for (AppInfo appInfo : appInfos) {
                    holder.discover_app_box.setBackgroundResource(R.mipmap.iconbg);
                    holder.discover_app_box.setTag("0");
                    holder.is_install.setVisibility(View.GONE);
                    if (appInfo.getPackageName().equals(webDh.getPackagename())) {
                        if (appInfo.getVersionName().equals(webDh.getVersion())) {
                            holder.discover_app_box.setBackgroundResource(R.mipmap.iconbg1);
                            holder.discover_app_box.setTag("1");
                            holder.is_install.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }

            Glide.with(mContext).load(webDh.getTup()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.discover_app_icon);
            holder.discover_app_name.setText(webDh.getName());
            // Divides by 20 to fit a five-star bar, so a score of 80 shows 4.0 stars.
            holder.discover_app_score.setRating((float) (webDh.getScore() / 20.0));
            holder.discover_app_des.setText(webDh.getGongneng());

            // Replaced on every bind. Unlike AppPresenter, it changes only the background and
            // never calls the listener.
            holder.discover_app_box.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        v.setBackground(mContext.getResources().getDrawable(R.mipmap.app_focus));
                    } else {
                        // With no tag, or any tag other than "1", the plain iconbg background is
                        // used.
                        if (v.getTag() != null && v.getTag().toString().equals("1")) {
                            v.setBackground(mContext.getResources().getDrawable(R.mipmap.iconbg1));
                        } else {
                            v.setBackground(mContext.getResources().getDrawable(R.mipmap.iconbg));
                        }
                    }
                }
            });

            holder.discover_app_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tag as it is at click time, so the receiver can tell an installed
                    // item from one that is not.
                    if (mlistener != null)
                        mlistener.onDiscoverClick(webDh, holder.discover_app_box.getTag());
                }
            });
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Single callback for a tile click, given the item and its install tag.
     */
    public interface OnDiscoverClickListener {
        void onDiscoverClick(WebDhBean.WebDh webDh, Object tag);
    }
}
