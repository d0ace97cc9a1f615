package www.weibaoan.com.appconfig;

/**
 * 接口地址
 */
public class Urls {
	// 删除电子围栏，参数 id
	public static final String ELECTRONIC_FENCE_DELECT = "http://203.0.113.10/api/index/del_enclosure";
}
