/*
 * Models the goods home page reply as three lists: banners, first-level types that each hold their
 * second-level types, and notices. The setters fill the lists. getOneTypeList, then each entry's
 * getTwoTypeList, yields the entries that HomePageSecondAdapter shows as grid cells, and
 * getNoticeList yields the rows for NoticeAdapter.
 */
package com.privavo.appzero.module.homePage.bean;

import java.util.List;

/**
 * 货源首页（product/homeGoods.do），由 JsonUtil 组装
 */
public class HomePageListBean {
    private List<BannerListBean> bannerList;
    private List<OneTypeListBean> oneTypeList;
    private List<NoticeListBean> noticeList;

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<OneTypeListBean> getOneTypeList() {
        return oneTypeList;
    }

    public void setOneTypeList(List<OneTypeListBean> oneTypeList) {
        this.oneTypeList = oneTypeList;
    }

    public List<NoticeListBean> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeListBean> noticeList) {
        this.noticeList = noticeList;
    }

    public static class BannerListBean {
        private String pic;
        private String url;
    }

    public static class OneTypeListBean {
        private String typeName;
        /**
         * The second-level types under this first-level type; each one becomes one grid cell.
         */
        private List<TwoTypeListBean> twoTypeList;

        public String getTypeName() {
            return typeName;
        }

        public List<TwoTypeListBean> getTwoTypeList() {
            return twoTypeList;
        }
    }

    public static class TwoTypeListBean {
        private String id;
        private String typeName;
        /**
         * Either a full http URL or a path relative to the image server; HomePageSecondAdapter
         * tells them apart by the prefix.
         */
        private String pic;

        public String getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class NoticeListBean {
        private String title;
        private String content;
        /**
         * Time text as sent; NoticeAdapter shows it unchanged.
         */
        private String add_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }

}
