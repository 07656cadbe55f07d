package com.dormelin.MyInformation;

/** The check-in task being requested from the mission panel: MyMissionItemClickListener keeps its name here. */
final class CheckInTaskState {
    static String userToken;

    private CheckInTaskState() {
    }
}
