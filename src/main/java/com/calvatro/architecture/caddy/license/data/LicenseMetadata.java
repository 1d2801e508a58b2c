package com.calvatro.architecture.caddy.license.data;

/**
 * 许可证元数据
 */
public class LicenseMetadata {

    /**
     * Whether the licence is activated.
     */
    private final boolean activated;

    public LicenseMetadata(boolean activated) {
        this.activated = activated;
    }

    public boolean isActivated() {
        return activated;
    }
}
