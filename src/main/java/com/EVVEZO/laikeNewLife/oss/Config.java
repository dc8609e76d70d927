package com.EVVEZO.laikeNewLife.oss;

/** Where uploaded pictures live. */
public class Config {

    /** The bucket OssTools uploads to, on the OSS endpoint OssTools uses. */
    public static final String OSS_BUCKET = "lkapp";

    /** Public address of the bucket: a picture's URL is this + "/" + its object key. */
    public static final String OSS_IMGPATH_HEADER = "https://" + OSS_BUCKET + ".oss-cn-hangzhou.aliyuncs.com";
}
