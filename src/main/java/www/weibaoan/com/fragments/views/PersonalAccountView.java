package www.weibaoan.com.fragments.views;

import www.weibaoan.com.module.BaseView;

/**
 * 职责：响应Activity事件和View 展示
 */
public interface PersonalAccountView extends BaseView{

}
