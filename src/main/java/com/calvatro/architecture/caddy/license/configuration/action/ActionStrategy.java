package com.calvatro.architecture.caddy.license.configuration.action;

import com.calvatro.architecture.caddy.license.data.LicenseMetadata;

/**
 * 当出现错误时执行的方法
 */
public interface ActionStrategy {

    void action(LicenseMetadata licenseMetadata, Object... params);
}
