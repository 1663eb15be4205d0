package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's Ad (not served here).
 */
public interface Ad {
}
