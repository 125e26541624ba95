// Stand-in for the Audience Network SDK (an ad service not rebuilt here): nothing is fetched.
package com.facebook.ads;

/** An ad, as handed to the listeners. */
public interface Ad {
}
