// Stand-in for the Alibaba IM SDK (not served by any registry).
// One contact of a user, named by its user id.
package com.alibaba.mobileim.lib.model.contact;

import com.alibaba.mobileim.contact.IYWDBContact;

public class Contact implements IYWDBContact {
    private final String userName;

    public Contact(String userName) {
        this.userName = userName;
    }

    /** The contact's user id. */
    public String getUserName() {
        return userName;
    }
}
