package com.EVVEZO.laikeNewLife.bean.circle;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import com.EVVEZO.laikeNewLife.bean.goods.GoodsList;

import java.util.List;

/**
 * Answer of API.ACCOUNT_CIRCLE_ARTICLE: "data" is a page of save-money circle articles, one bean
 * each: who posted it and when, its text, pictures or video, and the goods it recommends
 * (recommend_good; when the server sends that as a string, HttpRequest's T0 request reads it
 * into recommend_good0).
 */
public class CircleOptimizationBean extends BaseBean<List<CircleOptimizationBean>> {
    private int id;
    private String avatar;
    private String nickname;
    private String add_time;
    private String content;
    private List<String> imgs;
    private String video_url;
    private GoodsList recommend_good;
    private String recommend_good0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public GoodsList getRecommend_good() {
        return recommend_good;
    }

    public void setRecommend_good(GoodsList recommend_good) {
        this.recommend_good = recommend_good;
    }

    public String getRecommend_good0() {
        return recommend_good0;
    }

    public void setRecommend_good0(String recommend_good0) {
        this.recommend_good0 = recommend_good0;
    }
}
