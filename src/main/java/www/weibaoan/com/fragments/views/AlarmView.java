/*
 * Declares no methods of its own; implementers supply only the BaseView methods.
 */
package www.weibaoan.com.fragments.views;

import www.weibaoan.com.module.BaseView;

public interface AlarmView extends BaseView{

}
