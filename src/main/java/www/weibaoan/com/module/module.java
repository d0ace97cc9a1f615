/*
 * Declares an empty public class with no fields or methods.
 */
package www.weibaoan.com.module;

public class module {
}
