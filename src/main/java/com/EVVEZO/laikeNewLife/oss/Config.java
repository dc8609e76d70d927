package com.EVVEZO.laikeNewLife.oss;

/** Where uploaded pictures live. */
public class Config {

    /** The bucket OssTools uploads to, on the OSS endpoint OssTools uses. */
    public static final String OSS_BUCKET = "lkapp";

    /**
     * The OSS endpoint. The setting app.server (a system property, e.g. http://127.0.0.1:PORT) points it,
     * as it points the API host, at another server.
     */
    private static final String SERVER = System.getProperty("app.server");
    public static final String OSS_ENDPOINT = SERVER != null ? SERVER : "https://oss-cn-hangzhou.aliyuncs.com";

    /**
     * Public address of the bucket: a picture's URL is this + "/" + its object key. On a server given by
     * address (app.server) the bucket is the first part of the path.
     */
    public static final String OSS_IMGPATH_HEADER = SERVER != null ? SERVER + "/" + OSS_BUCKET
            : "https://" + OSS_BUCKET + ".oss-cn-hangzhou.aliyuncs.com";
}
