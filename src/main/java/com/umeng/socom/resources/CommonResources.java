/*
 * Looks up resource ids for the common progress text, progress bar and title by name through
 * UmengResources, initialising it with the given context before each lookup.
 */
package com.umeng.socom.resources;

import android.content.Context;

import com.umeng.socom.UmengResources;

public final class CommonResources
{
  public static int getProgressTextId(Context context)
  {
    UmengResources.init(context);
    return UmengResources.getId("umeng_common_progress_text");
  }

  public static int getProgressBarId(Context context)
  {
    UmengResources.init(context);
    return UmengResources.getId("umeng_common_progress_bar");
  }

  public static int getTitleId(Context context)
  {
    UmengResources.init(context);
    return UmengResources.getId("umeng_common_title");
  }
}
