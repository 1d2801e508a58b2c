package com.calvatro.architecture.caddy.license.configuration.check;

/**
 * 校验策略: whether conjure checks the licence at all.
 */
public interface CheckStrategy {

    boolean needCheck();
}
