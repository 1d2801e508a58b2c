package com.calvatro.architecture.caddy.license.configuration.protocol;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class ProtocolResolverTest {

    @Test
    public void onlyActivatedTrueActivates() throws Exception {
        ProtocolResolver resolver = new ProtocolResolver();
        assertFalse(resolver.resolve("activated=false").getLicenseMetadata().isActivated());
        assertFalse(resolver.resolve("").getLicenseMetadata().isActivated());
    }
}
