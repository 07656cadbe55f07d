/*
 * Part of the backend stand-in (BackendServer): the robot's cloud (RobotApi, under robot/). It offers
 * the actions that the operator puts up with addAction, by motion type (1 story, 2 dance), and serves
 * each action's file as it is.
 */
package com.dormelin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class RobotArea {
    private final BackendServer server;
    /** The actions on offer: appMotionId, name, motionType, continuousTime (s) and the file's path. */
    private final List<JsonObject> actions = new ArrayList<>();

    RobotArea(BackendServer server) {
        this.server = server;
        server.endpoints.put("robot/getAppSequenceList", this::sequenceList);
    }

    /** Puts up an action file (.act) of the motion type (1 story, 2 dance) that plays for the seconds given. */
    public void addAction(int motionType, String name, float seconds, byte[] file) {
        synchronized (server) {
            JsonObject action = new JsonObject();
            action.addProperty("appMotionId", String.valueOf(actions.size() + 1));
            action.addProperty("name", name);
            action.addProperty("motionType", String.valueOf(motionType));
            action.addProperty("continuousTime", seconds);
            action.addProperty("path", "robot/files/" + (actions.size() + 1) + ".act");
            server.addPage(action.get("path").getAsString(), "application/octet-stream", file);
            actions.add(action);
        }
    }

    /** The actions of the motionType asked for (all without one), each with its file's address. */
    private JsonElement sequenceList(BackendServer.Call call) throws BackendServer.Failure {
        call.user();
        String type = call.text("motionType");
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (JsonObject action : actions) {
                if (type != null && !type.equals(action.get("motionType").getAsString())) continue;
                JsonObject item = action.deepCopy();
                item.addProperty("fileUrl", server.baseUrl() + item.remove("path").getAsString());
                list.add(item);
            }
        }
        return list;
    }
}
