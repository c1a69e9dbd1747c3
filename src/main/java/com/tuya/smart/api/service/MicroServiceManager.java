package com.tuya.smart.api.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the service a module offers by the name of the class or interface it is known by. The
 * framework's own services (the URL scheme router and the scene data service) are made on first
 * request; others are registered by the modules that offer them.
 */
public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    /**
     * Service name -> class made on first request when nothing is registered under that name.
     */
    private static final Map<String, String> DEFAULT_SERVICES = new HashMap<>();

    static {
        DEFAULT_SERVICES.put(SchemeService.class.getName(), SchemeService.class.getName());
        DEFAULT_SERVICES.put("com.tuya.smart.scene.api.SceneDataService", "com.tuya.smart.scene.api.SceneDataService");
    }

    private final Map<String, Object> mServices = new HashMap<>();
    private boolean mEnableRedirect;

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerService(String serviceName, Object service) {
        mServices.put(serviceName, service);
    }

    /**
     * While on, a name with no service of its own is answered by a registered service that is an
     * instance of the named class or interface.
     */
    public synchronized void setEnableRedirect(boolean enable) {
        mEnableRedirect = enable;
    }

    /**
     * The service known by this name, or null when no module offers one.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String serviceName) {
        Object service = mServices.get(serviceName);
        if (service == null && DEFAULT_SERVICES.containsKey(serviceName)) {
            try {
                service = Class.forName(DEFAULT_SERVICES.get(serviceName)).newInstance();
                mServices.put(serviceName, service);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot make service " + serviceName, e);
            }
        }
        if (service == null && mEnableRedirect) {
            try {
                Class<?> type = Class.forName(serviceName);
                for (Object candidate : mServices.values()) {
                    if (type.isInstance(candidate)) {
                        return (T) candidate;
                    }
                }
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return (T) service;
    }
}
