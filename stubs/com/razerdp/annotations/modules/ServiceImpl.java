// Stand-in for the razerdp module annotation @ServiceImpl: marks a service implementation; the tables it stands
// for (interface -> instance) are the app's own ServiceRegistry classes.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
