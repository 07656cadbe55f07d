/*
 * A data-free event type; receiving it is the only signal.
 */
package com.dormelin.eventbus.route;

public class RouteCreateClubEvent {
    public RouteCreateClubEvent() {
    }
}
