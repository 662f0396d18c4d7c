// Stands in for the AT Internet tracker SDK (com.atinternet.tracker, no registry serves it): plain, the called members only;
// it keeps what it is given and sends nothing.
package com.atinternet.tracker;

import java.util.HashMap;

public class Tracker {
    private final HashMap<String, Object> configuration;
    private final HashMap<String, String> params = new HashMap<>();

    Tracker(HashMap<String, Object> configuration) {
        this.configuration = new HashMap<>(configuration);
    }

    public HashMap<String, Object> getConfiguration() {
        return configuration;
    }

    public Tracker setParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Screens Screens() {
        return new Screens();
    }

    public Gestures Gestures() {
        return new Gestures();
    }

    public CustomVars CustomVars() {
        return new CustomVars();
    }

    /**
     * The callback is never called here, while the SDK calls receiveUserId with the user's id.
     */
    public void getUserId(UserIdCallback callback) {
    }

    public void dispatch() {
    }

    public static class Screens {
        public Screen add(String name) {
            return new Screen();
        }
    }

    public static class Screen {
        public Screen setLevel2(int level2) {
            return this;
        }
    }

    public static class Gestures {
        public Gesture add(String name) {
            return new Gesture();
        }
    }

    public static class Gesture {
        public Gesture setLevel2(int level2) {
            return this;
        }

        public void sendTouch() {
        }
    }

    public static class CustomVars {
        public CustomVar add(int id, String value, CustomVar.CustomVarType type) {
            return new CustomVar();
        }
    }
}
