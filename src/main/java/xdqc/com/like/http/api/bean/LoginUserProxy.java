package xdqc.com.like.http.api.bean;

/**
 * The logged-in user as LocalData stores it (JSON by Gson): phone, avatar and the details from
 * /user/currentInfo.
 */
public class LoginUserProxy {

    private String phone;
    private String avatar;
    private CurrentUserInfoBean userinfo;

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public CurrentUserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(CurrentUserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * The user's details from /user/currentInfo. The field names are the JSON keys.
     */
    public static class CurrentUserInfoBean {

        private int partner_level;
        private String invite_code;

        public int getPartner_level() {
            return partner_level;
        }

        public String getInvite_code() {
            return invite_code;
        }
    }
}
