package com.calvatro.architecture.caddy.license.configuration.action;

import com.calvatro.architecture.caddy.license.data.LicenseMetadata;

/**
 * The action when a licence is not activated: it throws, so the guarded work does not go on.
 */
public class DefaultActionStrategy implements ActionStrategy {

    private String pool;

    public DefaultActionStrategy(String pool) {
        this.pool = pool;
    }

    @Override
    public void action(LicenseMetadata licenseMetadata, Object... params) {
        throw new IllegalStateException("The licence of pool " + pool + " is not activated");
    }
}
