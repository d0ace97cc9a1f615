// Stand-in for the Baidu navigation SDK (an engine; not served by any registry): the popup shown at a picked map point, a plain text view.
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * Shows the title and optional subtitle as two lines of text, with the icon at the left; it stays
 * hidden until showPopup and again after hidePopup.
 */
public class PointPopupWidget {
  private final TextView view;
  private BNMapController mapController;
  private GeoPoint geoPoint;

  public PointPopupWidget(Activity activity) {
    view = new TextView(activity);
    view.setBackgroundColor(0xFFFFFFFF);
    view.setTextColor(0xFF333333);
    view.setPadding(24, 16, 24, 16);
    view.setVisibility(View.GONE);
  }

  public void setInteractive(boolean interactive) {
    view.setClickable(interactive);
  }

  public void setMapController(BNMapController controller) {
    mapController = controller;
  }

  public View getView() {
    return view;
  }

  public void showPopup(GeoPoint point, String title, String subTitle, int iconId, boolean withArrow,
      View.OnClickListener listener) {
    geoPoint = point;
    view.setText(subTitle == null ? title : title + "\n" + subTitle);
    view.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    if (listener != null) {
      view.setOnClickListener(listener);
    }
    view.setVisibility(View.VISIBLE);
  }

  public boolean isShowing() {
    return view.getVisibility() == View.VISIBLE;
  }

  public void hidePopup() {
    view.setVisibility(View.GONE);
  }

  public GeoPoint getGeoPoint() {
    return geoPoint;
  }
}
