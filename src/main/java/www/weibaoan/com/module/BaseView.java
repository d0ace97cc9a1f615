/*
 * Shared by the view interfaces above; setNetworkRequestFailed lets callers flag a failed request.
 */
package www.weibaoan.com.module;

/**
 * 职责：View维持最基本方法，展示toast 和progress
 */
public interface BaseView {

    void showProgress();
    void hideProgress();
    void showToast(String message);
    void setNetworkRequestFailed();

}
