/*
 * Read-only reply model holding a list of user id and status pairs; both are strings, so status
 * must be compared as text.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** Ban state of the device's accounts. */
public class BanBean implements Serializable {
    private List<UsersDTO> users;

    public List<UsersDTO> getUsers() {
        return users;
    }

    public static class UsersDTO implements Serializable {
        private String userid;
        private String status;

        public String getUserid() {
            return userid;
        }

        public String getStatus() {
            return status;
        }
    }
}
