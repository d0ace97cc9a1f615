/*
 * Lets a screen receive one BaoanBean as user info, or a list of them to show, besides the
 * BaseView methods.
 */
package www.weibaoan.com.fragments.views;

import java.util.List;

import www.weibaoan.com.bean.BaoanBean;
import www.weibaoan.com.module.BaseView;

/**
 * 职责：响应Activity事件和View 展示
 */
public interface IdentityView extends BaseView{

    /**
     * 刷新用户信息
     * @param userInfo
     */
    void identityUserInfo(BaoanBean userInfo);

    void showList( List<BaoanBean> list);

}
