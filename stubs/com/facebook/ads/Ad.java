package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt): no ad ever loads, and a load reports nothing back.
 */
public interface Ad {
}
