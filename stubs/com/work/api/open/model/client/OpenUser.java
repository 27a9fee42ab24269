/*
 * Stand-in for the maker's API client: the signed-in user.
 */
package com.work.api.open.model.client;

public class OpenUser {

    private String nickname;
    private String phone;
    private long groupCode;
    private String useGrab;
    private String token;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public long getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(long groupCode) {
        this.groupCode = groupCode;
    }

    public String getUseGrab() {
        return useGrab;
    }

    public void setUseGrab(String useGrab) {
        this.useGrab = useGrab;
    }

    public String getToken() {
        return token;
    }
}
