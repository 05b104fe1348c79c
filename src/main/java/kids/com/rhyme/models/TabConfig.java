/*
 * Gson fills these fields by their names from the tab_config JSON, such as "api_url" and
 * "response_key". TabAdapter reads the list to build one page for each Tab.
 */
package kids.com.rhyme.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the tab screen from remote config, read with Gson.
 */
public class TabConfig {
    /**
     * When the JSON has no "data" key this empty list stays in place, so the pager gets zero pages
     * and no NullPointerException.
     */
    private List<Tab> data = new ArrayList<>();

    public List<Tab> getData() {
        return data;
    }

    public static class Tab {
        private String name;
        private String api_url;
        private String response_key;
        private String data;
        private String type;

        public String getName() {
            return name;
        }

        public String getApi_url() {
            return api_url;
        }

        public String getResponse_key() {
            return response_key;
        }

        public String getData() {
            return data;
        }

        public String getType() {
            return type;
        }
    }
}
