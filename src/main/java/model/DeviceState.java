/*
 * Pairs the check flag with one DeviceInfo; isAuthorized looks only at the info, not at that flag.
 */
package model;

/** Whether the device payment check is on, and the server's answer for this device. */
public class DeviceState {
    private final boolean enabled;
    private final DeviceInfo info;

    public DeviceState(boolean enabled, DeviceInfo info) {
        this.enabled = enabled;
        this.info = info;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAuthorized() {
        // A valid but disabled device is refused, as is an enabled one never marked valid.
        return info.enabled && info.valid;
    }

    public DeviceInfo getInfo() {
        return info;
    }
}
