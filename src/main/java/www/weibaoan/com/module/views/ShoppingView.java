/*
 * Callbacks a view implements to get a shopping-list load's failure, result or no-network state.
 */
package www.weibaoan.com.module.views;

import java.util.List;

import www.weibaoan.com.bean.ShoppingEntity;

public interface ShoppingView {
    void getShoppingListError();
    void getShoppingListSuccess(List<ShoppingEntity> shoppingList);
    void noNet();
}
