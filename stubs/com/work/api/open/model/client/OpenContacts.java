/*
 * Stand-in for the maker's API client: a customer of a type.
 */
package com.work.api.open.model.client;

public class OpenContacts extends OpenStickyData {

    private static final long serialVersionUID = 1L;

    private String id;
    private String customerName;
    private String phone;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
