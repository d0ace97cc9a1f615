/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package www.weibaoan.com.bean;

public class BaoanDetailBean {
}
