package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp ad service's ad type, handed to AdDisplayListener.
 */
public class Ad {
}
