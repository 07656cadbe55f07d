// Stand-in for jokar PermissionDispatcher's PermissionRequest: a request shown with a rationale,
// which the user lets go on or cancels.
package org.jokar.permissiondispatcher.library;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
