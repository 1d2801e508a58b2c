package com.calvatro.architecture.caddy.license.core;

import com.calvatro.architecture.caddy.license.data.LicenseMetadata;

/**
 * 许可证元数据的获取器, holding the metadata of one ticket.
 */
public class LicenseMetadataAccessor {

    private final LicenseMetadata licenseMetadata;

    public LicenseMetadataAccessor(LicenseMetadata licenseMetadata) {
        this.licenseMetadata = licenseMetadata;
    }

    public LicenseMetadata getLicenseMetadata(Object... params) {
        return licenseMetadata;
    }
}
