package com.calvatro.architecture.caddy.license.configuration.protocol;

import com.calvatro.architecture.caddy.license.core.LicenseMetadataAccessor;
import com.calvatro.architecture.caddy.license.data.LicenseMetadata;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * 协议解析器: reads the ticket server's answer, key=value lines.
 */
public class ProtocolResolver {

    /**
     * Only activated=true marks an activated licence; any other value or a missing key does not.
     */
    public LicenseMetadataAccessor resolve(String response) throws IOException {
        Properties properties = new Properties();
        properties.load(new StringReader(response));
        return new LicenseMetadataAccessor(new LicenseMetadata("true".equals(properties.getProperty("activated"))));
    }
}
