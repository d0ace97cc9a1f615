package www.weibaoan.com.fragments.presenters;

/**
 * <p> 身份展示转换</p>
 */
public interface IdentityPresenter {

    /**
     * 通过id 获取身份信息
     * @param id
     */
    void getBaoanDataList(String id);
}
