// Stand-in for the AppBrain SDK's banner ads response: the app ads and an optional tracking URL.
package com.appbrain.messages;

import java.util.ArrayList;
import java.util.List;

public final class BannerAdsResponse {
  public static final class Ad {
    final String packageName, title, description, iconUrl, clickUrl, token;
    final int weight;

    public Ad(String packageName, String title, String description, String iconUrl, String clickUrl,
        String token, int weight) {
      this.packageName = packageName;
      this.title = title;
      this.description = description;
      this.iconUrl = iconUrl;
      this.clickUrl = clickUrl;
      this.token = token;
      this.weight = weight;
    }
  }

  public final List<Ad> ads = new ArrayList<Ad>();
  public String trackingUrl;

  public int getAdCount() {
    return ads.size();
  }

  public String getPackageName(int i) {
    return ads.get(i).packageName;
  }

  public String getTitle(int i) {
    return ads.get(i).title;
  }

  public String getDescription(int i) {
    return ads.get(i).description;
  }

  public String getIconUrl(int i) {
    return ads.get(i).iconUrl;
  }

  public String getClickUrl(int i) {
    return ads.get(i).clickUrl;
  }

  public String getAdToken(int i) {
    return ads.get(i).token;
  }

  public int getWeight(int i) {
    return ads.get(i).weight;
  }

  public boolean hasTrackingUrl() {
    return trackingUrl != null;
  }

  public String getTrackingUrl() {
    return trackingUrl;
  }
}
