// Stand-in for xUtils 2 (not served by any registry): marks a method (RadioGroup, int) that ViewUtils binds to these RadioGroups.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.*;

@Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
public @interface OnRadioGroupCheckedChange { int[] value(); }
