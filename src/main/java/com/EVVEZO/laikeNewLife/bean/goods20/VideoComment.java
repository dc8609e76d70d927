/*
 * Holds one video comment as nickname, behavior and content, with plain accessors and no logic;
 * behavior is an int that reads 0 when never set, the same as an explicit 0.
 */
package com.EVVEZO.laikeNewLife.bean.goods20;

/**
 * One line under a goods video. behavior 0 shows content; 1 bought, 2 shared.
 */
public class VideoComment {
    private String nickname;
    private int behavior;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
