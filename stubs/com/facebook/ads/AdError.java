// Stand-in for the ad service's SDK, which is not built here: why no ad was served.
package com.facebook.ads;

public class AdError {
}
