// Stand-in for xUtils 2 (not served by any registry): marks a method (View) that ViewUtils binds as the click handler of these ids.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.*;

@Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
public @interface OnClick { int[] value(); }
