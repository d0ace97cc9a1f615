/*
 * Robolectric test that a map tap in pick-point mode, once confirmed, becomes the single via
 * point. It sets sPickPointType to 1, shows the view, taps screen point (120, 340) through
 * BNMapController and clicks confirm. It then compares the stored via point with the geo position
 * the same controller gives for that screen point.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.control.PickPointController;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickPointViewTest {
  @Test
  public void tappedPointBecomesViaPointOnConfirm() {
    // setup drives the Activity through create, start and resume, so views can be attached to it.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout parent = new FrameLayout(activity);
    activity.setContentView(parent);
    PickPointView view = new PickPointView(activity, parent, null);
    // Set before show() and before the tap.
    RGCacheStatus.sPickPointType = 1;
    view.show();

    BNMapController.getInstance().performSingleTap(120, 340);
    parent.findViewById(R.id.btn_confirm_pickpoint).performClick();

    // Converting the same screen point again gives the expected coordinates without fixing them in
    // the test.
    GeoPoint tapped = BNMapController.getInstance().getGeoPosByScreenPos(120, 340);
    List<GeoPoint> via = PickPointController.getInstance().getViaPoints();
    assertEquals(1, via.size());
    // Compared in E6 integer units, so no floating-point tolerance is needed.
    assertEquals(tapped.getLatitudeE6(), via.get(0).getLatitudeE6());
    assertEquals(tapped.getLongitudeE6(), via.get(0).getLongitudeE6());
    // The tap must add only a via point, leaving the end point unset.
    assertNull(PickPointController.getInstance().getEndPoint());
  }
}
