/*
 * Holds one response's two lists: the title entries, and the app entries, which reuse
 * WebDhBean.WebDh. Both lists are stored and returned as given, with no copy, and the setters can
 * replace them. The nested TitleBean cannot change after construction.
 */
package com.example.ggxiaozhi.store.livingroom.bean;

import java.util.List;

/*
 * 分为两部分：
 * 1.栏目名称
 * 2.应用列表
 *
 */
public class TitleListBean {

    private List<TitleBean> titlelist;
    private List<WebDhBean.WebDh> applist;

    public TitleListBean(List<TitleBean> titlelist, List<WebDhBean.WebDh> applist) {
        this.titlelist = titlelist;
        this.applist = applist;
    }

    public List<TitleBean> getTitlelist() {
        return titlelist;
    }

    public void setTitlelist(List<TitleBean> titlelist) {
        this.titlelist = titlelist;
    }

    public List<WebDhBean.WebDh> getApplist() {
        return applist;
    }

    public void setApplist(List<WebDhBean.WebDh> applist) {
        this.applist = applist;
    }

    /**
     * id, name, active and display_order are set once in the constructor and have getters only, so
     * changing one means building a new TitleBean.
     */
    public static class TitleBean {
        private int id;
        private String name;
        private int active;
        private int display_order;

        public TitleBean(int id, String name, int active, int display_order) {
            this.id = id;
            this.name = name;
            this.active = active;
            this.display_order = display_order;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getActive() {
            return active;
        }

        public int getDisplay_order() {
            return display_order;
        }
    }
}
