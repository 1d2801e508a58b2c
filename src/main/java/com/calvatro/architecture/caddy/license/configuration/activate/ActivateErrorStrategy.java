package com.calvatro.architecture.caddy.license.configuration.activate;

import com.calvatro.architecture.caddy.license.data.LicenseMetadata;

/**
 * 激活错误策略: whether the given metadata calls for the error action.
 */
public interface ActivateErrorStrategy {

    boolean needActivateError(LicenseMetadata licenseMetadata);
}
