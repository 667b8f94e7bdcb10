/*
 * Gson object for one library member. Every value is kept as a string, including the balance, the
 * booking quota and the flags. The field names copy the JSON keys' underscores, and the accessors
 * keep them too, as in getMember_no, so renaming a field needs no change to its SerializedName.
 */
package com.pelvotec.android.dev.model.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A library member; flags travel as "1" or "0".
 */
public class Member {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("member_no")
    @Expose
    private String member_no;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The balance is text. Arithmetic needs it parsed first, and a null or non-numeric value would
     * make a parse throw.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    /**
     * This is also a string, so compare it with a count only after parsing it. It stays null when
     * the key is missing.
     */
    @SerializedName("booking_quota")
    @Expose
    private String booking_quota;
    @SerializedName("remark")
    @Expose
    private String remark;
    /**
     * Compare this with "1" or "0" as text. A null value means the answer had no such key, which
     * is not the same as "0".
     */
    @SerializedName("is_login_allowed")
    @Expose
    private String is_login_allowed;
    /**
     * This field has a getter but no setter, so only Gson, which writes fields directly, fills it.
     */
    @SerializedName("is_access_rebuked")
    @Expose
    private String is_access_rebuked;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("issued")
    @Expose
    private String issued;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_no() {
        return member_no;
    }

    public void setMember_no(String member_no) {
        this.member_no = member_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBooking_quota() {
        return booking_quota;
    }

    public void setBooking_quota(String booking_quota) {
        this.booking_quota = booking_quota;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIs_login_allowed() {
        return is_login_allowed;
    }

    public void setIs_login_allowed(String is_login_allowed) {
        this.is_login_allowed = is_login_allowed;
    }

    /**
     * Returns the raw flag text exactly as parsed, or null if the key was absent.
     */
    public String getIs_access_rebuked() {
        return is_access_rebuked;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIssued() {
        return issued;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }
}
