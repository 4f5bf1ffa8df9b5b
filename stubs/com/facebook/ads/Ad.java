// Plain stand-in for Facebook Audience Network, which no machine here can reach: a loaded ad.
package com.facebook.ads;

public interface Ad {
}
