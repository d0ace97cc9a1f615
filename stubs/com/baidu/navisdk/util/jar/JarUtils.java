// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): the SDK's resources, which here come with the app's.
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class JarUtils {
  private static Resources resources;

  public static View inflate(Activity activity, int layoutId, ViewGroup root) {
    resources = activity.getApplicationContext().getResources();
    return activity.getLayoutInflater().inflate(layoutId, root);
  }

  /** The resources of the app that last inflated a view of the SDK. */
  public static Resources getResources() {
    return resources;
  }
}
