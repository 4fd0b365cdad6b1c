package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo 3.x cache modes. The stand-in keeps no cache, so every mode goes to the network.
 */
public enum CacheMode {
    DEFAULT
}
