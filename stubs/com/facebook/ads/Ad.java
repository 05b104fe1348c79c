// Stand-in for Audience Network's com.facebook.ads.Ad: an ad, as its listeners are told of it.
package com.facebook.ads;

/**
 * An Audience Network ad. Listeners receive it with each event.
 */
public interface Ad {
}
