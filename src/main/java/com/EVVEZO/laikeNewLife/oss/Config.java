package com.EVVEZO.laikeNewLife.oss;

/** Where uploaded pictures live. */
public class Config {

    /** The bucket OssTools uploads to, on the OSS endpoint OssTools uses. */
    public static final String OSS_BUCKET = "lkapp";

    /** The setting app.server (a system property, as for API) puts the bucket on another host. */
    private static final String SERVER = System.getProperty("app.server");

    /** The OSS endpoint OssTools uploads to. */
    public static final String OSS_ENDPOINT = SERVER != null ? SERVER : "https://oss-cn-hangzhou.aliyuncs.com";

    /** Public address of the bucket: a picture's URL is this + "/" + its object key. */
    public static final String OSS_IMGPATH_HEADER = SERVER != null ? SERVER + "/" + OSS_BUCKET
            : "https://" + OSS_BUCKET + ".oss-cn-hangzhou.aliyuncs.com";
}
