/*
 * Adds to BaseView the calls that open level and company pickers, start a map screen with a
 * Bundle, and show an error.
 */
package www.weibaoan.com.fragments.views;

import android.os.Bundle;

import www.weibaoan.com.module.BaseView;

/**
 * 职责：响应Activity事件和View 展示
 */
public interface InspectView extends BaseView{



    void shwoLevelSelectDialog();
    void showCompanySelectDialog();
    void startMapActivity(Bundle bundle);
    void showErrorMsg(String message);
}
