// Stand-in for the AppBrain SDK's user data collector: this app's package, the API level and the
// language.
package com.appbrain.ads;

import android.content.Context;
import android.os.Build;

import com.appbrain.messages.UserData;

import java.util.Locale;

final class UserDataCollector {
  private final Context context;

  UserDataCollector(Context context) {
    this.context = context;
  }

  UserData collect() {
    return new UserData(context.getPackageName(), Build.VERSION.SDK_INT, Locale.getDefault().getLanguage());
  }
}
