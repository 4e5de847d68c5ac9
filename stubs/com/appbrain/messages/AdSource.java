// Stand-in for the AppBrain SDK's ad source: where an offer wall was opened from.
package com.appbrain.messages;

public enum AdSource {
  INTERSTITIAL, MAYBE_INTERSTITIAL
}
