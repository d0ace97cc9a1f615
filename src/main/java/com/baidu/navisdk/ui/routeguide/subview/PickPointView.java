/*
 * Shows a map point-picking screen during route guidance: a layout with a title bar, a back button
 * and a confirm button, plus a non-interactive popup widget over the map. show() registers a map
 * observer, shows the layout and sets view mode 4; hide() hides the layout and sets mode 3. The
 * observer stays registered until destroy(). handleSingleClick turns a screen tap into a
 * geographic point and shows the popup there with a label chosen by RGCacheStatus.sPickPointType.
 * applyPickedPoint hands the shown point to PickPointController as a via point (type 1) or an end
 * point (type 2).
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.control.ViewModeController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class PickPointView extends BaseSubView implements View.OnClickListener {
  private ImageButton backButton;
  private ImageButton confirmButton;
  private Activity activity;
  private RelativeLayout titleLayout;
  private TextView titleText;
  private ViewGroup rootContainer;
  /**
   * Shows the tapped point. It is created non-interactive and bound to the shared map controller
   * in the constructor.
   */
  private com.baidu.navisdk.ui.routeguide.subview.widget.PointPopupWidget pickPointWidget;
  private View pickPointView;
  /**
   * Set to true by handleSingleClick and read by applyPendingPick, so a pending apply does nothing
   * until a tap has placed a point.
   */
  private boolean pickPending = false;

  @Override
  protected void show() {
    super.show();
    // The observer field is set by its initializer before the constructor body runs, so it is
    // never null here or in destroy().
    BNMapController.getInstance().addObserver(mapObserver);
    if (pickPointView != null) {
      pickPointView.setVisibility(View.VISIBLE);
    }
    ViewModeController.getInstance().setMode(4);
  }

  @Override
  protected void hide() {
    super.hide();
    if (pickPointView != null) {
      pickPointView.setVisibility(View.INVISIBLE);
    }
    ViewModeController.getInstance().setMode(3);
  }

  public PickPointView(Activity activity, ViewGroup parent, SubViewListener backListener) {

    this.activity = activity;
    this.subViewListener = backListener;

    this.rootContainer = parent;
    // Inflated with no parent and then added by hand, so the layout's own views become children of
    // rootContainer.
    pickPointView =
        JarUtils
            .inflate(activity, R.layout.nsdk_layout_rg_selectpt_view, null);
    rootContainer.addView(pickPointView);
    pickPointWidget = new com.baidu.navisdk.ui.routeguide.subview.widget.PointPopupWidget(activity);
    pickPointWidget.setInteractive(false);
    pickPointWidget.setMapController(BNMapController.getInstance().getMapController());
    rootContainer.addView(pickPointWidget.getView());

    // title layout
    titleLayout = (RelativeLayout) parent.findViewById(R.id.pickpoint_title_layout);
    titleText = (TextView) parent.findViewById(R.id.pickpoint_title_tv);

    backButton = (ImageButton) parent.findViewById(R.id.btn_pickpoint_back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleBackClick();
      }
    });

    confirmButton = (ImageButton) parent.findViewById(R.id.btn_confirm_pickpoint);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        applyPickedPoint();
      }
    });
  }

  /**
   * 销毁重要的资源及清除
   */
  public void destroy() {
    // Nulling the view after removal makes a second destroy() skip removal and makes later show()
    // and hide() leave visibility alone.
    if (rootContainer != null && pickPointView != null) {
      rootContainer.removeView(pickPointView);
      pickPointView = null;
    }
    BNMapController.getInstance().deleteObserver(mapObserver);
  }

  /**
   * Left empty; the two buttons use their own anonymous listeners instead of this one.
   */
  @Override
  public void onClick(View v) {
  }

  public void applyDayNightStyle(boolean isDay) {
    // Does nothing if any styled view is missing, so no half-applied theme is left.
    if (backButton == null
        || confirmButton == null
        || titleLayout == null
        || titleText == null) {
      return;
    }
    if (isDay) {
      // Opaque ARGB colours: dark grey text by day, a light grey-blue text by night.
      titleText.setTextColor(0xFF333333);
    } else {
      titleText.setTextColor(0xFFB2BDC1);
    }
    // 设置返回按钮
    backButton.setBackgroundDrawable(JarUtils.getResources()
        .getDrawable(isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
            : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    backButton.setImageDrawable(JarUtils.getResources()
        .getDrawable(isDay ? R.drawable.nsdk_drawable_common_ic_map_back
            : R.drawable.nsdk_drawable_common_ic_map_back_night));
    // 设置完成按钮
    confirmButton.setBackgroundDrawable(JarUtils.getResources()
        .getDrawable(isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
            : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    // 设置顶部蓝条
    titleLayout.setBackgroundDrawable(JarUtils
        .getResources()
        .getDrawable(
            isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
                : R.drawable.nsdk_drawable_common_bg_prj_card_night));
  }

  /**
   * Built with this view so the observer can reach it.
   */
  private BNMapObserver mapObserver = new PickPointMapObserver(this);

  // Shows the pick popup at the tapped map position
  void handleSingleClick(MotionEvent e) {
    LogUtil.e("RouteGuide", "handleSingleClick START");
    // The screen position is cast to whole pixels before conversion.
    GeoPoint geoPt =
        BNMapController.getInstance().getGeoPosByScreenPos((int) e.getX(),
            (int) e.getY());
    RoutePlanModel routePlanModel =
        (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
    // Marks the point-select node with source 4 before the popup is shown.
    routePlanModel.getPointSelectNode().setFrom(4);

    String strPopupText =
        JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_point);

    // Type 1 gives the via-point label and type 2 the end-point label; any other value keeps the
    // generic pick-point label.
    if (RGCacheStatus.sPickPointType == 1) {
      strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_via_point);
    } else if (RGCacheStatus.sPickPointType == 2) {
      strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_end_point);
    }

    if (pickPointWidget != null) {
      pickPointWidget.showPopup(geoPt, strPopupText, null, 0, true, null);
    }
    pickPending = true;
  }

  final void applyPickedPoint() {
    LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
    // Acts only while the popup is visible, so a confirm press with no shown point changes
    // nothing.
    if (pickPointWidget != null && pickPointWidget.isShowing()) {

      // The point is read from the widget after the popup is hidden; the widget's stored point is
      // what gets applied.
      pickPointWidget.hidePopup();
      GeoPoint geoPt = pickPointWidget.getGeoPoint();
      switch (RGCacheStatus.sPickPointType) {
        case 1: {
          com.baidu.navisdk.ui.routeguide.control.PickPointController.getInstance().addViaPoint(geoPt);
          LogUtil.e("RouteGuide", "PICK_VIA_POINT");
          break;
        }
        case 2: {
          com.baidu.navisdk.ui.routeguide.control.PickPointController.getInstance().setEndPoint(geoPt);
          LogUtil.e("RouteGuide", "PICK_END_POINT ");
          break;
        }
        // Any other pick type only hides the popup; no point is sent.
        default:
          break;
      }
    }
  }

  final void applyPendingPick() {
    if (pickPending) {
      applyPickedPoint();
    }
  }

  /**
   * 返回按钮点击
   */
  public void handleBackClick() {
    // Sends the back-button event label to the guidance state machine before the pick screen is
    // closed and its state reset.
    RouteGuideFSM.getInstance().run("[返回]按钮点击");
    RouteGuideController.getInstance().closePickPoint();
    RouteGuideController.getInstance().resetPickPoint();

    // The popup is hidden here too, so a point left on screen is not applied later by a confirm
    // press.
    if (pickPointWidget != null && pickPointWidget.isShowing()) {
      pickPointWidget.hidePopup();
    }
  }

}
