// Stand-in for the ad service's SDK, which is not built here: an ad that the service would serve.
package com.facebook.ads;

public interface Ad {
}
