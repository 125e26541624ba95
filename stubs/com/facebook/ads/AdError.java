// Stand-in for the Audience Network SDK (an ad service not rebuilt here): nothing is fetched.
package com.facebook.ads;

/** A load failure; this stand-in never reports one. */
public class AdError {
}
