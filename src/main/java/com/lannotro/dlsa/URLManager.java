/*
 * Static bridge forwarding webpage-open requests to the MainActivity registered through
 * SetActivity.
 */
package com.lannotro.dlsa;

public class URLManager {
  static MainActivity mActivity;

  public static void SetActivity(MainActivity activity) {
      mActivity = activity;
  }

  public static void OpenWebpage(String sURL, boolean bChooser) {

    mActivity.OpenWebpage(sURL, bChooser);
  }
}
