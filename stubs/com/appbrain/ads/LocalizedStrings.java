// Stand-in for the AppBrain SDK's texts: they are not in the project, so a text is named by its
// language and key, e.g. "en:10".
package com.appbrain.ads;

final class LocalizedStrings {
  static String get(int key, String language) {
    return language + ":" + key;
  }
}
