package com.tuya.smart.api.service;

/**
 * A service one module offers the others, found through MicroServiceManager by the name of the
 * class or interface it is known by.
 */
public abstract class MicroService {
}
