// Stand-in for jokar PermissionDispatcher's @NeedsPermission: marks a method with the permissions it
// concerns. The tree's hand-written permission helpers do the dispatching.
package org.jokar.permissiondispatcher.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
