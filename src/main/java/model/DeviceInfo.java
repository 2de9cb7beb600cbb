/*
 * Plain fields with Java's defaults: null strings, false flags.
 */
package model;

/** The server's answer for one device. */
public class DeviceInfo {
    public String name;
    public String expireTime;
    public String message;
    public boolean enabled;
    public boolean valid;
}
