package www.weibaoan.com.module;

/**
 * Fields in an interface are implicitly public static final, so NO_NETWORK is a shared message
 * constant. OnSuccess receives an untyped payload, which the receiver must cast to the type it
 * expects.
 */
public interface BaseFinishedListener{
    /**
     * 没有网络
     */
    String NO_NETWORK = "没有网络链接";

    /**
     * 请求成功时回调
     *
     * @param object 返回的数据
     */
    void OnSuccess(Object object);

    /**
     * 请求失败时回调
     *
     * @param msg 错误提示信息
     */
    void OnError(String msg);
}
