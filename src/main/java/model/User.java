/*
 * Only the account is fixed at construction; level, VIP flag, expiry and playability stay null or
 * false unless a caller sets them.
 */
package model;

/** A logged-in account and its membership. */
public class User {
    private final String account;
    public String levelName;
    public boolean vip;
    public String expireDate;
    public boolean playable;

    public User(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
