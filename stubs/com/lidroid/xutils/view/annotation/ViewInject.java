// Stand-in for xUtils 2 (not served by any registry): marks a field that ViewUtils fills with the view of this id.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.*;

@Target(ElementType.FIELD) @Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject { int value(); }
