/*
 * Wraps a list of WebDh entries, keeping the list reference exactly as passed, with no setter.
 * Each WebDh carries fifteen values that its constructor sets once and that only getters expose,
 * plus one isSelect flag, which is its only mutable state. The same WebDh type also fills the app
 * list of TitleListBean, so both bean types share its shape.
 */
package com.example.ggxiaozhi.store.livingroom.bean;

import java.util.List;

public class WebDhBean {

    /*网站导航列表*/
    private List<WebDh> data;

    public WebDhBean(List<WebDh> data) {
        this.data = data;
    }

    public List<WebDh> getData() {
        return data;
    }

    /*网站导航*/
    public static class WebDh {
        /*数据库ID*/
        private int id;
        /*图标*/
        private String tup;
        /*网站地址*/
        private String url;
        /*网站名称*/
        private String name;
        /*功能介绍*/
        private String gongneng;
        /*分类标签（标签列表）*/
        private String xt;
        /*是否显示*/
        private int active;
        /*评分*/
        private int score;
        /*是否首页应用推荐*/
        private int recommend;
        private int alert_recommend;
        private int display_order;
        /*应用尺寸*/
        private String size;
        /*应用包名*/
        private String packagename;
        /*应用版本*/
        private String version;
        /*推荐下载量*/
        private int download_num;

        /**
         * isSelect is not among the constructor arguments, so every new WebDh starts false and
         * only setSelect changes it.
         */
        private boolean isSelect = false;

        /**
         * Parameters are assigned in declared order. Several neighbours share a type, such as the
         * ints active, score, recommend, alert_recommend and display_order, and the Strings before
         * and after them. A swapped argument therefore still compiles, so callers must match the
         * order by hand.
         */
        public WebDh(int id, String tup, String url, String name, String gongneng, String xt, int active, int score,
                     int recommend, int alert_recommend, int display_order, String size, String packagename, String version,
                     int download_num) {
            this.id = id;
            this.tup = tup;
            this.url = url;
            this.name = name;
            this.gongneng = gongneng;
            this.xt = xt;
            this.active = active;
            this.score = score;
            this.recommend = recommend;
            this.alert_recommend = alert_recommend;
            this.display_order = display_order;
            this.size = size;
            this.packagename = packagename;
            this.version = version;
            this.download_num = download_num;
        }

        public int getId() {
            return id;
        }

        public String getTup() {
            return tup;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getGongneng() {
            return gongneng;
        }

        public String getXt() {
            return xt;
        }

        public int getActive() {
            return active;
        }

        public int getScore() {
            return score;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getAlert_recommend() {
            return alert_recommend;
        }

        public int getDisplay_order() {
            return display_order;
        }

        public String getSize() {
            return size;
        }

        public String getPackagename() {
            return packagename;
        }

        public String getVersion() {
            return version;
        }

        public int getDownload_num() {
            return download_num;
        }

        /**
         * The flag lives on the object itself, so every list holding this WebDh sees a change made
         * through setSelect.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

    }

}
