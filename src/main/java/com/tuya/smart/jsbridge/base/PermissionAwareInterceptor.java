package com.tuya.smart.jsbridge.base;

/**
 * Asks for permissions on behalf of the web container (the container names the type only).
 */
public interface PermissionAwareInterceptor {
}
