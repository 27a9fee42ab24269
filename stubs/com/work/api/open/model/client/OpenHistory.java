/*
 * Stand-in for the maker's API client: one operation recorded on a task: when, by whom, what.
 */
package com.work.api.open.model.client;

public class OpenHistory {

    private String time;
    private String nickname;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
