/*
 * Holds one course's display data. It appears only inside CollegeInfoBean's lists, not as an
 * answer by itself, which is why it does not extend BaseBean.
 */
package com.EVVEZO.laikeNewLife.bean.college;

/**
 * One course of the business school. A course with a video_play_time (or is_video) opens as a
 * video.
 */
public class CourseBean {
    private String id;
    private String title;
    private String cover;
    /**
     * Text, so the absence check is null or empty, not 0. Parse it before treating it as a
     * duration.
     */
    private String video_play_time;
    /**
     * A boolean left false when the key is absent. A course can carry a video_play_time while this
     * stays false, and this class does not reconcile the two.
     */
    private boolean is_video;
    private String recommend_text;
    /**
     * Kept as text; parse it before using it as a count.
     */
    private String watch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo_play_time() {
        return video_play_time;
    }

    public void setVideo_play_time(String video_play_time) {
        this.video_play_time = video_play_time;
    }

    public boolean getIs_video() {
        return is_video;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public String getRecommend_text() {
        return recommend_text;
    }

    public void setRecommend_text(String recommend_text) {
        this.recommend_text = recommend_text;
    }

    public String getWatch() {
        return watch;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }
}
