/*
 * Holds one advert entry as mutable fields, with a getter and setter each and no behaviour. Most
 * fields are Strings, including skip_type, activity_id and video_play_time, so any numeric use
 * needs parsing. source, brand and brand_type are ints that read 0 when never set. The class is
 * shared: AdvertisingBean lists it per slot and FloatBean carries a single one.
 */
package com.EVVEZO.laikeNewLife.bean.goods20;

/**
 * One advert: its image and where a tap goes. A non-empty activity_id fetches the link first;
 * otherwise skip_type picks the target (4 goods, 5 brand, 6 KOC sign-up, 7 life goods), else url.
 */
public class AdvertisingModel {
    private String name;
    private String img_url;
    private String bg_color;
    /**
     * A String, not a number, so using it as a duration means parsing it first and handling null
     * or non-numeric text.
     */
    private String video_play_time;
    private String url;
    /**
     * A String, so it is compared as text, for example "4".equals(skip_type), which also avoids
     * calling a method on a null value.
     */
    private String skip_type;
    /**
     * A String, so both null and "" can occur, and an emptiness test must cover both.
     */
    private String activity_id;
    private String activity_source;
    private String bid;
    private String gid;
    private int source;
    private int brand;
    private String product_id;
    private int brand_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getVideo_play_time() {
        return video_play_time;
    }

    public void setVideo_play_time(String video_play_time) {
        this.video_play_time = video_play_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSkip_type() {
        return skip_type;
    }

    public void setSkip_type(String skip_type) {
        this.skip_type = skip_type;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_source() {
        return activity_source;
    }

    public void setActivity_source(String activity_source) {
        this.activity_source = activity_source;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public int getBrand_type() {
        return brand_type;
    }

    public void setBrand_type(int brand_type) {
        this.brand_type = brand_type;
    }
}
