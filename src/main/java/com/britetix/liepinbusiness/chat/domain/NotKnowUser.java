/*
 * greenDAO entity for table NOT_KNOW_USER with a nullable Long key and a hxname string;
 * NotKnowUserDao reads and writes it through these getters and setters.
 */
package com.britetix.liepinbusiness.chat.domain;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 未加好友的环信用户
 */
@Entity
public class NotKnowUser {
    /**
     * A null id means the object is not yet stored; insert fills it with the new row id.
     */
    @Id
    private Long id;
    private String hxname;

    public NotKnowUser(Long id, String hxname) {
        this.id = id;
        this.hxname = hxname;
    }

    public NotKnowUser() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHxname() {
        return this.hxname;
    }

    public void setHxname(String hxname) {
        this.hxname = hxname;
    }
}
