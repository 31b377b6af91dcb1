// Stand-in for the uni-app runtime's UniJSMethod.
package io.dcloud.feature.uniapp.annotation;

public @interface UniJSMethod {
    boolean uiThread() default true;
}
